/*
 * Looks up a Rating by its code with a linear scan of the values; an unknown code such as 7
 * returns G, never null.
 */
package com.alritix.android.dynastyTheater.data;

public final class RatingCompanion {
    private RatingCompanion() {
    }

    public RatingCompanion(byte marker) {
        this();
    }

    public static Rating fromCode(short aCode) {
        for (Rating rating : Rating.values()) {
            if (rating.getCode() == aCode) {
                return rating;
            }
        }
        return Rating.G;
    }
}
