/*
 * Holds one process-wide never-ask-again flag, created eagerly and reached through getInstance, so
 * the start screen can remember a permanent permission refusal across recreations.
 */
package com.GalnoVik.popupVideoModule;

public class GetterSetterForPermissions {
    private static GetterSetterForPermissions instance = new GetterSetterForPermissions();
    private boolean neverAskAgain = false;

    private GetterSetterForPermissions() {
    }

    public static GetterSetterForPermissions getInstance() {
        return instance;
    }

    public boolean isNeverAskAgain() {
        return neverAskAgain;
    }

    public void setNeverAskAgain(boolean neverAskAgain) {
        this.neverAskAgain = neverAskAgain;
    }
}
