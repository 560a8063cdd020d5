/*
 * Wraps the application in a weak reference and serves it as a process-wide singleton, both as
 * AppApplication and through the AppController interface. Both getters return null once the
 * reference is cleared or after shutDown nulls the field. shutDown first lets the app run
 * onAppTerminated, swallowing any failure from it, then starts a thread that kills the process
 * about a second later.
 */
package com.alritix.android.app;

import java.lang.ref.WeakReference;

public final class AppApplicationHolder {
   private static AppApplicationHolder instance;
   public static final AppApplicationHolderCompanion Companion = new AppApplicationHolderCompanion((byte)0);
   private WeakReference<AppApplication> application;

   private AppApplicationHolder(AppApplication application) {
      this.application = new WeakReference<>(application);
   }

   public AppApplicationHolder(AppApplication application, byte marker) {
      this(application);
   }

   public static final void setInstance(AppApplicationHolder holder) {
      instance = holder;
   }

   // Notifies the application that it is terminating, then kills the process.
   public static final void shutDown(AppApplicationHolder holder) {
      WeakReference<AppApplication> reference = holder.application;
      if(reference != null) {
         try {
            AppApplication application = reference.get();
            if(application != null) {
               application.onAppTerminated();
            }
         } catch (Throwable ignored) {
         }

         new ProcessKillerThread().start();
         // Nulling the field makes a repeated shutDown on the same holder skip everything, so it
         // starts only one killer thread.
         holder.application = null;
      }
   }

   public static final AppApplicationHolder getInstance() {
      return instance;
   }

   public final AppController getAppInterface() {
      WeakReference<AppApplication> reference = this.application;
      AppController controller;
      if(reference != null) {
         controller = reference.get();
      } else {
         controller = null;
      }

      return controller;
   }

   public final AppApplication getApplication() {
      WeakReference<AppApplication> reference = this.application;
      if(reference != null) {
         return reference.get();
      }

      return null;
   }
}
