/*
 * A LinearLayout whose setEnabled(false) also blocks touch to its children, by intercepting every
 * event while the stored flag is false.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ExtendedLinearLayout extends LinearLayout
{
    private boolean enabled = true;


    public ExtendedLinearLayout(Context aContext, AttributeSet aAttrSet)
    {
        super(aContext, aAttrSet);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning true takes the gesture away from the children, and this happens only while the
        // layout is disabled.
        return !enabled;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }
}
