/*
 * Builds a single-field popup for entering a course title, with a live counter against 30 and
 * cancel and confirm buttons. initViews must run before contents() or the listeners can reach the
 * views it looks up. contents() fills the field and puts the cursor at the end. Confirm passes a
 * non-empty title to the gerenOk listener and dismisses; otherwise it shows a toast and the popup
 * stays open.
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

/**
 * 课程标题设置pop
 */
public class CourseIntroducitonTitleSetPop extends BasePopup<CourseIntroducitonTitleSetPop> implements View.OnClickListener {

    /**
     * This instance's context, used for the keyboard and the toast.
     */
    private Context mContext;

    /**
     * This instance's title field, which contents() writes to.
     */
    private EditText mPopCourseIntorducitonCommentEt;//课程标题
    private TextView mPopCourseIntorducitonWordNumber;//课程标题字数
    private TextView mPopCourseIntorducitonCancel;//取消
    private TextView mPopCourseIntorducitonDetermine;//确定


    /**
     * Receives the confirmed title. It must be set before the user confirms a non-empty title.
     */
    private CourseIntroducitonTitleSetPop.gerenOk mOnSwipeListener;//点击事件

    /**
     * Only constructs the popup. The views exist after initViews, so contents() must wait until
     * then.
     */
    public static CourseIntroducitonTitleSetPop create(Context context) {
        return new CourseIntroducitonTitleSetPop(context);
    }

    protected CourseIntroducitonTitleSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    //设置第一次值
    public void contents(String content) {
        // content must be non-null, since its length places the cursor. setText also fires the
        // counter watcher, so a 6-character title makes the counter show 6/30.
        mPopCourseIntorducitonCommentEt.setText(content);
        // The cursor goes after the last character, at index 6 for that 6-character title.
        mPopCourseIntorducitonCommentEt.setSelection(content.length());
    }

    @Override
    protected void initAttributes() {
        //width_and_height
        setContentView(R.layout.pop_course_introduuciton_title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drawable without a bitmap gives an empty but non-null window background.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));//背景为空
        getPopupWindow().setAnimationStyle(R.style.pop_animation);//动画
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)//背景变暗
                .setOutsideTouchable(true)
                .setDimValue(0.5f);//暗的程度
    }

    @Override
    protected void initViews(View view, CourseIntroducitonTitleSetPop popupWindow) {
        // The fields stay null until this runs, and contents() and onClick read them without
        // checks.
        mPopCourseIntorducitonCommentEt = findViewById(R.id.pop_course_intorduciton_comment_et);
        mPopCourseIntorducitonWordNumber = findViewById(R.id.pop_course_intorduciton_Word_number);
        mPopCourseIntorducitonCancel = findViewById(R.id.pop_course_intorduciton_cancel);
        mPopCourseIntorducitonDetermine = findViewById(R.id.pop_course_intorduciton_determine);

        //监听输入事件
        mPopCourseIntorducitonCommentEt.addTextChangedListener(new TextWatcher() {
            @Override//输入改变之前的状态
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override//输入改变过程中的状态
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the length against 30, so 11 characters shows 11/30; input is not cut
                // here.
                mPopCourseIntorducitonWordNumber.setText(s.length() + "/30");//设置属性
            }

            @Override//输入改变之后的状态
            public void afterTextChanged(Editable s) {

            }
        });
        mPopCourseIntorducitonCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean result = false;
                // A null event has no key code to read, so the null check comes before getKeyCode.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//搜索键或回车键


                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // 仅回车键时消费事件
                    result = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }

                // Consumes only an Enter key event. The search action hides the keyboard and
                // returns false.
                return result;
            }
        });


        mPopCourseIntorducitonCancel.setOnClickListener(this);
        mPopCourseIntorducitonDetermine.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Both buttons share this listener; other ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.pop_course_intorduciton_cancel: {//取消

                dismiss();

                break;
            }
            case R.id.pop_course_intorduciton_determine: {//确定

                // The concatenation yields a String that is never null. isEmpty then rejects only
                // zero length, so a title of only spaces passes.
                String comment = "" + mPopCourseIntorducitonCommentEt.getText().toString();//输入字段
                if (!TextUtils.isEmpty(comment)) {//输入字段不为空

                    // The listener gets the title first, and dismiss runs after it returns.
                    mOnSwipeListener.onpaizhao(comment);
                    dismiss();
                } else {

                    // The popup stays open so the title can still be entered.
                    ToastUtils.showCollectionSuccess(mContext, "课程标题不可为空", Toast.LENGTH_SHORT);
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
         * Called once per successful confirm with a non-empty title.
         */
        void onpaizhao(String comment);//回传输入值
    }


    public CourseIntroducitonTitleSetPop.gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Only one listener is held; a new one replaces the old one.
     */
    public void setOnDelListener(CourseIntroducitonTitleSetPop.gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
}
