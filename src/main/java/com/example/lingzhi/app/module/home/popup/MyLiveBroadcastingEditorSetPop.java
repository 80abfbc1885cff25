/*
 * Bottom popup for renaming a live room, with an edit box, a live character counter, and cancel
 * and confirm buttons. The host creates it and, once the views are bound, can prefill the box
 * through contents. The confirmed name reaches the host through the gerenOk callback set with
 * setOnDelListener. Confirming with an empty box only shows a toast and keeps the popup open.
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
 * @description: 修改直播间名称
 */
public class MyLiveBroadcastingEditorSetPop extends BasePopup<MyLiveBroadcastingEditorSetPop> implements View.OnClickListener {

    /**
     * This popup's own box, which contents() writes to.
     */
    private EditText mPopCourseIntorducitonCommentEt;
    //字数
    private TextView mPopCourseIntorducitonWordNumber;
    // 取消
    private TextView mPopCourseIntorducitonCancel;
    //确定
    private TextView mPopCourseIntorducitonDetermine;

    /**
     * Context from the constructor, used for resources, the input method service and toasts.
     */
    private Context mContext;

    public static MyLiveBroadcastingEditorSetPop create(Context ctx) {
        return new MyLiveBroadcastingEditorSetPop(ctx);
    }


    protected MyLiveBroadcastingEditorSetPop(Context context) {
        mContext = context;
        this.setContext(context);
    }

    //显示内容
    public void contents(String contents) {
        // initViews must have run first, or the field is null. The argument must be non-null,
        // because its length places the cursor at the end: "Room A" leaves the cursor at 6.
        mPopCourseIntorducitonCommentEt.setText(contents);
        mPopCourseIntorducitonCommentEt.setSelection(contents.length());
    }

    //初始化pop
    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_my_live_editor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drawable wrapping no bitmap gives the window a background that draws nothing.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, MyLiveBroadcastingEditorSetPop basePopup) {
        mPopCourseIntorducitonCommentEt = findViewById(R.id.pop_course_intorduciton_comment_et);
        //字数
        mPopCourseIntorducitonWordNumber = findViewById(R.id.pop_course_intorduciton_Word_number);
        // 取消
        mPopCourseIntorducitonCancel = findViewById(R.id.pop_course_intorduciton_cancel);
        //确定
        mPopCourseIntorducitonDetermine = findViewById(R.id.pop_course_intorduciton_determine);

        //回车
        mPopCourseIntorducitonCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard on the search IME action or on any Enter key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returns true only for Enter key events, which consumes them so no newline
                    // reaches the box. The search action returns false and goes on to default
                    // handling.
                    return ((event != null) && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ? true : false);
                } else {
                    return false;
                }
            }

        });

        //字数
        mPopCourseIntorducitonCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The counter shows the current length against 30, for example 12/30. Nothing in
                // this popup stops input beyond 30.
                mPopCourseIntorducitonWordNumber.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mPopCourseIntorducitonCancel.setOnClickListener(this);
        mPopCourseIntorducitonDetermine.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_course_intorduciton_cancel:
                dismiss();
                break;
            case R.id.pop_course_intorduciton_determine:
                // An empty name keeps the popup open and shows a toast. A non-empty name goes to
                // the callback and the popup closes.
                String strings = mPopCourseIntorducitonCommentEt.getText().toString()+"";
                if (!TextUtils.isEmpty(strings)){
                    // mOnSwipeListener must be set through setOnDelListener before confirming.
                    mOnSwipeListener.onpaizhao(strings);
                    dismiss();
                }else {
                    ToastUtils.showCollectionSuccess(mContext,"直播间名称不可为空",Toast.LENGTH_SHORT);
                }

                break;
        }
    }


    private gerenOk mOnSwipeListener;

    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    public interface gerenOk {
        /**
         * Receives the confirmed, non-empty room name.
         */
        void onpaizhao(String strings);
    }
}
