/*
 * Exercises three custom drawing views under Robolectric's native graphics, so every assertion
 * reads real pixels that the view drew. stroke and touch feed the view synthetic touch events.
 * drawn renders the view at its laid-out size into a fresh ARGB_8888 bitmap. settle blocks until
 * background work a view queued has run and its main-thread callbacks are done. A view must be
 * laid out before drawn is called, because drawn sizes its bitmap from getWidth and getHeight.
 */
package com.alritix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alritix.android.dynastyTheater.R;
import com.alritix.android.view.paint.PaintView;
import com.alritix.android.view.polygon.Polygon;
import com.alritix.android.view.polygon.PolygonView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** ScratchView, PaintView and PolygonView, read back from their drawn pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    /**
     * Robolectric's application context, used to build every view under test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A stroke through the points (x, y pairs), 20 ms apart. */
    private static void stroke(View view, float... xy) {
        // last is the index of the final pair's x. The first pair becomes DOWN, the final pair UP
        // and every pair between them MOVE. Six pairs (12 values) give last = 10: DOWN at 0, MOVE
        // at 2, 4, 6 and 8, UP at 10. A single pair is both first and last and gets only a DOWN.
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Down time is 0 and event time is i * 10 with i stepping by 2, so pair k is stamped
            // at 20k ms.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, xy[i], xy[i + 1], 0));
        }
    }

    /**
     * Draws the whole view onto a transparent bitmap of its current bounds. Each call draws anew,
     * so reading it after a touch shows the state at that moment.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Waits for the AsyncTasks started so far (they run one after another), then for what they posted. */
    private static void settle() throws Exception {
        // An empty task queued behind the earlier ones. get returns only after it has run, and it
        // runs last because the tasks run in turn. get throws TimeoutException after 10 s.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        }.execute().get(10, TimeUnit.SECONDS);
        // Runs whatever those tasks posted back to the main thread, such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scratchingErasesTheCoverAndPastTheThresholdFinishes() throws Exception {
        // The threshold is passed through an attribute set, so it is read the way inflation would
        // read it. The value is a percentage of the cover, as the two strokes below show.
        ScratchView view = new ScratchView(ctx, Robolectric.buildAttributeSet().addAttribute(R.attr.scratchThreshold, "50").build());
        // wrap_content takes the room it is given
        view.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.AT_MOST));
        // An AT_MOST spec of 80 by 60 is measured as exactly 80 by 60.
        assertEquals(80, view.getMeasuredWidth());
        assertEquals(60, view.getMeasuredHeight());
        // The view is then fixed at 100 by 100 at the origin, so touch coordinates and bitmap
        // coordinates are the same.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        // along the top edge: the 60 px stroke clears about a third
        stroke(view, 0, 0, 25, 0, 50, 0, 75, 0, 100, 0, 100, 0);
        Bitmap shown = drawn(view);
        // (50, 10) lies inside the swept band and is cleared. (50, 60) lies below it and still
        // shows the opaque grey cover.
        assertEquals(Color.TRANSPARENT, shown.getPixel(50, 10));
        assertEquals(0xFFCCCCCC, shown.getPixel(50, 60));
        // The cleared share has to be counted before isFinished means anything. About a third is
        // below 50, so the view is not finished yet.
        settle();
        assertFalse(ScratchView.isFinished(view));

        // down to 60 px: 60 %, past the threshold given (not the default 70)
        stroke(view, 0, 30, 25, 30, 50, 30, 75, 30, 100, 30, 100, 30);
        // The band now reaches past y = 45, while y = 80 is still covered.
        shown = drawn(view);
        assertEquals(Color.TRANSPARENT, shown.getPixel(50, 45));
        assertEquals(0xFFCCCCCC, shown.getPixel(50, 80));
        settle();
        assertTrue(ScratchView.isFinished(view));
    }

    @Test
    public void erasingClearsAtOnceAndStrokesAreReplayedAfterAResize() {
        // Null attributes leave every setting at its default. The view is only laid out, never
        // measured.
        PaintView view = new PaintView(ctx, null);
        view.layout(20, 30, 120, 130); // away from the parent's corner: replays keep the strokes in place
        drawn(view); // the first draw makes its bitmap
        // A horizontal pen stroke along y = 50, drawn in Color.DKGRAY as the assertions show.
        stroke(view, 10, 50, 30, 50, 50, 50, 70, 50, 90, 50, 90, 50);
        view.setEraseMode(true);
        // A vertical erase stroke along x = 50 that crosses the pen line at (50, 50).
        stroke(view, 50, 10, 50, 30, 50, 50, 50, 70, 50, 90, 50, 90);
        Bitmap shown = drawn(view);
        // The pen line survives left of the crossing, and the crossing itself is transparent.
        assertEquals(Color.DKGRAY, shown.getPixel(20, 50));
        assertEquals(Color.TRANSPARENT, shown.getPixel(50, 50));

        // the replay ends with the erase record; the pen's next stroke still shows at once
        view.setEraseMode(false);
        // Growing the bounds to 120 by 120 changes the size, and the strokes drawn so far reappear
        // in place, as the first two checks below show.
        view.layout(20, 30, 140, 150);
        // A new pen stroke along y = 80, drawn after the resize with the pen mode back on.
        stroke(view, 10, 80, 30, 80, 50, 80, 70, 80, 90, 80, 90, 80);
        shown = drawn(view);
        assertEquals(Color.DKGRAY, shown.getPixel(20, 50));
        assertEquals(Color.TRANSPARENT, shown.getPixel(50, 50));
        assertEquals(Color.DKGRAY, shown.getPixel(20, 80));
    }

    @Test
    public void polygonsAreFittedCentredDrawnAndHighlightedWhileTouched() {
        // Two adjacent 50 by 50 squares. The colour values are the ARGB ints of Color.RED and
        // Color.BLUE, and the mark's value is Color.GREEN. The first square has the title "A". The
        // second has a mark titled "Exit" at (75, 25).
        ArrayList<Polygon> polygons = new Gson().fromJson("[{\"title_info\":{\"title\":\"A\"},\"color\":{\"value\":-65536},"
                + "\"points\":[{\"x\":0,\"y\":0},{\"x\":50,\"y\":0},{\"x\":50,\"y\":50},{\"x\":0,\"y\":50}]},"
                + "{\"color\":{\"value\":-16776961},\"points\":[{\"x\":50,\"y\":0},{\"x\":100,\"y\":0},{\"x\":100,\"y\":50},{\"x\":50,\"y\":50}],"
                + "\"marks\":[{\"title\":\"Exit\",\"color\":{\"value\":-16711936},\"position\":{\"x\":75,\"y\":25}}]}]",
                new TypeToken<ArrayList<Polygon>>() {}.getType());
        PolygonView view = new PolygonView(ctx, null);
        view.layout(0, 0, 400, 400);
        // The view is laid out before the polygons are set. The width and height passed here are
        // the ones the scale of 2 is taken from.
        view.setPolygons(polygons, 200, 100);
        // the layout pass it asks for
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, 400, 400);
        // scaled by 2 (the smaller of 400/200 and 400/100), then the 200x100 they span is centred
        Bitmap shown = drawn(view);
        assertEquals(Color.TRANSPARENT, shown.getPixel(50, 50));
        assertEquals(Color.RED, shown.getPixel(110, 160));
        assertEquals(Color.BLUE, shown.getPixel(210, 160));
        assertEquals(Color.GREEN, shown.getPixel(250, 200));
        // Some fully black pixel must lie near the red square's centre (150, 200), where the title
        // is drawn.
        assertTrue("title", has(shown, Color.BLACK, 140, 180, 160, 200));
        // filled letters: the polygon shows everywhere around them
        Bitmap letters = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setTextAlign(Paint.Align.CENTER);
        fill.setTextSize(20);
        new Canvas(letters).drawText("A", 150, 200, fill);
        for (int x = 130; x < 170; x++) {
            for (int y = 175; y < 205; y++) {
                // Where the reference is fully transparent the view must show red, and where it is
                // fully opaque it must show black. Anti-aliased edge pixels are compared with
                // themselves, so they are not checked.
                int expected = Color.alpha(letters.getPixel(x, y)) == 0 ? Color.RED : Color.alpha(letters.getPixel(x, y)) == 255 ? Color.BLACK : shown.getPixel(x, y);
                assertEquals(expected, shown.getPixel(x, y));
            }
        }
        // The mark's title is expected in green, in a band just below the mark point (250, 200).
        assertTrue("mark title", has(shown, Color.GREEN, 235, 218, 265, 232));

        touch(view, MotionEvent.ACTION_DOWN, 110, 160);
        // Red at 255 under black at alpha 0x77 leaves 255 × (255 − 119) / 255 = 136 = 0x88. The
        // tolerance of 2 allows for blending rounding.
        assertEquals(0x88, Color.red(drawn(view).getPixel(110, 160)), 2); // red under the 0x77 black highlight
        touch(view, MotionEvent.ACTION_UP, 110, 160);
        // Lifting the finger removes the highlight completely.
        assertEquals(Color.RED, drawn(view).getPixel(110, 160));
        // (260, 190) is inside the blue square next to its mark, so the whole square, mark
        // included, is highlighted.
        touch(view, MotionEvent.ACTION_DOWN, 260, 190);
        assertFalse(drawn(view).getPixel(250, 200) == Color.GREEN);
        touch(view, MotionEvent.ACTION_UP, 260, 190);
        assertEquals(Color.GREEN, drawn(view).getPixel(250, 200));
    }

    @Test
    public void aPolygonWithoutPointsOrAMarkWithoutColourNeitherDrawsNorTouchesAmiss() {
        // The first polygon has no points. The second is the triangle (0,0), (50,0), (50,50) with
        // an uncoloured mark at (35, 15).
        ArrayList<Polygon> polygons = new Gson().fromJson("[{\"points\":[]},{\"points\":[{\"x\":0,\"y\":0},{\"x\":50,\"y\":0},{\"x\":50,\"y\":50}],"
                + "\"marks\":[{\"title\":\"Exit\",\"position\":{\"x\":35,\"y\":15}}]}]",
                new TypeToken<ArrayList<Polygon>>() {}.getType());
        PolygonView view = new PolygonView(ctx, null);
        // Here the polygons are set before layout, with a 50 by 50 span in a 50 by 50 view.
        view.setPolygons(polygons, 50, 50);
        view.layout(0, 0, 50, 50);
        assertEquals(Color.TRANSPARENT, drawn(view).getPixel(35, 15)); // a mark without colour is not seen
        // (40, 10) lies above the diagonal, so it is inside the triangle.
        touch(view, MotionEvent.ACTION_DOWN, 40, 10);
        // The triangle has no colour either, so only the 0x77 black highlight shows there, laid
        // over nothing.
        assertEquals(0x77000000, drawn(view).getPixel(35, 15)); // until it is touched
    }

    private static void touch(View view, int action, float x, float y) {
        // A single event at time 0, with the same down time as in stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * True if any pixel in the half-open rectangle from (left, top) to (right, bottom) matches
     * color exactly. An empty rectangle gives false.
     */
    private static boolean has(Bitmap bitmap, int color, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
