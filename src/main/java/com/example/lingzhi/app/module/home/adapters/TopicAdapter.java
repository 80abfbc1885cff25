/*
 * Shows ranked topic rows in a RecyclerView followed by one extra tail row. getItemCount reports
 * one more than the list size, getItemViewType gives the last position the tail type, and
 * onCreateViewHolder inflates a separate layout and holder for that type. onBindViewHolder
 * dispatches on the holder class: topic rows get a rank badge, a cover loaded by Glide with a
 * fallback image, the name wrapped in # signs and two formatted counters, while the tail gets a
 * see-more click handler. One callback interface receives both topic clicks and tail clicks.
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

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    private Context context;
    private ArrayList<TopicBeanList.DataBean.ListBean> TopiclistBeans;

    public TopicAdapter(Context context, ArrayList<TopicBeanList.DataBean.ListBean> TopiclistBeans) {
        this.context = context;
        this.TopiclistBeans = TopiclistBeans;
    }

    /**
     * This type marks the tail row at index == size. It must
     * differ from 0, the default type that super returns for topic rows.
     */
    private int TYPE_TAIL = 1001;//底部布局
/**
 * With 5 topics, positions 0 to 4 get the default type and position 5, equal to the size, gets the
 * tail type; an empty list yields only the tail at position 0.
 */
@Override
public int getItemViewType(int position) {

    if (position == TopiclistBeans.size()) {
        return TYPE_TAIL;
    }

    return super.getItemViewType(position);
}
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type decides both the layout and the holder class, which onBindViewHolder later
        // tells apart with instanceof.
        if (viewType == TYPE_TAIL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_2_0_topics,parent,false);
            TailViewHolder holder = new TailViewHolder(view);
            return holder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_2_0_topic,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // Topic holders are only created for positions below the size, so this check holds for
            // every topic row and keeps get() within range.
            if (TopiclistBeans.size() > position) {

                final TopicBeanList.DataBean.ListBean listBeans = TopiclistBeans.get(position);

                // Positions 0, 1 and 2 show a rank image and hide the number text; each branch
                // sets both visibilities because holders are recycled between ranked and plain
                // rows.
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

                    // INVISIBLE hides the rank image but keeps its layout space, and the text
                    // shows the one-based rank, so position 7 shows "8".
                    itemHolder.mItemTopicNo.setVisibility(View.INVISIBLE);
                    itemHolder.mItemTopicNoText.setVisibility(View.VISIBLE);
                    itemHolder.mItemTopicNoText.setText(""+(position+1));

                }

                // The ic_ff image shows while the cover loads and replaces it if loading fails.
                Glide.with(context)
                        .load(listBeans.getUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))
                        .apply(new RequestOptions().error(R.mipmap.ic_ff))
                        .into(itemHolder.mItemTopicImg);

                itemHolder.mItemTopicTitle.setText("#"+listBeans.getName()+"#");
                // Both counters are turned into strings and passed through TimeUtil.multiply
                // before their suffixes are appended.
                itemHolder.mItemTopicBrowseNum.setText(TimeUtil.multiply(""+listBeans.getBrowsers())+"热度");
                itemHolder.mItemTopicCommentNum.setText(TimeUtil.multiply(""+listBeans.getPartake())+"条评论");

                // The listener goes on the row's RelativeLayout, not on itemView, and only if a
                // callback is set at bind time.
                if (setOnItemChilk != null){
                    itemHolder.mItemTopicRelatice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setOnItemChilk.getOnTopicItemChilk(listBeans,position);
                        }
                    });
                }
            }
        }else if (holder instanceof TailViewHolder){
            ((TailViewHolder)holder).mItemTopicSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check runs at click time, so the tail responds even if the callback was
                    // set after the tail was bound.
                    if (setOnItemChilk != null) {
                        // The position passed here is always the list size, the tail's index.
                        setOnItemChilk.getOnMoreItemChilk(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The extra one is the tail row, present even when the list is empty.
        return TopiclistBeans.size()+1;
    }

    /**
     * Holds the see-more text view of the tail layout, the only view it binds.
     */
    public class TailViewHolder extends RecyclerView.ViewHolder{//底部

        private TextView mItemTopicSeeMore;

        public TailViewHolder(View view) {
            super(view);

            mItemTopicSeeMore = (TextView) view.findViewById(R.id.item_topic_See_More);
        }
    }
    /**
     * Caches the topic row's views; the title, counters and cover are public, the rest only
     * reached inside this adapter.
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
    public void setSetOnItemChilk(TopicAdapter.setOnItemChilk setOnItemChilk) {
        this.setOnItemChilk = setOnItemChilk;
    }

    /**
     * getOnTopicItemChilk receives a topic and its position; getOnMoreItemChilk receives the
     * tail's position.
     */
    public interface setOnItemChilk{
        void getOnTopicItemChilk(TopicBeanList.DataBean.ListBean listBean,int position);
        void getOnMoreItemChilk(int position);
    }

}
