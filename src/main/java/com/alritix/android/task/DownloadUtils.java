/*
 * Holds no state or methods; the public constructor takes a byte it ignores and delegates to the
 * private one.
 */
package com.alritix.android.task;

public final class DownloadUtils
{
    private DownloadUtils()
    {
    }
    
    public DownloadUtils(final byte marker)
    {
        this();
    }
}
