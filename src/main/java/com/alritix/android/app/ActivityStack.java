/*
 * Keeps providers in a last-in list held through weak references, so a listed provider can still
 * be garbage collected. addActivity appends, getTopActivity reads the last entry, and
 * removeActivity drops the first entry equal to the given provider. A single shared instance is
 * stored through setInstance and read through getInstance; nothing here creates it on its own.
 */
package com.alritix.android.app;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityStack {
   private static ActivityStack instance;
   public static final ActivityStackCompanion Companion = new ActivityStackCompanion((byte)0);
   private ArrayList<WeakReference<ActivityProvider>> activities;

   private ActivityStack() {
      this.activities = new ArrayList<>();
   }

   public ActivityStack(byte marker) {
      this();
   }

   public static final void setInstance(ActivityStack stack) {
      instance = stack;
   }

   public static final ActivityStack getInstance() {
      return instance;
   }

   public static final void clearActivities(ActivityStack stack) {
      stack.activities.clear();
   }

   public final ActivityProvider getTopActivity() {
      WeakReference<ActivityProvider> reference;
      if(!this.activities.isEmpty()) {
         reference = this.activities.get(this.activities.size() - 1);
      } else {
         reference = null;
      }

      if(reference != null) {
         // Can still yield null when the top provider has been collected, because cleared
         // references are never pruned from the list.
         return reference.get();
      }

      return null;
   }

   public final void addActivity(ActivityProvider activity) {
      this.activities.add(new WeakReference<>(activity));
   }

   public final void removeActivity(ActivityProvider activity) {
      for(WeakReference<ActivityProvider> reference : this.activities) {
         if(reference.get() != null && reference.get().equals(activity)) {
            this.activities.remove(reference);
            break;
         }
      }
   }
}
