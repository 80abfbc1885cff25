package com.example.lingzhi.app.util;

/**
 * FileUtil.formatFileSize under the name the download adapters use.
 */
public class Utlis {

    public static String formatSize(long size) {
        return FileUtil.formatFileSize(size);
    }
}
