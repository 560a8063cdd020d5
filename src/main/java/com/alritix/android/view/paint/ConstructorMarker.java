package com.alritix.android.view.paint;

/**
 * Holds no state. The byte argument only selects the public constructor.
 */
public final class ConstructorMarker {
  private ConstructorMarker() {}

  public ConstructorMarker(byte marker) {
    this();
  }
}
