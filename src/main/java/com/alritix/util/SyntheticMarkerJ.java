/*
 * Stateless final class; its public constructor ignores the byte it receives.
 */
package com.alritix.util;

public final class SyntheticMarkerJ {
    private SyntheticMarkerJ() {
    }

    public SyntheticMarkerJ(byte marker) {
        this();
    }
}
