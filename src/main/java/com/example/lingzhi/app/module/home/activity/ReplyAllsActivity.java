/*
 * Shows one comment and its paged list of replies, and lets the user like, reply to, post or
 * delete them. The comment comes in as the intent extra "listBean" and is kept as the only element
 * of listBeans. Replies are loaded through ReplyAllPresenter into OpenList, and the
 * CommentReplysAdapter shares both lists. Every presenter result comes back through onDataSucess,
 * which picks a branch by the result's type: a reply page, a post result or a like result. Two
 * bottom-sheet dialogs compose a top-level comment or a reply, and the shared contents field
 * carries the unsent draft between them. Sending needs a stored phone number; without one, a
 * prompt to bind a phone is shown instead.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapter.CommentReplysAdapter;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.baen.OpenReplyAllBean;
import com.example.lingzhi.app.module.home.popup.CommentDeleteSetPop;
import com.example.lingzhi.app.module.home.presenter.ReplyAllPresenter;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.mybean.SystemReplyBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;

/**
 * 全部回复
 */

public class ReplyAllsActivity extends BaseActivity implements Contract.BaseView,View.OnClickListener{

    private ImageView mFanhuo;
    private TextView mPullText,mTitle, mCommentFasong;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView mKongXiaoxi,mIsplaye;
    private RelativeLayout mPlayeRelatice,mBeijing,mRele;
    private Intent intent;
    private RecyclerView item_reply_recycs;
    private CommentReplysAdapter commentReplyAdapter;
    private BottomSheetDialog dialog;


    private ReplyAllPresenter commentPresenter;
    private String id="";


    private String mTypeId ="";
    private String phoneNumber;
    /**
     * Set from every reply page. While it is true, load-more ends without a request. It starts
     * true, so load-more does nothing until the first page has arrived.
     */
    private Boolean isLastPage=true;
    /**
     * Set false when a like request is sent, and set back to true when a like result arrives or
     * any request fails. This keeps at most one like request in flight from this screen.
     */
    private Boolean isFabulous=true;//检测用户快速点击
    /**
     * Adapter position of the reply picked for deletion. The matching OpenList index is one less.
     */
    private int mGroupLongDelete=0;
    private CommentDeleteSetPop commentDeleteSetPop;
    private Boolean mLoadState=true;
    private String lastId="";
    /**
     * Adapter position whose like was requested. It is read back when the like result arrives, so
     * the right row's status and count get updated.
     */
    private int mFabulousPosition=0;
    private SystemReplyBean commentBean;
    /**
     * pageNum and pageSize stay at 1 and 10 here and are sent only on the first-page load. Later
     * pages are requested with the last reply's id instead.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Total reply count reported by the server. It is decremented on a local delete so the title
     * can change without reloading.
     */
    private int mTotal=0;
    /**
     * Holds just the comment passed in. Adapter position 0 shows it, and its id is the parent id
     * in every request.
     */
    private ArrayList<CommentBean.DataBean.ListBean> listBeans=new ArrayList<>();
    /**
     * Loaded replies. Adapter position n maps to OpenList index n-1; for example, position 3 is
     * OpenList.get(2).
     */
    private ArrayList<OpenReplyAllBean.DataBean.ListBean> OpenList = new ArrayList<>();
    /**
     * When true, the next reply page replaces OpenList instead of being appended. Refresh sets it
     * true, load-more sets it false, and onDataSucess resets it to false after clearing.
     */
    private Boolean isClear=true;
    private InputMethodManager inputMethodManager;
    /**
     * Unsent draft text, mirrored on every edit by the dialogs' text watchers. It survives dialog
     * dismissal so reopening a dialog restores the text. It is emptied on a successful send and
     * when a new reply target is tapped.
     */
    private String contents="";
    /**
     * True when the last dialog opened was the top-level comment dialog, false after a reply
     * dialog. The bottom-bar buttons use it to decide which dialog to reopen.
     */
    private Boolean is_commtn_reply=true;
    /**
     * Adapter position of the last tapped reply target, used to reopen the reply dialog for the
     * same row.
     */
    private int groupPositions=0;


    @Override
    protected int getActivityLayoutId() {

        return R.layout.activity_repl_lists;
    }

    @Override
    protected void initView() {
        // The presenter is created first because loadData and every listener below send their
        // requests through it.
        commentPresenter = new ReplyAllPresenter(this);
        mIsplaye=(ImageView) findViewById(R.id.isplaye);
        mTitle = (TextView) findViewById(R.id.title);
        mFanhuo = (ImageView) findViewById(R.id.fanhuo);
        mPullText = (TextView) findViewById(R.id.pull_text);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mKongXiaoxi = (ImageView) findViewById(R.id.kong_xiaoxi);
        mCommentFasong = (TextView) findViewById(R.id.comment_fasong);
        mPlayeRelatice=(RelativeLayout) findViewById(R.id.playe_relatice);
        mBeijing = (RelativeLayout) findViewById(R.id.beijing);
        mRele=(RelativeLayout) findViewById(R.id.rele);
        item_reply_recycs=(RecyclerView) findViewById(R.id.item_coment_recycs);
        commentDeleteSetPop=CommentDeleteSetPop.create(this);

        TextView comment_pl_text=(TextView) findViewById(R.id.comment_pl_text);
        // The adapter gets the same list objects, so the screen updates by changing listBeans or
        // OpenList and then calling notifyDataSetChanged.
        commentReplyAdapter=new  CommentReplysAdapter(listBeans,OpenList,this);
        item_reply_recycs.setAdapter(commentReplyAdapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        item_reply_recycs.setLayoutManager(layoutManager);

        intent = getIntent();
        if (intent != null) {
            // The list is cleared and the comment passed as "listBean" becomes its only element,
            // because later requests read listBeans.get(0) as the parent id.
            listBeans.clear();
            listBeans.add((CommentBean.DataBean.ListBean)intent.getSerializableExtra("listBean"));

        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        /**
         * 点击其余地方父布局让输入法隐藏
         */
        mRele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //本页面隐藏
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }
        });
        // Shows the animated or the static player icon, depending on the app-wide playing flag at
        // setup time.
        if (MyApplication.mIsPlayes) {//播放
            Glide.with(this).load(R.mipmap.gif2s).into(mIsplaye);
        } else {
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mIsplaye);
        }
        mIsplaye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String AlbumID = SspPrefUtils.getString("ALBUMID", "");
                // The player screen opens only when an album id is stored; otherwise a toast asks
                // the user to pick a course.
                if (!TextUtils.isEmpty(AlbumID)) {
                    startActivity(new Intent(ReplyAllsActivity.this, MusicPlayNewEditionActivity.class));

                    overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);

                } else {
                    ToastUtils.show(ReplyAllsActivity.this, "请选择课程进行播放");
                }


            }
        });

        /**
         * 上滑下滑刷新
         */
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh marks the next page as a replacement and reloads the first page.
                // finishRefresh(2000) ends the spinner after a fixed delay instead of waiting for
                // the response.
                isClear = true;
                loadData();//刷新

                mRefreshLayout.finishRefresh(2000);
            }
        });

        // The footer's title TextView is found by the library's internal id, so its text can be
        // set for each footer state below.
        final TextView footerText = (TextView) mRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);//底部
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                switch (newState) {

                    case Loading:
                    case LoadReleased:
                        footerText.setText("正在加载");
                        break;
                    case ReleaseToLoad:
                        footerText.setText("release");
                        break;
                    case Refreshing:
                        footerText.setText("refreshing");
                        break;

                }
            }

            /**
             * 页面滚动加载
             * @param refreshLayout
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No request is made once the last page is reached, or when there is no loaded
                // reply to use as the cursor.
                if (isLastPage || OpenList.isEmpty()) {
                    mRefreshLayout.finishLoadMore(1000);

                } else {
                    isClear = false;
                    // The next page is keyed by the parent comment id and the id of the last
                    // loaded reply, with page number and size left empty. Because isClear is
                    // false, the result is appended to OpenList.
                    commentPresenter.replyAallStart(listBeans.get(0).getId() + "", OpenList.get(OpenList.size() - 1).getId() + "", "", "", "");
                    mRefreshLayout.finishLoadMore(2000);
                }
            }

            @Override
            public void onFooterFinish(RefreshFooter refreshFooter, boolean success) {
                super.onFooterFinish(refreshFooter, success);
                // Once the footer finishes on the last page, its text is replaced with the
                // no-more-content message.
                if (isLastPage) {
                    footerText.setText("没有更多内容了!");
                }

            }


        });
        commentReplyAdapter.setGetFabulousChilk(new CommentReplysAdapter.getFabulousChilk() {
            @Override
            public void setGroupFabulousChilk(int groupPosition, OpenReplyAllBean.DataBean.ListBean item_bean, CommentBean.DataBean.ListBean listBean) {
                // The like toggle works on position 0 as the comment with type COMMENT, and on any
                // other position as OpenList[pos-1] with type REPLY. It sends "N" when the current
                // praise is "Y", and "Y" otherwise. For example, tapping position 2 whose reply
                // shows "Y" sends fabulousStart(OpenList.get(1).getId(),"N","REPLY").
                if (isFabulous) {
                    isFabulous=false;
                    mFabulousPosition = groupPosition;
                    if (mFabulousPosition==0) {
                        if (!TextUtils.isEmpty(listBean.getBrowserPraise()) && listBean.getBrowserPraise().equals("Y")) {
                            commentPresenter.fabulousStart(listBean.getId()+"","N","COMMENT");
                        } else {
                            commentPresenter.fabulousStart(listBean.getId()+"","Y","COMMENT");

                        }
                    }else {
                        if (!TextUtils.isEmpty(OpenList.get(groupPosition-1).getBrowserPraise()) && OpenList.get(groupPosition-1).getBrowserPraise().equals("Y")) {
                            commentPresenter.fabulousStart(OpenList.get(groupPosition-1).getId()+"","N","REPLY");
                        } else {
                            commentPresenter.fabulousStart(OpenList.get(groupPosition-1).getId()+"","Y","REPLY");

                        }


                    }


                }
            }
        });
        // The stored user id is read once, while the view is set up, and the delete listener below
        // keeps that value.
        final String SSPUID=SspPrefUtils.getString("SSPUID","");
        commentReplyAdapter.setGetDeleteItem(new CommentReplysAdapter.getDeleteItem() {
            @Override
            public void setGroupDeleteItem(View view, int groupPosition, OpenReplyAllBean.DataBean.ListBean item_bean, CommentBean.DataBean.ListBean listBean) {
                // The delete popup is offered only when a user id is stored and it matches the
                // reply's author id; otherwise the long press does nothing.
                if (!TextUtils.isEmpty(SSPUID) && (item_bean.getFromUserId()+"").equals(SSPUID) ) {
                    // The position is kept for the popup's confirm callback, which runs later.
                    mGroupLongDelete = groupPosition;
                    SspLogUtils.e("----------------", mGroupLongDelete + "");
                    commentDeleteSetPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                }


            }
        });
        commentDeleteSetPop.setOnDelListener(new CommentDeleteSetPop.gerenOk() {
            @Override
            public void xiangcee() {
                // On confirm, the count in the title drops by one and a removal request is sent
                // for OpenList[mGroupLongDelete-1]. The reply is then removed locally without
                // waiting for the server. The id must be read before the remove call, so these
                // steps cannot be swapped.
                mTitle.setText("回复 " + (--mTotal));
                commentPresenter.removeCommentReplyStart(OpenList.get(mGroupLongDelete-1).getId()+"");
                OpenList.remove(mGroupLongDelete-1);
                commentReplyAdapter.notifyDataSetChanged();
            }
        });
        commentReplyAdapter.setGetItemChilk(new CommentReplysAdapter.getItemChilk() {
            @Override
            public void onGroupClick(int groupPosition, OpenReplyAllBean.DataBean.ListBean item_bean, CommentBean.DataBean.ListBean listBean) {
                // Picking a reply target throws away any draft, then opens the reply dialog aimed
                // at that position.
                contents="";
                groupPositions=groupPosition;
                showGroupReplyDialog(groupPosition);
            }
        });
        mFanhuo.setOnClickListener(this);
        comment_pl_text.setOnClickListener(this);
        mCommentFasong .setOnClickListener(this);

        }
    /**
     * 显示底部的评论输入框
     * 显示发布评论的dialog
     */
    private void showCommentDialog() {
        // Marks top-level comment mode, so the bottom-bar buttons reopen this dialog.
        is_commtn_reply=true;
        dialog = new BottomSheetDialog(ReplyAllsActivity.this, R.style.BottomSheetDialog);
        View commentView = LayoutInflater.from(ReplyAllsActivity.this).inflate(R.layout.comment_dialog_layout, null);
        final EditText mEtComment = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final TextView mBt = (TextView) commentView.findViewById(R.id.dialog_comment_bt);
        final TextView mWdNumber = (TextView) commentView.findViewById(R.id.text_Word_number);
        dialog.setContentView(commentView);
        // Restores a saved draft: the text, the active button color, the "n/800" counter, and the
        // cursor placed after the last character.
        if (!TextUtils.isEmpty(contents)){
            String content =contents;
            mEtComment.setText(content);
            if (!TextUtils.isEmpty(content) && content.length()>0) {
                mBt.setTextColor(Color.parseColor("#FF0084FF"));
            } else {
                mBt.setTextColor(Color.parseColor("#FFB9DDFF"));
            }
            mWdNumber.setText(content.length()+"/800字数");
            mEtComment.setSelection(content.length());
        }
        // The behavior comes from the dialog's sheet container, which exists only once
        // setContentView has run above.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        // Measuring with zero (unspecified) specs gives the content's natural height, so the peek
        // height shows the whole input area.
        commentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any drag is pushed straight back to collapsed, which keeps the sheet from being
                // dragged up or away.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

        });
        mEtComment.setHint("说出你的看法，让TA看到");
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs the phone number read in onResume. Without it, the bind-phone
                // prompt opens instead.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String review = mEtComment.getText().toString();
                    if(!TextUtils.isEmpty(review)){
                        contents="";
                        // Posts a top-level comment, using the parent comment id as both the
                        // subject and the target id.
                        commentPresenter.starts(listBeans.get(0).getId() + "", review, listBeans.get(0).getId() + "", "COMMENT");
                        mEtComment.setText("");
                        mEtComment.setHint("说出你的看法，让TA看到");
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        dialog.dismiss();
                    }else{
                        ToastUtils.show(ReplyAllsActivity.this, "评论不能为空");
                    }
                } else {
                    changeComment();
                }

            }
        });
        // On every edit, the watcher keeps the button color, the counter and the contents draft in
        // step with the text.
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) && charSequence.length()>0) {
                    mBt.setTextColor(Color.parseColor("#FF0084FF"));
                } else {
                    mBt.setTextColor(Color.parseColor("#FFB9DDFF"));
                }
                mWdNumber.setText(charSequence.length()+"/800字数");
                contents ="" +charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialog.show();
        }


    /**
     * Same sheet as the comment dialog, but aimed at one row. Position 0 replies to the comment,
     * and any other position replies to OpenList[pos-1]. The parameter hides the field of the same
     * name.
     */
    public void showGroupReplyDialog(final int groupPositions) {
    is_commtn_reply=false;
    dialog = new BottomSheetDialog(ReplyAllsActivity.this, R.style.BottomSheetDialog);
    View commentView = LayoutInflater.from(ReplyAllsActivity.this).inflate(R.layout.comment_dialog_layout, null);
    final EditText mEtComment = (EditText) commentView.findViewById(R.id.dialog_comment_et);
    final TextView mBt = (TextView) commentView.findViewById(R.id.dialog_comment_bt);
    final TextView mWdNumber = (TextView) commentView.findViewById(R.id.text_Word_number);
    dialog.setContentView(commentView);
    if (!TextUtils.isEmpty(contents)){
        String content = contents;
        mEtComment.setText(content);
        if (!TextUtils.isEmpty(content) && content.length()>0) {
            mBt.setTextColor(Color.parseColor("#FF0084FF"));
        } else {
            mBt.setTextColor(Color.parseColor("#FFB9DDFF"));
        }
        mWdNumber.setText(content.length()+"/800字数");
       mEtComment.setSelection(content.length());
    }
    final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
    commentView.measure(0, 0);
    mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());
    mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    });

        mEtComment.setHint("评论里可能有干货~");
        // Toggles the soft keyboard and focuses the input so the user can type straight away.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mEtComment.requestFocus();
        // The hint names the target: "回复 @name :" uses the comment author at position 0, and
        // otherwise the author of OpenList[pos-1].
        if (groupPositions==0)
        {
            mEtComment.setHint("回复 @" + listBeans.get(groupPositions).getFromUserName() + " :");
        }else
            {
                mEtComment.setHint("回复 @" + OpenList.get(groupPositions - 1).getFromUserName() + " :");
            }

    // If the keyboard is judged to be open, the text is cleared and the generic hint comes back.
    // Because the send handler reads the hint, this turns the send into a top-level comment.
    if (isSoftShowin()) {
        mEtComment.setText("");
        mEtComment.setHint("评论里可能有干货~");
    }

    mBt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                String review = mEtComment.getText().toString();

                if (!TextUtils.isEmpty(review)) {
                    // After a send the mode goes back to top-level comment, so the bottom-bar
                    // buttons open the comment dialog next.
                    contents = "";
                    is_commtn_reply = true;
                    // The target is chosen from the hint and the position. The generic hint or
                    // position 0 posts a COMMENT on the parent; any other position posts a REPLY
                    // to OpenList[pos-1]'s id.
                    if (mEtComment.getHint().toString().equals("评论里可能有干货~")) {
                        commentPresenter.starts(listBeans.get(0).getId() + "", review, listBeans.get(0).getId()+ "", "COMMENT");

                    } else if (groupPositions==0) {
                        commentPresenter.starts(listBeans.get(0).getId() + "", review, listBeans.get(0).getId()+ "" , "COMMENT");

                    } else {
                        commentPresenter.starts(listBeans.get(0).getId() + "", review, OpenList.get(groupPositions-1).getId()+"" , "REPLY");
                    }
                    mEtComment.setText("");
                    mEtComment.setHint("说出你的看法，让TA看到");
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    dialog.dismiss();
                } else {
                    ToastUtils.show(ReplyAllsActivity.this, "评论不能为空");
                }
            } else {
                changeComment();
            }

        }
    });
    mEtComment.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!TextUtils.isEmpty(charSequence) && charSequence.length()>0) {
                mBt.setTextColor(Color.parseColor("#FF0084FF"));
            } else {
                mBt.setTextColor(Color.parseColor("#FFB9DDFF"));
            }
            mWdNumber.setText(charSequence.length()+"/800字数");
            contents = "" + charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    });

    dialog.show();
    }
    /**
     * Compares the decor view's height with the bottom of the visible frame, using integer
     * arithmetic. For example, a height of 1920 gives a threshold of 1280, so a visible bottom of
     * 1100 counts as the keyboard being shown.
     */
    private boolean isSoftShowin() {
        //获取当前屏幕的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //窗口可见区域
        Rect rect = new Rect();
        //获取屏幕的可用高度
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //如果可见区域底部低于总高度的三分之二，则说明弹出了软键盘
        return screenHeight * 2 / 3 > rect.bottom;
    }
    /**
     * Shows a centered prompt to bind a phone number, over the mBeijing backdrop. The backdrop
     * fades in when the prompt is shown and is hidden on dismiss, cancel or replace.
     */
    public void changeComment() {
        View contentView = LayoutInflater.from(ReplyAllsActivity.this).inflate(R.layout.pop_change_comment, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView replace = (TextView) contentView.findViewById(R.id.replace);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This call replaces the soft input mode set on the line above.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //设置背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable, together with the non-null background set next, let a
        // touch outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        // This animation style replaces the one set earlier.
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBeijing.setVisibility(View.GONE);
            }
        });
        // setFocusable(true) above means this branch runs every time the prompt opens.
        if (popupWindow.isFocusable()) {
            mBeijing.setVisibility(View.VISIBLE);
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            //设置动画时间
            alpha.setDuration(500);
            //表示动画结束的时候是否保持动画最后一帧的状态，这里是设置透明度的，设为true表示不消失
            alpha.setFillAfter(false);
            mBeijing.startAnimation(alpha);
        }
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);// 设置popupWindow显示的位置
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mBeijing.setVisibility(View.GONE);
            }
        });
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBeijing.setVisibility(View.GONE);
                // Opens the phone-binding screen. When the user returns, onResume re-reads the
                // phone number, so the next send can go through.
                startActivity(new Intent(ReplyAllsActivity.this, BindCellPhoneActivity.class));
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Estimates the list's scroll offset as position times the height of that item, minus the
     * item's top, assuming all rows are the same height. For example, position 3, height 200 and
     * top -50 give 650. The row at position must be laid out, or findViewByPosition gives no view.
     */
    public int getScollYDistance(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) item_reply_recycs.getLayoutManager();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    protected void loadData() {
        // Requests the first page of replies by parent id, with an empty cursor, page 1 and size
        // 10. It runs on refresh and after a successful post.
        commentPresenter.replyAallStart(listBeans.get(0).getId() + "", "",pageNum+"",pageSize+"","");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhuo:
                finish();
                break;
            case R.id.comment_pl_text:
                // Reopens the reply dialog only when the last dialog was a reply and a draft is
                // still pending; otherwise it opens the top-level comment dialog.
                if (is_commtn_reply) {
                    showCommentDialog();

                } else if (!TextUtils.isEmpty(contents)) {
                    showGroupReplyDialog(groupPositions);
                } else {
                    showCommentDialog();
                }
                break;

            case R.id.comment_fasong:
                // Follows the same rule as the comment text button above.
                if (is_commtn_reply) {
                    showCommentDialog();

                } else if (!TextUtils.isEmpty(contents)) {
                    showGroupReplyDialog(groupPositions);
                } else {
                    showCommentDialog();
                }
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone number is read again on every resume, so binding a phone on another screen
        // takes effect when the user comes back.
        phoneNumber=SspPrefUtils.getString("phoneNumber","");

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (commentPresenter instanceof Contract.BasePresenter) {
            this.commentPresenter = (ReplyAllPresenter)presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // For a reply page, isLastPage is updated and OpenList is cleared only when isClear asks
        // for it. The new replies are appended, the title shows the total, and mTotal is parsed
        // from the total's string form.
        if (data instanceof OpenReplyAllBean) {
            OpenReplyAllBean openReplyAllBean=(OpenReplyAllBean)data;
            isLastPage = openReplyAllBean.getData().getLastPage();
            if (isClear) {
                OpenList.clear();
                isClear = false;
            }
            OpenList.addAll(openReplyAllBean.getData().getList());
            mTitle.setText("全部回复 " + openReplyAllBean.getData().getTotal());
            mTotal = Integer.parseInt(openReplyAllBean.getData().getTotal() + "");
            commentReplyAdapter.notifyDataSetChanged();

        }
        if (data instanceof CommentCGBean) {
            CommentCGBean commentCGBean=(CommentCGBean)data;
            // On a successful post the replies are cleared before the first-page reload. This
            // matters because isClear may already be false, and then the reload would append to
            // the old rows.
            if(commentCGBean.getCode()==200){
                OpenList.clear();
                loadData();
                ToastUtils.showPingLunSuccess(ReplyAllsActivity.this, Toast.LENGTH_SHORT);

            }else{
                ToastUtils.showCollectionSuccess(ReplyAllsActivity.this,commentCGBean.getMsg(), Toast.LENGTH_SHORT);

            }

        }
        if (data instanceof GiveThumbsUpBean) {
            GiveThumbsUpBean giveThumbsUpBean=(GiveThumbsUpBean)data;
            // Re-enables liking, then writes the returned status and count onto the row at
            // mFabulousPosition, using the same position-0 and pos-1 mapping as the request.
            isFabulous = true;
            if (mFabulousPosition==0){
                listBeans.get(mFabulousPosition).setBrowserPraise(giveThumbsUpBean.getData().getStatus());
                listBeans.get(mFabulousPosition).setPraiseNum(giveThumbsUpBean.getData().getPraiseNum());
            }else {
                OpenList.get(mFabulousPosition-1).setBrowserPraise(giveThumbsUpBean.getData().getStatus());
                OpenList.get(mFabulousPosition-1).setPraiseNum(giveThumbsUpBean.getData().getPraiseNum());
            }


            commentReplyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object data) {
        SspLogUtils.e("\u9955\u992e","网络请求失败:"+data.toString());
        // A failed request also re-enables liking, so a failed like does not leave the like action
        // blocked.
        isFabulous = true;
    }

    @Override
    public void onComplete() {
        // Only logs; each result's state is handled in onDataSucess or onDataFaile.
        SspLogUtils.e("\u9955\u992e","网络请求成功");
    }
}
