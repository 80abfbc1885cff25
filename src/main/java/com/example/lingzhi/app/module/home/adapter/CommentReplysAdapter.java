/*
 * Lists one comment and its replies in a RecyclerView: position 0 is a header showing element 0 of
 * the comment list, and each later position p shows reply p-1. Binding fills avatar via Glide,
 * badge, name, time, praise count and like icon. It then attaches long-press, like-button and tap
 * listeners, but only for callbacks already registered through the setters, so those setters must
 * run before rows are bound. setmPosition and setState together request a one-time background
 * flash on a reply row at its next bind. The last bound reply and header beans live in shared
 * fields that the tap callbacks read when they fire.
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
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.OpenReplyAllBean;
import com.example.lingzhi.app.util.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentReplysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only element 0 is displayed, as the header, yet the list's full size still counts toward
     * getItemCount.
     */
    private ArrayList<CommentBean.DataBean.ListBean> commentBeansList;
    /**
     * Replies shown from position 1 on; reply i sits at adapter position i+1.
     */
    private ArrayList<OpenReplyAllBean.DataBean.ListBean> OpenList;
    private Context context;
    /**
     * Index into OpenList of the reply to flash; the row checked is mPosition+1 so the header at
     * position 0 is skipped.
     */
    private int mPosition = 0;
    /**
     * One-shot flag: the bind that performs the flash clears it, so a later rebind of the same row
     * does not flash again.
     */
    private Boolean state = false;
    private getDeleteItem getDeleteItem;
    private getFabulousChilk getFabulousChilk;
    private getItemChilk getItemChilk;
    /**
     * Both fields are overwritten on every bind. The tap listeners read them when they fire, so
     * they pass whichever reply and header comment were bound last; the long press passes the
     * reply of its own row. replysBean stays null until a
     * reply row has been bound.
     */
    private OpenReplyAllBean.DataBean.ListBean replysBean;
    private CommentBean.DataBean.ListBean listBean;


    /**
     * View type for position 0; it only has to differ from the default type 0 that super returns,
     * so header and reply layouts never share a holder.
     */
    private int TYPE_HEADER = 1001;


    public void setmPosition(int position) {
        this.mPosition = position;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    /**
     * Only position 0 is the header; every other position gets the default type, which
     * onCreateViewHolder turns into a reply row.
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }


    public CommentReplysAdapter(ArrayList<CommentBean.DataBean.ListBean> commentBeansList, ArrayList<OpenReplyAllBean.DataBean.ListBean> Open, Context context) {
        this.commentBeansList = commentBeansList;
        this.OpenList = Open;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        if (type == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Example: after setmPosition(2) and setState(true), binding adapter position 3 (reply
        // index 2) starts the flash and resets state to false.
        if (position == mPosition+1) {
            if (state) {
                viewHolderBackground(viewHolder);
                state = false;
            }
        }
        if (viewHolder instanceof ViewHolder) {
            ViewHolder realHolder = (ViewHolder) viewHolder;
            // Subtract one because the header occupies position 0.
            replysBean = OpenList.get(position - 1);
            Glide.with(context).load(replysBean.getFromUserHeadUrl()).into(realHolder.mCommentReplyItemLogo);
            String fromUserName = replysBean.getFromUserName();
            // The author badge wins over the VIP badge. Every branch sets both views because a
            // recycled holder keeps the visibility left by its previous row.
            if (!TextUtils.isEmpty(replysBean.getIsAuthor()) && replysBean.getIsAuthor().equals("Y")) {
                realHolder.reply_zuozhe.setVisibility(View.VISIBLE);
                realHolder.reply_lingzhi_vip.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(replysBean.getIsVip()) && replysBean.getIsVip().equals("Y")) {
                    realHolder.reply_zuozhe.setVisibility(View.GONE);
                    realHolder.reply_lingzhi_vip.setVisibility(View.VISIBLE);
                } else {
                    realHolder.reply_lingzhi_vip.setVisibility(View.GONE);
                    realHolder.reply_zuozhe.setVisibility(View.GONE);
                }
            }


            // An empty or null sender name falls back to a fixed placeholder, still followed by
            // the colon.
            if (!TextUtils.isEmpty(fromUserName)) {
                realHolder.mCommentReplyItemUserName.setText(fromUserName + ":");
            } else {
                realHolder.mCommentReplyItemUserName.setText("无名:");
            }


            // String.valueOf turns a null name or content into the text "null" instead of
            // throwing. For example, a name a<b is encoded to a&lt;b and then shown as a<b.
            String content = replysBean.getContent();
            // user-supplied parts are escaped so they cannot inject markup
            String text = "<font color='blue'>@" + TextUtils.htmlEncode(String.valueOf(replysBean.getToUserName())) + "</font> : " + TextUtils.htmlEncode(String.valueOf(content));
            // Html.fromHtml renders the font tag, so the addressee's name appears in blue ahead of
            // the content.
            realHolder.mCommentReplyItemContent.setText(Html.fromHtml(text));
            realHolder.mCommentReplyItemNum.setText("" + replysBean.getPraiseNum());
            realHolder.mCommentReplyItemTime.setText(TimeUtil.strToDateLong(replysBean.getCreateTime()));
            // The filled like icon is used only when getBrowserPraise is exactly Y; null, empty or
            // any other value gives the plain icon.
            if (!TextUtils.isEmpty(replysBean.getBrowserPraise()) && replysBean.getBrowserPraise().equals("Y")) {
                realHolder.mCommentReplyItemLike.setImageResource(R.mipmap.ic_xq_dz_);
            } else {
                realHolder.mCommentReplyItemLike.setImageResource(R.mipmap.ic_xq_dz);
            }

            // Captured as a final local so the long press reports this row's reply even after
            // later binds overwrite the shared replysBean field.
            final OpenReplyAllBean.DataBean.ListBean boundReply = replysBean;
            if (getDeleteItem != null) {
                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // position is the adapter position at bind time, so index 1 means the
                        // first reply; listBean, by contrast, is read when the press happens.
                        getDeleteItem.setGroupDeleteItem(viewHolder.itemView, position, boundReply, listBean);
                        // Returning true consumes the long press, so the row's click listener
                        // does not also fire when the finger lifts.
                        return true;
                    }
                });
            }

            if (getFabulousChilk != null) {
                realHolder.mCommentItemChilklike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFabulousChilk.setGroupFabulousChilk(position, replysBean, listBean);
                    }
                });
            }
            if (getItemChilk != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getItemChilk.onGroupClick(position, replysBean, listBean);
                    }
                });
            }
        }
        if (viewHolder instanceof HeaderViewHolder) {
            // The header is filled only when the comment list holds at least one entry; otherwise
            // the inflated layout is left as it was.
            if (position == 0) {
                if (commentBeansList != null && commentBeansList.size() > 0) {
                    // Stores the header bean in the shared field that every reply row's callbacks
                    // pass as their last argument.
                    listBean = commentBeansList.get(position);
                    HeaderViewHolder realHolder = (HeaderViewHolder) viewHolder;
                    Glide.with(context).load(commentBeansList.get(position).getFromUserHeadUrl()).into(realHolder.mCommentItemLogo);
                    if (!TextUtils.isEmpty(listBean.getIsAuthor()) && listBean.getIsAuthor().equals("Y")) {
                        realHolder.mCommentZuozhe.setVisibility(View.VISIBLE);
                        realHolder.comment_lingzhi_vip.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(listBean.getIsVip()) && listBean.getIsVip().equals("Y")) {
                            realHolder.mCommentZuozhe.setVisibility(View.GONE);
                            realHolder.comment_lingzhi_vip.setVisibility(View.VISIBLE);
                        } else {
                            realHolder.mCommentZuozhe.setVisibility(View.GONE);
                            realHolder.comment_lingzhi_vip.setVisibility(View.GONE);
                        }
                    }
                    realHolder.mCommentItemUserName.setText(commentBeansList.get(position).getFromUserName());
                    realHolder.mCommentItemTime.setText(TimeUtil.strToDateLong(commentBeansList.get(position).getCreateTime()));
                    realHolder.mCommentItemContent.setText(commentBeansList.get(position).getContent());

                    realHolder.mCommentItemContentNum.setText("" + commentBeansList.get(position).getPraiseNum());
                    if (!TextUtils.isEmpty(commentBeansList.get(position).getBrowserPraise()) && commentBeansList.get(position).getBrowserPraise().equals("Y")) {
                        realHolder.mCommentItemLike.setImageResource(R.mipmap.ic_xq_dz_);
                    } else {
                        realHolder.mCommentItemLike.setImageResource(R.mipmap.ic_xq_dz);
                    }


                    if (getFabulousChilk != null) {
                        realHolder.mCommentItemChilklike.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The header passes position 0, which lets a receiver tell a
                                // header tap from a reply tap, since reply positions start at 1.
                                getFabulousChilk.setGroupFabulousChilk(position, replysBean, listBean);
                            }
                        });
                    }
                    if (getItemChilk != null) {
                        realHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getItemChilk.onGroupClick(position, replysBean, listBean);
                            }
                        });
                    }
                }
            }
        }


    }

    /**
     * Flashes the row: one colour at once, a second after 1500 ms and a third after 3000 ms. Each
     * Handler is created without a Looper argument, so it posts to the looper of the thread that
     * binds the row.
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
        // Example: one header comment and three replies give 4 rows, with positions 1 to 3 mapping
        // to replies 0 to 2.
        return OpenList.size() + commentBeansList.size();
    }


    public void setGetDeleteItem(CommentReplysAdapter.getDeleteItem deleteItem) {
        this.getDeleteItem = deleteItem;
    }

    public void setGetFabulousChilk(CommentReplysAdapter.getFabulousChilk fabulousChilk) {
        this.getFabulousChilk = fabulousChilk;
    }

    public void setGetItemChilk(CommentReplysAdapter.getItemChilk itemChilk) {
        this.getItemChilk = itemChilk;
    }

    /**
     * Callbacks for the three row actions. Each one receives a reply bean and the shared header
     * bean; only the delete callback is given the reply of the touched row.
     */
    public interface getDeleteItem {
        void setGroupDeleteItem(View view, int index, OpenReplyAllBean.DataBean.ListBean bean, CommentBean.DataBean.ListBean Bean);
    }

    public interface getFabulousChilk {
        void setGroupFabulousChilk(int position, OpenReplyAllBean.DataBean.ListBean bean, CommentBean.DataBean.ListBean Bean);
    }

    public interface getItemChilk {
        void onGroupClick(int position, OpenReplyAllBean.DataBean.ListBean bean, CommentBean.DataBean.ListBean Bean);
    }


    /**
     * Holder for reply rows, inflated from comment_reply_item_layout; its like container receives
     * the like callback, while taps elsewhere on itemView go to the item callback.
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

        private LinearLayout mChildRela;
        private ImageView reply_zuozhe, reply_lingzhi_vip;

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
     * Holder for the header row, inflated from the same comment_item_layout that CommentsAdapter
     * uses, so the view ids match.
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

        private ImageView mCommentZuozhe, comment_lingzhi_vip;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            mCommentItemLogo = view.findViewById(R.id.comment_item_logo);
            mCommentItemUserName = view.findViewById(R.id.comment_item_userName);
            mCommentItemContent = view.findViewById(R.id.comment_item_content);
            mCommentItemLike = view.findViewById(R.id.comment_item_like);
            mCommentItemContentNum = view.findViewById(R.id.comment_item_content_num);
            mCommentItemChilklike = view.findViewById(R.id.comment_item_chilklike);
            mCommentItemTime = view.findViewById(R.id.comment_item_time);
            mCommentReplyItemReplyAll = view.findViewById(R.id.comment_reply_item_Reply_all);
            mGroupRela = view.findViewById(R.id.GroupRela);
            mCommentZuozhe = view.findViewById(R.id.comment_zuozhe);
            comment_lingzhi_vip = view.findViewById(R.id.comment_lingzhi_vip);

        }
    }
}
