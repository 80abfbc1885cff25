/*
 * A six-digit code entry screen, in which a custom number keyboard feeds a hidden-cursor EditText.
 * A TextWatcher moves each digit into a StringBuffer, clears the EditText, and shows a dot in one
 * of six TextViews for every stored digit. onNumberKey sends key -12 to onKeyDelete and appends
 * any other key's text to the EditText, which fires the watcher. The buffer is the state all paths
 * share; count tracks its length for deletion and inputContent mirrors its text.
 */
package com.example.lingzhi.app.module.my.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.util.jianpan.OnNumberKeyboardListener;
import com.example.lingzhi.app.util.jianpan.XNumberKeyboardView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ceshibuju extends BaseActivity implements View.OnClickListener, OnNumberKeyboardListener {


    /**
     * Holds at most six digits; the watcher caps every append at the space left.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * One slot per digit position, indexed 0 to 5 by the digit's place in the buffer.
     */
    private TextView[] TextViews;
    private EditText editText;
    private String inputContent;

    XNumberKeyboardView keyboardView;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.ceshi_buju;
    }

    @Override
    protected void initView() {
        TextViews = new TextView[6];
        editText = (EditText) this.findViewById(R.id.item_edittext);

        TextViews[0] = (TextView) this.findViewById(R.id.item_code_iv1);
        TextViews[1] = (TextView) this.findViewById(R.id.item_code_iv2);
        TextViews[2] = (TextView) this.findViewById(R.id.item_code_iv3);
        TextViews[3] = (TextView) this.findViewById(R.id.item_code_iv4);
        TextViews[4] = (TextView) this.findViewById(R.id.item_code_iv5);
        TextViews[5] = (TextView) this.findViewById(R.id.item_code_iv6);

        keyboardView = findViewById(R.id.view_keyboard);
        //隐藏光标
        editText.setCursorVisible(false);
        //设置点击事件
        editText.setOnClickListener(this);
        //添加文本变化监听
        setListener();
    }

    @Override
    protected void loadData() {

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
                // The watcher's own setText("") calls afterTextChanged again with empty text, and
                // this check makes that pass do nothing.
                if (!s.toString().equals("")) {
                    // The pattern must match the whole string, so text with any non-digit is
                    // neither stored nor cleared, though the dots are still redrawn below.
                    if (isNumeric(s.toString())) {
                        //判断输入数字是否小于6位
                        if (stringBuffer.length() > 5) {
                            editText.setText("");
                            return;
                        }
                        //存储数据
                        stringBuffer.append(s, 0, Math.min(s.length(), 6 - stringBuffer.length()));
                        //清空数据
                        editText.setText("");
                        //设置数据界面显示
                        count = stringBuffer.length();
                        inputContent = stringBuffer.toString();
                        if (stringBuffer.length() == 6) {
                            Log.e("uboyt", "input complete");
                        }
                    }
                    //填充数据
                    for (int i = 0; i < stringBuffer.length(); i++) {
                        TextViews[i].setText("●");
                    }
                }
            }
        });
    }

    /**
     * Starts at 6 and is reset to the buffer length after every stored input, so deletion works
     * from the last digit.
     */
    private int count = 6;
    /**
     * 删除
     */
    public boolean onKeyDelete() {
        // At zero the counter goes back to 6 and true is returned without deleting; onNumberKey
        // ignores the return value. Otherwise, with "123" stored and count 3, index 2 is removed,
        // count becomes 2 and slot 2 is blanked.
        if (count == 0) {
            count = 6;
            return true;
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.delete(count - 1, count);
            count--;
            inputContent = stringBuffer.toString();
            TextViews[stringBuffer.length()].setText("");
        }
        return false;
    }

    /**
     * 清空EditText数据
     */
    public void clearEditText() {
        // Empties the buffer and the mirrored text, then blanks all six slots.
        stringBuffer.delete(0, stringBuffer.length());
        inputContent = stringBuffer.toString();
        for (int i = 0; i < TextViews.length; i++) {
            TextViews[i].setText("");
        }
    }

    /**
     * 验证是否为数字
     *
     * @return boolean
     */
    public boolean isNumeric(String str) {
        // "[0-9]*" also matches an empty string, but the watcher filters empty text before calling
        // this.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_edittext:
                // The custom keyboard is shown, and toggleSoftInput with HIDE_NOT_ALWAYS toggles
                // the system soft keyboard.
                keyboardView.setVisibility(View.VISIBLE);//弹出自定义键盘
                InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // The listener, key type and special key background are set again on every tap of
                // the field.
                keyboardView.setOnNumberKeyboardListener(this);
                keyboardView.setKeyboardType(1);
                keyboardView.setSpecialKeyBackground(new ColorDrawable(getResources().getColor(R.color.colorKeyBlank)));

                break;
            default:
                break;
        }
    }

    @Override
    public void onNumberKey(int keyCode, String number) {
        // -12 是删除键
        if (keyCode == -12) {
            onKeyDelete();
        } else {
            // Appending fires the TextWatcher, which moves the digit into the buffer and clears
            // the field again.
            editText.append(number);
        }
    }


}
