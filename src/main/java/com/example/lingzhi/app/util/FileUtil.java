package com.example.lingzhi.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes: free space on the external storage, size of a directory tree, byte counts as text.
 */
public class FileUtil {

    /**
     * Free space on the external storage in bytes.
     */
    public static long getSdAvailableSizes(Context context) {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /**
     * Free space on the external storage as text, e.g. "12.35GB".
     */
    public static String getSdAvailableSize(Context context) {
        return formatFileSize(getSdAvailableSizes(context));
    }

    /**
     * Total size in bytes of a file or of everything under a directory.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    /**
     * Bytes as B, KB, MB or GB with up to two decimals: 1536 -> "1.5KB", 0 -> "0B".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
