/*
 * Shows ranked topic rows in a RecyclerView, one item_2_0_topic row per list element and no tail
 * row, unlike TopicAdapter. Every row uses the default view type and a single holder class, so
 * onBindViewHolder's instanceof check always passes. Binding sets a rank image for the first three
 * positions and a number for the rest, loads the cover with Glide with a fallback image, wraps the
 * name in # signs and formats the browse and comment counts. A callback set through
 * setSetOnItemChilk before binding receives topic clicks with their position.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

public class TopicFconversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    private Context context;
    private ArrayList<TopicBeanList.DataBean.ListBean> TopiclistBeans;

    public TopicFconversationAdapter(Context context, ArrayList<TopicBeanList.DataBean.ListBean> TopiclistBeans) {
        this.context = context;
        this.TopiclistBeans = TopiclistBeans;
    }

    /**
     * getItemViewType is not overridden, so viewType is always the default and one layout serves
     * every row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_2_0_topic,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // The count reports size, and every position binds a ViewHolder. This guard keeps
            // get() from throwing past the end of the list.
            if (TopiclistBeans.size() > position) {

                final TopicBeanList.DataBean.ListBean listBeans = TopiclistBeans.get(position);

                // Each of the first three branches sets both visibilities because a recycled
                // holder may come from a numbered row.
                if (position == 0) {

                    itemHolder.mItemTopicNo.setVisibility(View.VISIBLE);
                    itemHolder.mItemTopicNoText.setVisibility(View.GONE);
                    itemHolder.mItemTopicNo.setImageResource(R.mipmap.ic_pm_a);
                } else if (position == 1) {
                    itemHolder.mItemTopicNo.setVisibility(View.VISIBLE);
                    itemHolder.mItemTopicNoText.setVisibility(View.GONE);

                    itemHolder.mItemTopicNo.setImageResource(R.mipmap.ic_pm_b);

                } else if (position == 2) {
                    itemHolder.mItemTopicNo.setVisibility(View.VISIBLE);
                    itemHolder.mItemTopicNoText.setVisibility(View.GONE);

                    itemHolder.mItemTopicNo.setImageResource(R.mipmap.ic_pm_c);

                } else {

                    // GONE removes the image's space. The text is the one-based rank, e.g.
                    // position 3 shows "4".
                    itemHolder.mItemTopicNo.setVisibility(View.GONE);
                    itemHolder.mItemTopicNoText.setVisibility(View.VISIBLE);
                    itemHolder.mItemTopicNoText.setText(""+(position + 1));

                }

                // The ic_ff image is the placeholder during loading and the error image if the
                // cover fails to load.
                Glide.with(context)
                        .load(listBeans.getUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))
                        .apply(new RequestOptions().error(R.mipmap.ic_ff))
                        .into(itemHolder.mItemTopicImg);

                itemHolder.mItemTopicTitle.setText("#"+listBeans.getName()+"#");
                // The counters go through TimeUtil.multiply as strings before the "热度" and "条评论"
                // suffixes are added.
                itemHolder.mItemTopicBrowseNum.setText(TimeUtil.multiply(""+listBeans.getBrowsers())+"热度");
                itemHolder.mItemTopicCommentNum.setText(TimeUtil.multiply(""+listBeans.getPartake())+"条评论");

                // The click area is the row's RelativeLayout; with no callback at bind time, a
                // recycled holder keeps any listener from an earlier bind.
                if (setOnItemChilk != null){
                    itemHolder.mItemTopicRelatice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the entry and the position captured at this bind.
                            setOnItemChilk.getOnTopicItemChilk(listBeans,position);
                        }
                    });
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per topic; there is no tail row.
        return TopiclistBeans.size();
    }

    /**
     * Caches the row's seven views once per inflation; the layout matches TopicAdapter's topic
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mItemTopicTitle;
        public TextView mItemTopicBrowseNum;
        public TextView mItemTopicCommentNum;
        public CustomRoundAngleImageView mItemTopicImg;
        private RelativeLayout mItemTopicRelatice;
        private ImageView mItemTopicNo;
        private TextView mItemTopicNoText;


        public ViewHolder(View view) {
            super(view);

            mItemTopicTitle = (TextView) view.findViewById(R.id.item_topic_title);
            mItemTopicBrowseNum = (TextView) view.findViewById(R.id.item_topic_browse_num);
            mItemTopicCommentNum = (TextView) view.findViewById(R.id.item_topic_comment_num);
            mItemTopicImg = (CustomRoundAngleImageView) view.findViewById(R.id.item_topic_img);
            mItemTopicRelatice = (RelativeLayout) view.findViewById(R.id.item_topic_relatice);
            mItemTopicNo = (ImageView) view.findViewById(R.id.item_topic_No);
            mItemTopicNoText = (TextView) view.findViewById(R.id.item_topic_No_text);

        }
    }

    private setOnItemChilk setOnItemChilk;
    public void setSetOnItemChilk(TopicFconversationAdapter.setOnItemChilk setOnItemChilk) {
        this.setOnItemChilk = setOnItemChilk;
    }

    /**
     * Only topic clicks are reported, since this adapter has no tail row.
     */
    public interface setOnItemChilk{
        void getOnTopicItemChilk(TopicBeanList.DataBean.ListBean listBean,int position);
    }

}
