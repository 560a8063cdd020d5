/*
 * Shows a vertical, scrollable wheel of adapter views, one of which is the current item. A
 * WheelScroller turns touches into deltas, which reach doScroll through the static accessors the
 * scroll listener uses. doScroll moves currentItem by whole item heights and keeps the remainder
 * in scrollingOffset. On each draw, rebuildItems fits the detached itemsLayout to the indices
 * around the current item, taking views from the ViewRecycler and giving them back. onDraw then
 * shifts the layout so the current item lands in the middle. invalidateWheel(true) resets the
 * recycler, the cached item height and the offset.
 */
package com.alritix.android.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Vertical wheel. The current item is drawn centred; items from the adapter sit in a detached
 * vertical LinearLayout that is measured, laid out and drawn by this view.
 */
public class WheelView extends View {
    /**
     * Also serves as the divisor in getItemHeight until a child has been measured.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;

    private final LinearLayout itemsLayout;
    private final ViewRecycler recycle = new ViewRecycler(this);
    private final WheelDataObserver dataObserver = new WheelDataObserver(this);
    private final WheelScroller scroller;

    private WheelViewAdapter viewAdapter;
    /**
     * Stays within 0..count-1 whenever the adapter has items: setCurrentItem, doScroll and
     * invalidateWheel all wrap or clamp it.
     */
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean cyclic = false;

    /**
     * Item index of the first child of itemsLayout.
     */
    private int firstItem;
    /**
     * Cached from the first measured child; 0 until known.
     */
    private int itemHeight = 0;

    // Scrolling
    private boolean scrollingPerformed;
    /**
     * Pixels by which the items are shifted from rest; positive moves them down. doScroll keeps it
     * under one item height in size, except at the ends of a wheel that is not cyclic.
     */
    private int scrollingOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new WheelScroller(context, new WheelViewScrollListener(this));
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * WheelViewAdapter has no observer registration, so the data observer is registered only on
     * adapters that are also android.widget.Adapter.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregister from the old adapter first, so it stops notifying this wheel once it is
        // replaced.
        if (viewAdapter instanceof Adapter) {
            ((Adapter) viewAdapter).unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter instanceof Adapter) {
            ((Adapter) viewAdapter).registerDataSetObserver(dataObserver);
        }
        // Caches are cleared because the pooled views were made by the previous adapter.
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Wraps the index when cyclic, clamps it otherwise. Ignored without items.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (cyclic) {
            // Java's % keeps the sign, so the extra +count is needed: with 5 items, -1 becomes (-1
            // + 5) % 5 = 4.
            index = (index % count + count) % count;
        } else {
            // With 5 items, 7 becomes 4 and -2 becomes 0.
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index != currentItem) {
            // The old offset was measured from the previous item, so it is dropped.
            scrollingOffset = 0;
            currentItem = index;
            invalidate();
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /**
     * Drops all views, since the recycler sorts them by whether the wheel is cyclic.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateWheel(true);
    }

    /**
     * Sets how many items tall the wheel measures itself.
     */
    public void setVisibleItems(int count) {
        // Zero or a negative count becomes 1, which keeps the divisor in getItemHeight nonzero.
        visibleItems = Math.max(1, count);
        // onMeasure reads visibleItems, so the view must be measured again.
        requestLayout();
    }

    /**
     * true drops every item view, pooled or shown; false moves the shown views into the recycler's
     * pools, to be reused on the next draw.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycle.clearAll();
            itemsLayout.removeAllViews();
            // Forces getItemHeight to read the height from the next first child.
            itemHeight = 0;
            scrollingOffset = 0;
            requestLayout();
        } else if (viewAdapter != null) {
            // Keeps firstItem in step with whatever children the recycler leaves in the layout.
            firstItem = recycle.recycleItems(itemsLayout, firstItem, new ItemRange());
        }
        // Handles data that shrank: if the count drops to 3 while the current item is 5, it
        // becomes 2; with no items it becomes 0.
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        invalidate();
    }

    /**
     * Called by the scroll listener when a scroll starts; nothing to do here.
     */
    protected void notifyScrollingStarted() {
    }

    /**
     * Called by the scroll listener when a scroll ends; nothing to do here.
     */
    protected void notifyScrollingFinished() {
    }

    /**
     * Falls back to an even share of the height until a child has been measured.
     */
    private int getItemHeight() {
        // The height is cached only once it is nonzero, so a child measured 0 high is read again
        // on the next call.
        if (itemHeight == 0 && itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        // Fallback example: a 500-pixel view showing 5 items gives 100. The result is 0 while the
        // view itself has no height.
        return itemHeight != 0 ? itemHeight : getHeight() / visibleItems;
    }

    /**
     * Items that cover the view at the current offset, plus one on each side. Before the height
     * is known, visibleItems centred on the current item.
     */
    private ItemRange getItemsRange() {
        int height = getHeight();
        int ih = getItemHeight();
        if (ih == 0 || height == 0) {
            // The arguments are the first index and the count: current item 4 with 5 visible
            // starts at 2 and holds five items.
            return new ItemRange(currentItem - visibleItems / 2, visibleItems);
        }
        // Example: height 500, item height 100, offset 0 give center 200, above 3, below 4, so
        // there are 8 items from current-3. An offset of 30 gives above 3 and below 3, so 7 items.
        int center = (height - ih) / 2;
        int above = Math.max(0, (center + scrollingOffset) / ih + 1);
        int below = Math.max(0, (height - center - scrollingOffset) / ih + 1);
        return new ItemRange(currentItem - above, above + below + 1);
    }

    /**
     * Fits itemsLayout to the visible range. Returns true if a view was added or removed.
     */
    private boolean rebuildItems() {
        if (viewAdapter == null) {
            return false;
        }
        ItemRange range = getItemsRange();
        int oldFirst = firstItem;
        int oldCount = itemsLayout.getChildCount();
        // The recycler takes out children that fall outside the range and returns the index of the
        // first one it keeps.
        firstItem = recycle.recycleItems(itemsLayout, firstItem, range);
        if (itemsLayout.getChildCount() == 0) {
            // Once every child is gone, firstItem restarts at the range start, so the loop below
            // fills the whole range by appending.
            firstItem = range.getFirst();
        }
        // Kept children lie inside the range, so only its ends need filling.
        for (int i = firstItem - 1; i >= range.getFirst(); i--) {
            // The indices go downward and each view is inserted at the front, so the children end
            // up in ascending order.
            addItem(i, true);
        }
        firstItem = range.getFirst();
        // Appends after the kept children until the range's last index is reached.
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getLast(); i++) {
            addItem(i, false);
        }
        // Tells layoutItems whether itemsLayout has to be measured again.
        return firstItem != oldFirst || itemsLayout.getChildCount() != oldCount;
    }

    /**
     * Item views for real indices (all indices when cyclic), empty views for the rest; pooled
     * views first.
     */
    private void addItem(int index, boolean first) {
        // When the wheel is cyclic, every index counts as real, including negative ones and ones
        // past the count.
        boolean real = cyclic || (index >= 0 && index < viewAdapter.getItemsCount());
        // Item views and empty views come from separate pools, so a blank view never takes an
        // item's place.
        View view = real ? recycle.getRecycledView() : recycle.getGarbageView();
        if (view == null) {
            view = real ? viewAdapter.getItemView() : viewAdapter.getEmptyView();
        }
        // Index 0 puts the view at the front; -1 appends it at the end.
        itemsLayout.addView(view, first ? 0 : -1);
    }

    /**
     * Measures and lays out itemsLayout at the view's width when its children changed or force.
     */
    private void layoutItems(boolean force) {
        if (rebuildItems() || force) {
            // The width is exact, and the height is unspecified so the layout grows to the full
            // height of all its children.
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        }
    }

    /**
     * Width wraps the widest item; height is visibleItems item heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuild first so there are children to measure. At this point the height may still be 0,
        // which gives the range of visibleItems items.
        rebuildItems();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The first pass leaves both sides open, to learn the widest item.
        itemsLayout.measure(unspecified, unspecified);
        int width = resolveSize(Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth()),
                widthMeasureSpec);
        // The second pass uses the resolved width, so item heights are those of the width the
        // items will be drawn at.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
        // Example: item height 40 with 5 visible asks for 200, which resolveSize may then cut to
        // fit the spec.
        int height = resolveSize(Math.max(getItemHeight() * visibleItems, getSuggestedMinimumHeight()),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Forced, because the view's size may have changed even when no children did.
        layoutItems(true);
    }

    /**
     * Draws itemsLayout shifted so the current item is centred, moved by the scrolling offset.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null) {
            return;
        }
        layoutItems(false);
        int ih = getItemHeight();
        // Example: height 500, item height 100, current 4, first 1, offset 0 give top -100. Item 4
        // is child 3, which sits at 300 in the layout, so it is drawn at 200, the middle slot.
        int top = (getHeight() - ih) / 2 - (currentItem - firstItem) * ih + scrollingOffset;
        // save and restore keep the translation from reaching anything drawn after the items.
        canvas.save();
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Returning false lets touches on a disabled wheel, or on one without an adapter, go
            // to other views.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Stops a scrolling parent from taking over the drag while the wheel is moving.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    /**
     * Adds delta to the offset and moves the current item by one per whole item height in it,
     * keeping the remainder. Non-cyclic wheels stop at the ends and keep the whole offset there;
     * cyclic wheels wrap. Example: item height 100, current 4, offset 0, delta -250 give current
     * 6 and offset -50.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int ih = getItemHeight();
        int itemsCount = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // With no height or no items, the offset still grows but the current item stays put.
        if (ih == 0 || itemsCount == 0) {
            invalidate();
            return;
        }
        // Integer division truncates toward zero, so the remainder keeps the offset's sign: -250 /
        // 100 is -2.
        int count = scrollingOffset / ih;
        int pos = currentItem - count;
        if (cyclic) {
            pos = (pos % itemsCount + itemsCount) % itemsCount;
        } else if (pos < 0) {
            // Example at the top: current 1, offset 350, item height 100 give count 3 and pos -2.
            // This becomes count 1 and pos 0, which leaves an offset of 250.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            // At the bottom, count is cut to the steps that are left. With 5 items, current 3 and
            // count -4, count becomes -1 and pos becomes 4.
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        currentItem = pos;
        scrollingOffset -= count * ih;
        invalidate();
    }

    /**
     * Static accessors used by WheelViewScrollListener.
     */
    static void setScrollingPerformed(WheelView wheel, boolean performed) {
        wheel.scrollingPerformed = performed;
    }

    static boolean isScrollingPerformed(WheelView wheel) {
        return wheel.scrollingPerformed;
    }

    static void doScroll(WheelView wheel, int delta) {
        wheel.doScroll(delta);
    }

    static int getScrollingOffset(WheelView wheel) {
        return wheel.scrollingOffset;
    }

    static void setScrollingOffset(WheelView wheel, int offset) {
        wheel.scrollingOffset = offset;
    }

    static WheelScroller getScroller(WheelView wheel) {
        return wheel.scroller;
    }
}
