package com.alritix.android.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Applied to each listener when the app comes back to the foreground.
final class OnResumeAction extends Lambda implements Function1 {
   final AppApplication application;

   OnResumeAction(AppApplication application) {
      // Arity 1: invoke receives one argument, the listener.
      super(1);
      this.application = application;
   }

   @Override
   public final Object invoke(Object listener) {
      return Unit.INSTANCE;
   }
}
