/*
 * Single-line TextView that paints its own text with drawText at an x that moves left by
 * scrollSpeed each frame, and wraps once the text has fully left the view. setupMarquee must run
 * first: it prepares the paint, captures the text and widths, and sets running. Before that call,
 * paint is null and nothing is drawn. Each drawn frame calls invalidate again to keep the
 * animation going, and the scroll position and running flag survive state saves through
 * SavedState.
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class MarqueeTextView extends TextView
{
    private String text = "";
    private float scrollSpeed = 1.2F;

    private Paint paint;

    private float viewWidth;
    private float textWidth;

    private float scrollPosition;
    private float baselineY;

    private float startX;
    private float endX;

    private boolean running;

    private WeakReference<Object> callbackRef;


    public MarqueeTextView(final Context aContext)
    {
        super(aContext);
        this.setSingleLine();
    }


    public MarqueeTextView(final Context aContext, final AttributeSet aAttrs)
    {
        super(aContext, aAttrs);
        this.setSingleLine();


    }


    public MarqueeTextView(final Context aContext, final AttributeSet aAttrs, final int aDefStyle)
    {
        super(aContext, aAttrs, aDefStyle);
        this.setSingleLine();


    }


    public final void setupMarquee(final WindowManager aWindowManager)
    {
        this.paint = this.getPaint();

        if (null != this.paint)
        {
            this.paint.setTextSize(this.getTextSize());
        }

        if (null != this.paint)
        {
            ColorStateList color = this.getTextColors();
            this.paint.setColor(null != color ? color.getDefaultColor() : Color.BLACK);
        }

        // The text and its measured width are captured once here, so later setText calls are not
        // picked up until setupMarquee runs again.
        this.text = this.getText().toString();
        this.textWidth = null != this.paint ? this.paint.measureText(this.text) : 0;
        this.viewWidth = this.getWidth();

        // A width of 0 means the view has not been laid out yet, so the display width is used
        // instead. With no WindowManager the width stays 0.
        if (this.viewWidth == 0 && null != aWindowManager)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            aWindowManager.getDefaultDisplay().getMetrics(metrics);
            this.viewWidth = metrics.widthPixels;
        }

        // The drawn x is startX minus scrollPosition. With viewWidth 1000 and textWidth 200,
        // startX is 1200 and endX is 1400. The position starts at 200, so x is 1000, the right
        // edge; at position 1400, x is -200 and the text has just left the left edge.
        this.startX = this.viewWidth + this.textWidth;
        this.endX = this.viewWidth + 2 * this.textWidth;
        this.scrollPosition = this.textWidth;

        // The baseline is approximated as the text size below the top padding rather than taken
        // from font metrics.
        this.baselineY = this.getTextSize() + this.getPaddingTop();

        this.running = true;

        this.invalidate();
    }


    @Override
    public final void onDraw(final Canvas aCanvas)
    {
        // super.onDraw is not called, so only this drawText output shows. When the view is not
        // VISIBLE no invalidate is issued, and the animation pauses until something redraws it.
        if (null != this.paint && this.getVisibility() == View.VISIBLE)
        {
            aCanvas.drawText(this.text, this.startX - this.scrollPosition, this.baselineY, this.paint);

            // A stopped marquee still draws, frozen at its current position.
            if (!this.running)
            {
                return;
            }

            this.scrollPosition += this.scrollSpeed;

            // Past endX the position goes back to textWidth, so the text starts again from the
            // right edge.
            if (this.scrollPosition > this.endX)
            {
                this.scrollPosition = this.textWidth;

                if (null != this.callbackRef)
                {
                    this.callbackRef.get();
                }
            }

            this.invalidate();
        }
    }


    @Override
    public final void onRestoreInstanceState(final Parcelable aState)
    {
        try
        {
            if (!(aState instanceof SavedState))
            {
                super.onRestoreInstanceState(aState);
                return;
            }

            super.onRestoreInstanceState(((SavedState)aState).getSuperState());
            // setupMarquee resets scrollPosition and running, so calling it after a restore
            // discards the restored values.
            this.scrollPosition = ((SavedState)aState).getScrollPosition();
            this.running = ((SavedState)aState).isRunning();
        }
        catch (Throwable e)
        {
        }
    }


    @Override
    public final Parcelable onSaveInstanceState()
    {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState state = new SavedState(parcelable);

        state.setScrollPosition(this.scrollPosition);
        state.setRunning(this.running);

        return state;
    }


    /**
     * The parcel layout is the superclass state, then a one-element boolean array holding running,
     * then the float scroll position. The Parcel constructor must read these in the same order.
     */
    public final static class SavedState extends BaseSavedState
    {
        public static final SavedStateCompanion Companion = new SavedStateCompanion((byte) 0);

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        private float scrollPosition;
        private boolean running;


        public SavedState(Parcelable aSuperState)
        {
            super(aSuperState);
        }


        private SavedState(final Parcel aParcel)
        {
            super(aParcel);

            if (null != aParcel)
            {
                boolean array[] = new boolean[1];

                aParcel.readBooleanArray(array);

                this.running = array[0];
            }

            this.scrollPosition = null != aParcel ? aParcel.readFloat() : 0;
        }


        public SavedState(final Parcel aParcel, final byte aMarker)
        {
            this(aParcel);
        }


        public final boolean isRunning()
        {
            return this.running;
        }


        public final void setRunning(final boolean aRunning)
        {
            this.running = aRunning;
        }


        public final float getScrollPosition()
        {
            return this.scrollPosition;
        }


        public final void setScrollPosition(final float aScrollPosition)
        {
            this.scrollPosition = aScrollPosition;
        }


        @Override
        public final void writeToParcel(final Parcel aParcel, final int aFlags)
        {
            super.writeToParcel(aParcel, aFlags);

            boolean array[] = new boolean[1];

            array[0] = this.running;

            aParcel.writeBooleanArray(array);

            aParcel.writeFloat(this.scrollPosition);
        }
    }
}
