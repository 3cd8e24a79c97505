/*
 * Holds one grid item: a string that DragDropAdapter passes to Glide as the image source, paired
 * with an integer progress value that the setters can change later.
 */
package com.GalnoVik.Gallary.Model;

public class CustomListCutInfo {

    private String segmentName;
    private int progress;

    public CustomListCutInfo(String segmentname, int progress) {
        this.segmentName = segmentname;
        this.progress = progress;
    }

    public int getProgressVal() {
        return progress;
    }

    public String getSegmentname() {
        return segmentName;
    }

    public void setProgressVal(int progress) {
        this.progress = progress;
    }

    public void setSegmentname(String segmentname) {
        this.segmentName = segmentname;
    }

}
