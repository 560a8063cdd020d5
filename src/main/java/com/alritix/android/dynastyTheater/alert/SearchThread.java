package com.alritix.android.dynastyTheater.alert;

import kotlin.jvm.functions.Function3;

import com.alritix.android.dynastyTheater.data.DatabaseCompanion;
import com.alritix.android.dynastyTheater.data.MovieApi;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.dynastyTheater.data.MovieDetail;
import com.alritix.android.dynastyTheater.data.MovieInfo;

/**
 * Fetches one movie's details away from the UI thread. The callback runs on this worker thread.
 */
public final class SearchThread extends Thread
{
  final MovieInfo movie;
  final Function3 callback;

  SearchThread(MovieInfo paramMovieInfo, Function3 aCompleted)
  {
    this.movie = paramMovieInfo;
    this.callback = aCompleted;
  }

  public final void run()
  {
    try
    {
      sleep(300L);
      new MovieApi();
      String movieId = this.movie.getId();
      String query = movieId;
      // A null id is sent as an empty query.
      if (movieId == null) {
        query = "";
      }
      MovieDetail localMovieDetail = MovieApi.getMovieDetail(query);
      if (localMovieDetail != null)
      {
        DatabaseCompanion localCompanion = MovieDatabase.Companion;
        MovieDatabase localMovieDatabase = MovieDatabase.getInstance();
        if (localMovieDatabase != null) {
          // Saved so a later search finds it in the database.
          localMovieDatabase.saveMovieDetail(localMovieDetail);
        }
      }
      // A null detail is handed on too, with no exception.
      this.callback.invoke(this.movie, localMovieDetail, null);
    }
    catch (Exception localException)
    {
      // Any failure, including an interrupted sleep, reports a null detail together with the
      // exception.
      this.callback.invoke(this.movie, null, localException);
    }
  }
}
