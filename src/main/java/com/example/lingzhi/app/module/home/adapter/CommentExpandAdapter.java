/*
 * Feeds an ExpandableListView with a two-level comment thread: each group is a top-level comment
 * taken from commentBeanList, and its children are that comment's stored replies. getGroupView and
 * getChildView inflate or recycle a row, bind the name, time, text, avatar (through Glide) and
 * like icon, and attach click and long-click handlers only for callbacks that were registered. The
 * add and replace methods change the shared list in place and then call notifyDataSetChanged, so
 * the list redraws. Callers register callbacks through the four setters; two of them return this
 * for chaining.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.CommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentExpandAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "CommentExpandAdapter";
    private Context context;
    /**
     * Held by reference, so the add and replace methods below change the caller's list too; group
     * positions index straight into it.
     */
    private List<CommentBean.DataBean.ListBean> commentBeanList;
    /**
     * Each callback field stays null until its setter runs, and a row bound while it is null gets
     * no handler for that action.
     */
    private getFabulousChilk getFabulousChilk;
    private getReplyAllchilk getReplyAllchilk;
    private getDeleteItem getDeleteItem;
    private getItemChilk getItemChilk;
    boolean isLike=false;
    /**
     * Written with the group position whenever that group's "all replies" label is clicked.
     */
    private int pon;
    private int pageIndex = 1;
    //默认都是关闭的
    private Boolean isOpen = false;
    public CommentExpandAdapter(Context context, List<CommentBean.DataBean.ListBean> commentBeanList) {
        this.context = context;
        this.commentBeanList = commentBeanList;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (commentBeanList.get(groupPosition).getReplys() == null) {
            return 0;
        }
        // A null reply list counts as zero children. The child count is the number of replies held
        // locally, which can be smaller than getReplyNum().
        return commentBeanList.get(groupPosition).getReplys().size() > 0 ? commentBeanList.get(groupPosition).getReplys().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null check here: this relies on childPosition being below getChildrenCount, which is
        // zero when the reply list is null.
        return commentBeanList.get(groupPosition).getReplys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is just the position, so a comment's id changes when entries before it are added
        // or removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child ids into one long, so child ids stay
        // distinct across groups.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        // View-holder reuse: the holder's lookups run once per inflated row and are read back from
        // the tag when the row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        Glide.with(context).load(commentBeanList.get(groupPosition).getFromUserHeadUrl()).into(holder.logo);
        holder.tv_name.setText(commentBeanList.get(groupPosition).getFromUserName());

        holder.tv_time.setText(commentBeanList.get(groupPosition).getCreateTime());
        holder.tv_content.setText(commentBeanList.get(groupPosition).getContent());
        // Appending "" hands setText a String, whatever type the count has.
        holder.content_num.setText(commentBeanList.get(groupPosition).getPraiseNum() + "");

        final CommentBean.DataBean.ListBean listBean = commentBeanList.get(groupPosition);
        // Only the exact value "Y" selects the ic_xq_dz_ icon; null, empty or any other value
        // selects ic_xq_dz. Both branches set the icon, so a recycled row never keeps the previous
        // comment's state.
        if (!TextUtils.isEmpty(listBean.getBrowserPraise()) && listBean.getBrowserPraise().equals("Y")) {
            holder.iv_like.setImageResource(R.mipmap.ic_xq_dz_);
        }else {
            holder.iv_like.setImageResource(R.mipmap.ic_xq_dz);
        }
        //评论回复是否开启全部
        if (commentBeanList.get(groupPosition).getReplyNum() > 3) {
            // For example, a reply count of 5 gives the label "全部回复(5) >". A count of 3 or less
            // hides the label, and the else branch is needed to hide it on recycled rows.
            holder.comment_reply_item_Reply_all.setText("全部回复(" + commentBeanList.get(groupPosition).getReplyNum() + ") >");
            holder.comment_reply_item_Reply_all.setVisibility(View.VISIBLE);
        }else{
            holder.comment_reply_item_Reply_all.setVisibility(View.GONE);
        }

        if (getReplyAllchilk != null) {
            // The listener is set again on every bind, so it captures this row's current
            // groupPosition and listBean.
            holder.comment_reply_item_Reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pon = groupPosition;
                    getReplyAllchilk.setReplyAllChilk(groupPosition, listBean);
                }
            });
        }
        if (getDeleteItem != null) {
            // convertView is a reassigned parameter, so it cannot be captured by the anonymous
            // class; this final copy is what the callback receives.
            final View finalConvertView = convertView;
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getDeleteItem.setGroupDeleteItem(finalConvertView, groupPosition, listBean);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
        if (getFabulousChilk != null) {
            holder.comment_item_chilklike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFabulousChilk.setGroupFabulousChilk(groupPosition, listBean);
                }
            });
        }
        if (getItemChilk != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItemChilk.onGroupClick(groupPosition, listBean);
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The reply row shows "sender:" in the name field and "回复@recipient : content" in the
        // content field.
        String fromUserName = commentBeanList.get(groupPosition).getReplys().get(childPosition).getFromUserName();
        String toUserName = commentBeanList.get(groupPosition).getReplys().get(childPosition).getToUserName();

        if (!TextUtils.isEmpty(fromUserName)) {
            holder.tv_name.setText(fromUserName + ":");
        } else {
            // A null or empty sender name falls back to the fixed label "无名:".
            holder.tv_name.setText("无名:");
        }
        //格式化回复内容，用户文本先转义再拼入HTML
        String replyHtml = "回复<font color='blue'>@" + TextUtils.htmlEncode(String.valueOf(toUserName)) + "</font> : "
                + TextUtils.htmlEncode(String.valueOf(commentBeanList.get(groupPosition).getReplys().get(childPosition).getContent()));
        // Html.fromHtml turns the font tag into coloured text. String.valueOf turns a null
        // recipient or content into the literal text "null" before escaping.
        holder.tv_content.setText(Html.fromHtml(replyHtml));


        // Kept final so the listeners below pass the reply bound to this row.
        final CommentBean.DataBean.ListBean.ReplysBean replysBean = commentBeanList.get(groupPosition).getReplys().get(childPosition);
        Glide.with(context).load(replysBean.getFromUserHeadUrl())
                .into(holder.icon);
        holder.lickNum.setText(replysBean.getPraiseNum());
        holder.time.setText(replysBean.getCreateTime());

        // Same like-icon rule as the group row: only "Y" picks the ic_xq_dz_ icon.
        if (!TextUtils.isEmpty(replysBean.getBrowserPraise()) && replysBean.getBrowserPraise().equals("Y")) {
            holder.lick.setImageResource(R.mipmap.ic_xq_dz_);
        }else {
            holder.lick.setImageResource(R.mipmap.ic_xq_dz);
        }
        //为ChildView添加事件
        if (getDeleteItem != null) {
            // Same reason as in getGroupView: the reassigned convertView cannot be captured
            // directly.
            final View finalConvertView1 = convertView;
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getDeleteItem.setChildtDeleteItem(finalConvertView1, groupPosition, childPosition, replysBean);
                    return true;
                }
            });
        }

        if (getFabulousChilk != null) {
            holder.comment_item_chilklike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child like callback gets only the position within its own group, not the
                    // group position, together with the reply bean.
                    getFabulousChilk.setChildFabulousChilk(childPosition, replysBean);
                }
            });
        }
        final CommentBean.DataBean.ListBean listBean = commentBeanList.get(groupPosition);
        if (getItemChilk != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the like callback, the click callback receives both the group and the
                    // child position.
                    getItemChilk.onChildClick(groupPosition, childPosition, replysBean);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver taps on reply rows.
        return true;
    }

    /**
     * 添加全局评论内容
     *
     * @param listBean
     */
    public void addTheCommentData(CommentBean.DataBean.ListBean listBean) {
        // Null is rejected before the list is touched; a valid comment is appended as the last
        // group.
        if (listBean == null) {
            throw new IllegalArgumentException("评论数据为空!");
        }
        commentBeanList.add(listBean);
        notifyDataSetChanged();
    }

    /**
     * 添加回复内容
     *
     * @param listBeanList
     */
    public void addTheReplyData(ArrayList<CommentBean.DataBean.ListBean> listBeanList, int GroupId) {
        if (listBeanList == null) {
            throw new IllegalArgumentException("回复数据为空!");
        }
        Log.e(TAG, "addTheReplyData: >>>>该刷新回复列表了:" + listBeanList.toString());
        // The replies are taken from the same index in the argument list. For example, with
        // GroupId 2, listBeanList.get(2).getReplys() is appended to group 2's existing replies.
        // listBeanList must therefore hold more than GroupId entries, or get throws
        // IndexOutOfBoundsException. A null source reply list makes addAll throw
        // NullPointerException.
        if (commentBeanList.get(GroupId).getReplys() != null) {
            commentBeanList.get(GroupId).getReplys().addAll(listBeanList.get(GroupId).getReplys());
        } else {
            // With no existing list, a new ArrayList is built and filled, so later appends go into
            // a list this adapter created.
            List<CommentBean.DataBean.ListBean.ReplysBean> replysBeanList = new ArrayList<>();
            replysBeanList.addAll(listBeanList.get(GroupId).getReplys());
            commentBeanList.get(GroupId).setReplys(replysBeanList);
        }
        notifyDataSetChanged();
    }

    /**
     * 替换该组的回复列表
     *
     * @param replysBeanList
     */
    public void addReplyList(List<CommentBean.DataBean.ListBean.ReplysBean> replysBeanList, int groupId) {
        // Unlike addTheReplyData, this replaces the group's replies. When a list already exists it
        // is cleared and refilled, keeping the same list object. A null replysBeanList makes
        // addAll throw NullPointerException on that path.
        if (commentBeanList.get(groupId).getReplys() != null) {
            commentBeanList.get(groupId).getReplys().clear();
            commentBeanList.get(groupId).getReplys().addAll(replysBeanList);
        } else {
            commentBeanList.get(groupId).setReplys(replysBeanList);
        }
        notifyDataSetChanged();
    }

    /**
     * This setter and setGetReplyAllchilk return the adapter for chaining; the delete and
     * item-click setters return void. Rows bound before a setter is called get the new callback
     * only when they are bound again.
     */
    public CommentExpandAdapter setGetFabulousChilk(getFabulousChilk getFabulousChilk) {
        this.getFabulousChilk = getFabulousChilk;
        return this;
    }


    public CommentExpandAdapter setGetReplyAllchilk(getReplyAllchilk getReplyAllchilk) {
        this.getReplyAllchilk = getReplyAllchilk;
        return this;
    }

    /**
     * Registers the long-press callback used by both group and reply rows.
     */
    public void setGetDeleteItem(getDeleteItem getDeleteItem) {

        this.getDeleteItem = getDeleteItem;
    }

    public void setGetItemChilk(getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
    }

    /**
     * Caches the views of one comment row after the first lookup.
     */
    private class GroupHolder {
        private CircleImageView logo;
        private ImageView iv_like;
        private TextView tv_content;
        private TextView tv_name;
        private TextView tv_time;
        private TextView content_num;
        private TextView comment_reply_item_Reply_all;
        private LinearLayout comment_item_chilklike;

        public GroupHolder(View convertView) {
            logo = (CircleImageView) convertView.findViewById(R.id.comment_item_logo);
            tv_content = (TextView) convertView.findViewById(R.id.comment_item_content);
            tv_name = (TextView) convertView.findViewById(R.id.comment_item_userName);
            tv_time = (TextView) convertView.findViewById(R.id.comment_item_time);
            iv_like = (ImageView) convertView.findViewById(R.id.comment_item_like);
            content_num = (TextView) convertView.findViewById(R.id.comment_item_content_num);
            comment_item_chilklike = (LinearLayout) convertView.findViewById(R.id.comment_item_chilklike);
            comment_reply_item_Reply_all = (TextView) convertView.findViewById(R.id.comment_reply_item_Reply_all);
        }
    }

    /**
     * Caches the views of one reply row; its like area uses the same view id,
     * comment_item_chilklike, as the group row.
     */
    private class ChildHolder {
        private CircleImageView icon;
        private ImageView lick;
        private TextView tv_content;
        private TextView tv_name;
        private TextView lickNum;
        private TextView time;
        private LinearLayout comment_item_chilklike;

        public ChildHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.comment_reply_item_userName);
            tv_content = (TextView) convertView.findViewById(R.id.comment_reply_item_content);
            lickNum = (TextView) convertView.findViewById(R.id.comment__reply_item_num);
            time = (TextView) convertView.findViewById(R.id.comment_reply_item_time);
            icon = (CircleImageView) convertView.findViewById(R.id.comment_reply_item_logo);
            lick = (ImageView) convertView.findViewById(R.id.comment_reply_item_like);
            comment_item_chilklike = (LinearLayout) convertView.findViewById(R.id.comment_item_chilklike);
        }
    }

    /**
     * Receives taps on the like area; there is one method for comment rows and one for reply rows.
     */
    public interface getFabulousChilk {
        void setGroupFabulousChilk(int p, CommentBean.DataBean.ListBean listBean);

        void setChildFabulousChilk(int p, CommentBean.DataBean.ListBean.ReplysBean replysBean);
    }

    /**
     * Receives taps on the "all replies" label, which is shown only when a comment has more than 3
     * replies.
     */
    public interface getReplyAllchilk {
        void setReplyAllChilk(int p, CommentBean.DataBean.ListBean listBean);
    }

    /**
     * Receives long presses with the pressed row view, so the receiver can anchor UI to it.
     */
    public interface getDeleteItem {
        void setGroupDeleteItem(View view, int groupposition, CommentBean.DataBean.ListBean listBean);

        void setChildtDeleteItem(View view, int groupposition, int childposition, CommentBean.DataBean.ListBean.ReplysBean replysBean);
    }

    /**
     * Receives plain taps on a whole comment row or reply row.
     */
    public interface getItemChilk {
        void onGroupClick(int groupPosition, CommentBean.DataBean.ListBean data);

        void onChildClick(int groupPosition, int childPosition, CommentBean.DataBean.ListBean.ReplysBean data);
    }

}
