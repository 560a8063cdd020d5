/*
 * EditText whose constructors read a maximum length from styled attributes, install it as the only
 * input filter and keep the value in maxLength.
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alritix.android.StyleableIds;

/**
 * Extended EditText
 * 可設定最大字數限制
 */
public final class ExtendedEditText extends EditText
{
    private int maxLength;


    public ExtendedEditText(final Context aContext, final AttributeSet aAttrSet)
    {
        super(aContext, aAttrSet);
        applyAttributes(aContext, aAttrSet);
    }


    public ExtendedEditText(final Context aContext, final AttributeSet aAttrSet, final int aDefStyle)
    {
        super(aContext, aAttrSet, aDefStyle);
        applyAttributes(aContext, aAttrSet);
    }


    private void applyAttributes(final Context aContext, final AttributeSet aAttrs)
    {
        // The limit is read from the checkAttrs array at index gravityStart. With no value set it
        // is 9999, so input is capped at 9999 characters.
        TypedArray a = aContext.obtainStyledAttributes(aAttrs, StyleableIds.checkAttrs);
        int max = a.getInteger(StyleableIds.gravityStart, 9999);
        this.setFilters(new InputFilter[] {new InputFilter.LengthFilter(max)});
        this.maxLength = max;
        a.recycle();
    }
}
