/*
 * Gathers drawable resource identifiers in one place: three as fixed numbers, plus the selected
 * and unselected page dots read from the generated R class.
 */
package com.alritix.android;

public final class DrawableIds {
   public static final int backgroundId = 2131165350;
   public static final int iconId = 2131165259;
   public static final int imageId = 2131165345;
   // PageControl's dots
   public static final int pageSelected = com.alritix.android.dynastyTheater.R.drawable.page_selected;
   public static final int pageUnselected = com.alritix.android.dynastyTheater.R.drawable.page_unselected;
}
