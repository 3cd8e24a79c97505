/*
 * Represents one media bucket, or a flagged entry carrying an arbitrary object; equality and
 * hashing use bucketId alone.
 */
package com.GalnoVik.Gallary.config;

public class BucketEntry {
    public int bucketId;
    public String bucketName;
    public String bucketUrl = null;
    boolean flag;
    Object obj;



    /**
     * A null name is stored as an empty string, while a null url leaves bucketUrl at its null
     * default.
     */
    public BucketEntry(int id, String name, String url, boolean flag) {
        this.bucketId = id;
        this.bucketName = ensureNotNull(name);
        if (url != null)
            this.bucketUrl = url;
        this.flag = flag;
    }

    public BucketEntry(Object obj1, boolean flag1) {
        this.obj = obj1;
        this.flag = flag1;
    }

    public BucketEntry(boolean flag1) {
        this.flag = flag1;
    }

    public static String ensureNotNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Entries built with the object or flag-only constructors all have bucketId 0, so they compare
     * equal to each other.
     */
    public boolean equals(Object object) {
        return (object instanceof BucketEntry) && (this.bucketId == ((BucketEntry) object).bucketId);
    }

    public boolean getFlag() {
        return this.flag;
    }

    public Object getObj() {
        return this.obj;
    }

    public int hashCode() {
        return this.bucketId;
    }
}
