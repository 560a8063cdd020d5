package com.alritix.ssl;

public final class SyntheticMarkerB {
    private SyntheticMarkerB() {
    }

    /**
     * The byte argument is ignored; it only gives a public constructor signature.
     */
    public SyntheticMarkerB(byte marker) {
        this();
    }
}
