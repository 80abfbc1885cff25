/*
 * Collects six digits from a custom number keyboard into a buffer, shows one dot per digit in six
 * slots, then hands over to the confirming screen. Keys are appended to a cursorless EditText, and
 * its watcher moves each new digit into the buffer and clears the field, so the field holds at
 * most the latest key. The delete key skips the field and trims the buffer and its slot directly.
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

import java.util.regex.Pattern;

/**
 * First entry of the new security password when changing it. The proof of identity comes in the
 * extras: "yanzhengbiaoji" is the change way (1 original password "yuanshimima", 2 name "name"
 * and ID number "shenfenzhenghao", 3 SMS code "yanzhengma"). On the sixth digit they are passed
 * on, with the digits as "pwd", to NewpwdtwoActivity.
 */
public class NewpwdoneActivity extends BaseActivity implements OnNumberKeyboardListener, View.OnClickListener {

    /**
     * The six dot slots, indexed by digit position; slot i shows a dot once the buffer holds i+1
     * digits.
     */
    private TextView[] TextViews;
    private EditText editText;
    /**
     * Holds the digits entered so far; it, not the EditText, is what gets passed on as "pwd".
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Set to the buffer length after each digit, and onKeyDelete trims at this position; it starts
     * at 6 and returns to 6 when a delete finds it at 0.
     */
    private int count = 6;
    private String inputContent;
    XNumberKeyboardView keyboardView;
    private int yanzhengbiaoji;
    private String yanzhengma, name, shenfenzhenghao, yuanshimima;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_newpwdone;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; the value is only passed on, never checked here.
        yanzhengbiaoji = intent.getIntExtra("yanzhengbiaoji", 0);
        yanzhengma = intent.getStringExtra("yanzhengma");
        name = intent.getStringExtra("name");
        shenfenzhenghao = intent.getStringExtra("shenfenzhenghao");
        yuanshimima = intent.getStringExtra("yuanshimima");

        ImageView fanhui = findViewById(R.id.secondpwd_fanhui);
        fanhui.setOnClickListener(this);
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
        // Tapping the field toggles the system soft keyboard (see onClick).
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
                // Each digit clears the field, which calls this again with empty text; this check
                // skips that pass.
                if (!s.toString().equals("")) {
                    // Text holding any non-digit is neither added to the buffer nor cleared from
                    // the field.
                    if (isNumeric(s.toString())) {
                        // With six digits already held, further keys are dropped by clearing the
                        // field.
                        if (stringBuffer.length() > 5) {
                            editText.setText("");
                            return;
                        }
                        // Appends the whole field, normally the one character the keyboard just
                        // added: buffer "123" plus "4" gives "1234" and count 4.
                        stringBuffer.append(s);//添加数据
                        editText.setText("");
                        count = stringBuffer.length();
                        inputContent = stringBuffer.toString();

                        // On the sixth digit the entry and the identity proof go to the second
                        // entry screen, and this one closes.
                        if (stringBuffer.length() == 6) {
                            Intent intent = new Intent(NewpwdoneActivity.this, NewpwdtwoActivity.class);
                            intent.putExtra("pwd", inputContent);
                            intent.putExtra("yanzhengbiaoji", yanzhengbiaoji);
                            intent.putExtra("yanzhengma", yanzhengma);
                            intent.putExtra("name", name);
                            intent.putExtra("shenfenzhenghao", shenfenzhenghao);
                            intent.putExtra("yuanshimima", yuanshimima);
                            startActivity(intent);
                            finish();
                        }

                    }
                    // Only filled slots are drawn here; slots past the buffer are blanked by
                    // onKeyDelete.
                    for (int i = 0; i < stringBuffer.length(); i++) {
                        TextViews[i].setText("●");
                    }
                }
            }
        });
    }

    /**
     * Removes the last digit and blanks its slot. With count 0 it only resets count to 6.
     */
    public boolean onKeyDelete() {
        // count reaches 0 only after every digit is deleted; the buffer is then empty, and the
        // next digit sets count from its length again.
        if (count == 0) {
            count = 6;
            return true;
        }
        if (stringBuffer.length() > 0) {
            // count equals the buffer length here, so this removes the last digit: "1234" with
            // count 4 drops "4", and slot 3, the new length, is blanked.
            stringBuffer.delete(count - 1, count);
            count--;
            inputContent = stringBuffer.toString();
            TextViews[stringBuffer.length()].setText("");
        }
        return false;
    }

    public boolean isNumeric(String str) {
        // matches() needs the whole string to be digits; the empty string also matches, but the
        // watcher filters it out first.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the field toggles the system soft keyboard rather than only showing it.
            case R.id.item_edittext:
                //开启软键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.secondpwd_fanhui:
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
            // Digit keys go through the field so that the watcher handles them; the append
            // triggers afterTextChanged.
            editText.append(text);
        }
    }
}
