/*
 * Robolectric tests of app start. They cover the singletons and the temp folder cleanup, the
 * version check that reads the store page from StubServer and offers an update, and the repeat
 * check after the app returns from the background. Each test serves copied data through
 * AppTests.server and waits on the app's AsyncTask fields by their names.
 */
package com.alritix.android.dynastyTheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alritix.android.app.ActivityStack;
import com.alritix.android.app.AppUtils;
import com.alritix.android.dynastyTheater.alert.WaitingDialog;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.dynastyTheater.main.MainMenuActivity;
import com.alritix.android.task.TaskManager;
import com.alritix.util.CrashHandler;
import com.alritix.util.FileLogger;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTests {

    /**
     * A store page whose version the app treats as newer than its own, as the update prompt in
     * both tests shows.
     */
    private static final String NEWER_STORE = "<div><span class=\"htlgb\">1.0.1</span></div>\n";

    @Test
    public void startCreatesTheSingletonsAndClearsTheTempFolder() throws Exception {
        assertNotNull(ActivityStack.getInstance());
        assertNotNull(CrashHandler.getInstance());
        assertNotNull(WaitingDialog.getInstance());
        assertNotNull(MovieDatabase.getInstance());
        assertNotNull(TaskManager.getInstance());
        assertNotNull(FileLogger.Companion.getInstance());
        // Start has already stored an AsyncTask in the app's loadTask field.
        assertNotNull(taskOf(app, "loadTask"));

        File temp = new File(AppUtils.getStoragePath(AppUtils.getAppName()), "temp");
        File left = new File(temp, "left.tmp");
        // createNewFile throws if the parent folder is missing, so its success shows that start
        // created the temp folder.
        assertTrue(left.createNewFile());
        app.clearTempDirectory();
        assertFalse(left.exists());
    }

    @Test
    public void aNewerStoreVersionAsksToUpdateAndOpensTheMarket() throws Exception {
        // This grant is what the test hands MainMenuActivity before each wait on the app's
        // loadTask.
        String[] permission = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        MainMenuActivity activity;
        // The unchanged stub data, whose store page gives no prompt, as assertNull shows.
        try (StubServer server = server(null, null)) {
            activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
            // The activity's movie loading finishes before the permission result is given.
            awaitTask(activity, "movieLoadTask");
            activity.onRequestPermissionsResult(0, permission, granted);
            awaitTask(app, "loadTask");
            assertNull(alertMessage());
        }
        // A second server with only store.html replaced; the same activity is asked again.
        try (StubServer server = server("store.html", NEWER_STORE)) {
            activity.onRequestPermissionsResult(0, permission, granted);
            awaitTask(app, "loadTask");
            assertEquals("A new version is available. Update now?", alertMessage());
            // Confirming opens the store page for the app's own package through ACTION_VIEW.
            clickAlert(DialogInterface.BUTTON_POSITIVE);
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=com.alritix.android.dynastyTheater", intent.getDataString());
        }
    }

    @Test
    public void comingBackFromTheBackgroundChecksTheVersionAgain() throws Exception {
        try (StubServer server = server("store.html", NEWER_STORE)) {
            ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
            awaitTask(controller.get(), "movieLoadTask");
            Object before = taskOf(app, "loadTask");
            controller.pause().resume();
            // A pause and resume without a trim keeps the same loadTask object, so no new check
            // starts.
            assertEquals(before, taskOf(app, "loadTask"));

            // After this trim, the next resume starts a new loadTask, and its result is the update
            // prompt.
            app.onTrimMemory(20);
            controller.pause().resume();
            awaitTask(app, "loadTask");
            assertEquals("A new version is available. Update now?", alertMessage());
        }
    }
}
