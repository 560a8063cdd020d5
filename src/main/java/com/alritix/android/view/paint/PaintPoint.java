/*
 * Holds one sampled touch position and pressure of a stroke, in the stored (offset and scaled)
 * coordinates, together with the record it belongs to.
 */
package com.alritix.android.view.paint;

public final class PaintPoint {
  private float x;
  private float y;
  private float pressure;
  final PaintRecord record;

  public PaintPoint(PaintRecord record) {
    this.record = record;
  }

  public final float getX() {
    return this.x;
  }

  public final void setX(float value) {
    this.x = value;
  }

  public final float getY() {
    return this.y;
  }

  public final void setY(float value) {
    this.y = value;
  }

  public final void setPressure(float value) {
    this.pressure = value;
  }
}
