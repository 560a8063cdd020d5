/*
 * Creates and upgrades the SQLite file movie.db at schema version 2, with three tables: movie_info
 * keyed by movie id and hall, movie_detail keyed by movie id, and update_info keyed by info type.
 * Android calls onCreate when the file is first made and onUpgrade when the stored version is
 * older. The upgrade drops every table and rebuilds them, so all cached rows are lost.
 */
package com.alritix.android.dynastyTheater.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class MovieDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The MovieDatabase passed in at construction.
     */
    final MovieDatabase database;

    @Override
    public final void onCreate(SQLiteDatabase aDb) {
        SQLiteDatabase db = aDb;
        String field = "";
        field = field + "CREATE TABLE movie_info (" + "movie_id TEXT NOT NULL,";
        field = field + "hall TEXT NOT NULL,";
        field = field + "name TEXT NOT NULL,";
        // rating is the only column allowed to be null.
        field = field + "rating INTEGER,";
        field = field + "length TEXT NOT NULL,";
        field = field + "picture TEXT NOT NULL,";
        field = field + "duration TEXT NOT NULL,";
        field = field + "time_table TEXT NOT NULL,";
        // The composite key lets one movie id appear once for each hall.
        field = field + "primary key(movie_id, hall) )";
        db.execSQL(field);
        field = "CREATE TABLE movie_detail (" + "movie_id TEXT NOT NULL,";
        field = field + "movie_length TEXT NOT NULL,";
        field = field + "director TEXT NOT NULL,";
        field = field + "actor TEXT NOT NULL,";
        field = field + "introduction TEXT NOT NULL,";
        field = field + "trailer TEXT NOT NULL,";
        field = field + "primary key(movie_id) )";
        db.execSQL(field);
        field = "CREATE TABLE update_info (" + "info_type TEXT NOT NULL,";
        field = field + "update_time TEXT NOT NULL,";
        field = field + "primary key(info_type) )";
        db.execSQL(field);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase aDb, int oldVersion, int newVersion) {
        SQLiteDatabase db = aDb;
        db.execSQL("DROP TABLE IF EXISTS movie_info");
        db.execSQL("DROP TABLE IF EXISTS movie_detail");
        db.execSQL("DROP TABLE IF EXISTS update_info");
        // Rebuilding after the drops gives the same schema as a fresh install.
        this.onCreate(aDb);
    }

    public MovieDatabaseHelper(MovieDatabase movieDatabase, Context aContext) {
        // Raising the version 2 makes existing installs run onUpgrade the next time the database
        // is opened.
        super(aContext, "movie.db", null, 2);
        this.database = movieDatabase;
    }
}
