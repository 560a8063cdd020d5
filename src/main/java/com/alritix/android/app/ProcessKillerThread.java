/*
 * Kills the current process on its own thread after a one-second pause, ignoring any interruption
 * or failure.
 */
package com.alritix.android.app;

import android.os.Process;

public final class ProcessKillerThread extends Thread {

   ProcessKillerThread() {
   }

   @Override
   public final void run() {
      try {
         Thread.sleep(1000L);
         Process.killProcess(Process.myPid());
      } catch (Throwable ignored) {
      }
   }
}
