/*
 * Shows a list of images as rows whose heights keep each image's aspect ratio. onBindViewHolder
 * sizes the row from the width passed to the constructor, then has Glide download the file into a
 * LargeImageViewTarget that wraps the row's UpdateImageView.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.fragment.LargeImageViewTarget;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.shizhefei.view.largeimage.UpdateImageView;

import java.util.ArrayList;

public class BriefIntoductionAdapter extends RecyclerView.Adapter<BriefIntoductionAdapter.ViewHolder> {
    
    
    private Context context;
    private ArrayList<Image> mlist;
    
    public BriefIntoductionAdapter(Context context, ArrayList<Image> mlist, int widths) {
        this.context = context;
        this.mlist = mlist;
        this.widths = widths;
    }
    
    /**
     * The width every row is scaled to; while it is 0, every row gets height 0.
     */
    int widths = 0;
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }
    
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The height is widths × image height / image width; for example, widths 1080 with an
        // 800×1200 image gives 1080 × 1200 / 800 = 1620.
        final int itemHeight = widths * mlist.get(position).getHeight() / mlist.get(position).getWidth();
        ViewGroup.LayoutParams layoutParams = holder.mImageView.getLayoutParams();
        layoutParams.height = itemHeight;
        // The height is set before the load starts, so the row takes its final size while the
        // image is still loading.
        holder.mImageView.setLayoutParams(layoutParams);
        // downloadOnly fetches the file rather than a decoded bitmap, and the target then loads
        // that file into the view itself.
        Glide.with(context).load(mlist.get(position).getUrl()).downloadOnly(
                    new LargeImageViewTarget(holder.mImageView) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }
                    });
    }
    
    @Override
    public int getItemCount() {
        return mlist.size();
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        private UpdateImageView mImageView;
        
        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageView);
            
        }
    }
}
