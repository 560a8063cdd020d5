/*
 * A FrameLayout that can cut its children off from touch. While it is disabled, it intercepts
 * every touch event, so the events go to this layout and never reach a child.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ExtendedFrameLayout extends FrameLayout
{
    /**
     * Mirrors the flag passed to setEnabled. It starts true, so children receive touches by
     * default.
     */
    private boolean enabled = true;


    public ExtendedFrameLayout(Context aContext)
    {
        super(aContext);
    }

    public ExtendedFrameLayout(Context aContext, AttributeSet aAttrSet)
    {
        super(aContext, aAttrSet);
    }

    public ExtendedFrameLayout(Context aContext, AttributeSet aAttrSet, int defStyleAttr)
    {
        super(aContext, aAttrSet, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return !enabled;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }
}
