/*
 * A broadcast receiver holding a weakly referenced NetworkListener. On each broadcast with a
 * non-null context, it calls AppUtils.isNetworkAvailable only while that listener is still
 * reachable.
 */
package com.alritix.android.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alritix.util.AppUtils;

import java.lang.ref.WeakReference;

public final class NetworkStatusReceiver extends BroadcastReceiver
{
    private WeakReference<NetworkListener> listener;
    
    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        if (context != null)
        {
            final WeakReference<NetworkListener> listener = this.listener;
            // A null reference and a collected listener both end the handling here.
            final NetworkListener networkListener = (listener != null) ? listener.get() : null;
            if (networkListener != null)
            {
                AppUtils.isNetworkAvailable(context);
            }
        }
    }
}
