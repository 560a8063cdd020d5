/*
 * Appends stack traces of throwables, stamped with the current time, to a text file in an existing
 * folder, with the file name chosen by the report period. The constructor throws on a null, empty
 * or non-directory path, so an instance always has a folder to write to. A companion object holds
 * one shared instance and a lock. Each log call builds the message outside the lock, then formats
 * the time and writes the file inside it, so concurrent calls write one entry at a time.
 */
package com.alritix.util

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter

class FileLogger(period: ReportPeriod, level: LogLevel, logDir: String?)
{
    private val logType: ReportPeriod = period
    private var logLevel: LogLevel = level
    private val logDir: String? = logDir
    private var debugMode: Boolean = false
	private var enabled: Boolean = true // / defualt to enable service

    companion object
    {
        // The lock lives in the companion object, so calls on any instance are serialized by it.
        private val lock = Any()
        private var sInstance: FileLogger? = null

        fun getInstance(): FileLogger?
        {
            return sInstance
        }

        fun setInstance(instance: FileLogger)
        {
            sInstance = instance
        }
    }

	init
	{
        if (logDir == null || logDir.isEmpty())
        {
            throw Exception("parameters error")
        }

		if (!File(logDir).isDirectory)
        {
			throw Exception("folder not found: $logDir")
		}
	}

    fun log(aThrow: Throwable, thrownClass: Class<*>?)
    {
        // A null class means nothing is logged at all.
        if ((debugMode || enabled) && thrownClass != null)
        {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            aThrow.printStackTrace(printWriter)

            val log = " Exception in class " + thrownClass.name + ":" + "\n" + writer.toString()
            synchronized(lock)
            {
				val logMessage = "[" + DateFormatter.format(DateFormat.DATETIME_COMPLETE) + "]" + log + "\n"

				if (debugMode)
                {
					Log.i(FileLogger::class.java.name, logMessage)
                }

                if (enabled)
                {
                    // DAILY names the file after the formatted current date, so a new file starts
                    // whenever that text changes; ALL_ONE always uses log.txt.
                    val path = logDir + File.separator +
							when (logType)
                            {
								ReportPeriod.DAILY -> DateFormatter.format(DateFormat.DATE_COMPLETE) + ".txt"

                                ReportPeriod.ALL_ONE -> "log.txt"

                                ReportPeriod.MONTHLY -> DateFormatter.format(DateFormat.MONTH_COMPLETE) + ".txt"

                                ReportPeriod.YEARLY -> DateFormatter.format(DateFormat.YEAR) + ".txt"
                            }

                    var out: FileOutputStream? = null
                    try
                    {
                        // True opens the file in append mode, so earlier entries are kept; write
                        // failures are dropped silently.
                        out = FileOutputStream(path, true)
                        out.write(logMessage.toByteArray())
                        out.flush()
                    }
                    catch (e: Exception)
                    {
                    }
                    finally
                    {
                        if (out != null)
                        {
                            try
                            {
                                out.close()
                            }
                            catch (e: Exception)
                            {
                            }
                        }
                    }
                }
            }

            try
            {
                printWriter.close()
                writer.close()
            }
            catch (e: Exception)
            {
            }
        }
    }
}
