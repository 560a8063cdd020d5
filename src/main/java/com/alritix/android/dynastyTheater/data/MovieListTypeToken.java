/*
 * TypeToken subclass that captures ArrayList<MovieInfo> so Gson can parse the movie list.
 */
package com.alritix.android.dynastyTheater.data;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class MovieListTypeToken extends TypeToken<ArrayList<MovieInfo>> {
    MovieListTypeToken() {
        super();
    }
}
