/*
 * Robolectric tests, on the shared AppTests setup, of how the Application notices a return to the
 * foreground and of how ActivityStack orders and removes providers.
 */
package com.alritix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ComponentCallbacks2;

import java.util.ArrayList;
import java.util.List;

import com.alritix.android.dynastyTheater.AppTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest extends AppTests {
    // After a UI-hidden trim the next resume calls onForegroundResumed once, which in the app
    // starts one version check; other resumes start none.
    @Test
    public void resumeAfterTrimCallsForegroundOnce() {
        List<Runnable> checks = new ArrayList<>();
        // AsyncTask work is put in this list instead of run, so the list's size counts how many
        // checks were started.
        ShadowPausedAsyncTask.overrideExecutor(checks::add);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Setting up the activity alone starts no check.
        assertEquals(0, checks.size());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // The first resume after the trim starts exactly one check.
        activity.pause().resume();
        // A second resume with no trim in between starts none, so the count stays at 1.
        activity.pause().resume();
        assertEquals(1, checks.size());
    }

    // The app's stack gives the last added provider; removing takes out one entry.
    @Test
    public void activityStackTopAndRemove() {
        ActivityStack stack = ActivityStack.getInstance();
        // The two lambdas are distinct objects, and returning null is enough because only identity
        // is compared.
        ActivityProvider first = () -> null;
        ActivityProvider second = () -> null;
        stack.addActivity(first);
        stack.addActivity(second);
        // Adding second twice shows that one removal takes out only one copy.
        stack.addActivity(second);
        assertSame(second, stack.getTopActivity());
        stack.removeActivity(second);
        assertSame(second, stack.getTopActivity());
        stack.removeActivity(second);
        assertSame(first, stack.getTopActivity());
        stack.removeActivity(first);
        // An empty stack gives null instead of throwing.
        assertEquals(null, stack.getTopActivity());
    }
}
