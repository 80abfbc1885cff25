/*
 * RecyclerView adapter for a vertical list of possibly very large images, each scaled to screen
 * width. For every row it sets the view height from the image's stored width and height, so the
 * row has the image's aspect ratio before any bytes arrive. Glide then downloads the file and
 * hands it to LargeImageViewTarget, which displays it in an UpdateImageView.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.fragment.LargeImageViewTarget;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.shizhefei.view.largeimage.UpdateImageView;

import java.util.ArrayList;

public class BrieflAdapter extends RecyclerView.Adapter<BrieflAdapter.ViewHolder> {


    private Context context;
    private ArrayList<Image> images;

    public BrieflAdapter(Context context,ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int actualWidth = dm.widthPixels;
        // Height is screen width times height divided by width, in integer math. E.g. a 1080-pixel
        // screen and an 800 by 600 image gives 1080*600/800 = 810. Width must be non-zero, and the
        // multiply comes before the divide so less precision is lost.
        int height=images.get(position).height;
        int width=images.get(position).width;

        int showHeight=actualWidth * height / width;
        // The height is written into the view's existing layout params and reapplied so a new
        // layout is requested; the width stays as the layout defines it.
        ViewGroup.LayoutParams layoutParams= holder.updateImageView.getLayoutParams();
        layoutParams.height=showHeight;
        holder.updateImageView.setLayoutParams(layoutParams);
        // downloadOnly fetches the file rather than a decoded bitmap, so decoding is left to the
        // large-image target.
        Glide.with(holder.updateImageView.getContext()).load(images.get(position).url)
                .downloadOnly(new LargeImageViewTarget(holder.updateImageView) {
                    // This override only defers to the parent's handling.
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private UpdateImageView updateImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            updateImageView = itemView.findViewById(R.id.imageView);
        }
    }
}
