/*
 * Shows comment and reply notifications. Each row has the sender's round avatar, name, formatted
 * time and a cover image, plus text whose layout depends on the notification type. Type COMMENT
 * shows the course name and the sender's comment. Any other type, null or empty included, shows
 * the sender's text as the quoted item and, below it, the text being replied to. Taps on the row's
 * three text areas go to a setItemChilk callback, registered through a chaining setter and split
 * between a comment callback and a play callback.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.CommentNotifyBean;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder>{

    private Context context;
    private ArrayList<CommentNotifyBean.DataBean> list;

    public CommentAdapter(Context mainActivity, ArrayList<CommentNotifyBean.DataBean> list){
        this.context = mainActivity;
        this.list = list;
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View view = LayoutInflater.from(context).inflate(R.layout.item_comments, parent,false);
        CommentAdapter.ViewHolder viewHolder = new CommentAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){

        final CommentNotifyBean.DataBean dataBean = list.get(position);
        // CircleCrop turns the avatar into a circle at load time, so the layout needs no round
        // image view.
        Glide.with(context).load(dataBean.getFromUserHeadUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mCommtenIcon);
        holder.mCommtenName.setText(dataBean.getFromUserName());
        // createTime goes through TimeUtil.strToDateLong before it is displayed.
        holder.mCommtenRiqi.setText(TimeUtil.strToDateLong(dataBean.getCreateTime()));
        Glide.with(context).load(dataBean.getCoverUrl()).into(holder.mCommtenZhuanji);

        // Anything other than exactly "COMMENT", including null or empty, takes the reply branch.
        // The label, the quoted content and the main text all change together.
        if(!TextUtils.isEmpty(dataBean.getType()) &&dataBean.getType().equals("COMMENT")){
            holder.commten_to_titles.setText("评论了你的课程:");
            holder.content.setText("《"+dataBean.getCourseName()+"》");
            holder.mCommtenTitle.setText(dataBean.getFromUserContent());
        }else {
            holder.commten_to_titles.setText("回复了你的评论:");
            holder.content.setText("#"+dataBean.getFromUserContent()+"#");
            holder.mCommtenTitle.setText(dataBean.getToUserContent());
        }

        // The author marker shows only for "Y". Any other value hides it, which also resets a
        // recycled row that showed it before.
        if(!TextUtils.isEmpty(dataBean.getFromIsAuthor()) &&dataBean.getFromIsAuthor().equals("Y")){
            holder.zuozhe.setVisibility(View.VISIBLE);
        }else {
            holder.zuozhe.setVisibility(View.GONE);
        }

        // Listeners are attached only if a callback is registered at bind time. position is the
        // final value captured at bind time, not getAdapterPosition.
        if(setItemChilk !=null){
            holder.mCommtenTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setItemChilk.getCommentItemChilk(position,dataBean);
                }
            });

            holder.comments_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setItemChilk.getCommentItemChilk(position,dataBean);
                }
            });

            // Only the content area's target depends on type. For COMMENT it calls
            // getPlayItemChilk; otherwise it calls getCommentItemChilk, like the title and reply
            // areas.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(dataBean.getType()) &&dataBean.getType().equals("COMMENT")){
                        setItemChilk.getPlayItemChilk(position,dataBean);
                    }else {
                        setItemChilk.getCommentItemChilk(position,dataBean);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    public interface setItemChilk{
        void getCommentItemChilk(int position, CommentNotifyBean.DataBean dataBean);
        void getPlayItemChilk(int position, CommentNotifyBean.DataBean dataBean);
    }

    public setItemChilk getSetItemChilk() {
        return setItemChilk;
    }

    /**
     * Returns this, so registration can be chained after the constructor.
     */
    public CommentAdapter setSetItemChilk(setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
        return this;
    }

    /**
     * This field has the same name as the interface. In a type position, setItemChilk means the
     * interface; in expressions such as setItemChilk.getCommentItemChilk, Java resolves it to this
     * field.
     */
    private setItemChilk setItemChilk;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mCommtenIcon;
        private final TextView mCommtenName;
        private final TextView mCommtenTitle;
        private final TextView mCommtenRiqi;
        private final ImageView mCommtenZhuanji;
        private final TextView commten_to_titles;
        private final TextView content;
        private final TextView comments_reply;

        LinearLayout linears;
        ImageView zuozhe;

        public ViewHolder(View itemView) {
            super(itemView);
            mCommtenIcon = (ImageView) itemView.findViewById(R.id.commten_icon);
            mCommtenName = (TextView) itemView.findViewById(R.id.commten_name);
            mCommtenTitle = (TextView) itemView.findViewById(R.id.commten_title);
            mCommtenRiqi = (TextView) itemView.findViewById(R.id.commten_riqi);
            mCommtenZhuanji = (ImageView) itemView.findViewById(R.id.commten_zhuanji);
            commten_to_titles = (TextView) itemView.findViewById(R.id.commten_to_titles);
            linears = (LinearLayout) itemView.findViewById(R.id.linears);
            zuozhe = (ImageView) itemView.findViewById(R.id.zuozhe);
            content = (TextView) itemView.findViewById(R.id.content);
            comments_reply = (TextView) itemView.findViewById(R.id.comments_Reply);


        }
    }
}
