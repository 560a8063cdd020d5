/*
 * Holds no state; the public byte constructor only delegates to the private constructor.
 */
package com.alritix.android.dynastyTheater.detail;

public final class DetailCompanion {
    private DetailCompanion() {
    }

    public DetailCompanion(byte marker) {
        this();
    }
}
