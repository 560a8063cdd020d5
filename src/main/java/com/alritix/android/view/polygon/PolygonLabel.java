/*
 * A label for a polygon. Gson fills title and position from JSON, while the owning Polygon is set
 * only when code builds the label through the public constructor. Labels that Gson reads always
 * have a null polygon.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

/**
 * Class: PolygonLabel
 *
 * Description: 多邊形標題, drawn at its position; a negative position means the polygon's center
 */
public final class PolygonLabel {
    @SerializedName("title")
    private String title;
    @SerializedName("position")
    private PointF position = new PointF(-1.0F, -1.0F);
    /**
     * The polygon it labels; transient, so Gson neither reads nor writes it.
     */
    private final transient Polygon polygon;

    public PolygonLabel(Polygon aPolygon) {
        this.polygon = aPolygon;
    }

    /**
     * Gson builds labels through this, so a label read without a position keeps the default.
     */
    private PolygonLabel() {
        this(null);
    }

    public final String getTitle() {
        return this.title;
    }

    public final PointF getPosition() {
        return this.position;
    }
}
