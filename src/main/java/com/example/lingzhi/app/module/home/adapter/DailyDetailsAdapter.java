/*
 * Binds one chapter row of an album list: title, formatted duration and a view count, then the
 * row's number, highlight and action icon. Those choices draw on shared state kept outside the
 * adapter: the album's ordering preference and the logged-in SSPUID in SspPrefUtils, the
 * now-playing url, position and flag on MyApplication, the listen-in store and the download store.
 * The owner supplies planChapters and chapters through the setters, which decide whether the last
 * row shows the pending-episode block. The owner may also register a setXiaZaiChilk callback,
 * which the row's download icon calls with its position and item.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.ListenInContact;
import com.example.lingzhi.app.module.sqlite.ListenInDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;

public class DailyDetailsAdapter extends BaseQuickAdapter<CurriculumListBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;
    private List<CurriculumListBean.DataBean.ListBean> datas;
    /**
     * Callback for taps on the download icon; it is null until setSetXiaZaiChilk is called, and
     * rows bound before then get no listener on that icon.
     */
    private setXiaZaiChilk setXiaZaiChilk;
    private int planChapters=0;//要更新多少集
    private int chapters=0;//更新多少集
    private CurriculumListDBHelper curriculumListDBHelper;
    ListenInDBHelper listenInDBHelper;



    public DailyDetailsAdapter(int layoutResId, List<CurriculumListBean.DataBean.ListBean> data, Context context, CurriculumListDBHelper curriculumListDBHelper, ListenInDBHelper listenInDBHelper) {
        super(layoutResId, data);
        this.context = context;
        // datas is the list handed to the base adapter; convert reads its size to find the last
        // row and to number rows in reverse.
        datas = data;
        this.curriculumListDBHelper = curriculumListDBHelper;
        this.listenInDBHelper=listenInDBHelper;
    }

    /**
     * Zero turns off the pending-episode block; neither setter redraws rows, so a new value shows
     * only when rows are next bound.
     */
    public void setPlanChapters(int planChapters) {
        this.planChapters = planChapters;
    }

    public void setChapters(int chapters) {
        this.chapters = chapters;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CurriculumListBean.DataBean.ListBean item) {
        // Captured once, so the listener below reports the row's position at bind time, not at tap
        // time.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.item_detalis_title, item.getName())
                .setText(R.id.item_detalis_shijian, TimeUtil.formatTime(item.getDuration()) + " | ")
                .setText(R.id.item_detalis_liulan, TimeUtil.multiply("" + item.getBrowsers()) + "人浏览");
        TextView item_detalis_shijian = (TextView) helper.getView(R.id.item_detalis_shijian);
        TextView item_detalis_liulan = (TextView) helper.getView(R.id.item_detalis_liulan);
        RelativeLayout xiazai = (RelativeLayout) helper.getView(R.id.xiazai);
        ImageView jiesuozhangjie = helper.getView(R.id.jiesuozhangjie);
        // Taps on these two children go to the base adapter's item-child click listener, which the
        // owner handles.
        helper.addOnClickListener(R.id.xiazai);
        helper.addOnClickListener(R.id.jiesuozhangjie);
        // The ordering flag is stored per album, keyed by the album id as text, and defaults to
        // true when unset.
        boolean aBoolean = SspPrefUtils.getBoolean(item.getAlbumId() + "", true);//true:升序  false：降序
        ImageView shiting = (ImageView) helper.getView(R.id.shiting);

        ImageView item_detalis_xiazai = (ImageView) helper.getView(R.id.item_detalis_xiazai);//下载按钮
        TextView item_detalis_xvhao1 = (TextView) helper.getView(R.id.item_detalis_xvhao);//序号
        ImageView item_detalis_img = (ImageView) helper.getView(R.id.item_detalis_img);//正在播放关联的img
        TextView titleVice = (TextView) helper.getView(R.id.item_detalis_title);

        RelativeLayout gengxin = (RelativeLayout) helper.getView(R.id.gengxin);//更新布局
        TextView item_detalis_xvhaoss = (TextView) helper.getView(R.id.item_detalis_xvhaoss);//序号
        // Rows are recycled, so gengxin's visibility is set on each path instead of being left
        // from an earlier row. Example: with planChapters 20, chapters 12 and 12 rows, only
        // position 11 shows the block, and item_detalis_xvhaoss reads 13.
        if (planChapters != 0) {//planChapters这个参数计划更新的集数不等于0时才去走更新
            if (planChapters > chapters) {//因为计划更新的集数大于更新了的集数才去走更新 否则不走
                if (position == (datas.size() - 1)) {//只有在数据的最后一个才去显示更新
                    gengxin.setVisibility(View.VISIBLE);
                    item_detalis_xvhaoss.setText(datas.size() + 1 + "");
                } else {
                    gengxin.setVisibility(View.GONE);
                }
            } else {
                gengxin.setVisibility(View.GONE);
            }

        } else {
            gengxin.setVisibility(View.GONE);
        }


        // Descending numbering works out to size minus position: with 10 rows, position 0 reads 10
        // and position 9 reads 1.
        if (aBoolean) {
            item_detalis_xvhao1.setText((helper.getLayoutPosition() + 1) + "");
        } else {
            item_detalis_xvhao1.setText((datas.size() - 1 - helper.getLayoutPosition() + 1) + "");
        }
        // A row is current when its non-empty url equals MyApplication.url. The title grows to 16
        // and turns bold only when the position also equals mIsPlayePon and mIsPlayes is set.
        // Otherwise the title stays 14 and plain, but the row still trades its number for the
        // playing image.
        if (!TextUtils.isEmpty(MyApplication.url) && !TextUtils.isEmpty(item.getUrl()) && item.getUrl().equals(MyApplication.url)) {
            if (position == MyApplication.mIsPlayePon && MyApplication.mIsPlayes) {
                titleVice.setTextSize(16);
                TextPaint titleVicetv = titleVice.getPaint();
                titleVice.setTextColor(context.getResources().getColor(R.color.color_222222));
                titleVicetv.setFakeBoldText(true);
                item_detalis_xvhao1.setVisibility(View.GONE);
                item_detalis_img.setVisibility(View.VISIBLE);
                if (MyApplication.mIsPlayes) {
                    Glide.with(context).load(R.mipmap.gif2s).into(item_detalis_img);
                } else {
                    Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(item_detalis_img);
                }
            } else {
                titleVice.setTextSize(14);
                titleVice.setTextColor(context.getResources().getColor(R.color.color_222222));
                titleVice.getPaint().setFakeBoldText(false);
                item_detalis_xvhao1.setVisibility(View.GONE);
                item_detalis_img.setVisibility(View.VISIBLE);
                // The playing image is the animated gif while mIsPlayes is set and the static
                // image otherwise.
                if (MyApplication.mIsPlayes) {
                    Glide.with(context).load(R.mipmap.gif2s).into(item_detalis_img);
                } else {
                    Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(item_detalis_img);
                }
            }
        } else {
            // For rows that are not current, a 'Y' record for this album and chapter id in the
            // listen-in store greys the title, duration and count with colorFF7B7A79. Other rows
            // get color_222222. Both cases show the number and hide the playing image.
            if (ListenInContact.isExist(listenInDBHelper,item.getAlbumId()+"", item.getId() + "", "Y")) {
                item_detalis_xvhao1.setVisibility(View.VISIBLE);
                item_detalis_img.setVisibility(View.GONE);
                titleVice.setTextColor(context.getResources().getColor(R.color.colorFF7B7A79));
                item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.colorFF7B7A79));
                item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.colorFF7B7A79));
                titleVice.setTextSize(14);
                TextPaint titleVicetv = titleVice.getPaint();
                titleVicetv.setFakeBoldText(false);
            } else {
                item_detalis_xvhao1.setVisibility(View.VISIBLE);
                item_detalis_img.setVisibility(View.GONE);
                titleVice.setTextSize(14);
                titleVice.setTextColor(context.getResources().getColor(R.color.color_222222));
                item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));

                TextPaint titleVicetv = titleVice.getPaint();
                titleVicetv.setFakeBoldText(false);
            }
        }

        String sspuid = SspPrefUtils.getString("SSPUID", "");
        // Because && binds tighter than ||, this is three separate checks and any one opens the
        // row: isPaid 'Y', the stored SSPUID equal to the item's userId as text, or isFree 'Y'. An
        // empty SSPUID never matches.
        if (!TextUtils.isEmpty(item.getIsPaid()) && item.getIsPaid().equals("Y") || !TextUtils.isEmpty(sspuid) && sspuid.equals(item.getUserId() + "") || !TextUtils.isEmpty(item.getIsFree()) && item.getIsFree().equals("Y")) {//已购买、本人上传或免费的课程

            //判断音频文件是否在数据库里面
            DownloadListDbBean query = CurriculumListContact.query(curriculumListDBHelper, item.getAlbumId() + "", item.getUrl());
            // A download counts as done only when a record exists for this album and url, the url
            // is in the store and the status is 'Y'. In that case the done icon shows and xiazai
            // is disabled, so it stops passing taps on.
            if (query != null && CurriculumListContact.isExist(curriculumListDBHelper, item.getUrl()) && !TextUtils.isEmpty(query.getDownloadStatus()) && query.getDownloadStatus().equals("Y")) {
                item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_xz_);
                xiazai.setEnabled(false);
            } else {
                item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_xz);
                xiazai.setEnabled(true);
            }
            //是否开通试听
            if (item.getAudition().equals("Y")) {
                shiting.setVisibility(View.VISIBLE);

            } else {
                shiting.setVisibility(View.GONE);

            }
            //下载点击事件
            if (setXiaZaiChilk != null) {
                // The callback gets the bind-time position and the item captured in this call.
                item_detalis_xiazai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setXiaZaiChilk.getXiaZaiChilk(position, item);
                    }
                });
            }
        } else {//上面的都不满足的情况下
            // Locked row. The audition badge starts hidden and the download area enabled, and a
            // released lock shows its own icon.
            shiting.setVisibility(View.GONE);
            xiazai.setEnabled(true);
            // A released lock only swaps the icon to ic_zj_fx; the download store is not checked
            // on this path.
            if (!TextUtils.isEmpty(item.getIsReleaseLockl()) && item.getIsReleaseLockl().equals("Y")) {
                item_detalis_xiazai.setImageResource(R.mipmap.ic_zj_fx);
            } else {
                // This path needs isPaid to be non-empty and audition to be 'Y'. It shows the
                // badge and repeats the download check; if the chapter is not downloaded, a
                // positive auditionTime picks ic_xq_sd and zero or less picks ic_xq_xz.
                if (!TextUtils.isEmpty(item.getIsPaid()) && item.getAudition().equals("Y")) {//课程开通试听时显示试听
                    shiting.setVisibility(View.VISIBLE);
                    //判断音频文件是否在数据库里面
                    DownloadListDbBean query = CurriculumListContact.query(curriculumListDBHelper, item.getAlbumId() + "", item.getUrl());
                    if (query != null && CurriculumListContact.isExist(curriculumListDBHelper, item.getUrl()) && !TextUtils.isEmpty(query.getDownloadStatus()) && query.getDownloadStatus().equals("Y")) {
                        item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_xz_);
                        xiazai.setEnabled(false);

                    } else {
                        if (item.getAuditionTime()>0) {//试听课程
                        item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);

                        }else {
                            item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_xz);

                        }
                        xiazai.setEnabled(true);
                    }

                } else {
                    // Locked rows without audition show ic_xq_sd, and xiazai stays enabled from
                    // the reset above, so its taps still reach the child-click listener.
                    shiting.setVisibility(View.GONE);
                    item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);

                }
            }
        }


    }

    /*
     * 下载集的点击设置
     * */
    public DailyDetailsAdapter setSetXiaZaiChilk(DailyDetailsAdapter.setXiaZaiChilk setXiaZaiChilk) {
        // Returns this so the call can be chained after construction.
        this.setXiaZaiChilk = setXiaZaiChilk;
        return this;
    }


    /**
     * Implemented by the owner; it receives the bound position and the item of the tapped row.
     */
    public interface setXiaZaiChilk {
        void getXiaZaiChilk(int position, CurriculumListBean.DataBean.ListBean listBean);

    }

}
