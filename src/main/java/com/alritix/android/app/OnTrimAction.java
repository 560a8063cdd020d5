package com.alritix.android.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Applied to each listener when the app's UI goes to the background.
final class OnTrimAction extends Lambda implements Function1 {
   final AppApplication application;

   OnTrimAction(AppApplication application) {
      // Arity 1: each call receives one listener from the list.
      super(1);
      this.application = application;
   }

   @Override
   public final Object invoke(Object listener) {
      return Unit.INSTANCE;
   }
}
