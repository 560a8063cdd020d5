/*
 * Worker thread that fetches one movie's detail from MovieApi, stores a non-null result in
 * MovieDatabase, and reports back through the callback on this thread.
 */
package com.alritix.android.dynastyTheater.alert;

import kotlin.jvm.functions.Function3;

import com.alritix.android.dynastyTheater.data.MovieApi;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.dynastyTheater.data.MovieDetail;
import com.alritix.android.dynastyTheater.data.MovieInfo;

public final class SearchThread extends Thread
{
  final MovieInfo movie;
  final Function3 callback;

  SearchThread(MovieInfo aMovie, Function3 aCompleted)
  {
    this.movie = aMovie;
    this.callback = aCompleted;
  }

  public final void run()
  {
    try
    {
      // Waits 300 ms before the request; an interrupt during the wait lands in the catch below.
      sleep(300L);
      String movieId = this.movie.getId();
      String query = movieId;
      if (movieId == null) {
        query = "";
      }
      MovieDetail detail = MovieApi.getMovieDetail(query);
      if (detail != null)
      {
        MovieDatabase database = MovieDatabase.getInstance();
        if (database != null) {
          database.saveMovieDetail(detail);
        }
      }
      // A null detail is handed on too, with no exception.
      this.callback.invoke(this.movie, detail, null);
    }
    catch (Exception ex)
    {
      // Any failure, including one from saving, reports a null detail together with the exception.
      this.callback.invoke(this.movie, null, ex);
    }
  }
}
