/*
 * Collects a six-digit password from a custom on-screen number keyboard, then passes it to
 * SecondpwdActivity. Keys from XNumberKeyboardView are appended to an EditText whose cursor is
 * hidden. Its TextWatcher moves the digits into stringBuffer, clears the field and paints a dot in
 * each filled box. On the sixth digit it starts the next screen with the extra "pwd" and finishes.
 * The delete key goes to onKeyDelete, which trims stringBuffer using count and blanks the freed
 * box.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.util.jianpan.OnNumberKeyboardListener;
import com.example.lingzhi.app.util.jianpan.XNumberKeyboardView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 系统密码
 */
public class ImportpasswordActivity extends BaseActivity implements OnNumberKeyboardListener, View.OnClickListener {

    /**
     * Six boxes; box i shows a dot once digit i is held.
     */
    private TextView[] TextViews;
    private EditText editText;
    /**
     * Digits entered so far, at most 6; the EditText is only a pass-through for keyboard input.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Tracks the buffer length after each change so deletion knows which character is last; it
     * starts at 6 while the buffer is empty.
     */
    private int count = 6;
    private ImportpasswordActivity context;
    private String inputContent;
    XNumberKeyboardView keyboardView;

    /**
     * 动态获取布局
     *
     * @return activity布局R.layout.xx(int)
     */
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_import_password;
    }

    /**
     * 初始化UI(setContentView调用之后)，若动态变更了布局也要重新初始化UI
     */
    @Override
    protected void initView() {
        // Runs before any view setup; it only adjusts framework state by reflection.
        closeAndroidPDialog();
        context = this;
        ImageView shiftmoney_fanhui = findViewById(R.id.shiftmoney_fanhui);
        shiftmoney_fanhui.setOnClickListener(this);
        TextViews = new TextView[6];
        editText = (EditText) findViewById(R.id.item_edittext);
        TextViews[0] = (TextView) findViewById(R.id.item_code_iv1);
        TextViews[1] = (TextView) findViewById(R.id.item_code_iv2);
        TextViews[2] = (TextView) findViewById(R.id.item_code_iv3);
        TextViews[3] = (TextView) findViewById(R.id.item_code_iv4);
        TextViews[4] = (TextView) findViewById(R.id.item_code_iv5);
        TextViews[5] = (TextView) findViewById(R.id.item_code_iv6);
        keyboardView = (XNumberKeyboardView) findViewById(R.id.view_keyboard);
        keyboardView.setOnNumberKeyboardListener(this);//设置监听
        //设置软键盘的样式
        keyboardView.setKeyboardType(1);

        //设置空白键背景
        keyboardView.setSpecialKeyBackground(new ColorDrawable(this.getResources().getColor(R.color.colorKeyBlank)));
        //自定义的光标故要将原来的隐藏
        editText.setCursorVisible(false);
        editText.setOnClickListener(this);
        setListener();
    }

    private void setListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText("") calls below re-run this watcher with empty text; this check
                // turns that re-entry into a no-op.
                if (!s.toString().equals("")) {
                    if (isNumeric(s.toString())) {
                        // Once six digits are held, further input is thrown away.
                        if (stringBuffer.length() > 5) {
                            editText.setText("");
                            return;
                        }
                        // Takes only as many characters as still fit. Example: buffer "123" plus
                        // pasted "4567" appends "456".
                        stringBuffer.append(s, 0, Math.min(s.length(), 6 - stringBuffer.length()));//添加数据
                        editText.setText("");
                        // Keeps count equal to the buffer length, so onKeyDelete removes the last
                        // digit.
                        count = stringBuffer.length();
                        inputContent = stringBuffer.toString();

                        if (stringBuffer.length() == 6) {
                            Intent intent = new Intent(context, SecondpwdActivity.class);
                            intent.putExtra("pwd", inputContent);
                            startActivity(intent);
                            finish();
                        }

                    }
                    // Redraws a dot for each held digit; emptying boxes is left to onKeyDelete.
                    for (int i = 0; i < stringBuffer.length(); i++) {
                        TextViews[i].setText("●");
                    }
                }
            }
        });
    }

    public boolean onKeyDelete() {
        // When count is 0, nothing is deleted; count is reset to 6 and true is returned.
        if (count == 0) {
            count = 6;
            return true;
        }
        if (stringBuffer.length() > 0) {
            // Removes the character just before count. Example: "1234" with count 4 loses '4',
            // leaving "123" and count 3, and box index 3 is then blanked.
            stringBuffer.delete(count - 1, count);
            count--;
            inputContent = stringBuffer.toString();
            TextViews[stringBuffer.length()].setText("");
        }
        return false;
    }

    /**
     * 校验
     *
     * @param str 你的字符
     * @return 是否合格
     */
    public boolean isNumeric(String str) {
        // The pattern also matches an empty string; the watcher filters out "" before calling
        // this.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void loadData() {

    }

    /**
     * 点击事件的统一处理，注意调用 view.setOnClickListener(this);
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_edittext:
                //开启软键盘
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.shiftmoney_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onNumberKey(int keyCode, String text) {

        //删除键
        if (keyCode == -12) {
            onKeyDelete();
        } else {
            editText.append(text);
        }
    }


    private static void closeAndroidPDialog() {
        try {
            // This first block only looks up the String constructor and makes it accessible; no
            // instance is created.
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor ctor = clazz.getDeclaredConstructor(String.class);
            ctor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static method and sets its
            // mHiddenApiWarningShown field to true. Each block catches its own exceptions, so a
            // failure in one still lets the other run, with only a printed stack trace.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread",
                    new Class[0]);
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null,
                    new Object[0]);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
