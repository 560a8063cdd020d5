/*
 * Declares one method through which an implementer hands back its current Activity.
 */
package com.alritix.android.app;

import android.app.Activity;

public interface ActivityProvider {
   Activity getCurrentActivity();
}
