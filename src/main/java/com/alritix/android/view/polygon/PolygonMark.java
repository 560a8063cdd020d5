/*
 * Describes one tappable mark with a title, color and position read from JSON. The owning polygon
 * has no JSON name and is filled in by the view when the mark is touched.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

/**
 * Class: PolygonMark 
 * 
 * Description: 多邊形Mark 
 *  
 */
public final class PolygonMark {
    /**
     * The byte passed here is ignored by the companion's constructor.
     */
    public static final PolygonMarkCompanion Companion = new PolygonMarkCompanion((byte) 0);
    @SerializedName("title")
    private String title;
    @SerializedName("color")
    private ColorValue color = new ColorValue();
    private Polygon polygon;
    @SerializedName("position")
    private PointF pos = new PointF();

    public final String getTitle() {
        return this.title;
    }

    public final void setPolygon(Polygon value) {
        this.polygon = value;
    }

    // touch area is a square of 30 around the position
    public final boolean hitTest(PointF aPoint) {
        // The hit area is a 60 by 60 square centred on the position, with inclusive edges: for a
        // mark at (100,100), a touch at (130,70) hits and one at (131,100) misses.
        PointF topLeftPoint = new PointF(this.pos.x - 30, this.pos.y - 30);
        PointF rightBottomPoint = new PointF(this.pos.x + 30, this.pos.y + 30);
        return aPoint.x >= topLeftPoint.x && aPoint.x <= rightBottomPoint.x && aPoint.y >= topLeftPoint.y && aPoint.y <= rightBottomPoint.y;
    }

    public final PointF getPosition() {
        return this.pos;
    }


    public final ColorValue getColor() {
        return this.color;
    }

    public final Polygon getPolygon() {
        return this.polygon;
    }
}
