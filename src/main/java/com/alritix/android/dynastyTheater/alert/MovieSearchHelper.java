package com.alritix.android.dynastyTheater.alert;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.Toast;

import com.alritix.android.dynastyTheater.R;
import com.alritix.android.dynastyTheater.data.DatabaseCompanion;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.dynastyTheater.data.MovieDetail;
import com.alritix.android.dynastyTheater.data.MovieInfo;
import com.alritix.util.AppUtils;

/**
 * Looks up movie details in the local database first and fetches them over the network only when
 * they are not stored there.
 */
public final class MovieSearchHelper
{
  public static final MovieSearchHelper INSTANCE = new MovieSearchHelper();

  private MovieSearchHelper() {}
  
  /**
   * Stored details reach the callback right away on the caller's thread. Fetched details arrive
   * later from a SearchThread.
   */
  public static void searchMovie(MovieInfo aMovie, Context aContext, Function3<? super MovieInfo, ? super MovieDetail, ? super Exception, Unit> aCompleted)
  {
    Intrinsics.checkParameterIsNotNull(aMovie, "aMovie");
    Intrinsics.checkParameterIsNotNull(aContext, "aContext");
    Intrinsics.checkParameterIsNotNull(aCompleted, "aCompleted");
    DatabaseCompanion localDatabaseCompanion = MovieDatabase.Companion;
    MovieDatabase localMovieDatabase = MovieDatabase.getInstance();
    if ((localMovieDatabase != null) && (localMovieDatabase.hasMovieDetail(aMovie.getId())))
    {
      localDatabaseCompanion = MovieDatabase.Companion;
      localMovieDatabase = MovieDatabase.getInstance();
      // The exception argument is null here. The detail is null if the database instance has gone
      // since the check.
      aCompleted.invoke(aMovie, localMovieDatabase != null ? localMovieDatabase.getMovieDetail(aMovie.getId()) : null, null);
    }
    else
    {
      AppUtils localAppUtils = AppUtils.INSTANCE;
      if (AppUtils.isNetworkAvailable(aContext))
      {
        WaitingDialogCompanion localWaitingDialogCompanion = WaitingDialog.Companion;
        WaitingDialog localWaitingDialog = WaitingDialog.getInstance();
        // The waiting dialog appears only if an instance has been set. The search starts either
        // way.
        if (localWaitingDialog != null)
        {
          String str = aContext.getString(R.string.SEARCHING);
          Intrinsics.checkExpressionValueIsNotNull(str, "aContext.getString(R.string.SEARCHING)");
          localWaitingDialog.show(str, aContext);
        }
        new SearchThread(aMovie, aCompleted).start();
      }
      else
      {
        // offline: the user is told, and no search starts
        checkInternetConnection(aContext, true);
      }
    }
  }
  
  /**
   * Returns false when no network is available, after telling the user with an alert or with a
   * short toast.
   */
  public static boolean checkInternetConnection(Context aContext, boolean isShowAlert)
  {
    Intrinsics.checkParameterIsNotNull(aContext, "aContext");
    boolean connected = true;
    AppUtils localAppUtils = AppUtils.INSTANCE;
    if (!AppUtils.isNetworkAvailable(aContext))
    {
      connected = false;
      String str = aContext.getString(R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE);
      Intrinsics.checkExpressionValueIsNotNull(str, "aContext.getString(if (a…NET_DISCONNECTION_NOTICE)");
      if (isShowAlert)
      {
        AlertDialogs localAlertDialogs = AlertDialogs.INSTANCE;
        AlertDialogs.showAlert(AlertType.WARNING_ALERT, str, aContext);
      }
      else
      {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(aContext, str, 0).show();
      }
    }
    return connected;
  }
}
