/*
 * Holds no state; the public byte constructor only calls the private one.
 */
package com.alritix.android.dynastyTheater.data;

public final class MovieApiCompanion {

    private MovieApiCompanion() {
    }

    public MovieApiCompanion(byte marker) {
        this();
    }
}
