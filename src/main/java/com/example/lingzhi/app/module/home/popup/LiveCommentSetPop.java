/*
 * Shows a popup listing a live room's comments, and passes loading, publishing, deleting and
 * muting to the host through callbacks. The host sets the room id, the identity and the callbacks,
 * then feeds pages through setCommentBean. Each page is appended to a static list that every
 * instance shares with the adapter built in initViews. Pull-to-refresh clears that list and asks
 * the RefreshLayout callback for new data, while load-more passes the id of the last comment held.
 * Tapping the input or send view opens a bottom sheet, and its typed draft is kept in contents
 * between openings until it is sent.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.my.maadpater.LiveCommentsSetPopAdapter;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.util.ToastUtils;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;

public class LiveCommentSetPop extends BasePopup<LiveCommentSetPop> implements View.OnClickListener {

    //评论数
    private TextView mPopLiveCommentNum;
    //关闭
    private ImageView mPopLiveCommentCols;
    //评论列表
    private RecyclerView mPopLiveCommentRecyc;
    private Context mContext;
    //刷新
    private SmartRefreshLayout mRefreshLayout;
    //评论布局
    private TextView mPopLiveCommentText, mPopLiveCommentFasong;
    /**
     * Replaced by a new BottomSheetDialog on each dialog() call. The send handler dismisses
     * whichever dialog this field holds at the moment of the tap.
     */
    private BottomSheetDialog dialog;
    /**
     * Reassigned in every initViews call, so it always points at the adapter made by the latest
     * call.
     */
    private LiveCommentsSetPopAdapter liveCommentsSetPopAdapter;
    /**
     * Unsent draft text. The input watcher keeps it in step with the box, sending resets it to
     * empty, and dialog() puts it back into each new sheet.
     */
    private String contents;
    //是否最后一页
    private Boolean isLastPage = false;
    //加载更多根据id加载
    private String lastId = "";
    /**
     * Static, so every instance of this popup and every adapter made in initViews share one list.
     * setLiveClassId, setClear(true) and pull-to-refresh each clear it for all of them.
     */
    private static ArrayList<CommentBean.DataBean.ListBean> mCommentLists = new ArrayList<>();
    //点击展示直播间评论
    private CommentBean.DataBean.ListBean commentListBean;
    //发表评论传liveClassId值
    private String liveClassId;
    private ImageView mKongXiaoxi;
    //是否允许评论：Y允许N禁言
    private String isAllowCommet = "";
    //是否清空数据
    private Boolean isClear;
    //记录删除的评论下标
    private int mGroupLongDelete = 0;
    private CommentShowLive commentShowLive;
    private CommentDelete commentDelete;
    private CommentForbiddenWords commentForbiddenWords;
    //直播身份
    private Boolean isTeacher = true;
    /**
     * Latest page passed to setCommentBean. The delete handler writes the decremented total into
     * it, so a page must have arrived before a delete is confirmed.
     */
    private CommentBean commentBean;
    //评论总数
    private int commentNum = 0;

    /**
     * Each instance of this popup keeps the context passed to its own constructor.
     */
    protected LiveCommentSetPop(Context context) {
        mContext = context;
        this.setContext(context);
    }

    //直播间id
    public void setLiveClassId(String liveClassId) {
        this.liveClassId = liveClassId;
        // Switching to another room drops the previous room's comments from the shared list.
        mCommentLists.clear();
    }

    public static LiveCommentSetPop create(Context ctx) {
        return new LiveCommentSetPop(ctx);
    }

    //直播身份
    public void setTeacher(Boolean teacher) {
        isTeacher = teacher;
    }

    //是否清空数据
    public void setClear(Boolean clear) {
        isClear = clear;
        if (clear) {
            //清空数据
            mCommentLists.clear();
        }
    }

    //列表数据传过来·
    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
        // Copied from each page. Load-more stops requesting once this is true.
        isLastPage = commentBean.getData().getLastPage();
        // Pages are appended. A caller that wants a fresh list clears it first through
        // setClear(true), setLiveClassId or a refresh.
        mCommentLists.addAll(commentBean.getData().getList());
        // Views are bound in initViews. If this runs before that, the view calls throw a
        // NullPointerException that is caught here, after the list has already grown.
        try {
            if (mCommentLists.size() == 0) {
                mKongXiaoxi.setVisibility(View.VISIBLE);
            } else {
                mKongXiaoxi.setVisibility(View.GONE);
            }
            // commentNum only moves up here. With commentNum at 10, a page reporting 8 leaves the
            // header unchanged, while a page reporting 12 sets it to 共12条评论. A total of 0 updates
            // commentNum but leaves the text as it was.
            if (commentBean.getData().getTotal() >= commentNum) {
                //评论总数
                commentNum = commentBean.getData().getTotal();
                if (commentBean.getData().getTotal() > 0) {
                    //评论数
                    mPopLiveCommentNum.setText("共" + commentBean.getData().getTotal() + "条评论");
                }
            }
            //定位第一条
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    //定位第一条
                    if (mPopLiveCommentRecyc != null) {
                        mPopLiveCommentRecyc.getScrollState();
                    }
                    mPopLiveCommentRecyc.scrollToPosition(0);
                    liveCommentsSetPopAdapter.notifyDataSetChanged();
                }
            });

        } catch (NullPointerException e) {
        }
    }

    //初始化pop
    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_live_comment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drawable wrapping no bitmap gives the window a background that draws nothing.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.popwin_anim_style);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setDimValue(0.5f);


    }

    @Override
    protected void initViews(View view, LiveCommentSetPop basePopup) {
        mPopLiveCommentNum = findViewById(R.id.pop_live_comment_num);
        mPopLiveCommentCols = findViewById(R.id.pop_live_comment_cols);
        mPopLiveCommentRecyc = findViewById(R.id.pop_live_comment_recyc);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mPopLiveCommentText = findViewById(R.id.pop_live_comment_text);
        mPopLiveCommentFasong = findViewById(R.id.pop_live_comment_fasong);
        mKongXiaoxi = findViewById(R.id.kong_xiaoxi);
        //评论列表适配器
        liveCommentsSetPopAdapter = new LiveCommentsSetPopAdapter(mCommentLists, mContext, isTeacher);
        mPopLiveCommentRecyc.setLayoutManager(new LinearLayoutManager(mContext));
        mPopLiveCommentRecyc.setAdapter(liveCommentsSetPopAdapter);
        liveCommentsSetPopAdapter.setLiveCommentAdapterOnChilk(new LiveCommentsSetPopAdapter.LiveCommentAdapterOnChilk() {
            //点击展示评论
            @Override
            public void commentShowLive(CommentBean.DataBean.ListBean listBean, int objectType) {
                // commentShowLive must be set through setCommentShowLive before a row is tapped.
                commentShowLive.setCommentShowLive(listBean, objectType);
            }

            //删除评论
            @Override
            public void commentDelete(CommentBean.DataBean.ListBean listBean, int objectType, View v) {
                new MyAlertDialog(mContext).builder().setTitle("删除")
                        .setMsg("确定要删除改评论吗？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row's index in the shared list is found at confirm time. The
                                // delete callback receives it as its second argument, and the same
                                // index is removed below.
                                mGroupLongDelete = mCommentLists.indexOf(listBean);
                                commentDelete.setCommentDelete(listBean, mGroupLongDelete);
                                // The total counts down from commentNum: 12 becomes 11 and the
                                // header shows 共11条评论. commentNum follows, so a later page must
                                // report at least 11 to change it.
                                commentBean.getData().setTotal(commentNum - 1);
                                commentNum = commentBean.getData().getTotal();
                                mPopLiveCommentNum.setText("共" + commentBean.getData().getTotal() + "条评论");
                                mCommentLists.remove(mGroupLongDelete);
                                liveCommentsSetPopAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();


            }

            //点击禁言
            @Override
            public void commentForbiddenWords(CommentBean.DataBean.ListBean listBean, int objectType) {
                String content = "";
                // Toggle rule: a flag that is set and is not "Y" leads to an unmute request with
                // "Y". A null, empty or "Y" flag leads to a mute request with "N".
                if (!TextUtils.isEmpty(listBean.getIsAllowCommet()) && !listBean.getIsAllowCommet().equals("Y")) {
                    isAllowCommet = "Y";
                    content = "是否确认解除此用户禁言？";
                } else {
                    isAllowCommet = "N";
                    content = "是否确认禁言此用户？";
                }
                new MyAlertDialog(mContext).builder().setTitle("禁言")
                        .setMsg(content)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the value held in the shared isAllowCommet field when
                                // confirm is tapped, together with the room id.
                                commentForbiddenWords.setCommentForbiddenWords(listBean, objectType, liveClassId, isAllowCommet);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
            }
        });


        //刷新
        final TextView[] tv = new TextView[1];
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                //清空数据
                mCommentLists.clear();
                // Rows are cleared before the host refetches through refreshLayouts, which must
                // already be set. The spinner closes after a fixed 2000 ms, not when the data
                // arrives.
                liveCommentsSetPopAdapter.notifyDataSetChanged();
                refreshLayouts.onRefresh();
                mRefreshLayout.finishRefresh(2000);

            }
        });


        // Looks up the title text of the layout's classic header by the library's internal id. The
        // state handler below overwrites that text.
        tv[0] = mRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                switch (newState) {
                    case Refreshing:
                        tv[0].setText("refreshing");
                        break;
                    case ReleaseToLoad:
                        tv[0].setText("release");
                        break;
                    case Loading:
                    case LoadReleased:
                        tv[0].setText("正在加载");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // On the last page or with no comments held no request is made; the footer just closes.
                if (isLastPage || mCommentLists.isEmpty()) {
                    mRefreshLayout.finishLoadMore(1000);
                } else {
                    // The cursor for the next page is the id of the last comment held: a list
                    // ending at id 57 requests "57".
                    lastId = mCommentLists.get(mCommentLists.size() - 1).getId() + "";
                    refreshLayouts.onLoadMore(lastId);
                    // The footer closes after 2000 ms whether or not the page has arrived.
                    mRefreshLayout.finishLoadMore(2000);
                }

            }

            @Override
            public void onFooterFinish(@NonNull RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
                // isLastPage here is whatever the most recent setCommentBean call stored.
                if (isLastPage) {
                    tv[0].setText("我也是有底线的！");
                }
            }

        });

        mPopLiveCommentCols.setOnClickListener(this);
        mPopLiveCommentText.setOnClickListener(this);
        mPopLiveCommentFasong.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_live_comment_cols:
                dismiss();
                break;
            case R.id.pop_live_comment_text:
            case R.id.pop_live_comment_fasong:
                dialog();
                break;
        }

    }

    //私有Dialog
    private void dialog() {
        //初始化BottomSheetDialog
        dialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialog);

        //底部弹出Dialog的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_dialog_layout, null);
        EditText commentText = view.findViewById(R.id.dialog_comment_et);
        TextView bt_comment = view.findViewById(R.id.dialog_comment_bt);
        TextView text_Word_number = view.findViewById(R.id.text_Word_number);
        // The content must be set first, because the behavior lookup below needs the parent that
        // the dialog wraps the view in.
        dialog.setContentView(view);
        //最大输入200个字
        commentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        // Restores an unsent draft: the text, the blue send button, the counter, and the cursor at
        // the end.
        if (!TextUtils.isEmpty(contents)) {
            commentText.setText(contents);
            if (!TextUtils.isEmpty(contents) && contents.length() > 0) {
                bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
            } else {
                bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
            }
            text_Word_number.setText(contents.length() + "/200字数");
            commentText.setSelection(contents.length());
        } else {
            text_Word_number.setText("0/200字");
        }
        //底部弹出Dialog
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Measuring with 0,0 (UNSPECIFIED both ways) gives the view's natural height. That height
        // becomes the peek height, so the whole form shows while collapsed.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any drag snaps back to collapsed, so the sheet cannot be expanded or pulled down
                // by dragging.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        commentText.setHint("发表评论");
        //发送按钮
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentText.getText().toString();
                // Empty text is rejected with a toast. Otherwise the draft is cleared before
                // publishing, so the next sheet opens empty.
                if (!TextUtils.isEmpty(comment)) {
                    contents = "";
                    // publishComment must be set through setPublishComment before a comment is
                    // sent.
                    publishComment.setPublishComment(liveClassId, comment, v);
                    // Clearing the box also fires the watcher, which sets contents to "" again.
                    commentText.setText("");
                    commentText.setHint("发表评论");
                    dialog.dismiss();
                } else {
                    ToastUtils.show(mContext, "评论不能为空");
                }

            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            //输入文本之前的状态
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns bright blue when there is any text and pale when the box
                // is empty.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
                } else {
                    bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
                }
                // The counter shows the length out of the 200 that the filter allows. A restored
                // draft shows the /200字数 form and typing shows /200字.
                text_Word_number.setText(s.length() + "/200字");
                // contents follows the typed text. Deleting everything clears the stored draft.
                if (!TextUtils.isEmpty(s)) {
                    contents = s + "";
                } else {
                    contents = "";
                }
            }

            @Override
            //输入文本之后的状态
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();

    }

    //发表评论
    private PublishComment publishComment;

    /**
     * Each callback below stays null until the host sets it, and each is invoked without a null
     * check.
     */
    public void setPublishComment(PublishComment publishComment) {
        this.publishComment = publishComment;
    }

    public interface PublishComment {
        void setPublishComment(String liveClassId, String s, View view);
    }

    /**
     * Supplies the data for pull-to-refresh and load-more.
     */
    private RefreshLayout refreshLayouts;

    public void setRefreshLayout(RefreshLayout refreshLayouts) {
        this.refreshLayouts = refreshLayouts;
    }

    public interface RefreshLayout {
        //刷新
        void onRefresh();

        /**
         * Receives the id of the last comment held, as the cursor for the next page.
         */
        void onLoadMore(String s);

    }

    //点击展示直播间评论
    public void setCommentShowLive(CommentShowLive commentShowLive) {
        this.commentShowLive = commentShowLive;
    }

    public interface CommentShowLive {
        void setCommentShowLive(CommentBean.DataBean.ListBean commentListBean, int objectType);
    }

    //删除评论
    public void setCommentDelete(CommentDelete commentDelete) {
        this.commentDelete = commentDelete;
    }

    public interface CommentDelete {
        /**
         * When called from the delete dialog, objectType receives the row's index in the list.
         */
        void setCommentDelete(CommentBean.DataBean.ListBean commentListBean, int objectType);
    }

    //禁言评论
    public interface CommentForbiddenWords {
        /**
         * isAllowCommet is "Y" to lift a mute and "N" to apply one.
         */
        void setCommentForbiddenWords(CommentBean.DataBean.ListBean commentListBean, int objectType, String liveClassId, String isAllowCommet);

    }

    public void setCommentForbiddenWords(CommentForbiddenWords commentForbiddenWords) {
        this.commentForbiddenWords = commentForbiddenWords;
    }

}
