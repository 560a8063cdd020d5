/*
 * Receives MovieLoadTask's result: the movie list, which can be null, and any caught error.
 */
package com.alritix.android.dynastyTheater.main;

import com.alritix.android.dynastyTheater.data.MovieInfo;

import java.util.ArrayList;

public interface MovieLoadListener
{
    void onMoviesLoaded(ArrayList<MovieInfo> aMovies, Exception aError);
}
