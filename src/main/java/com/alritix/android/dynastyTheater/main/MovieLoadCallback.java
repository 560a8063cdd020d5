/*
 * Receives the result of loading one movie's detail as three values: a movie, a detail and an
 * error. It hands them to MovieLoadResultRunnable through runOnUiThread, so the dialog and
 * activity work in that runnable runs on the activity's UI thread. The runnable gets both this
 * callback and the movie argument; the detail branch reads the movie stored here.
 */
package com.alritix.android.dynastyTheater.main;

import com.alritix.android.dynastyTheater.data.MovieDetail;
import com.alritix.android.dynastyTheater.data.MovieInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MovieLoadCallback extends Lambda<Unit> implements Function3<Object, Object, Object, Unit>
{
    final MovieInfo movie;
    final MainMenuActivity activity;
    
    MovieLoadCallback(MovieInfo movie, MainMenuActivity activity)
    {
        super(3);
        this.movie = movie;
        this.activity = activity;
    }
    
    @Override
    public final Unit invoke(Object movieArg, Object detailArg, Object errorArg)
    {
        final MovieInfo aMovie = (MovieInfo)movieArg;
        final MovieDetail detail = (MovieDetail)detailArg;
        final Exception error = (Exception)errorArg;
        // Throws when the movie argument is null, so nothing is posted in that case.
        Intrinsics.checkParameterIsNotNull(aMovie, "aMovie");
        
        activity.runOnUiThread(new MovieLoadResultRunnable(this, detail, error, aMovie));
        
        return Unit.INSTANCE;
    }
}
