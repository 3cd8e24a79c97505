/*
 * Each getInstance call builds a new wrapper over the default preferences of the application
 * context, so no activity is held; getPrefString returns an empty string for a missing key.
 */
package com.mideZa.videopopup.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's default preferences, where the more-apps JSON is cached.
 */
public class PreferencesUtils {

    private SharedPreferences sharedPreferences;

    private PreferencesUtils(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public String getPrefString(String key) {
        return sharedPreferences.getString(key, "");
    }
}
