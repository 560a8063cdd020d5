/*
 * Empty class whose byte constructor ignores its argument and runs the private one.
 */
package com.alritix.android.view.wheel;

public final class WheelConstructorMarker {
    private WheelConstructorMarker() {}

    public WheelConstructorMarker(byte marker) {
        this();
    }
}
