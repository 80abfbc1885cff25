/*
 * Shows live-session comments in a RecyclerView and opens an action menu anchored to a row's more
 * button. Each bind reads the stored user id and the teacher flag to decide whether the more
 * button appears. Tapping the button runs showDemo, which builds a Dialog, places it above the
 * button and wires the delete and mute actions. Those actions, and the wall action, go to the
 * LiveCommentAdapterOnChilk callback, which must be set through setLiveCommentAdapterOnChilk
 * before any tap. The menu view fields are shared and are rebound each time a menu opens.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LiveCommentsSetPopAdapter extends RecyclerView.Adapter<LiveCommentsSetPopAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, and reads it on every bind and count, so the
     * caller changes this list and then notifies the adapter.
     */
    private ArrayList<CommentBean.DataBean.ListBean> mCommentLists;
    private int mPosition = 0;

    /**
     * 是否老师
     */
    private Boolean isTeacher = false;
    /**
     * 删除
     */
    private TextView mPopSetLiveCommentDelete;
    /**
     * 禁言
     */
    private TextView mPopSetLiveCommentForbiddenWords;
    /**
     * Like the delete and mute TextViews above, this is reassigned each time showDemo or
     * showDialog opens a menu, so it refers to the menu built most recently; its height feeds the
     * vertical offset of the menu.
     */
    private LinearLayout pop_set_live_comment_linear;


    public LiveCommentsSetPopAdapter(ArrayList<CommentBean.DataBean.ListBean> CommentListss, Context context, Boolean isTeacher) {
        this.mCommentLists = CommentListss;
        this.context = context;
        this.isTeacher = isTeacher;
    }

    public void setmPosition(int position) {
        this.mPosition = position;
    }



    @Override
    public LiveCommentsSetPopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_comment_set_pop_layout, parent, false);
        LiveCommentsSetPopAdapter.ViewHolder vh = new LiveCommentsSetPopAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean and position read here are captured by the click listeners below, so a tap acts
        // on the comment that was bound at that time.
        CommentBean.DataBean.ListBean listBean = mCommentLists.get(position);
        //头像
        Glide.with(context).load(listBean.getFromUserHeadUrl()).into(holder.mItemLiveCommentLogo);
        holder.mItemLiveCommentUserName.setText(listBean.getFromUserName());
        holder.mItemLiveCommentTime.setText(TimeUtil.strToDateLong(listBean.getCreateTime()) + "");
        holder.mItemLiveCommentContent.setText(listBean.getContent());
        // The stored user id defaults to an empty string and is compared with the comment author's
        // id to decide whether a non-teacher sees the more button.
        String uid = SspPrefUtils.getString("SSPUID", "");
        if (isTeacher) {
            holder.mItemLiveCommentUpper.setVisibility(View.VISIBLE);
            holder.mItemLiveCommentMore.setVisibility(View.VISIBLE);
            // Only an exact "Y" marks the comment as already on the wall; an empty value or any
            // other value falls to the un-walled text and colours.
            if (!TextUtils.isEmpty(listBean.getIsVisible()) && listBean.getIsVisible().equals("Y")) {
                holder.mItemLiveCommentUpper.setText("已上墙");
                //设置TextView字体颜色
                holder.mItemLiveCommentUpper.setTextColor(context.getResources().getColor(R.color.color999));
                //设置背景图片
                holder.mItemLiveCommentUpper.setBackgroundResource(R.drawable.item_live_comment_text_s);
            } else {
                holder.mItemLiveCommentUpper.setText("上墙");
                holder.mItemLiveCommentUpper.setTextColor(context.getResources().getColor(R.color.bluer));
                holder.mItemLiveCommentUpper.setBackgroundResource(R.drawable.item_live_comment_text);
            }
        } else {
            holder.mItemLiveCommentUpper.setVisibility(View.GONE);
            // Non-teachers get the menu only for their own comments: an author id of "u1" with a
            // stored id of "u1" shows the button, and any other pair hides it.
            if (listBean.getFromUserId().equals(uid)) {
                holder.mItemLiveCommentMore.setVisibility(View.VISIBLE);
            } else {
                holder.mItemLiveCommentMore.setVisibility(View.GONE);
            }
        }
        //不显示
        holder.mItemLiveCommentUpper.setVisibility(View.GONE);
        holder.mItemLiveCommentReplyAll.setVisibility(View.GONE);

        // The listeners are recreated on every bind so that the captured bean and position match
        // the row now shown in this recycled holder.
        holder.mItemLiveCommentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDemo(view,listBean,position);
            }
        });
        holder.mItemLiveCommentUpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveCommentAdapterOnChilk.commentShowLive(listBean, position);
            }
        });
    }
    /**
     * Creates a new Dialog on each call and fills the shared menu fields from its content. For
     * teachers it sets the mute text from the comment's isAllowCommet flag. It then computes
     * window coordinates that place the menu above the anchor view before showing it.
     */
    void showDemo(View v, final CommentBean.DataBean.ListBean listBean, final int position){

        //动态创建dialog
        final Dialog commentMenuDialog = new Dialog(context, R.style.ZhuqanDialog);
        commentMenuDialog.setContentView(R.layout.pop_set_live_comment);
        Window window = commentMenuDialog.getWindow();
        commentMenuDialog.setCanceledOnTouchOutside(true);

        mPopSetLiveCommentDelete = (TextView) commentMenuDialog.getWindow().findViewById(R.id.pop_set_live_comment_delete);
        mPopSetLiveCommentForbiddenWords = (TextView) commentMenuDialog.getWindow().findViewById(R.id.pop_set_live_comment_Forbidden_words);
        pop_set_live_comment_linear = (LinearLayout) commentMenuDialog.getWindow().findViewById(R.id.pop_set_live_comment_Linear);
        TextView textView = (TextView) commentMenuDialog.getWindow().findViewById(R.id.pop_set_live_comment_);
        SspPrefUtils.getString("SSPUID", "");
        if (isTeacher) {
            mPopSetLiveCommentForbiddenWords.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            // An exact "Y" means the user may still comment, so the menu offers mute; any other
            // value, including empty, offers unmute.
            if (!TextUtils.isEmpty(listBean.getIsAllowCommet()) && listBean.getIsAllowCommet().equals("Y")) {
                mPopSetLiveCommentForbiddenWords.setText("禁言");
            } else {
                mPopSetLiveCommentForbiddenWords.setText("解除禁言");
            }
        } else {
            mPopSetLiveCommentForbiddenWords.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
        //删除
        mPopSetLiveCommentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveCommentAdapterOnChilk.commentDelete(listBean, position,view);
                commentMenuDialog.dismiss();
            }
        });

        mPopSetLiveCommentForbiddenWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveCommentAdapterOnChilk.commentForbiddenWords(listBean, position);
                commentMenuDialog.dismiss();
            }
        });

        //设置window属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取状态栏高度
        int statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        //获取anchor在屏幕上的左上角坐标
        int[] location = new int[2];
        //屏幕坐标的Y轴包含顶部状态栏
        v.getLocationInWindow(location);
        // The screen coordinates written here replace the window coordinates from the line above,
        // so location ends up holding the anchor's top-left corner on screen.
        v.getLocationOnScreen(location);
        // Shifts the menu left by two thirds of the anchor width: an anchor at x 600 with width 90
        // gives 600 - 60 = 540.
        lp.x = (int) (location[0] - (v.getWidth() / 1.5));
        // A dialog that has not been shown is not laid out yet, so its layout height reads 0 and
        // 145 px is used. For example, an anchor at y 800 with height 40 and a status bar of 60
        // gives 800 + 40 - 60 - 145 = 635.
        lp.y = (location[1] + v.getHeight() - statusBarHeight) - (pop_set_live_comment_linear.getHeight() == 0 ? 145 : pop_set_live_comment_linear.getHeight()); //dialog显示在锚点上方
        // TOP|LEFT gravity makes lp.x and lp.y offsets from the top-left corner instead of from
        // the screen centre.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        commentMenuDialog.show();
    }

    /**
     * Holds the popup that showDialog is showing, so that a second call can dismiss it first and
     * the action listeners dismiss the right instance.
     */
    private PopupWindow popupWindow;

    /**
     * PopupWindow form of the same menu. It keeps the visibility and mute-text rules of showDemo
     * but is placed with showAsDropDown relative to the anchor instead of with absolute window
     * coordinates.
     */
    private void showDialog(final View view, final CommentBean.DataBean.ListBean listBean, final int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopupWindow = layoutInflater.inflate(R.layout.pop_set_live_comment, null);

        mPopSetLiveCommentDelete = (TextView) vPopupWindow.findViewById(R.id.pop_set_live_comment_delete);
        mPopSetLiveCommentForbiddenWords = (TextView) vPopupWindow.findViewById(R.id.pop_set_live_comment_Forbidden_words);
        pop_set_live_comment_linear = (LinearLayout) vPopupWindow.findViewById(R.id.pop_set_live_comment_Linear);
        TextView textView = (TextView) vPopupWindow.findViewById(R.id.pop_set_live_comment_);
        SspPrefUtils.getString("SSPUID", "");
        if (isTeacher) {
            mPopSetLiveCommentForbiddenWords.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(listBean.getIsAllowCommet()) && listBean.getIsAllowCommet().equals("Y")) {
                mPopSetLiveCommentForbiddenWords.setText("禁言");
            } else {
                mPopSetLiveCommentForbiddenWords.setText("解除禁言");
            }
        } else {
            mPopSetLiveCommentForbiddenWords.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
        //删除
        mPopSetLiveCommentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveCommentAdapterOnChilk.commentDelete(listBean, position,view);
                popupWindow.dismiss();
            }
        });

        mPopSetLiveCommentForbiddenWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveCommentAdapterOnChilk.commentForbiddenWords(listBean, position);
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);//设置点击屏幕其他地方弹出框消失
        // The background drawable is set together with outside-touchable so that taps outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // A freshly inflated view has not been measured, so fallbacks of 145 px high and 212 px
        // wide are used.
        int h = pop_set_live_comment_linear.getHeight() == 0 ? 145 : pop_set_live_comment_linear.getHeight();
        int w = pop_set_live_comment_linear.getWidth() == 0 ? 212 : pop_set_live_comment_linear.getWidth();
        //move 是弹窗距离锚点的垂直距离
        final int move = h;
        view.post(new Runnable() {
            @Override
            public void run() {
                // The x offset centres the popup on the anchor: an anchor width of 60 and w of 212
                // give (60 - 212) / 2 = -76. The y offset of minus the anchor height minus h moves
                // the popup from below the anchor to above it. Posting waits until work already
                // queued on the anchor, such as layout, has run.
                popupWindow.showAsDropDown(view, (view.getWidth() - w) / 2, -view.getHeight() - move);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCommentLists.size();
    }

    /**
     * Looks up each row view once per inflated item so that binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mItemLiveCommentLogo;
        private ImageView mItemLiveCommentZuozhe, mItemLiveCommentVip;
        private TextView mItemLiveCommentUserName, mItemLiveCommentTime, mItemLiveCommentReplyAll, mItemLiveCommentContent;
        private TextView mItemLiveCommentMore, mItemLiveCommentUpper;
        private RelativeLayout mGroupRela;

        public ViewHolder(View itemView) {
            super(itemView);

            mItemLiveCommentLogo = (CircleImageView) itemView.findViewById(R.id.item_live_comment_logo);
            mItemLiveCommentUserName = (TextView) itemView.findViewById(R.id.item_live_comment_userName);
            mItemLiveCommentZuozhe = (ImageView) itemView.findViewById(R.id.item_live_comment_zuozhe);
            mItemLiveCommentVip = (ImageView) itemView.findViewById(R.id.item_live_comment_vip);
            mItemLiveCommentMore = (TextView) itemView.findViewById(R.id.item_live_comment_more);
            mItemLiveCommentUpper = (TextView) itemView.findViewById(R.id.item_live_comment_upper);
            mItemLiveCommentContent = (TextView) itemView.findViewById(R.id.item_live_comment_content);
            mItemLiveCommentTime = (TextView) itemView.findViewById(R.id.item_live_comment_time);
            mItemLiveCommentReplyAll = (TextView) itemView.findViewById(R.id.item_live_comment_Reply_all);
            mGroupRela = (RelativeLayout) itemView.findViewById(R.id.GroupRela);
        }
    }

    /**
     * Receives the wall, delete and mute actions; the listeners call it without a null check, so
     * it must be set before the user taps.
     */
    private LiveCommentAdapterOnChilk liveCommentAdapterOnChilk;

    public void setLiveCommentAdapterOnChilk(LiveCommentAdapterOnChilk liveCommentAdapterOnChilk) {
        this.liveCommentAdapterOnChilk = liveCommentAdapterOnChilk;
    }

    /**
     * Implemented by the list's owner to act on a comment. Each method gets the bound bean and its
     * adapter position, and delete also gets the tapped menu view.
     */
    public interface LiveCommentAdapterOnChilk {
        //评论上墙
        void commentShowLive(CommentBean.DataBean.ListBean listBean, int position);

        //评论删除
        void commentDelete(CommentBean.DataBean.ListBean listBean, int position, View view);

        //评论禁言
        void commentForbiddenWords(CommentBean.DataBean.ListBean listBean, int position);
    }
}
