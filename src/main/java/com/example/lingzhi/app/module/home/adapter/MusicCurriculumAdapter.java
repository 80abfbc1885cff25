/*
 * Binds each lesson row of a course list: the title, formatted duration and browse count, a
 * playing marker for the row at the app-wide play position, and a purchase state that decides
 * between the audition label and the download icon. BaseQuickAdapter calls convert once per row as
 * it is bound. Each bind reads shared state from MyApplication (the play position and the music
 * controller service) and the stored user id from SspPrefUtils.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;

public class MusicCurriculumAdapter extends BaseQuickAdapter<CurriculumListBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;
    private List<CurriculumListBean.DataBean.ListBean> listBeans;

    private CurriculumListDBHelper curriculumListDBHelper;

    public MusicCurriculumAdapter(int layoutResId, List<CurriculumListBean.DataBean.ListBean> data, Context context, CurriculumListDBHelper donwloadListDBHelper) {
        super(layoutResId, data);
        this.context = context;
        this.listBeans = data;
        this.curriculumListDBHelper = donwloadListDBHelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CurriculumListBean.DataBean.ListBean item) {
        // Layout position is compared with MyApplication.mIsPlayePon, so the marker follows list
        // position rather than item identity.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.item_detalis_title, item.getName())
                .setText(R.id.item_detalis_shijian, "" + TimeUtil.formatTime(item.getDuration()))
                .addOnClickListener(R.id.item_detalis_xiazai);


        // A browse count of -1 blanks the text. Any other value is passed through
        // TimeUtil.multiply and gets the "   |  " prefix and the "人浏览" suffix.
        if (item.getBrowsers() == -1) {
            helper.setText(R.id.item_detalis_liulan, "");
        } else {
            helper.setText(R.id.item_detalis_liulan, "   |  " + TimeUtil.multiply("" + item.getBrowsers()) + "人浏览");
        }
        //试听
        TextView shiting = helper.getView(R.id.shiting);
        //下载
        ImageView xiazai = helper.getView(R.id.item_detalis_xiazai);
        ImageView item_detalis_xvhao = helper.getView(R.id.item_detalis_xvhao);
        ImageView gifView = helper.getView(R.id.item_detalis_img);


        // Only the row whose position equals the shared play position swaps its number image for
        // the gif view; every other row gets the reverse, which also resets recycled views.
        if (!TextUtils.isEmpty(MyApplication.mIsPlayePon + "") && position == MyApplication.mIsPlayePon) {
            item_detalis_xvhao.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            // The animated image is shown while the service reports playback and the static image
            // otherwise.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(context).load(R.mipmap.gif2s).into(gifView);
            } else {
                Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(gifView);
            }
        } else {
            item_detalis_xvhao.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
        }

        // The user id is read from preferences on every bind, so a login change shows up on the
        // next refresh.
        String uid =  SspPrefUtils.getString("SSPUID", "");
        //判断购买条件
        if (!TextUtils.isEmpty(item.getIsPaid()) && item.getIsPaid().equals("Y") || !TextUtils.isEmpty(uid) && uid.equals(("" + item.getUserId())) || !TextUtils.isEmpty(item.getIsFree()) && item.getIsFree().equals("Y")) {
            // Because && binds tighter than ||, this branch is taken for any one of three cases:
            // the lesson is paid ("Y"), its user id matches the stored uid, or it is free ("Y").
            // These branches run after the playing check and override its number-image visibility;
            // for example, a playing row that is paid ends with both the gif and the number image
            // visible.
            xiazai.setVisibility(View.GONE);
            shiting.setVisibility(View.GONE);
            item_detalis_xvhao.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getIsPaid()) && item.getAudition().equals("Y")) {
            // Unowned lessons with a non-empty isPaid and audition "Y" show the audition label and
            // a fixed image in place of the number.
            xiazai.setVisibility(View.GONE);
            shiting.setVisibility(View.VISIBLE);
            item_detalis_xvhao.setVisibility(View.VISIBLE);
            item_detalis_xvhao.setImageResource(R.mipmap.ic_b_ssss);
        } else if (item.getAudition().equals("N") && item.getAuditionTime() > 0) {
            // This case (audition "N" with a positive audition time) and the final else give the
            // same result: the download icon is set to ic_xq_sd, and the number image and audition
            // label are hidden.
            xiazai.setVisibility(View.VISIBLE);
            item_detalis_xvhao.setVisibility(View.GONE);
            shiting.setVisibility(View.GONE);
            xiazai.setImageResource(R.mipmap.ic_xq_sd);
        } else {
            //试听判断
            xiazai.setVisibility(View.VISIBLE);
            item_detalis_xvhao.setVisibility(View.GONE);
            shiting.setVisibility(View.GONE);
            xiazai.setImageResource(R.mipmap.ic_xq_sd);
        }

    }


}
