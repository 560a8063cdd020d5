/*
 * Parcelable.Creator for MarqueeTextView.SavedState. It rebuilds an instance from a parcel through
 * the byte-marker constructor, which reads running and then the scroll position, and it allocates
 * arrays of the requested size.
 */
package com.alritix.android.view.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.alritix.android.view.text.MarqueeTextView.SavedState;

public final class SavedStateCreator implements Parcelable.Creator<SavedState>
{
    SavedStateCreator()
    {
    }


    @Override
    public final SavedState createFromParcel(final Parcel aParcel)
    {
        return new SavedState(aParcel, (byte) 0);
    }


    @Override
    public final SavedState[] newArray(final int aSize)
    {
        return new SavedState[aSize];
    }
}
