/*
 * Binds lesson rows for a course detail list and decides what each row's download control shows.
 * Each row gets its title, duration and browse count, and a sequence number that follows the order
 * flag in preferences. The last row can also carry a "more chapters" footer, and rows whose URL
 * matches MyApplication.url get a playing marker. Download state comes from the local database
 * through CurriculumListContact. Callers set the chapter counts and the click callback before rows
 * are bound, because convert reads them on each bind. Taps on the icon go to the callback, and the
 * R.id.xiazai container is registered as a BaseQuickAdapter child click.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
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
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;

public class MusicCurriculumsAdapter extends BaseQuickAdapter<CurriculumListBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    private List<CurriculumListBean.DataBean.ListBean> datas;

    private CurriculumListDBHelper curriculumListDBHelper;

    public MusicCurriculumsAdapter(int layoutResId, List<CurriculumListBean.DataBean.ListBean> data, Context context, CurriculumListDBHelper donwloadListDBHelper) {
        super(layoutResId, data);
        this.context = context;
        this.datas = data;
        this.curriculumListDBHelper = donwloadListDBHelper;
    }

    /**
     * planChapters is the planned chapter total and Chapters the published count. With the default
     * of 0 the footer never shows.
     */
    private int planChapters = 0;
    private int Chapters = 0;

    /**
     * The value only affects rows bound after this call.
     */
    public void setPlanChapters(int planChapters) {
        this.planChapters = planChapters;
    }

    public void setChapters(int chapters) {
        Chapters = chapters;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CurriculumListBean.DataBean.ListBean item) {
        holder.setText(R.id.item_detalis_title, item.getName())
                .setText(R.id.item_detalis_shijian, TimeUtil.formatTime(item.getDuration()) + " | ")
                .setText(R.id.item_detalis_liulan, TimeUtil.multiply("" + item.getBrowsers()) + "人浏览");

        // If the flag was never stored it defaults to true, which gives ascending numbering.
        final boolean just_back_ORDER = SspPrefUtils.getBoolean("just_back_ORDER", true);

        //试听
        ImageView shiting = holder.getView(R.id.shiting);
        //下载
        final ImageView xiazai = holder.getView(R.id.item_detalis_xiazai);
        //编号
        final TextView shubiao = holder.getView(R.id.item_detalis_xvhao);

        ImageView gifView = holder.getView(R.id.item_detalis_img);

        TextView title = holder.getView(R.id.item_detalis_title);

        RelativeLayout addLayout = holder.getView(R.id.gengxin);
        TextView addnumber = holder.getView(R.id.item_detalis_xvhaoss);
        // Layout position drives the footer, the numbering and the match against
        // MyApplication.mIsPlayePon.
        final int postion = holder.getLayoutPosition();
        // The three tests together leave the footer visible only when planChapters exceeds
        // Chapters. For example, with planChapters 10, Chapters 8 and 8 items, only position 7
        // shows it, labelled "9" (size + 1).
        if (planChapters == 0 || planChapters == Chapters || planChapters < Chapters){
            addLayout.setVisibility(View.GONE);
        }else {
            if (postion == datas.size() - 1) {
                addLayout.setVisibility(View.VISIBLE);
                addnumber.setText("" + (datas.size() + 1));
            } else {
                addLayout.setVisibility(View.GONE);

            }
        }

        // Example with 5 items: ascending numbering shows position 0 as "1", while descending
        // computes (5-1)-0+1 = 5, so position 4 shows "1".
        if (just_back_ORDER) {
            shubiao.setText("" + (holder.getLayoutPosition() + 1));
        } else {
            shubiao.setText("" + ((datas.size() - 1) - holder.getLayoutPosition() + 1));
        }


        // Every row whose URL equals the current URL hides its number and shows the gif. The
        // larger bold title is added only when the position also matches mIsPlayePon and mIsPlayes
        // is true.
        if (item.getUrl().equals(MyApplication.url)) {
            if (postion == MyApplication.mIsPlayePon && MyApplication.mIsPlayes) {
                title.setTextSize(16);
                title.getPaint().setFakeBoldText(true);
                shubiao.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                if (MyApplication.mIsPlayes) {
                    Glide.with(context).load(R.mipmap.gif2s).into(gifView);
                } else {
                    Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(gifView);
                }
            } else {
                // The URL matches but this is not the active position, or playback is paused: the
                // title is normal and the image still follows mIsPlayes.
                title.setTextSize(14);
                title.getPaint().setFakeBoldText(false);
                shubiao.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                if (MyApplication.mIsPlayes) {
                    Glide.with(context).load(R.mipmap.gif2s).into(gifView);
                } else {
                    Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(gifView);
                }
            }
        } else {
            // Text size and fake-bold persist on recycled holders, so non-playing rows must reset
            // them here.
            shubiao.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            title.setTextSize(14);
            title.getPaint().setFakeBoldText(false);

        }

        // The container's enabled state is toggled below to block repeat downloads of a finished
        // file.
        final RelativeLayout xiazai_s = holder.getView(R.id.xiazai);
        holder.addOnClickListener(R.id.xiazai);
        // The owned test checks isPaid "Y" or a match between the stored uid and the lesson's user
        // id; isFree is not consulted in this adapter.
        String uid =  SspPrefUtils.getString("SSPUID", "");
        //判断购买条件
        if (!TextUtils.isEmpty(item.getIsPaid()) && item.getIsPaid().equals("Y") || !TextUtils.isEmpty(uid) && uid.equals(("" + item.getUserId()))) {
            // A record is looked up by album id and URL. The row counts as downloaded only if that
            // record exists, the URL also passes isExist, and the status is "Y". A downloaded row
            // gets the ic_xq_xz_ icon and a disabled container; every other case gets ic_xq_xz and
            // an enabled container.
            DownloadListDbBean querydata = CurriculumListContact.query(curriculumListDBHelper, "" + item.getAlbumId(), item.getUrl());
            if (querydata != null) {
                boolean selectdata = CurriculumListContact.isExist(curriculumListDBHelper, item.getUrl());

                if (selectdata && !TextUtils.isEmpty(querydata.getDownloadStatus()) && querydata.getDownloadStatus().equals("Y")) {
                    xiazai.setImageResource(R.mipmap.ic_xq_xz_);
                    xiazai_s.setEnabled(false);
                } else {
                    xiazai.setImageResource(R.mipmap.ic_xq_xz);
                    xiazai_s.setEnabled(true);
                }
            }else {
                xiazai.setImageResource(R.mipmap.ic_xq_xz);
                xiazai_s.setEnabled(true);
            }
            // Owned lessons still show the audition label when their audition flag is "Y".
            if (item.getAudition().equals("Y")) {
                shiting.setVisibility(View.VISIBLE);
            } else {
                shiting.setVisibility(View.GONE);
            }
            // A listener is attached only if a callback was registered before this bind. It
            // captures this row's position and item.
            if (setXiaZaiChilk != null) {
                xiazai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setXiaZaiChilk.getXiaZaiChilk(postion, item);
                    }
                });
            }
        } else {
            // Recycled views may carry a listener from an owned row, so it is cleared and the icon
            // made unclickable for unowned rows.
            if (xiazai.hasOnClickListeners()) {
                xiazai.setOnClickListener(null);
                xiazai.setClickable(false);
            }
            // Unowned lessons with a non-empty isPaid and audition "Y" get the same
            // database-backed download state as owned ones.
            if (!TextUtils.isEmpty(item.getIsPaid()) && item.getAudition().equals("Y")) {
                shiting.setVisibility(View.VISIBLE);

                DownloadListDbBean daointent = CurriculumListContact.query(curriculumListDBHelper, "" + item.getAlbumId(), item.getUrl());
                if (daointent != null) {
                    boolean selectdata = CurriculumListContact.isExist(curriculumListDBHelper, item.getUrl());
                    if (daointent != null && daointent != null && selectdata && !TextUtils.isEmpty(daointent.getDownloadStatus()) && daointent.getDownloadStatus().equals("Y")) {
                        xiazai.setImageResource(R.mipmap.ic_xq_xz_);
                        xiazai_s.setEnabled(false);
                    } else {
                        xiazai_s.setEnabled(true);
                        xiazai.setImageResource(R.mipmap.ic_xq_xz);
                    }
                }else {
                    xiazai.setImageResource(R.mipmap.ic_xq_xz);
                    xiazai_s.setEnabled(true);
                }
            } else {
                // All other unowned lessons hide the audition label and show the ic_xq_sd icon.
                shiting.setVisibility(View.GONE);
                xiazai.setImageResource(R.mipmap.ic_xq_sd);
            }

        }


    }

    /**
     * Row-level download callback; it is null until setSetXiaZaiChilk is called.
     */
    private setXiaZaiChilk setXiaZaiChilk;

    /**
     * Returns this so the call can be chained after construction.
     */
    public MusicCurriculumsAdapter setSetXiaZaiChilk(MusicCurriculumsAdapter.setXiaZaiChilk setXiaZaiChilk) {
        this.setXiaZaiChilk = setXiaZaiChilk;
        return this;
    }

    /**
     * Receives the layout position and item of the tapped download icon.
     */
    public interface setXiaZaiChilk {

        void getXiaZaiChilk(int postion, CurriculumListBean.DataBean.ListBean item);
    }

}
