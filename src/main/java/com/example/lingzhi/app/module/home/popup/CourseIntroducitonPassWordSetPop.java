/*
 * Inflates a password-entry popup with an input box, cancel and confirm buttons, and a tip line.
 * Confirm checks the entered length, and when it is 6 to 24 characters it hands the password to
 * the gerenOk listener without dismissing. The caller then decides what happens and can call
 * tips() to show the default prompt or an error in the tip line. Cancel dismisses. All views are
 * bound in initViews, so tips() only works after that.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.util.ToastUtils;

public class CourseIntroducitonPassWordSetPop extends BasePopup<CourseIntroducitonPassWordSetPop> implements View.OnClickListener {
    /**
     * The context this popup was constructed with, used for colours, the
     * keyboard service and toasts.
     */
    private Context mContext;
    /**
     * Set through setOnDelListener. onClick reads it through getOnDelListener once the length
     * check passes, so it must be registered by then.
     */
    private  gerenOk mOnSwipeListener;
    private  EditText mPopCourseIntroduucitonPasswordEdittext;
    private  TextView mPopCourseIntroduucitonPasswordCancel;
    private  TextView mPopCourseIntroduucitonPasswordDetermine;
    /**
     * Tip line whose text and colour tips() switches between the normal prompt and an error state.
     */
    private  TextView mPopCourseIntroduucitonPasswordTips;

    // 创建实例
    public static CourseIntroducitonPassWordSetPop create(Context context) {
        // Static factory around the protected constructor.
        return new CourseIntroducitonPassWordSetPop(context);
    }

    // 构造方法
    protected CourseIntroducitonPassWordSetPop(Context context) {
        // Stores the context for colours, the keyboard service and toasts, and passes it to
        // BasePopup too.
        mContext = context;
        setContext(context);
    }

    // 设置提示
    public void tips(Boolean status,String tipss){
            // When status is true the grey default prompt returns; when false, tipss is shown in
            // the error colour. status must not be null, because it is unboxed here.
            if(status){
                mPopCourseIntroduucitonPasswordTips.setText("*需要输入密码才能收听");
                mPopCourseIntroduucitonPasswordTips.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));

            }else{
                // A null or empty tipss falls back to the built-in wrong-password message, so
                // tips(false, null) still shows an error.
                if(!TextUtils.isEmpty(tipss)){
                    mPopCourseIntroduucitonPasswordTips.setText(""+tipss);
                }else {
                    mPopCourseIntroduucitonPasswordTips.setText("*密码输入错误，请重试");
                }

                // Both error branches share this colour, so only the text differs between them.
                mPopCourseIntroduucitonPasswordTips.setTextColor(mContext.getResources().getColor(R.color.quxiao));
            }

    }
    /**
     * Same window setup as the other popups in this package but with the password layout and the
     * popwin_anim_style animation, plus BasePopup's focus, outside-touch and 0.5 dim settings.
     */
    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_course_introduuciton_password, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.popwin_anim_style);
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setOutsideTouchable(true).setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, CourseIntroducitonPassWordSetPop popup) {
        mPopCourseIntroduucitonPasswordEdittext = (EditText)findViewById(R.id.pop_course_introduuciton_password_edittext);//密码输入的文本框
        mPopCourseIntroduucitonPasswordCancel = (TextView) findViewById(R.id.pop_course_introduuciton_password_cancel);//取消
        mPopCourseIntroduucitonPasswordDetermine = (TextView) findViewById(R.id.pop_course_introduuciton_password_determine);//确定
        mPopCourseIntroduucitonPasswordTips = (TextView) findViewById(R.id.pop_course_introduuciton_password_Tips);//提示

        // The search IME action or any Enter key event hides the soft keyboard for the password
        // field's window.
        mPopCourseIntroduucitonPasswordEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(),0);
                    // Only an Enter key event is consumed (true). The search action with no event
                    // returns false so its default handling still runs, as does any other action.
                    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
                return false;
            }
        });
        mPopCourseIntroduucitonPasswordCancel.setOnClickListener(this);
        mPopCourseIntroduucitonPasswordDetermine.setOnClickListener(this);


    }

    /**
     * Cancel dismisses; confirm validates length and, unlike the other popups here, never
     * dismisses on its own.
     */
    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.pop_course_introduuciton_password_cancel://取消
                   dismiss();
                    break;
                case R.id.pop_course_introduuciton_password_determine://确定
                    String  password = mPopCourseIntroduucitonPasswordEdittext.getText().toString();
                    // Both bounds are inclusive, so 6 or 24 characters pass while 5 or 25 show the
                    // toast. Spaces count toward the length because the text is not trimmed.
                    if(password.length()>=6&&password.length()<=24){
                        getOnDelListener().password(password);
                    }else{
                        ToastUtils.showCollectionSuccess(mContext, "密码长度须大于6位,小于24位", Toast.LENGTH_SHORT);
                    }

                    break;
            }

    }

    /**
     * Callback receiving a password that has passed the 6 to 24 length check.
     */
    public  interface gerenOk {
        void password(String password);
    }

    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk listener) {
        this.mOnSwipeListener = listener;
    }


}
