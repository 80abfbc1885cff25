/*
 * Binds a list of course entries into RecyclerView rows, one row per element, inflating
 * item_relevant_course for each new holder. The list is kept by reference from the constructor, so
 * the caller must notify the adapter after changing it. onBindViewHolder reads the entry at the
 * position and fills the cached views of the holder: the badge image, a Glide-loaded cover, the
 * teacher title, the study count and a title that may carry a leading drawable picked by the
 * update period. A click callback set through setSetItemChilk receives the row's position and
 * entry.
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
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

public class RelevantCourseAdapter extends RecyclerView.Adapter<RelevantCourseAdapter.ViewHolder>{

    private Context context;
    /**
     * Shared with the caller; getItemCount reports its size, so every bound position is a valid
     * index.
     */
    private  ArrayList<RefurbishBean.DataBean.ListBean> RefurbishListy;

    public RelevantCourseAdapter(Context context, ArrayList<RefurbishBean.DataBean.ListBean> RefurbishListy){
        this.context = context;
        this.RefurbishListy = RefurbishListy;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_relevant_course,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RefurbishBean.DataBean.ListBean listBean = RefurbishListy.get(position);
        // Attribute 3 always shows the member badge. Otherwise a zero price and zero last price
        // hide the badge. In the remaining cases the image resource is set by attribute (4 or
        // not), but the view ends GONE in both branches.
        if (listBean.getAttribute() == 3) {
            holder.mItemRelevantCourseJp.setVisibility(View.VISIBLE);
            holder.mItemRelevantCourseJp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
        }else if(listBean.getPrice() == 0&&listBean.getLastPrice() == 0){
            holder.mItemRelevantCourseJp.setVisibility(View.GONE);
        }else {
            holder.mItemRelevantCourseJp.setVisibility(View.VISIBLE);
            if (listBean.getAttribute() == 4) {
                //隐藏精品
                holder.mItemRelevantCourseJp.setVisibility(View.GONE);
                holder.mItemRelevantCourseJp.setImageResource(R.mipmap.ic_huiyuanxianmian);
            } else {
                holder.mItemRelevantCourseJp.setVisibility(View.GONE);
                holder.mItemRelevantCourseJp.setImageResource(R.mipmap.ic_jppp);
            }

        }

        // Glide loads the cover asynchronously and ties the request to the context's lifecycle;
        // binding a recycled holder replaces its earlier request.
        Glide.with(context)
                .load(listBean.getCoverUrl())
                .into(holder.mItemRelevantCourseImg);

        // Concatenating with an empty string turns a null teacher title into the text "null"
        // instead of passing null to setText.
        holder.mItemRelevantCourseAuthor.setText(""+listBean.getTeacherTitle());
        // The browse count is turned into a string, passed through TimeUtil.multiply, and the
        // suffix "次学习" is appended.
        holder.mItemRelevantCoursePlaybackVolume.setText(TimeUtil.multiply(""+listBean.getBrowsers())+"次学习");
        // An empty update period shows the plain name. D, W and M put a badge
        // drawable before the name; any other value shows the plain name.
        if (!TextUtils.isEmpty(listBean.getUpdate_period())){
            if (listBean.getUpdate_period().equals("D")){
                SpannableStringUtils.setDrawableInTxt(context,R.mipmap.ic_gx_a, listBean.getName(),holder.mItemRelevantCourseTitle, 26, 14);
            }else if (listBean.getUpdate_period().equals("W")){
                SpannableStringUtils.setDrawableInTxt(context,R.mipmap.ic_gx_b, listBean.getName(),holder.mItemRelevantCourseTitle, 26, 14);

            }else if (listBean.getUpdate_period().equals("M")){
                SpannableStringUtils.setDrawableInTxt(context,R.mipmap.ic_gx_c, listBean.getName(),holder.mItemRelevantCourseTitle, 26, 14);
            }else {
                holder.mItemRelevantCourseTitle.setText(listBean.getName());
            }
        }else {
            holder.mItemRelevantCourseTitle.setText(listBean.getName());
        }

        // The listener is attached only if a callback exists at bind time, so setSetItemChilk must
        // be called before rows bind; with no callback, a recycled holder keeps whatever listener
        // an earlier bind gave it.
        if (setItemChilk != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position passed to this bind together with the entry read at
                    // that moment.
                    setItemChilk.getItemChilk(position,listBean);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return RefurbishListy.size();
    }

    /**
     * Looks up the five child views once per inflated row so that binding does no findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private CustomRoundAngleImageView mItemRelevantCourseImg;
        private ImageView mItemRelevantCourseJp;
        private TextView mItemRelevantCoursePlaybackVolume;
        private TextView mItemRelevantCourseTitle;
        private TextView mItemRelevantCourseAuthor;

        public ViewHolder(View view) {
            super(view);
            mItemRelevantCourseImg = (CustomRoundAngleImageView) view.findViewById(R.id.item_relevant_course_img);
            mItemRelevantCourseJp = (ImageView) view.findViewById(R.id.item_relevant_course_jp);
            mItemRelevantCoursePlaybackVolume = (TextView) view.findViewById(R.id.item_relevant_course_playback_volume);
            mItemRelevantCourseTitle = (TextView) view.findViewById(R.id.item_relevant_course_title);
            mItemRelevantCourseAuthor = (TextView) view.findViewById(R.id.item_relevant_course_author);
        }
    }

    private setItemChilk setItemChilk;
    public void setSetItemChilk(setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }

    /**
     * Single-method callback for row clicks, set through setSetItemChilk.
     */
    public interface setItemChilk{
        void getItemChilk(int position, RefurbishBean.DataBean.ListBean listBean);
    }

}
