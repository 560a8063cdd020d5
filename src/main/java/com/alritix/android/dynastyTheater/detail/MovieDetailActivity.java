/*
 * Shows one screening's detail screen and offers to open its trailer. createContentView reads a
 * movie id and a hall from the launching intent's extras and loads the matching MovieInfo and
 * MovieDetail from the shared MovieDatabase. It adds the hall label and a MovieDetailView only
 * when both are found; otherwise the bare layout is shown. onClick checks connectivity, then asks
 * for confirmation, and ActivityTrailerListener opens the loaded detail's trailer URL on yes.
 * onDestroy clears both references.
 */
package com.alritix.android.dynastyTheater.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritix.android.dynastyTheater.BaseActivity;
import com.alritix.android.dynastyTheater.R;
import com.alritix.android.dynastyTheater.alert.AlertDialogs;
import com.alritix.android.dynastyTheater.alert.AlertType;
import com.alritix.android.dynastyTheater.alert.ButtonType;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.dynastyTheater.data.MovieDetail;
import com.alritix.android.dynastyTheater.data.MovieInfo;
import com.alritix.android.view.ViewFinder;
import com.alritix.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Movie detail activity
 */
public final class MovieDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final DetailCompanion companion = new DetailCompanion((byte) 0);
    /**
     * Extra keys a caller must put in the launching intent; they are exposed through getMovieIdKey
     * and getHallIdKey.
     */
    private static String movieIdExtra = "MOVIE_ID";
    private static String hallIdExtra = "HALL_ID";
    private MovieInfo movieInfo;
    private MovieDetail movieDetail;

    /**
     * Static accessor that lets ActivityTrailerListener read the private field; it returns null
     * before a detail is loaded or after onDestroy.
     */
    public static final MovieDetail getMovieDetail(MovieDetailActivity activity) {
        return activity.movieDetail;
    }

    public static final String getMovieIdKey() {
        return movieIdExtra;
    }

    public static final String getHallIdKey() {
        return hallIdExtra;
    }

    @Override
    public final void onClick(View aView) {
        Context context = this;
        // Without a network the trailer can't load, so only an error alert is shown and no confirm
        // dialog appears.
        if (!AppUtils.isNetworkAvailable(context)) {
            String message = this.getString(R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE);
            AlertDialogs.showAlert(AlertType.ERROR_ALERT, message, context);
        } else {
            final String message = this.getString(R.string.CONFIRM_OPEN_TRAILER);
            // The dialog calls the listener with the chosen button; see ActivityTrailerListener
            // for what each button does.
            AlertDialogs.showStyledAlert(AlertType.CONFIRM_ALERT, ButtonType.BUTTON_YES_NO, message, context, new ActivityTrailerListener(this));
        }

    }

    @Override
    protected final View createContentView(ViewGroup aParentView) {
        Intent intent = this.getIntent();
        String id;
        String hall;
        Bundle bundle = intent.getExtras();
        // With no extras, both fields keep their current values, null on a fresh activity, and
        // only the bare layout is returned.
        if (bundle != null) {
            id = bundle.getString(movieIdExtra);
            hall = bundle.getString(hallIdExtra);
            // A null database instance leaves movieInfo null, and the next lookup likewise leaves
            // movieDetail null, so no detail view is added.
            MovieDatabase database = MovieDatabase.getInstance();
            MovieInfo movie = null;
            if (database != null) {
                movie = database.getMovie(id, hall);
            }
            this.movieInfo = movie;
            database = MovieDatabase.getInstance();
            this.movieDetail = database != null ? database.getMovieDetail(id) : null;
        }

        Context context = this;
        View contentView = View.inflate(context, R.layout.activity_movie_detail, null);
        // MovieDetailView takes both objects together, so if either lookup fails the screen stays
        // as the bare inflated layout.
        if (this.movieInfo != null && this.movieDetail != null) {
            TextView hallView = ViewFinder.findView(contentView, R.id.text_hall);
            if (hallView != null) {
                // The hall is passed as the first format argument of the HALL string resource.
                hallView.setText(this.getString(R.string.HALL, new Object[]{this.movieInfo.getHall()}));
            }

            LinearLayout layout = ViewFinder.findView(contentView, R.id.layout_movie);
            MovieDetailView detailView = new MovieDetailView(context, this.movieInfo, this.movieDetail);
            // Full width, with the height of the content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (layout != null) {
                layout.addView(detailView, layoutParams);
            }
        }

        return contentView;
    }

    @Override
    protected final void onDestroy() {
        // Clearing the fields makes a dialog callback that arrives after destruction pass a null
        // URL to openUrl.
        this.movieInfo = null;
        this.movieDetail = null;
        super.onDestroy();
    }

}

/**
 * Dialog callback. Only the yes button opens the trailer; any button dismisses the dialog.
 */
final class ActivityTrailerListener extends Lambda implements Function2 {
    /**
     * The activity whose loaded detail supplies the trailer URL; it stays referenced while the
     * dialog holds this listener.
     */
    final MovieDetailActivity activity;

    @Override
    public final Object invoke(Object dialogArg, Object whichArg) {
        DialogInterface dialog = (DialogInterface) dialogArg;
        // The button arrives boxed as a Number, so it is compared by intValue against
        // BUTTON_POSITIVE.
        if (((Number) whichArg).intValue() == DialogInterface.BUTTON_POSITIVE) {
            Context context = this.activity;
            MovieDetail detail = MovieDetailActivity.getMovieDetail(this.activity);
            // A missing detail passes null as the URL to openUrl.
            AppUtils.openUrl(context, detail != null ? detail.getTrailer() : null);
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        // Returns Unit because the Kotlin function type expects a value.
        return Unit.INSTANCE;
    }

    ActivityTrailerListener(MovieDetailActivity activity) {
        // Arity 2 matches the dialog and button arguments.
        super(2);
        this.activity = activity;
    }
}
