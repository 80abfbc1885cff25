/*
 * Binds one play-history row per record. The row shows its period as hour and minute, an optional
 * "今天" or "更早" group header, a playing indicator and a corner badge. It also shows album and
 * course names, progress, an off-shelf label and a rounded cover. The constructor flag picks the
 * edit style: swipe-to-delete, or a checkbox. Taps on the swipe container, the delete button and
 * the checkbox go to the host through the adapter's child-click listener.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryBfAdpater extends BaseQuickAdapter<HistoryRecordBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * True lets rows swipe to reveal the delete button and hides the checkbox; false shows the
     * checkbox and locks swiping.
     */
    private boolean shifoushanchuyinchang;
    /**
     * This is a field; a period that fails to parse clears it, and the row shows no time.
     */
    private Date date;
    private boolean diyige = true;
    private boolean dierge = true;

    public HistoryBfAdpater(int layoutResId, @Nullable List<HistoryRecordBean.DataBean.ListBean> data, boolean shifoushanchuyinchang) {
        super(layoutResId, data);
        this.shifoushanchuyinchang = shifoushanchuyinchang;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryRecordBean.DataBean.ListBean item) {
        String srategD = item.getPeriod();

        SimpleDateFormat fs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The period must match yyyy-MM-dd HH:mm:ss exactly, such as 2020-01-02 08:15:30; any
            // other form falls into the catch below.
            date = fs.parse(srategD);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }

        //日期转换
        SimpleDateFormat formatZW = new SimpleDateFormat("HH时mm分");

        // HH is hours and mm is minutes, so a time part of 08:15:30 shows as 08时15分.
        String timeRq = date != null ? formatZW.format(date) : "";

        TextView riqi = helper.getView(R.id.riqi);

        // A null flag leaves the header exactly as the recycled view had it; only a flag of 1
        // shows it.
        if (item.getJintianbiaoji() != null) {
            if (item.getJintianbiaoji() == 1) {
                helper.setText(R.id.riqi, "今天");
                riqi.setVisibility(View.VISIBLE);
            } else {
                riqi.setVisibility(View.GONE);
            }
        }

        // Runs after the first check, so when both flags are set this one decides the header's
        // text and visibility.
        if (item.getMingtianbiaoji() != null) {
            if (item.getMingtianbiaoji() == 1) {
                helper.setText(R.id.riqi, "更早");
                riqi.setVisibility(View.VISIBLE);
            } else {
                riqi.setVisibility(View.GONE);
            }
        }
        // Clearing first cancels any GIF load left on this recycled view, so only the current
        // row's state shows.
        Glide.with(mContext).clear((View) helper.getView(R.id.yinbiao));
        ((ImageView) helper.getView(R.id.yinbiao)).setImageResource(R.mipmap.ic_ddd_bbb_);
        // The animated indicator replaces the static icon only when this row's URL equals the
        // playing URL and the service reports playing.
        if (!TextUtils.isEmpty(MyApplication.url)&&!TextUtils.isEmpty(item.getUrl())) {
            if(item.getUrl().equals(MyApplication.url)) {
                if(MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(mContext).load(R.mipmap.gif2s).into((ImageView) helper.getView(R.id.yinbiao));
                }
            }
        }
        //角标
        ImageView jiaobiaoImag = helper.getView(R.id.jiaobiao);

        // Of these branches, only attribute 3 leaves the badge visible; every other case ends with
        // it hidden.
        if (item.getAttribute() == 3) {
            jiaobiaoImag.setVisibility(View.VISIBLE);
            jiaobiaoImag.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
        } else {
            if (item.getAttribute() == 4) {
                jiaobiaoImag.setVisibility(View.GONE);
                jiaobiaoImag.setImageResource(R.mipmap.ic_huiyuanxianmian);
            } else {
                // compareTo is used rather than equals, so 0 and 0.00 both count as a zero price.
                if (item.getPrice().compareTo(new BigDecimal(0)) == 0 && item.getLastPrice().compareTo(new BigDecimal(0)) == 0) {
                    jiaobiaoImag.setVisibility(View.GONE);
                } else {
                    jiaobiaoImag.setVisibility(View.GONE);
                    jiaobiaoImag.setImageResource(R.mipmap.ic_jppp);
                }
            }
        }


        helper.setText(R.id.coursename_history_title,  item.getAlbumName());
        helper.setText(R.id.summary_history_biaoti,  item.getCourseName());
        helper.setText(R.id.period_history_record, timeRq + " | ");
        helper.setText(R.id.schedule_history_record, "已播" + item.getSchedule());

        // These ids are registered so their taps reach the host's child-click listener with this
        // row's position.
        helper.addOnClickListener(R.id.history_cehua_linearlayout);

        helper.addOnClickListener(R.id.btnDelete);

        helper.addOnClickListener(R.id.checkbox);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);

        TextView yixia = helper.getView(R.id.yixiajia);
        // A status of "N" shows the yixiajia label; any other status hides it.
        if (item.getStatus().equals("N")) {
            yixia.setVisibility(View.VISIBLE);
        } else {
            yixia.setVisibility(View.GONE);
        }
        // Shows the placeholder while loading and rounds the cover with a 15 px corner radius.
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into((ImageView) helper.getView(R.id.coverurl_history_listen_imageview));

        CheckBox checkBox = helper.getView(R.id.checkbox);

        // Set on every bind, so a recycled row never keeps the previous record's check state.
        if (item.isIscheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeminulayout_history_record);

        if (shifoushanchuyinchang) {
            checkBox.setVisibility(View.GONE);
            swipeMenuLayout.setSwipeEnable(true);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            swipeMenuLayout.setSwipeEnable(false);
        }
    }
}
