/*
 * Shows the comments of one course in a refreshable list and lets the user post, like and delete
 * comments. Every request goes through CommentPresenter, and every reply comes back through
 * onDataSucess, which branches on the type of bean it receives. The first load is anchored at the
 * comment id passed in the intent. Pull-down and pull-up anchor at the first and last loaded ids,
 * and lastId decides whether a page is put at the front or the end of mCommentList. Posting needs
 * a stored phone number, which onResume refreshes; without one a popup sends the user to
 * BindCellPhoneActivity. Likes run one at a time through a flag that the like result or any
 * failure releases.
 */
package com.example.lingzhi.app.module.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.ReplyAllsActivity;
import com.example.lingzhi.app.module.home.adapter.CommentsAdapter;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentNumBean;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.popup.CommentDeleteSetPop;
import com.example.lingzhi.app.module.home.presenter.CommentPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * As a Contract.BaseView it gets presenter replies in onDataSucess, onDataFaile and onComplete,
 * all of which change the state held in the fields below.
 */
public class SystemCommentsListsActivity extends BaseActivity implements Contract.BaseView ,View.OnClickListener {

    /**
     * Replaced by the "CourseId" extra in initView. It is sent with every list request and is the
     * target of new comments.
     */
    private String id = "";
    /**
     * Comment id from the "TypeId" extra. It anchors the first "CURRENT" load and is looked up in
     * the list once to position the view.
     */
    private String mTypeId = "";
    private TextView mTitle;
    private RecyclerView mItemComentRecyc;
    private ImageView mKongXiaoxi;
    private ImageView mFanhuo;
    private RelativeLayout mPlayeRelatice;
    private ImageView mIsplaye;
    private RelativeLayout mBeijing;
    private TextView mPullText;
    private Boolean isLastPage = false;
    private CommentPresenter commentPresenter;
    private CommentsAdapter commentsAdapter;
    /**
     * The list given to the adapter. Every change to it here is followed by notifyDataSetChanged.
     */
    private ArrayList<CommentBean.DataBean.ListBean> mCommentList = new ArrayList<>();
    private ArrayList<CommentBean.DataBean.ListBean> mCommentLists = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Latest CommentBean result; the delete callback reads its comment count for the title.
     */
    private CommentBean commentBean;
    private TextView mCommentFasong;
    /**
     * Draft text kept across dialogs, since each call to showCommentDialog builds a new dialog.
     */
    private String contents = "";
    private BottomSheetDialog dialog;
    private InputMethodManager inputMethodManager;
    private CommentDeleteSetPop commentDeleteSetPop;
    private RelativeLayout mRele;
    /**
     * Empty means the next CommentBean page goes to the front of the list. Load more sets it to
     * the last item's id and refresh clears it.
     */
    private String lastId = "";
    private Boolean isFabulous = true;
    /**
     * Index of the comment picked for deletion. It is set when the popup opens and read when the
     * delete is confirmed.
     */
    private int mGroupLongDelete = 0;
    /**
     * Reloaded from preferences in each onResume, so a number bound on another screen is seen
     * before the next send.
     */
    private String phoneNumber;
    /**
     * Index that the next like result is written to.
     */
    private int mFabulousPosition = 0;
    /**
     * True until the first non-empty CommentBean result; the scroll-to-anchor step runs only while
     * it is true.
     */
    private Boolean mLoadState = true;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_comments_lists;
    }

    @Override
    protected void initView() {
        // Created before any listener below, because each of them calls it.
        commentPresenter = new CommentPresenter(this);
        mIsplaye = findViewById(R.id.isplaye);
        mTitle = findViewById(R.id.title);
        mFanhuo = findViewById(R.id.fanhuo);
        mPullText = findViewById(R.id.pull_text);
        mItemComentRecyc = findViewById(R.id.item_coment_recyc);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mKongXiaoxi = findViewById(R.id.kong_xiaoxi);
        mCommentFasong = findViewById(R.id.comment_fasong);
        mPlayeRelatice = findViewById(R.id.playe_relatice);
        mBeijing = findViewById(R.id.beijing);
        mRele = findViewById(R.id.rele);
        TextView comment_pl_text = findViewById(R.id.comment_pl_text);
        // One delete popup is built here and reused for every long press.
        commentDeleteSetPop = CommentDeleteSetPop.create(SystemCommentsListsActivity.this);

        commentsAdapter = new CommentsAdapter(mCommentList, this);
        mItemComentRecyc.setAdapter(commentsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mItemComentRecyc.setLayoutManager(linearLayoutManager);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("CourseId");
            mTypeId = intent.getStringExtra("TypeId");
        }
        //软键盘的管理类
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //点击空白处键盘消失
        mRele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // The image is chosen once, when the views are built, from MyApplication.mIsPlayes.
        if (MyApplication.mIsPlayes) {
            Glide.with(this).load(R.mipmap.gif2s).into(mIsplaye);
        } else {
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mIsplaye);
        }
        mIsplaye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player screen opens only when an album id is stored under "ALBUMID";
                // otherwise a toast asks the user to pick a course.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID", ""))) {
                    SystemCommentsListsActivity.this.startActivity(new Intent(SystemCommentsListsActivity.this, MusicPlayNewEditionActivity.class));
                    SystemCommentsListsActivity.this.overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
                } else {
                    ToastUtils.show(SystemCommentsListsActivity.this, "请选择课程进行播放");
                }
            }
        });

        //下拉刷新上拉加载更多
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing lastId makes the refresh result go to the front. The anchor is the
                // newest loaded id with direction "DOWN".
                lastId = "";
                if (!mCommentList.isEmpty()) {
                    commentPresenter.systemCommentStart(mCommentList.get(0).getId() + "", "DOWN", id);
                }
                // The indicator closes after 2000 ms whatever happens to the request, and also
                // when nothing was sent because the list was empty.
                mRefreshLayout.finishRefresh(2000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!mCommentList.isEmpty()) {
                    // Setting lastId makes the "UP" result be appended after the current last
                    // item.
                    lastId = mCommentList.get(mCommentList.size() - 1).getId() + "";
                    commentPresenter.systemCommentStart(mCommentList.get(mCommentList.size() - 1).getId() + "", "UP", id);
                }
                mRefreshLayout.finishLoadMore(2000);
            }
        });

        //点赞
        commentsAdapter.setGetFabulousChilk(new CommentsAdapter.getFabulousChilk() {
            @Override
            public void setGroupFabulousChilk(int position, CommentBean.DataBean.ListBean listBean) {
                // Only one like request is in flight at a time. The flag is set back to true only
                // when a GiveThumbsUpBean arrives or a request fails, so taps in between are
                // ignored.
                if (isFabulous) {
                    isFabulous = false;
                    mFabulousPosition = position;
                    // Sends the opposite of the current state. A comment with browserPraise "Y"
                    // sends "N"; null, empty or any other value sends "Y".
                    if (!TextUtils.isEmpty(listBean.getBrowserPraise()) && listBean.getBrowserPraise().equals("Y")) {
                        commentPresenter.fabulousStarts(listBean.getId() + "", "N", "COMMENT");
                    } else {
                        commentPresenter.fabulousStarts(listBean.getId() + "", "Y", "COMMENT");
                    }
                }

            }
        });

        //评论详情
        commentsAdapter.setGetItemChilk(new CommentsAdapter.getItemChilk() {
            @Override
            public void onGroupClick(int position, CommentBean.DataBean.ListBean listBean) {
                Intent intent = new Intent(SystemCommentsListsActivity.this, ReplyAllsActivity.class);
                intent.putExtra("listBean", listBean);
                startActivity(intent);
            }
        });
        // The user id is read once here, so every later long press compares against this value.
        final String SSPUID = SspPrefUtils.getString("SSPUID", "");
        commentsAdapter.setGetDeleteItem(new CommentsAdapter.getDeleteItem() {
            @Override
            public void setGroupDeleteItem(View view, int position, CommentBean.DataBean.ListBean listBean) {
                // The delete popup opens only for comments whose author id equals the stored user
                // id; with no stored id it never opens.
                if (!TextUtils.isEmpty(SSPUID)) {
                    if (listBean.getFromUserId().equals(SSPUID)) {
                        mGroupLongDelete = position;
                        commentDeleteSetPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                }
            }

        });
        commentDeleteSetPop.setOnDelListener(new CommentDeleteSetPop.gerenOk() {
            @Override
            public void xiangcee() {
                // commentBean is non-null here, since the list can only hold items after a
                // CommentBean result.
                mTitle.setText("随笔" + commentBean.getData().getTopicCommentNum());
                // The id is read before the removal, because removing the item shifts every later
                // index. The local list changes at once, without waiting for the server's reply.
                commentPresenter.removeCommentStart(mCommentList.get(mGroupLongDelete).getId() + "");
                mCommentList.remove(mGroupLongDelete);
                commentsAdapter.notifyDataSetChanged();
            }
        });

        // "Reply all" opens the same detail screen as tapping the comment, with the same extra.
        commentsAdapter.setGetReplyAllchilk(new CommentsAdapter.getReplyAllchilk() {
            @Override
            public void setReplyAllChilk(int position, CommentBean.DataBean.ListBean listBean) {
                Intent intent = new Intent(SystemCommentsListsActivity.this, ReplyAllsActivity.class);
                intent.putExtra("listBean", listBean);
                startActivity(intent);
            }
        });

        comment_pl_text.setOnClickListener(this);
        mFanhuo.setOnClickListener(this);
        mCommentFasong.setOnClickListener(this);

    }


    /**
     * Builds a new bottom sheet on each call, fills it from the saved draft and posts the text
     * through the presenter with type "COURSE".
     */
    private void showCommentDialog() {

        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        final View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        final TextView text_Word_number = commentView.findViewById(R.id.text_Word_number);
        dialog.setContentView(commentView);
        commentText.setHint("记录你的听课心得");
        // Restores the draft, sets the counter (a 12-character draft shows "12/800字数") and puts
        // the cursor at the end.
        if (!TextUtils.isEmpty(contents)) {
            commentText.setText(contents);
            if (!TextUtils.isEmpty(contents) && contents.length() > 0) {
                bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
            } else {
                bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
            }
            text_Word_number.setText(contents.length() + "/800字数");
            commentText.setSelection(contents.length());
        }

        // The sheet's container is the parent of commentView, which exists only after
        // setContentView above.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) commentView.getParent());
        // measure(0, 0) uses UNSPECIFIED for both sides, so the peek height is the content's
        // natural height.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any drag is turned back into the collapsed state, so the sheet stays at its peek
                // height.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored phone number the text is not sent; changeComment asks the user to
                // bind a phone instead.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String comment = commentText.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        commentPresenter.start(comment, id, "COURSE");
                        // setText("") fires the watcher below, which also empties contents, so a
                        // sent comment is not restored as a draft.
                        commentText.setText("");
                        commentText.setHint("记录你的听课心得");
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        dialog.dismiss();
                    } else {
                        ToastUtils.show(SystemCommentsListsActivity.this, "评论不能为空");
                    }
                } else {
                    changeComment();
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's color follows whether the box has text; the counter shows the
                // length out of 800.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
                } else {
                    bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
                }
                text_Word_number.setText(s.length() + "/800字数");
                // contents follows the text, so deleting all of it also clears the draft.
                contents = s + "";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }

    /**
     * Shows a centered popup over a fading backdrop. Cancel closes it, and the other button opens
     * BindCellPhoneActivity.
     */
    public void changeComment() {
        @SuppressLint("InflateParams") View popPayGoods = LayoutInflater.from(this).inflate(R.layout.pop_change_comment, null);

        final PopupWindow popupWindow;
        popupWindow = new PopupWindow(popPayGoods, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView cancel = popPayGoods.findViewById(R.id.cancel);
        TextView replace = popPayGoods.findViewById(R.id.replace);
        //解决软件盘遮住popupWindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // 设置动画
        popupWindow.setAnimationStyle(R.style.pop_animation);
        // The backdrop is hidden on every dismissal, including outside touches, not only by the
        // two buttons.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBeijing.setVisibility(View.GONE);
            }
        });
        // 显示半透明背景并淡入
        if (popupWindow.isFocusable()) {
            mBeijing.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(false);
            mBeijing.startAnimation(alphaAnimation);
        }
        // 第一个参数是要添加弹框的父控件
        popupWindow.showAtLocation(popPayGoods, Gravity.CENTER, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mBeijing.setVisibility(View.GONE);
            }
        });

        // The backdrop is hidden before the binding screen starts; the popup is dismissed after.
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBeijing.setVisibility(View.GONE);
                startActivity(new Intent(SystemCommentsListsActivity.this, BindCellPhoneActivity.class));
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Asks for the page around mTypeId with direction "CURRENT". It also runs after a successful
     * post, once the list has been cleared.
     */
    @Override
    protected void loadData() {
        commentPresenter.systemCommentStart(mTypeId, "CURRENT", id);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhuo:
                finish();
                break;
            // Both the send label and the comment label open the same input dialog.
            case R.id.comment_fasong:
            case R.id.comment_pl_text:
                showCommentDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so coming back from the binding screen enables sending.
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (commentPresenter instanceof Contract.BasePresenter) {
            commentPresenter = (CommentPresenter) presenter;
        }
    }

    /**
     * Three independent type checks. Each reply matches at most one of them, and other types are
     * ignored.
     */
    @Override
    public void onDataSucess(Object date) {
        if (date instanceof CommentBean) {
            commentBean = (CommentBean) date;
            isLastPage = commentBean.getData().getLastPage();
            // A null or empty page only shows a "no more content" toast; the title, the empty
            // marker and the list stay as they were.
            if (commentBean.getData().getList() != null && commentBean.getData().getList().size() > 0) {
                // Refresh pages are inserted at the front; load more and first-load pages are
                // appended. The list is cleared only after a new comment is posted.
                if (TextUtils.isEmpty(lastId)) {
                    mCommentList.addAll(0, commentBean.getData().getList());
                } else {
                    mCommentList.addAll(commentBean.getData().getList());
                }
                mTitle.setText("随笔" + commentBean.getData().getTopicCommentNum());
                // Sends the comment count as a CommentNumBean on the default EventBus.
                EventBus.getDefault().post(new CommentNumBean(commentBean.getData().getTopicCommentNum() + ""));
                // The empty marker follows the server's total, not the size of the local list.
                if (commentBean.getData().getTotal() == 0) {
                    mKongXiaoxi.setVisibility(View.VISIBLE);
                } else {
                    mKongXiaoxi.setVisibility(View.GONE);
                }
                // Runs for the first non-empty page only. It scrolls so the anchored comment sits
                // two rows below the top: index 5 scrolls to 3, and index 1 scrolls to 1. If ids
                // repeat, the last match wins.
                if (mLoadState) {
                    commentsAdapter.setState(true);

                    for (int i = 0; i < mCommentList.size(); i++) {
                        if (mTypeId.equals(mCommentList.get(i).getId() + "")) {
                            if (i > 2) {
                                mItemComentRecyc.scrollToPosition(i - 2);
                            } else {
                                mItemComentRecyc.scrollToPosition(i);
                            }
                            commentsAdapter.setmPosition(i);
                        }
                    }
                    mLoadState = false;
                }
                commentsAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(this, "底下没有更多内容了哦！");
            }
        }
        if (date instanceof CommentCGBean) {
            CommentCGBean commentCGBean = (CommentCGBean) date;
            // Code 200 means the comment was saved. The list is cleared and reloaded around
            // mTypeId, and the new page fills the empty list.
            if (commentCGBean.getCode() == 200) {
                ToastUtils.showPingLunSuccess(this, Toast.LENGTH_SHORT);
                mCommentList.clear();
                loadData();
            } else {
                // For any other code the server's message is shown and the list is left as it is.
                ToastUtils.showCollectionSuccess(this, commentCGBean.getMsg(), Toast.LENGTH_SHORT);
            }
        }

        //点赞成功
        if (date instanceof GiveThumbsUpBean) {
            // Releases the like gate and writes the server's status and count into the item that
            // was tapped.
            GiveThumbsUpBean giveThumbsUpBean = (GiveThumbsUpBean) date;
            isFabulous = true;
            mCommentList.get(mFabulousPosition).setBrowserPraise(giveThumbsUpBean.getData().getStatus());
            mCommentList.get(mFabulousPosition).setPraiseNum(giveThumbsUpBean.getData().getPraiseNum());
            commentsAdapter.notifyDataSetChanged();


        }
    }

    @Override
    public void onDataFaile(Object date) {
        // Logs the failure. It reopens the like gate for every kind of failed request, so likes
        // work again.
        SspLogUtils.e("饕餮", "网络请求失败:" + date.toString());
        isFabulous = true;

    }

    @Override
    public void onComplete() {
        // Only logs. Results are handled in onDataSucess.
        SspLogUtils.e("饕餮", "网络请求成功");

    }
}
