/*
 * Feeds an ExpandableListView with comments as groups and each comment's replies as children,
 * inflating two row layouts and reusing them through holders kept in each view's tag. Group rows
 * read their like count and like state from two identity maps. Each bean fills the maps the first
 * time it is bound, or again when isOpen asks for a reload, so a like toggled in the list survives
 * rebinds. Taps, long presses and like taps go out through four optional listener interfaces; a
 * listener still null when a row is bound attaches nothing to that row. The add methods change the
 * comment list and then call notifyDataSetChanged to rebind rows.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.CommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ReplyAllExpandAdapter extends BaseExpandableListAdapter {
    private Context                                    context;
    /**
     * When true, the next getGroupView call reads the like count and like state from its group,
     * then sets this to false. Later binds, including those after notifyDataSetChanged, keep the
     * values held per group in groupPraiseNums and groupLikes.
     */
    private Boolean                                    isOpen;
    /**
     * Held by reference, not copied, so addTheCommentData grows the caller's own list, and every
     * group position indexes straight into it.
     */
    private List<CommentBean.DataBean.ListBean>        commentBeanList;
    private getFabulousChilk                              getFabulousChilk;
    private getReplyAllchilk                              getReplyAllchilk;
    private getItemChilk                                  getItemChilk;
    private static final String                        TAG = "CommentExpandAdapter";
    private              int                           pageIndex=1;
    private getDeleteItem                 getDeleteItem;
    private int pon;
    /**
     * isLike and praiseNum are working copies; each group's like state and count are kept in
     * groupLikes and groupPraiseNums, keyed by the group's bean.
     */
    boolean isLike=false;//用来判断是否点过赞
    private long praiseNum;//点赞数
    /**
     * IdentityHashMap compares keys by reference, so each bean instance gets its own entry even if
     * two beans are equal, and a bean replaced by a fresh instance starts again from its own
     * values. Nothing here removes entries.
     */
    private final Map<CommentBean.DataBean.ListBean, Long> groupPraiseNums = new IdentityHashMap<>();
    private final Map<CommentBean.DataBean.ListBean, Boolean> groupLikes = new IdentityHashMap<>();
    public ReplyAllExpandAdapter(Context context, List<CommentBean.DataBean.ListBean> commentBeanList,Boolean isOpen) {
        this.context=context;
        this.commentBeanList=commentBeanList;
        this.isOpen=isOpen;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null reply list counts as zero children, so a comment without replies shows no child
        // rows.
        if (commentBeanList.get(groupPosition).getReplys()==null){
            return 0;
        }
        return commentBeanList.get(groupPosition).getReplys().size()>0 ? commentBeanList.get(groupPosition).getReplys().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return commentBeanList.get(groupPosition).getReplys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the positions themselves, so an id belongs to a slot in the list rather
        // than to a comment.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child ids into one long, keeping child ids apart
        // from group ids across the whole list.
        return getCombinedChildId(groupPosition,childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // Inflate only when no recycled row is offered; otherwise the holder in the tag saves
        // repeating the findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout,parent,false);
            groupHolder=new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Avatar, name, time and text are rewritten on every bind because a recycled row still
        // shows the previous comment.
        Glide.with(context).load(commentBeanList.get(groupPosition).getFromUserHeadUrl()).into(groupHolder.logo);
        groupHolder.tv_name.setText(commentBeanList.get(groupPosition).getFromUserName());
        groupHolder.tv_time.setText(commentBeanList.get(groupPosition).getCreateTime());
        groupHolder.tv_content.setText(commentBeanList.get(groupPosition).getContent());
        final CommentBean.DataBean.ListBean listBean = commentBeanList.get(groupPosition);
        // 只在首次绑定时初始化点赞数和点赞状态
       if(isOpen==true||!groupLikes.containsKey(listBean)){
            praiseNum = commentBeanList.get(groupPosition).getPraiseNum();
            groupHolder.content_num.setText(""+commentBeanList.get(groupPosition).getPraiseNum());
            // Only the exact string "Y" counts as liked; null, empty or any other value gives the
            // plain icon.
            if (!TextUtils.isEmpty(listBean.getBrowserPraise())&&listBean.getBrowserPraise().equals("Y")){
                groupHolder.iv_like.setImageResource(R.mipmap.ic_xq_dz_);
               isLike=true;
            }else {
                groupHolder.iv_like.setImageResource(R.mipmap.ic_xq_dz);
               isLike=false;
            }
          groupPraiseNums.put(listBean, praiseNum);
          groupLikes.put(listBean, isLike);
          // Clearing the flag leaves the load above to groups not bound before.
          isOpen=false;
        }
        // Both values are read back from the maps, so the row shows the stored per-bean state,
        // including local toggles, whether or not the branch above ran.
        groupHolder.content_num.setText("" + groupPraiseNums.get(listBean));
        groupHolder.iv_like.setImageResource(groupLikes.get(listBean) ? R.mipmap.ic_xq_dz_ : R.mipmap.ic_xq_dz);



        // The tap handler reads the maps again on each tap instead of using the praiseNum and
        // isLike fields. Those fields are shared by every row and hold whichever row was bound or
        // tapped last.
        if(getFabulousChilk != null) {
            final GroupHolder finalGroupHolder = groupHolder;
            groupHolder.comment_item_chilklike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    praiseNum = groupPraiseNums.get(listBean);
                    isLike = groupLikes.get(listBean);
                    // Toggle example: liked at 6 becomes unliked at 5, and unliked at 5 becomes
                    // liked at 6. The row changes at once, before the listener is told.
                    if (isLike) {
                        praiseNum = praiseNum - 1;
                        finalGroupHolder.content_num.setText("" + praiseNum);
                        finalGroupHolder.iv_like.setImageResource(R.mipmap.ic_xq_dz);
                       isLike=false;
                    } else {
                        praiseNum = praiseNum + 1;
                        finalGroupHolder.content_num.setText("" + praiseNum);
                        finalGroupHolder.iv_like.setImageResource(R.mipmap.ic_xq_dz_);
                       isLike=true;
                    }
                    // Writing back to the maps keeps the toggle through scrolling. The listener
                    // receives the position and the bean, not the new count.
                    groupPraiseNums.put(listBean, praiseNum);
                    groupLikes.put(listBean, isLike);
                    getFabulousChilk.setGroupFabulousChilk(groupPosition,listBean);

                }
            });
        }


        if(getDeleteItem != null){
            final View finalConvertView = convertView;
            // Returning false leaves the long press unhandled, so a click can still follow on
            // release; child rows return true instead.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    getDeleteItem.setGroupDeleteItem(finalConvertView,groupPosition,listBean);
                    return false;
                }
            });
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder childHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout,parent,false);
            childHolder=new ChildHolder(convertView);
            convertView.setTag(childHolder);

        }else{
            childHolder = (ChildHolder) convertView.getTag();

        }
        // A reply with no target name gets a fixed placeholder label instead.
        String toUserName = commentBeanList.get(groupPosition).getReplys().get(childPosition).getToUserName();
        if (!TextUtils.isEmpty(toUserName)) {
            childHolder.tv_name.setText(toUserName+":");
        } else {
            childHolder.tv_name.setText("无名"+":");
        }
        String content = commentBeanList.get(groupPosition).getReplys().get(childPosition).getContent();
        // The user name and the content are HTML-escaped before being put into the markup, so text
        // such as "<b>" shows as typed rather than as formatting. String.valueOf turns a null into
        // the text "null". When Html.fromHtml renders the result, only the @name is blue.
        String name = "回复<font color='blue'>@"+TextUtils.htmlEncode(String.valueOf(commentBeanList.get(groupPosition).getReplys().get(childPosition).getFromUserName()))+"</font> : "+TextUtils.htmlEncode(String.valueOf(content));

        childHolder.tv_content.setText(Html.fromHtml(name));
        final CommentBean.DataBean.ListBean.ReplysBean replysBean = commentBeanList.get(groupPosition).getReplys().get(childPosition);
        Glide.with(context).load(replysBean.getFromUserHeadUrl()).into(childHolder.icon);
        childHolder.lickNum.setText(replysBean.getPraiseNum());
        childHolder.time.setText(replysBean.getCreateTime());
        // As for groups, only "Y" shows the liked icon. Child rows keep no local like state.
        if (!TextUtils.isEmpty(replysBean.getBrowserPraise())&&replysBean.getBrowserPraise().equals("Y")){
            childHolder.lick.setImageResource(R.mipmap.ic_xq_dz_);
        }else {
            childHolder.lick.setImageResource(R.mipmap.ic_xq_dz);
        }
        // The reply-all control is hidden on every child row, whatever state a recycled row had.
        childHolder.comment_reply_item_Reply_all.setVisibility(View.GONE);


        if(getFabulousChilk != null) {
            childHolder.comment_item_chilklike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like tap on a reply changes nothing in the row itself; it only hands the
                    // child position and the reply bean to the listener.
                    getFabulousChilk.setChildFabulousChilk(childPosition,replysBean);
                }
            });
        }

        // The reply-all listener gets the parent comment bean with both positions, not the reply
        // bean.
        final  CommentBean.DataBean.ListBean listBean=commentBeanList.get(groupPosition);
        if(getReplyAllchilk != null) {
            childHolder.comment_reply_item_Reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getReplyAllchilk.setReplyAllChilk(groupPosition,childPosition,listBean);
                }
            });
        }



        if(getDeleteItem != null){
            final View finalConvertView = convertView;
            // Returning true consumes the long press, so the row's click does not also fire on
            // release.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    getDeleteItem.setChildtDeleteItem(finalConvertView,groupPosition,childPosition,replysBean);
                    return true;
                }
            });
        }

        if(getItemChilk != null){
            // A tap anywhere on the reply row reports both positions and the reply bean.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItemChilk.onChildClick(groupPosition,childPosition,replysBean);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Looks up the group row's views once per inflated row, so later binds only set values.
     */
    private class GroupHolder {
        private CircleImageView logo;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_content;
        private TextView content_num;
        private ImageView iv_like;
        private LinearLayout comment_item_chilklike;
        private RelativeLayout GroupRela;
        public GroupHolder(View convertView) {
            GroupRela=convertView.findViewById(R.id.GroupRela);
            logo = convertView.findViewById(R.id.comment_item_logo);
            tv_content =  convertView.findViewById(R.id.comment_item_content);
            tv_name =  convertView.findViewById(R.id.comment_item_userName);
            tv_time =  convertView.findViewById(R.id.comment_item_time);
            iv_like = convertView.findViewById(R.id.comment_item_like);
            content_num = convertView.findViewById(R.id.comment_item_content_num);
            comment_item_chilklike=convertView.findViewById(R.id.comment_item_chilklike);



        }
    }

    /**
     * Same caching for reply rows, whose ids come from the reply layout.
     */
    private class ChildHolder {
        private CircleImageView icon;
        private TextView tv_name;
        private TextView tv_content;
        private TextView lickNum;
        private TextView time;
        private ImageView lick;
        private LinearLayout comment_item_chilklike;
        private TextView comment_reply_item_Reply_all;

        public ChildHolder(View convertView) {
            tv_name = convertView.findViewById(R.id.comment_reply_item_userName);
            tv_content = convertView.findViewById(R.id.comment_reply_item_content);
            lickNum=convertView.findViewById(R.id.comment__reply_item_num);
            time=convertView.findViewById(R.id.comment_reply_item_time);
            icon=convertView.findViewById(R.id.comment_reply_item_logo);
            lick=convertView.findViewById(R.id.comment_reply_item_like);
            comment_item_chilklike=convertView.findViewById(R.id.comment_item_chilklike);
            comment_reply_item_Reply_all=convertView.findViewById(R.id.comment_reply_item_Reply_all);
        }
    }


    /**
     * 添加指定位置的回复
     *
     * @param list
     * @param groupPosition
     */
    public void addTheReplyData(ArrayList<CommentBean.DataBean.ListBean> list, int groupPosition){
        if(list == null){ //回复数据都没有拿到，你叫我怎么更新
            throw new IllegalArgumentException("回复数据为空!");
        }
        Log.e(TAG, "addTheReplyData: >>>>该刷新回复列表了:"+list.toString());
        // The passed list is indexed by the same groupPosition as the adapter's list, so it needs
        // at least groupPosition + 1 entries, and that entry's replies are appended after the
        // group's own. Example: groupPosition 2 appends list.get(2).getReplys() to comment 2.
        if (commentBeanList.get(groupPosition).getReplys() != null){
         commentBeanList.get(groupPosition).getReplys().addAll(list.get(groupPosition).getReplys());
        } else{
            // A new ArrayList gets copies of the references, so the group does not share a reply
            // list with the incoming bean.
            List<CommentBean.DataBean.ListBean.ReplysBean>  replysBeans=new ArrayList<>();
            replysBeans.addAll(list.get(groupPosition).getReplys());
            commentBeanList.get(groupPosition).setReplys(replysBeans);
        }
        // The rebind shows the new replies. Like counts stay as held in the maps, because beans
        // already bound are not read again unless isOpen is true.
        notifyDataSetChanged();
    }


    /**
     * 用传入的列表替换指定组的回复列表
     */
    public void addReplyList(List<CommentBean.DataBean.ListBean.ReplysBean> list, int groupId){

        // Clearing and refilling keeps the group's existing list object; only a group with no list
        // has the passed list handed to setReplys.
        if (commentBeanList.get(groupId).getReplys() != null){
            commentBeanList.get(groupId).getReplys().clear();
            commentBeanList.get(groupId).getReplys().addAll(list);
        } else{
            commentBeanList.get(groupId).setReplys(list);
        }
        notifyDataSetChanged();
    }




    /**
     * 添加评论
     * @param bean
     */
    public void addTheCommentData(CommentBean.DataBean.ListBean bean){
        // Null is rejected; otherwise the bean is appended, so it appears as the last group after
        // the rebind.
        if(bean == null) throw new IllegalArgumentException("评论数据为空!");
        commentBeanList.add(bean);
        notifyDataSetChanged();
    }


    /**
     * 点赞控件点击处理
     * @param getFabulousChilk
     * @return
     */
    public ReplyAllExpandAdapter setGetFabulousChilk(getFabulousChilk getFabulousChilk) {
        // Returns this so setters can be chained. The listener is attached only to rows bound
        // after this call.
        this.getFabulousChilk = getFabulousChilk;
        return this;
    }
    /**
     * 一级和二级评论中的点赞控件点击处理
     */
    public interface getFabulousChilk{
        /**
         * 一级评论点赞
         */
        void setGroupFabulousChilk(int groupPosition,CommentBean.DataBean.ListBean listBean);
        /**
         * 二级评论点赞
         *
         */
        void setChildFabulousChilk(int ChildPosition, CommentBean.DataBean.ListBean.ReplysBean replysBean);
    }


    /**
     * 二级评论中的回复控件点击处理
     * @param getReplyAllchilk
     * @return
     */
    public ReplyAllExpandAdapter setGetReplyAllchilk(getReplyAllchilk getReplyAllchilk) {
        this.getReplyAllchilk = getReplyAllchilk;
        return this;
    }
    /**
     * 二级评论中的回复控件点击处理
     */
    public interface getReplyAllchilk{
        /**
         * 二级评论中的回复控件点击处理
         */
        void setReplyAllChilk(int GrpoupPosition,int ChilidPosition, CommentBean.DataBean.ListBean listBean);
    }



    /**
     * 长按Item删除处理
     *
     * @param getDeleteItem
     */
    public void setGetDeleteItem(getDeleteItem getDeleteItem) {
        // Rows bound before this call get no long-press handler until they are bound again.
        this.getDeleteItem = getDeleteItem;
    }
    /**
     * 长按Item删除处理
     * 长按你额外想做的事情
     */
    public interface getDeleteItem {
        void setGroupDeleteItem(View view, int groupPosition, CommentBean.DataBean.ListBean listBean);

        void setChildtDeleteItem(View view, int groupPosition, int childPosition, CommentBean.DataBean.ListBean.ReplysBean replysBean);
    }

    /**
     * 整个Item处理
     *
     * @param getItemChilk
     */
    public void setGetItemChilk(getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
    }
    /**
     * 整个Item处理
     *
     */
    public interface getItemChilk {
        void onGroupClick(int groupPosition, CommentBean.DataBean.ListBean listBean);

        void onChildClick(int groupPosition, int childPosition, CommentBean.DataBean.ListBean.ReplysBean replysBean);
    }



}
