/*
 * Holds no state; the public constructor ignores its byte argument and delegates to the private
 * one.
 */
package com.alritix.android.view;

public final class ViewHelper
{
    private ViewHelper()
    {
    }

    public ViewHelper(byte marker)
    {
        this();
    }
}
