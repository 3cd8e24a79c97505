/*
 * Holds a shared folder name; it is not final, so code may change it.
 */
package com.mideZa.videopopup.Glob;

public class Square_Globals {
    public static String Edit_Folder_name = "Video Popup";
}
