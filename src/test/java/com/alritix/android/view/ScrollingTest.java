/*
 * Drives scrolling views with synthetic gestures and controlled main-looper time, then checks
 * where each view came to rest. drag builds one gesture along a single axis with the other
 * coordinate fixed at 50, and it draws the view between moves. After a gesture, the tests advance
 * the paused main looper with idle, idleFor or runOneTask, and they call computeScroll to finish a
 * scroller. The gallery test waits in real time while idling the looper, because its pages turn on
 * a timer. Wheel acts as its own adapter and keeps every item view it hands out, so a test can
 * count how many are attached.
 */
package com.alritix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alritix.android.DrawableIds;
import com.alritix.android.view.gallery.GalleryView;
import com.alritix.android.view.wheel.WheelView;
import com.alritix.android.view.wheel.WheelViewAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** ScrollLayout, GalleryView and WheelView driven by touches and time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollingTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The main looper is paused, so nothing posted to it runs until the test advances it.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    /** A finger pressed at from, moved to each x or y in steps ms apart, lifted after rest ms. */
    private static void drag(View view, boolean vertical, float from, int step, int rest, float... to) {
        // start is the down time that every event of the gesture shares. t advances by step for
        // each move.
        long t = SystemClock.uptimeMillis(), start = t;
        float last = from;
        view.dispatchTouchEvent(event(start, t, MotionEvent.ACTION_DOWN, from, vertical));
        for (float p : to) {
            view.dispatchTouchEvent(event(start, t += step, MotionEvent.ACTION_MOVE, last = p, vertical));
            // A draw after each move lets the view do its drawing-time work between events, as a
            // frame would.
            view.draw(new Canvas());
        }
        // The UP repeats the last position, stamped rest ms after the final move. A long rest
        // therefore ends the gesture with the finger held still.
        view.dispatchTouchEvent(event(start, t + rest, MotionEvent.ACTION_UP, last, vertical));
    }

    private static MotionEvent event(long down, long time, int action, float p, boolean vertical) {
        // A vertical gesture puts p on y and fixes x at 50. A horizontal gesture does the
        // opposite.
        return MotionEvent.obtain(down, time, action, vertical ? 50 : p, vertical ? p : 50, 0);
    }

    @Test
    public void scrollLayoutFlingsOneScreenSnapsSlowDragsAndWantsExactSpecs() {
        // Three plain children, one screen each, so screen n starts at scrollX = 100n.
        ScrollLayout layout = new ScrollLayout(ctx, null);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(ctx));
        }
        layout.measure(exactly(100), exactly(100));
        layout.layout(0, 0, 100, 100);
        // a short fast fling to the left moves a whole screen
        drag(layout, false, 80, 10, 0, 70, 60);
        // Advances looper time, then computeScroll applies the scroller's position at the end of
        // that time.
        main.idleFor(Duration.ofSeconds(1));
        layout.computeScroll();
        assertEquals(100, layout.getScrollX());
        // a slow drag past half a screen snaps to the nearest, the next
        drag(layout, false, 90, 500, 500, 70, 50, 30, 20);
        main.idleFor(Duration.ofSeconds(1));
        layout.computeScroll();
        assertEquals(200, layout.getScrollX());

        // Only EXACTLY specs are accepted. An AT_MOST width or an UNSPECIFIED height throws.
        assertThrows(IllegalStateException.class, () -> layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST), exactly(100)));
        assertThrows(IllegalStateException.class, () -> layout.measure(exactly(100), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)));
    }

    // a tap that wobbles a few pixels, under the touch slop, stays the child's click
    @Test
    public void scrollLayoutLeavesAShakyTapToItsChild() {
        // A real activity attaches the layout to a window, so the tap goes through normal
        // dispatch.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollLayout layout = new ScrollLayout(activity, null);
        View child = new View(activity);
        int[] clicks = {0};
        child.setOnClickListener(v -> clicks[0]++);
        layout.addView(child);
        activity.setContentView(layout);
        // Runs the layout pass that attaching the view scheduled.
        main.idle();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 58, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 58, 50, 0));
        // A released tap posts its click to the main looper, so the click is counted only after
        // idling.
        main.idle();
        assertEquals(1, clicks[0]);
    }

    /**
     * Returns the index of the first dot whose drawable came from DrawableIds.pageSelected, or −1
     * if none did. It relies on Robolectric recording the resource id a drawable was created from.
     */
    private static int selectedDot(ViewGroup pageControl) {
        for (int i = 0; i < pageControl.getChildCount(); i++) {
            if (shadowOf(((ImageView) pageControl.getChildAt(i)).getDrawable()).getCreatedFromResId() == DrawableIds.pageSelected) {
                return i;
            }
        }
        return -1;
    }

    private void waitForPage(ViewPager pager, int page) throws InterruptedException {
        // Polls for up to 160 × 50 ms = 8 s, idling the looper each round so that a page change
        // the timer posted can run. It asserts the page once the loop ends, whether the loop ended
        // by success or by timeout.
        for (int i = 0; i < 160 && pager.getCurrentItem() != page; i++) {
            Thread.sleep(50); // the gallery's timer turns pages every five seconds
            main.idle();
        }
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void galleryPageControlFollowsThePagerWhichTurnsByItself() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryView gallery = new GalleryView(activity, null);
        activity.setContentView(gallery);
        ViewPager pager = GalleryView.getPager(gallery);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Lets the gallery react to the new adapter, which gives it three dots.
        main.idle();
        PageControl dots = gallery.findViewById(999);
        assertEquals(3, dots.getChildCount());
        assertEquals(0, selectedDot(dots));
        // The dots follow setCurrentItem at once, with no idling needed.
        pager.setCurrentItem(2);
        assertEquals(2, selectedDot(dots));

        // From page 2 the timer wraps around to 0 and then moves on to 1.
        waitForPage(pager, 0);
        assertEquals(0, selectedDot(dots));
        waitForPage(pager, 1);
        assertEquals(1, selectedDot(dots));
        ((ViewGroup) gallery.getParent()).removeView(gallery); // stops the timer
    }

    /** Its item views, each 100 px tall, and whether the wheel reported a scroll's end. */
    private static class Wheel extends WheelView implements WheelViewAdapter {
        /**
         * Every view this adapter handed out, whether it is attached or not.
         */
        final List<View> made = new ArrayList<>();
        /**
         * How many times the wheel reported that a scroll had finished.
         */
        int finished;

        Wheel(Context context) {
            super(context);
        }

        @Override
        public int getItemsCount() {
            return 20;
        }

        @Override
        public View getItemView() {
            View item = new View(getContext());
            // A minimum height of 100 makes each item 100 px tall when it is measured.
            item.setMinimumHeight(100);
            made.add(item);
            return item;
        }

        @Override
        public View getEmptyView() {
            return getItemView();
        }

        @Override
        protected void notifyScrollingFinished() {
            finished++;
        }

        /**
         * Counts the made views that currently have a parent, meaning those the wheel holds for
         * display.
         */
        int shown() {
            int n = 0;
            for (View item : made) {
                n += item.getParent() != null ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void wheelDragMovesTheCurrentItemReleaseJustifiesAndOnlyVisibleItemsAreKept() {
        Wheel wheel = new Wheel(ctx);
        wheel.setViewAdapter(wheel);
        wheel.measure(exactly(100), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // With an unspecified height the wheel asks for 500 px, the height of five 100 px items.
        assertEquals(500, wheel.getMeasuredHeight());
        wheel.layout(0, 0, 100, 500);
        // The first draw builds the visible items. shown keeps their count for comparison after
        // the scroll.
        wheel.draw(new Canvas());
        int shown = wheel.shown();

        // up by 5.3 items, slowly
        drag(wheel, true, 450, 200, 500, 400, 350, 300, 250, 200, 150, 100, 50, 0, -50, -80);
        // During the drag the whole items passed set the current item: 5, with 0.3 of an item left
        // over.
        assertEquals(5, wheel.getCurrentItem());
        // a finger on another wheel leaves this one's settling alone
        Wheel other = new Wheel(ctx);
        other.setViewAdapter(other);
        other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Runs the posted work one task at a time, moving the clock 20 ms before each task. It
        // stops once the looper is idle or after 200 tasks.
        for (int i = 0; i < 200 && !main.isIdle(); i++) {
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 20);
            main.runOneTask();
        }
        assertEquals(1, wheel.finished);
        // Settling takes back the leftover 0.3 instead of rounding on, so the current item stays
        // at 5.
        assertEquals(5, wheel.getCurrentItem());
        wheel.draw(new Canvas());
        // After settling, the wheel holds the same number of views as before the scroll, so the
        // views of items that scrolled away were detached.
        assertEquals(shown, wheel.shown());
        assertTrue(wheel.made.size() < shown + 5); // five items came in, not all on new views
    }
}
