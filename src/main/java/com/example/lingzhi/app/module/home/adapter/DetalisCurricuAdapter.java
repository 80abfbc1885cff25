/*
 * Binds one chapter row of the course detail list with the same kind of per-row logic as
 * DailyDetailsAdapter, but with an image marker in place of a row number and no reverse numbering.
 * Title, duration and a learn count are set first. The highlight comes from MyApplication.url and
 * the music controller service's playing state, and greyed rows come from the listen-in store.
 * Rows the user has access to (paid, own upload via SSPUID, or free) hide the download and unlock
 * controls. Locked rows instead show the unlock entry, the audition badge or the ic_xq_sd icon,
 * and planChapters and chapters decide where the pending-episode block appears.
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
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.ListenInContact;
import com.example.lingzhi.app.module.sqlite.ListenInDBHelper;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;

public class DetalisCurricuAdapter extends BaseQuickAdapter<CurriculumListBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;
    private List<CurriculumListBean.DataBean.ListBean> datas;
    private setXiaZaiChilk setXiaZaiChilk;
    private int planChapters=0;//要更新多少集
    private int chapters=0;//更新多少集
    private CurriculumListDBHelper curriculumListDBHelper;
    ListenInDBHelper listenInDBHelper;

    public DetalisCurricuAdapter(int layoutResId, List<CurriculumListBean.DataBean.ListBean> data, Context context, CurriculumListDBHelper curriculumListDBHelper, ListenInDBHelper listenInDBHelper) {
        super(layoutResId, data);
        this.context = context;
        datas = data;
        this.curriculumListDBHelper = curriculumListDBHelper;
        this.listenInDBHelper=listenInDBHelper;
    }

    /**
     * Neither setter redraws rows; the values apply the next time rows are bound.
     */
    public void setPlanChapters(int planChapters) {
        this.planChapters = planChapters;
    }

    public void setChapters(int chapters) {
        this.chapters = chapters;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CurriculumListBean.DataBean.ListBean item) {
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.item_detalis_title, item.getName())
                .setText(R.id.item_detalis_shijian, TimeUtil.formatTime(item.getDuration()) + " | ")
                .setText(R.id.item_detalis_liulan, TimeUtil.multiply("" + item.getBrowsers())+"次学习");
        TextView item_detalis_shijian = (TextView) helper.getView(R.id.item_detalis_shijian);
        TextView item_detalis_liulan = (TextView) helper.getView(R.id.item_detalis_liulan);
        RelativeLayout xiazai = (RelativeLayout) helper.getView(R.id.xiazai);
        ImageView jiesuozhangjie = helper.getView(R.id.jiesuozhangjie);
        helper.addOnClickListener(R.id.xiazai);
        helper.addOnClickListener(R.id.jiesuozhangjie);
        SspPrefUtils.getBoolean(item.getAlbumId() + "", true);
        TextView shiting =helper.getView(R.id.shiting);

        ImageView item_detalis_xiazai = (ImageView) helper.getView(R.id.item_detalis_xiazai);//下载按钮
        // Here item_detalis_xvhao is an ImageView, so rows carry a marker image, not a number.
        ImageView item_detalis_xvhao1 = (ImageView) helper.getView(R.id.item_detalis_xvhao);//序号
        ImageView item_detalis_img = (ImageView) helper.getView(R.id.item_detalis_img);//正在播放关联的img
        TextView titleVice = (TextView) helper.getView(R.id.item_detalis_title);

        RelativeLayout gengxin = (RelativeLayout) helper.getView(R.id.gengxin);//更新布局
        TextView item_detalis_xvhaoss = (TextView) helper.getView(R.id.item_detalis_xvhaoss);//序号
        // Example: planChapters 20 and chapters 8 show the block at position 7 only. If chapters
        // is at or above planChapters, or planChapters is 0, the block stays hidden. The row is
        // found from chapters, not from the list size, and no next-episode number is written.
        if (planChapters != 0) {//planChapters这个参数计划更新的集数不等于0时才去走更新
            if (planChapters > chapters) {//因为计划更新的集数大于更新了的集数才去走更新 否则不走
                if (position == (chapters - 1 )) {//只有在最后一集才去显示更新
                    gengxin.setVisibility(View.VISIBLE);
                } else {
                    gengxin.setVisibility(View.GONE);
                }
            }else {
                gengxin.setVisibility(View.GONE);
            }
        } else {
            gengxin.setVisibility(View.GONE);
        }


        // The current row is matched by url alone. Both branches make the title 15 and bold and
        // show the playing image: the gif when isPlaye() is true and the static image when it is
        // false. The paused branch also resets the duration and count colours to color_222222.
        if (!TextUtils.isEmpty(MyApplication.url) && !TextUtils.isEmpty(item.getUrl()) && item.getUrl().equals(MyApplication.url)) {
            // The service is fetched and dereferenced on each bind of the current row, so it must
            // exist before the list draws.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                titleVice.setTextSize(15);
                TextPaint titleVicetv = titleVice.getPaint();
                titleVice.setTextColor(context.getResources().getColor(R.color.color_222222));
                titleVicetv.setFakeBoldText(true);
                item_detalis_img.setVisibility(View.VISIBLE);
                if (MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(context).load(R.mipmap.gif2s).into(item_detalis_img);
                } else {
                    Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(item_detalis_img);
                }
            } else {
                titleVice.setTextSize(15);
                TextPaint titleVicetv = titleVice.getPaint();
                titleVice.setTextColor(context.getResources().getColor(R.color.color_222222));
                item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));
                titleVicetv.setFakeBoldText(true);
                item_detalis_img.setVisibility(View.VISIBLE);
                if (MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(context).load(R.mipmap.gif2s).into(item_detalis_img);
                } else {
                    Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(item_detalis_img);
                }
            }
        } else {
            // Rows not current are greyed with colorFF7B7A79 when the listen-in store has a 'Y'
            // record for this album and chapter id, and get color_222222 otherwise. The marker's
            // visibility is left to the access block below.
            if (ListenInContact.isExist(listenInDBHelper,item.getAlbumId()+"", item.getId() + "", "Y")) {
                item_detalis_img.setVisibility(View.GONE);
                titleVice.setTextColor(context.getResources().getColor(R.color.colorFF7B7A79));
                item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.colorFF7B7A79));
                item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.colorFF7B7A79));
                titleVice.setTextSize(14);
                TextPaint titleVicetv = titleVice.getPaint();
                titleVicetv.setFakeBoldText(false);
            } else {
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
        // Same three-way access test as the day list: isPaid 'Y', a matching non-empty SSPUID, or
        // isFree 'Y'. Open rows hide the download icon, badge and unlock entry and show the
        // marker.
        if (!TextUtils.isEmpty(item.getIsPaid()) && item.getIsPaid().equals("Y") || !TextUtils.isEmpty(sspuid) && sspuid.equals(item.getUserId() + "") || !TextUtils.isEmpty(item.getIsFree()) && item.getIsFree().equals("Y")) {//已购买、本人上传或免费的课程
            item_detalis_xiazai.setVisibility(View.GONE);
            shiting.setVisibility(View.GONE);
            item_detalis_xvhao1.setVisibility(View.VISIBLE);
            jiesuozhangjie.setVisibility(View.GONE);
            // The listener passes the bind-time position and item, and it is attached only when a
            // callback is set.
            if (setXiaZaiChilk != null) {
                item_detalis_xiazai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setXiaZaiChilk.getXiaZaiChilk(position, item);
                    }
                });
            }
        } else {//上面的都不满足的情况下
            // A released lock shows the unlock entry next to the ic_xq_sd icon and hides the
            // marker and badge.
            if (!TextUtils.isEmpty(item.getIsReleaseLockl()) && item.getIsReleaseLockl().equals("Y")) {//显示解锁章节
                item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
                jiesuozhangjie.setVisibility(View.VISIBLE);
                item_detalis_xiazai.setVisibility(View.VISIBLE);
                item_detalis_xvhao1.setVisibility(View.GONE);
                shiting.setVisibility(View.GONE);
            } else {
                // This path needs isPaid to be non-empty and audition to be 'Y'. The row shows the
                // badge, switches the marker image to ic_b_ssss, and hides the download icon and
                // unlock entry.
                if (!TextUtils.isEmpty(item.getIsPaid()) && item.getAudition().equals("Y") ) {//课程开通试听时显示试听
                    jiesuozhangjie.setVisibility(View.GONE);
                    item_detalis_xiazai.setVisibility(View.GONE);
                    shiting.setVisibility(View.VISIBLE);
                    item_detalis_xvhao1.setVisibility(View.VISIBLE);
                    item_detalis_xvhao1.setImageResource(R.mipmap.ic_b_ssss);
                } else {
                    // Either way the row shows the ic_xq_sd icon and hides the marker, badge and
                    // unlock entry.
                    if (item.getAudition().equals("N")&&item.getAuditionTime()>0) {//未开通试听但有试听时长
                        item_detalis_xiazai.setVisibility(View.VISIBLE);
                        item_detalis_xvhao1.setVisibility(View.GONE);
                        shiting.setVisibility(View.GONE);
                        jiesuozhangjie.setVisibility(View.GONE);
                        item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
                    }else {
                        item_detalis_xiazai.setVisibility(View.VISIBLE);
                        item_detalis_xvhao1.setVisibility(View.GONE);
                        shiting.setVisibility(View.GONE);
                        jiesuozhangjie.setVisibility(View.GONE);
                        item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
                    }

                }
            }
        }


    }

    /*
     * 下载集的点击设置
     * */
    public DetalisCurricuAdapter setSetXiaZaiChilk(DetalisCurricuAdapter.setXiaZaiChilk setXiaZaiChilk) {
        // Returns this so the setter can be chained; a callback set here reaches only rows bound
        // afterwards.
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
