/*
 * Turns a RadioGroup's inflated children into one joined segmented control. The constructor reads
 * the two colors and computes a 1dp stroke width. onFinishInflate then chooses first, middle, last
 * or single drawable resources for each child based on its position and the orientation.
 * styleButton combines those resources with the colors to build state-dependent text and
 * backgrounds. Every segment except the last gets a negative margin equal to the stroke width, so
 * adjacent borders overlap instead of doubling.
 */
package com.alritix.android.view

import com.alritix.android.LayoutIds
import com.alritix.android.SegmentDrawableIds
import com.alritix.android.StyleableIds
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat

class SegmentedRadioGroup : RadioGroup
{
    // Text color for the checked, unpressed state. The constructor overwrites it from attributes.
    private var checkedColor = Color.WHITE

    /**
     * Resources associated with this view.
     */
    private val resources : Resources

    // Pixel size of 1dp, truncated by toInt: density 2.0 gives 2 and density 1.5 gives 1. It
    // serves both as the border width and as the overlap margin.
    private var strokeWidth = 0
    // Used for unchecked text, for the checked fill and for the unchecked outline.
    private var normalColor = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        this.resources = super.getResources()
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, this.resources.displayMetrics).toInt()

        val array = context.obtainStyledAttributes(attrs, StyleableIds.progressAttrs)
        // The unchecked color falls back to the color resource LayoutIds.layoutId, and the checked
        // color falls back to white.
        this.normalColor = array.getColor(StyleableIds.scaleFirst, ContextCompat.getColor(context, LayoutIds.layoutId))
        this.checkedColor = array.getColor(StyleableIds.scaleNone, Color.WHITE)
        array.recycle()
    }

    /**
     * Applies the segment text colors and the checked/unchecked backgrounds to a button.
     */
    private fun styleButton(view: View, fillRes: Int, strokeRes: Int)
    {
        // ColorStateList uses the first matching row, so pressed shows gray whether or not the
        // button is checked. Otherwise, unchecked shows normalColor and checked shows
        // checkedColor.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_pressed, android.R.attr.state_checked))

        val colors = intArrayOf(Color.GRAY, this.normalColor, this.checkedColor)
        val list = ColorStateList(states, colors)

        // This requires every styled child to be a Button, and both drawable resources to be
        // GradientDrawables. Otherwise the casts throw.
        val btn = view as Button
        btn.setTextColor(list)

        val fill = ContextCompat.getDrawable(this.getContext(), fillRes)
        val stroke = ContextCompat.getDrawable(this.getContext(), strokeRes)
        (fill as GradientDrawable).setColor(this.normalColor)
        (stroke as GradientDrawable).setStroke(this.strokeWidth, this.normalColor)

        // Unchecked segments show only the outline. Checked ones show the solid fill, and both use
        // normalColor.
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(-android.R.attr.state_checked), stroke)
        drawable.addState(intArrayOf(android.R.attr.state_checked), fill)
        val background: Drawable = drawable
        // The background property setter needs API 16. Older versions go through the deprecated
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            btn.background = background
        }
        else
        {
            @Suppress("DEPRECATION")
            view.setBackgroundDrawable(background)
        }
    }

    // This runs once, after the XML children are added, so buttons added later are not styled or
    // given margins.
    override fun onFinishInflate()
    {
        super.onFinishInflate()
        val count = super.getChildCount()

        if (count > 1)
        {
            for (i in 0..count - 1)
            {
                val child = this.getChildAt(i)

                // Non-RadioButton children skip this step but are still styled below, which still
                // requires them to be Buttons.
                if (child is RadioButton)
                {
                    child.setButtonDrawable(android.R.color.transparent)
                    child.gravity = Gravity.CENTER
                }
            }

            val firstChild = this.getChildAt(0)
            var params = firstChild
                .layoutParams as LayoutParams

            // Only width, height and weight carry over. Any margins or gravity from the XML are
            // dropped.
            params = LayoutParams(params.width, params.height, params.weight)

            if (this.orientation == LinearLayout.HORIZONTAL)
            {
                // A strokeWidth of 2 means the next segment starts 2 px earlier, so its border
                // sits over this one's.
                params.setMargins(0, 0, -this.strokeWidth, 0)
            }
            else
            {
                params.setMargins(0, 0, 0, -this.strokeWidth)
            }

            firstChild.layoutParams = params

            if (this.orientation == LinearLayout.HORIZONTAL)
            {
                this.styleButton(this.getChildAt(0), SegmentDrawableIds.firstFillH, SegmentDrawableIds.firstStrokeH)
            }
            else
            {
                this.styleButton(this.getChildAt(0), SegmentDrawableIds.firstFillV, SegmentDrawableIds.firstStrokeV)
            }


            // This covers indices 1 through count-2. For exactly two children the range is empty,
            // and only the first and last are styled.
            for (i in 1..count - 1 - 1)
            {
                if (this.orientation == LinearLayout.HORIZONTAL)
                {
                    this.styleButton(this.getChildAt(i), SegmentDrawableIds.middleFill, SegmentDrawableIds.middleStrokeH)
                }
                else
                {
                    this.styleButton(this.getChildAt(i), SegmentDrawableIds.middleFill, SegmentDrawableIds.middleStrokeV)
                }

                val child = this.getChildAt(i)
                var childParams = child
                    .layoutParams as LayoutParams

                // the same overlapping margin as the first child
                childParams = LayoutParams(childParams.width, childParams.height, childParams.weight)

                if (this.orientation == LinearLayout.HORIZONTAL)
                {
                    childParams.setMargins(0, 0, -this.strokeWidth, 0)
                }
                else
                {
                    childParams.setMargins(0, 0, 0, -this.strokeWidth)
                }

                child.layoutParams = childParams
            }


            // The last segment keeps its XML margins because nothing follows it to overlap.
            if (this.orientation == LinearLayout.HORIZONTAL)
            {
                this.styleButton(this.getChildAt(count - 1), SegmentDrawableIds.lastFillH, SegmentDrawableIds.lastStrokeH)
            }
            else
            {
                this.styleButton(this.getChildAt(count - 1), SegmentDrawableIds.lastFillV, SegmentDrawableIds.lastStrokeV)
            }
        }
        else if (count == 1)
        {
            // A lone child gets the single-segment drawables and keeps its own layout params.
            val child = this.getChildAt(0)
            this.styleButton(child, SegmentDrawableIds.singleFill, SegmentDrawableIds.singleStroke)
        }
    }

    // Disabling the group alone would leave the buttons clickable, so the flag is pushed to each
    // child.
    override fun setEnabled(enabled: Boolean)
    {
        super.setEnabled(enabled)
        val count = super.getChildCount()

        for (i in 0..count - 1)
        {
            this.getChildAt(i).isEnabled = enabled
        }
    }
}
