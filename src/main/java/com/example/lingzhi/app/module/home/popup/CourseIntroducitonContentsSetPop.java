/*
 * Inflates a course-introduction popup with an edit box, a character counter and cancel and
 * confirm buttons, and reports confirmed text through its own gerenOk callback. Callers use
 * create(), register a listener with setOnDelListener(), and may pre-fill text with contents().
 * contents() relies on the EditText that initViews binds, so it must come after initViews. Confirm
 * passes non-empty text to the listener and dismisses; confirm on an empty box leaves the popup up
 * and shows a toast.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.util.ToastUtils;

/**
 * 课程介绍内容
 */
public class CourseIntroducitonContentsSetPop extends BasePopup<CourseIntroducitonContentsSetPop> implements View.OnClickListener {
    /**
     * Counter label showing "n/2000". The TextWatcher in initViews rewrites it on each text
     * change.
     */
    private  TextView mPopCourseIntorducitonWordNumber;
    /**
     * The EditText bound by this popup's initViews call, which contents() writes into.
     */
    private EditText mPopCourseIntorducitonCommentEt;
    private  TextView mPopCourseIntorducitonCancel;
    private  TextView mPopCourseIntorducitonDetermine;
    /**
     * The context this popup was constructed with, used for resources and toasts.
     */
    private Context mContext;
    /**
     * Set through setOnDelListener and called from onClick without a null check, so a listener
     * must be registered before confirm is pressed with text.
     */
    private  gerenOk mOnSwipeListener;



    /**
     * Static factory around the protected constructor.
     */
    public static CourseIntroducitonContentsSetPop create(Context context) {
        return new CourseIntroducitonContentsSetPop(context);
    }

    /**
     * Stores the context locally for resources and toasts, and passes it to BasePopup as well.
     */
    protected CourseIntroducitonContentsSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    /**
     * Sets the text and places the cursor after its last character, so for "hello" the selection
     * goes to 5. A null argument fails at length(). The TextWatcher fires on setText, so the
     * counter updates too.
     */
    public void contents(String contents){
        mPopCourseIntorducitonCommentEt.setText(contents);
        mPopCourseIntorducitonCommentEt.setSelection(contents.length());

    }

    /**
     * Sets this popup's content layout at full width and wrap-content height, and gives the window
     * an empty bitmap background. It then sets the animation style and chains focus, outside-touch
     * and a 0.5 dim setting on BasePopup.
     */
    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_course_introduuciton_content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setOutsideTouchable(true).setDimValue(0.5f);
    }


    /**
     * Binds the edit box, counter and both buttons from the layout, then attaches the counter
     * watcher and click handling. The 2000 shown is a display figure only and is not enforced
     * here.
     */
    @Override
    protected void initViews(View view, CourseIntroducitonContentsSetPop popup) {
        mPopCourseIntorducitonCommentEt = (EditText)findViewById(R.id.pop_course_intorduciton_comment_et);
        mPopCourseIntorducitonWordNumber = (TextView) findViewById(R.id.pop_course_intorduciton_Word_number);
        mPopCourseIntorducitonCancel = (TextView) findViewById(R.id.pop_course_intorduciton_cancel);
        mPopCourseIntorducitonDetermine = (TextView) findViewById(R.id.pop_course_intorduciton_determine);

        //输入字数限制
        mPopCourseIntorducitonCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the full current text length, so pasting 12 characters into an empty box
                // shows "12/2000".
                mPopCourseIntorducitonWordNumber.setText(s.length()+"/"+ "2000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPopCourseIntorducitonCancel.setOnClickListener(this);
        mPopCourseIntorducitonDetermine.setOnClickListener(this);

    }

    /**
     * Dispatches by view id between cancel and confirm; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_course_intorduciton_cancel:
                dismiss();
                break;
            case R.id.pop_course_intorduciton_determine:
                // Concatenating with "" gives a String, and isEmpty fails only for length 0, so
                // whitespace-only input still reaches the listener.
                String conent = ""+mPopCourseIntorducitonCommentEt.getText().toString();
                if(!TextUtils.isEmpty(conent)){
                    mOnSwipeListener.onpaizhao(conent);
                    dismiss();
                }else{
                    ToastUtils.showCollectionSuccess(mContext,"课程介绍不可为空",Toast.LENGTH_SHORT);
                }


                break;
        }
    }


    /**
     *   定义内容
     */
    public  interface gerenOk {
        void onpaizhao(String paizhao);
    }
    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk listener) {
        this.mOnSwipeListener = listener;
    }

}
