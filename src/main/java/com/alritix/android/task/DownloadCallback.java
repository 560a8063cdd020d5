/*
 * Declares no methods and serves only as a type.
 */
package com.alritix.android.task;

public interface DownloadCallback
{
}
