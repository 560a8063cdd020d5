/*
 * Plugs RatingAdapter into a GsonBuilder, so Rating values are read from and written to JSON as
 * their numeric codes.
 */
package com.alritix.android.dynastyTheater.data;

import com.google.gson.GsonBuilder;
import com.alritix.gson.GsonConfigurer;

public final class GsonRatingConfigurator implements GsonConfigurer {
    GsonRatingConfigurator() {
    }

    @Override
    public final void configure(GsonBuilder aBuilder) {
        aBuilder.registerTypeAdapter(Rating.class, new RatingAdapter());
    }
}
