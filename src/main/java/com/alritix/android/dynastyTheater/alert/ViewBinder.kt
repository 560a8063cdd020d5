/*
 * Turns HTML into styled text with leading and trailing newlines removed, and shows a Rating as an
 * image, a label and a text colour on whichever views are given. Both methods are static so Java
 * callers can use them without the object instance, and neither keeps any state between calls.
 */
package com.alritix.android.dynastyTheater.alert

import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import com.alritix.android.dynastyTheater.R
import com.alritix.android.dynastyTheater.data.Rating

object ViewBinder {
    @JvmStatic
    fun setHtmlText(aText: TextView, html: String) {
        val fullText = Html.fromHtml(html) as SpannableStringBuilder // it creates SpannableStringBuilder always
        var inputText = fullText.toString()
        var start = 0
        // Only counts the newlines on a plain-string copy; the spans stay in fullText and are cut
        // afterwards. For "\n\nAbc\n" this gives start=2 and end=1; for text made only of
        // newlines, all of them are counted here and end stays 0.
        while (inputText.isNotEmpty() && inputText.startsWith("\n")) {
            inputText = inputText.substring(1)
            ++start
        }
        var end = 0
        while (inputText.isNotEmpty() && inputText.endsWith("\n")) {
            inputText = inputText.substring(0, inputText.length - 1)
            ++end
        }
        // The second delete reads fullText.length after the first delete has run. For "\n\nAbc\n"
        // this leaves "Abc\n" of length 4, so delete(3, 4) gives "Abc".
        val result = fullText.delete(0, start)
                .delete(fullText.length - end, fullText.length)
        aText.setText(result, TextView.BufferType.SPANNABLE)
    }


    @JvmStatic
    fun setRating(aRating: Rating, tvRating: TextView?) {
        // Updates only the text view; no image is set.
        setRating(aRating, tvRating, null)
    }


    @JvmStatic
    fun setRating(aRating: Rating, tvRating: TextView?, ivRating: ImageView?) {
        var imageId = -1
        var titleId = -1
        var colorId = -1

        // Each listed rating sets all three values together: an image resource, a string resource
        // and an opaque ARGB text colour.
        when (aRating) {
            Rating.G -> {
                imageId = R.drawable.rating_g
                titleId = R.string.RATING_G
                colorId = 0xFF008000.toInt()
            }

            Rating.PG6 -> {
                imageId = R.drawable.rating_pg6
                titleId = R.string.RATING_PG6
                colorId = Color.BLUE
            }

            Rating.PG12 -> {
                imageId = R.drawable.rating_pg12
                titleId = R.string.RATING_PG12
                colorId = 0xFFF6D02F.toInt()
            }

            Rating.PG15 -> {
                imageId = R.drawable.rating_pg15
                titleId = R.string.RATING_PG15
                colorId = 0xFFFF8000.toInt()
            }

            Rating.R -> {
                imageId = R.drawable.rating_r
                titleId = R.string.RATING_R
                colorId = Color.RED
            }

            else -> {}
        }

        // Either view may be null, and a null view is simply not updated.
        ivRating?.setImageResource(imageId)
        tvRating?.apply {
            setText(titleId)
            setTextColor(colorId)
        }
    }
}
