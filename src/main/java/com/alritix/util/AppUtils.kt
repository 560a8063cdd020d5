/*
 * Static helpers for an Android app: logging throwables to a file and to logcat, hiding the soft
 * keyboard, checking connectivity, and opening the store page or a web address. The first use of
 * the object runs initLogger, which prepares the Storage folder and installs the shared FileLogger
 * that logThrowable writes to; if that setup fails, logThrowable only logs to logcat.
 */
package com.alritix.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.io.File

object AppUtils
{
    init
	{
		this.initLogger()
	}

    @JvmStatic
    fun initLogger()
    {
        try
        {
            // The folder is the app's storage path plus a Storage subfolder, and mkdirs also
            // creates any missing parent folders.
            val logDir = com.alritix.android.app.AppUtils.getStoragePath(com.alritix.android.app.AppUtils.getAppName()) + File.separator + "Storage"
            val folder = File(logDir)
            if (!folder.exists())
            {
                folder.mkdirs()
            }

            // Only the first successful call installs a logger, which writes everything to a
            // single log.txt file at INFO level; later calls keep the existing logger.
            if (FileLogger.getInstance() == null)
            {
                FileLogger.setInstance(FileLogger(ReportPeriod.ALL_ONE, LogLevel.INFO, logDir))
            }
        }
        catch (e: Exception)
        {
        }
    }

    @JvmStatic
    fun hideKeyboard(aContext: Context, aView: View)
    {
        val imm = aContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(aView.windowToken, 0)
    }

    @JvmStatic
    fun logThrowable(aThrow: Throwable, aThrownClass: Class<*>)
    {
        // The file write is skipped when no logger was installed.
        FileLogger.getInstance()?.log(aThrow, aThrownClass)

        try
        {
            Log.i(com.alritix.android.app.AppUtils.getAppName(), aThrow.toString())
        }
        catch (exception: Exception)
        {
        }
    }

    /**
     * 判斷網路是否連線
     */
    @JvmStatic
    fun isNetworkAvailable(aContext: Context): Boolean
    {
        val cm = aContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo

        // There is a network only if one is active, connected and available; no active network
        // gives false.
        return netInfo != null && netInfo.isConnected && netInfo.isAvailable
    }

    @JvmStatic
    fun openMarket(aContext: Context, aPackage: String): Boolean
    {
        try
        {
            val uri = Uri.parse("market://details?id=$aPackage")
            aContext.startActivity(Intent(Intent.ACTION_VIEW, uri))
            // True means the activity was started; any exception, such as no app handling the
            // market scheme, gives false.
            return true
        }
        catch (e: Exception)
        {
        }

        return false
    }

    /**
     * 開啟url
     */
    @JvmStatic
    fun openUrl(aContext: Context, aUrl: String?)
    {
        var url = aUrl
        if (url != null && url.isNotEmpty())
        {
            if (!url.startsWith("http"))
            {
                url = "http://$url"
            }

            aContext.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            })
        }
    }
}
