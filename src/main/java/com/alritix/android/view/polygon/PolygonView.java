/*
 * Draws a list of polygons with fills, outlines, titles and circular marks, and highlights the
 * polygon or mark under the finger while it is pressed. setPolygons stores the data and the size
 * it was drawn for. onLayout then scales every coordinate in place and can shift them to the
 * middle of the view, and onDraw paints those changed coordinates. onTouchEvent records the
 * touched polygon or mark on press and clears both on release or cancel, redrawing each time. One
 * Paint and one Path are reused for all drawing, so each step sets the style and color it needs.
 */
package com.alritix.android.view.polygon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Class: PolygonView 
 * 
 * Description: 多邊形View
 *  
 */
public final class PolygonView extends View {
    private ArrayList<Polygon> polygons = new ArrayList<>();
    private WeakReference<OnPolygonListener> listener;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; onDraw compares against them
     * to choose highlight colors.
     */
    private Polygon touchedPolygon = null;
    private PolygonMark touchedMark = null;
    private  int strokeColor = 0xFF444444; // 邊框顏色
    /**
     * The 0x77 alpha makes the overlay translucent, so the fill beneath shows through, darkened.
     */
    private  int highlightColor = 0x77000000; // 點擊highlightColor
    private  int markHighlightColor = 0x77000000; // markHighlightColor
    private  int textColor = Color.BLACK; // title顏色
    private  float textSize = 20.0f; // title顯示字型

    /**
     * These hold the last ratios applied; starting at zero makes the first real layout count as a
     * change.
     */
    private float scaleY = 0.0f;
    private float scaleX = scaleY;
    private int originalHeight = 0; // 原始高
    /**
     * While either size is zero, onLayout leaves all coordinates untouched.
     */
    private int originalWidth = originalHeight; // 原始寬

    private Path path = new Path();
    private boolean centered = true; // 居中顯示
    private Paint paint = new Paint();

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(2.0f);
    }

    /**
     * Shows polygons read from JSON, drawn for the given size; the next layout scales them to fit
     * and centres them.
     */
    public final void setPolygons(ArrayList<Polygon> aPolygons, int aOriginalWidth, int aOriginalHeight) {
        this.polygons = aPolygons;
        this.originalWidth = aOriginalWidth;
        this.originalHeight = aOriginalHeight;
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Builds a closed path from the first vertex through each later one and back, then draws it
     * with the paint's current style and color. It reads index 0, so callers pass only non-empty
     * lists. The shared path is reset first so earlier outlines are not drawn again.
     */
    private final void drawPolygon(Canvas canvas, ArrayList<PointF> aPoints) {
        this.path.reset();
        PointF pointF = aPoints.get(0);
        this.path.moveTo(pointF.x, pointF.y);
        int size = aPoints.size();

        for (int i = 1; i < size; ++i) {
            pointF = aPoints.get(i);
            this.path.lineTo(pointF.x, pointF.y);
        }

        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.polygons != null && !this.polygons.isEmpty()) {
            for (Polygon poly : this.polygons) {
                // Polygons without points are not drawn, but their marks still are, below.
                if (!poly.getPoints().isEmpty()) {
                    // fill, optional highlight overlay, then outline
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(poly.getColor());
                    drawPolygon(canvas, poly.getPoints());
                    // The highlight is a second fill over the normal one, not a replacement for
                    // it.
                    if (this.touchedPolygon != null && this.touchedPolygon.equals(poly)) {
                        paint.setColor(this.highlightColor);
                        drawPolygon(canvas, poly.getPoints());
                    }

                    // The border comes last so it stays visible above the highlight overlay.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(this.strokeColor);
                    drawPolygon(canvas, poly.getPoints());
                    if (poly.getTitleInfo().getTitle() != null) {
                        String title = poly.getTitleInfo().getTitle();

                        if (title.length() > 0) {
                            PointF pos = poly.getTitleInfo().getPosition();
                            // a negative position means the title is drawn at the polygon's center
                            if (pos.x < 0 && pos.y < 0) {
                                // onLayout never scales or shifts a negative title position, so it
                                // stays negative and keeps choosing the center here.
                                pos = poly.getCenter();
                            }

                            // filled letters, not the outline style left by the border
                            paint.setStyle(Paint.Style.FILL);
                            paint.setTextAlign(Paint.Align.CENTER);
                            paint.setColor(this.textColor);
                            paint.setTextSize(this.textSize);
                            title = poly.getTitleInfo().getTitle();

                            canvas.drawText(title, pos.x, pos.y, paint);
                        }
                    }
                }

                if (poly.hasMarks()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(this.textSize);

                    for (PolygonMark mark : poly.getMarks()) {
                        int color;
                        // A touched mark shows the highlight color in place of its own color.
                        if (this.touchedMark != null && this.touchedMark.equals(mark)) {
                            color = this.markHighlightColor;
                        } else {
                            color = mark.getColor().getValue();
                        }

                        paint.setColor(color);
                        // Marks are circles with a radius of 15; the title sits 30 below the
                        // center, using the same text size as the polygon titles.
                        canvas.drawCircle(mark.getPosition().x, mark.getPosition().y, 15, paint);
                        String markTitle = mark.getTitle();
                        if (markTitle != null && markTitle.length() > 0) {
                            canvas.drawText(markTitle, mark.getPosition().x, mark.getPosition().y + 30, paint);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Scaling waits until setPolygons has given a nonzero original size.
        if (this.originalWidth != 0 && this.originalHeight != 0) {
            // Example: drawn for 1000 by 500 and shown at 500 by 500, this gives 0.5 and 1.0, and
            // autoScale below becomes 0.5.
            float newScaleX = (float)this.getWidth() / (float)this.originalWidth;
            float newScaleY = (float)this.getHeight() / (float)this.originalHeight;
            // Coordinates are multiplied in place, so the pass runs only when a ratio has changed.
            if (newScaleX != this.scaleX || newScaleY != this.scaleY) {
                this.scaleX = newScaleX;
                this.scaleY = newScaleY;
                // min starts at the view size and max at zero, and the scaled vertices narrow
                // these to their combined bounding box.
                float minX = this.getWidth();
                float minY = this.getHeight();
                float maxX = 0.0F;
                float maxY = 0.0F;
                // use the smaller scale so the aspect ratio is kept
                float autoScale = this.scaleX;
                if (autoScale > this.scaleY) {
                    autoScale = this.scaleY;
                }

                for (Polygon polygon : this.polygons) {
                    if (!polygon.getPoints().isEmpty()) {
                        for (PointF point : polygon.getPoints()) {
                            // The stored point is overwritten, so the model itself now holds view
                            // coordinates.
                            point.x *= autoScale;
                            point.y *= autoScale;
                            if (this.centered) {
                                // Only polygon vertices widen the box; titles and marks are
                                // shifted with it but do not affect its size.
                                if (minX > point.x) {
                                    minX = point.x;
                                }

                                if (maxX < point.x) {
                                    maxX = point.x;
                                }

                                if (minY > point.y) {
                                    minY = point.y;
                                }

                                if (maxY < point.y) {
                                    maxY = point.y;
                                }
                            }
                        }

                        PointF titlePosition = polygon.getTitleInfo().getPosition();
                        // Negative positions mean the title goes at the polygon's center, so they
                        // are left as they are.
                        if (titlePosition.x >= 0 && titlePosition.y >= 0) {
                            titlePosition.x *= autoScale;
                            titlePosition.y *= autoScale;
                        }
                    }

                    // Marks are scaled even for polygons with no points.
                    if (polygon.hasMarks()) {
                        for (PolygonMark mark : polygon.getMarks()) {
                            mark.getPosition().x *= autoScale;
                            mark.getPosition().y *= autoScale;
                        }
                    }
                }

                if (this.centered) {
                    // shift everything so the bounding box is centered in the view
                    float offsetX = (float)(this.getWidth() / 2) - (maxX + minX) / (float)2;
                    float offsetY = (float)(this.getHeight() / 2) - (maxY + minY) / (float)2;
                    // A box that is already centred needs no second pass.
                    if (offsetX != 0 || offsetY != 0) {
                        for (Polygon polygon : this.polygons) {
                            if (!polygon.getPoints().isEmpty()) {
                                int size = polygon.getPoints().size();
                                for (int i = 0; i < size; i++) {
                                    PointF point = polygon.getPoints().get(i);
                                    point.x += offsetX;
                                    point.y += offsetY;
                                }

                                PointF titlePosition = polygon.getTitleInfo().getPosition();
                                // The same rule as above keeps negative title positions meaning
                                // the center.
                                if (titlePosition.x >= 0 && titlePosition.y >= 0) {
                                    titlePosition.x += offsetX;
                                    titlePosition.y += offsetY;
                                }
                            }

                            if (polygon.hasMarks()) {
                                for (PolygonMark mark : polygon.getMarks()) {
                                    mark.getPosition().x += offsetX;
                                    mark.getPosition().y += offsetY;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled view pass touches on.
        if (!this.isEnabled()) {
            return false;
        }

        if (this.polygons != null && !this.polygons.isEmpty()) {
            PointF point = new PointF(event.getX(), event.getY());
            // Actions other than those listed, such as moves, are consumed without changing
            // anything.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Polygons are checked in list order, and the first hit ends the search. A
                    // polygon with marks reacts only to its marks, never to its own area.
                    for (Polygon polygon : this.polygons) {
                        if (polygon.hasMarks()) {
                            // a polygon with marks only reacts to touches on its marks
                            for (PolygonMark mark : polygon.getMarks()) {
                                if (mark.hitTest(point)) {
                                    this.touchedMark = mark;
                                    // The mark is told which polygon it belongs to, since that
                                    // link is not read from JSON.
                                    this.touchedMark.setPolygon(polygon);
                                    this.invalidate();
                                    return true;
                                }
                            }
                        } else if (polygon.containsPoint(point)) {
                            this.touchedPolygon = polygon;
                            this.invalidate();
                            return true;
                        }
                    }

                    // A press is consumed even when nothing is hit, so the view still receives the
                    // gesture's up or cancel.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release or cancel clears both kinds of selection together.
                    this.touchedPolygon = null;
                    this.touchedMark = null;
                    break;
                default:
                    return true;
            }

            // Redraws after clearing so the highlight disappears.
            this.invalidate();
        }

        return true;
    }
}
