/*
 * Places each visible child at a fixed pixel offset from the layout's top-left padding corner, and
 * sizes itself to enclose the farthest child edge. The offsets come from the child's LayoutParams.
 * onMeasure measures every child first and then takes the largest offset plus measured size on
 * each axis. onLayout reuses those measured sizes, so it depends on a measure pass having run
 * first. While disabled, the layout intercepts touches so that its children stop receiving them.
 */
package com.alritix.android.view

import com.alritix.android.StyleableIds
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews

@RemoteViews.RemoteView
open class ExtendedAbsoluteLayout : ViewGroup
{
    // Mirrors the value passed to setEnabled. onInterceptTouchEvent reads it to take over gestures
    // while the layout is disabled.
    private var enabled = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        // nothing to do
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    {
        // nothing to do
    }

    // Any other params type fails this check, so addView converts it through
    // generateLayoutParams(p), and that copy starts with both offsets at 0.
    override fun checkLayoutParams(p: ViewGroup.LayoutParams) : Boolean = p is LayoutParams

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = LayoutParams()

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p)
    
    // Returning true while disabled sends the rest of the gesture to this view instead of to its
    // children.
    override fun onInterceptTouchEvent (ev: MotionEvent) : Boolean = !enabled

    override fun shouldDelayChildPressedState () : Boolean = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    {
        val count = super.getChildCount()

        // Each child's left edge is paddingLeft plus offsetX. For example, paddingLeft 8 with
        // offsetX 20 and a measured width of 50 gives left 28 and right 78. GONE children are
        // skipped entirely.
        for (index in 0..count - 1)
        {
            val child = super.getChildAt(index)

            if (child.visibility != View.GONE)
            {
                // The cast holds because checkLayoutParams forces every added child onto this
                // LayoutParams type.
                val lp = child.layoutParams as LayoutParams

                val childLeft = paddingLeft + lp.offsetX
                val childTop = paddingTop + lp.offsetY
                child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        val count = super.getChildCount()
        
        var maxWidth = 0
        var maxHeight = 0

        // Children must be measured before the loop so that measuredWidth and measuredHeight are
        // current.
        super.measureChildren(widthMeasureSpec, heightMeasureSpec)

        // Find rightmost and bottom-most child
        for (index in 0..count - 1)
        {
            val child = super.getChildAt(index)
            
            if (child.visibility != View.GONE)
            {
                val lp = child.layoutParams as LayoutParams
                // Suppose one child has offsetX 20 and width 50, giving a right edge of 70, and
                // another has offsetX 0 and width 100, giving 100. maxWidth then ends at 100.
                val childRight  = lp.offsetX + child.measuredWidth
                val childBottom = lp.offsetY + child.measuredHeight
                
                maxWidth  = Math.max(maxWidth, childRight)
                maxHeight = Math.max(maxHeight, childBottom)
            }
        }

        // Account for padding too
        maxWidth += paddingLeft + paddingRight
        // Padding is added after the loop because offsets are measured from the padding corner,
        // not from the view's edge.
        maxHeight += paddingTop + paddingBottom

        // Check against minimum height and width
        maxHeight = Math.max(maxHeight, suggestedMinimumHeight)
        maxWidth = Math.max(maxWidth, suggestedMinimumWidth)

        // resolveSizeAndState clamps the content size to the EXACTLY or AT_MOST limits in each
        // spec. Passing 0 as the child state means no child's too-small flag is carried up.
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
                resolveSizeAndState(maxHeight, heightMeasureSpec, 0))
    }

    override fun setEnabled(enabled: Boolean)
    {
        super.setEnabled(enabled)
        this.enabled = enabled
    }

    // Holds a child's pixel offsets, which can only be set by the constructors below.
    class LayoutParams : ViewGroup.LayoutParams
    {
        @Suppress("MemberVisibilityCanBePrivate")
        var offsetX: Int = 0
            private set

        @Suppress("MemberVisibilityCanBePrivate")
        var offsetY: Int = 0
            private set

        constructor() : super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            this.offsetX = 0
            this.offsetY = 0
        }

        // Both offsets are read as pixel offsets from StyleableIds.thumbAttrs and default to 0
        // when absent. recycle must come after the reads.
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        {
            val array = context.obtainStyledAttributes(attrs, StyleableIds.thumbAttrs)

            this.offsetX = array.getDimensionPixelOffset(StyleableIds.modeNone, 0)
            this.offsetY = array.getDimensionPixelOffset(StyleableIds.modeFirst, 0)

            array.recycle()
        }

        // Only width and height are copied from the source, so both offsets stay 0.
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }
}
