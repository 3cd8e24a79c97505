/*
 * Provides two storage helpers that share no state. One checks whether more than 200 MB of storage
 * is free. The other turns a byte count into a two-decimal string in Byte, KB, MB or GB.
 */
package com.GalnoVik.Gallary.Model;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class MethodsClass {

    /**
     * Returns true only when more than 200 MB is free. Any StatFs failure yields false. On KitKat
     * and later, and before it when there is no secondary card, only primary external storage is
     * measured.
     */
    public boolean checkMemory(Context context) {
        boolean memoryFlag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                || System.getenv("SECONDARY_STORAGE") == null) {
            try {
                StatFs stat = new StatFs(
                        Environment.getExternalStorageDirectory().getPath());
                // Block count times block size gives free bytes, computed in doubles so the
                // product cannot overflow an int; dividing by 1024*1024 gives whole megabytes,
                // e.g. 300,000 blocks of 4096 bytes is about 1171 MB.
                double sdAvailSize = (double) stat.getAvailableBlocks()
                        * (double) stat.getBlockSize();
                int flashSize = (int) (sdAvailSize / (1024 * 1024));
                if (flashSize > 200) {
                    memoryFlag = true;
                }
            } catch (Exception e) {
                return memoryFlag;
            }
        } else {
            File file = new File(System.getenv("SECONDARY_STORAGE"));
            long freeMem = file.getFreeSpace();
            // The secondary card threshold is decimal, 200,000,000 bytes, unlike the 200 MB
            // (209,715,200 bytes) used with StatFs; only at or under it does the check fall back
            // to primary storage.
            if (freeMem <= 200000000) {
                try {
                    StatFs stat = new StatFs(Environment
                            .getExternalStorageDirectory().getPath());
                    double sdAvailSize = (double) stat.getAvailableBlocks()
                            * (double) stat.getBlockSize();
                    int flashSize = (int) (sdAvailSize / (1024 * 1024));
                    if (flashSize > 200) {
                        memoryFlag = true;
                    }
                } catch (Exception e) {
                    return memoryFlag;
                }
            } else {
                // enough free space on the secondary storage
                memoryFlag = true;
            }

        }
        return memoryFlag;

    }

    /**
     * Picks the unit by comparing against successive powers of 1024 and formats with the pattern
     * 0.00, so 1536 becomes 1.50 KB and 500 becomes 500 Byte; exact powers of 1024 give a plain 1
     * KB, 1 MB or 1 GB, and any negative count lands in the Byte branch.
     */
    public String setBytes(long bytes) {
        String loadedMemory = "";
        DecimalFormat decimalformat = new DecimalFormat("0.00");
        if (bytes < 1024) {
            loadedMemory = bytes + " Byte";
        } else if (bytes < 1024 * 1024) {
            if (bytes == (1024)) {
                loadedMemory = "1 KB";
            } else {
                loadedMemory = decimalformat.format((float) (bytes / 1024.00)) + " KB";
            }

        } else if (bytes < 1024 * 1024 * 1024) {
            if (bytes == (1024 * 1024)) {
                loadedMemory = "1 MB";
            } else {
                loadedMemory = decimalformat
                        .format((float) (bytes / (1024.00 * 1024.00))) + " MB";
            }
        } else {
            if (bytes == (1024 * 1024 * 1024)) {
                loadedMemory = "1 GB";
            } else {
                loadedMemory = decimalformat.format((float) (bytes / (1024.00 * 1024.00 * 1024.00)))
                        + " GB";
            }

        }
        return loadedMemory;
    }
}
