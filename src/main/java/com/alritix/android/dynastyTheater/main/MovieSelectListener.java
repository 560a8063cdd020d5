/*
 * One-method callback that receives a single MovieInfo through onMovieSelected.
 */
package com.alritix.android.dynastyTheater.main;

import com.alritix.android.dynastyTheater.data.MovieInfo;

public interface MovieSelectListener
{
    void onMovieSelected(MovieInfo aMovie);
}
