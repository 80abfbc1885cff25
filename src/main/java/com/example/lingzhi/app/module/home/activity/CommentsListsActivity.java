/*
 * Shows a course's comments as a paged list with pull-to-refresh and load-more, and lets the user
 * post, praise and delete comments. Every request goes through CommentPresenter, and replies come
 * back in onDataSucess, which acts on the type of the response. A CommentBean page is appended to
 * mCommentList. A CommentCGBean reply to a post reloads the list from the first page. A
 * GiveThumbsUpBean updates the item whose index was recorded when the praise request was sent.
 * mCommentList is the adapter's own backing list, and lastId, mLoadState and isLastPage carry the
 * paging state between the refresh, load-more and response handlers.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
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
import com.example.lingzhi.app.module.home.adapter.CommentsAdapter;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentNumBean;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.popup.CommentDeleteSetPop;
import com.example.lingzhi.app.module.home.presenter.CommentPresenter;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view: onDataSucess, onDataFaile and onComplete receive the results of
 * the requests started here.
 */
public class CommentsListsActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {


    private RecyclerView mItemComentRecyc;
    /**
     * Passed to CommentsAdapter in initView, so it is changed in place (clear, addAll, remove) and
     * then the adapter is notified; assigning a new list would cut the adapter off from it.
     */
    private ArrayList<CommentBean.DataBean.ListBean> mCommentList = new ArrayList<>();
    private ArrayList<CommentBean.DataBean.ListBean> mCommentLists = new ArrayList<>();
    private ImageView mIsplaye;
    private TextView mTitle;
    private ImageView mFanhuo;
    private TextView mPullText;
    private SmartRefreshLayout mRefreshLayout;
    private CommentsAdapter commentsAdapter;
    /**
     * Starts true and is overwritten by every CommentBean page. While it is true, load-more only
     * ends the footer animation and sends no request.
     */
    private Boolean isLastPage = true;
    private RelativeLayout mRele;
    /**
     * The course id from the "id" intent extra. It is sent with type "COURSE" on both list and
     * post requests.
     */
    private String id;
    private InputMethodManager inputMethodManager;
    private TextView mCommentFasong;
    private RelativeLayout mPlayeRelatice;
    private ImageView mKongXiaoxi;
    /**
     * Allows only one praise request at a time. Taps are ignored until a GiveThumbsUpBean response
     * or a failed request sets it back to true.
     */
    private Boolean isFabulous = true;
    /**
     * The most recent list response; the delete confirmation reads its comment count for the
     * title.
     */
    private CommentBean commentBean;
    /**
     * The index picked for deletion. It is set when the delete popup opens and read in the popup's
     * confirm listener.
     */
    private int mGroupLongDelete = 0;
    /**
     * True while the pending page is a load-more. onDataSucess then skips the jump to the top.
     * Refresh and a successful post set it back to false.
     */
    private Boolean mLoadState = false;
    private Boolean mIsClear = false;
    private BottomSheetDialog dialog;
    private RelativeLayout mBeijing;
    /**
     * The paging cursor. It is empty for the first page, otherwise it holds the id of the last
     * loaded comment.
     */
    private String lastId = "";
    private CommentDeleteSetPop commentDeleteSetPop;
    private CommentPresenter commentPresenter;
    /**
     * The index that the praise response is written back to. It is recorded when the request is sent.
     */
    private int mFabulousPosition = 0;
    /**
     * The unsent draft, kept between openings of the comment dialog and cleared when a
     * comment is sent or its text is deleted.
     */
    private String contents = "";

    @Override
    protected void initView() {
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        commentPresenter = new CommentPresenter(this);
        mIsplaye = (ImageView) findViewById(R.id.isplaye);
        mTitle = (TextView) findViewById(R.id.title);
        mFanhuo = (ImageView) findViewById(R.id.fanhuo);
        mPullText = (TextView) findViewById(R.id.pull_text);
        mItemComentRecyc = (RecyclerView) findViewById(R.id.item_coment_recyc);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mKongXiaoxi = (ImageView) findViewById(R.id.kong_xiaoxi);
        mCommentFasong = (TextView) findViewById(R.id.comment_fasong);
        mPlayeRelatice = (RelativeLayout) findViewById(R.id.playe_relatice);
        mBeijing = (RelativeLayout) findViewById(R.id.beijing);
        mRele = (RelativeLayout) findViewById(R.id.rele);
        TextView mCommentPlText = (TextView) findViewById(R.id.comment_pl_text);
        commentDeleteSetPop = CommentDeleteSetPop.create(this);
        // The adapter shares mCommentList itself, so every later change to that list shows up
        // after a notify call.
        commentsAdapter = new CommentsAdapter(mCommentList, this);
        mItemComentRecyc.setAdapter(commentsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mItemComentRecyc.setLayoutManager(linearLayoutManager);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        mRele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // Picks the animated or still player icon from MyApplication.mIsPlayes once, when the view
        // is built.
        if (MyApplication.mIsPlayes) {
            Glide.with(this).load(R.mipmap.gif2s).into(mIsplaye);
        } else {
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mIsplaye);

        }
        mIsplaye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player opens only when an ALBUMID preference is stored; otherwise a toast
                // asks the user to pick a course.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID", ""))) {
                    startActivity(new Intent(CommentsListsActivity.this, MusicPlayNewEditionActivity.class));
                } else {
                    ToastUtils.show(CommentsListsActivity.this, "请选择课程进行播放");
                }

            }
        });
        //可以刷新
        mRefreshLayout.setEnableRefresh(true);
        //可以加载更多
        mRefreshLayout.setEnableLoadMore(true);
        //刷新监听事件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the cursor, the load-more flag and the list before requesting, so the
                // first page replaces the old rows instead of being appended to them.
                // finishRefresh(2000) ends the animation after a fixed delay, whether or not the
                // response has arrived.
                lastId = "";
                mLoadState = false;
                mCommentList.clear();
                commentsAdapter.notifyDataSetChanged();
                loadData();
                mRefreshLayout.finishRefresh(2000);
            }
        });
        // The first view in the refresh layout carrying the classic title id; the state listener
        // below changes its text.
        TextView tv = (TextView) mRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                switch (newState) {
                    case ReleaseToLoad:
                        tv.setText("release");
                        break;
                    case Loading:
                    case LoadReleased:
                        tv.setText("正在加载");
                        break;
                    case Refreshing:
                        tv.setText("refreshing");
                        break;
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // On the last page, the footer just finishes. Otherwise the last item's id becomes
                // the cursor: with the last row's id 57, the request is sent with "57".
                if (isLastPage) {
                    mRefreshLayout.finishLoadMore(1000);
                } else {
                    lastId = mCommentList.get(mCommentList.size() - 1).getId() + "";
                    mLoadState = true;
                    // The same cursor value is passed straight to the five-argument list request.
                    commentPresenter.start(mCommentList.get(mCommentList.size() - 1).getId() + "", "", "", id, "COURSE");
                    mRefreshLayout.finishLoadMore(2000);
                }
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
                // Once the last page has been reached, every finished footer shows the end-of-list
                // text.
                if (isLastPage) {
                    tv.setText("我也是有底线的！");
                }
            }
        });


        commentsAdapter.setGetFabulousChilk(new CommentsAdapter.getFabulousChilk() {

            @Override
            public void setGroupFabulousChilk(int position, CommentBean.DataBean.ListBean listBean) {
                // Only one praise request runs at a time. A comment already praised ("Y") gets a
                // request with "N" to undo it; any other value, including empty, sends "Y".
                if (isFabulous) {
                    mFabulousPosition = position;
                    isFabulous = false;
                    if (!TextUtils.isEmpty(listBean.getBrowserPraise()) && listBean.getBrowserPraise().equals("Y")) {
                        commentPresenter.fabulousStart(listBean.getId() + "", "N", "COMMENT");
                    } else {
                        commentPresenter.fabulousStart(listBean.getId() + "", "Y", "COMMENT");
                    }
                }


            }

        });
        commentsAdapter.setGetItemChilk(new CommentsAdapter.getItemChilk() {
            @Override
            public void onGroupClick(int position, CommentBean.DataBean.ListBean listBean) {
                Intent intent = new Intent(CommentsListsActivity.this, ReplyAllsActivity.class);
                intent.putExtra("listBean", listBean);
                startActivity(intent);
            }

        });
        // Read once, when initView runs. The delete popup opens only for comments whose fromUserId
        // equals this value, and never when it is empty.
        String SSPUID = SspPrefUtils.getString("SSPUID", "");

        commentsAdapter.setGetDeleteItem(new CommentsAdapter.getDeleteItem() {
            @Override
            public void setGroupDeleteItem(View view, int position, CommentBean.DataBean.ListBean listBean) {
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
                // The title uses the count from the most recent list response. The id is read
                // before the local removal, because remove shifts the later indexes; the row is
                // dropped without waiting for the delete response.
                mTitle.setText("随笔" + commentBean.getData().getTopicCommentNum());
                commentPresenter.removeCommentStart(mCommentList.get(mGroupLongDelete).getId() + "");
                mCommentList.remove(mGroupLongDelete);
                commentsAdapter.notifyDataSetChanged();
            }
        });

        commentsAdapter.setGetReplyAllchilk(new CommentsAdapter.getReplyAllchilk() {
            @Override
            public void setReplyAllChilk(int position, CommentBean.DataBean.ListBean listBean) {
                Intent intent = new Intent(CommentsListsActivity.this, ReplyAllsActivity.class);
                intent.putExtra("listBean", listBean);
                startActivity(intent);
            }
        });

        mCommentPlText.setOnClickListener(this);
        mFanhuo.setOnClickListener(this);
        mCommentFasong.setOnClickListener(this);
    }

    private String phoneNumber;

    /***
     * 评论
     */
    private void showCommentDialog() {
        // A new dialog is built each time it opens, and the saved draft in contents is put back
        // into it.
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);

        final TextView bt_comment = (TextView) commentView.findViewById(R.id.dialog_comment_bt);
        final TextView text_Word_number = (TextView) commentView.findViewById(R.id.text_Word_number);
        dialog.setContentView(commentView);
        // Restoring a draft turns the send button to its active colour, sets the counter (a
        // 12-character draft shows "12/800字数") and puts the cursor at the end of the text.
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
        // The behavior is taken from the content view's parent, which exists only after
        // setContentView. measure(0, 0) measures without limits, so the peek height is the
        // layout's natural height.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) commentView.getParent());
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Every drag is forced back to the collapsed state, which holds the sheet at its
                // peek height.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        commentText.setHint("记录你的听课心得");
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs a bound phone number; without one, changeComment offers binding.
                // onResume reads phoneNumber again, so it is current after returning from the
                // binding screen.
                if (!TextUtils.isEmpty(phoneNumber)) {

                    final String comment = commentText.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        contents = "";
                        // Unlike the five-argument list request, this three-argument call carries
                        // the comment text for the course.
                        commentPresenter.start(comment, id, "COURSE");
                        // Clearing the field fires the watcher, which empties contents as well.
                        commentText.setText("");
                        commentText.setHint("记录你的听课心得");
                        dialog.dismiss();
                        //隐藏软键盘
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {
                        ToastUtils.show(CommentsListsActivity.this, "评论不能为空");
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
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
                } else {
                    bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
                }
                // The counter follows the current length; 35 characters show "35/800字数".
                text_Word_number.setText(s.length() + "/800字数");
                // Every change is saved, so deleting all the text also empties the draft.
                if (!TextUtils.isEmpty(s)) {
                    contents = s + "";
                } else {
                    contents = "";
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }

    /**
     * Shows a centred popup asking the user to bind a phone number, with the mBeijing overlay
     * behind it. Replace opens BindCellPhoneActivity and cancel just closes the popup; both hide
     * the overlay.
     */
    public void changeComment() {
        View contentView = LayoutInflater.from(CommentsListsActivity.this).inflate(R.layout.pop_change_comment, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView cancelText = (TextView) contentView.findViewById(R.id.cancel);
        TextView replaceText = (TextView) contentView.findViewById(R.id.replace);
        // The second setSoftInputMode call (ADJUST_RESIZE) replaces this one.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // A background together with outside touch lets a tap outside the popup dismiss it. The
        // later call with a null bitmap is the background that stays in effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // This replaces the animation style set earlier, so pop_animation is the one used.
        popupWindow.setAnimationStyle(R.style.pop_animation);

        // Hides the overlay however the popup is closed, including by an outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBeijing.setVisibility(View.GONE);
            }
        });
        // setFocusable(true) was called just above, so the overlay always fades in over 500 ms
        // here.
        if (popupWindow.isFocusable()) {
            mBeijing.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(false);
            mBeijing.startAnimation(alphaAnimation);
        }
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mBeijing.setVisibility(View.GONE);
            }
        });
        replaceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBeijing.setVisibility(View.GONE);
                startActivity(new Intent(CommentsListsActivity.this, BindCellPhoneActivity.class));
                popupWindow.dismiss();
            }
        });

    }


    @Override
    protected void loadData() {
        // Requests the page after lastId; an empty lastId asks for the first page. Refresh and a
        // successful post call this after resetting the state.
        commentPresenter.start(lastId, "", "", id, "COURSE");
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_comments_lists;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhuo:
                finish();
                break;
            case R.id.comment_pl_text:
                showCommentDialog();
                break;
            case R.id.comment_fasong:
                showCommentDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a number bound on another screen is picked up.
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
    }

    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        // The new presenter is cast to CommentPresenter.
        if (commentPresenter instanceof Contract.BasePresenter) {
            commentPresenter = (CommentPresenter) basePresenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        // The response type decides what happens. The three checks are separate ifs, and each
        // handles one bean type.
        if (o instanceof CommentBean) {
            commentBean = (CommentBean) o;
            isLastPage = commentBean.getData().getLastPage();

            // Appends the page. Refresh and post-success have already cleared the list, so a first
            // page replaces the old rows rather than adding to them.
            mCommentList.addAll(commentBean.getData().getList());

            mTitle.setText("随笔" + commentBean.getData().getTopicCommentNum());
            // Sends the comment count as a string on the EventBus, for any subscriber to
            // CommentNumBean.
            EventBus.getDefault().post(new CommentNumBean(commentBean.getData().getTopicCommentNum() + ""));
            // The empty-state image shows only when the server's total is 0.
            if (commentBean.getData().getTotal() == 0) {
                mKongXiaoxi.setVisibility(View.VISIBLE);
            } else {
                mKongXiaoxi.setVisibility(View.GONE);
            }
            // The Handler belongs to the main thread's looper. The refresh runs on a later loop
            // pass, and it jumps to the top only when scrolling is idle (state 0) and the page
            // was not a load-more.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mItemComentRecyc.getScrollState() == 0 && !mLoadState) {
                        mItemComentRecyc.scrollToPosition(0);
                    }
                    commentsAdapter.notifyDataSetChanged();
                }
            });

        }
        if (o instanceof CommentCGBean) {
            CommentCGBean commentCGBean = (CommentCGBean) o;
            // On code 200, the list reloads from the first page with the same reset as a refresh,
            // so the new comment appears. Other codes show the server's message.
            if (commentCGBean.getCode() == 200) {
                lastId = "";
                mLoadState = false;
                mCommentList.clear();
                commentsAdapter.notifyDataSetChanged();
                loadData();
                ToastUtils.showPingLunSuccess(this, Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showCollectionSuccess(this, commentCGBean.getMsg(), Toast.LENGTH_SHORT);
            }
        }
        if (o instanceof GiveThumbsUpBean) {
            GiveThumbsUpBean giveThumbsUpBean = (GiveThumbsUpBean) o;
            // Reopens the praise gate when a response arrives.
            isFabulous = true;
            // The index was recorded when the request was sent, and the list can shrink before the
            // response arrives (refresh, delete). The bounds check skips the write in that case.
            if (mFabulousPosition < mCommentList.size()) {
                mCommentList.get(mFabulousPosition).setBrowserPraise(giveThumbsUpBean.getData().getStatus());
                mCommentList.get(mFabulousPosition).setPraiseNum(giveThumbsUpBean.getData().getPraiseNum());
                commentsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {
        SspLogUtils.e("饕餮", "网络请求失败:" + o.toString());
        // Any failed request reopens the praise gate, so a failed praise does not block later
        // taps.
        isFabulous = true;

    }

    @Override
    public void onComplete() {
        // Only logs; no state changes on completion.
        SspLogUtils.e("饕餮", "网络请求成功");

    }
}
