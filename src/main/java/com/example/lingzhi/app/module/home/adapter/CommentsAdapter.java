/*
 * Shows a flat list of top-level comments, one comment_item_layout row per entry. Each bind fills
 * the avatar via Glide, the name, time, content, praise count, author or VIP badge and like icon,
 * and shows a reply-all link only when the comment has replies. The host registers up to four
 * callbacks (reply-all link, long press, like button, row tap) through setters that must run
 * before binding, since listeners are attached only when a callback is set. Each callback receives
 * the bind-time position and that row's own bean. setmPosition and setState request a one-shot
 * background flash on one row.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.util.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount and binding read it directly, so changes appear once the
     * host notifies the adapter.
     */
    private ArrayList<CommentBean.DataBean.ListBean> mCommentLists;
    private Context context;
    private int mPosition = 0;
    /**
     * One-shot flag cleared by the bind that performs the flash.
     */
    private Boolean state = false;
    private getReplyAllchilk getReplyAllchilk;
    private getDeleteItem getDeleteItem;
    private getFabulousChilk getFabulousChilk;
    private getItemChilk getItemChilk;

    public void setmPosition(int position) {
        this.mPosition = position;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    // 定义Set集合去除重复数据
    private static ArrayList<CommentBean.DataBean.ListBean> getRemoveList(ArrayList<CommentBean.DataBean.ListBean> listms) {
        // HashSet.add returns false for an element already present, so only the first occurrence
        // is kept and the original order survives. What counts as a duplicate depends on
        // ListBean's equals and hashCode.
        Set<CommentBean.DataBean.ListBean> personSet = new HashSet<CommentBean.DataBean.ListBean>();
        ArrayList<CommentBean.DataBean.ListBean> newPersonList = new ArrayList<CommentBean.DataBean.ListBean>();
        for (CommentBean.DataBean.ListBean person : listms) {
            if (personSet.add(person)) {
                newPersonList.add(person);
            }
        }
        return newPersonList;
    }

    public CommentsAdapter(ArrayList<CommentBean.DataBean.ListBean> commentLists, Context context) {
        mCommentLists = commentLists;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // Final so the listeners below report this row's bean; unlike CommentReplysAdapter, no
        // bean is shared between rows.
        final CommentBean.DataBean.ListBean listBean = mCommentLists.get(position);
        // There is no header here, so mPosition is compared with the adapter position directly;
        // for example, setmPosition(0) plus setState(true) flashes the first comment on its next
        // bind.
        if (position == mPosition) {
            if (state) {
                viewHolderBackground(viewHolder);
                state = false;
            }
        }


        Glide.with(context).load(listBean.getFromUserHeadUrl()).into(viewHolder.mCommentItemLogo);
        viewHolder.mCommentItemUserName.setText(listBean.getFromUserName());
        viewHolder.mCommentItemTime.setText(TimeUtil.strToDateLong(listBean.getCreateTime()) + "");
        viewHolder.mCommentItemContent.setText(listBean.getContent());
        viewHolder.mCommentItemContentNum.setText(listBean.getPraiseNum() + "");
        // The author badge takes priority; both badges are set in every branch because holders are
        // recycled.
        if (!TextUtils.isEmpty(listBean.getIsAuthor()) && listBean.getIsAuthor().equals("Y")) {
            viewHolder.mCommentZuozhe.setVisibility(View.VISIBLE);
            viewHolder.comment_lingzhi_vip.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(listBean.getIsVip()) && listBean.getIsVip().equals("Y")) {
                viewHolder.mCommentZuozhe.setVisibility(View.GONE);
                viewHolder.comment_lingzhi_vip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mCommentZuozhe.setVisibility(View.GONE);
                viewHolder.comment_lingzhi_vip.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(listBean.getBrowserPraise()) && listBean.getBrowserPraise().equals("Y")) {
            viewHolder.mCommentItemLike.setImageResource(R.mipmap.ic_xq_dz_);
        } else {
            viewHolder.mCommentItemLike.setImageResource(R.mipmap.ic_xq_dz);
        }
        // With a reply count of 5 the link reads 全部回复(5) >. At zero it is hidden, but the click
        // listener below is still attached.
        if (listBean.getReplyNum() > 0) {
            viewHolder.mCommentReplyItemReplyAll.setText("全部回复(" + listBean.getReplyNum() + ") >");
            viewHolder.mCommentReplyItemReplyAll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCommentReplyItemReplyAll.setVisibility(View.GONE);
        }
        if (getReplyAllchilk != null) {
            viewHolder.mCommentReplyItemReplyAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getReplyAllchilk.setReplyAllChilk(position, listBean);
                }
            });
        }
        if (getDeleteItem != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // index is the bind-time adapter position, which equals the index in
                    // mCommentLists because there is no header.
                    getDeleteItem.setGroupDeleteItem(viewHolder.itemView, position, listBean);
                    // Returning true consumes the long press, so the click listener does not
                    // also fire on release.
                    return true;
                }
            });
        }

        if (getFabulousChilk != null) {
            viewHolder.mCommentItemChilklike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFabulousChilk.setGroupFabulousChilk(position, listBean);
                }
            });
        }
        if (getItemChilk != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getItemChilk.onGroupClick(position, listBean);
                }
            });
        }
    }

    /**
     * Same three-step flash as in CommentReplysAdapter: the first colour now, the second after
     * 1500 ms and the third after 3000 ms, each posted to a Handler on the binding thread's
     * looper.
     */
    private void viewHolderBackground(final RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.FFFBE6));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ffffec));
            }
        }, 1500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.login_with_wechat_text_color));
            }
        }, 3000);
    }

    @Override
    public int getItemCount() {
        // One row per comment, with no header or footer rows.
        return mCommentLists.size();
    }

    public void setGetReplyAllchilk(CommentsAdapter.getReplyAllchilk replyAllchilk) {
        this.getReplyAllchilk = replyAllchilk;
    }

    public void setGetDeleteItem(CommentsAdapter.getDeleteItem deleteItem) {
        this.getDeleteItem = deleteItem;
    }

    public void setGetFabulousChilk(CommentsAdapter.getFabulousChilk fabulousChilk) {
        this.getFabulousChilk = fabulousChilk;
    }

    public void setGetItemChilk(CommentsAdapter.getItemChilk itemChilk) {
        this.getItemChilk = itemChilk;
    }

    public interface getReplyAllchilk {
        void setReplyAllChilk(int position, CommentBean.DataBean.ListBean bean);
    }

    public interface getDeleteItem {
        void setGroupDeleteItem(View view, int index, CommentBean.DataBean.ListBean bean);
    }

    public interface getFabulousChilk {
        void setGroupFabulousChilk(int position, CommentBean.DataBean.ListBean bean);
    }

    public interface getItemChilk {
        void onGroupClick(int position, CommentBean.DataBean.ListBean bean);
    }

    /**
     * Fields mirror the header holder in CommentReplysAdapter, which inflates the same layout.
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
        private ImageView mCommentZuozhe, comment_lingzhi_vip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommentItemLogo = itemView.findViewById(R.id.comment_item_logo);
            mCommentItemUserName = itemView.findViewById(R.id.comment_item_userName);
            mCommentItemContent = itemView.findViewById(R.id.comment_item_content);
            mCommentItemLike = itemView.findViewById(R.id.comment_item_like);
            mCommentItemContentNum = itemView.findViewById(R.id.comment_item_content_num);
            mCommentItemChilklike = itemView.findViewById(R.id.comment_item_chilklike);
            mCommentItemTime = itemView.findViewById(R.id.comment_item_time);
            mCommentReplyItemReplyAll = itemView.findViewById(R.id.comment_reply_item_Reply_all);
            mGroupRela = itemView.findViewById(R.id.GroupRela);
            mCommentZuozhe = itemView.findViewById(R.id.comment_zuozhe);
            comment_lingzhi_vip = itemView.findViewById(R.id.comment_lingzhi_vip);

        }
    }
}
