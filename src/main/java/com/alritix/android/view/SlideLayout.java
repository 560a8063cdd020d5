/*
 * A FrameLayout subclass whose constructor only forwards the context and attributes to its parent.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class SlideLayout
    extends FrameLayout
{
    /**
     * Starts as MotionEvent.INVALID_POINTER_ID, meaning no pointer is being tracked.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private View slideView = null;
    /**
     * Holds one of the EdgeMode values and starts at START.
     */
    private int state = EdgeMode.START;
	private int offset = 0;
	

    public SlideLayout(Context aContext, AttributeSet aAttrSet)
    {
        super(aContext, aAttrSet);
    }
}
