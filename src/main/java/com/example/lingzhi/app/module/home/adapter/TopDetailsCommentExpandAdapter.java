/*
 * Drives a two-level comment list: each group is a top-level comment from commentBeanList, and its
 * children are that comment's replys. Group views show the avatar, name, time, content and praise
 * count, and let the user toggle a local like mark kept in likedComments. Child views render the
 * reply with the other user's name in blue through Html. The add methods change the shared list
 * passed in at construction and call notifyDataSetChanged so the list rebinds.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.CommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class TopDetailsCommentExpandAdapter extends BaseExpandableListAdapter {

    private List<CommentBean.DataBean.ListBean> commentBeanList;
    private Context context;
    private static final String TAG = "CommentExpandAdapter";
    private int pageIndex = 1;

    boolean isLike = false;

    /**
     * Membership is by object identity, not equals, so two beans with identical fields are liked
     * independently, and replacing the list with new bean objects clears every mark; the state
     * lives only in this adapter.
     */
    private final Set<CommentBean.DataBean.ListBean> likedComments =
            Collections.newSetFromMap(new IdentityHashMap<CommentBean.DataBean.ListBean, Boolean>());

    public TopDetailsCommentExpandAdapter(Context context, List<CommentBean.DataBean.ListBean> commentBeanList) {
        this.context = context;
        this.commentBeanList = commentBeanList;

    }

    /**
     * 获取分组的个数
     */
    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    /**
     * 获取指定分组中的子选项的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null reply list counts as zero children, so a comment without replies has nothing to
        // expand.
        List<CommentBean.DataBean.ListBean.ReplysBean> replyList = commentBeanList.get(groupPosition).getReplys();

        int replySize = 0;

        if (replyList == null) {
            return replySize;
        }

        if ((commentBeanList.get(groupPosition).getReplys()).size() > 0) {

            replySize = commentBeanList.get(groupPosition).getReplys().size();
        } else {
            replySize = 0;
        }
        return replySize;
    }

    /**
     * 获取指定的组对应的Object
     */
    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    /**
     * 获取指定分组中的指定子选项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return commentBeanList.get(groupPosition).getReplys().get(childPosition);
    }

    /**
     * 获取指定组的ID, 这个组ID必须是唯一的
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions, so an id follows the slot, not the comment.
        return groupPosition;
    }

    /**
     * 获取子选项的ID, 这个ID必须是唯一的
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child positions into one long, so child ids stay
        // distinct from group ids and from the children of other groups.
        return getCombinedChildId(groupPosition, childPosition);
    }

    /**
     * 分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取显示指定分组的视图
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final GroupHolder groupHolder;

        // Rows are recycled: a new view stores its GroupHolder as the tag and a reused one reads
        // it back, so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }


        Glide.with(context).load(commentBeanList.get(groupPosition).getFromUserHeadUrl()).into(groupHolder.logo);
        groupHolder.tv_name.setText(commentBeanList.get(groupPosition).getFromUserName());
        groupHolder.tv_time.setText(commentBeanList.get(groupPosition).getCreateTime());
        groupHolder.tv_content.setText(commentBeanList.get(groupPosition).getContent());

        groupHolder.content_num.setText(commentBeanList.get(groupPosition).getPraiseNum() + "");
        // The like color is reset from likedComments on every bind, since a reused view may still
        // show another comment's state.
        final CommentBean.DataBean.ListBean comment = commentBeanList.get(groupPosition);
        groupHolder.iv_like.setColorFilter(Color.parseColor(likedComments.contains(comment) ? "#FF5C5C" : "#aaaaaa"));
        // A new listener replaces the old one on each bind and captures this row's comment, so a
        // tap on a recycled view toggles the comment now shown, flipping both the set entry and
        // the icon tint.
        groupHolder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likedComments.contains(comment)) {
                    likedComments.remove(comment);
                    groupHolder.iv_like.setColorFilter(Color.parseColor("#aaaaaa"));
                } else {
                    likedComments.add(comment);
                    groupHolder.iv_like.setColorFilter(Color.parseColor("#FF5C5C"));
                }
            }
        });
        return convertView;
    }

    /**
     * 获取一个视图用来显示一个分组中的子选项
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildHolder childHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        String userName = commentBeanList.get(groupPosition).getReplys().get(childPosition).getToUserName();
        String content = commentBeanList.get(groupPosition).getReplys().get(childPosition).getContent();
        // A missing or empty target name falls back to the "无名:" placeholder.
        if (!TextUtils.isEmpty(userName)) {
            childHolder.tv_name.setText(userName + ":");
        } else {
            childHolder.tv_name.setText("无名:");
        }
        // Html.fromHtml turns the font tag into a color span, so the sender's name after @ shows
        // in blue, giving text like "回复@name : content".
        String html = "回复<font color='blue'>@" + commentBeanList.get(groupPosition).getReplys().get(childPosition).getFromUserName() + "</font> : " + content;
        childHolder.tv_content.setText(Html.fromHtml(html));
        CommentBean.DataBean.ListBean.ReplysBean replysBean = commentBeanList.get(groupPosition).getReplys().get(childPosition);
        childHolder.lickNum.setText(replysBean.getPraiseNum());
        childHolder.time.setText(replysBean.getCreateTime());
        return convertView;
    }


    /**
     * 指定分组中的指定子选项是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 添加新的一级评论
     */
    public void addTheCommentData(CommentBean.DataBean.ListBean listBean) {
        // A null comment throws IllegalArgumentException instead of being added; a valid one is
        // appended and the list rebinds.
        if (listBean != null) {
            commentBeanList.add(listBean);
            notifyDataSetChanged();
        } else {
            throw new IllegalArgumentException("评论数据为空!");
        }
    }


    /**
     * 添加新的二级回复
     */
    public void addTheReplyData(ArrayList<CommentBean.DataBean.ListBean> reply, int commentPosition) {
        // Takes the new replies from the element of reply at commentPosition, so reply must have
        // more than commentPosition elements. They are appended to the comment's existing replies,
        // or copied into a fresh ArrayList when it had none.
        if (reply != null) {

            Log.e(TAG, "addTheReplyData: >>>>该刷新回复列表了:" + reply.toString());

            // 判断该评论是否有回复
            if (commentBeanList.get(commentPosition).getReplys() != null) {
                commentBeanList.get(commentPosition).getReplys().addAll(reply.get(commentPosition).getReplys()); //往已有数据添加
            } else {
                // Copying into a new list keeps the comment from holding a reference to the
                // caller's reply list.
                List<CommentBean.DataBean.ListBean.ReplysBean> newReplyList = new ArrayList();
                newReplyList.addAll(reply.get(commentPosition).getReplys());  //新List添加后传递给数据
                commentBeanList.get(commentPosition).setReplys(newReplyList);

            }
            notifyDataSetChanged(); //刷新列表
        } else {
            throw new IllegalArgumentException("回复数据为空!");
        }
    }

    /**
     * Replaces rather than appends: existing replies are cleared and refilled in place, while a
     * comment with no list is given the passed list itself, so later changes to that list show up
     * in the comment.
     */
    private void addReplyList(List<CommentBean.DataBean.ListBean.ReplysBean> reply, int currentPosition) {
        if (commentBeanList.get(currentPosition).getReplys() != null) {
            // addAll前清空现有数据
            commentBeanList.get(currentPosition).getReplys().clear();

            commentBeanList.get(currentPosition).getReplys().addAll(reply);

        } else {
            commentBeanList.get(currentPosition).setReplys(reply);

        }
        notifyDataSetChanged(); //刷新列表
    }


    /**
     * Caches the group row's views; the holder lives in the view's tag for as long as the view
     * exists.
     */
    private class GroupHolder {
        private CircleImageView logo;
        private TextView tv_content;
        private TextView tv_name;
        private TextView tv_time;
        private ImageView iv_like;

        private TextView content_num;

        public GroupHolder(View v) {
            logo = (CircleImageView) v.findViewById(R.id.comment_item_logo);
            tv_content = (TextView) v.findViewById(R.id.comment_item_content);
            tv_name = (TextView) v.findViewById(R.id.comment_item_userName);
            tv_time = (TextView) v.findViewById(R.id.comment_item_time);
            iv_like = (ImageView) v.findViewById(R.id.comment_item_like);
            content_num = (TextView) v.findViewById(R.id.comment_item_content_num);
        }

    }

    /**
     * Caches the reply row's views, looked up once when the row is inflated.
     */
    private class ChildHolder {
        private CircleImageView icon;
        private TextView tv_name, tv_content, lickNum, time;
        private ImageView lick;

        public ChildHolder(View v) {
            tv_name = (TextView) v.findViewById(R.id.comment_reply_item_userName);
            tv_content = (TextView) v.findViewById(R.id.comment_reply_item_content);
            lickNum = (TextView) v.findViewById(R.id.comment__reply_item_num);
            time = (TextView) v.findViewById(R.id.comment_reply_item_time);
            icon = (CircleImageView) v.findViewById(R.id.comment_reply_item_logo);
            lick = (ImageView) v.findViewById(R.id.comment_reply_item_like);
        }
    }
}
