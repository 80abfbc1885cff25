/*
 * Shows one topic's HTML content in a WebView with a paged comment list below it, and lets the
 * user post, like, delete and open comments and share the topic. onResume asks the presenter for
 * the topic and for the first comment page. Every response comes back through onDataSucess, which
 * branches on the result type: TopicofH5Bean fills the share fields and renders the HTML,
 * CommentBean replaces or appends the list, GiveThumbsUpBean updates one row, and CommentCGBean
 * triggers a reload. The fields isClear, lastId, isLastPage and mFabulousPosition carry state from
 * the callback that starts a request to the response handler, so each must be set before the
 * matching presenter call.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapter.CommentsAdapter;
import com.example.lingzhi.app.module.home.adapter.TopDetailsCommentExpandAdapter;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentNumBean;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.baen.TopicofH5Bean;
import com.example.lingzhi.app.module.home.popup.CommentDeleteSetPop;
import com.example.lingzhi.app.module.home.presenter.TopicofDetailsPresenter;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.mybean.LearchHwJxBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.HtmlFormat;
import com.example.lingzhi.app.util.KeyBoardListenerManager;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.PhoneSystemManager;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CommentExpandableListView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view: the presenter is built with this activity, and its answers arrive
 * in onDataSucess, onDataFaile and onComplete.
 */
public class TopicofDetailsActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {

    private WebView mTopDetatilsWebview;
    private ImageView mTopDetatilsFanhui;
    private ImageView mTopDetatilsGengduo;
    private TextView mTopDetatilsYvedu, top_detatils_title, mTopDetatilsTitle,
            mTopDetatilsRenshu, mTopDetatilsFasong, mTopDetatilsTitleS, mCommentPlText, mCommentFasong;
    private RelativeLayout mBeijing;
    private EditText mTopDetatilsPl;
    private ImageView mTopDetatilsImegs;
    private RecyclerView mTopDetatilsCommentRecycer;

    private NestedScrollView mTopDetatilsScrollView;
    private SmartRefreshLayout mMusicCurriculumRefreshLayout;
    private ClassicsFooter mMusicCurriculumFooter;
    private TopicofDetailsPresenter commentPresenter;
    private CommentsAdapter commentsAdapter;
    /**
     * The same list object is handed to CommentsAdapter, so changing it and then calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private ArrayList<CommentBean.DataBean.ListBean> mCommentList = new ArrayList<>();
    private CommentBean commentBean;
    private ArrayList<CommentBean.DataBean.ListBean.ReplysBean> mReplyList = new ArrayList<>();
    private TopDetailsCommentExpandAdapter mCommentExpandAdapter;
    private CommentExpandableListView mTopDetatilsLvComment;
    private ImageView mTopDetatilsIme, mTopDetatilsCommentKong;
    private LinearLayout lin;
    private View keyboard;
    private Boolean isComment = true;
    private int mGroupPosition = 0;
    private InputMethodManager inputMethodManager;
    private String call = "";
    private MyDialog dialogs;
    /**
     * Starts as the intent extra, is replaced by the server id when a TopicofH5Bean arrives, and
     * goes into the share link and the loadData request.
     */
    private String typeId = "";
    /**
     * True only until initView first shows the loading dialog, so the dialog is created once.
     */
    private Boolean state = true;
    private String hwurl = "";//   分享的图片
    private String hwdescription = "";//    分享的描述
    private String hwname = "";//  分享的标题
    /**
     * Holds the topic's HTML content from TopicofH5Bean; topic() renders it and does nothing while
     * it is empty.
     */
    private String url = "";//  话题
    /**
     * Key for all comment requests; if the intent has no topicId, onResume copies typeId into it.
     */
    private String topicId = "";//   话题id
    private String webview = "";// 链接
    /**
     * Id of the last comment already shown, used as the paging cursor; an empty string asks for
     * the first page.
     */
    private String lastId = "";//   加载的id
    /**
     * Reread on every onResume, so binding a phone in another screen takes effect on return; when
     * it is empty, posting a comment opens the bind prompt.
     */
    private String phoneNumber;//  电话号码
    /**
     * Set from each CommentBean response; while true, load-more sends no request and onResume does
     * not reload the list.
     */
    private Boolean isLastPage = false;
    /**
     * True makes the next CommentBean response replace the list, and false makes it append. It
     * must be set before each comment request.
     */
    private Boolean isClear = true;  //  是否刷新
    /**
     * Index of the row whose like request is in flight; the GiveThumbsUpBean handler writes the
     * new state back to this row.
     */
    private int mFabulousPosition = 0; //  单条点赞记录
    /**
     * Index saved by the long-press handler and used later when the delete popup is confirmed.
     */
    private int mGroupLongDelete = 0;
    /**
     * Gate for like taps. While false, further like taps are ignored. A GiveThumbsUpBean result or
     * a failed request sets it back to true.
     */
    private Boolean isFabulouss = true;
    /**
     * Draft text of the comment sheet, kept across sheet instances so that closing the sheet
     * without sending keeps what was typed.
     */
    private String contents = "";//    dialog的内容
    private BottomSheetDialog dialog;
    private CommentDeleteSetPop commentDeleteSetPop;
    /**
     * The share popup; the click listeners built in feixiang dismiss it through this field.
     */
    private PopupWindow popupWindow;
    ClipboardManager myClipboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set here before initView runs its findViewById calls, which need the views
        // to exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicof_details);
        initView();
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_topicof_details;
    }

    @Override
    protected void initView() {
        // Kept so the send button can hide the soft keyboard after posting.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        commentPresenter = new TopicofDetailsPresenter(TopicofDetailsActivity.this);
        mTopDetatilsWebview = findViewById(R.id.top_detatils_webview);
        mTopDetatilsFanhui = findViewById(R.id.top_detatils_fanhui);
        top_detatils_title = findViewById(R.id.top_detatils_title);
        lin = findViewById(R.id.lin);
        mTopDetatilsGengduo = findViewById(R.id.top_detatils_gengduo);
        keyboard = findViewById(R.id.keyboard);
        mBeijing = findViewById(R.id.beijing);
        mTopDetatilsGengduo.setOnClickListener(this);
        Intent intent = getIntent();
        webview = intent.getStringExtra("webview");   //  话题连接
        typeId = intent.getStringExtra("typeId");   //  话题id
        hwurl = intent.getStringExtra("hwurl");   //  分享图片
        hwdescription = intent.getStringExtra("hwdescription");   //  分享的描述
        hwname = intent.getStringExtra("hwname");   //  分享的标题
        topicId = intent.getStringExtra("topicId"); //  话题id
        // The header title shows hwname, but only when a description extra is present; otherwise
        // the TopicofH5Bean response sets it later.
        if (!TextUtils.isEmpty(hwdescription)) {
            top_detatils_title.setText(hwname);
        }

        mTopDetatilsCommentRecycer = findViewById(R.id.top_detatils_comment_recycer);
        mTopDetatilsCommentKong = findViewById(R.id.top_detatils_comment_kong);
        mTopDetatilsScrollView = findViewById(R.id.top_detatils_ScrollView);
        mMusicCurriculumFooter = findViewById(R.id.music_curriculum_Footer);
        mMusicCurriculumRefreshLayout = findViewById(R.id.music_curriculum_refreshLayout);
        mCommentPlText = findViewById(R.id.comment_pl_text);
        mCommentFasong = findViewById(R.id.comment_fasong);
        // The delete popup is created once here and reused for every long press.
        commentDeleteSetPop = CommentDeleteSetPop.create(TopicofDetailsActivity.this);
        commentsAdapter = new CommentsAdapter(mCommentList, TopicofDetailsActivity.this);
        mTopDetatilsCommentRecycer.setAdapter(commentsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TopicofDetailsActivity.this);
        mTopDetatilsCommentRecycer.setLayoutManager(linearLayoutManager);

        // Pull-down refresh is off because onResume already reloads page one; only footer
        // load-more pages through the list.
        mMusicCurriculumRefreshLayout.setEnableRefresh(false);//    禁止下拉刷新
        mMusicCurriculumRefreshLayout.setEnableLoadMore(true);//   结尾加载更多
        // The footer's title TextView is looked up through the library's internal id so its text
        // can be changed for each state and for the end-of-list message.
        TextView tv = mMusicCurriculumRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);
        mMusicCurriculumRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                switch (newState) {
                    case Refreshing:
                        tv.setText("refreshing");
                        break;
                    case ReleaseToLoad:
                        tv.setText("release");
                        break;
                    case Loading:
                    case LoadReleased:
                        tv.setText("正在加载");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Pages by cursor. For example, if the shown ids end with 41, 40, 39, lastId
                // becomes "39" and the reply is appended because isClear is false. An empty list
                // or the last page sends nothing.
                if (!isLastPage && mCommentList.size() > 0) {
                    isClear = false;
                    lastId = mCommentList.get(mCommentList.size() - 1).getId() + "";
                    commentPresenter.start(mCommentList.get(mCommentList.size() - 1).getId() + "", "", "", topicId, "TOPIC");
                    // The footer is closed on a 2000 ms timer, not when the response arrives, so a
                    // slow reply still lands after the spinner has stopped.
                    mMusicCurriculumRefreshLayout.finishLoadMore(2000);
                } else {
                    // Only the end-of-list case changes the footer text; an empty list just closes
                    // the footer.
                    if (isLastPage) {
                        tv.setText("我也是有底线的！");
                    }
                    mMusicCurriculumRefreshLayout.finishLoadMore(1000);

                }
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);

            }
        });

        commentsAdapter.setGetFabulousChilk(new CommentsAdapter.getFabulousChilk() {
            @Override
            public void setGroupFabulousChilk(int position, CommentBean.DataBean.ListBean listBean) {
                // Only one like request runs at a time; extra taps are dropped until the response
                // or the failure opens the gate again.
                if (isFabulouss) {
                    isFabulouss = false;
                    mFabulousPosition = position;
                    // Sends the opposite of the current state: a row marked "Y" sends "N", and
                    // anything else, including null or empty, sends "Y".
                    if (!TextUtils.isEmpty(listBean.getBrowserPraise()) && listBean.getBrowserPraise().equals("Y")) {
                        commentPresenter.fabulousStart(listBean.getId() + "", "N", "COMMENT");
                    } else {
                        commentPresenter.fabulousStart(listBean.getId() + "", "Y", "COMMENT");
                    }
                }
            }
        });

        /**
         * 跳转二级回复列表   点击事件
         */
        commentsAdapter.setGetItemChilk(new CommentsAdapter.getItemChilk() {
            @Override
            public void onGroupClick(int groupPosition, CommentBean.DataBean.ListBean listBean) {

                // Opens the reply screen with the whole comment bean passed as an extra.
                Intent intent = new Intent(TopicofDetailsActivity.this, ReplyAllsActivity.class);
                intent.putExtra("listBean", listBean);
                startActivity(intent);
            }
        });
        // The user id is read once here and captured by the delete listener, so a later login
        // change is not seen until initView runs again.
        String SSPUID = SspPrefUtils.getString("SSPUID", "");

        commentsAdapter.setGetDeleteItem(new CommentsAdapter.getDeleteItem() {
            @Override
            public void setGroupDeleteItem(View view, int groupPosition, CommentBean.DataBean.ListBean listBean) {
                // The delete popup opens only on the user's own comments; with no stored user id,
                // long presses do nothing.
                if (!TextUtils.isEmpty(SSPUID) && listBean.getFromUserId().equals(SSPUID)) {
                    mGroupLongDelete = groupPosition;
                    commentDeleteSetPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        commentDeleteSetPop.setOnDelListener(new CommentDeleteSetPop.gerenOk() {
            @Override
            public void xiangcee() {
                // The id must be read before the row is removed, because removing shifts the
                // indexes; the row then leaves the list at once without waiting for the server's
                // answer.
                commentPresenter.removeCommentStart(mCommentList.get(mGroupLongDelete).getId() + "");
                mCommentList.remove(mGroupLongDelete);
                commentsAdapter.notifyDataSetChanged();
            }
        });
        /**
         * 二级列表点击事件
         */
        commentsAdapter.setGetReplyAllchilk(new CommentsAdapter.getReplyAllchilk() {
            @Override
            public void setReplyAllChilk(int position, CommentBean.DataBean.ListBean listBean) {
                Intent intent = new Intent(TopicofDetailsActivity.this, ReplyAllsActivity.class);
                intent.putExtra("listBean", listBean);
                startActivity(intent);
            }
        });

        // The loading dialog closes after 5000 ms at the latest, and sooner when the topic data
        // arrives in onDataSucess.
        if (state) {
            dialogs = MyDialog.showDialog(MyApplication.mCtontext);
            dialogs.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogs.dismiss();
                }
            }, 5000);
            state = false;
        }
        if (dialogs != null) {
            // Back released while the loading dialog is up closes the whole screen. Returning
            // false lets the dialog handle the key as well.
            dialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        finish();
                    }
                    return false;
                }
            });
        }

        mTopDetatilsFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back through the WebView's own history first and leaves the screen only
                // when there is none.
                if (mTopDetatilsWebview.canGoBack()) {
                    mTopDetatilsWebview.goBack();//  返回上一页面
                } else {
                    finish();
                }

            }
        });
        mCommentPlText.setOnClickListener(this);
        mCommentFasong.setOnClickListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule for the hardware back key: the event is used up only when the WebView can go
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mTopDetatilsWebview.canGoBack()) {
            mTopDetatilsWebview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void topic() {
        if (!TextUtils.isEmpty(url)) {
            // The null base URL and HTML string make the page load from the formatted content
            // instead of fetching a link.
            mTopDetatilsWebview.loadDataWithBaseURL(null, HtmlFormat.getNewData(url), "text/html", "utf-8", null);
        }
    }

    private void doSpecialiSomethingAsVirtualBar() {

        // Starts the keyboard listener, then shows the keyboard spacer view only when a navigation
        // bar with a positive height exists, and hides it when the height is zero.
        KeyBoardListenerManager.newInstance(this).init();

        if (PhoneSystemManager.AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            if (PhoneSystemManager.AndroidWorkaround.getVirtualBarHeigh(this) > 0) {
                if (keyboard != null) {
                    keyboard.setVisibility(View.VISIBLE);
                }
            } else {
                if (keyboard != null) {
                    keyboard.setVisibility(View.GONE);
                }
            }


            PhoneSystemManager.AndroidWorkaround.assistActivity(findViewById(android.R.id.content));

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Without a topicId extra, typeId becomes the topic key for both the topic request and all
        // later comment requests.
        if (TextUtils.isEmpty(topicId)) {
            topicId = typeId;
            commentPresenter.topicofStart(typeId);
        } else {
            commentPresenter.topicofStart(topicId);
        }
        // Returning to the screen reloads page one from an empty cursor, replacing the list. Once
        // the last page has been reached this is skipped and the list stays as it was.
        if (!isLastPage) {
            isClear = true;
            lastId = "";
            commentPresenter.start(lastId, "", "", topicId, "TOPIC");
        }

        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.top_detatils_fanhui://   返回按钮
                finish();
                break;
            case R.id.top_detatils_gengduo://  更多分享按钮
                // Shares with the current typeId and a fixed description, so the link reflects the
                // server id once the topic has loaded.
                feixiang(hwurl, hwname, "话题观点大PK, 就等你来参与啦。", typeId);
                break;
            // Tapping the text field and tapping send both open the same comment sheet.
            case R.id.comment_pl_text:  //  评论输入框
                showCommentDialog();
                break;
            case R.id.comment_fasong://   评论发送
                showCommentDialog();
                break;
        }
    }

    /**
     * dialog评论
     */
    private void showCommentDialog() {
        // A new sheet is built on every open; the draft kept in contents is restored into it with
        // the cursor placed at its end.
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = view.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = view.findViewById(R.id.dialog_comment_bt);
        final TextView text_Word_number = view.findViewById(R.id.text_Word_number);
        dialog.setContentView(view);
        if (!TextUtils.isEmpty(contents)) {
            commentText.setText(contents);
            if (!TextUtils.isEmpty(contents) && contents.length() > 0) {
                bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
            } else {
                bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
            }
            // The counter shows the draft length over 800, for example "12/800字数" for twelve
            // characters.
            text_Word_number.setText(contents.length() + "/800字数");
            commentText.setSelection(contents.length());
        }
        // The sheet's behavior comes from the parent view, which exists only after setContentView,
        // so the order of these two calls matters.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // The view is measured unconstrained and its height is used as the peek height, so the
        // sheet opens at its natural height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        behavior.setPeekHeight(view.getMeasuredHeight());
        commentText.setHint("说出你的看法，让TA看到");
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any drag is snapped back to collapsed, so the user cannot drag the sheet away
                // and can only close it by dismissing it.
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
            public void onClick(View v) {
                // Posting needs a bound phone number; without one the bind prompt opens and the
                // draft stays in contents.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String text = commentText.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        // The draft is cleared before the request is sent, so reopening the sheet
                        // starts empty; the post's result comes back as a CommentCGBean.
                        contents = "";
                        commentPresenter.start(text, topicId, "TOPIC");
                        commentText.setText("");
                        commentText.setHint("说出你的看法，让TA看到");
                        dialog.dismiss();
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                    } else {
                        // Empty text is refused with a toast and no request is sent.
                        ToastUtils.show(TopicofDetailsActivity.this, "评论不能为空");
                    }
                } else {
                    changeComment();//    更换绑定的手机的dialog提示
                }
            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The send button's color reflects whether any text has been typed.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
                } else {
                    bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
                }
                text_Word_number.setText(s.length() + "/800字数");
                // Stored on every keystroke, which is what keeps the draft when the sheet is
                // dismissed without sending.
                contents = s + "";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        dialog.show();
    }

    /**
     * 更换绑定的手机的dialog提示
     */
    public void changeComment() {

        // The bind prompt is built fresh on each call as a centered popup over the dimmed mBeijing
        // overlay.
        View content = LayoutInflater.from(TopicofDetailsActivity.this).inflate(R.layout.pop_change_comment, null);
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView cancel = (TextView) content.findViewById(R.id.cancel);
        TextView replace = (TextView) content.findViewById(R.id.replace);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        // Dismissing by outside touch or back also hides the overlay, not only the two buttons do.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBeijing.setVisibility(View.GONE);

            }
        });
        // Focusability is set just above, so the overlay is shown and faded in over 500 ms each
        // time.
        if (popupWindow.isFocusable()) {
            mBeijing.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(false);
            mBeijing.startAnimation(alphaAnimation);
        }

        popupWindow.showAtLocation(content, Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mBeijing.setVisibility(View.GONE);
            }
        });

        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBeijing.setVisibility(View.GONE);
                // Opens the phone-binding screen; on return, onResume rereads phoneNumber so
                // posting is then allowed.
                startActivity(new Intent(TopicofDetailsActivity.this, BindCellPhoneActivity.class));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 分享
     *
     * @param path      //    分享图片
     * @param invitorId //    标题
     */
    public void feixiang(String path, String invitorId, String biaoti, String typeid) {
        // The first child of the content root is used as the anchor for the popup.
        View inflate = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        // 用于PopupWindow的View
        View contentView = View.inflate(this, R.layout.share_pop, null);
        TextView share_pop_delect = contentView.findViewById(R.id.share_pop_delect);
        TextView weixin = contentView.findViewById(R.id.weixin);
        TextView feixiangtext = contentView.findViewById(R.id.feixiangtext);
        TextView Share_it_title = contentView.findViewById(R.id.Share_it_title);
        Share_it_title.setText("喊朋友一起来参与吧");
        TextView qqhaoyou = contentView.findViewById(R.id.qqhaoyou);
        TextView weibo = contentView.findViewById(R.id.weibo);
        TextView gengduo = contentView.findViewById(R.id.gengduo);
        TextView pengyouquan = contentView.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = contentView.findViewById(R.id.fuzhilianjie);
        feixiangtext.setText("分享到");
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Dims the whole window to 0.4 alpha while the share popup is open; the dismiss listener
        // below sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //在外部添加点击隐藏消失
        popupWindow.setOutsideTouchable(true);
        // 设置SelectPicPopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        //设置弹出窗体的动画效果
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        // Install state is checked once when the popup is built, not at tap time.
        boolean weixinn = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        boolean weixinpengyouquan = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        boolean xinlang = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
        // The user id read here, together with typeid, goes into every share link and into the
        // copied link.
        String userid = SspPrefUtils.getString("SSPUID", "");
        //复制
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", "https://www.topics.example/topic?userId=" + userid + "&topicId=" + typeid + "&redirect=H5_HOT");
                // 将ClipData内容放到系统剪贴板里。
                myClipboard.setPrimaryClip(mClipData);
                popupWindow.dismiss();
                // A banner confirms the copy; a ClassCastException while building it is caught so
                // the copy still counts.
                try {
                    View carshsz = View.inflate(TopicofDetailsActivity.this, R.layout.share_top_pop, null);
                    Crouton.make(TopicofDetailsActivity.this, carshsz, R.id.lalalallalal).show();
                } catch (ClassCastException e) {
                }
            }
        });
        //更多
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The generic target gets a link card and needs no install check.
                gengduo(path, invitorId, biaoti, "https://www.topics.example/topic?userId=" + userid + "&topicId=" + typeid + "&redirect=H5_HOT");
                popupWindow.dismiss();
            }
        });
        //朋友圈
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the target app is not installed, a toast is shown and no share is started;
                // the popup closes either way.
                if (weixinpengyouquan) {
                    weixinpengyou(path, invitorId, biaoti, "https://www.topics.example/topic?userId=" + userid + "&topicId=" + typeid + "&redirect=H5_HOT");
                } else {
                    ToastUtils.show(TopicofDetailsActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        //微信
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weixinn) {
                    weixin(path, invitorId, biaoti, "https://www.topics.example/topic?userId=" + userid + "&topicId=" + typeid + "&redirect=H5_HOT");
                } else {
                    ToastUtils.show(TopicofDetailsActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        //qq
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (true) {
                    qq(path, invitorId, biaoti, "https://www.topics.example/topic?userId=" + userid + "&topicId=" + typeid + "&redirect=H5_HOT");
                } else {
                    ToastUtils.show(TopicofDetailsActivity.this, "你的QQ没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        //微博
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xinlang) {
                    // This target gets a text post that embeds the topic name and link plus an
                    // image, not a link card.
                    weibo(path, invitorId, "听很多朋友都在热议#" + invitorId + "#话题,我很想知道你的想法https://www.topics.example/topic?userId=" + userid + "&topicId=" + typeid + "&redirect=H5_HOT(分享自@示例官方)");
                } else {
                    ToastUtils.show(TopicofDetailsActivity.this, "你的微博没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        // 取消
        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Restores the full window alpha that was lowered when the popup opened.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // 设置好参数之后再show
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /***
     *  微信好友
     *  微信图片路径
     *  微信标题
     *  微信内容
     *
     */
    public void weixin(String path, String invitorId, String biaotim, String urlsi) {
        // Builds a link card with invitorId as the title, path as the thumbnail image and biaotim
        // as the description, then shares it to SHARE_MEDIA.WEIXIN; qq, weixinpengyou and gengduo
        // do the same for their platforms.
        UMWeb web;
        //分享链接
        web = new UMWeb(urlsi);
        web.setTitle(invitorId);//标题
        web.setThumb(new UMImage(TopicofDetailsActivity.this, path));  //缩略图
        web.setDescription(biaotim);//描述

        new ShareAction(TopicofDetailsActivity.this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /***
     *   qq好友
     */
    public void qq(String path, String invitorId, String biaotim, String urlsi) {
        // Same link card as weixin, sent to SHARE_MEDIA.QQ.
        UMWeb web;
        //分享链接
        web = new UMWeb(urlsi);
        web.setTitle(invitorId);//标题
        web.setThumb(new UMImage(TopicofDetailsActivity.this, path));  //缩略图
        web.setDescription(biaotim);//描述
        new ShareAction(TopicofDetailsActivity.this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).share();

    }

    /***
     *   微博
     * @param path      分享图片
     * @param content   分享文字
     */
    public void weibo(String path, String invitorId, String content) {
        // Sends an image plus free text to SHARE_MEDIA.SINA; the link is carried inside the text.
        UMImage image = new UMImage(this, path);
        new ShareAction(TopicofDetailsActivity.this).withText(content).withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();
    }

    /***
     *   微信朋友圈
     * @param path      分享图片
     * @param invitorId   标题
     * @param biaotim   描述
     * @param urlsi     分享路径
     */
    public void weixinpengyou(String path, String invitorId, String biaotim, String urlsi) {
        // Same link card as weixin, sent to SHARE_MEDIA.WEIXIN_CIRCLE.
        UMWeb web;
        //分享链接
        web = new UMWeb(urlsi);
        web.setTitle(invitorId);//标题
        web.setThumb(new UMImage(TopicofDetailsActivity.this, path));  //缩略图
        web.setDescription(biaotim);//描述
        new ShareAction(TopicofDetailsActivity.this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();
    }


    /***
     *   更多
     * @param path      //    分享图片
     * @param invitorId      //          标题
     * @param biaotim      //      描述
     * @param urlsi      //  分享路径
     */
    public void gengduo(String path, String invitorId, String biaotim, String urlsi) {
        // Same link card, sent to SHARE_MEDIA.MORE, which offers the system's other share targets.
        UMWeb web;
        //分享链接
        web = new UMWeb(urlsi);
        web.setTitle(invitorId);//标题
        web.setThumb(new UMImage(TopicofDetailsActivity.this, path));  //缩略图
        web.setDescription(biaotim);//描述
        new ShareAction(TopicofDetailsActivity.this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener).share();
    }


    /***
     *  分享回调
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void loadData() {

        // Sends the "TOPIC" type and the current typeId to the presenter's browsersStart.
        commentPresenter.browsersStart("TOPIC", typeId);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (commentPresenter instanceof Contract.BasePresenter) {
            commentPresenter = (TopicofDetailsPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object result) {
        // Each result type is checked in its own if, so the one handler serves posting, paging,
        // liking and topic loading.
        if (result instanceof CommentCGBean) {
            CommentCGBean commentCGBean = (CommentCGBean) result;
            // Code 200 means the post succeeded; page one is then reloaded with isClear set, so
            // the new comment shows up at once. Any other code shows the server's message.
            if (commentCGBean.getCode() == 200) {
                isClear = true;
                lastId = "";
                commentPresenter.start("", "", "", topicId, "TOPIC");
                ToastUtils.showCollectionSuccess(TopicofDetailsActivity.this, "评论成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showCollectionSuccess(TopicofDetailsActivity.this, commentCGBean.getMsg(), Toast.LENGTH_SHORT);
            }
        }
        if (result instanceof CommentBean) {
            commentBean = (CommentBean) result;
            // isLastPage is taken from every page, so load-more stops after the page that reports
            // it is the last.
            isLastPage = commentBean.getData().getLastPage();
            // Replace or append: onResume or a post sets isClear, so three new rows replace the
            // list; load-more clears it, so three rows are added after the existing ones.
            if (isClear) {
                mCommentList.clear();
            }
            mCommentList.addAll(commentBean.getData().getList());
            // An empty list shows the placeholder image instead of the list.
            if (mCommentList.size() > 0) {
                mTopDetatilsCommentRecycer.setVisibility(View.VISIBLE);
                mTopDetatilsCommentKong.setVisibility(View.GONE);
            } else {
                mTopDetatilsCommentRecycer.setVisibility(View.GONE);
                mTopDetatilsCommentKong.setVisibility(View.VISIBLE);
            }
            // Posts the topic's comment count as a string on the default EventBus for any
            // subscriber.
            EventBus.getDefault().post(new CommentNumBean(commentBean.getData().getTopicCommentNum() + ""));

            commentsAdapter.notifyDataSetChanged();
        }
        if (result instanceof GiveThumbsUpBean) {
            GiveThumbsUpBean thumbsUpBean = (GiveThumbsUpBean) result;
            // Opens the like gate and copies the server's status and count into the row saved when
            // the tap was made.
            isFabulouss = true;
            mCommentList.get(mFabulousPosition).setBrowserPraise(thumbsUpBean.getData().getStatus());
            mCommentList.get(mFabulousPosition).setPraiseNum(thumbsUpBean.getData().getPraiseNum());
            commentsAdapter.notifyDataSetChanged();
        }


        if (result instanceof TopicofH5Bean) {
            TopicofH5Bean topicofH5Bean = (TopicofH5Bean) result;
            // The server's values replace the intent extras: typeId becomes the topic's id, and
            // both url and hwdescription take the HTML content.
            webview = topicofH5Bean.getData().getLink();
            url = topicofH5Bean.getData().getContent();
            typeId = topicofH5Bean.getData().getId() + "";
            hwurl = topicofH5Bean.getData().getUrl();
            hwname = topicofH5Bean.getData().getName();
            hwdescription = topicofH5Bean.getData().getContent();
            top_detatils_title.setText(hwname);
            // Closes the loading dialog early, then renders the HTML now held in url.
            dialogs.dismiss();
            topic();
        }
    }

    @Override
    public void onDataFaile(Object errorResult) {
        // Failures are logged, and the like gate is opened again.
        isFabulouss = true;
        // Also logs the failure through SspLogUtils.
        SspLogUtils.e("饕餮", "网络请求失败:" + errorResult.toString());
    }

    @Override
    public void onComplete() {
        // Logs each completed request.
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    class JS {
        @JavascriptInterface
        public void get(String json) {
            if (!TextUtils.isEmpty(json)) {
                //将字符串转化为javabean
                Gson gson = new Gson();
                LearchHwJxBean learchHwJxBean = gson.fromJson(json, LearchHwJxBean.class);
                // A non-empty redirectTo value sends the user to the phone-binding screen and
                // closes this one; empty or missing JSON does nothing.
                if (!TextUtils.isEmpty(learchHwJxBean.getRedirectTo())) {
                    Intent intent = new Intent(TopicofDetailsActivity.this, BindCellPhoneActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
}
