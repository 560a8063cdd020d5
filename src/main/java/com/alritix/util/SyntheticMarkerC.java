package com.alritix.util;

public final class SyntheticMarkerC {
    private SyntheticMarkerC() {
    }

    /**
     * The byte argument is ignored; it only gives a public constructor signature.
     */
    public SyntheticMarkerC(byte marker) {
        this();
    }
}
