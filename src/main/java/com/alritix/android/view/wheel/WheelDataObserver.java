/*
 * Forwards adapter data-set notifications to its WheelView: onChanged calls invalidateWheel(false)
 * and onInvalidated calls invalidateWheel(true).
 */
package com.alritix.android.view.wheel;

import android.database.DataSetObserver;

public final class WheelDataObserver extends DataSetObserver
{
    final WheelView wheelView;

    WheelDataObserver(WheelView wheelView)
    {
        super();
        this.wheelView = wheelView;
    }


    @Override
    public void onChanged()
    {
        this.wheelView.invalidateWheel(false);
    }


    @Override
    public void onInvalidated()
    {
        this.wheelView.invalidateWheel(true);
    }
}
