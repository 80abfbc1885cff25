/*
 * Shows one comment followed by its replies, loads them page by page through ReplyAllPresenter,
 * and lets the user like, delete, reply to and comment on them. Every server result comes back
 * through onDataSucess, which dispatches on its type: SystemReplyBean fills the head comment and
 * the reply list, CommentCGBean reports a sent comment and triggers a reload, and GiveThumbsUpBean
 * updates a row's like state. The adapter rows share one position scheme: position 0 is the head
 * comment and position n is replyBeansList index n-1, and the like, delete and reply handlers all
 * rely on that offset. The two bottom-sheet composers share the draft in contents and the
 * is_commtn_reply and groupPositions state, so reopening the composer can restore a pending reply.
 * Sending needs a phone number stored in preferences; without one, a popup offers to bind a phone
 * instead.
 */
package com.example.lingzhi.app.module.my.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.example.lingzhi.app.module.home.adapter.CommentReplyAdapter;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.popup.CommentDeleteSetPop;
import com.example.lingzhi.app.module.home.presenter.ReplyAllPresenter;
import com.example.lingzhi.app.module.my.mybean.SystemReplyBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * Acts as the presenter's view: ReplyAllPresenter reports results through onDataSucess,
 * onDataFaile and onComplete.
 */
public class SystemReplyActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {
    private ImageView mFanhuo;
    private TextView mTitle;
    private ImageView mIsplaye;
    private RecyclerView item_reply_recycs;
    private String id = "";
    private RelativeLayout mPlayeRelatice;
    private TextView mPullText;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView mKongXiaoxi;
    private ReplyAllPresenter commentPresenter;
    private SystemReplyBean commentBean;
    private InputMethodManager inputMethodManager;
    private CommentReplyAdapter commentReplyAdapter;
    private BottomSheetDialog dialog;
    private TextView mCommentFasong;
    private CommentDeleteSetPop commentDeleteSetPop;
    private String phoneNumber;
    /**
     * Read from the "TypeId" extra. It is sent as the anchor id of the first CURRENT request and
     * matched against reply ids to pick the row to scroll to on first load.
     */
    private String mTypeId = "";
    /**
     * True after the plain comment composer was opened or a send finished, false after a reply
     * composer was opened; onClick uses it to choose which composer to reopen.
     */
    private Boolean is_commtn_reply = true;
    private Boolean isLastPage = false;
    private Boolean isFabulous = true;
    /**
     * Adapter position of the row picked for deletion, so the replyBeansList index is this value
     * minus one.
     */
    private int mGroupLongDelete = 0;
    private RelativeLayout mBeijing;
    private RelativeLayout mRele;
    /**
     * Stays true until the first non-empty reply page arrives, so the scroll to the matching reply
     * happens once only.
     */
    private Boolean mLoadState=true;
    private String lastId = "";

    /**
     * Adapter position of the row whose like request is pending; 0 means the head comment.
     */
    private int mFabulousPosition=0;
    /**
     * Set before each request and read in onDataSucess to decide whether returned replies are
     * prepended (true) or appended (false).
     */
    private boolean mPullDown = false;

    /**
     * Reset to 1 on pull-down and incremented on load-more; it is sent as a string with every
     * ReplyStart call.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Holds at most one element, the head comment, which is replaced on every SystemReplyBean.
     */
    private ArrayList<SystemReplyBean.DataBean.CommentBean> commentBeansList = new ArrayList<>();
    /**
     * Loaded replies in display order; adapter row n shows element n-1.
     */
    private ArrayList<SystemReplyBean.DataBean.ListBean> replyBeansList = new ArrayList<>();


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_repl_lists;
    }

    @Override
    protected void initView() {
        // The presenter gets this activity as its view, so results arrive on the callbacks below.
        commentPresenter = new ReplyAllPresenter(this);
        mIsplaye = findViewById(R.id.isplaye);
        mTitle = findViewById(R.id.title);
        mFanhuo = findViewById(R.id.fanhuo);
        mPullText = findViewById(R.id.pull_text);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mKongXiaoxi = findViewById(R.id.kong_xiaoxi);
        mCommentFasong = findViewById(R.id.comment_fasong);
        mPlayeRelatice = findViewById(R.id.playe_relatice);
        mBeijing = findViewById(R.id.beijing);
        mRele = findViewById(R.id.rele);
        item_reply_recycs = findViewById(R.id.item_coment_recycs);
        commentDeleteSetPop = CommentDeleteSetPop.create(this);
        TextView mComment_pl_text = findViewById(R.id.comment_pl_text);
        // The adapter is given both lists themselves, so later changes to them show after
        // notifyDataSetChanged.
        commentReplyAdapter = new CommentReplyAdapter(replyBeansList, commentBeansList, this);
        item_reply_recycs.setAdapter(commentReplyAdapter);
        LinearLayoutManager commentManager = new LinearLayoutManager(this);
        item_reply_recycs.setLayoutManager(commentManager);


        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("CourseId");
            mTypeId = intent.getStringExtra("TypeId");
        }

        // Kept so the click handlers and the composers can hide the soft keyboard.
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);


        // Tapping the root layout hides the keyboard.
        mRele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });


        // The play indicator is chosen once here: animated while MyApplication.mIsPlayes is set, a
        // static icon otherwise.
        if (MyApplication.mIsPlayes) {
            Glide.with(this).load(R.mipmap.gif2s).into(mIsplaye);
        } else {
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mIsplaye);
        }

        mIsplaye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player opens only when an album id is stored under "ALBUMID"; otherwise a
                // toast asks the user to pick a course.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID", ""))) {
                    startActivity(new Intent(SystemReplyActivity.this, MusicPlayNewEditionActivity.class));
                    overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
                } else {
                    ToastUtils.show(SystemReplyActivity.this, "请选择课程进行播放");
                }
            }
        });


        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);//启用加载更多
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down asks for "DOWN" results anchored on the first loaded reply's id;
                // with no replies loaded nothing is requested. finishRefresh(2000) ends the
                // spinner after a delay whether or not a response has arrived.
                pageNum = 1;

                if (!replyBeansList.isEmpty()) {
                    mPullDown = true;
                    commentPresenter.ReplyStart("DOWN", pageNum + "", pageSize + "",replyBeansList.get(0).getId()+"");
                }

                mRefreshLayout.finishRefresh(2000);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum is incremented even when the list is empty and no request is sent.
                pageNum += 1;

                if (!replyBeansList.isEmpty()) {
                    mPullDown = false;
                    // Load-more asks for "UP" results anchored on the last loaded reply's id.
                    commentPresenter.ReplyStart("UP", pageNum + "", pageSize + "",replyBeansList.get(replyBeansList.size()-1).getId()+"");
                }
                mRefreshLayout.finishLoadMore(2000);

            }
        });


        commentReplyAdapter.setGetFabulousChilk(new CommentReplyAdapter.getFabulousChilk() {
            @Override
            public void setGroupFabulousChilk(int groupPosition, SystemReplyBean.DataBean.CommentBean bg1, SystemReplyBean.DataBean.ListBean bean) {
                // Only one like request may be in flight. The gate is reopened when a
                // GiveThumbsUpBean arrives in onDataSucess or a request fails, and that handler
                // uses mFabulousPosition to find the row to update.
                if (isFabulous) {
                    isFabulous = false;
                    mFabulousPosition = groupPosition;
                    // Position 0 toggles the head comment with type COMMENT; any other position
                    // toggles reply n-1 with type REPLY. The new value is "N" only when the
                    // current praise is "Y"; an empty or other value sends "Y".
                    if (mFabulousPosition == 0) {
                        if (!TextUtils.isEmpty(bg1.getBrowserPraise())) {
                            if (bg1.getBrowserPraise().equals("Y")) {
                                commentPresenter.fabulousStarts(bg1.getId() + "", "N", "COMMENT");
                                return;
                            }
                        }
                        commentPresenter.fabulousStarts(bg1.getId() + "", "Y", "COMMENT");

                    } else {
                        if (!TextUtils.isEmpty(replyBeansList.get(groupPosition - 1).getBrowserPraise())) {
                            if (replyBeansList.get(groupPosition - 1).getBrowserPraise().equals("Y")) {
                                commentPresenter.fabulousStarts(replyBeansList.get(groupPosition - 1).getId() + "", "N", "REPLY");
                                return;
                            }
                        }
                        commentPresenter.fabulousStarts(replyBeansList.get(groupPosition - 1).getId() + "", "Y", "REPLY");
                    }
                }
            }
        });


        // The user id is read once here. The delete popup opens only when it is non-empty and
        // equals the row's fromUserId, so an empty id blocks deletion entirely.
        String SSPUID = SspPrefUtils.getString("SSPUID", "");
        commentReplyAdapter.setGetDeleteItem(new CommentReplyAdapter.getDeleteItem() {
            @Override
            public void setGroupDeleteItem(View contentView, int mPosition, SystemReplyBean.DataBean.CommentBean bg1, SystemReplyBean.DataBean.ListBean bl1) {

                if (!TextUtils.isEmpty(SSPUID)) {
                    if (!("" + bl1.getFromUserId()).equals(SSPUID)) {
                        return;
                    }
                } else {
                    return;
                }
                mGroupLongDelete=mPosition;
                SspLogUtils.e("----------------",mGroupLongDelete+"");
                commentDeleteSetPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            }
        });


        commentDeleteSetPop.setOnDelListener(new CommentDeleteSetPop.gerenOk() {
            @Override
            public void xiangcee() {
                // The shown count is the number currently in the title minus one.
                mTitle.setText("回复 " + (Integer.parseInt(mTitle.getText().toString().substring("回复 ".length()).trim()) - 1));
                // The id is read before the element is removed. The list is changed locally
                // without waiting for the server. The title update above needs the title to hold
                // the prefix and a space followed by an integer, as onDataSucess sets it: a count
                // of 5 becomes 4.
                commentPresenter.systemRemoveCommentReplyStart(replyBeansList.get(mGroupLongDelete-1).getId()+"");
                replyBeansList.remove(mGroupLongDelete-1);
                commentReplyAdapter.notifyDataSetChanged();
            }
        });


        commentReplyAdapter.setGetItemChilk(new CommentReplyAdapter.getItemChilk() {
            @Override
            public void onGroupClick(int groupPosition, SystemReplyBean.DataBean.CommentBean bg, SystemReplyBean.DataBean.ListBean childPosition) {
                // The draft is cleared and the target position saved, so the bottom bar can later
                // reopen a reply to this same row.
                contents="";
                groupPositions = groupPosition;
                showGroupReplyDialog(groupPosition);
            }
        });


        mFanhuo.setOnClickListener(this);
        mComment_pl_text.setOnClickListener(this);
        mCommentFasong.setOnClickListener(this);


    }

    /**
     * Builds a new composer on each call for commenting on the head comment, and marks the plain
     * composer as the last one opened.
     */
    private void showCommentDialog() {
        is_commtn_reply = true;
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        @SuppressLint("InflateParams") final View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        TextView text_Word_number = commentView.findViewById(R.id.text_Word_number);
        dialog.setContentView(commentView);
        commentText.setHint("说出你的看法，让TA看到");

        // A saved draft is restored with the send button in its active colour, the counter filled
        // in and the cursor placed at the end.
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


        // The bottom-sheet behaviour hangs on the parent that setContentView gave the content
        // view. The peek height is the view's unconstrained measured height, so the whole composer
        // shows while collapsed, and any drag is snapped back to collapsed.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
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
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // phoneNumber is refreshed in onResume; when it is empty the bind-phone popup
                    // is shown instead of sending.
                    if (!TextUtils.isEmpty(phoneNumber)) {


                    if (!TextUtils.isEmpty(commentText.getText().toString())) {
                        contents="";
                        // A top-level comment passes the head comment's id as both the first and
                        // the third argument, with type COMMENT.
                        commentPresenter.CommentReplyStart(commentBeansList.get(0).getId()+"", commentText.getText().toString(),commentBeansList.get(0).getId()+"","COMMENT");
                        commentText.setText("");
                        commentText.setHint("说出你的看法，让TA看到");
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                        dialog.dismiss();
                    } else {
                        ToastUtils.show(SystemReplyActivity.this, "评论不能为空");
                    }

                }else{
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
                // The counter shows the current length against 800, so 12 characters read "12/800"
                // followed by the suffix.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
                } else {
                    bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
                }
                text_Word_number.setText(s.length() + "/800字数");
                // The draft follows the text, so clearing the field also clears contents.
                contents = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }

    /**
     * Adapter position of the last row chosen as a reply target; onClick passes it back to
     * showGroupReplyDialog.
     */
    private int groupPositions = 0;

    /**
     * Builds a new composer for replying to the row at groupPosition and marks the reply composer
     * as the last one opened, so onClick can reopen it with the draft.
     */
    public void showGroupReplyDialog(int groupPosition) {
        is_commtn_reply = false;
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        @SuppressLint("InflateParams") final View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        TextView text_Word_number = commentView.findViewById(R.id.text_Word_number);
        dialog.setContentView(commentView);
        commentText.setHint("评论里可能有干货~");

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

        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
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

        // Toggles the soft keyboard and focuses the input so typing can start at once.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentText.requestFocus();
        // The hint names the author of the target row: the head comment at position 0, otherwise
        // reply groupPosition-1.
        if (groupPosition == 0) {
            commentText.setHint("回复 @" + commentBeansList.get(groupPosition).getFromUserName() + " :");
        } else {
            commentText.setHint("回复 @" + replyBeansList.get(groupPosition - 1).getFromUserName() + " :");
        }
        // When isSoftShowin reports the keyboard already up, the text is cleared and the default
        // hint restored. A send from this composer then goes to the head comment, because the send
        // handler chooses its target by the hint.
        if (isSoftShowin()) {
            commentText.setText("");
            commentText.setHint("评论里可能有干货~");
        }

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        if (!TextUtils.isEmpty(phoneNumber)) {



                    if (!TextUtils.isEmpty(commentText.getText().toString())) {
                        contents = "";
                        // After a send the next bottom-bar tap opens the plain comment composer.
                        is_commtn_reply = true;
                        // The hint picks the target: the default hint or position 0 sends a
                        // COMMENT on the head comment, and any other position sends a REPLY whose
                        // third argument is the reply's id. The first argument is always the head
                        // comment's id.
                        if (commentText.getHint().toString().equals("评论里可能有干货~")) {
                            commentPresenter.CommentReplyStart(commentBeansList.get(0).getId() + "", commentText.getText().toString(), commentBeansList.get(0).getId() + "", "COMMENT");
                        } else {
                            if (groupPosition == 0) {
                                //是一级的回复
                                commentPresenter.CommentReplyStart(commentBeansList.get(0).getId() + "", commentText.getText().toString(), commentBeansList.get(0).getId()+"", "COMMENT");
                            } else {
                                //是二级的回复
                                commentPresenter.CommentReplyStart(commentBeansList.get(0).getId() + "", commentText.getText().toString(), replyBeansList.get(groupPosition - 1).getId()+"", "REPLY");
                            }
                        }
                        commentText.setText("");
                        commentText.setHint("说出你的看法，让TA看到");
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                        dialog.dismiss();
                    } else {
                        ToastUtils.show(SystemReplyActivity.this, "评论不能为空");
                    }

                }else{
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
                text_Word_number.setText(s.length() + "/800字数");
                contents = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }

    /**
     * Treats the keyboard as shown when the visible frame ends above two thirds of the decor view
     * height. For a height of 1800 the threshold is 1200, so a visible bottom at 1000 returns
     * true.
     */
    private boolean isSoftShowin() {
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight * 2 / 3 > rect.bottom;
    }

    //根据item高度计算滚动到指定位置的距离
    public int getScollYDistance(int position) {
        // Assumes every row is as tall as the row at position, which must be laid out, because
        // findViewByPosition returns null otherwise. For position 3, a height of 200 and a top of
        // -50 the result is 650.
        LinearLayoutManager layoutManager = (LinearLayoutManager) item_reply_recycs.getLayoutManager();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    @Override
    protected void loadData() {
        // Sends "CURRENT" anchored on mTypeId, with the current pageNum. mPullDown is false so
        // results are appended; after a successful send the list is cleared before this runs, so
        // the page rebuilds from empty.
        mPullDown = false;
        commentPresenter.ReplyStart("CURRENT", pageNum + "", pageSize + "",mTypeId);

    }

    /**
     * Draft text shared by both composers. Their TextWatchers keep it current, and a send or a row
     * click clears it.
     */
    private String contents = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhuo:
                finish();
                break;
            case R.id.comment_pl_text:
                // Both bottom-bar views act the same way: the reply composer reopens for
                // groupPositions only when it was the last one opened and a draft remains;
                // otherwise the plain comment composer opens.
                if (is_commtn_reply) {
                    showCommentDialog();
                } else {
                    if (!TextUtils.isEmpty(contents)) {
                        showGroupReplyDialog(groupPositions);
                    } else {
                        showCommentDialog();
                    }
                }
                break;

            case R.id.comment_fasong:
                if (is_commtn_reply) {
                    showCommentDialog();
                } else {
                    if (!TextUtils.isEmpty(contents)) {
                        //判断编辑框中是否有内容
                        showGroupReplyDialog(groupPositions);
                    } else {
                        showCommentDialog();
                    }
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so returning from the phone-binding screen allows sending
        // right away.
        phoneNumber =  SspPrefUtils.getString("phoneNumber", "");
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {


        // The test checks the current field, not the argument, so nothing is assigned while
        // commentPresenter is still null. Otherwise the argument is cast to ReplyAllPresenter.
        if (commentPresenter instanceof Contract.BasePresenter) {
            commentPresenter = (ReplyAllPresenter) presenter;
        }
    }


    /**
     * 修改绑定手机号码
     */
    public void changeComment() {
        //底部弹窗
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_change_comment, null);
        //将布局设置给PopUpWindow
        final PopupWindow popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup offers cancel or going to BindCellPhoneActivity; mBeijing is shown behind it
        // as an overlay and hidden again by the dismiss listener and by both buttons.
        TextView mCancel = layout.findViewById(R.id.cancel);
        TextView mReplace = layout.findViewById(R.id.replace);
        //决解键盘遮挡
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each call replaces the soft input mode, so the resize mode set here is the one that
        // applies.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBeijing.setVisibility(View.GONE);
            }
        });
        // Focusable was set just above, so this test passes and the overlay shows whenever the
        // popup opens.
        if (popupWindow.isFocusable()) {
            mBeijing.setVisibility(View.VISIBLE);
        }
        //layout根布局view
        popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mBeijing.setVisibility(View.GONE);
            }
        });


        mReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBeijing.setVisibility(View.GONE);
               startActivity(new Intent(SystemReplyActivity.this, BindCellPhoneActivity.class));
                popupWindow.dismiss();
            }
        });




    }




    @Override
    public void onDataSucess(Object o) {
        if (o instanceof SystemReplyBean) {

            // Every page response replaces the head comment and resets the title count from its
            // replyNum, even when it carries no replies.
            commentBean = (SystemReplyBean) o;
            isLastPage = commentBean.getData().isIsLastPage();
            commentBeansList.clear();
            commentBeansList.add(commentBean.getData().getComment());
            mTitle.setText("回复 " + commentBean.getData().getComment().getReplyNum());
            // A null or empty reply list only shows an end-of-content toast; the loaded replies
            // stay and the adapter is not notified.
            if (commentBean.getData().getList()!=null&&commentBean.getData().getList().size() > 0) {

                // Pull-down results are inserted before the loaded replies; other pages are
                // appended. A full reload happens only after a successful send, which clears the
                // list first.
                if (mPullDown) {
                    replyBeansList.addAll(0, commentBean.getData().getList());
                } else {
                    replyBeansList.addAll(commentBean.getData().getList());
                }

                //首次加载时滚动到当前回复信息
                if (mLoadState){
                    commentReplyAdapter.setState(true);
                    for (int ihj=0;ihj<replyBeansList.size();ihj+=1){
                        if (mTypeId.equals(replyBeansList.get(ihj).getId()+"")){
                            if (ihj>2){
                                item_reply_recycs.scrollToPosition(ihj+3);
                            }else{
                                item_reply_recycs.scrollToPosition(ihj+1);
                            }
                            commentReplyAdapter.setmPosition(ihj);
                        }
                    }
mLoadState=false;
                }


                commentReplyAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(this, "底下没有更多内容了哦！");
            }
        }
        if (o instanceof CommentCGBean) {

            CommentCGBean commentCGBean = (CommentCGBean) o;
            // Code 200 shows the success toast, clears the replies and reloads from scratch; any
            // other code shows the server's message.
            if (commentCGBean.getCode()==200) {
                ToastUtils.showPingLunSuccess(this,Toast.LENGTH_SHORT);
                replyBeansList.clear();
                loadData();
            } else {
                ToastUtils.showCollectionSuccess(this,commentCGBean.getMsg(),Toast.LENGTH_SHORT);
            }
        }
        if (o instanceof GiveThumbsUpBean){
            // Reopens the like gate, then writes the server's status and count into the row
            // recorded in mFabulousPosition, using the head comment for 0 and reply n-1 otherwise.
            isFabulous = true;
            GiveThumbsUpBean giveThumbsUpBean = (GiveThumbsUpBean) o;
            if (mFabulousPosition == 0) {
                commentBeansList.get(mFabulousPosition).setBrowserPraise(giveThumbsUpBean.getData().getStatus());
                commentBeansList.get(mFabulousPosition).setPraiseNum(giveThumbsUpBean.getData().getPraiseNum());
            } else {
                replyBeansList.get(mFabulousPosition - 1).setBrowserPraise(giveThumbsUpBean.getData().getStatus());
                replyBeansList.get(mFabulousPosition - 1).setPraiseNum(giveThumbsUpBean.getData().getPraiseNum());

            }
            commentReplyAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDataFaile(Object o) {
        // A failed request of any kind reopens the like gate, so a failed like does not block
        // further likes; no other state changes.
        SspLogUtils.e("饕餮", "网络请求失败:" + o.toString());
        isFabulous = true;
    }

    @Override
    public void onComplete() {
        // Only logs; list updates happen in onDataSucess.
        SspLogUtils.e("饕餮", "网络请求成功");
    }


}
