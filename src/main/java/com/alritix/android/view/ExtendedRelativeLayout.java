/*
 * A RelativeLayout that keeps its own enabled flag and, while that flag is false, intercepts all
 * touch events so none reach its children.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ExtendedRelativeLayout extends RelativeLayout
{
    private boolean enabled = true;


    public ExtendedRelativeLayout(Context aContext, AttributeSet aAttrSet)
    {
        super(aContext, aAttrSet);
    }

    public ExtendedRelativeLayout(Context aContext, AttributeSet aAttrSet, int defStyleAttr)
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
        // The superclass call keeps the view's own enabled state in step with the local flag that
        // onInterceptTouchEvent reads.
        super.setEnabled(enabled);
        this.enabled = enabled;
    }
}
