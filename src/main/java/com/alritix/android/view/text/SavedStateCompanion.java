/*
 * Empty class whose byte constructor ignores its argument; SavedState keeps one instance.
 */
package com.alritix.android.view.text;

public final class SavedStateCompanion
{
    private SavedStateCompanion()
    {
    }


    public SavedStateCompanion(final byte aMarker)
    {
        this();
    }
}
