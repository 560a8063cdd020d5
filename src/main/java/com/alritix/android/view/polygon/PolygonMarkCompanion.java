/*
 * Holds no state, and its byte constructor only delegates to the private one.
 */
package com.alritix.android.view.polygon;

public final class PolygonMarkCompanion {
    private PolygonMarkCompanion() {
    }

    public PolygonMarkCompanion(byte marker) {
        this();
    }
}
