/*
 * A view covered by an opaque layer that the user rubs away with a finger. The layer is a bitmap
 * filled with a colour and an optional tiled pattern; it is made anew whenever the size changes,
 * and onDraw only copies it to the screen. Touch moves draw short strokes with a clearing paint
 * into that bitmap, so scratched pixels become transparent and whatever lies behind the view shows
 * through. When the finger lifts, a ScratchTask is started with the width and height. The public
 * static accessors let outside code read the bitmap, pixel buffer and threshold, and set the
 * percent and the finished flag.
 */
package com.alritix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alritix.android.StyleableIds;

public final class ScratchView extends View {

    private static final int maxPercent = 100;

    /**
     * Fallbacks used when the XML attributes are absent: the stroke width in pixels, the cover
     * colour, and a threshold out of maxPercent.
     */
    private static float defaultStrokeWidth = 60.0F;
    private static int defaultColor = Color.LTGRAY;
    private static int defaultThreshold = 70;

    private Paint fillPaint;
    private Bitmap scratchBitmap;
    private Canvas scratchCanvas;
    private Paint bitmapPaint;
    private BitmapDrawable patternDrawable;
    private Paint erasePaint;
    private Path scratchPath;
    private float lastX;
    private float lastY;
    private int touchSlop;
    private boolean finished;
    private int percent;
    /**
     * Buffer sized to the view's width times its height and reallocated on each size change; a 200
     * by 100 view gets 20000 entries.
     */
    private int[] pixels;
    private int threshold = defaultThreshold;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.scratchViewAttrs);
        readAttributes(array);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.scratchViewAttrs, defStyleAttr, 0);
        readAttributes(array);
    }

    /**
     * EXACTLY and AT_MOST (wrap_content) specs give their size, and an unspecified mode gives 0.
     */
    private static int measureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.AT_MOST:
                return specSize;
            default:
                return 0;
        }
    }

    // static accessors for the view's internal state
    public static final Bitmap getScratchBitmap(ScratchView view) {
        return view.scratchBitmap;
    }

    public static final void noop() {}

    public static final void setPercent(ScratchView view, int percent) {
        view.percent = percent;
    }

    public static final int[] getPixels(ScratchView view) {
        return view.pixels;
    }

    public static final int getThreshold(ScratchView view) {
        return view.threshold;
    }

    public static final boolean isFinished(ScratchView view) {
        return view.finished;
    }

    public static final void markFinished(ScratchView view) {
        view.finished = true;
    }

    /**
     * Reads the styled attributes, recycles the array, then builds the paints, the path and the
     * touch slop. Both constructors call it, so all these fields are set before the first measure
     * or touch.
     */
    private void readAttributes(TypedArray array) {
        int color = array.getColor(StyleableIds.orientationFirst, defaultColor);
        int board = array.getResourceId(StyleableIds.orientationThird, -1);
        float stroke = array.getFloat(StyleableIds.orientationNone, defaultStrokeWidth);

        threshold = array.getInt(StyleableIds.orientationSecond, defaultThreshold);
        array.recycle();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(color);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        // A resource id of -1 means no pattern attribute was given, so the cover is the plain
        // colour only.
        if (board == -1)
            patternDrawable = null;
        else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), board);

            patternDrawable = new BitmapDrawable(bitmap);
            patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }

        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        // CLEAR mode sets every pixel under the stroke to fully transparent instead of painting a
        // colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(stroke);

        scratchPath = new Path();

        ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measured size comes from measureSize rather than from the superclass, so an
        // unspecified spec measures as 0.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        scratchCanvas = new Canvas(scratchBitmap);

        Rect bounds = new Rect(0, 0, w, h);

        if (scratchCanvas != null)
            scratchCanvas.drawRect(bounds, fillPaint);

        if (patternDrawable != null) {
            patternDrawable.setBounds(new Rect(bounds));
            // The pattern is drawn over the colour fill, so a pattern with transparent parts lets
            // the colour show through.
            patternDrawable.draw(scratchCanvas);
        }

        pixels = new int[w * h];
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(scratchBitmap, 0f, 0f, bitmapPaint);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;

                scratchPath.reset();
                scratchPath.moveTo(lastX, lastY);
                break;

            case MotionEvent.ACTION_MOVE: {
                //find distance to move since last touch
                int dx = (int) Math.abs(x - lastX);
                int dy = (int) Math.abs(y - lastY);

                // Short moves are skipped without updating the last point, so small movements add
                // up. With a slop of 8, two moves of 5 pixels draw nothing on the first and a 10
                // pixel segment on the second.
                if (dx >= touchSlop || dy >= touchSlop) {
                    lastX = x;
                    lastY = y;

                    scratchPath.lineTo(lastX, lastY);

                    if (scratchCanvas != null)
                        scratchCanvas.drawPath(scratchPath, erasePaint);

                    // Resetting after each draw keeps the path to the newest segment, so earlier
                    // segments are not drawn again.
                    scratchPath.reset();
                    scratchPath.moveTo(lastX, lastY);
                }

                invalidate();
                return true;
            }

            case MotionEvent.ACTION_UP:
                lastX = 0f;
                lastY = 0f;

                scratchPath.reset();

                // The task receives the view's current width and height as its arguments.
                new ScratchTask(this).execute(getWidth(), getHeight());
                break;

            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }
}
