/*
 * Runs VersionCheckTask against the stub store page and records each listener call as "isNew
 * version". Each check blocks on the task's result and then idles the main looper, so a call
 * delivered there lands in calls before the assertions read it.
 */
package com.alritix.android.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alritix.android.dynastyTheater.AppLinks;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.alritix.android.dynastyTheater.AppTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTaskTest extends AppTests {
    private final List<String> calls = new ArrayList<>();
    private final VersionCheckListener listener = (isNew, version) -> calls.add(isNew + " " + version);

    private void check(String current, String url) throws Exception {
        // The byte argument is passed as 0 in every test here.
        VersionCheckTask task = new VersionCheckTask(current, listener, (byte) 0);
        // Waits at most 20 seconds for the task to finish.
        task.execute(url).get(20, TimeUnit.SECONDS);
        // Idles the main looper so any listener call made on it runs now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The store page's version is compared with the current one and the listener told.
    @Test
    public void comparesStoreVersion() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stub store page shows a version newer than 0.9.9 and not newer than 1.0.0.
            check("0.9.9", AppLinks.getPlayStoreUrl());
            check("1.0.0", AppLinks.getPlayStoreUrl());
        }
        assertEquals(List.of("true 0.9.9", "false 1.0.0"), calls);
    }

    // Only three number groups after the marker are read, so "2.1" is no newer version; with no
    // server the fetch fails, and an error means no call.
    @Test
    public void threeGroupsAndNoCallOnError() throws Exception {
        // Builds a server folder with the usual stub data files and a store page whose version has
        // only two number groups.
        Path data = folder.getRoot().toPath();
        for (String name : new String[] {"movies.json", "details.json"}) {
            Files.copy(java.nio.file.Paths.get("stubs", "data", name), data.resolve(name));
        }
        Files.write(data.resolve("store.html"), "<span class=\"htlgb\">2.1</span>".getBytes(StandardCharsets.UTF_8));
        try (StubServer server = new StubServer(data)) {
            check("1.0.0", AppLinks.getPlayStoreUrl());
        }
        // Outside the block the server is closed, so the fetch fails and the listener gets no
        // second call.
        check("1.0.0", AppLinks.getPlayStoreUrl());
        assertEquals(List.of("false 1.0.0"), calls);
    }
}
