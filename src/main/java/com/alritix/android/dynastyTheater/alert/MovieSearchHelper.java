/*
 * Gets a movie's details for a caller-supplied completion callback. It answers from the local
 * MovieDatabase when that already holds them, and otherwise starts a SearchThread behind a waiting
 * dialog. When the device is offline, checkInternetConnection warns the user instead and no
 * callback is made. The same connectivity check is public, so other code can test the network and
 * warn with either an alert or a toast.
 */
package com.alritix.android.dynastyTheater.alert;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.Toast;

import com.alritix.android.dynastyTheater.R;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.dynastyTheater.data.MovieDetail;
import com.alritix.android.dynastyTheater.data.MovieInfo;
import com.alritix.util.AppUtils;

public final class MovieSearchHelper
{
  public static final MovieSearchHelper INSTANCE = new MovieSearchHelper();

  private MovieSearchHelper() {}
  
  public static void searchMovie(MovieInfo aMovie, Context aContext, Function3<? super MovieInfo, ? super MovieDetail, ? super Exception, Unit> aCompleted)
  {
    Intrinsics.checkParameterIsNotNull(aMovie, "aMovie");
    Intrinsics.checkParameterIsNotNull(aContext, "aContext");
    Intrinsics.checkParameterIsNotNull(aCompleted, "aCompleted");
    MovieDatabase database = MovieDatabase.getInstance();
    // On a cache hit the callback runs at once on the caller's thread with the stored detail and a
    // null exception; if the database instance is gone by the second lookup, the detail passed is
    // null.
    if ((database != null) && (database.hasMovieDetail(aMovie.getId())))
    {
      database = MovieDatabase.getInstance();
      aCompleted.invoke(aMovie, database != null ? database.getMovieDetail(aMovie.getId()) : null, null);
    }
    else
    {
      if (AppUtils.isNetworkAvailable(aContext))
      {
        // The dialog is shown only if a WaitingDialog instance was registered; searchMovie itself
        // never dismisses it.
        WaitingDialog waitingDialog = WaitingDialog.getInstance();
        if (waitingDialog != null)
        {
          String message = aContext.getString(R.string.SEARCHING);
          Intrinsics.checkExpressionValueIsNotNull(message, "aContext.getString(R.string.SEARCHING)");
          waitingDialog.show(message, aContext);
        }
        // From here the callback runs later on the new thread, not on the caller's.
        new SearchThread(aMovie, aCompleted).start();
      }
      else
      {
        // offline: the user is told, and no search starts
        checkInternetConnection(aContext, true);
      }
    }
  }
  
  public static boolean checkInternetConnection(Context aContext, boolean isShowAlert)
  {
    Intrinsics.checkParameterIsNotNull(aContext, "aContext");
    boolean connected = true;
    if (!AppUtils.isNetworkAvailable(aContext))
    {
      connected = false;
      String notice = aContext.getString(R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE);
      Intrinsics.checkExpressionValueIsNotNull(notice, "aContext.getString(if (a…NET_DISCONNECTION_NOTICE)");
      // true shows a warning alert dialog; false shows a short toast instead.
      if (isShowAlert)
      {
        AlertDialogs.showAlert(AlertType.WARNING_ALERT, notice, aContext);
      }
      else
      {
        Toast.makeText(aContext, notice, Toast.LENGTH_SHORT).show();
      }
    }
    return connected;
  }
}
