/*
 * Registers a broadcast receiver for the close-system-dialogs action and calls the listener when
 * the broadcast's reason extra equals "homekey". The watching flag keeps registration paired.
 * Repeated startWatch calls register only once, and stopWatch unregisters only what is registered,
 * avoiding the IllegalArgumentException unregisterReceiver throws for an unregistered receiver.
 */
package com.dortatra.artschool.mobile.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the user presses Home, from the system's close-dialogs broadcast whose
 * reason is "homekey". Watches between startWatch() and stopWatch().
 */
public class HomeKeyWatcher {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    /**
     * May be set or replaced at any time, even while watching; a null listener drops the event.
     */
    private OnHomePressedListener listener;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same action arrives with other reasons too; only "homekey" reaches the listener.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))
                    && listener != null) {
                listener.onHomePressed();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (!watching) {
            // Registered on the context given to the constructor, so stopWatch needs to run before
            // that context is destroyed.
            context.registerReceiver(receiver, filter);
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();
    }
}
