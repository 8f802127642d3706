/*
 * Wraps one receiver so a caller can register it for a single action on the given context and
 * later unregister it.
 */
package com.config.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Registers one receiver for the action given and unregisters it.
 */
public class BroadcastManager {

    private final Context context;
    private final BroadcastReceiver receiver;

    public BroadcastManager(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    public void register(String action) {
        context.registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Call only after register; Android throws IllegalArgumentException when unregistering a
     * receiver that is not registered.
     */
    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
