// Stand-in for com.umeng.socialize.media.UMImage (UMeng share SDK): an image to share, from a URL or
// path, a file, a drawable resource, a bitmap or bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final Context context;
    private String url;
    private File file;
    private int resId;
    private Bitmap bitmap;
    private byte[] bytes;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.context = context;
        this.bytes = bytes;
    }

    public String toUrl() {
        return url;
    }
}
