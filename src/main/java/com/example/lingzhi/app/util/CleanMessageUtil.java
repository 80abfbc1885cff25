/*
 * Deletes everything inside the app's internal cache directory and, when external storage is
 * mounted, inside the external cache directory, while keeping both directories themselves.
 * clearAllCache hands each root to deleteContents, which passes every child to the recursive
 * deleteDir.
 */
package com.example.lingzhi.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's caches.
 */
public class CleanMessageUtil {

    /**
     * Empties the internal cache directory and, when mounted, the external one.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null, for example when storage is not mounted;
        // deleteContents also returns early on null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        String[] children = dir.list();
        if (children != null) {
            for (String child : children) {
                deleteDir(new File(dir, child));
            }
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // Children are removed first, because a directory can only be deleted once it is empty.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        // Failures are not reported: callers ignore this result, so a file that stays also makes
        // its parent's delete fail.
        return dir.delete();
    }
}
