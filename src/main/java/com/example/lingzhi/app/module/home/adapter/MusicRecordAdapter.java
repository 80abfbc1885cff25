/*
 * Binds history-record rows: album and course names, period, schedule, browse count and a rounded
 * cover. A delisted label or an overlay is chosen from three status flags, and a playing marker
 * marks the row whose URL equals the one given at construction. That URL is assigned only in the
 * constructor, so the marked row changes only when a new adapter is built. The marker's image
 * follows the shared MyApplication.mIsPlayes flag.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;

public class MusicRecordAdapter extends BaseQuickAdapter<HistoryRecordBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    private String Url;

    public MusicRecordAdapter(int layoutResId, List<HistoryRecordBean.DataBean.ListBean> data, Context context,String Url) {
        super(layoutResId, data);
        this.context = context;
        this.Url = Url;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryRecordBean.DataBean.ListBean item) {
        helper.setText(R.id.item_like_title, item.getAlbumName())
                .setText(R.id.item_like_titles, item.getCourseName())
                .setText(R.id.item_like_qian, item.getPeriod() + " | 已播")
                .setText(R.id.item_like_vip_qian, item.getSchedule())
                .setText(R.id.Playback_volume, TimeUtil.multiply(item.getBrowsers() + "") + "次浏览");


        TextView xiajis = helper.getView(R.id.xiajia);
        LinearLayout mengban = helper.getView(R.id.mengban);
        // The label shows and the overlay hides only when browserBuy, status and isAuthor are all
        // non-empty and equal "N". Any empty or other value shows the overlay instead.
        if (!TextUtils.isEmpty(item.getBrowserBuy()) && item.getBrowserBuy().equals("N") && !TextUtils.isEmpty(item.getStatus()) && item.getStatus().equals("N") && !TextUtils.isEmpty(item.getIsAuthor()) && item.getIsAuthor().equals("N")) {
            xiajis.setVisibility(View.VISIBLE);
            mengban.setVisibility(View.GONE);
        } else {
            mengban.setVisibility(View.VISIBLE);
            xiajis.setVisibility(View.GONE);
        }


        // Covers load through Glide with a 15-pixel corner radius.
        Glide.with(context).load(item.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into((ImageView) helper.getView(R.id.item_like_img));

        ImageView item_music_tj = helper.getView(R.id.item_music_tj);
        // Only the row whose URL equals the constructor URL shows the marker. It is animated while
        // mIsPlayes is true and static otherwise, and the match is logged with both URLs.
        if (item.getUrl().equals(Url)) {
            SspLogUtils.e("dasdasdas", item.getUrl() + "----------" + Url);

            item_music_tj.setVisibility(View.VISIBLE);
            if (MyApplication.mIsPlayes) {
                Glide.with(context).load(R.mipmap.gif2s).into(item_music_tj);
            } else {
                Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(item_music_tj);
            }

        } else {
            // Hiding the marker on non-matching rows resets views recycled from the matching row.
            item_music_tj.setVisibility(View.GONE);
        }
    }
}
