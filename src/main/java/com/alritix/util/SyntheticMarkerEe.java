/*
 * Stateless final class; its public constructor ignores the byte it receives.
 */
package com.alritix.util;

public final class SyntheticMarkerEe {
    private SyntheticMarkerEe() {
    }

    public SyntheticMarkerEe(byte marker) {
        this();
    }
}
