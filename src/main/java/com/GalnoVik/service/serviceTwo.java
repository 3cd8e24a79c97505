/*
 * Stores its path in previous_url_service2, which slotChanged reads next.
 */
package com.GalnoVik.service;

/**
 * Popup 2 of the three used when multiple popups are on.
 */
public class serviceTwo extends PopupService {

    public static String previous_url_service2;

    @Override
    void setPlaying(String url) {
        previous_url_service2 = url;
        slotChanged(url);
    }
}
