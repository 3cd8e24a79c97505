/*
 * Holds one grid entry; the flag is set only through the constructor and is read with getFlag.
 */
package com.GalnoVik.Gallary.Model;

/**
 * One grid entry: the media file path and whether the entry is an ad slot.
 */
public class MediaModel {

    public String url;
    boolean flag;

    public MediaModel(String url, boolean flag) {
        this.url = url;
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
