/*
 * Callback contract with separate methods for short and long Home presses.
 */
package com.GalnoVik.popupVideoModule;

public interface OnHomePressedListener {

    public void onHomeLongPressed();

    public void onHomePressed();
}
