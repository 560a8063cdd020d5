/*
 * Holds no state; the public byte constructor only delegates to the private constructor.
 */
package com.alritix.android.dynastyTheater.data;

public final class DatabaseCompanion {
    private DatabaseCompanion() {
    }

    public DatabaseCompanion(byte marker) {
        this();
    }
}
