/*
 * Declares an empty class whose only public constructor takes an unused byte.
 */
package com.alritix.android.app;

public final class AppApplicationHolderCompanion {
   private AppApplicationHolderCompanion() {
   }

   public AppApplicationHolderCompanion(byte marker) {
      this();
   }
}
