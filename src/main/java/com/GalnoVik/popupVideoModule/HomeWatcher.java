/*
 * Registers an inner receiver for the close-system-dialogs broadcast and turns its reason extra
 * into calls on one listener. startWatch and stopWatch must pair on the context given at
 * construction, since unregistering a receiver that is not registered throws.
 */
package com.GalnoVik.popupVideoModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the system's close-dialogs broadcast, which names the Home key ("homekey") or the
 * recent apps key ("recentapps") as its reason.
 */
public class HomeWatcher {

    private Context mContext;
    private IntentFilter mFilter;
    /**
     * Must be set before startWatch; onReceive calls it without a null check.
     */
    private OnHomePressedListener mListener;
    private InnerReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new InnerReceiver();
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        mContext.registerReceiver(mReceiver, mFilter);
    }

    public void stopWatch() {
        mContext.unregisterReceiver(mReceiver);
    }

    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Any other or missing reason is ignored.
            if ("homekey".equals(reason)) {
                mListener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    }
}
