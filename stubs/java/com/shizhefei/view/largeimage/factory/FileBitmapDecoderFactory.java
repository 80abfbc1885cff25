/*
 * Stand-in for LargeImage's com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory (not served
 * by any registry): reads the image from a file.
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes the whole file as one scaled-down bitmap, where LargeImage decodes it region by region.
 */
public class FileBitmapDecoderFactory implements BitmapDecoderFactory {

    private final String path;

    public FileBitmapDecoderFactory(File file) {
        this.path = file.getAbsolutePath();
    }

    @Override
    public Bitmap decode(int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = InputStreamBitmapDecoderFactory.sampleSize(bounds.outWidth, bounds.outHeight, maxSide);
        return BitmapFactory.decodeFile(path, options);
    }
}
