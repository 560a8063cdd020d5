/*
 * Declares the name and create/terminate hooks an app implementation supplies.
 */
package com.alritix.android.app;

public interface AppController {
   String getAppName();

   void onAppCreated();

   void onAppTerminated();
}
