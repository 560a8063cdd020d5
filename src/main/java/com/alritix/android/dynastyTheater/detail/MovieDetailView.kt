/*
 * Shows one movie's details in a layout inflated into this view, filling the name, rating, length,
 * director, cast and HTML introduction from the MovieInfo and MovieDetail given at construction.
 * Missing text fields show as empty. Only the video image gets a click listener. A tap checks the
 * connection and then opens a yes/no confirmation whose answer goes to a ViewTrailerListener built
 * with this view. getDetail hands back the detail object.
 */
package com.alritix.android.dynastyTheater.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alritix.android.dynastyTheater.R
import com.alritix.android.dynastyTheater.alert.AlertDialogs
import com.alritix.android.dynastyTheater.alert.AlertType
import com.alritix.android.dynastyTheater.alert.ButtonType
import com.alritix.android.dynastyTheater.alert.MovieSearchHelper
import com.alritix.android.dynastyTheater.alert.SafeLinkMovementMethod
import com.alritix.android.dynastyTheater.alert.ViewBinder
import com.alritix.android.dynastyTheater.data.MovieDetail
import com.alritix.android.dynastyTheater.data.MovieInfo
import com.alritix.android.view.ViewFinder

public class MovieDetailView : LinearLayout, View.OnClickListener
{
    // Both fields are set once in the constructor and never change, so the view always shows the
    // pair it was built with.
    private val movie: MovieInfo
    private val detail: MovieDetail


    constructor(context: Context, movie: MovieInfo, detail: MovieDetail) : super(context)
    {
        this.movie = movie
        this.detail = detail

        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the children just added to it.
        val inflater: LayoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.movie_detail_view, this, true)

        // bind event
        view.findViewById<View>(R.id.image_video)?.setOnClickListener(this)

        val nameView: TextView? = ViewFinder.findView(view, R.id.text_name) as TextView?
        nameView?.text = this.movie.name

        // The rating is force-unwrapped, so building this view for a movie whose rating is null
        // throws instead of leaving the row blank.
        val ratingView: MovieRowView? = ViewFinder.findView(view, R.id.row_rating) as MovieRowView?
        ViewBinder.setRating(this.movie.rating!!, ratingView?.valueView)

        val lengthView: MovieRowView? = ViewFinder.findView(view, R.id.row_length) as MovieRowView?
        lengthView?.setValueText(detail.length ?: "")

        val directorView: MovieRowView? = ViewFinder.findView(view, R.id.row_director) as MovieRowView?
        directorView?.setValueText(detail.director ?: "")

        val actorView: MovieRowView? = ViewFinder.findView(view, R.id.row_actor) as MovieRowView?
        actorView?.setValueText(detail.actor ?: "")

        // bind HTML text
        val introView: MovieRowView? = ViewFinder.findView(view, R.id.row_intro) as MovieRowView?
        introView?.valueView?.movementMethod = SafeLinkMovementMethod(context)
        // The movement method is set before the HTML text, so links in the introduction respond to
        // taps through it.
        introView?.valueView?.let {
            ViewBinder.setHtmlText(it, detail.introduction ?: "")
        }
    }


    // The only listener set in the constructor is on the video image. With no connection the tap
    // ends here and no dialog opens.
    override fun onClick(view: View)
    {
        if (!MovieSearchHelper.checkInternetConnection(context, true))
        {
            return
        }

        AlertDialogs.showStyledAlert(AlertType.CONFIRM_ALERT, ButtonType.BUTTON_YES_NO, getContext().getString(R.string.CONFIRM_OPEN_TRAILER), getContext(), ViewTrailerListener(this))
    }


    // Returns the same MovieDetail instance passed to the constructor.
    fun getDetail(): MovieDetail
    {
        return this.detail
    }
}
