/*
 * Stateless final class; its public constructor ignores the byte it receives.
 */
package com.alritix.ssl;

public final class SyntheticMarkerI {
    private SyntheticMarkerI() {
    }

    public SyntheticMarkerI(byte marker) {
        this();
    }
}
