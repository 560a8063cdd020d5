/*
 * Converts touch events into scroll distances for a ScrollListener and runs animated scrolls
 * through an android.widget.Scroller. Finger moves are reported directly from onTouchEvent. A
 * fling is started by FlingGestureListener, a finger lift without a fling triggers justify, and
 * startScroll animates a given distance. Animation steps are driven by SCROLL and JUSTIFY messages
 * sent through postMessage. The static accessors let other classes in this package reach private
 * state.
 */
package com.alritix.android.view.wheel;

import android.content.Context;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Scrolling helper.
 */
public final class WheelScroller {
    /**
     * Minimal delta for scrolling
     */
    private static int MIN_DELTA_FOR_SCROLLING = 1;

    /**
     * Duration in milliseconds of animations started by startScroll.
     */
    private static int SCROLLING_DURATION = 400;

    // Listener
    private final ScrollListener listener;
    // Context
    private final Context context;
    // Handler
    private static final ScrollHandler handler;

    // Scrolling
    private final GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Start y of a fling; it is reset to 0 before each fling and each startScroll.
     */
    private int scrollOffset;

    // Touch
    private float lastY;
    /**
     * Set by notifyScrollStart and cleared by notifyScrollEnd, so onScrollStart and onScrollEnd
     * each fire once per scroll.
     */
    private boolean scrolling;

    private final FlingGestureListener gestureListener;

    private static final int MESSAGE_SCROLL = 0;
    private static int MESSAGE_JUSTIFY = 1;


    public WheelScroller(Context context, ScrollListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.gestureListener = new FlingGestureListener(this);
        this.gestureDetector = new GestureDetector(this.context, gestureListener);
        this.gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }


    /**
     * This instance's pending SCROLL and JUSTIFY messages are dropped first. The handler is static
     * and shared, so msg.obj carries this instance and other instances' messages stay.
     */
    private void postMessage(int message) {
        removeMessages();
        Message msg = handler.obtainMessage(message);
        msg.obj = this;
        handler.sendMessage(msg);
    }

    private void removeMessages() {
        handler.removeMessages(MESSAGE_SCROLL, this);
        handler.removeMessages(MESSAGE_JUSTIFY, this);
    }

    /**
     * Order matters here. postMessage first removes this instance's pending messages, so any
     * message posted from within onJustify, such as the SCROLL message from startScroll, is
     * replaced by the JUSTIFY message.
     */
    private void  justify() {
        listener.onJustify();
        postMessage(MESSAGE_JUSTIFY);
    }

    private void  notifyScrollStart() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }


    static {
        SCROLLING_DURATION = 400;
        MIN_DELTA_FOR_SCROLLING = 1;
        MESSAGE_JUSTIFY = 1;
        Companion = new WheelScrollerCompanion((byte) 0);
        handler = new ScrollHandler();
    }

    public static final WheelScrollerCompanion Companion;


    public final void stopScrolling() {
        if (this.scroller == null)
            throw new NullPointerException();
        this.scroller.forceFinished(true);
    }


    public final void startScroll(int distance) {
        if (this.scroller == null)
            throw new NullPointerException();
        // Any running animation is stopped and the offset zeroed because the new scroll starts at
        // y 0.
        this.scroller.forceFinished(true);
        this.scrollOffset = 0;
        if (this.scroller == null)
            throw new NullPointerException();
        this.scroller.startScroll(0, 0, 0, distance, SCROLLING_DURATION);
        this.postMessage(MESSAGE_SCROLL);
        this.notifyScrollStart();
    }

    public final boolean  onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (this.scroller == null)
                    throw new NullPointerException();
                // A new touch stops any fling or justify animation and drops its pending messages,
                // so the wheel follows the finger.
                scroller.forceFinished(true);
                this.removeMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // The distance is truncated to whole pixels, and lastY moves only when the
                // distance is non-zero, so sub-pixel steps add up. From lastY 100, y 100.6 gives 0
                // and lastY stays 100; y 101.2 then gives 1.
                int distance = (int) (event.getY() - lastY);
                if (distance != 0) {
                    notifyScrollStart();
                    listener.onScroll(distance);
                    lastY = event.getY();
                }
                break;
        }

        // Every event also goes to the gesture detector. An ACTION_UP that the detector does not
        // consume, meaning no fling, leads to justify.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            this.justify();
        }

        return true;
    }


    public final void notifyScrollEnd() {
        if (scrolling) {
            listener.onScrollEnd();
            this.scrolling = false;
        }
    }


    public static final int getMessageScroll() {
        return MESSAGE_SCROLL;
    }

    public static final ScrollListener getListener(final WheelScroller wheelScroller) {
        return wheelScroller.listener;
    }

    public static final int getMinDeltaForScrolling() {
        return MIN_DELTA_FOR_SCROLLING;
    }


    public static final void runJustify(final WheelScroller wheelScroller)
    {
        wheelScroller.justify();
    }


    public static final void postMessage(final WheelScroller wheelScroller, final int message)
    {
        wheelScroller.postMessage(message);
    }


    public static final int getScrollOffset(final WheelScroller wheelScroller)
    {
        return wheelScroller.scrollOffset;
    }


    public static final void setScrollOffset(final WheelScroller wheelScroller, final int offset)
    {
        wheelScroller.scrollOffset = offset;
    }


    public static final Scroller getScroller(final WheelScroller wheelScroller)
    {
        return wheelScroller.scroller;
    }
}
