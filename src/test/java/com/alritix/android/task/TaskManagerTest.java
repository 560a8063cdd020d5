/*
 * Checks TaskManager against its download_record.db, which keeps downloaded-file records in
 * download_record and the last cleanup date in download_date. The tests cover the app's own
 * manager, the folder cleanup done when a manager is built, and a download run against a local
 * HttpServer. For the download run, URLs are put straight into the private pendingDownloads map
 * through reflection, and the manager runs on its own thread until the map drains. Each test opens
 * the records database before it runs and closes it after.
 */
package com.alritix.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.alritix.android.app.AppUtils;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.util.DateFormat;
import com.alritix.util.DateFormatter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.alritix.android.dynastyTheater.AppTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest extends AppTests {
    private SQLiteDatabase records;

    @Before
    public void openRecords() {
        // Opens the database read-write without create, so the app must already have made
        // download_record.db.
        records = SQLiteDatabase.openDatabase(app.getDatabasePath("download_record.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    @After
    public void closeRecords() {
        records.close();
    }

    private static File withFiles(File dir, int count) throws Exception {
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            new File(dir, "p" + i + ".jpg").createNewFile();
        }
        return dir;
    }

    private void storeDate(String date) {
        // Deletes every row first, so download_date holds only the date given.
        records.delete("download_date", null, null);
        records.execSQL("INSERT INTO download_date VALUES (?)", new Object[] {date});
    }

    // The app's TaskManager has its database and folder; a movie refresh releases its
    // files and records; stop() closes it and leaves the main looper running.
    @Test
    public void appTaskManagerReleasesAndStops() throws Exception {
        TaskManager manager = TaskManager.getInstance();
        File folder = new File(AppUtils.getStoragePath(AppUtils.getAppName()), "download_picture");
        assertTrue(folder.isDirectory());
        withFiles(folder, 3);
        // One record pointing at a file in the picture folder, which the refresh must remove along
        // with the files.
        records.execSQL("INSERT INTO download_record VALUES ('http://p/1.jpg', ?)", new Object[] {folder + "/p1.jpg"});

        // Replacing the movies, even with an empty list, deletes every file in the folder and
        // every download record.
        MovieDatabase.getInstance().replaceMovies(new ArrayList<>());
        assertEquals(0, folder.list().length);
        assertEquals(0, DatabaseUtils.queryNumEntries(records, "download_record"));

        // After stop(), release() no longer deletes files: the one new file is still there.
        manager.stop();
        withFiles(folder, 1);
        manager.release();
        assertEquals(1, folder.list().length);
        boolean[] ran = {false};
        // A task posted to the main looper after stop() still runs, so stopping did not quit that
        // looper.
        new Handler(Looper.getMainLooper()).post(() -> ran[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }

    // The folder is emptied when the stored date is not today or it holds 100 files or more.
    @Test
    public void emptiesFolderOnNewDayOrHundredFiles() throws Exception {
        // Today in the same format as the stored date, so a match means no new day.
        String today = DateFormatter.format(DateFormat.DATE_COMPLETE);
        // 99 files with today's date are kept. 100 files reach the limit and are all removed. An
        // old date empties even a single-file folder.
        assertEquals(99, filesLeft(today, 99));
        assertEquals(0, filesLeft(today, 100));
        assertEquals(0, filesLeft("2000-01-01", 1));
        // After the cleanup the stored date is today.
        assertEquals(today, DatabaseUtils.stringForQuery(records, "SELECT latest_date FROM download_date", null));
    }

    // Queued downloads: a name is escaped only where a URL can't hold it, and a whole file is
    // recorded. A body cut off, or a large file that is no picture, fails after two tries.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadsQueuedFilesAndGivesUpOnBadOnes() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            // The raw path and query are recorded, so the test can check exactly how each name was
            // escaped.
            asked.add(query == null ? path : path + "?" + query);
            boolean cut = path.equals("/cut.jpg");
            boolean big = path.equals("/big.jpg");
            // big.jpg is counted by its requests, and a third request gets 404 with no body, so it
            // cannot run on.
            if (big && Collections.frequency(asked, path) > 2) {
                exchange.sendResponseHeaders(404, -1); // a third try is a fault; this keeps it from lasting
                exchange.close();
                return;
            }
            byte[] body = big ? new byte[1_200_000] : "picture".getBytes();
            // A length of 0 makes the JDK server send a chunked body. The exception below ends the
            // exchange before the final chunk, so the client sees a body cut short.
            exchange.sendResponseHeaders(200, cut ? 0 : body.length);
            exchange.getResponseBody().write(body);
            if (cut) {
                exchange.getResponseBody().flush();
                throw new IOException("connection lost"); // the server drops it before the body ends
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // A manager on a fresh folder, separate from the app's own manager.
        TaskManager manager = new TaskManager(app, folder.newFolder().getPath(), (byte) 0);
        Field field = TaskManager.class.getDeclaredField("pendingDownloads");
        field.setAccessible(true);
        Map<String, String> queue = (Map<String, String>) field.get(manager);
        // A name with a raw space, a name that is already escaped and has a query, the cut body
        // and the large non-picture body.
        for (String name : new String[] {"b c.jpg", "d%20e.jpg?w=1", "cut.jpg", "big.jpg"}) {
            queue.put(base + name, "tag");
        }
        new Thread(manager).start();
        // Polls every 50 ms for at most 200 rounds, about 10 seconds, until the queue is empty.
        for (int i = 0; i < 200 && !queue.isEmpty(); i++) {
            Thread.sleep(50);
        }
        manager.stop();
        server.stop(0);

        // The space became %20, the existing %20 was not escaped a second time, and the query was
        // kept.
        assertTrue(asked.containsAll(List.of("/b%20c.jpg", "/d%20e.jpg?w=1")));
        assertEquals(2, Collections.frequency(asked, "/cut.jpg"));
        assertEquals(2, Collections.frequency(asked, "/big.jpg"));
        String[] kept = {base + "b c.jpg", base + "d%20e.jpg?w=1"};
        // Records are stored under the URLs as queued, not as escaped on the wire.
        assertEquals(2, DatabaseUtils.queryNumEntries(records, "download_record", "url IN (?, ?)", kept));
        String[] failed = {base + "cut.jpg", base + "big.jpg"};
        assertEquals(0, DatabaseUtils.queryNumEntries(records, "download_record", "url IN (?, ?)", failed));
    }

    /**
     * Stores the date, fills a new download_picture folder with count files, and counts what is
     * left once a manager has been built on its root, so any cleanup happens during construction.
     */
    private int filesLeft(String date, int count) throws Exception {
        storeDate(date);
        File root = folder.newFolder();
        File folder = withFiles(new File(root, "download_picture"), count);
        TaskManager manager = new TaskManager(app, root.getPath(), (byte) 0);
        int left = folder.list().length;
        manager.stop();
        return left;
    }
}
