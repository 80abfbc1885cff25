package com.example.lingzhi.app.util;

import android.os.Environment;

public class SDCardUtil {

    /**
     * True when the external storage is mounted and has more than size bytes free.
     */
    public static boolean siAvaliable(long size) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        return Environment.getExternalStorageDirectory().getUsableSpace() > size;
    }
}
