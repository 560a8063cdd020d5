/*
 * Downloads queued image URLs on a background looper thread into a "download_picture" folder under
 * the given path, logs each kept file in the SQLite table download_record, and tells weakly held
 * observers. execute polls the URL-to-tag table, calls downloadFile per entry, then idles and ends
 * when no new work arrives. prepareDir keeps the folder and tables in step, wiping both when the
 * stored day changes or the folder reaches 100 files. stop tears down queues, folder path and
 * database in an order that lets prepareDir run one last time first.
 */
package com.alritix.android.task

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import com.alritix.ssl.HttpDownloader
import com.alritix.ssl.HttpMethod
import com.alritix.thread.LooperThread
import com.alritix.util.BitmapUtils
import com.alritix.util.DateFormat
import com.alritix.util.DateFormatter
import com.alritix.util.FileUtils
import com.alritix.util.WeakList
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.util.Hashtable

class TaskManager private constructor(context: Context, path: String) : LooperThread() {
    constructor(context: Context, path: String, marker: Byte) : this(context, path)

    /**
     * Queue of URL to tag drained by execute; an entry leaves it after a kept download or after
     * its second failed attempt.
     */
    private var pendingDownloads: Hashtable<String, String>? = Hashtable()
    /**
     * URLs given up on after two failed attempts.
     */
    private var failedUrls: Hashtable<String, String>? = Hashtable()
    /**
     * Each kept download is passed to every observer as the array [tag, url, saved path].
     */
    private var observers: WeakList<DownloadObserver>? = WeakList()
    private var dbHelper: DownloadRecordDbHelper? = DownloadRecordDbHelper(this, context)
    private var database: SQLiteDatabase? = dbHelper?.writableDatabase
    private val generateThumbnail = false
    /**
     * Cleared by stop, after which prepareDir and clearDirectory do nothing because they return on
     * an empty path.
     */
    private var downloadDir: String? = path + File.separator + "download_picture"

    /**
     * Runs after the property initializers above, so downloadDir and database are already set when
     * prepareDir reads them.
     */
    init {
        prepareDir()
    }

    protected override fun execute() {
        while (true) {
            try {
                Thread.sleep(500L)
                if (isStopped()) {
                    return
                }

                val iter = pendingDownloads!!.keys()
                while (iter.hasMoreElements()) {
                    val url = iter.nextElement()
                    // The tag is read again because downloadFile removes entries from this table
                    // while it is being enumerated.
                    val tag = pendingDownloads?.get(url)
                    if (tag != null) {
                        downloadFile(url, tag)
                    }

                    if (isStopped()) {
                        break
                    }
                }
            } catch (e: Exception) {
            }
            // Idle wait of up to 300 × 200 ms = 60 s; new work, a stop or a null queue ends it
            // early, and the check below then restarts the outer loop or ends the thread.
            var i = 0
            while (i <= 299) {
                try {
                    Thread.sleep(200L)
                    if (!isStopped() && pendingDownloads != null && pendingDownloads!!.isEmpty()) {
                        i++
                        continue
                    }
                } catch (e: Exception) {
                }
                break
            }
            if (!isStopped() && pendingDownloads != null && !pendingDownloads!!.isEmpty()) {
                continue
            }
            return
        }
    }

    // Called after each movie refresh: the downloaded files go with their records.
    fun release() {
        clearAll()
    }

    fun clearAll() {
        // Drops every download record and then every file directly inside the download folder.
        database?.delete("download_record", "", null)
        clearDirectory(this)
    }

    override fun stop() {
        pendingDownloads?.clear()
        pendingDownloads = null

        failedUrls?.clear()
        failedUrls = null

        observers?.clear()
        observers = null

        // prepareDir reads both downloadDir and database, so it must run before either is cleared
        // or closed.
        prepareDir()
        downloadDir = null

        try {
            database?.close()
        } catch (e: Exception) {
        }

        database = null

        try {
            dbHelper?.close()
        } catch (e: Exception) {
        }

        dbHelper = null

        SQLiteDatabase.releaseMemory()
        // The base stop comes last, after all fields here are released.
        super.stop()
    }

    @Throws(FileNotFoundException::class, UnsupportedEncodingException::class)
    private fun downloadFile(url: String, tag: String): Boolean {
        // Only the last path segment is encoded, and only where a URL can't hold it: for
        // ".../a/b c.jpg?w=1", fileName is "b c.jpg?w=1" and the fetched url ends in "a/b%20c.jpg?w=1".
        val index = url.lastIndexOf("/") + 1
        val fileName = url.substring(index)
        var downloadUrl = url.substring(0, index)
        downloadUrl = downloadUrl + Uri.encode(fileName, ":/?#[]@!\$&'()*+,;=%")
        // Runs before every download, so the folder and its records can be wiped here when the day
        // has changed or 100 files have built up.
        prepareDir()
        // The saved name keeps the raw last segment, query text included, with ".2" appended.
        val saveFilePath: String = FileUtils.uniqueFilePath(downloadDir + File.separator + fileName + ".2")
        var success = false
        var errorCount = 0
        // Up to two attempts: a failed request, an exception or a file that cannot be kept each
        // count once, and a stop cuts the retries short.
        do {
            // Opened outside the try, so a FileNotFoundException leaves this method and is caught
            // by execute; each attempt truncates the file again.
            val stream = FileOutputStream(saveFilePath, false)
            val client = HttpDownloader()
            client.method = HttpMethod.GET
            var downloadedFile: File
            try {
                val responseCode = client.fetch(downloadUrl, StreamToFileWriter(stream))
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    downloadedFile = File(saveFilePath)
                    success = downloadedFile.exists()
                    // 1.2 × 1000 × 1000 = 1,200,000 bytes; files at or above this are recompressed
                    // to fit roughly 1000 × 1000.
                    val maxSize = (1.2 * 1000 * 1000).toLong()
                    if (success && downloadedFile.length() >= maxSize) {
                        val tempFilePath: String = downloadDir + File.separator + "temp_resize_image"
                        var resizeSuccess = resizeImage(saveFilePath, tempFilePath, 1000, 1000)
                        if (resizeSuccess) {
                            val tempFile = File(tempFilePath)

                            // The resized copy replaces the download under the same path; the
                            // delete below removes the temporary file if the rename failed.
                            resizeSuccess = tempFile.renameTo(File(saveFilePath))
                            File(tempFilePath).delete()
                        }
                        success = resizeSuccess
                    }

                    // a file that could not be kept counts as an error, as a failed request does
                    if (!success) {
                        errorCount++
                    }

                    if (generateThumbnail && success) {
                        resizeImage(saveFilePath, "${saveFilePath}_thumb", 250, 250)
                    }
                } else {
                    errorCount++
                }
            } catch (e: Exception) {
                errorCount++
            } finally {
                try {
                    stream.close()
                } catch (e: Exception) {
                }
                client.stop()
            }

            // A stopped thread returns false here with the URL still queued and neither recorded
            // nor marked failed.
            if (!isStopped() && !success && errorCount < 2) {
                continue
            }
            // A kept file is recorded, dequeued and reported to observers in that order.
            if (success) {
                val cv = ContentValues()

                cv.put("url", url)
                cv.put("file_path", saveFilePath)
                database?.insert("download_record", "url", cv)

                pendingDownloads?.remove(url)

                val parameters = arrayOf(tag, url, saveFilePath)
                observers?.forEach(DownloadReferenceHandler(parameters))
            } else if (errorCount >= 2) {
                pendingDownloads?.remove(url)
                failedUrls?.put(url, "")
            }

            return success
        } while (true)
    }

    private fun prepareDir() {
        // A null or empty path, as after stop, skips all folder and table upkeep.
        if (TextUtils.isEmpty(downloadDir)) return

        val directory = File(downloadDir)
        if (!directory.exists()) {
            directory.mkdirs()
        } else {
            val currentDate = DateFormatter.format(DateFormat.DATE_COMPLETE)
            val cursor = database?.rawQuery("SELECT latest_date FROM download_date", null)
            var savedDate: String? = null
            var reget = false

            // With no row in download_date, savedDate stays null and the folder is wiped below.
            if (cursor != null && cursor.moveToNext()) savedDate = cursor.getString(0)
            val files = directory.listFiles()
            if (TextUtils.isEmpty(savedDate)) {
                reget = true
            } else if (currentDate != savedDate) {
                reget = true
            }

            // Even on the same day, 100 or more files trigger a wipe; for example 100 files saved
            // today are all deleted.
            if (!reget) reget = files.size >= 100

            if (reget) {
                for (file in files) file.delete()

                database?.delete("download_record", null, null)
                database?.delete("download_date", null, null)
                val cv = ContentValues()
                cv.put("latest_date", currentDate)
                database?.insert("download_date", "latest_date", cv)
            }

            // The cursor is closed only after the tables are reset, and not at all on the branch
            // that just creates the folder.
            cursor?.close()
        }
    }

    companion object {
        private var instance: TaskManager? = null

        /**
         * Deletes only the entries directly inside the folder; the folder itself is kept.
         */
        fun clearDirectory(manager: TaskManager) {
            val dir = manager.downloadDir
            if (!TextUtils.isEmpty(dir)) {
                val directory = File(dir)
                if (directory.exists()) {
                    val files = directory.listFiles()
                    for (f in files) {
                        f.delete()
                    }
                }
            }
        }

        // DownloadRecordDbHelper dropped the records, so their files go too.
        @JvmStatic
        fun onDatabaseUpgraded(owner: TaskManager) {
            clearDirectory(owner)
        }

        @JvmStatic
        fun setInstance(manager: TaskManager?) {
            instance = manager
        }

        @JvmStatic
        fun getInstance(): TaskManager? {
            return instance
        }

        /**
         * Decodes only the bounds first to pick a sample factor, decodes the sampled bitmap
         * through BitmapUtils, and writes it to dest as JPEG at quality 90; it returns false on
         * any Throwable, including running out of memory.
         */
        private fun resizeImage(src: String, dest: String, maxW: Int, maxH: Int): Boolean {
            var success = false
            var bitmap: Bitmap? = null
            var stream: FileOutputStream? = null
            try {
                val opts = BitmapFactory.Options()
                opts.inJustDecodeBounds = true
                BitmapFactory.decodeFile(src, opts)
                var factor = 1
                val realW = opts.outWidth
                val realH = opts.outHeight
                // For 4000 × 3000 into 1000 × 1000 the smaller ratio 0.25 gives factor 4; for 3000
                // × 2000 it gives 3, lowered to the even 2, so the output can still exceed the
                // bounds.
                if (realW > maxW || realH > maxH) {
                    val factorW = maxW / realW.toFloat()
                    val factorH = maxH / realH.toFloat()
                    val minFactor = Math.min(factorW, factorH)
                    factor = Math.round(1.0 / minFactor).toInt()
                    if (factor % 2 != 0) factor--
                }
                bitmap = BitmapUtils.decodeSampled(src, factor)
                if (bitmap != null) {
                    stream = FileOutputStream(dest)
                    success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                }
            } catch (e: Throwable) {
            } finally {
                try {
                    bitmap?.recycle()
                } catch (e: Throwable) {
                }

                try {
                    stream?.close()
                } catch (e: Throwable) {
                }
            }
            return success
        }
    }
}
