/*
 * Stores its path in previous_url_service3 before slotChanged reads it.
 */
package com.GalnoVik.service;

/**
 * Popup 3 of the three used when multiple popups are on.
 */
public class serviceThree extends PopupService {

    public static String previous_url_service3;

    @Override
    void setPlaying(String url) {
        previous_url_service3 = url;
        slotChanged(url);
    }
}
