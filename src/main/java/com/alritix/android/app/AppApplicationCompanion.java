/*
 * Declares an empty class whose only public constructor takes an unused byte.
 */
package com.alritix.android.app;

public final class AppApplicationCompanion {
   private AppApplicationCompanion() {
   }

   public AppApplicationCompanion(byte marker) {
      this();
   }
}
