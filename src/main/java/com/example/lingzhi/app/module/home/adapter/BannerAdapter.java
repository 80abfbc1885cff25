/*
 * Pager adapter that builds one image view per banner entry, loads its URL with Glide using
 * rounded corners and a fallback image, and reports taps by page index to an optional listener.
 * The page count is the size of the list passed in, which the adapter keeps by reference.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BasePagerAdapter;
import com.example.lingzhi.app.module.home.baen.HomeBnnerBean;

import java.util.ArrayList;

public class BannerAdapter extends BasePagerAdapter {


    private Context context;
    private ArrayList<HomeBnnerBean.DataBean> mBannerList;

    public BannerAdapter(ArrayList<HomeBnnerBean.DataBean> mBannerList, Context context) {
        this.mBannerList = mBannerList;
        this.context = context;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A fresh ImageView is created for every page instead of inflating a layout; it is added
        // to the container and also returned as the page's key object.
        android.widget.ImageView view = new android.widget.ImageView(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set; position is the index captured when
                // the page was built.
                if (onBannerClickListener != null) {
                    onBannerClickListener.onBannerClick(position);
                }
            }
        });
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        view.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_banern);
        // The same drawable serves as both placeholder and error image, and corners are rounded
        // with a radius of 15 pixels.
        Glide.with(context).load(mBannerList.get(position).getUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_banner))
                .apply(new RequestOptions().error(R.mipmap.ic_banner))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(view);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // instantiateItem indexes mBannerList directly, so this count must match that list.
        return mBannerList.size();
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    private OnBannerClickListener onBannerClickListener;

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }


}
