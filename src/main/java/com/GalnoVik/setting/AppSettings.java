/*
 * Reads and writes keys in the private "AppSettings" preferences file. Getters default to false
 * for an unset key, and each setter commits at once. getSettings hands out one shared instance,
 * while the public constructor can still make more, all backed by the same file.
 */
package com.GalnoVik.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings kept in SharedPreferences, in the style of InputLibraryConfig.
 */
public class AppSettings {

    private String APP_SETTINGS = "AppSettings";
    /**
     * One editor kept for the instance's life; each setter puts one value and commits, so nothing
     * waits for a later save.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences appSharedPrefs;

    String lockscreenKey = "lockscreen";
    String enableKey = "enable";
    String dayCountKey = "daycount";
    String multipleViewKey = "multipleview";

    private static AppSettings settings = null;

    public AppSettings(Context context) {
        this.appSharedPrefs = context
                .getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public static AppSettings getSettings(Context context) {
        // Later calls get the first instance whatever context they pass.
        if (null == settings) {
            settings = new AppSettings(context);
        }
        return settings;
    }

    public boolean getlockscreen() {
        return appSharedPrefs.getBoolean(lockscreenKey, false);
    }

    public void setlockscreen(boolean value) {
        prefsEditor.putBoolean(lockscreenKey, value).commit();
    }

    public void setEnable(boolean value) {
        prefsEditor.putBoolean(enableKey, value).commit();
    }

    public void setDayCount(int value) {
        prefsEditor.putInt(dayCountKey, value).commit();
    }

    /**
     * When true, taps in popup mode go to serviceOne, serviceTwo and serviceThree in turn.
     */
    public boolean getMultipleView() {
        return appSharedPrefs.getBoolean(multipleViewKey, false);
    }

    public void setMultipleView(boolean value) {
        prefsEditor.putBoolean(multipleViewKey, value).commit();
    }
}
