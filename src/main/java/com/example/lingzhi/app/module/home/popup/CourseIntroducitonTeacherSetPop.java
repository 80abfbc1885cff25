/*
 * Builds a popup for editing a teacher's name and introduction, each with a live character
 * counter, plus cancel and confirm buttons. initAttributes sets the layout and the window's look.
 * initViews looks up the views and wires the counters, the keyboard handling on the name field and
 * the button clicks. contents() pre-fills both fields on this instance and moves each cursor to
 * the end of its text. Confirm hands both strings to the gerenOk listener and dismisses only when
 * neither is empty; otherwise a toast is shown and the popup stays open.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

/**
 * 课程简介老师介绍设置
 */
public class CourseIntroducitonTeacherSetPop extends BasePopup<CourseIntroducitonTeacherSetPop> implements View.OnClickListener {

    /**
     * The context this popup was constructed with. The editor-action listeners read it when they
     * fire.
     */
    private Context mContext;

    /**
     * This popup's own field, which contents() writes to.
     */
    private EditText mPopCourseIntorducitonShareTitleCommentEt;//老师名称
    private TextView mPopCourseIntorducitonShareTitleWordNumber;//老师名称限制字数
    private EditText mPopCourseIntorducitonShareSummaryCommentEt;//老师介绍
    private TextView mPopCourseIntorducitonShareSummaryWordNumber;//老师介绍限制字数
    private TextView mPopCourseIntorducitonShareCancel;//取消
    private TextView mPopCourseIntorducitonShareDetermine;//确定


    /**
     * Receives the name and introduction on confirm. It must be set through setOnDelListener
     * before a confirm with both fields filled, since confirm calls it directly.
     */
    private CourseIntroducitonTeacherSetPop.gerenOk mOnSwipeListener;//点击事件

    /**
     * Only constructs the popup. Its views are looked up later in initViews, and contents() relies
     * on that.
     */
    public static CourseIntroducitonTeacherSetPop create(Context context) {
        return new CourseIntroducitonTeacherSetPop(context);
    }

    protected CourseIntroducitonTeacherSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    //设置第一次值
    public void contents(String teacherName1,String teacherIntroduce) {
        // A NullPointerException from calling before any initViews is logged. A null argument
        // clears that field, and the other field is still set.
        try {
            // setText also fires the counter watcher added in initViews, so a 4-character name
            // makes the counter show 4/30.
            mPopCourseIntorducitonShareTitleCommentEt.setText(teacherName1);//老师名称
            // Puts the cursor after the last character, at index 4 for that 4-character name, so
            // further typing appends.
            mPopCourseIntorducitonShareTitleCommentEt.setSelection(mPopCourseIntorducitonShareTitleCommentEt.getText().length());
            mPopCourseIntorducitonShareSummaryCommentEt.setText(teacherIntroduce);//老师介绍
            mPopCourseIntorducitonShareSummaryCommentEt.setSelection(mPopCourseIntorducitonShareSummaryCommentEt.getText().length());
        } catch (NullPointerException e) {
            Log.w("CourseIntroTeacherSetPop", "contents called before views were inflated", e);
        }
    }

    @Override
    protected void initAttributes() {
        //width_and_height
        setContentView(R.layout.pop_course_introduuciton_teacher, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drawable without a bitmap leaves the window background empty but non-null.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));//背景为空
        getPopupWindow().setAnimationStyle(R.style.pop_animation);//动画
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)//背景变暗
                .setOutsideTouchable(true)
                .setDimValue(0.5f);//暗的程度
    }

    @Override
    protected void initViews(View view, CourseIntroducitonTeacherSetPop popupWindow) {
        // Until these lookups run the fields are null, which is the case contents() catches.
        mPopCourseIntorducitonShareTitleCommentEt = findViewById(R.id.pop_course_intorduciton_share_title_comment_et);
        mPopCourseIntorducitonShareTitleWordNumber = findViewById(R.id.pop_course_intorduciton_share_title_Word_number);
        mPopCourseIntorducitonShareSummaryCommentEt = findViewById(R.id.pop_course_intorduciton_share_Summary_comment_et);
        mPopCourseIntorducitonShareSummaryWordNumber = findViewById(R.id.pop_course_intorduciton_share_Summary_Word_number);
        mPopCourseIntorducitonShareCancel = findViewById(R.id.pop_course_intorduciton_share_cancel);
        mPopCourseIntorducitonShareDetermine = findViewById(R.id.pop_course_intorduciton_share_determine);

        //监听输入事件
        mPopCourseIntorducitonShareTitleCommentEt.addTextChangedListener(new TextWatcher() {
            @Override//输入改变之前的状态
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override//输入改变过程中的状态
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts the name against 30, so 9 characters shows 9/30. It only displays the
                // length.
                mPopCourseIntorducitonShareTitleWordNumber.setText(s.length() + "/30");//设置属性
            }

            @Override//输入改变之后的状态
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the name field handles search and Enter; the introduction field keeps the
        // keyboard's default actions.
        mPopCourseIntorducitonShareTitleCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean result = false;
                // event may be null when the action comes from the soft keyboard, so it is checked
                // before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//搜索键或回车键


                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // 仅回车键时消费事件
                    result = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }

                // Returns true only for an Enter key event, which consumes it. The search action
                // hides the keyboard and still returns false.
                return result;
            }
        });

        mPopCourseIntorducitonShareSummaryCommentEt.addTextChangedListener(new TextWatcher() {
            @Override//输入改变之前的状态
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override//输入改变过程中的状态
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts the introduction against 500, so 120 characters shows 120/500.
                mPopCourseIntorducitonShareSummaryWordNumber.setText(s.length() + "/500");//设置属性
            }

            @Override//输入改变之后的状态
            public void afterTextChanged(Editable s) {

            }
        });
        mPopCourseIntorducitonShareCancel.setOnClickListener(this);
        mPopCourseIntorducitonShareDetermine.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The two buttons share one listener, and the view id picks the branch.
        switch (v.getId()) {
            case R.id.pop_course_intorduciton_share_cancel: {//取消

                dismiss();

                break;
            }
            case R.id.pop_course_intorduciton_share_determine: {//确定

                String shareTitle = mPopCourseIntorducitonShareTitleCommentEt.getText().toString();//老师名称
                String shareSummary = mPopCourseIntorducitonShareSummaryCommentEt.getText().toString();//老师介绍

                // Only null or zero-length strings fail here; whitespace-only text is accepted.
                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareSummary)) {//输入字段不为空

                    // The name and the introduction go to the listener in that order, and then the
                    // popup closes.
                    mOnSwipeListener.onpaizhao(shareTitle, shareSummary);
                    dismiss();
                } else {

                    // The popup stays open with its text, so the user can complete the empty
                    // field.
                    ToastUtils.showCollectionSuccess(mContext, "标题 或 描述不可为空", Toast.LENGTH_SHORT);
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
         * Receives the name and the introduction from one successful confirm.
         */
        void onpaizhao(String teacherName1, String teacherIntroduce);//老师名称      老师介绍
    }


    public CourseIntroducitonTeacherSetPop.gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnDelListener(CourseIntroducitonTeacherSetPop.gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
}
