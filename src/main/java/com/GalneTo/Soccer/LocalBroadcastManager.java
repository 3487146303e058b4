/*
 * Delivers intents within the process without going through the system. Receivers and their
 * filters are kept in two parallel lists. Every public method locks on the one shared instance, so
 * registering, unregistering and sending never interleave. Matching happens synchronously inside
 * sendBroadcast, but each delivery is posted to the main looper, so onReceive always runs later on
 * the main thread.
 */
package com.GalneTo.Soccer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts inside this process only: each intent goes, on the main thread, to every receiver
 * registered here whose filter matches it.
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Entry i of this list pairs with entry i of filters. Every add and remove touches both lists
     * at the same index, which keeps the pairs aligned.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
    private final List<IntentFilter> filters = new ArrayList<IntentFilter>();

    /**
     * The application context is stored, so no Activity is held by the singleton. The first
     * caller's context fixes it for the life of the process.
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    private LocalBroadcastManager(Context context) {
        appContext = context;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    /** Drops every registration of the receiver; a receiver never registered, or null, is ignored. */
    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // The loop walks backwards so that removing index i does not shift the next candidate into
        // an index already passed. A receiver registered twice loses both entries.
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }

    public synchronized boolean sendBroadcast(final Intent intent) {
        boolean sent = false;
        for (int i = 0; i < receivers.size(); i++) {
            // IntentFilter.match returns a negative code when nothing matches. A receiver
            // registered twice with matching filters gets two deliveries.
            if (filters.get(i).match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                    intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                final BroadcastReceiver receiver = receivers.get(i);
                // The receiver is captured now. Unregistering it after sendBroadcast returns does
                // not cancel a delivery that is already posted.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(appContext, intent);
                    }
                });
                sent = true;
            }
        }
        // True when at least one filter matched, even though nothing has been delivered yet.
        return sent;
    }
}
