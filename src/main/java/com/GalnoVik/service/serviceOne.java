/*
 * Records its path in previous_url_service1 for slot bookkeeping and also publishes its window
 * height, which only this slot does.
 */
package com.GalnoVik.service;

/**
 * Popup 1 of the three used when multiple popups are on.
 */
public class serviceOne extends PopupService {

    public static String previous_url_service1;
    /**
     * The current height of this popup's window.
     */
    public static int videoHeight;

    @Override
    void setPlaying(String url) {
        previous_url_service1 = url;
        slotChanged(url);
    }

    @Override
    void setHeight(int height) {
        videoHeight = height;
    }
}
