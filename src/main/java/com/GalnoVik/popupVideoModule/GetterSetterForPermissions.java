package com.GalnoVik.popupVideoModule;

/**
 * Process-wide singleton holding the never-ask-again flag in memory only, so it reads false again
 * after the process restarts.
 */
public class GetterSetterForPermissions {
    private static GetterSetterForPermissions GetterSetterForPermissions = new GetterSetterForPermissions();
    private boolean NeverAskAgain = false;

    private GetterSetterForPermissions() {
    }

    public static GetterSetterForPermissions getInstance() {
        return GetterSetterForPermissions;
    }

    public boolean isNeverAskAgain() {
        return NeverAskAgain;
    }

    public void setNeverAskAgain(boolean neverAskAgain) {
        NeverAskAgain = neverAskAgain;
    }
}
