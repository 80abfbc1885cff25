/*
 * Glide target that takes the downloaded image as a File and hands it to a view implementing
 * ILargeImageView through a FileBitmapDecoderFactory. Placeholder and error drawables cover the
 * start, failure and cleared states.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shizhefei.view.largeimage.ILargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

public class LargeImageViewTarget extends ViewTarget<View,File> {
    private ILargeImageView largeImageView;

    /**
     * The bound type requires one object that is both a View, for Glide's ViewTarget, and an
     * ILargeImageView, which receives the image.
     */
    public <V extends View & ILargeImageView> LargeImageViewTarget(V largeImageView) {
        super(largeImageView);
        this.largeImageView = largeImageView;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        largeImageView.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
        FileBitmapDecoderFactory factory = new FileBitmapDecoderFactory(resource);
        largeImageView.setImage(factory);
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        largeImageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Forwards to the two-argument overload with a null exception, so both failure paths show
        // the error drawable.
        onLoadFailed(null, errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        largeImageView.setImageDrawable(placeholder);
    }
}
