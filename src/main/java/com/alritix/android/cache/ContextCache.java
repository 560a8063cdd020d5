/*
 * Abstract base that holds a Context and a single string page value with a dirty flag guarded by a
 * private lock. setPageValue stores a new value and marks it dirty only when it differs from the
 * current one. reset clears the value and the flag, and release does the same and also nulls the
 * Context.
 */
package com.alritix.android.cache;

import android.content.Context;

public abstract class ContextCache {
   private Context context;
   private Object lock;
   private String storageKey;
   private String pageValue;
   private boolean dirty;

   public ContextCache(Context context) {
      super();
      this.context = context;
      this.lock = new Object();
      this.storageKey = null;
      this.pageValue = null;
      this.dirty = false;
   }

   public void release() {
      this.reset(false);
      this.dirty = false;
      this.context = null;
      System.gc();
   }

   protected final void setStorageKey(String key) {
      this.storageKey = key;
   }

   public void reset(boolean full) {
      this.pageValue = null;
      this.dirty = false;
      System.gc();
   }

   public final void setPageValue(String value) {
      String current = this.pageValue;
      // Nothing to do when the same value is already set.
      if(current == null || !current.equals(value)) {
         synchronized(this.lock) {
            this.pageValue = value;
            this.dirty = true;
            System.gc();
         }
      }
   }
}
