/*
 * Gesture callbacks for WheelScroller's GestureDetector. Scrolls are consumed without action
 * because WheelScroller reports finger moves itself. A fling starts the Scroller's fling from
 * offset 0 and posts a SCROLL message. Returning true here makes the detector report ACTION_UP as
 * handled, so WheelScroller skips justify after a fling.
 */
package com.alritix.android.view.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 上下捲動動畫效果
 * Gesture listener
 */
public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final WheelScroller scroller;

    FlingGestureListener(WheelScroller wheelScroller)
    {
        super();
        scroller = wheelScroller;
    }


    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY)
    {
        return true;
    }


    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY)
    {
        WheelScroller.setScrollOffset(this.scroller, 0);

        Scroller flingScroller = WheelScroller.getScroller(this.scroller);

        if (null == flingScroller)
        {
            throw new NullPointerException();
        }

        // The velocity is negated, and only the y axis moves, unbounded in both directions.
        flingScroller.fling(0, WheelScroller.getScrollOffset(this.scroller), 0, (int)-velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);

        WheelScroller.postMessage(this.scroller, WheelScroller.getMessageScroll());

        return true;
    }
}
