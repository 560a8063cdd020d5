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
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alritix.android.dynastyTheater.R;
import com.alritix.android.view.paint.PaintView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** ScratchView and PaintView, read back from their drawn pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A stroke through the points (x, y pairs), 20 ms apart. */
    private static void stroke(View view, float... xy) {
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, xy[i], xy[i + 1], 0));
        }
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Waits for the AsyncTasks started so far (they run one after another), then for what they posted. */
    private static void settle() throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        }.execute().get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scratchingErasesTheCoverAndPastTheThresholdFinishes() throws Exception {
        ScratchView view = new ScratchView(ctx, Robolectric.buildAttributeSet().addAttribute(R.attr.scratchThreshold, "50").build());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        // along the top edge: the 60 px stroke clears about a third
        stroke(view, 0, 0, 25, 0, 50, 0, 75, 0, 100, 0, 100, 0);
        Bitmap shown = drawn(view);
        assertEquals(Color.TRANSPARENT, shown.getPixel(50, 10));
        assertEquals(0xFFCCCCCC, shown.getPixel(50, 60));
        settle();
        assertFalse(ScratchView.isFinished(view));

        // down to 60 px: 60 %, past the threshold given (not the default 70)
        stroke(view, 0, 30, 25, 30, 50, 30, 75, 30, 100, 30, 100, 30);
        shown = drawn(view);
        assertEquals(Color.TRANSPARENT, shown.getPixel(50, 45));
        assertEquals(0xFFCCCCCC, shown.getPixel(50, 80));
        settle();
        assertTrue(ScratchView.isFinished(view));
    }

    @Test
    public void paintStrokesAreReplayedAfterAResizeAndErasingClears() {
        PaintView view = new PaintView(ctx, null);
        view.layout(0, 0, 100, 100);
        drawn(view); // the first draw makes its bitmap
        stroke(view, 10, 50, 30, 50, 50, 50, 70, 50, 90, 50, 90, 50);
        view.setEraseMode(true);
        stroke(view, 50, 10, 50, 30, 50, 50, 50, 70, 50, 90, 50, 90);

        view.layout(0, 0, 120, 120);
        Bitmap shown = drawn(view);
        assertEquals(Color.DKGRAY, shown.getPixel(20, 50));
        assertEquals(Color.TRANSPARENT, shown.getPixel(50, 50));
    }
}
