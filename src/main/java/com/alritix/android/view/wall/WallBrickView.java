/*
 * RelativeLayout that reads a column count and a row count from layout attributes when constructed
 * and exposes them through read-only getters.
 */
package com.alritix.android.view.wall;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alritix.android.StyleableIds;

/**
 * 牆壁砌磚區塊
 */
public class WallBrickView extends RelativeLayout
{
    private int columns;
    private int rows;

    
    public WallBrickView(final Context aContext, final AttributeSet aAttrs)
    {
        super(aContext, aAttrs);
        readAttributes(aContext, aAttrs);
    }


    public WallBrickView(final Context aContext, final AttributeSet aAttrs, final int defStyle)
    {
        super(aContext, aAttrs, defStyle);
        readAttributes(aContext, aAttrs);
    }


    private void readAttributes(final Context aContext, final AttributeSet aAttrs)
    {
        // Both counts come from the indicatorAttrs array and default to 1 when unset. They are
        // only assigned here, so they keep their construction values.
        TypedArray a = aContext.obtainStyledAttributes(aAttrs, StyleableIds.indicatorAttrs);
        this.columns = a.getInteger(StyleableIds.columns, 1);
        this.rows = a.getInteger(StyleableIds.rows, 1);

        a.recycle();
    }


    public final int getColumns()
    {
        return this.columns;
    }


    public final int getRows()
    {
        return this.rows;
    }
}
