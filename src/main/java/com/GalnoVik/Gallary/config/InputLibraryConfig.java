/*
 * Stores two string settings, the input type and the video count type, in a private
 * SharedPreferences file, defaulting to video and single when unset. getSettings caches the first
 * instance in a static field, so later calls reuse the Context given the first time.
 */
package com.GalnoVik.Gallary.config;

import android.content.Context;
import android.content.SharedPreferences;

public class InputLibraryConfig {

    private String VIDEO_TEXT_SETTINGS = "InputLibrarySettings";
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences appSharedPrefs;

    String inputTypeKey = "video";
    String videoCountKey = "single";

    private static InputLibraryConfig config = null;

    public InputLibraryConfig(Context context) {
        this.appSharedPrefs = context
                .getSharedPreferences(VIDEO_TEXT_SETTINGS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public static InputLibraryConfig getSettings(Context context) {
        if (null == config) {
            config = new InputLibraryConfig(context);
        }
        return config;
    }


    public String get_Input_Type() {
        return appSharedPrefs.getString(inputTypeKey, "video");
    }
    public String get_Videocount_Type() {
        return appSharedPrefs.getString(videoCountKey, "single");
    }


    public void set_Input_Type(String text) {
        // commit writes synchronously, so the value is on disk before the setter returns.
        prefsEditor.putString(inputTypeKey, text).commit();
    }
    public void set_Videocount_Type(String text) {
        prefsEditor.putString(videoCountKey, text).commit();
    }

}
