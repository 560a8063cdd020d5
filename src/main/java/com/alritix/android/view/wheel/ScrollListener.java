package com.alritix.android.view.wheel;

/**
 * Scrolling listener interface.
 */
public interface ScrollListener {

    /**
     * Scrolling callback called when scrolling is performed.
     * @param distance the distance to scroll
     */
    public void onScroll(int distance);

    /**
     * Starting callback called when scrolling is started
     */
    public void onScrollStart();

    /**
     * Finishing callback called when scrolling is finished
     */
    public void onScrollEnd();

    /**
     * Called before the wheel is justified.
     */
    public void onJustify();
}
