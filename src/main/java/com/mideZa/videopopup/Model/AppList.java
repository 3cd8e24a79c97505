/*
 * Holds one more-apps entry: name, image and link are set once in the constructor and only read
 * after.
 */
package com.mideZa.videopopup.Model;

/**
 * One entry of the more-apps list.
 */
public class AppList {

    private String appName;
    private String appImage;
    private String appUrl;

    public AppList(String appName, String appImage, String appUrl) {
        this.appName = appName;
        this.appImage = appImage;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
