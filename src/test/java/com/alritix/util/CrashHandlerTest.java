/*
 * Checks, under Robolectric, that creating a CrashHandler takes over uncaught exceptions. An
 * exception thrown in a new thread is appended to log.txt in the app's storage folder with a
 * timestamp, then passed to whichever default handler was set before. The test sets a recording
 * handler first, so that recorder is what CrashHandler passes to, and restores the runner's
 * handler in finally. Reading the log before and after lets the test pass when earlier runs have
 * left entries.
 */
package com.alritix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.alritix.android.dynastyTheater.AppTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest extends AppTests {
    /**
     * Gives the whole log as UTF-8 text, or an empty string before the file exists.
     */
    private static String log() throws Exception {
        String storage = com.alritix.android.app.AppUtils.getStoragePath(com.alritix.android.app.AppUtils.getAppName());
        File file = new File(storage + File.separator + "Storage", "log.txt");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    // An uncaught exception is logged with its date to log.txt under the storage folder,
    // after what was there, and handed to the handler that was there before.
    @Test
    public void logsUncaughtExceptionAndHandsItOn() throws Exception {
        String before = log();
        List<Throwable> handed = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed.add(ex));
        try {
            new CrashHandler((byte) 0);
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("crash " + before.length());
            });
            thread.start();
            // join returns only after the dying thread has run the handler, so the log is written
            // before the asserts read it.
            thread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(1, handed.size());
        assertEquals("crash " + before.length(), handed.get(0).getMessage());
        String after = log();
        assertTrue(after.startsWith(before));
        String entry = after.substring(before.length());
        assertTrue(entry, entry.matches("(?s)\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] Exception in class java.lang.Thread:\n"
                + "java.lang.IllegalStateException: crash " + before.length() + "\n.*"));
    }
}
