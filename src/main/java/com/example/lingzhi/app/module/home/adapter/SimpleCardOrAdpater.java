/*
 * Fills a paging list row for one album entry: the text fields take the name, browse count,
 * summary and chapter count, and Glide loads the cover with rounded corners. Paging behavior comes
 * from PagingBaiscAdapter, which also receives the Context.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.SimpleCardOrBean;
import com.example.lingzhi.app.util.PagingBaiscAdapter;

import java.util.List;

public class SimpleCardOrAdpater extends PagingBaiscAdapter<SimpleCardOrBean.DataBean.AlbumResponseBean.ListBean> {

    public SimpleCardOrAdpater(int layoutResId, List<SimpleCardOrBean.DataBean.AlbumResponseBean.ListBean> data, Context context) {
        super(layoutResId, data,context);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleCardOrBean.DataBean.AlbumResponseBean.ListBean item) {

        // Numeric counts are concatenated with "" so the CharSequence overload of setText is used;
        // a bare int would be read as a string resource id.
        helper.setText(R.id.coursename_history_title, item.getName())
                .setText(R.id.record_history_liulanliang, item.getBrowsers()+"")
                .setText(R.id.summary_history_biaoti, item.getSummary())
                .setText(R.id.period_history_record, item.getChapters()+"");
        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15));
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(mRequestOptions)
                .transition(new DrawableTransitionOptions().dontTransition())
                .into( (ImageView) helper.getView(R.id.coverurl_history_listen_imageview));

    }
}
