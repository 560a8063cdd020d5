/*
 * Queues item views removed from a wheel's LinearLayout so they can be reused. Recycled views are
 * those for real adapter positions, or for any position on a cyclic wheel; garbage views are those
 * for out-of-range positions otherwise. Both queues are first-in first-out and are created on
 * first use, and clearAll empties them.
 */
package com.alritix.android.view.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public final class ViewRecycler {
    private final WheelView wheel;
    private List<View> recycledViews, garbageViews;

    public ViewRecycler(WheelView wheel) {
        super();
        this.wheel = wheel;
    }

    private static View popView(List<View> list) {
        if (list != null && list.size() > 0) {
            View view = list.get(0);
            list.remove(0);
            return view;
        }
        return null;
    }

    /**
     * Lists are created lazily, so the caller must store the returned list.
     */
    private static List<View> pushView(View view, List<View> list) {
        List<View> theList = list;
        if (theList == null)
            theList = new LinkedList<View>();
        theList.add(view);
        return theList;
    }


    public final int recycleItems(LinearLayout layout, int firstItem, ItemRange range) {
        int index = firstItem;
        int i = 0;
        // Removing a child shifts the next one into slot i, so i only advances for kept children
        // while index advances on every pass. Example: firstItem is 3, the children hold items 3
        // to 6, and the range is 4 to 5. Item 3 is removed at slot 0, so firstItem becomes 4;
        // items 4 and 5 stay; item 6 is removed from slot 2. The result is 4.
        while (i < layout.getChildCount()) {
            if (!range.contains(index)) {
                View view = layout.getChildAt(i);
                WheelViewAdapter adapter = wheel.getViewAdapter();
                if(adapter == null)
                    throw new NullPointerException();
                int count = adapter.getItemsCount();
                if (!(index < 0 || index >= count) || wheel.isCyclic()) {
                    recycledViews = pushView(view, recycledViews);
                } else {
                    garbageViews = pushView(view, garbageViews);
                }
                layout.removeViewAt(i);
                if (i == 0) { // first item
                    firstItem++;
                }
            } else {
                i++;
            }
            index++;
        }
        return firstItem;
    }

    public View getRecycledView() {
        return popView(this.recycledViews);
    }

    public View getGarbageView() {
        return popView(this.garbageViews);
    }

    public void clearAll() {
        if (recycledViews != null) {
            if (recycledViews == null)
                throw new NullPointerException();
            recycledViews.clear();
        }
        if (garbageViews != null) {
            if (garbageViews == null)
                throw new NullPointerException();
            garbageViews.clear();
        }
    }
}
