/*
 * Inflates a popup for entering a course title, with a live "n/30" counter, cancel and confirm
 * buttons, and a keyboard action that hides the soft keyboard. initViews stores its EditText both
 * in an instance field and in a static weak reference. The static contents() writes into whichever
 * EditText the most recent initViews bound, so pre-filling needs no popup instance but does need
 * one to have been built. Confirm sends non-empty text to the gerenOk listener and dismisses;
 * empty text shows a toast and the popup stays open.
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
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.util.ToastUtils;

/**
 * 课程标题
 */
public class CourseIntroducitonHighlightseSetPop extends BasePopup<CourseIntroducitonHighlightseSetPop> implements View.OnClickListener {
    /**
     * Shows the length as "n/30". Only the TextWatcher set in initViews writes to it.
     */
    private  TextView mPopCourseIntorducitonWordNumber;
    /**
     * The EditText bound by this popup's initViews call.
     */
    private EditText mPopCourseIntorducitonCommentEt;
    /**
     * Weakly holds the EditText bound by the most recent initViews call, and contents() writes
     * into that one.
     */
    private static WeakReference<EditText> sCommentEtRef = new WeakReference<EditText>(null);
    private  TextView mPopCourseIntorducitonCancel;
    private  TextView mPopCourseIntorducitonDetermine;
    /**
     * The context this popup was created with, used for resources, the keyboard service and
     * toasts.
     */
    private Context mContext;
    /**
     * Callback for confirmed text. onClick calls it directly, so it must be registered through
     * setOnDelListener before confirm is pressed with text.
     */
    private  gerenOk mOnSwipeListener;



    /**
     * Factory wrapping the protected constructor.
     */
    public static CourseIntroducitonHighlightseSetPop create(Context context) {
        return new CourseIntroducitonHighlightseSetPop(context);
    }

    /**
     * Keeps the context for resources, the keyboard service and toasts, and also hands it to
     * BasePopup.
     */
    protected CourseIntroducitonHighlightseSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    /**
     * Null or empty input is skipped, so passing "" never clears the box. Otherwise it sets the
     * text and moves the cursor to its end, so for "Intro" the selection goes to 5. The weak
     * reference must still return an EditText. That requires initViews to have run on some
     * instance and that view to still be reachable.
     */
    public static void contents(String contents){
        if(!TextUtils.isEmpty(contents)){
            EditText commentEt = sCommentEtRef.get();
            commentEt.setText(contents);
            commentEt.setSelection(contents.length());
        }

    }

    /**
     * Uses the highlights layout at full width and wrap-content height, an empty bitmap
     * background, the pop_animation style, and BasePopup's focus, outside-touch and 0.5 dim
     * settings.
     */
    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_course_introduuciton_highlights, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setOutsideTouchable(true).setDimValue(0.5f);
    }


    @Override
    protected void initViews(View view, CourseIntroducitonHighlightseSetPop popup) {
        mPopCourseIntorducitonCommentEt = (EditText)findViewById(R.id.pop_course_intorduciton_comment_et);
        // Reassigning the static reference on every initViews means that, with two popups built,
        // contents() targets the one initialized last.
        sCommentEtRef = new WeakReference<EditText>(mPopCourseIntorducitonCommentEt);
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
                // The whole current text is measured, so a 7-character title shows "7/30". Input
                // beyond 30 is not blocked here.
                mPopCourseIntorducitonWordNumber.setText(s.length()+"/"+ "30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reacts to the search IME action or any Enter key event by hiding the soft keyboard for
        // this field's window.
        mPopCourseIntorducitonCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(),0);
                    // Returns true only when an Enter key event is present, which consumes it. For
                    // the search action with no event it returns false, so default handling still
                    // runs. Every other action also returns false without hiding the keyboard.
                    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
                return false;
            }
        });
        mPopCourseIntorducitonCancel.setOnClickListener(this);
        mPopCourseIntorducitonDetermine.setOnClickListener(this);

    }

    /**
     * Cancel always dismisses. Confirm validates the text first; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_course_intorduciton_cancel:
                dismiss();
                break;
            case R.id.pop_course_intorduciton_determine:
               // The "" prefix yields a String, and isEmpty rejects only length 0, so a title of
               // only spaces is accepted and passed on.
               String conent = ""+mPopCourseIntorducitonCommentEt.getText().toString();
                if(!TextUtils.isEmpty(conent)){
                    mOnSwipeListener.onpaizhao(conent);
                    dismiss();
                }else{
                    ToastUtils.showCollectionSuccess(mContext,"课程标题不可为空",Toast.LENGTH_SHORT);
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
