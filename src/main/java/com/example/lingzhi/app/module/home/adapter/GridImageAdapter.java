package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked album images for the lecturer certification forms. While fewer than
 * selectMax images are held, a last "add" cell is shown. Tapping it calls onDel, where the
 * caller opens the picker again. The delete mark on an image removes it from the list and calls
 * onxiabiao with its index, so the caller drops the uploaded name at the same index.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private Context context;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Same limit as the callers' pickers (maxSelectNum(5)).
     */
    private int selectMax = 5;
    private onSwipeListener mOnSwipeListener;

    public GridImageAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept, not copied: removing an image here also removes it from the caller's list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    public interface onSwipeListener {
        /**
         * The "add" cell was tapped.
         */
        void onDel(int pos);

        /**
         * The image at pos was removed from the grid.
         */
        void onxiabiao(int pos);
    }

    @Override
    public int getItemCount() {
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.ic_jia_);
            viewHolder.mDel.setVisibility(View.INVISIBLE);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onDel(viewHolder.getAdapterPosition());
                    }
                }
            });
        } else {
            viewHolder.mDel.setVisibility(View.VISIBLE);
            viewHolder.mImg.setOnClickListener(null);
            viewHolder.mDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = viewHolder.getAdapterPosition();
                    // NO_POSITION (-1) while the cell is being removed.
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        notifyItemRangeChanged(index, list.size());
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onxiabiao(index);
                        }
                    }
                }
            });
            LocalMedia media = list.get(position);
            String path;
            // A compressed copy wins over a cropped one, and the original path is used only when
            // neither exists.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_zw_syfm);
            Glide.with(context).load(path).apply(options).into(viewHolder.mImg);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mDel;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.grid_image);
            mDel = (ImageView) view.findViewById(R.id.grid_image_del);
        }
    }
}
