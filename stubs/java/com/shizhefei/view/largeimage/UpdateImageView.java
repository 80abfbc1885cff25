/*
 * Stand-in for LargeImage's com.shizhefei.view.largeimage.UpdateImageView (not served by any
 * registry): an ImageView for long images that shows a bitmap, or the image read through a
 * BitmapDecoderFactory (scaled down when a side is longer than 4096 px, so it can be drawn).
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

import java.io.IOException;

public class UpdateImageView extends ImageView implements ILargeImageView {

    private static final int MAX_SIDE = 4096;

    public UpdateImageView(Context context) {
        this(context, null);
    }

    public UpdateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void setImage(BitmapDecoderFactory factory) {
        try {
            setImageBitmap(factory.decode(MAX_SIDE));
        } catch (IOException e) {
            Log.e("UpdateImageView", "cannot read image", e);
            setImageDrawable(null);
        }
    }
}
