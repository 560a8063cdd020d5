/*
 * Gets whether a newer version exists and the version the check compared against.
 */
package com.alritix.android.task;

public interface VersionCheckListener
{
    void onVersionChecked(boolean aIsNew, String aCurrentVersion);
}
