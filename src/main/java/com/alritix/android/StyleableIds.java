/*
 * Collects attribute-id arrays alongside small int constants that name array positions or
 * enum-like values. Each constant group starts at 0 for its none or first case. The arrays are
 * built once in the static initializer when the class loads, except scratchViewAttrs, which comes
 * straight from the generated R class.
 */
package com.alritix.android;

public final class StyleableIds {
   /**
    * The align values run from 0 for none up to 4, one per step, so a stored value outside 0 to 4
    * matches none of them.
    */
   public static final int alignFirst = 1;
   public static final int alignFourth = 4;
   public static final int alignNone = 0;
   public static final int alignSecond = 2;
   public static final int alignThird = 3;
   /**
    * Each blank static final array must be assigned exactly once in the static block below before
    * class loading completes, or the class does not compile.
    */
   public static final int[] checkAttrs;
   public static final int[] colorAttrs;
   public static final int[] dividerAttrs;
   public static final int gravityStart = 0;
   public static final int[] iconAttrs;
   public static final int[] indicatorAttrs;
   public static final int[] menuAttrs;
   public static final int modeFirst = 1;
   public static final int modeNone = 0;
   public static final int[] progressAttrs;
   public static final int[] shadowAttrs;
   public static final int[] stateAttrs;
   public static final int[] tabAttrs;
   public static final int[] textAttrs;
   public static final int[] thumbAttrs;

   static {
      // An entry's position in its array is what index constants such as columns and rows refer
      // to, so inserting or reordering entries shifts those lookups.
      stateAttrs = new int[]{16843173, 16843551, 2130837543};
      iconAttrs = new int[]{2130837648, 2130837720};
      dividerAttrs = new int[]{16842931, 2130837651, 2130837652, 2130837653, 2130837654, 2130837655, 2130837656};
      thumbAttrs = new int[]{2130837788, 2130837789};
      checkAttrs = new int[]{2130837673};
      tabAttrs = new int[]{2130837622, 2130837623, 2130837624, 2130837625, 2130837626, 2130837627};
      menuAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130837620, 2130837628, 2130837629, 2130837630, 2130837771};
      textAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      // Shares its first entry with stateAttrs, but the arrays are separate objects, so editing
      // one leaves the other unchanged.
      colorAttrs = new int[]{16843173, 16844052};
      shadowAttrs = new int[]{2130837617, 2130837671, 2130837674, 2130837775};
      progressAttrs = new int[]{2130837705, 2130837706};
      indicatorAttrs = new int[]{2130837634, 2130837635, 2130837774, 2130837776, 2130837777};
   }

   public static final int orientationFirst = 1;
   public static final int orientationNone = 0;
   public static final int orientationSecond = 2;
   public static final int orientationThird = 3;
   public static final int scaleFirst = 1;
   public static final int scaleNone = 0;
   // WallBrickView's indices into indicatorAttrs
   public static final int columns = 0;
   public static final int rows = 1;
   // ScratchView's attributes: stroke width, colour, threshold, pattern (the orientation* indices)
   public static final int[] scratchViewAttrs = com.alritix.android.dynastyTheater.R.styleable.ScratchView;
}
