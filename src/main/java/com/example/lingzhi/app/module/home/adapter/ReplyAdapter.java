/*
 * Lists system replies, with each row showing the sender's avatar, name, time, text, praise count,
 * and a like icon that depends on whether the current browser has praised the reply. Three
 * optional listeners handle long press (delete), tapping the like area and tapping the whole row.
 * Each is attached during bind only when non-null, so it must be set before rows are bound or
 * refreshed to take effect.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.SystemReplyBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 系统中的回复
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> {
    /**
     * Held by reference and indexed by position, so changes need an adapter notify before rows
     * match the data.
     */
    private ArrayList<SystemReplyBean.DataBean.CommentBean> mCommentLists;
    private Context context;

    public ReplyAdapter(ArrayList<SystemReplyBean.DataBean.CommentBean> mCommentLists, Context context) {
        this.mCommentLists = mCommentLists;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // The position is captured as final for the listeners below, so callbacks report the
        // position from this holder's last bind.
        final SystemReplyBean.DataBean.CommentBean listBean = mCommentLists.get(position);

        Glide.with(context).load(listBean.getFromUserHeadUrl()).into(viewHolder.mCommentItemLogo);

        viewHolder.mCommentItemUserName.setText(listBean.getFromUserName());

        viewHolder.mCommentItemTime.setText(listBean.getCreateTime());

        viewHolder.mCommentItemContent.setText(listBean.getContent());

        // Appending an empty string passes the count as text; given a bare int, setText would look
        // it up as a string resource id.
        viewHolder.mCommentItemContentNum.setText(listBean.getPraiseNum() + "");

        // Only the exact value "Y" selects the praised icon; null, empty or any other value shows
        // the plain one.
        if (!TextUtils.isEmpty(listBean.getBrowserPraise()) && listBean.getBrowserPraise().equals("Y")) {
            viewHolder.mCommentItemLike.setImageResource(R.mipmap.ic_xq_dz_);
        } else {
            viewHolder.mCommentItemLike.setImageResource(R.mipmap.ic_xq_dz);
        }

        //长按删除
        if (getDeleteItem != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getDeleteItem.setGroupDeleteItem(viewHolder.itemView, position, listBean);
                    // Returning true consumes the long press. On release the row's click
                    // listener below does not also fire.
                    return true;
                }
            });
        }

        // The listener sits on the like area, not on the row, so a tap there reaches this callback
        // instead of the row click below.
        if (getFabulousChilk != null) {
            viewHolder.mCommentItemChilklike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFabulousChilk.setGroupFabulousChilk(position, listBean);
                }
            });
        }

        // A tap anywhere else on the row reports the whole comment with its position.
        if (getItemChilk != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItemChilk.onGroupClick(position, listBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCommentLists.size();
    }

    /**
     * Binds the row views once per inflated item; the reply-all label and the outer layout are
     * looked up here but not filled in bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mCommentItemLogo;
        private TextView mCommentItemUserName;
        private TextView mCommentItemContent;
        private ImageView mCommentItemLike;
        private TextView mCommentItemContentNum;
        private LinearLayout mCommentItemChilklike;
        private TextView mCommentItemTime;
        private TextView mCommentReplyItemReplyAll;
        private RelativeLayout mGroupRela;

        public ViewHolder(View itemView) {
            super(itemView);
            mCommentItemLogo = (CircleImageView) itemView.findViewById(R.id.comment_item_logo);
            mCommentItemUserName = (TextView) itemView.findViewById(R.id.comment_item_userName);
            mCommentItemContent = (TextView) itemView.findViewById(R.id.comment_item_content);
            mCommentItemLike = (ImageView) itemView.findViewById(R.id.comment_item_like);
            mCommentItemContentNum = (TextView) itemView.findViewById(R.id.comment_item_content_num);
            mCommentItemChilklike = (LinearLayout) itemView.findViewById(R.id.comment_item_chilklike);
            mCommentItemTime = (TextView) itemView.findViewById(R.id.comment_item_time);
            mCommentReplyItemReplyAll = (TextView) itemView.findViewById(R.id.comment_reply_item_Reply_all);
            mGroupRela = (RelativeLayout) itemView.findViewById(R.id.GroupRela);
        }
    }

    //删除item
    public interface getDeleteItem {
        /**
         * Receives the long-pressed row view together with its position and comment.
         */
        void setGroupDeleteItem(View view, int position, SystemReplyBean.DataBean.CommentBean commentBean);
    }

    private getDeleteItem getDeleteItem;

    /**
     * Must be called before binding, because the long-press listener is attached only when this is
     * non-null at bind time.
     */
    public void setGetDeleteItem(getDeleteItem getDeleteItem) {
        this.getDeleteItem = getDeleteItem;
    }


    //获取到点赞的点击
    public interface getFabulousChilk {
        /**
         * Receives like-area taps with the row position and comment, leaving any praise toggle and
         * count update to the caller.
         */
        void setGroupFabulousChilk(int position, SystemReplyBean.DataBean.CommentBean commentBean);
    }

    private getFabulousChilk getFabulousChilk;

    /**
     * Same timing rule as the other setters: set it before rows are bound.
     */
    public void setGetFabulousChilk(getFabulousChilk getFabulousChilk) {
        this.getFabulousChilk = getFabulousChilk;
    }

    //获取到点击整个item
    public interface getItemChilk {
        /**
         * Receives taps on the whole row with its position and comment.
         */
        void onGroupClick(int position, SystemReplyBean.DataBean.CommentBean commentBean);
    }

    private getItemChilk getItemChilk;

    /**
     * Set before binding; rows bound earlier get no click listener until they are rebound.
     */
    public void setGetItemChilk(getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
    }

}
