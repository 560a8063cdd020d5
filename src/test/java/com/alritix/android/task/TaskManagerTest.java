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

import java.io.File;
import java.util.ArrayList;

import com.alritix.android.dynastyTheater.AppTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest extends AppTests {
    private SQLiteDatabase records;

    @Before
    public void openRecords() {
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
        records.delete("download_date", null, null);
        records.execSQL("INSERT INTO download_date VALUES (?)", new Object[] {date});
    }

    // Job 6: the app's TaskManager has its database and folder; a movie refresh releases its
    // files and records; stop() closes it and leaves the main looper running.
    @Test
    public void appTaskManagerReleasesAndStops() throws Exception {
        TaskManager manager = TaskManager.getInstance();
        File folder = new File(AppUtils.getStoragePath(AppUtils.getAppName()), "download_picture");
        assertTrue(folder.isDirectory());
        withFiles(folder, 3);
        records.execSQL("INSERT INTO download_record VALUES ('http://p/1.jpg', ?)", new Object[] {folder + "/p1.jpg"});

        MovieDatabase.getInstance().replaceMovies(new ArrayList<>());
        assertEquals(0, folder.list().length);
        assertEquals(0, DatabaseUtils.queryNumEntries(records, "download_record"));

        manager.stop();
        withFiles(folder, 1);
        manager.release();
        assertEquals(1, folder.list().length);
        boolean[] ran = {false};
        new Handler(Looper.getMainLooper()).post(() -> ran[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }

    // The folder is emptied when the stored date is not today or it holds 100 files or more.
    @Test
    public void emptiesFolderOnNewDayOrHundredFiles() throws Exception {
        String today = DateFormatter.format(DateFormat.DATE_COMPLETE);
        assertEquals(99, filesLeft(today, 99));
        assertEquals(0, filesLeft(today, 100));
        assertEquals(0, filesLeft("2000-01-01", 1));
        assertEquals(today, DatabaseUtils.stringForQuery(records, "SELECT latest_date FROM download_date", null));
    }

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
