/*
 * Describes one stroke: its ordered points plus the colour and width it is replayed with.
 */
package com.alritix.android.view.paint;

import java.util.ArrayList;

public final class PaintRecord {
  private final ArrayList<PaintPoint> points;
  private float width;
  private int color;

  public PaintRecord() {
    points = new ArrayList<PaintPoint>();
  }

  /**
   * Returns the live list itself, so adding to it changes this record.
   */
  public final ArrayList<PaintPoint> getPoints() {
    return points;
  }

  public final void setWidth(float width) {
    this.width = width;
  }

  public final float getWidth() {
    return width;
  }

  public final void setColor(int color) {
    this.color = color;
  }

  public final int getColor() {
    return color;
  }

  public final void addPoint(PaintPoint point) {
    this.points.add(point);
  }
}
