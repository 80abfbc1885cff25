/*
 * Stand-in for LargeImage's com.shizhefei.view.largeimage.ILargeImageView (not served by any
 * registry): a view that shows either a drawable (e.g. a placeholder) or an image read through a
 * BitmapDecoderFactory.
 */
package com.shizhefei.view.largeimage;

import android.graphics.drawable.Drawable;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public interface ILargeImageView {
    void setImage(BitmapDecoderFactory factory);

    void setImageDrawable(Drawable drawable);
}
