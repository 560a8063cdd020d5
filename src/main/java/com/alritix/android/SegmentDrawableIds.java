/*
 * Collects the drawable resource ids for segment backgrounds as constants, picked by position
 * (first, middle, last, single), state (fill or stroke) and orientation. Each field only holds an
 * id taken from R.drawable, and nothing in the class chooses among them.
 */
package com.alritix.android;

import com.alritix.android.dynastyTheater.R;

/**
 * SegmentedRadioGroup's shapes: a fill for the checked segment and an outline for the others,
 * rounded on the outer side for the first and last (H horizontal, V vertical).
 */
public final class SegmentDrawableIds {
   public static final int firstFillH = R.drawable.segment_first_fill_h;
   public static final int firstStrokeH = R.drawable.segment_first_stroke_h;
   public static final int firstFillV = R.drawable.segment_first_fill_v;
   public static final int firstStrokeV = R.drawable.segment_first_stroke_v;
   /**
    * middleFill and singleFill have no H or V pair, so both orientations use the same resource for
    * them.
    */
   public static final int middleFill = R.drawable.segment_middle_fill;
   public static final int middleStrokeH = R.drawable.segment_middle_stroke_h;
   public static final int middleStrokeV = R.drawable.segment_middle_stroke_v;
   public static final int lastFillH = R.drawable.segment_last_fill_h;
   public static final int lastStrokeH = R.drawable.segment_last_stroke_h;
   public static final int lastFillV = R.drawable.segment_last_fill_v;
   public static final int lastStrokeV = R.drawable.segment_last_stroke_v;
   public static final int singleFill = R.drawable.segment_single_fill;
   public static final int singleStroke = R.drawable.segment_single_stroke;
}
