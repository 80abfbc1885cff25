/*
 * Shows one comment and its replies in a RecyclerView: row 0 is a header built from the first
 * entry of the comment list, and every later row is one reply from the reply list. Binding fills
 * avatars through Glide, author or VIP badges, names, times, like counts and like icons, and
 * attaches click, like and long-press listeners that forward to callbacks registered through the
 * setters. The fields commentBean and listBean are overwritten on each bind and handed to those
 * callbacks. Calling setmPosition and then setState(true) before a refresh makes the reply row
 * after mPosition flash through three background colors.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.example.lingzhi.app.util.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only index 0 of this list is ever read, to fill the header row.
     */
    private ArrayList<SystemReplyBean.DataBean.CommentBean> commentBeansList;
    /**
     * Reply rows map to this list shifted by one: adapter row 3 shows index 2.
     */
    private ArrayList<SystemReplyBean.DataBean.ListBean> mCommentLists;
    /**
     * Any value other than the 0 that the default getItemViewType returns would work here; it only
     * has to differ from the reply row type.
     */
    private int TYPE_HEADER = 1001;
    private Context context;
    /**
     * Index into the reply list of the row to highlight; the adapter row is mPosition + 1 because
     * row 0 is the header.
     */
    private int mPosition = 0;
    /**
     * One-shot flag for the highlight; onBindViewHolder clears it after the first match.
     */
    private Boolean state = false;
    private CommentReplyAdapter.getDeleteItem getDeleteItem;
    private CommentReplyAdapter.getFabulousChilk getFabulousChilk;
    private CommentReplyAdapter.getItemChilk getItemChilk;
    /**
     * Set only when the header binds; it is then passed, unchanged, to the callbacks fired from
     * reply rows too.
     */
    private SystemReplyBean.DataBean.CommentBean commentBean;
    /**
     * Holds the reply bound most recently, so its value depends on bind order rather than on which
     * row a listener belongs to.
     */
    private SystemReplyBean.DataBean.ListBean listBean;

    /**
     * Stores the given list references as they are, so changes the caller later makes to them show
     * up once the adapter is notified.
     */
    public CommentReplyAdapter(ArrayList<SystemReplyBean.DataBean.ListBean> mCommentLists, ArrayList<SystemReplyBean.DataBean.CommentBean> commentBeansList, Context context) {
        this.mCommentLists = mCommentLists;
        this.commentBeansList = commentBeansList;
        this.context = context;
    }

    /**
     * Takes effect only with setState(true) and a later bind: with mPosition 2, adapter row 3
     * (reply index 2) is the one highlighted.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    /**
     * 获得type
     */
    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the header, even when the comment list is empty.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * 进行布局界面设计
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so row 0 gets the comment layout and every other
        // row gets the reply layout.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * 绑定
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The check runs before the holder type is looked at, and state is reset at once, so only
        // the first bind of that row flashes; rebinding it later while scrolling does not.
        if (position == mPosition + 1 && state) {
            viewHolderBackground(holder);
            state = false;
        }
        if (holder instanceof CommentReplyAdapter.HeaderViewHolder) {
            if (position == 0) {
                // With a null or empty comment list, the header keeps the inflated layout's
                // defaults and gets no listeners.
                if (commentBeansList != null && commentBeansList.size() > 0) {
                    commentBean = commentBeansList.get(position);
                    HeaderViewHolder vh = (HeaderViewHolder) holder;
                    Glide.with(context).load(commentBeansList.get(position).getFromUserHeadUrl()).into(vh.mCommentItemLogo);
                    // The author badge takes priority: if both isAuthor and isVip are "Y", only
                    // the author badge shows.
                    if (!TextUtils.isEmpty(commentBeansList.get(position).getIsAuthor()) && commentBeansList.get(position).getIsAuthor().equals("Y")) {
                        vh.mCommentZuozhe.setVisibility(View.VISIBLE);
                        vh.comment_lingzhi_vip.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(commentBeansList.get(position).getIsVip()) && commentBeansList.get(position).getIsVip().equals("Y")) {
                        vh.mCommentZuozhe.setVisibility(View.GONE);
                        vh.comment_lingzhi_vip.setVisibility(View.VISIBLE);
                    } else {
                        vh.mCommentZuozhe.setVisibility(View.GONE);
                        vh.comment_lingzhi_vip.setVisibility(View.GONE);
                    }
                    vh.mCommentItemUserName.setText(commentBeansList.get(position).getFromUserName());
                    vh.mCommentItemTime.setText(TimeUtil.strToDateLong(commentBeansList.get(position).getCreateTime()));
                    vh.mCommentItemContent.setText(commentBeansList.get(position).getContent());
                    // Appending an empty string turns the count into text, so setText never reads
                    // it as a resource id.
                    vh.mCommentItemContentNum.setText(commentBeansList.get(position).getPraiseNum() + "");
                    if (!TextUtils.isEmpty(commentBeansList.get(position).getBrowserPraise()) && commentBeansList.get(position).getBrowserPraise().equals("Y")) {
                        vh.mCommentItemLike.setImageResource(R.mipmap.ic_xq_dz_);
                    } else {
                        vh.mCommentItemLike.setImageResource(R.mipmap.ic_xq_dz);
                    }
                    // Listeners are attached only at bind time, so a callback registered after a
                    // row is bound has no effect on it until the row binds again.
                    if (getFabulousChilk != null) {
                        vh.mCommentItemChilklike.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getFabulousChilk.setGroupFabulousChilk(position, commentBean, listBean);
                            }
                        });
                    }
                    if (getItemChilk != null) {
                        vh.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getItemChilk.onGroupClick(position, commentBean, listBean);
                            }
                        });
                    }
                }
            }
        } else if (holder instanceof CommentReplyAdapter.ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // Subtracts one to skip the header row; adapter row 1 reads reply index 0.
            listBean = mCommentLists.get(position - 1);
            Glide.with(context).load(listBean.getFromUserHeadUrl()).into(vh.mCommentReplyItemLogo);
            if (!TextUtils.isEmpty(listBean.getIsAuthor()) && listBean.getIsAuthor().equals("Y")) {
                vh.reply_zuozhe.setVisibility(View.VISIBLE);
                vh.reply_lingzhi_vip.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(listBean.getIsVip()) && listBean.getIsVip().equals("Y")) {
                vh.reply_zuozhe.setVisibility(View.GONE);
                vh.reply_lingzhi_vip.setVisibility(View.VISIBLE);
            } else {
                vh.reply_lingzhi_vip.setVisibility(View.GONE);
                vh.reply_zuozhe.setVisibility(View.GONE);
            }
            String fromUserName = listBean.getFromUserName();
            // A missing sender name shows as the fixed fallback label, followed by the same colon
            // as a real name.
            if (!TextUtils.isEmpty(fromUserName)) {
                vh.mCommentReplyItemUserName.setText(fromUserName + ":");
            } else {
                vh.mCommentReplyItemUserName.setText("无名:");
            }
            String content = listBean.getContent();
            // Both user strings are HTML-escaped, so only the font tag is markup; a name such as
            // a<b is shown literally. A null value goes through String.valueOf and appears as the
            // text null.
            String replyHtml = "回复<font color='blue'>" + "@" + TextUtils.htmlEncode(String.valueOf(listBean.getToUserName())) + "</font> : " + TextUtils.htmlEncode(String.valueOf(content));
            vh.mCommentReplyItemContent.setText(Html.fromHtml(replyHtml));
            vh.mCommentReplyItemNum.setText(listBean.getPraiseNum() + "");
            // Shows the raw createTime string, unlike the header, which passes it through
            // TimeUtil.strToDateLong.
            vh.mCommentReplyItemTime.setText(listBean.getCreateTime());
            if (!TextUtils.isEmpty(listBean.getBrowserPraise()) && listBean.getBrowserPraise().equals("Y")) {
                vh.mCommentReplyItemLike.setImageResource(R.mipmap.ic_xq_dz_);
            } else {
                vh.mCommentReplyItemLike.setImageResource(R.mipmap.ic_xq_dz);
            }
            // The long-press callback uses this local copy, which is fixed to this row's reply,
            // rather than the listBean field that later binds overwrite.
            final SystemReplyBean.DataBean.ListBean boundListBean = listBean;
            if (getDeleteItem != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        getDeleteItem.setGroupDeleteItem(holder.itemView, position, commentBean, boundListBean);
                        // Returning true consumes the long press, so the click listener on the
                        // same itemView does not also fire when the finger is lifted.
                        return true;
                    }
                });
            }
            if (getFabulousChilk != null) {
                vh.mCommentItemChilklike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFabulousChilk.setGroupFabulousChilk(position, commentBean, listBean);
                    }
                });
            }
            if (getItemChilk != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getItemChilk.onGroupClick(position, commentBean, listBean);
                    }
                });
            }
        }
    }

    /**
     * Sets the first highlight color right away, the second after 1500 ms and the third after 3000
     * ms. Both Handlers are created during binding, so they post to that thread's looper, which is
     * the main thread for RecyclerView binding.
     */
    private void viewHolderBackground(@NonNull RecyclerView.ViewHolder holder) {
        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.FFFBE6));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ffffec));
            }
        }, 1500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.login_with_wechat_text_color));
            }
        }, 3000);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty reply list still gives a count of 1.
        return mCommentLists.size() + 1;
    }

    /**
     * Looks up the reply row's views once per inflated layout, so rebinding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mCommentReplyItemLogo;
        private TextView mCommentReplyItemUserName;
        private TextView mCommentReplyItemContent;
        private ImageView mCommentReplyItemLike;
        private TextView mCommentReplyItemNum;
        private LinearLayout mCommentItemChilklike;
        private TextView mCommentReplyItemTime;
        private TextView mCommentReplyItemReplyAll;
        private ImageView reply_zuozhe;
        private ImageView reply_lingzhi_vip;
        private LinearLayout mChildRela;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommentReplyItemLogo = itemView.findViewById(R.id.comment_reply_item_logo);
            mCommentReplyItemUserName = itemView.findViewById(R.id.comment_reply_item_userName);
            mCommentReplyItemContent = itemView.findViewById(R.id.comment_reply_item_content);
            mCommentReplyItemLike = itemView.findViewById(R.id.comment_reply_item_like);
            mCommentReplyItemNum = itemView.findViewById(R.id.comment__reply_item_num);
            mCommentItemChilklike = itemView.findViewById(R.id.comment_item_chilklike);
            mCommentReplyItemTime = itemView.findViewById(R.id.comment_reply_item_time);
            mCommentReplyItemReplyAll = itemView.findViewById(R.id.comment_reply_item_Reply_all);
            mChildRela = itemView.findViewById(R.id.ChildRela);
            reply_zuozhe = itemView.findViewById(R.id.reply_zuozhe);
            reply_lingzhi_vip = itemView.findViewById(R.id.reply_lingzhi_vip);
        }
    }

    /**
     * The header's counterpart of ViewHolder, built over comment_item_layout; it has its own badge
     * ids and the GroupRela container.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mCommentItemLogo;
        private TextView mCommentItemUserName;
        private TextView mCommentItemContent;
        private ImageView mCommentItemLike;
        private TextView mCommentItemContentNum;
        private LinearLayout mCommentItemChilklike;
        private TextView mCommentItemTime;
        private TextView mCommentReplyItemReplyAll;
        private RelativeLayout mGroupRela;
        private ImageView mCommentZuozhe;
        private ImageView comment_lingzhi_vip;

        public HeaderViewHolder(@NonNull View itemView) {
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

    /**
     * 长按删除
     */
    public void setGetDeleteItem(CommentReplyAdapter.getDeleteItem GetDeleteItem) {
        // Replaces any earlier callback; passing null means reply rows bound afterwards get no
        // long-press listener.
        this.getDeleteItem = GetDeleteItem;
    }

    /**
     * Gets the pressed row's itemView so the caller can anchor UI to it, plus the adapter
     * position, where replies start at 1.
     */
    public interface getDeleteItem {
        void setGroupDeleteItem(View view, int position, SystemReplyBean.DataBean.CommentBean commentBean, SystemReplyBean.DataBean.ListBean listBean);
    }

    /**
     * 点赞
     */
    public void setGetFabulousChilk(CommentReplyAdapter.getFabulousChilk GetFabulousChilk) {
        // Used by the like area of both the header and the reply rows.
        this.getFabulousChilk = GetFabulousChilk;
    }

    /**
     * position is the adapter row, so 0 is the header and a reply's list index is position - 1.
     */
    public interface getFabulousChilk {
        void setGroupFabulousChilk(int position, SystemReplyBean.DataBean.CommentBean commentBean, SystemReplyBean.DataBean.ListBean listBean);
    }

    /**
     * Registers the handler for taps on a whole row, header or reply.
     */
    public void setGetItemChilk(CommentReplyAdapter.getItemChilk GetItemChilk) {
        this.getItemChilk = GetItemChilk;
    }

    /**
     * Called with the tapped adapter row and the two beans held in the adapter's fields when the
     * tap happens.
     */
    public interface getItemChilk {
        void onGroupClick(int position, SystemReplyBean.DataBean.CommentBean commentBean, SystemReplyBean.DataBean.ListBean listBean);
    }
}
