/*
 * Applies WheelScroller callbacks to a WheelView through its static accessors. A start marks
 * scrolling as performed and calls notifyScrollingStarted, and each scroll moves the wheel and
 * clamps its offset. An end notifies once, resets the offset and redraws, while justify starts a
 * scroll by the remaining offset.
 */
package com.alritix.android.view.wheel;

public final class WheelViewScrollListener implements ScrollListener
{
    final WheelView wheelView;

    WheelViewScrollListener(WheelView wheelView)
    {
        this.wheelView = wheelView;
    }


    @Override
    public void onScrollStart()
    {
        WheelView.setScrollingPerformed(this.wheelView, true);
        this.wheelView.notifyScrollingStarted();
    }


    @Override
    public void onScroll(final int distance)
    {
        WheelView.doScroll(this.wheelView, distance);

        int height = this.wheelView.getHeight();

        // The offset is clamped to plus or minus the view height and the scroll animation is
        // stopped. With a height of 300, an offset of 350 becomes 300.
        if (WheelView.getScrollingOffset(this.wheelView) > height)
        {
            WheelView.setScrollingOffset(this.wheelView, height);
            WheelScroller scroller = WheelView.getScroller(this.wheelView);

            if (null == scroller)
            {
                throw new NullPointerException();
            }

            scroller.stopScrolling();
        }
        else
        {
            int offset = WheelView.getScrollingOffset(this.wheelView);

            if (offset < -height)
            {
                WheelView.setScrollingOffset(this.wheelView, -height);
                WheelScroller scroller = WheelView.getScroller(this.wheelView);

                if (null == scroller)
                {
                    throw new NullPointerException();
                }

                scroller.stopScrolling();
            }
        }
    }


    @Override
    public void onScrollEnd()
    {
        // This flag makes repeated end callbacks notify only once.
        if (WheelView.isScrollingPerformed(this.wheelView))
        {
            this.wheelView.notifyScrollingFinished();
            WheelView.setScrollingPerformed(this.wheelView, false);
        }

        WheelView.setScrollingOffset(this.wheelView, 0);
        this.wheelView.invalidate();
    }


    @Override
    public void onJustify()
    {
        int offset = Math.abs(WheelView.getScrollingOffset(this.wheelView));

        // An offset whose size is at most the minimum delta of 1 is left alone; an offset of -40
        // calls startScroll(-40).
        if (offset > WheelScroller.getMinDeltaForScrolling())
        {
            WheelScroller scroller = WheelView.getScroller(this.wheelView);

            if (null == scroller)
            {
                throw new NullPointerException();
            }

            scroller.startScroll(WheelView.getScrollingOffset(wheelView));
        }
    }
}
