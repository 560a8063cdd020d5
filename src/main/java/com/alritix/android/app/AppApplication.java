/*
 * Base Application that tracks whether the app's UI is in the background. onCreate stores the
 * instance, makes the listener list, registers itself for activity callbacks, installs the shared
 * holder if none exists, clears the temp folder, and calls the subclass hook onAppCreated last.
 * onTrimMemory with TRIM_MEMORY_UI_HIDDEN sets the background flag and walks the listeners; the
 * next onActivityResumed clears the flag, calls onForegroundResumed and walks them again. Moving
 * between activities while in the foreground triggers neither step. onTerminate runs
 * onAppTerminated before dropping the listeners.
 */
package com.alritix.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;

import com.alritix.util.WeakList;

import java.io.File;

public abstract class AppApplication extends Application implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, AppController {
   private static AppApplication instance;
   public static final AppApplicationCompanion Companion = new AppApplicationCompanion((byte)0);
   private boolean inBackground;
   /**
    * Null before onCreate and after onTerminate, which is why each use copies it to a local and
    * checks it.
    */
   private WeakList<AppListener> listeners;

   protected void clearTempDirectory() {
      try {
         // The inner catch lets AppUtils.initLogger still execute when clearing the temp folder
         // throws.
         try {
            // With external storage mounted and app name Foo, this is the external path plus
            // /Foo/temp; otherwise it is the files directory plus /temp.
            String tempPath = AppUtils.getStoragePath(AppUtils.getAppName()) + File.separator + "temp";
            File tempDir = new File(tempPath);
            if(!tempDir.exists()) {
               tempDir.mkdirs();
            }

            File[] files = new File(tempPath).listFiles();
            if(files.length > 0) {
               // Deletes only the plain files directly inside temp; subfolders and their contents
               // stay.
               for(File file : files) {
                  if(file.isFile()) {
                     file.delete();
                  }
               }
            }
         } catch (Throwable ignored) {
         }

         com.alritix.util.AppUtils.initLogger();
      } catch (Exception ignored) {
      }
   }

   protected void onForegroundResumed() {
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle bundle) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
      if(this.inBackground) {
         this.inBackground = false;
         this.onForegroundResumed();
         WeakList<AppListener> listeners = this.listeners;
         if(listeners != null) {
            listeners.forEach(new OnResumeAction(this));
         }
      }

   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
      this.listeners = new WeakList<>();
      this.registerActivityLifecycleCallbacks(this);
      // An existing holder is kept, so one set earlier is not replaced by this instance.
      if(AppApplicationHolder.getInstance() == null) {
         AppApplicationHolder.setInstance(new AppApplicationHolder(this, (byte)0));
      }

      this.clearTempDirectory();
      this.onAppCreated();
   }

   @Override
   public void onTerminate() {
      this.onAppTerminated();
      instance = null;
      WeakList<AppListener> listeners = this.listeners;
      if(listeners != null) {
         listeners.clear();
      }

      this.listeners = null;
      super.onTerminate();
   }

   @Override
   public void onTrimMemory(int level) {
      super.onTrimMemory(level);
      // The app's UI has gone to the background.
      if(level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
         this.inBackground = true;
         WeakList<AppListener> listeners = this.listeners;
         if(listeners != null) {
            listeners.forEach(new OnTrimAction(this));
         }
      }

   }
}
