/*
 * Runs the shared popup without slot counting: setPlaying only records the path, and ConDefSer
 * exposes the running instance statically.
 */
package com.GalnoVik.service;

import android.content.Context;

/**
 * The single popup used when multiple popups are off.
 */
public class DefaultService extends PopupService {

    public static String previous_url_service4;
    /**
     * This service while it runs, null after.
     */
    public static Context ConDefSer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate and cleared after super.onDestroy, so it is non-null for the
        // service's whole life.
        ConDefSer = this;
    }

    @Override
    void setPlaying(String url) {
        previous_url_service4 = url;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConDefSer = null;
    }
}
