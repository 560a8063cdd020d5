/*
 * A labelled row built from XML that inflates movie_row_view into itself. The title comes from the
 * first attribute of StyleableIds.footerIds on the row's XML tag. The value TextView is public, so
 * owners can set its text, movement method or rating directly.
 */
package com.alritix.android.dynastyTheater.detail

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alritix.android.dynastyTheater.R
import com.alritix.android.dynastyTheater.StyleableIds

public class MovieRowView : LinearLayout
{
    val valueView: TextView?

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        val inflater: LayoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.movie_row_view, this, true)
        this.valueView = view.findViewById<View>(R.id.text_value) as TextView

        val titleView: TextView? = view.findViewById<View>(R.id.text_title) as TextView
        titleView?.let {
            // The styled attributes must be recycled after reading index 0, or the TypedArray is
            // not returned for reuse.
            val array: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.footerIds)
            it.text = array.getString(0)
            array.recycle()
        }
    }

    // Does nothing if the value view is absent.
    fun setValueText(text: String)
    {
        this.valueView?.let { it.text = text }
    }
}
