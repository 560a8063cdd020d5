/*
 * Opens the SQLite database download_record.db at schema version 3 through SQLiteOpenHelper.
 * onCreate builds two tables: download_record, keyed by url and storing a file_path, and
 * download_date, keyed by its latest_date text. An upgrade drops both tables, tells the owning
 * TaskManager through onDatabaseUpgraded, and recreates them. Stored records therefore do not
 * survive an upgrade.
 */
package com.alritix.android.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

final class DownloadRecordDbHelper extends SQLiteOpenHelper
{
    final TaskManager owner;
    
    public DownloadRecordDbHelper(final TaskManager owner, final Context context)
    {
        // Raising this version above 3 makes SQLiteOpenHelper call onUpgrade, which wipes both
        // tables.
        super(context, "download_record.db", null, 3);
        Intrinsics.checkParameterIsNotNull(context, "aContext");
        this.owner = owner;
    }
    
    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase)
    {
        String sql = "CREATE TABLE download_record(" + "url TEXT NOT NULL,";
        sql = sql + "file_path TEXT NOT NULL,";
        sql = sql + "primary key(url) )";
        if (sqLiteDatabase != null)
        {
            sqLiteDatabase.execSQL(sql);
        }
        
        sql = "CREATE TABLE download_date (";
        sql = sql + "latest_date TEXT NOT NULL,";
        sql = sql + "primary key(latest_date) )";
        if (sqLiteDatabase != null)
        {
            sqLiteDatabase.execSQL(sql);
        }
    }
    
    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion)
    {
        if (sqLiteDatabase != null)
        {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS download_record");
        }
        if (sqLiteDatabase != null)
        {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS download_date");
        }
        // The owner is told after both drops and before onCreate rebuilds the empty tables.
        TaskManager.onDatabaseUpgraded(this.owner);
        this.onCreate(sqLiteDatabase);
    }
}
