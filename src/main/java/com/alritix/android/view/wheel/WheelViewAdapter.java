package com.alritix.android.view.wheel;

import android.view.View;

/**
 * getItemsCount bounds the valid indices. ViewRecycler treats indices outside 0 to count - 1 as
 * empty slots unless the wheel is cyclic.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a View that displays a wheel item.
     * @return the wheel item View.
     */
    public View getItemView();

    /**
     * Gets a View for an empty wheel item.
     * @return the empty item View.
     */
    public View getEmptyView();
}
