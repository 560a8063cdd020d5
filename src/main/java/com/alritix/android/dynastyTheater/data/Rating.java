/*
 * Age ratings, each carrying the numeric code used in JSON, from 0 for G to 18 for R;
 * RatingCompanion maps codes back.
 */
package com.alritix.android.dynastyTheater.data;

public enum Rating {
    G((short) 0),
    PG6((short) 6),
    PG12((short) 12),
    PG15((short) 15),
    R((short) 18);

    public static final RatingCompanion Companion = new RatingCompanion((byte) 0);
    private short code;

    private Rating(short aCode) {
        this.code = aCode;
    }

    public final int getCode() {
        return this.code;
    }
}
