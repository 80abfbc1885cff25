/*
 * Shows the daily recommendation list from DailyRecommenBean. The row whose url equals
 * MyApplication.url gets highlight colors and a play or pause label based on the music controller
 * service. setState lets the caller force one position into the pause-labelled style on the next
 * bind pass, and the flag clears itself once that row is bound. Clicks on the name go to the
 * details callback, while clicks on the play button or course name go to the play callback after a
 * local access check that may highlight the row first. The last bound holder is kept in viewHoders
 * so the two animation methods can start a VIP badge animation on it.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.DailyRecommenBean;
import com.example.lingzhi.app.util.SspPrefUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 每日推荐
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHoder> {
    /**
     * Used for inflation, Glide requests and color lookups in every row.
     */
    private Context context;
    /**
     * Held by reference from the constructor, so row count and content follow the caller's list.
     */
    private ArrayList<DailyRecommenBean.DataBean.ListBean> mDailyRecommenList;
    /**
     * Click callback; rows get listeners only when this is non-null at bind time.
     */
    private getItemChik getItemChik;
    /**
     * One-shot flag read in onBindViewHolder. It stays true until the row at subscript is bound,
     * then resets to false.
     */
    private Boolean state = false;
    /**
     * Position that receives the forced pause style while state is true; it has no effect once
     * state is false.
     */
    private int subscript = 0;

    /**
     * subscript is the adapter position to force into the playing style. The caller must rebind the rows
     * for the change to show.
     */
    public void setState(Boolean state, int subscript) {
        this.state = state;
        this.subscript = subscript;
    }

    public RecommendAdapter(Context context, ArrayList<DailyRecommenBean.DataBean.ListBean> mDailyRecommenList) {
        this.context = context;
        this.mDailyRecommenList = mDailyRecommenList;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);
        return new ViewHoder(view);
    }

    /**
     * Always the holder from the most recent bind, which may belong to any row depending on scroll
     * order.
     */
    public ViewHoder viewHoders=null;
    @Override
    public void onBindViewHolder(final ViewHoder viewHoder, final int position) {
        viewHoders=viewHoder;
        final DailyRecommenBean.DataBean.ListBean listBean = mDailyRecommenList.get(position);
        // Hides the divider view on the final row only; every other row shows it again so recycled
        // holders stay consistent.
        if (mDailyRecommenList.size() - 1 == position) {
            viewHoder.mItemRecommendView.setVisibility(View.GONE);
        } else {
            viewHoder.mItemRecommendView.setVisibility(View.VISIBLE);
        }
        // The first two checks guard against empty strings, so a row is highlighted only when both
        // urls are set and equal. Play state then picks 暂停 when the service reports playing, and
        // 播放 otherwise.
        if (!TextUtils.isEmpty(MyApplication.url) && !TextUtils.isEmpty(listBean.getUrl()) && listBean.getUrl().equals(MyApplication.url)) {
            if (MyApplication.url.equals(listBean.getUrl())) {
                if (MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(context).load(R.mipmap.ic_z_c).into(viewHoder.mItemRecommendPlayImg);
                    viewHoder.mItemRecommendCons.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                    Glide.with(context).load(R.mipmap.ic_z_d).into(viewHoder.mItemRecommendPlayState);
                    viewHoder.mItemRecommendPlayText.setText("暂停");
                } else {
                    Glide.with(context).load(R.mipmap.ic_z_c).into(viewHoder.mItemRecommendPlayImg);
                    viewHoder.mItemRecommendCons.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                    Glide.with(context).load(R.mipmap.ic_kj_a).into(viewHoder.mItemRecommendPlayState);
                    viewHoder.mItemRecommendPlayText.setText("播放");
                }
            } else {
                Glide.with(context).load(R.mipmap.ic_z_a).into(viewHoder.mItemRecommendPlayImg);
                viewHoder.mItemRecommendCons.setTextColor(context.getResources().getColor(R.color.color_222222));
                Glide.with(context).load(R.mipmap.ic_kj_a).into(viewHoder.mItemRecommendPlayState);
                viewHoder.mItemRecommendPlayText.setText("播放");
            }
        } else {
            Glide.with(context).load(R.mipmap.ic_z_a).into(viewHoder.mItemRecommendPlayImg);
            viewHoder.mItemRecommendCons.setTextColor(context.getResources().getColor(R.color.color_222222));
            Glide.with(context).load(R.mipmap.ic_kj_a).into(viewHoder.mItemRecommendPlayState);
            viewHoder.mItemRecommendPlayText.setText("播放");
        }
        // While state is true, each bound row is first reset to the idle style, overriding the url
        // match above. For example, after setState(true, 2), rows bound before row 2 show idle,
        // row 2 shows 暂停 and clears state, and rows bound after it use the url comparison again.
        if (state) {
            Glide.with(context).load(R.mipmap.ic_z_a).into(viewHoder.mItemRecommendPlayImg);
            viewHoder.mItemRecommendCons.setTextColor(context.getResources().getColor(R.color.color_222222));
            Glide.with(context).load(R.mipmap.ic_kj_a).into(viewHoder.mItemRecommendPlayState);
            viewHoder.mItemRecommendPlayText.setText("播放");
            if (subscript == position) {
                Glide.with(context).load(R.mipmap.ic_z_c).into(viewHoder.mItemRecommendPlayImg);
                viewHoder.mItemRecommendCons.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                Glide.with(context).load(R.mipmap.ic_z_d).into(viewHoder.mItemRecommendPlayState);
                viewHoder.mItemRecommendPlayText.setText("暂停");
                state = false;
            }
        }
        // Corner radius 10 is applied by Glide's RoundedCorners transform before the image reaches
        // the circle view.
        Glide.with(context).load(listBean.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(viewHoder.mItemRecommendImg);
        viewHoder.mItemRecommendName.setText(listBean.getAlbumName());
        viewHoder.mItemRecommendCons.setText(listBean.getCourseName());
        if (getItemChik != null) {
            viewHoder.mItemRecommendName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured position and item are those of this bind; a rebind replaces the
                    // listener with fresh values.
                    getItemChik.setDeatilsItemChilk(position, listBean);
                }
            });
            viewHoder.mItemRecommendPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sspUid = SspPrefUtils.getString("SSPUID", "");
                    // Any one condition enables the highlight. These are: a Y audition flag, an N
                    // audition flag with a positive audition time, a bought item, a user id string
                    // equal to the stored SSPUID, or a free item whose attribute is not 3. The
                    // callback below runs whether or not it matched.
                    if (((!TextUtils.isEmpty(listBean.getAudition())) && listBean.getAudition().equals("Y")) ||
                            ("N".equals(listBean.getAudition())&&listBean.getAuditionTime()>0) ||
                            (!TextUtils.isEmpty(listBean.getBrowserBuy()) && listBean.getBrowserBuy().equals("Y")) ||
                            (!TextUtils.isEmpty(listBean.getUserId() + "") && (listBean.getUserId() + "").equals(sspUid))||
                            (!TextUtils.isEmpty(listBean.getIsFree()) && listBean.getIsFree().equals("Y")&& listBean.getAttribute()!=3)
                            ) {
                        Glide.with(RecommendAdapter.this.context).load(R.mipmap.ic_z_c).into(viewHoder.mItemRecommendPlayImg);
                        viewHoder.mItemRecommendCons.setTextColor(RecommendAdapter.this.context.getResources().getColor(R.color.FF1B88EE));
                    }
                    getItemChik.setPlayeItemChilk(view, position, listBean);
                }
            });
            viewHoder.mItemRecommendCons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sspUid = SspPrefUtils.getString("SSPUID", "");
                    // Same access rule as the play button, so clicking the course name behaves
                    // like pressing play.
                    if (((!TextUtils.isEmpty(listBean.getAudition())) && listBean.getAudition().equals("Y"))
                            || ("N".equals(listBean.getAudition())&&listBean.getAuditionTime()>0)  ||
                            (!TextUtils.isEmpty(listBean.getBrowserBuy()) && listBean.getBrowserBuy().equals("Y")) ||
                            (!TextUtils.isEmpty(listBean.getUserId() + "") && (listBean.getUserId() + "").equals(sspUid))||
                            (!TextUtils.isEmpty(listBean.getIsFree()) && listBean.getIsFree().equals("Y")&& listBean.getAttribute()!=3)
                            ) {
                        Glide.with(RecommendAdapter.this.context).load(R.mipmap.ic_z_c).into(viewHoder.mItemRecommendPlayImg);
                        viewHoder.mItemRecommendCons.setTextColor(RecommendAdapter.this.context.getResources().getColor(R.color.FF1B88EE));
                    }
                    getItemChik.setPlayeItemChilk(view, position, listBean);
                }
            });
        }
    }
     //会员免费入场效果
    public void animation_Vip_Free_Admission(){
        if (viewHoders!=null){
            if (viewHoders.item_recommend_vip_Enjoy!=null){
                // The drawable resource must be an animation-list, or the cast throws
                // ClassCastException.
                AnimationDrawable anim = (AnimationDrawable)context.getResources().getDrawable(R.drawable.recommend_vip_enjoy_free);
                viewHoders.item_recommend_vip_Enjoy.setImageDrawable(anim);
                anim.start();
            }
        }
    }
    //会员专享入场效果
    public void animation_Vip(){
        // Does nothing until at least one row has been bound, since viewHoders starts as null.
        if (viewHoders!=null){
            if (viewHoders.item_recommend_vip_Enjoy!=null){
                AnimationDrawable anim = (AnimationDrawable)context.getResources().getDrawable(R.drawable.recommend_vip_enjoy);
                viewHoders.item_recommend_vip_Enjoy.setImageDrawable(anim);
                anim.start();
            }

        }
    }
    @Override
    public int getItemCount() {
        // Row count comes straight from the shared list, so it reflects the caller's latest
        // contents.
        return mDailyRecommenList.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private CircleImageView mItemRecommendImg;
        private TextView mItemRecommendName;
        private ImageView mItemRecommendPlayState;
        private TextView mItemRecommendPlayText;
        private LinearLayout mItemRecommendPlayButton;
        private CircleImageView mItemRecommendPlayImg;
        private TextView mItemRecommendCons;
        private View mItemRecommendView;
        private LinearLayout item_recommend_details;
        /**
         * Public so the adapter's animation methods can reach the badge view through viewHoders.
         */
        public  ImageView item_recommend_vip_Enjoy;

        public ViewHoder(View itemView) {
            super(itemView);
            mItemRecommendImg = itemView.findViewById(R.id.item_recommend_img);
            mItemRecommendName = itemView.findViewById(R.id.item_recommend_name);
            mItemRecommendPlayState = itemView.findViewById(R.id.item_recommend_play_state);
            mItemRecommendPlayText = itemView.findViewById(R.id.item_recommend_play_text);
            mItemRecommendPlayButton = itemView.findViewById(R.id.item_recommend_play_button);
            mItemRecommendPlayImg = itemView.findViewById(R.id.item_recommend_play_img);
            mItemRecommendCons = itemView.findViewById(R.id.item_recommend_cons);
            mItemRecommendView = itemView.findViewById(R.id.item_recommend_view);
            item_recommend_details = itemView.findViewById(R.id.item_recommend_details);
            item_recommend_vip_Enjoy = itemView.findViewById(R.id.item_recommend_vip_Enjoy);

        }
    }

    /**
     * setPlayeItemChilk receives the clicked view, which is either the play button or the course
     * name, so the handler can tell them apart.
     */
    public interface getItemChik {
        void setPlayeItemChilk(View view, int position, DailyRecommenBean.DataBean.ListBean listBean);

        void setDeatilsItemChilk(int position, DailyRecommenBean.DataBean.ListBean listBean);
    }

    /**
     * Must be called before rows are bound for listeners to be attached, because onBindViewHolder
     * checks the field at bind time.
     */
    public void setGetItemChik(RecommendAdapter.getItemChik getItemChik) {
        this.getItemChik = getItemChik;
    }
}
