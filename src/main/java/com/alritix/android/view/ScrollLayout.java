/*
 * Lays its children out side by side as full-width screens, lets the user drag between them
 * horizontally, then settles on one screen with an animated scroll. onMeasure requires exact sizes
 * and scrolls to currentScreen times the width. onInterceptTouchEvent decides when a horizontal
 * drag should be taken from the children. onTouchEvent scrolls with the finger and, on release,
 * picks a screen from fling velocity or position and hands it to snapToScreen; computeScroll then
 * advances that Scroller animation frame by frame. When recycleViews is set, children are rotated
 * so the shown screen stays at index 1.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.ref.WeakReference;

public final class ScrollLayout extends ViewGroup
{
    private int touchSlop;
    private float lastX;
    private float lastY;
    private int currentScreen;
    private boolean bounceEnabled;
    private int maxDuration;

    private Scroller scroller;
    private VelocityTracker velocityTracker;

    /**
     * Holds ScrollMode.HORIZONTAL while no drag is claimed; any other value makes
     * onInterceptTouchEvent take the gesture from the children.
     */
    private int touchState;

    private boolean recycleViews;
    private WeakReference<Callback> screenListener;

    /**
     * Fling speed threshold in pixels per second, in the unit set by computeCurrentVelocity(1000).
     */
    private static int minFlingVelocity;
    
    
    
    static 
    {
        minFlingVelocity = 400;
    }


    public ScrollLayout(Context aContext, AttributeSet aAttrs)
    {
        super(aContext, aAttrs);
        touchState = ScrollMode.HORIZONTAL;
        scroller = new Scroller(getContext());
        recycleViews = false;
        bounceEnabled = true;

        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        lastX = lastY = 0.0F;
        maxDuration = 800;
        setCurrentScreen(0);
    }

    private void snapToScreen(int toScreen) {
        // Clamps to a valid child index; with no children the result is 0.
        toScreen = Math.max(0, Math.min(toScreen, getChildCount() - 1));

        if (getScrollX() != getWidth() * toScreen) {
            int delta = getWidth() * toScreen - getScrollX();
            int startX = getScrollX();

            if (recycleViews) {
                if (toScreen > currentScreen) {
                    // going right
                    int count = getChildCount();
                    View first = getChildAt(0);
                    removeViewAt(0);
                    addView(first, count - 1);

                    // Going right from scrollX 1400 to screen 2 with width 1000, delta is 600 and
                    // startX is 1000 - 2000 + 1400 = 400. The animation therefore ends at 1000,
                    // screen 1, where the rotated children put the target.
                    startX = getWidth() - getWidth() * toScreen + getScrollX();
                } else if (toScreen < currentScreen) {
                    // going left
                    int lastScreen = getChildCount() - 1;

                    View last = getChildAt(lastScreen);
                    removeViewAt(lastScreen);
                    addView(last, 0);

                    // Rotation shifts every child one screen right, so starting one width further
                    // on and scrolling back by the old offset ends at exactly one width, again
                    // index 1. From scrollX 600 it runs from 1600 to 1000.
                    delta = -getScrollX();
                    startX = getScrollX() + getWidth();
                }
            }

            // Two milliseconds per pixel, capped at maxDuration: 300 pixels take 600 ms, and a
            // full 1000 pixel screen is cut to 800 ms.
            int duration = Math.abs(delta) * 2;
            duration = duration > maxDuration ? maxDuration : duration;
            if (scroller != null) {
                scroller.startScroll(startX, 0, delta, 0, duration);
            }

            setCurrentScreen(toScreen);

            invalidate();

            if (screenListener != null && screenListener.get() != null) {
                getChildAt(currentScreen);
            }
        }
    }

    private void setCurrentScreen(int curScreen) {
        if (recycleViews) {
            // In recycle mode the visible screen is always the child at index 1, so the passed
            // index is ignored.
            this.currentScreen = 1;
        } else {
            this.currentScreen = curScreen;
        }
    }

    @Override
    public final void computeScroll()
    {
	    // Called while drawing. Each call moves the scroll to the animation's current point and
	    // posts another redraw until the Scroller finishes.
	    if( scroller.computeScrollOffset() )
        {
            scrollTo( scroller.getCurrX(), scroller.getCurrY() );
            postInvalidate();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        if (action == MotionEvent.ACTION_MOVE && touchState != ScrollMode.HORIZONTAL) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Mostly vertical movement is left to the children. lastX is not updated here, so
                // the horizontal distance below is measured from the down point.
                if (Math.abs(x - lastX) < Math.abs(y - lastY)) {
                    return false;
                }

                final int xDiff = (int) Math.abs(lastX - x);
                if (xDiff >= touchSlop) {
                    touchState = ScrollMode.VERTICAL;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;

                // A touch that lands while a snap animation still runs is claimed at once, so
                // onTouchEvent can stop the animation.
                touchState = !scroller.isFinished()
                        ? ScrollMode.VERTICAL : ScrollMode.HORIZONTAL;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = ScrollMode.HORIZONTAL;
                break;
            default:
                break;
        }

        return touchState != ScrollMode.HORIZONTAL;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int count = getChildCount();
        int childLeft = 0;
        for (int i = 0; i < count; ++i) 
        {
            View child = getChildAt(i);
            // Gone children take no width, so the following children shift left.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            child.layout(childLeft, 0, childLeft + childWidth,
                    child.getMeasuredHeight());
            childLeft += childWidth;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Both dimensions must be EXACTLY because screen positions are multiples of the given
        // width. Each child is measured with the same specs, so every child is one full screen.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "ScrollLayout only can run at EXACTLY mode!");
        } else {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.EXACTLY) {
                throw new IllegalStateException(
                        "ScrollLayout only can run at EXACTLY mode!");
            } else {
                int count = getChildCount();

                for (int i = 0; i < count; ++i) {
                    getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                }

                // Re-aligning the scroll on each measure keeps the current screen in view after a
                // size change.
                scrollTo(currentScreen * width, 0);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                final int deltaX = (int) (lastX - x);
                lastX = x;
                lastY = y;

                // Dragging right on the first screen or left on the last clears the velocity, so
                // the release will not fling past the edge. With bounce disabled, the drag there
                // does not scroll at all.
                if ((deltaX < 0 && currentScreen == 0) ||
                        (deltaX > 0 && currentScreen == getChildCount() - 1)) {
                    // if on edge, we need to reset the velocity tracker
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }

                    if (!bounceEnabled) {
                        return true;
                    }
                }

                scrollBy(deltaX, 0);
                break;

            case MotionEvent.ACTION_UP:
                final VelocityTracker vt = velocityTracker;
                vt.computeCurrentVelocity(1000);
                final int velocityX = (int) vt.getXVelocity();

                // Positive velocity means the finger moved right, so the previous screen is shown.
                // A fling on the first or last screen falls through to the nearest-screen case.
                if (velocityX > minFlingVelocity && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -minFlingVelocity &&
                        currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    // Rounds to the nearest screen: width 1000 and scrollX 1600 give (1600 + 500)
                    // / 1000 = 2.
                    final int whichScreen = (getScrollX() + (getWidth() / 2)) / getWidth();
                    snapToScreen(whichScreen);
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                touchState = ScrollMode.HORIZONTAL;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                touchState = ScrollMode.HORIZONTAL;
                break;
            default:
                break;
        }

        return true;
    }
}
