/*
 * Shows a centred horizontal row of page-indicator images: the current page uses the selected
 * drawable and the rest use the unselected one. setPageCount rebuilds the row only when the count
 * changes, then selects page 0 and sets visibility. setCurrentPage swaps the two drawables between
 * the old page and the new one. Visibility depends on hideIfSingle, which only applyVisibility
 * turns on; from then on a single page leaves the control invisible but still taking up its space.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritix.android.DrawableIds;
import com.alritix.android.app.AppUtils;

import java.util.ArrayList;

public final class PageControl extends LinearLayout
{
    private ArrayList<ImageView> pages;
    private int currentPage;
    private int spacing;
    private int selectedImageRes;
    private int unselectedImageRes;
    private boolean hideIfSingle;


    public PageControl(Context aContext, AttributeSet aAttrs)
    {
        super(aContext, aAttrs);
        initView(aContext);
    }

    public PageControl(Context aContext, int pageCount)
    {
        super(aContext);
        initView(aContext);
        setPageCount(pageCount);
    }

    public PageControl(Context aContext)
    {
        this(aContext, 0);
    }


    private final void initView(Context aContext)
    {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // -1 means no page is selected yet, so the first setCurrentPage has no previous image to
        // reset.
        currentPage = -1;
        spacing = AppUtils.dpToPx(aContext, 6F);
        selectedImageRes = DrawableIds.pageSelected;
        unselectedImageRes = DrawableIds.pageUnselected;
        pages = new ArrayList<>();
    }

    public final int getPageCount()
    {
        return pages.size();
    }

    public final void setCurrentPage(int page)
    {
        // Out-of-range pages are ignored and leave the selection unchanged; with an empty row
        // every page is out of range.
        if (page >= 0 && page < pages.size())
        {
            if (currentPage >= 0 && currentPage < pages.size())
            {
                pages.get(currentPage).setImageResource(unselectedImageRes);
            }
            pages.get(page).setImageResource(selectedImageRes);
            currentPage = page;
        }
    }

    public final void applyVisibility()
    {
        // A single page keeps its space but shows no dot.
        // This also makes later setPageCount calls apply the same rule.
        int visibility = View.INVISIBLE;
        hideIfSingle = true;
        if (pages.size() != 1)
        {
            visibility = View.VISIBLE;
        }
        setVisibility(visibility);
    }

    public final void setPageCount(int pageCount)
    {
        // A count of zero or less changes nothing, not even the selection or the visibility.
        if (pageCount > 0)
        {
            if (pageCount != pages.size())
            {
                removeAllViews();
                pages.clear();
                // For pageCount 3, images 0 and 1 get a right padding of spacing and image 2 gets
                // 3, so the wide gaps fall only between images.
                int j = 0;
                while (j < pageCount) 
                {
                    ImageView imageview = new ImageView(getContext());
                    imageview.setImageResource(unselectedImageRes);
                    // every indicator except the last one gets extra spacing on its right
                    imageview.setPadding(3, 3, j < pageCount - 1 ? spacing : 3, 3);
                    addView(imageview);
                    pages.add(imageview);
                    j++;
                }
            }
            // Runs even when the count is unchanged, so calling setPageCount again resets the
            // selection to the first page.
            setCurrentPage(0);
            int visibility;
            if (hideIfSingle)
            {
                if (pages.size() == 1)
                {
                    visibility = View.INVISIBLE;
                } else
                {
                    visibility = View.VISIBLE;
                }
            } else
            {
                visibility = View.VISIBLE;
            }
            setVisibility(visibility);
        }
    }

}
