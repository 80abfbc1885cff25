/*
 * Binds each album track row of a BaseQuickAdapter list: text fields, a circular cover, the track
 * name with each literal match of the search text colored red, a play marker with a spinning
 * cover, and an action icon. The play state comes from the music controller service and the static
 * MyApplication.url. The icon depends on the item's free, owner, paid, audition and lock flags
 * plus its row in the local download table. One Animation instance, built in the constructor, is
 * shared by all rows, so starting or cancelling it in one row affects whichever view holds it.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.AlbumBean;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlbumAdpater extends BaseQuickAdapter<AlbumBean.DataBean.ListBean, BaseViewHolder> {
    AlbumDBHelper albumDBHelper;
    /**
     * Used in convert to look up the item's download record and to check that its URL exists in
     * the download table.
     */
    CurriculumListDBHelper curriculumListDBHelper;
    private Animation animation;
    /**
     * Search text to highlight in each track name; it is matched literally and case-sensitively,
     * since no pattern flags are given.
     */
    private String shousuoname;

    public AlbumAdpater(int layoutResId, List<AlbumBean.DataBean.ListBean> data, CurriculumListDBHelper curriculumListDBHelper, AlbumDBHelper albumDBHelper, Context context, String shousuoname) {
        super(layoutResId, data);
        this.albumDBHelper = albumDBHelper;
        this.curriculumListDBHelper = curriculumListDBHelper;
        // mContext is not set yet here, so the passed context is used
        animation = AnimationUtils.loadAnimation(context, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the spin at an even speed instead of easing in and out.
        animation.setInterpolator(lin);
        this.shousuoname = shousuoname;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumBean.DataBean.ListBean item) {
        helper
                .setText(R.id.summary_history_biaoti, "" + item.getDescription())
                .setText(R.id.period_history_record, TimeUtil.formatTime(item.getDuration()) + "  |  ")
                .setText(R.id.record_history_liulanliang, TimeUtil.multiply("" + item.getBrowsers()) + "人浏览")
                .addOnClickListener(R.id.jiesuotubiao);
        //绘制封面
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        // The cover is cropped to a circle, with the placeholder drawn while it loads.
        Glide.with(mContext).load(item.getCoverUrl()).apply(options).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                into((ImageView) helper.getView(R.id.image));
        final ImageView imagezhuangtai = (ImageView) helper.getView(R.id.imagebiaoji);  //专辑状态标记；
        final ImageView image_zhuangtai = (ImageView) helper.getView(R.id.image);  //专辑状态获取图片；
        final TextView jiesuotubiao = (TextView) helper.getView(R.id.jiesuotubiao);
        Resources res = mContext.getResources();
        // Looked up once per bind and reused by every icon branch below; when it is null, each
        // branch treats the item as not downloaded.
        DownloadListDbBean download = CurriculumListContact.query(curriculumListDBHelper, item.getAlbumId() + "", item.getUrl());
        SpannableString spannableString = new SpannableString(item.getName());
        // highlight the search text literally
        Pattern p = Pattern.compile(Pattern.quote(shousuoname));
        Matcher m = p.matcher(spannableString);
        // Each match gets its own span; e.g. the name "Daily Java Talk" with search "Java" colors
        // characters 6 to 10, end exclusive.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.album_tex, spannableString);
        //判断播放状态
        if (MyApplication.getmMusicControllerService().isPlaye()) {
            if (!TextUtils.isEmpty(MyApplication.url) && !TextUtils.isEmpty(item.getUrl())) {
                if (item.getUrl().equals(MyApplication.url)) {
                    imagezhuangtai.setImageResource(R.mipmap.ic_td_bf);
                    image_zhuangtai.setAnimation(animation);
                    animation.start();
                } else if (animation != null) {
                    // detach only this row's view; the shared animation keeps running for the playing row
                    image_zhuangtai.setAnimation(null);
                    imagezhuangtai.setImageResource(R.mipmap.ic_td_zt);
                } else {
                    imagezhuangtai.setImageResource(R.mipmap.ic_td_zt);
                }
            } else if (animation != null) {
                animation.cancel();
                image_zhuangtai.clearAnimation();
                imagezhuangtai.setImageResource(R.mipmap.ic_td_zt);
            } else {
                imagezhuangtai.setImageResource(R.mipmap.ic_td_zt);
            }
        } else {
            // Nothing is playing, so the shared animation is stopped and this row's cover is
            // reset.
            if (animation != null) {
                animation.cancel();
                image_zhuangtai.clearAnimation();
                imagezhuangtai.setImageResource(R.mipmap.ic_td_zt);
            } else {
                imagezhuangtai.setImageResource(R.mipmap.ic_td_zt);
            }
        }
        //根据状态显示不同的图标
        if (!TextUtils.isEmpty(item.getIsFree()) && item.getIsFree().equals("Y")) {
            if (download != null && CurriculumListContact.isExist(curriculumListDBHelper, item.getUrl())
                    && !TextUtils.isEmpty(download.getDownloadStatus()) && download.getDownloadStatus().equals("Y")) {
                jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_xq_xz_)));
            } else {
                jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_bfq_tow_xxx)));
            }
        } else if (SspPrefUtils.getString("SSPUID", "").equals(item.getUserId())) {
            if (download != null && CurriculumListContact.isExist(curriculumListDBHelper, item.getUrl())
                    && !TextUtils.isEmpty(download.getDownloadStatus()) && download.getDownloadStatus().equals("Y")) {
                jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_xq_xz_)));
            } else {
                jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_bfq_tow_xxx)));
            }
        } else if (!TextUtils.isEmpty(item.getIsPaid()) && item.getIsPaid().equals("Y")) {//付费
            if (download != null && CurriculumListContact.isExist(curriculumListDBHelper, item.getUrl())
                    && !TextUtils.isEmpty(download.getDownloadStatus()) && download.getDownloadStatus().equals("Y")) {
                jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_xq_xz_)));
            } else {
                jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_bfq_tow_xxx)));
            }
        } else if (item.getAudition().equals("Y")) {
            // An audition time of zero is handled like full access; any other value falls through
            // to the lock-state icons.
            if (item.getAuditionTime() == 0) {
                if (download != null && CurriculumListContact.isExist(curriculumListDBHelper, item.getUrl())
                        && !TextUtils.isEmpty(download.getDownloadStatus()) && download.getDownloadStatus().equals("Y")) {
                    jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_xq_xz_)));
                } else {
                    jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_bfq_tow_xxx)));
                }
            } else {
                if (item.getIsReleaseLock().equals("Y")) {
                    jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_zj_fx)));
                } else {
                    jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_xq_sd)));
                }
            }
        } else {
            if (item.getIsReleaseLock().equals("Y")) {
                jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_zj_fx)));
            } else {
                jiesuotubiao.setBackgroundDrawable(res.getDrawable((R.mipmap.ic_xq_sd)));
            }
        }
    }

    /**
     * Rebuilds the shared animation from mContext with a linear interpolator and replaces the
     * field; views that already hold the old instance keep it.
     */
    private void animationPlaye() {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
    }

}
