/*
 * Declares an empty class whose only public constructor takes an unused byte.
 */
package com.alritix.android.app;

public final class ActivityStackCompanion {
   private ActivityStackCompanion() {
   }

   public ActivityStackCompanion(byte marker) {
      this();
   }
}
