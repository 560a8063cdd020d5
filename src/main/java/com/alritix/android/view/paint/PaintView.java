/*
 * Captures finger strokes as records and renders them on an off-screen bitmap that onDraw copies
 * to the screen. Touch-down adds the current record to the list and starts a path at the raw
 * position; moves of at least 4 pixels add a point and a smoothed curve; lift or cancel commits
 * the path to the bitmap and begins a fresh record with the same colour and width. Points are
 * stored shifted by the view's frame and divided by the scale, so drawRecords can undo both when
 * onLayout rebuilds the bitmap at a new size.
 */
package com.alritix.android.view.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PaintView extends View {
  public static final PaintViewCompanion Companion = new PaintViewCompanion((byte) 0);

  private Canvas canvas;
  private Bitmap bitmap;
  private Paint paint;
  private Path path;
  /**
   * Every stroke in touch order, including the one in progress; replayed whenever the bitmap is
   * rebuilt.
   */
  private ArrayList<PaintRecord> records;
  private PaintRecord currentRecord;

  /**
   * Raw position of the last accepted sample: control point of the next curve and base of the
   * 4-pixel move threshold.
   */
  private float lastX;
  private float lastY;

  private boolean eraseMode;
  private int backgroundColor;

  /**
   * The view's frame once the bitmap exists; its left and top are added to stored points and taken
   * off on replay.
   */
  private Rect bounds;
  /**
   * Stored coordinates are divided by these when both are non-zero; replay multiplies by the
   * smaller.
   */
  private float scaleX;
  private float scaleY;

  private WeakReference<Object> listenerRef;

  public PaintView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initialize();
  }

  public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initialize();
  }

  private void initialize() {
    canvas = null;
    bitmap = null;
    bounds = null;

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setColor(Color.DKGRAY);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(8);

    records = new ArrayList<PaintRecord>();
    currentRecord = new PaintRecord();
    // the first stroke replays in the pen's colour and width, as the later ones inherit them
    currentRecord.setColor(paint.getColor());
    currentRecord.setWidth(paint.getStrokeWidth());
    path = new Path();

    backgroundColor = Color.WHITE;
    eraseMode = false;

    scaleX = 1;
    scaleY = 1;
  }

  public final void setEraseMode(boolean eraseMode) {
    this.eraseMode = eraseMode;
    setPaintForMode();
  }

  /** Erase mode clears at the erase width; the pen draws in the current record's colour and width. */
  private void setPaintForMode() {
    // CLEAR turns covered pixels transparent instead of painting, so the colour is left alone in
    // erase mode.
    paint.setXfermode(eraseMode ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    paint.setStrokeWidth(eraseMode ? 42 : currentRecord.getWidth());
    if (!eraseMode) {
      paint.setColor(currentRecord.getColor());
    }
  }

  /**
   * Replays each record as x * ratio - bounds.left. With scale 1 and bounds.left 10, a touch at x
   * 50 was stored as 60 and replays at 50.
   */
  private void drawRecords(Canvas canvas) {
    canvas.save();
    // Under CLEAR the colour argument has no effect; the whole bitmap becomes transparent before
    // strokes are redrawn.
    canvas.drawColor(backgroundColor, PorterDuff.Mode.CLEAR);

    float ratio = 1;

    if ((scaleX != 0) && (scaleY != 0)) {
      // calculate ratio
      ratio = (scaleX < scaleY) ? scaleX : scaleY;
    }

    for (int i = 0, len = records.size(); i < len; i++) {
      PaintRecord record = records.get(i);

      if (!record.getPoints().isEmpty()) {
        // A transparent colour marks an erase record, replayed as a clear.
        paint.setColor(record.getColor());

        // set Xfermode
        if (record.getColor() == Color.TRANSPARENT) {
          paint.setStrokeWidth(record.getWidth());
          paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        else {
          paint.setStrokeWidth(record.getWidth());
          paint.setXfermode(null);
        }

        // clear path
        path.reset();

        boolean travelFirst = true;
        float prevX = 0;
        float prevY = 0;

        for (int j = 0, count = record.getPoints().size(); j < count; j++) {
          PaintPoint point = record.getPoints().get(j);

          // A stored point at exactly (0, 0) breaks the stroke: the next point starts a new
          // subpath with moveTo.
          if ((point.getX() == 0) && (point.getY() == 0)) {
            travelFirst = true;
            continue;
          }

          float x = point.getX() * ratio;
          float y = point.getY() * ratio;
          if (bounds != null) {
            x -= bounds.left;
            y -= bounds.top;
          }

          // A one-point record is a tap, drawn as a dot because a lone moveTo draws nothing.
          if (count == 1) {
            canvas.drawPoint(x, y, paint);
          }
          else {
            if (travelFirst) {
              path.moveTo(x, y);
              travelFirst = false;
            }
            else {
              // previous point as control point, midpoint as end point
              path.quadTo(prevX, prevY, (x + prevX) / 2, (y + prevY) / 2);
            }
          }

          prevX = x;
          prevY = y;
        }

        if ((record.getPoints().size() > 1) && !path.isEmpty()) {
          canvas.drawPath(path, paint);
        }
      }
    }

    path.reset();
    canvas.restore();
    // the replay leaves the paint as the last record set it
    setPaintForMode();
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    // The bitmap is made lazily at the first draw with a real size and filled with the background
    // colour.
    if ((bitmap == null) && (getWidth() > 0) && (getHeight() > 0)) {
      bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);

      if (bitmap != null) {
        this.canvas = new Canvas(bitmap);
        this.canvas.drawColor(backgroundColor);
        // strokes from now on are stored with this frame's offset, which replays take off again
        bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
      }
    }

    // Here canvas is the parameter, the screen's canvas, not the field.
    if ((bitmap != null) && (canvas != null)) {
      canvas.drawBitmap(bitmap, 0, 0, null);
    }

    // A pen stroke in progress lives only in path and is painted over the bitmap each frame until
    // the lift commits it; erase strokes are already on the bitmap.
    if (!eraseMode && !path.isEmpty() && (canvas != null)) {
      canvas.drawPath(path, paint);
    }
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    if (bitmap != null) {
      int width = right - left;
      int height = bottom - top;
      boolean newCanvas = false;
      Bitmap oldBitmap = null;

      if (bounds == null) {
        newCanvas = true;
        bounds = new Rect(left, top, right, bottom);
      }
      else {
        // A new bitmap is needed only on a size change: bounds 0,0,400,300 moving to 10,0,410,300
        // keeps width 400, so only the offset updates before the replay.
        newCanvas = (bounds.right - bounds.left != width) || (bounds.bottom - bounds.top != height);

        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
      }

      if (newCanvas) {
        // create a new bitmap
        oldBitmap = bitmap;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        if (canvas != null) {
          canvas.setBitmap(bitmap);
        }
      }

      if (canvas != null) {
        drawRecords(canvas);
      }

      invalidate();

      // The old bitmap is recycled only after the canvas targets the new one; recycling errors are
      // ignored.
      if (newCanvas) {
        try {
          if (oldBitmap != null) {
            oldBitmap.recycle();
          }
        }
        catch (Throwable ignored) {
        }
      }
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled() || (event == null)) {
      return false;
    }

    float x = event.getX();
    float y = event.getY();
    float pressure = event.getPressure();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        records.add(currentRecord);

        PaintPoint startPoint = new PaintPoint(currentRecord);
        float drawX = x;
        float drawY = y;

        startPoint.setPressure(pressure);
        currentRecord.addPoint(startPoint);

        // Stored point = (raw + frame offset) / scale; the path uses raw view coordinates.
        if (bounds != null) {
          drawX += bounds.left;
          drawY += bounds.top;
        }

        if ((scaleX != 0) && (scaleY != 0)) {
          startPoint.setX(drawX / scaleX);
          drawY /= scaleY;
        }
        else {
          startPoint.setX(drawX);
        }
        startPoint.setY(drawY);

        path.reset();
        path.moveTo(x, y);

        // Erase mode clears the bitmap as the finger goes, not at the lift.
        if (eraseMode && (canvas != null)) {
          canvas.drawPath(path, paint);
        }

        lastX = x;
        lastY = y;

        invalidate();

        if (listenerRef != null) {
          listenerRef.get();
        }

        break;
      }

      case MotionEvent.ACTION_MOVE: {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        // Samples under 4 pixels on both axes add neither point nor curve: from (100, 100), (102,
        // 103) is ignored while (104, 101) is kept.
        if ((dx >= 4) || (dy >= 4)) {
          PaintPoint point = new PaintPoint(currentRecord);
          float drawX = x;
          float drawY = y;

          point.setPressure(pressure);
          currentRecord.addPoint(point);

          if (bounds != null) {
            drawX += bounds.left;
            drawY += bounds.top;
          }

          if ((scaleX != 0) && (scaleY != 0)) {
            point.setX(drawX / scaleX);
            drawY /= scaleY;
          }
          else {
            point.setX(drawX);
          }
          point.setY(drawY);

          // smooth the stroke with a quadratic curve through the midpoint
          this.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

          if (eraseMode && (canvas != null)) {
            canvas.drawPath(path, paint);
          }

          lastX = x;
          lastY = y;

          invalidate();
        }

        break;
      }

      // a gesture the parent cancels ends its stroke as a lift does
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        // Saved before the erase override so the next record keeps the pen's colour and width.
        int color = currentRecord.getColor();
        float width = currentRecord.getWidth();

        if (eraseMode) {
          currentRecord.setColor(Color.TRANSPARENT);
          currentRecord.setWidth(42);
        }

        if (currentRecord.getPoints().size() == 1) {
          // a single point forms no path, draw it as a dot
          if (canvas != null) {
            // The dot goes at the lift position, which is not itself stored in the record.
            canvas.drawPoint(x, y, paint);
          }
        }
        else {
          if (canvas != null) {
            canvas.drawPath(path, paint);
          }
        }
        path.reset();

        currentRecord = new PaintRecord();
        currentRecord.setColor(color);
        currentRecord.setWidth(width);

        lastX = 0;
        lastY = lastX;

        invalidate();

        if (listenerRef != null) {
          listenerRef.get();
        }
        break;
      }
    }

    return true;
  }
}
