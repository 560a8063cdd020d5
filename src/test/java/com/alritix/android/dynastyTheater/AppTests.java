/*
 * Gives every app test helpers to reach into the app. Reflection reads AsyncTask fields, idling
 * the main looper runs posted work, and shadow lookups find the latest alert, started activities
 * and network state. server builds a new data folder from stubs/data inside the TemporaryFolder
 * rule on every call, so edits never reach the shared files. Helpers that click or wait idle the
 * looper afterwards, so results are ready for the next assertion.
 */
package com.alritix.android.dynastyTheater;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.alritix.android.app.AppApplicationHolder;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

/**
 * What the app's tests share: the Application as the manifest gives it, the stand-in server on a
 * copy of its data that a test may change, and waiting for the app's background work. Each test
 * ends the app as the system does, so the next starts with new singletons.
 */
public abstract class AppTests {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The cast fails unless Robolectric's Application is a DynastyTheaterApplication.
     */
    protected final DynastyTheaterApplication app = (DynastyTheaterApplication) RuntimeEnvironment.getApplication();

    @After
    public void endApp() {
        app.onTerminate();
        AppApplicationHolder.setInstance(null);
    }

    /** The stand-in server, serving stubs/data with one file replaced when a name is given. */
    protected StubServer server(String file, String content) throws Exception {
        // Each call gets its own folder, so two servers in one test never share files.
        Path data = folder.newFolder().toPath();
        for (String name : new String[] {"movies.json", "details.json", "store.html"}) {
            // The paths are relative to the working directory, and the copy throws if any of the
            // three files is missing there.
            Files.copy(Paths.get("stubs", "data", name), data.resolve(name));
        }
        if (file != null) {
            // content must not be null when a file name is given; it replaces one of the three
            // copied files.
            Files.write(data.resolve(file), content.getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer(data);
    }

    protected void offline() {
        // With no active network, the app sees itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The AsyncTask the owner holds in its (private) field. */
    protected static AsyncTask<?, ?, ?> taskOf(Object owner, String field) throws Exception {
        // getDeclaredField searches only the runtime class, so the field must be declared there,
        // not in a superclass.
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        // A field that holds anything but an AsyncTask throws ClassCastException here.
        return (AsyncTask<?, ?, ?>) f.get(owner);
    }

    /** Waits for the AsyncTask held in the owner's field, then runs what it posted. */
    protected static void awaitTask(Object owner, String field) throws Exception {
        AsyncTask<?, ?, ?> task = taskOf(owner, field);
        // A null field means no task was started; the main looper is still idled.
        if (task != null) {
            try {
                // A task that runs longer than ten seconds throws TimeoutException, which is not
                // caught, so the test fails.
                task.get(10, TimeUnit.SECONDS);
            } catch (java.util.concurrent.ExecutionException ignored) {
                // the task's own failure is what some tests look at
            }
        }
        // Runs what the task posted to the main looper, such as its result handling.
        idle();
    }

    /** Runs posted work until the condition holds, for work on the app's own threads. */
    protected static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds. After that it returns without failing
        // and leaves the check to the caller.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No dialog, or a hidden one, gives null; otherwise the shadow's message is turned into a
        // String.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    protected static void clickAlert(int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    protected Intent nextStarted() {
        // Each call takes the next started intent off Robolectric's queue and gives null once the
        // queue is empty.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The first view under the parent that shows the text. */
    protected static View viewWithText(View parent, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view shows the text.
        return found.get(0);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
