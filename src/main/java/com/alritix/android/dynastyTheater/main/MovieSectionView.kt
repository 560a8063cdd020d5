/*
 * Shows one section holding two movies, each with a rating, a name and a timetable, plus a hall
 * line for the first. It lets the user pick a movie or share the schedule. setMovies stores both
 * movies, fills the views and wires the two movie blocks, so a tap on a block reaches onClick,
 * which passes the stored movie to a weakly held listener. Tapping the share icon opens a list
 * dialog with SMS and LINE options. shareByLine and callPhone build one text from the stored
 * movies and hand it to the matching sender, showing an alert when that throws. After reset no
 * share message is sent until setMovies runs again.
 */
package com.alritix.android.dynastyTheater.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alritix.line.LineHelper
import com.alritix.android.dynastyTheater.R
import com.alritix.android.dynastyTheater.alert.AlertDialogs
import com.alritix.android.dynastyTheater.alert.AlertType
import com.alritix.android.dynastyTheater.alert.ViewBinder
import com.alritix.android.dynastyTheater.data.MovieInfo
import com.alritix.android.dynastyTheater.data.Rating
import com.alritix.android.view.ViewFinder
import com.alritix.android.view.adapter.AdapterItem
import com.alritix.android.view.adapter.ItemAdapter
import com.alritix.android.view.adapter.ShareItem
import com.alritix.util.SmsSender
import java.lang.ref.WeakReference

class MovieSectionView @kotlin.jvm.JvmOverloads constructor(aContext : Context, aAttrs : AttributeSet) : LinearLayout(aContext, aAttrs), View.OnClickListener
{
    private var firstMovie : MovieInfo? = null
    private var secondMovie : MovieInfo? = null

    // This is held weakly so the view does not keep the listener alive. Once the listener is
    // collected, movie taps are ignored.
    private var listenerRef : WeakReference<MovieSelectListener>? = null

    init
    {
        val inflater: LayoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root: View = inflater.inflate(R.layout.movie_section_view, this, true)

        val imageShare: ImageView? = ViewFinder.findView<ImageView>(root, R.id.image_share)
        // Only the share icon is wired here. The movie blocks get their click listeners in
        // setMovies, so tapping them before the first bind does nothing.
        imageShare?.setOnClickListener(this)
    }

    companion object
    {
        // Joins the movie's timetable entries with newlines and no trailing break, e.g. entries
        // 10:00 and 13:30 give "10:00\n13:30". A null list leaves the text empty.
        private fun setTimetable(aTextView : TextView?, aMovie : MovieInfo)
        {
            val builder = StringBuilder()

            aMovie.timeTables?.forEach()
            { table ->
                if (builder.isNotEmpty())
                    builder.append("\n")

                builder.append(table)
            }

            aTextView?.text = builder.toString()
        }

        private fun appendTimetables(aBuilder : StringBuilder, vararg aMovies : MovieInfo)
        {
            // Reads exactly the first two movies, so callers must pass at least two, and any extra
            // movies are ignored.
            for (i in 0..1)
            {
                val movie = aMovies[i]
                // Each movie adds its name on a new line, then one line per timetable entry, e.g.
                // movies A (10:00) and B (14:00) append "\nA\n10:00\nB\n14:00" after the hall
                // line.
                aBuilder.append("\n").append(movie.name)

                movie.timeTables?.forEach()
                { table ->
                    aBuilder.append("\n").append(table)
                }
            }
        }

        @JvmStatic
        fun shareByLine(aSectionView : MovieSectionView)
        {
            val context = aSectionView.context
            // This check runs first, so a missing LINE app shows the warning even when no movie is
            // bound.
            if (!LineHelper.isLineInstalled(context))
            {
                val info: String = aSectionView.context.getString(R.string.LINE_APP_NOT_INSTALLED_NOTICE)
                AlertDialogs.showAlert(AlertType.WARNING_ALERT, info, aSectionView.context)
                return
            }

            try
            {
                // Only the first movie is tested here, but buildShareMessage adds nothing to the
                // text unless both movies are set.
                if (aSectionView.firstMovie != null)
                {
                    val msg = aSectionView.buildShareMessage()
                    LineHelper.sendLineMessage(aSectionView.context, msg)
                }
            }
            catch (ex: Exception)
            {
                // Any exception from building or sending the message ends as an error alert
                // instead of propagating.
                val info: String = aSectionView.context.getString(R.string.CALL_LINE_APP_FAILED_NOTICE)
                AlertDialogs.showAlert(AlertType.ERROR_ALERT, info, aSectionView.context)
            }
        }

        @JvmStatic
        fun callPhone(aSectionView : MovieSectionView)
        {
            // With no bound movie, nothing is built or sent and no alert appears.
            if (aSectionView.firstMovie != null)
            {
                try
                {
                    val msg = aSectionView.buildShareMessage()
                    SmsSender.sendSms(aSectionView.context, "", msg)
                }
                catch (ex: Exception)
                {
                    val info: String = aSectionView.context.getString(R.string.PHONE_CALL_SUPPORT_NOTICE)
                    AlertDialogs.showAlert(AlertType.ERROR_ALERT, info, aSectionView.context)
                }
            }
        }
    }

    fun reset()
    {
        firstMovie = null
        secondMovie = null

        // INVISIBLE hides the section but keeps its space in the layout.
        ViewFinder.findView<View>(this, R.id.layout_section)?.setVisibility(View.INVISIBLE)

        // This clears only this view's own click listener. The two movie blocks and the share icon
        // keep theirs.
        this.setOnClickListener(null)
    }

    fun setMovies(aMovie1 : MovieInfo, aMovie2 : MovieInfo)
    {
        this.firstMovie = aMovie1
        this.secondMovie = aMovie2

        ViewFinder.findView<View>(this, R.id.layout_section)?.setVisibility(View.VISIBLE)

        firstMovie?.also()
        { movie ->

            val textHall = ViewFinder.findView<TextView>(this, R.id.text_hall)
            textHall?.setText(context.getString(R.string.HALL, movie.hall))

            val imageRating = ViewFinder.findView<ImageView>(this, R.id.image_rating)
            // A movie without a rating is shown as Rating.G.
            ViewBinder.setRating(movie.rating ?: Rating.G, null, imageRating)

            val textName = ViewFinder.findView<TextView>(this, R.id.text_name)
            textName?.setText(movie.name)

            val textTime = ViewFinder.findView<TextView>(this, R.id.text_timetable)
            setTimetable(textTime, movie)

            ViewFinder.findView<View>(this, R.id.layout_section_movie_1)?.setOnClickListener(this)
        }

        secondMovie?.also()
        { movie ->
            val imageRating = ViewFinder.findView<ImageView>(this, R.id.image_rating2)
            ViewBinder.setRating(movie.rating ?: Rating.G, null, imageRating)

            val textName = ViewFinder.findView<TextView>(this, R.id.text_name2)
            textName?.setText(movie.name)

            val textTime = ViewFinder.findView<TextView>(this, R.id.text_timetable2)
            setTimetable(textTime, movie)

            ViewFinder.findView<View>(this, R.id.layout_section_movie_2)?.setOnClickListener(this)
        }
    }

    fun setListener(aListener : MovieSelectListener)
    {
        // Replaces any earlier listener. Only a weak reference is kept, so the caller must hold
        // the listener itself for taps to be delivered.
        this.listenerRef = WeakReference<MovieSelectListener>(aListener)
    }

    private fun buildShareMessage() : String
    {
        val builder = StringBuilder()

        // The properties are copied to locals so the null checks below smart-cast them.
        val movie1 = firstMovie
        val movie2 = secondMovie

        if (movie1 != null &&
            movie2 != null)
        {
            // The message starts with the first movie's hall line, followed by both names and
            // their timetables.
            builder.append(context.getString(R.string.HALL, movie1.hall))
            appendTimetables(builder, movie1, movie2)
        }

        return builder.toString()
    }

    override fun onClick(v : View)
    {
        when (v.getId())
        {
            R.id.layout_section_movie_1 ->
            {
                // The listener may already be collected, in which case the tap is dropped.
                val listenerObj = listenerRef?.get()
                if (listenerObj != null)
                {
                    listenerObj.onMovieSelected(firstMovie)
                }
            }

            R.id.layout_section_movie_2 ->
            {
                val listenerObj2 = listenerRef?.get()
                if (listenerObj2 != null)
                {
                    listenerObj2.onMovieSelected(secondMovie)
                }
            }

            R.id.image_share ->
            {
                val items = ItemAdapter<AdapterItem>(context)
                items.addItem(ShareItem("sms", context.getString(R.string.SEND_SMS)))
                items.addItem(ShareItem("line", context.getString(R.string.SEND_TO_LINE)))

                // The chosen share option is handled by a SectionTabSelectListener that is given
                // this section.
                AlertDialogs.showListDialog(context.getString(R.string.SHARE_INFO), items, context, SectionTabSelectListener(this))
            }
        }
    }
}
