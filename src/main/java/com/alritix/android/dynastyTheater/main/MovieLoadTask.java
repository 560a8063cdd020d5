/*
 * Loads the movie list on a background thread and reports it to a MovieLoadListener on the main
 * thread. doInBackground waits 300 ms and fetches the list from MovieApi. When a MovieDatabase
 * instance exists, it replaces the stored movies with that list, and any exception is kept in the
 * error field. onPostExecute then passes the list and that error to the listener.
 */
package com.alritix.android.dynastyTheater.main;

import android.os.AsyncTask;

import com.alritix.android.dynastyTheater.data.MovieApi;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.dynastyTheater.data.MovieInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class MovieLoadTask extends AsyncTask
{
    private Exception error;
    /**
     * Held weakly so the task does not keep the listener alive; if it has been collected when the
     * load ends, the result is dropped.
     */
    private final WeakReference<MovieLoadListener> listener;
    
    public MovieLoadTask(final MovieLoadListener movieLoadListener)
    {
        super();
        Intrinsics.checkParameterIsNotNull(movieLoadListener, "aListener");
        this.listener = new WeakReference<MovieLoadListener>(movieLoadListener);
    }
    
    private ArrayList<MovieInfo> loadMovies(final Void... array)
    {
        Intrinsics.checkParameterIsNotNull(array, "aArg0");
        // If getMovieList throws, the list stays null; if only replaceMovies throws, the fetched
        // list is still returned along with the error.
        ArrayList<MovieInfo> movieList = null;
        try
        {
            Thread.sleep(300L);
            movieList = MovieApi.getMovieList();
            final MovieDatabase database = MovieDatabase.getInstance();
            if (database != null)
            {
                database.replaceMovies(movieList);
            }
        }
        catch (Exception error)
        {
            this.error = error;
        }
        return movieList;
    }
    
    @Override
    public final Object doInBackground(final Object[] array) {
        // execute() on the raw type hands in an Object[], which a cast to Void[] would refuse.
        return this.loadMovies(Arrays.copyOf(array, array.length, Void[].class));
    }
    
    @Override
    public final void onPostExecute(final Object result)
    {
        final ArrayList<MovieInfo> list = (ArrayList<MovieInfo>)result;
        final WeakReference<MovieLoadListener> listener = this.listener;
        if (listener != null)
        {
            final MovieLoadListener movieLoadListener = listener.get();
            if (movieLoadListener != null)
            {
                movieLoadListener.onMoviesLoaded(list, this.error);
            }
        }
    }
}
