/*
 * Caches movie listings per hall, movie details and one refresh timestamp in an SQLite database
 * kept under a "movie" subfolder of the given path. The init block creates that folder, registers
 * it as the storage key and opens a writable database through the helper. replaceMovies stores a
 * new timestamp, empties movie_info, inserts every movie and then calls release on each registered
 * listener. Reads map columns by position through readMovie or inline code. After release() the
 * database is null, so queries return empty, null or false, and writes do nothing.
 */
package com.alritix.android.dynastyTheater.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.alritix.android.cache.ContextCache
import com.alritix.util.DateFormat
import com.alritix.util.DateFormatter
import com.alritix.util.WeakList
import java.io.File

class MovieDatabase private constructor(ctx: Context, path: String) : ContextCache(ctx) {
    constructor(ctx: Context, path: String, marker: Byte) : this(ctx, path)

    private var helper: MovieDatabaseHelper?
    private var listeners: WeakList<Releasable>?
    private var database: SQLiteDatabase?
    var refreshTime: String
        get() {
            // Stays empty when the database is closed or no timestamp row exists.
            var result = ""
            val db = this.database
            if (db != null) {
                val cursor = db.rawQuery("SELECT update_time from update_info WHERE info_type=?", arrayOf(refreshTimeKey))
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        result = cursor.getString(0)
                    }
                    cursor.close()
                }
            }
            return result
        }
        set(value) {
            // Replaces the one stored refresh time.
            this.database?.delete("update_info", "info_type=?", arrayOf(refreshTimeKey))
            val values = ContentValues()
            values.put("info_type", refreshTimeKey)
            values.put("update_time", value)
            // SQLiteDatabase.insert reports failure by returning -1 instead of throwing.
            this.database?.insert("update_info", "info_type", values)
        }
    val halls: ArrayList<String>
        get() {
            // Empty when the database is closed; halls stored as "" appear as an empty string.
            val halls = ArrayList<String>()
            val db = this.database
            val cursor =
                    db?.rawQuery("SELECT distinct hall from movie_info", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val hall = cursor.getString(0)
                    halls.add(hall)
                }
                cursor.close()
            }
            return halls
        }

    /**
     * Null text fields are stored as "", but a null rating is stored as SQL NULL. The column order
     * must match the indexes that readMovie reads: movie_id, hall, name, rating, length, picture,
     * duration, time_table.
     */
    private fun insertMovie(movie: MovieInfo) {
        val values = ContentValues()
        values.put("movie_id", movie.id)
        values.put("hall", if (movie.hall != null) movie.hall else "")
        values.put("name", if (movie.name != null) movie.name else "")
        values.put("rating", if (movie.rating != null) movie.rating!!.code else null)
        values.put("length", if (movie.length != null) movie.length else "")
        values.put("picture", if (movie.pictureUrl != null) movie.pictureUrl else "")
        values.put("duration", if (movie.duration != null) movie.duration else "")
        // Joins show times with ";", for example ["10:00", "13:30"] becomes "10:00;13:30". A time
        // that contains ";" is split into pieces when it is read back.
        val sb = StringBuilder()
        movie.timeTables?.let {
            for (time in it) {
                if (sb.isNotEmpty()) {
                    sb.append(MovieDatabase.separator)
                }
                sb.append(time)
            }
        }
        values.put("time_table", sb.toString())
        this.database?.insert("movie_info", "movie_id", values)
    }

    /**
     * Needs both id and hall to match, and only reads the first matching row.
     */
    fun getMovie(aId: String, aHall: String): MovieInfo? {
        var movie: MovieInfo? = null
        val db = this.database
        val cursor =
                db?.rawQuery("SELECT * from movie_info WHERE movie_id=? AND hall =?", arrayOf(aId, aHall))
        if (cursor != null) {
            if (cursor.moveToNext()) {
                movie = MovieInfo()
                readMovie(movie, cursor)
            }
            cursor.close()
        }
        return movie
    }

    /**
     * Each close is wrapped so that an exception still lets the following steps and
     * super.release() run. Once the fields are null, later calls on this object do no database
     * work.
     */
    override fun release() {
        listeners?.clear()
        listeners = null
        SQLiteDatabase.releaseMemory()
        try {
            this.database?.close()
            this.database = null
        } catch (ex: Exception) {
        }
        try {
            this.helper?.close()
            this.helper = null
        } catch (ex: Exception) {
        }
        super.release()
    }

    /**
     * Deleting first means at most one detail row is kept per movie_id. Nothing happens for a null
     * movie, a null id or a closed database.
     */
    fun saveMovieDetail(movie: MovieDetail?) {
        if (database != null && movie?.id != null) {
            this.database?.delete("movie_detail", "movie_id=?", arrayOf(movie.id))
            val values = ContentValues()
            values.put("movie_id", movie.id)
            values.put("movie_length", if (movie.length != null) movie.length else "")
            values.put("director", if (movie.director != null) movie.director else "")
            values.put("actor", if (movie.actor != null) movie.actor else "")
            values.put("introduction", if (movie.introduction != null) movie.introduction else "")
            values.put("trailer", if (movie.trailer != null) movie.trailer else "")
            this.database?.insert("movie_detail", "movie_id", values)
        }
    }

    /**
     * After release() the list is null, so any new listener is dropped.
     */
    fun addListener(listener: Releasable) {
        listeners?.add(listener)
    }

    /**
     * With clear=true all three tables are emptied before the base reset runs.
     */
    override fun reset(clear: Boolean) {
        if (clear) {
            this.database?.delete("movie_info", null, null)
            this.database?.delete("movie_detail", null, null)
            this.database?.delete("update_info", null, null)
        }
        super.reset(clear)
    }

    /**
     * There is no transaction around these steps. If a step throws, the method returns false, and
     * the new timestamp, the delete and any rows already inserted stay in the database.
     */
    fun replaceMovies(movies: ArrayList<MovieInfo>?): Boolean {
        if (movies != null && database != null) {
            try {
                try {
                    val refreshTime = DateFormatter.format(DateFormat.DATETIME_COMPLETE)

                    // A null formatted time is stored as "".
                    this.refreshTime = if (refreshTime != null) refreshTime else ""

                    this.database?.delete("movie_info", null, null)

                    for (movie in movies) {
                        insertMovie(movie)
                    }
                } catch (ex: Exception) {
                    return false
                }

                try {
                    // Listeners are told only after all inserts have succeeded. An exception from
                    // a listener is ignored and the method still returns true.
                    listeners?.forEach { it.release() }
                } catch (ex: Exception) {
                }

                return true
            } finally {
                // Runs on both the true and the false return inside the try, but not on the early
                // false below.
                System.gc()
            }
        } else {
            return false
        }
    }

    /**
     * Checks only that a row with this id exists; the detail columns are not read.
     */
    fun hasMovieDetail(movieId: String?): Boolean {
        var exist = false
        if (database != null && movieId != null) {
            val cursor =
                    database?.rawQuery("SELECT movie_id from movie_detail WHERE movie_id=?", arrayOf(movieId))
            if (cursor != null) {
                exist = cursor.moveToNext()
                cursor.close()
            }
        }
        return exist
    }

    fun getMovieDetail(movieId: String?): MovieDetail? {
        var movie: MovieDetail? = null
        if (movieId != null) {
            val cursor =
                    database?.rawQuery("SELECT * from movie_detail WHERE movie_id=?", arrayOf(movieId))
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    movie = MovieDetail()
                    // The indexes follow the column order written by saveMovieDetail: id, length,
                    // director, actor, introduction, trailer.
                    movie.id = cursor.getString(0)
                    movie.length = cursor.getString(1)
                    movie.director = cursor.getString(2)
                    movie.actor = cursor.getString(3)
                    movie.introduction = cursor.getString(4)
                    movie.trailer = cursor.getString(5)
                }
                cursor.close()
            }
        }
        return movie
    }

    /**
     * Returns every row for the hall in whatever order the query gives, since there is no ORDER
     * BY. The list is empty when the database is closed.
     */
    fun getMoviesByHall(aHall: String): ArrayList<MovieInfo> {
        val movies = ArrayList<MovieInfo>()
        val db = this.database
        if (db != null) {
            val cursor =
                    db.rawQuery("SELECT * from movie_info WHERE hall=?", arrayOf(aHall))
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val movie = MovieInfo()
                    readMovie(movie, cursor)
                    movies.add(movie)
                }
                cursor.close()
            }
        }
        return movies
    }

    companion object Holder {
        @JvmField val Companion = DatabaseCompanion(0)
        @JvmStatic var instance: MovieDatabase? = null
        /**
         * Used both to join show times and, as a regex, to split them; ";" has no special meaning
         * in a regex.
         */
        private val separator = ";"
        private val refreshTimeKey = "movie_refresh_time"

        /**
         * A null cursor leaves out unchanged.
         */
        private fun readMovie(out: MovieInfo, cursor: Cursor?) {
            if (cursor != null) {
                out.id = cursor.getString(0)
                out.hall = cursor.getString(1)
                out.name = cursor.getString(2)
                out.rating = RatingCompanion.fromCode(cursor.getShort(3))
                out.length = cursor.getString(4)
                out.pictureUrl = cursor.getString(5)
                out.duration = cursor.getString(6)
                val timeTables = cursor.getString(7)
                if (timeTables != null && timeTables.isNotEmpty()) {
                    // Trailing empty pieces are dropped here, and empty pieces in the middle are
                    // skipped below, so "10:00;;13:30" gives two entries.
                    val tables = timeTables.split(separator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (table in tables) {
                        if (table.isNotEmpty()) {
                            // Entries are added only when out.timeTables is non-null.
                            out.timeTables?.add(table)
                        }
                    }
                }
            }
        }
    }

    init {
        var path = path
        // For a path "/data/app" this becomes "/data/app/movie", and the folder is created if it
        // is missing.
        path += File.separator + "movie"
        val folder = File(path)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        // The storage key and the listener list are set up before the helper opens the database,
        // which it does through writableDatabase.
        setStorageKey(path)
        this.listeners = WeakList<Releasable>()
        this.helper = MovieDatabaseHelper(this, ctx)
        this.database = helper?.writableDatabase
    }
}
