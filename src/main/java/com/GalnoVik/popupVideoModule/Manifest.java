/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.GalnoVik.popupVideoModule;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.com.VideoHandler.popupvideo.permission.C2D_MESSAGE";
    }
}
