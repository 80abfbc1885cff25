/*
 * Stand-in for youth5201314's banner com.youth.banner.loader.ImageLoader (not served by any
 * registry): how the banner makes the view of each image and loads the image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image at path (whatever was given to Banner.setImages) into the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
