/*
 * Stand-in for LargeImage's com.shizhefei.view.largeimage.factory.InputStreamBitmapDecoderFactory (not
 * served by any registry): reads the image from a stream (read once, then closed).
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Buffers the entire stream in memory and decodes one scaled-down bitmap, where LargeImage decodes
 * regions of the image on demand.
 */
public class InputStreamBitmapDecoderFactory implements BitmapDecoderFactory {

    private final InputStream inputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public Bitmap decode(int maxSide) throws IOException {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } finally {
            inputStream.close();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSide);
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The smallest power of two that brings both sides to at most maxSide. */
    static int sampleSize(int width, int height, int maxSide) {
        int sample = 1;
        while (maxSide > 0 && (width / sample > maxSide || height / sample > maxSide)) {
            sample *= 2;
        }
        return sample;
    }
}
