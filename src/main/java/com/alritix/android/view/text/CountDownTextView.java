/*
 * TextView subclass created from layout attributes, holding a format field set to "%s";
 * construction passes straight to TextView.
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒數計時文字
 */
public final class CountDownTextView extends TextView
{
    private String format = "%s";


    public CountDownTextView(final Context aContext, final AttributeSet aAttrs)
    {
        super(aContext, aAttrs);
    }
}
