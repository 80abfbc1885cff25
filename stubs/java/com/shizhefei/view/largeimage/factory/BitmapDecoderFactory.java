/*
 * Stand-in for LargeImage's com.shizhefei.view.largeimage.factory.BitmapDecoderFactory (not served by
 * any registry): where an UpdateImageView reads its image from.
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoderFactory {
    /** The image, scaled down by a power of two when a side is longer than maxSide px; null if unreadable. */
    Bitmap decode(int maxSide) throws IOException;
}
