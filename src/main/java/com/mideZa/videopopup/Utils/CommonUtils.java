/*
 * Static lists and links are shared across the process and stay empty or null until other code
 * fills them. isNetworkAvailable asks the ConnectivityManager for the active network.
 */
package com.mideZa.videopopup.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mideZa.videopopup.Model.AppList;

import java.util.ArrayList;

/**
 * The more-apps lists and links, shared by the screens, and the network check.
 */
public class CommonUtils {

    public static ArrayList<AppList> splashAppLists = new ArrayList<AppList>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<AppList>();
    public static String accountLink;
    public static String privacyPolicy;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a network that is still
        // connecting counts as offline too.
        return netInfo != null && netInfo.isConnected();
    }
}
