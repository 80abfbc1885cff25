// Stand-in for com.luck.picture.lib.tools.PictureFileUtils (PictureSelector library): the picker's own
// cache folder and clearing it. Only this folder is touched, never the app's other caches.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private static final String CACHE_FOLDER = "picture_selector_cache";

    private PictureFileUtils() {
    }

    /** Folder where the picker keeps files it makes (it is created when missing). */
    public static File getPictureCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the files in the picker's cache folder. */
    public static void deleteCacheDirFile(Context context) {
        if (context == null) {
            return;
        }
        deleteContents(getPictureCacheDir(context));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
