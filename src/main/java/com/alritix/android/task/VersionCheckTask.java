/*
 * Checks in the background whether a newer version is available. doInBackground fetches the URL
 * given to execute with HttpDownloader, passing a VersionStreamHandler built with this task. The
 * static setRemoteVersion and setError store a remote version or an error on the task from
 * outside. On HTTP 200, isVersionGreater compares the remote version to the current one.
 * onPostExecute calls the listener only when no error is recorded.
 */
package com.alritix.android.task;

import android.os.AsyncTask;

import com.alritix.ssl.HttpDownloader;
import com.alritix.util.VersionComparatorKt;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class VersionCheckTask extends AsyncTask
{
    private final String currentVersion;
    private Exception error;
    /**
     * Held weakly so a pending check does not keep the listener alive; a collected listener simply
     * gets no call.
     */
    private final WeakReference<VersionCheckListener> listener;
    /**
     * Null until set through setRemoteVersion.
     */
    private String remoteVersion;
    private int versionPartCount;
    
    private VersionCheckTask(final String currentVersion, final VersionCheckListener versionCheckListener)
    {
        super();
        Intrinsics.checkParameterIsNotNull(currentVersion, "_currentVersion");
        Intrinsics.checkParameterIsNotNull(versionCheckListener, "aListener");
        this.currentVersion = currentVersion;
        // Versions have three parts, as in 1.0.0; VersionStreamHandler reads this through
        // getVersionPartCount.
        this.versionPartCount = 3;
        this.listener = new WeakReference<VersionCheckListener>(versionCheckListener);
    }
    
    /**
     * The byte argument is ignored; it gives this public constructor a signature distinct from the
     * private one.
     */
    public VersionCheckTask(final String currentVersion, final VersionCheckListener versionCheckListener, final byte marker)
    {
        this(currentVersion, versionCheckListener);
        Intrinsics.checkParameterIsNotNull(currentVersion, "aVersion");
        Intrinsics.checkParameterIsNotNull(versionCheckListener, "aListener");
    }
    
    public static final int getVersionPartCount(final VersionCheckTask task)
    {
        return task.versionPartCount;
    }
    
    private Boolean fetchVersion(final String... params)
    {
        Intrinsics.checkParameterIsNotNull(params, "params");
        // Defaults to false, so a non-200 status or any caught exception reports no new version.
        Boolean isNew = false;
        // Only the first argument is read; an empty array throws here, before the try, so that
        // exception is not stored in error.
        final String url = params[0];
        try
        {
            final HttpDownloader httpDownloader = new HttpDownloader();
            final VersionStreamHandler handler = new VersionStreamHandler(this);
            if (httpDownloader.fetch(url, handler) == HttpURLConnection.HTTP_OK)
            {
                String remoteVersion = this.remoteVersion;
                if (remoteVersion == null)
                {
                    // A null remote version becomes an empty string before the comparison.
                    remoteVersion = "";
                }
                isNew = VersionComparatorKt.isVersionGreater(remoteVersion, this.currentVersion);
            }
        }
        catch (Exception error)
        {
            // Stored rather than thrown, so onPostExecute on the main thread can decide whether to
            // notify.
            this.error = error;
        }
        return isNew;
    }
    
    public static final void setError(final VersionCheckTask task, final Exception error)
    {
        task.error = error;
    }
    
    public static final void setRemoteVersion(final VersionCheckTask task, final String remoteVersion)
    {
        task.remoteVersion = remoteVersion;
    }
    
    @Override
    public final Object doInBackground(final Object[] array) {
        // execute(url) on the raw type hands in an Object[], which a cast to String[] would refuse.
        return this.fetchVersion(Arrays.copyOf(array, array.length, String[].class));
    }
    
    @Override
    public final void onPostExecute(final Object result)
    {
        final boolean isNew = (Boolean)result;
        super.onPostExecute(isNew);
        // When any error was recorded, whether caught in fetchVersion or stored through setError,
        // onVersionChecked is not called, even if isNew is true.
        if (this.error != null)
        {
            final WeakReference<VersionCheckListener> listener = this.listener;
            if (listener != null)
            {
                listener.get();
            }
        }
        else
        {
            final WeakReference<VersionCheckListener> listener = this.listener;
            final VersionCheckListener versionCheckListener = (listener != null) ? listener.get() : null;
            if (versionCheckListener != null)
            {
                versionCheckListener.onVersionChecked(isNew, this.currentVersion);
            }
        }
    }
}
