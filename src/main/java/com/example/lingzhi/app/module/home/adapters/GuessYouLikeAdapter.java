/*
 * Binds "guess you like" course entries to rows of R.layout.item_popular in a RecyclerView, one
 * list entry per row. onCreateViewHolder inflates a row and its ViewHolder caches the row's views.
 * onBindViewHolder then fills in the badge, cover, teacher title, study count and title for the
 * entry at that position. The list is held by reference, so the item count and binding follow
 * whatever the caller puts in it. Row clicks go to an optional callback, which must be set through
 * setSetItemChilk before rows are bound.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

//猜你喜欢
public class GuessYouLikeAdapter extends RecyclerView.Adapter<GuessYouLikeAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing list shared with the caller; getItemCount and onBindViewHolder read it directly, so
     * the caller must notify the adapter after changing it.
     */
    private ArrayList<GuessYouLikeItBean.DataBean.ListBean> YouLikelist;
    /**
     * Optional row-click callback; while it is null, binding installs no click handler.
     */
    private setItemChilk setItemChilk;

    public GuessYouLikeAdapter(Context context, ArrayList<GuessYouLikeItBean.DataBean.ListBean> YouLikelist) {
        this.context = context;
        this.YouLikelist = YouLikelist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_popular, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(GuessYouLikeAdapter.ViewHolder holder, final int position) {
        final GuessYouLikeItBean.DataBean.ListBean listBean = YouLikelist.get(position);


        // Badge rules in order: attribute 3 shows the member-only icon; otherwise a price and last
        // price both of 0.0 hide it; in every remaining case the badge ends GONE, with its image
        // chosen by whether attribute is 4.
        if (listBean.getAttribute() == 3) {
            holder.mItemPopularJp.setVisibility(View.VISIBLE);
            holder.mItemPopularJp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
        } else if (listBean.getPrice() == 0.0 && listBean.getLastPrice() == 0.0) {
            holder.mItemPopularJp.setVisibility(View.GONE);
        } else {

            holder.mItemPopularJp.setVisibility(View.VISIBLE);
            if (listBean.getAttribute() == 4) {
                holder.mItemPopularJp.setVisibility(View.GONE);
                holder.mItemPopularJp.setImageResource(R.mipmap.ic_huiyuanxianmian);
            } else {
                holder.mItemPopularJp.setVisibility(View.GONE);
                holder.mItemPopularJp.setImageResource(R.mipmap.ic_jppp);

            }
        }
        // The cover shows ic_ff while loading and also when the load fails.
        Glide.with(context).load(listBean.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))            //设置占位图
                .apply(new RequestOptions().error(R.mipmap.ic_ff))
                .into(holder.mItemPopularImg);
        // An empty or null teacher title clears the author text, so a recycled row does not keep
        // the previous entry's author.
        if (!TextUtils.isEmpty(listBean.getTeacherTitle())) {
            holder.mItemPopularAuthor.setText(listBean.getTeacherTitle() + "");
        } else {
            holder.mItemPopularAuthor.setText("");
        }
        // The study count is the browser count turned into a string, passed through
        // TimeUtil.multiply, and followed by the "次学习" suffix.
        holder.mItemPopularPlaybackVolume.setText(TimeUtil.multiply(listBean.getBrowsers() + "") + "次学习");
//        设置更新状态
        if (!TextUtils.isEmpty(listBean.getUpdate_period())) {
            // Update period "D", "W" or "M" places the matching icon inline with the name through
            // SpannableStringUtils.setDrawableInTxt; any other value falls through to plain text.
            if (listBean.getUpdate_period().equals("D")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_a, listBean.getName(), holder.mItemPopularTitle, 26, 14);
            } else if (listBean.getUpdate_period().equals("W")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_b, listBean.getName(), holder.mItemPopularTitle, 26, 14);
            } else if (listBean.getUpdate_period().equals("M")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_c, listBean.getName(), holder.mItemPopularTitle, 26, 14);
            } else {
                holder.mItemPopularTitle.setText(listBean.getName());
            }

        } else {
            // An empty or null update period shows only the plain name.
            holder.mItemPopularTitle.setText(listBean.getName());
        }
        // The callback is checked at bind time, so rows bound before setSetItemChilk is called get
        // no click handler until they are bound again. The handler reports the position and entry
        // captured during that bind.
        if (setItemChilk != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemChilk.getItemChilk(position, listBean);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return YouLikelist.size();
    }

    /**
     * Holds the row's five views, looked up once when the row is inflated so binding avoids
     * repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemPopularImg;
        private ImageView mItemPopularJp;
        private TextView mItemPopularPlaybackVolume;
        private TextView mItemPopularTitle;
        private TextView mItemPopularAuthor;

        public ViewHolder(View view) {
            super(view);
            mItemPopularImg = (CustomRoundAngleImageView) view.findViewById(R.id.item_popular_img);
            mItemPopularJp = (ImageView) view.findViewById(R.id.item_popular_jp);
            mItemPopularPlaybackVolume = (TextView) view.findViewById(R.id.item_popular_playback_volume);
            mItemPopularTitle = (TextView) view.findViewById(R.id.item_popular_title);
            mItemPopularAuthor = (TextView) view.findViewById(R.id.item_popular_author);
        }
    }

    /**
     * Receives the clicked row's position and its list entry.
     */
    public interface setItemChilk {
        void getItemChilk(int posiiton, GuessYouLikeItBean.DataBean.ListBean listBean);
    }

    public void setSetItemChilk(setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }
}
