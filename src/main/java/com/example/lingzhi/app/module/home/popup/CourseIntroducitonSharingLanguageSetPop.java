/*
 * Builds a popup with two text fields, one for a share title and one for a share description, each
 * with a live character counter, plus cancel and confirm buttons. initAttributes sets the layout
 * and the window's look. initViews looks up the views, wires the counters and the keyboard
 * handling, and records this popup in a static weak reference. The static contents() pre-fills the
 * fields of that recorded popup, so it has an effect only after some initViews has run. Confirm
 * passes both strings to the registered gerenOk listener and dismisses only when neither is empty;
 * otherwise a toast is shown and the popup stays open.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 课程简介分享语设置
 */
public class CourseIntroducitonSharingLanguageSetPop extends BasePopup<CourseIntroducitonSharingLanguageSetPop> implements View.OnClickListener {

    /**
     * Context of this popup, used by the keyboard and toast calls.
     */
    private Context mContext;

    /**
     * The popup whose initViews ran most recently, reached by the static contents().
     */
    private static WeakReference<CourseIntroducitonSharingLanguageSetPop> sLatestPop;

    /**
     * The static contents() reaches it through the popup of the latest initViews call.
     */
    private EditText mPopCourseIntorducitonShareTitleCommentEt;//分享标题
    private TextView mPopCourseIntorducitonShareTitleWordNumber;//分享标题字数
    private EditText mPopCourseIntorducitonShareSummaryCommentEt;//分享描述
    private TextView mPopCourseIntorducitonShareSummaryWordNumber;//分享描述字数
    private TextView mPopCourseIntorducitonShareCancel;//取消
    private TextView mPopCourseIntorducitonShareDetermine;//确定


    /**
     * Receives the confirmed title and description. Confirm calls it directly, so it must be set
     * through setOnDelListener before the user confirms with both fields filled.
     */
    private CourseIntroducitonSharingLanguageSetPop.gerenOk mOnSwipeListener;//点击事件

    /**
     * Only constructs the popup. This instance's views are not looked up yet, so contents() cannot
     * reach it until its initViews runs.
     */
    public static CourseIntroducitonSharingLanguageSetPop create(Context context) {
        return new CourseIntroducitonSharingLanguageSetPop(context);
    }

    /**
     * The context goes to BasePopup through setContext and is also kept in mContext.
     */
    protected CourseIntroducitonSharingLanguageSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    //设置第一次值
    public static void contents(String shareTitlt, String shareDescribe) {
        // Resolves the popup recorded by the most recent initViews. The weak reference lets that
        // popup be garbage-collected once nothing else holds it, after which get() returns null.
        CourseIntroducitonSharingLanguageSetPop pop = sLatestPop == null ? null : sLatestPop.get();
        // With no recorded popup, or one already collected, the call returns silently, so values
        // passed before any initViews are dropped rather than kept for later.
        if (pop == null) {
            return;
        }
        // Writes into whichever popup ran initViews last, not necessarily the one the caller
        // created. setText also fires the counter watchers, so an 8-character title makes the
        // counter show 8/20.
        pop.mPopCourseIntorducitonShareTitleCommentEt.setText(shareTitlt);
        pop.mPopCourseIntorducitonShareSummaryCommentEt.setText(shareDescribe);
    }

    @Override
    protected void initAttributes() {
        //width_and_height
        setContentView(R.layout.pop_course_introduuciton_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drawable with no bitmap gives the window a background that is non-null but empty.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));//背景为空
        getPopupWindow().setAnimationStyle(R.style.pop_animation);//动画
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)//背景变暗
                .setOutsideTouchable(true)
                .setDimValue(0.5f);//暗的程度
    }

    @Override
    protected void initViews(View view, CourseIntroducitonSharingLanguageSetPop popupWindow) {
        // These fields stay null until this method assigns them. contents(), the watchers and
        // onClick all read them.
        mPopCourseIntorducitonShareTitleCommentEt = findViewById(R.id.pop_course_intorduciton_share_title_comment_et);
        mPopCourseIntorducitonShareTitleWordNumber = findViewById(R.id.pop_course_intorduciton_share_title_Word_number);
        mPopCourseIntorducitonShareSummaryCommentEt = findViewById(R.id.pop_course_intorduciton_share_Summary_comment_et);
        mPopCourseIntorducitonShareSummaryWordNumber = findViewById(R.id.pop_course_intorduciton_share_Summary_Word_number);
        mPopCourseIntorducitonShareCancel = findViewById(R.id.pop_course_intorduciton_share_cancel);
        mPopCourseIntorducitonShareDetermine = findViewById(R.id.pop_course_intorduciton_share_determine);
        // Records this instance for the static contents(); a later popup's initViews replaces it.
        sLatestPop = new WeakReference<>(this);

        //监听输入事件
        mPopCourseIntorducitonShareTitleCommentEt.addTextChangedListener(new TextWatcher() {
            @Override//输入改变之前的状态
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override//输入改变过程中的状态
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the current length against a fixed 20, so a 7-character title shows 7/20.
                // The watcher only displays the count and does not cut the text.
                mPopCourseIntorducitonShareTitleWordNumber.setText(s.length() + "/20");//设置属性
            }

            @Override//输入改变之后的状态
            public void afterTextChanged(Editable s) {

            }
        });
        mPopCourseIntorducitonShareTitleCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean result = false;
                // Acts on the soft keyboard's search action or on an Enter key event. event can be
                // null for soft-keyboard actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//搜索键或回车键


                    // v is the field that fired the action, so its window token names the window
                    // whose keyboard is closed.
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // 仅回车键时消费事件
                    result = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }

                // For Enter, returning true consumes the key so it does not also reach the field.
                // For the search action with a null event, the keyboard still hides and false
                // leaves the default handling in place.
                return result;
            }
        });
        // The description field gets the same search and Enter handling as the title field.
        mPopCourseIntorducitonShareSummaryCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//搜索键或回车键


                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // 仅回车键时消费事件
                    result = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }

                return result;
            }
        });
        mPopCourseIntorducitonShareSummaryCommentEt.addTextChangedListener(new TextWatcher() {
            @Override//输入改变之前的状态
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override//输入改变过程中的状态
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts the description against 30, so 12 characters shows 12/30; input is not
                // limited here.
                mPopCourseIntorducitonShareSummaryWordNumber.setText(s.length() + "/30");//设置属性
            }

            @Override//输入改变之后的状态
            public void afterTextChanged(Editable s) {

            }
        });
        // The popup itself handles both buttons through onClick below.
        mPopCourseIntorducitonShareCancel.setOnClickListener(this);
        mPopCourseIntorducitonShareDetermine.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the branch; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.pop_course_intorduciton_share_cancel: {//取消

                dismiss();

                break;
            }
            case R.id.pop_course_intorduciton_share_determine: {//确定

                String shareTitle = mPopCourseIntorducitonShareTitleCommentEt.getText().toString();//分享标题
                String shareSummary = mPopCourseIntorducitonShareSummaryCommentEt.getText().toString();//分享描述

                // TextUtils.isEmpty treats only null or zero length as empty, so a field holding
                // only spaces passes and is sent as it is.
                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareSummary)) {//输入字段不为空

                    // The listener gets the title and then the description; dismiss runs only
                    // after it returns.
                    mOnSwipeListener.onpaizhao(shareTitle, shareSummary);
                    dismiss();
                } else {

                    // On empty input the popup stays open with its text, so the user can fill in
                    // the missing field.
                    ToastUtils.showCollectionSuccess(mContext, "分享标题 或 分享描述不可为空", Toast.LENGTH_SHORT);
                }

                break;
            }
            default:
                break;
        }
    }





    /**
     * 回传值
     */
    public interface gerenOk {

        /**
         * Called once per successful confirm with both non-empty strings, in the order title,
         * description.
         */
        void onpaizhao(String shareTitle, String shareSummary);
    }


    public CourseIntroducitonSharingLanguageSetPop.gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Only one listener is held; a new one replaces the earlier one.
     */
    public void setOnDelListener(CourseIntroducitonSharingLanguageSetPop.gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
}
