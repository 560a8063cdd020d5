/*
 * Declares no methods; DownloadReferenceHandler casts its argument to this type before its null
 * check.
 */
package com.alritix.android.task;

public interface DownloadObserver
{
}
