/*
 * Declares no methods; NetworkStatusReceiver only tests whether one is still reachable.
 */
package com.alritix.android.task;

public interface NetworkListener
{
}
