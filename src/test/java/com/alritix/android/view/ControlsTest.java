/*
 * Unit tests for custom views built on a plain Application. Each test builds its controls
 * directly, feeds them calls, touches or JSON, and reads back the drawable resources, drawn text
 * positions, touch delivery or geometry results. The helpers turn view state into values that are
 * easy to compare: dots as a string, marquee frames as x positions, and segment backgrounds as
 * resource ids.
 */
package com.alritix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alritix.android.DrawableIds;
import com.alritix.android.SegmentDrawableIds;
import com.alritix.android.view.adapter.ItemAdapter;
import com.alritix.android.view.adapter.ShareItem;
import com.alritix.android.view.polygon.Polygon;
import com.alritix.android.view.polygon.PolygonMark;
import com.alritix.android.view.text.ExtendedEditText;
import com.alritix.android.view.text.MarqueeTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** PageControl, MarqueeTextView, ItemAdapter, SegmentedRadioGroup, the Extended* views, Polygon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControlsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The dots as text: o selected, . not. */
    private static String dots(PageControl pc) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < pc.getChildCount(); i++) {
            s.append(shadowOf(((ImageView) pc.getChildAt(i)).getDrawable()).getCreatedFromResId() == DrawableIds.pageSelected ? 'o' : '.');
        }
        return s.toString();
    }

    @Test
    public void pageControlBuildsDotsAndMovesTheSelection() {
        PageControl pc = new PageControl(ctx);
        // Three dots are built with the first one selected.
        pc.setPageCount(3);
        assertEquals("o..", dots(pc));
        pc.setCurrentPage(2);
        // Pages 3 and -1 are out of range for three pages and are ignored, so page 2 stays
        // selected.
        pc.setCurrentPage(3);
        pc.setCurrentPage(-1);
        assertEquals("..o", dots(pc));
        // a rebuild to fewer pages while the last was selected
        pc.setPageCount(2);
        // Rebuilding to fewer pages moves the selection back to the first dot.
        assertEquals("o.", dots(pc));
        pc.setPageCount(1);
        // One page alone does not hide the control. Only applyVisibility hides it, and a later
        // count of 2 shows it again.
        assertEquals(View.VISIBLE, pc.getVisibility());
        pc.applyVisibility();
        assertEquals(View.INVISIBLE, pc.getVisibility());
        pc.setPageCount(2);
        assertEquals(View.VISIBLE, pc.getVisibility());
    }

    /** Where each frame draws the text. */
    private static List<Float> frames(View view, int count) {
        List<Float> xs = new ArrayList<>();
        // Each draw adds the x of every drawText call. No other drawing is recorded.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                xs.add(x);
            }
        };
        for (int i = 0; i < count; i++) {
            view.draw(canvas);
        }
        return xs;
    }

    private MarqueeTextView marquee() {
        MarqueeTextView m = new MarqueeTextView(ctx);
        m.setId(7);
        // The view is laid out 300 wide before setupMarquee, so the marquee starts from that
        // width.
        m.setText("Now showing");
        m.layout(0, 0, 300, 40);
        m.setupMarquee(null);
        return m;
    }

    @Test
    public void marqueeSlidesFromTheRightEdgeWrapsAndRestoresItsState() {
        MarqueeTextView m = marquee();
        float textWidth = m.getPaint().measureText("Now showing");
        // The text moves 1.2 per frame and must travel 300 plus its width before it wraps. With a
        // width of 60 that is 360 / 1.2 = 300 frames, and the extra 2 frames reach past the wrap.
        List<Float> xs = frames(m, (int) ((300 + textWidth) / 1.2F) + 2);
        assertEquals(300F, xs.get(0), 0.01F);
        int wrap = 1;
        // Finds the first frame whose x did not drop, which is the frame after the wrap.
        while (xs.get(wrap) < xs.get(wrap - 1)) {
            wrap++;
        }
        // the text has just left on the left when it enters again on the right
        assertEquals(-textWidth, xs.get(wrap - 1), 1.2F);
        assertEquals(300F, xs.get(wrap), 0.01F);

        // Moves the marquee part way along, then saves it. next is where this marquee draws on its
        // following frame.
        frames(m, 40);
        SparseArray<Parcelable> states = new SparseArray<>();
        m.saveHierarchyState(states);
        float next = frames(m, 1).get(0);
        // through a parcel, as the system keeps it
        Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray("views", states);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The parcel is rewound to the start before it is read back.
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        MarqueeTextView restored = marquee();
        restored.restoreHierarchyState(read.getSparseParcelableArray("views"));
        List<Float> after = frames(restored, 2);
        // The restored marquee resumes at the same place and keeps the 1.2 step.
        assertEquals(next, after.get(0), 0.01F);
        assertEquals(next - 1.2F, after.get(1), 0.01F);

        // a marquee saved before it ran restores as stopped
        MarqueeTextView unset = new MarqueeTextView(ctx);
        // The same id 7 makes its saved state replace the earlier entry in states.
        unset.setId(7);
        unset.saveHierarchyState(states);
        MarqueeTextView stopped = marquee();
        stopped.restoreHierarchyState(states);
        // Two successive frames draw at the same x, so the marquee does not move.
        assertEquals(frames(stopped, 2).get(0), frames(stopped, 1).get(0), 0F);
    }

    @Test
    public void itemAdapterBindsEachItemAtItsPositionOnce() {
        ItemAdapter<ShareItem> adapter = new ItemAdapter<>(ctx);
        // The third item repeats the key "sms" and is not added, so the count stays 2.
        adapter.addItem(new ShareItem("sms", "SMS"));
        adapter.addItem(new ShareItem("line", "LINE"));
        adapter.addItem(new ShareItem("sms", "SMS again"));
        assertEquals(2, adapter.getCount());
        FrameLayout parent = new FrameLayout(ctx);
        TextView row = (TextView) adapter.getView(1, null, parent);
        assertEquals("LINE", row.getText().toString());
        // Passing the row back as the convert view reuses it and rebinds it to position 0.
        assertEquals(row, adapter.getView(0, row, parent));
        assertEquals("SMS", row.getText().toString());
        // Position 2 is past the end and gives null.
        assertNull(adapter.getView(2, null, parent));
    }

    /**
     * The test's own orientation codes, mapped to the group's constants in segments().
     */
    private static final int H = 0, V = 1;

    private SegmentedRadioGroup segments(int orientation, int count) {
        SegmentedRadioGroup group = new SegmentedRadioGroup(ctx, Robolectric.buildAttributeSet().build());
        group.setOrientation(orientation == H ? SegmentedRadioGroup.HORIZONTAL : SegmentedRadioGroup.VERTICAL);
        for (int i = 0; i < count; i++) {
            group.addView(new RadioButton(ctx));
        }
        group.onFinishInflate(); // as the inflater does once the children are in
        ((RadioButton) group.getChildAt(count - 1)).setChecked(true);
        return group;
    }

    /** The resource each segment shows now. */
    private static List<Integer> shapes(ViewGroup group) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // getCurrent returns the drawable for the segment's present state, which differs
            // between checked and unchecked.
            ids.add(shadowOf(group.getChildAt(i).getBackground().getCurrent()).getCreatedFromResId());
        }
        return ids;
    }

    @Test
    public void segmentsAreStyledByPlaceAndTheCheckedOneFilled() {
        SegmentedRadioGroup row = segments(H, 3);
        // Horizontal shapes follow position: a first stroke, a middle stroke, and a last one
        // filled because it is checked.
        assertEquals(List.of(SegmentDrawableIds.firstStrokeH, SegmentDrawableIds.middleStrokeH, SegmentDrawableIds.lastFillH), shapes(row));
        ((RadioButton) row.getChildAt(1)).setChecked(true);
        // Checking the middle one moves the fill to it and turns the last one back into a stroke.
        assertEquals(List.of(SegmentDrawableIds.firstStrokeH, SegmentDrawableIds.middleFill, SegmentDrawableIds.lastStrokeH), shapes(row));
        // The checked segment's text is white.
        assertEquals(0xFFFFFFFF, ((RadioButton) row.getChildAt(1)).getCurrentTextColor());
        // Two vertical segments use the vertical first and last shapes, and a lone segment uses
        // the single shape.
        assertEquals(List.of(SegmentDrawableIds.firstStrokeV, SegmentDrawableIds.lastFillV), shapes(segments(V, 2)));
        assertEquals(List.of(SegmentDrawableIds.singleFill), shapes(segments(H, 1)));
    }

    private static boolean touches(ViewGroup layout) {
        View child = layout.getChildAt(0);
        boolean[] touched = {false};
        child.setOnTouchListener((v, e) -> touched[0] = true);
        // Measures and lays out the layout at exactly 100 by 100, so the touch at 50,50 falls in
        // its centre.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0);
        layout.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0);
        layout.dispatchTouchEvent(up);
        return touched[0];
    }

    @Test
    public void disabledLayoutsKeepTouchesFromTheirChildrenAndEditTextIsCapped() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        ViewGroup[] layouts = {new ExtendedFrameLayout(ctx), new ExtendedLinearLayout(ctx, attrs),
                new ExtendedRelativeLayout(ctx, attrs), new ExtendedTableLayout(ctx, attrs), new ExtendedAbsoluteLayout(ctx, attrs)};
        for (ViewGroup layout : layouts) {
            layout.addView(new View(ctx));
            String name = layout.getClass().getSimpleName();
            // An enabled layout passes the touch to its child, a disabled one keeps it, and
            // enabling it again restores delivery.
            assertTrue(name + " enabled", touches(layout));
            layout.setEnabled(false);
            assertFalse(name + " disabled", touches(layout));
            layout.setEnabled(true);
            assertTrue(name + " enabled again", touches(layout));
        }

        ExtendedEditText edit = new ExtendedEditText(ctx, attrs);
        edit.setText("x".repeat(10000));
        // 10000 characters are cut to 9999.
        assertEquals(9999, edit.getText().length());
    }

    @Test
    public void polygonsReadFromJsonAnswerHitsAndCentres() {
        // The JSON gives a red colour, a right triangle with corners (0,0), (4,0) and (4,2), and
        // one blue mark at (100,100). It has no title position.
        Polygon p = new Gson().fromJson("{\"title_info\":{\"title\":\"Hall 1\"},\"color\":{\"value\":-65536},"
                + "\"points\":[{\"x\":0,\"y\":0},{\"x\":4,\"y\":0},{\"x\":4,\"y\":2}],"
                + "\"marks\":[{\"title\":\"Exit\",\"color\":{\"value\":-16776961},\"position\":{\"x\":100,\"y\":100}}]}", Polygon.class);
        assertEquals(-65536, p.getColor());
        assertEquals("Hall 1", p.getTitleInfo().getTitle());
        // A title with no position in the JSON reports (-1,-1).
        assertEquals(new PointF(-1, -1), p.getTitleInfo().getPosition());
        PointF centre = p.getCenter();
        // The centre is the mean of the vertices: x = (0+4+4)/3 = 8/3 and y = (0+0+2)/3 = 2/3.
        assertEquals(8 / 3F, centre.x, 1e-5);
        assertEquals(2 / 3F, centre.y, 1e-5);
        // The hypotenuse is y = x/2. At x = 3 it is at 1.5, so (3,1) lies inside. At x = 1 it is
        // at 0.5, so (1,1.5) lies outside. (5,1) is past x = 4.
        assertTrue(p.containsPoint(new PointF(3, 1)));
        assertFalse(p.containsPoint(new PointF(1, 1.5F))); // in the box, outside the triangle
        assertFalse(p.containsPoint(new PointF(5, 1)));
        PolygonMark mark = p.getMarks().get(0);
        assertEquals(-16776961, mark.getColor().getValue());
        // From the mark at (100,100), an offset of 30 on both axes still hits, while 31 along x
        // alone misses.
        assertTrue(mark.hitTest(new PointF(130, 70)));
        assertFalse(mark.hitTest(new PointF(131, 100)));
    }
}
