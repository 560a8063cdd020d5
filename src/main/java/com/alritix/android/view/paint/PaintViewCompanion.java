/*
 * Both constructors do nothing, so every instance is interchangeable and carries no data.
 */
package com.alritix.android.view.paint;

/**
 * Holds no state. The byte argument only selects the public constructor.
 */
public final class PaintViewCompanion {
  private PaintViewCompanion() {}

  public PaintViewCompanion(byte marker) {
    this();
  }
}
