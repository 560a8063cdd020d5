/*
 * Runs on the UI thread once one movie load finishes. It first dismisses the shared WaitingDialog,
 * then picks one of three outcomes. With a detail it starts MovieDetailActivity carrying the movie
 * id and hall. With an AppException it shows a warning alert holding the network permission
 * notice; otherwise it opens the passed movie's id with AppUtils.openUrl.
 */
package com.alritix.android.dynastyTheater.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alritix.android.dynastyTheater.R;
import com.alritix.android.dynastyTheater.alert.AlertType;
import com.alritix.android.dynastyTheater.alert.WaitingDialog;
import com.alritix.android.dynastyTheater.data.MovieDetail;
import com.alritix.android.dynastyTheater.data.MovieInfo;
import com.alritix.android.dynastyTheater.detail.MovieDetailActivity;
import com.alritix.util.AppException;
import com.alritix.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

final class MovieLoadResultRunnable implements Runnable
{
    final MovieLoadCallback parentHandler;
    final MovieDetail detail;
    final Exception error;
    final MovieInfo movie;
    
    MovieLoadResultRunnable(final MovieLoadCallback parentHandler, final MovieDetail detail, final Exception error, final MovieInfo movie)
    {
        this.parentHandler = parentHandler;
        this.detail = detail;
        this.error = error;
        this.movie = movie;
    }
    
    @Override
    public final void run()
    {
        final WaitingDialog waitingDialog = WaitingDialog.getInstance();
        if (waitingDialog != null)
        {
            waitingDialog.dismiss();
        }
        
        // A detail wins even when an error is also set; the error is looked at only when detail is
        // null.
        if (this.detail != null)
        {
            // open movie detail activity
            final Context context = this.parentHandler.activity;
            String id = this.parentHandler.movie.getId();
            // A null id or hall is replaced with an empty string, so the parameter checks below do
            // not throw on them.
            if (id == null)
            {
                id = "";
            }
            String hall = this.parentHandler.movie.getHall();
            if (hall == null)
            {
                hall = "";
            }
            Intrinsics.checkParameterIsNotNull(context, "aContext");
            Intrinsics.checkParameterIsNotNull(id, "aMovieId");
            Intrinsics.checkParameterIsNotNull(hall, "aHall");
            final Intent intent = new Intent();
            intent.setClass(context, MovieDetailActivity.class);
            final Bundle extras = new Bundle();
            extras.putString(MovieDetailActivity.getMovieIdKey(), id);
            extras.putString(MovieDetailActivity.getHallIdKey(), hall);
            intent.putExtras(extras);
            context.startActivity(intent, null);
        }
        else if (this.error != null && this.error instanceof AppException)
        {
            final String notice = this.parentHandler.activity.getString(R.string.NETWORK_PERMISSION_NOTICE);
            Intrinsics.checkExpressionValueIsNotNull(notice, "getString(R.string.NETWORK_PERMISSION_NOTICE)");
            MainMenuActivity.showAlert(this.parentHandler.activity, AlertType.WARNING_ALERT, notice);
        }
        else
        {
            // Reached when detail is null and the error is null or not an AppException, so a plain
            // load failure also ends here.
            AppUtils.openUrl(this.parentHandler.activity, this.movie.getId());
        }
    }
}
