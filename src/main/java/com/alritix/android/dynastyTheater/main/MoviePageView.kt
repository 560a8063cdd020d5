/*
 * Hosts two movie sections that are inflated from one layout, and routes calls to them. bindMovies
 * fills the first section, bindSecondMovies fills the second, and setListener gives both the same
 * selection listener. The sections are looked up once in init. If the layout lacks either id, that
 * field stays null and every call on it is skipped.
 */
package com.alritix.android.dynastyTheater.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alritix.android.dynastyTheater.R
import com.alritix.android.dynastyTheater.data.MovieInfo
import com.alritix.android.view.ViewFinder

class MoviePageView @kotlin.jvm.JvmOverloads
constructor(aContext: Context)
    : LinearLayout(aContext)
{
    private val firstSection : MovieSectionView?
    private val secondSection: MovieSectionView?

    init
    {
        val inflater: LayoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Passing true attaches the inflated children to this LinearLayout, so root is this view
        // itself.
        val root: View = inflater.inflate(R.layout.movie_page_view, this, true)
        firstSection = ViewFinder.findView<MovieSectionView>(root, R.id.view_movie_1)
        secondSection = ViewFinder.findView<MovieSectionView>(root, R.id.view_movie_2)
    }

    fun reset()
    {
        secondSection?.reset()
    }

    fun bindMovies(aMovie1 : MovieInfo, aMovie2 : MovieInfo)
    {
        firstSection?.setMovies(aMovie1, aMovie2)
    }

    fun setListener(aListener: MovieSelectListener)
    {
        firstSection?.setListener(aListener)
        secondSection?.setListener(aListener)
    }

    fun bindSecondMovies(aMovie1 : MovieInfo, aMovie2: MovieInfo)
    {
        secondSection?.setMovies(aMovie1, aMovie2)
    }
}
