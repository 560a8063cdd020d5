/*
 * Holds one polygon's vertices, fill color, title info and marks, with Gson field names mapping
 * the JSON keys. It tests whether a point lies inside the polygon and gives the average of its
 * vertices as a center for the title. getPoints and getMarks return the live lists, so anyone who
 * changes their coordinates, as the view does when it scales and centres, changes the polygon
 * itself.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class: Polygon 
 * 
 * Description: 多邊形Data
 *  
 */
public final class Polygon {
    @SerializedName("title_info")
    private PolygonLabel titleInfo = new PolygonLabel(this);
    @SerializedName("color")
    private final ColorValue color = new ColorValue();
    @SerializedName("points")
    private ArrayList<PointF> points = new ArrayList<>();
    @SerializedName("marks")
    private ArrayList<PolygonMark> marks = new ArrayList<>();

    public final PolygonLabel getTitleInfo() {
        return this.titleInfo;
    }

    // bounding box test first, then ray casting
    public final boolean containsPoint(PointF aPoint) {
        // A polygon without points contains nothing.
        if (this.points.isEmpty()) {
            return false;
        }
        // The first vertex seeds the bounding box, so the loop can start at index 1.
        PointF point = this.points.get(0);
        int nvert = this.points.size();
        double minX = point.x;
        double maxX = minX;
        double minY = point.y;
        double maxY = minY;

        for (int i = 1; i < nvert; ++i) {
            point = this.points.get(i);
            minX = Math.min(point.x, minX);
            maxX = Math.max(point.x, maxX);
            minY = Math.min(point.y, minY);
            maxY = Math.max(point.y, maxY);
        }

        // The bounds are inclusive, so a point lying on the box edge still goes on to the full
        // crossing test.
        if (!(aPoint.x < minX) && !(aPoint.x > maxX) && !(aPoint.y < minY) && !(aPoint.y > maxY)) {
            boolean isContain = false;

            int i = 0;

            // j trails i and starts at the last vertex, so the closing edge from the last vertex
            // back to the first is also tested.
            for (int j = nvert - 1; i < nvert; j = i++) {
                PointF i_point = this.points.get(i);
                PointF j_point = this.points.get(j);
                // An edge counts only when its ends lie on opposite sides of the point's
                // horizontal line, which also keeps the divisor from being zero; the crossing must
                // be to the right of the point. For the square (0,0),(10,0),(10,10),(0,10) and
                // point (5,5), only the edge at x=10 crosses right of 5, so one toggle gives true.
                if (i_point.y > aPoint.y != j_point.y > aPoint.y && aPoint.x < (j_point.x - i_point.x) * (aPoint.y - i_point.y) / (j_point.y - i_point.y) + i_point.x) {
                    isContain = !isContain;
                }
            }

            return isContain;
        } else {
            return false;
        }
    }

    public final ArrayList<PointF> getPoints() {
        return this.points;
    }

    public final ArrayList<PolygonMark> getMarks() {
        return this.marks;
    }

    public final int getColor() {
        return this.color.getValue();
    }

    /**
     * This is the mean of the vertices, not the area centroid: the triangle (0,0),(6,0),(0,6)
     * gives (2,2). The view calls it only for polygons that have points.
     */
    public final PointF getCenter() {
        int total = this.points.size();
        float sumX = 0.0F;
        float sumY = 0.0F;

        for (PointF pt : this.points) {
            sumX += pt.x;
            sumY += pt.y;
        }

        return new PointF(sumX / total, sumY / total);
    }

    public final boolean hasMarks() {
        // marks may be null, so the null check comes before isEmpty.
        return this.marks != null && !this.marks.isEmpty();
    }
}
