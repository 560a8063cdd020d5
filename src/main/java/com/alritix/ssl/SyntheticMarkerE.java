/*
 * Stateless final class; its public constructor ignores the byte it receives.
 */
package com.alritix.ssl;

public final class SyntheticMarkerE {
    private SyntheticMarkerE() {
    }

    public SyntheticMarkerE(byte marker) {
        this();
    }
}
