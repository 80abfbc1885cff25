/*
 * Repeats the first screen's digit capture, where keyboard keys pass through a cursorless field
 * into a six-digit buffer shown as dots, and adds a server round trip. On the sixth digit the
 * entry is compared with the first one. A match goes to NewpwdtwoPresenter, whose reply returns
 * through the Contract.BaseView callbacks, and only a success code closes the screen. The delete
 * key trims the buffer directly, which is the only way to retry after a mismatch.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mypresenter.NewpwdtwoPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.util.jianpan.OnNumberKeyboardListener;
import com.example.lingzhi.app.util.jianpan.XNumberKeyboardView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Second entry of the new security password, compared with the "pwd" extra. A match is sent to
 * modifySecurityPassword with the proof of identity NewpwdoneActivity passed on: "yanzhengma"
 * (SMS code), "shenfenzhenghao" (ID number), "yanzhengbiaoji" (change way), "name" and
 * "yuanshimima" (original password).
 */
public class NewpwdtwoActivity extends BaseActivity implements OnNumberKeyboardListener, View.OnClickListener, Contract.BaseView {

    /**
     * The digits of this second entry; it is compared with pwd and sent as the new password.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    private TextView[] TextViews;// 用来存储小圆点的数组
    private int count = 6;// 用来判断是否输入的是六位数。
    private String inputContent;// 这是得到的六位数的字符串。
    private EditText editText;
    XNumberKeyboardView keyboardView;
    /**
     * Created in initView with this screen as its view; replies come back through onDataSucess.
     */
    NewpwdtwoPresenter newpwdtwoPresenter;
    private String pwd, yanzhengma, name, shenfenzhenghao, yuanshimima;
    private int yanzhengbiaoji;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_newpwdtwo;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        newpwdtwoPresenter = new NewpwdtwoPresenter(this);

        Intent intent = getIntent();
        // The first entry; if the extra is absent it stays null, and TextUtils.equals then never
        // reports a match.
        pwd = intent.getStringExtra("pwd");
        // Defaults to 0 when absent and is only forwarded to the presenter.
        yanzhengbiaoji = intent.getIntExtra("yanzhengbiaoji", 0);
        yanzhengma = intent.getStringExtra("yanzhengma");
        name = intent.getStringExtra("name");
        shenfenzhenghao = intent.getStringExtra("shenfenzhenghao");
        yuanshimima = intent.getStringExtra("yuanshimima");

        ImageView ivBack = (ImageView) findViewById(R.id.secondpwd_fanhui);
        TextViews = new TextView[6];
        editText = (EditText) findViewById(R.id.item_edittext);
        TextViews[0] = (TextView) findViewById(R.id.item_code_iv1);
        TextViews[1] = (TextView) findViewById(R.id.item_code_iv2);
        TextViews[2] = (TextView) findViewById(R.id.item_code_iv3);
        TextViews[3] = (TextView) findViewById(R.id.item_code_iv4);
        TextViews[4] = (TextView) findViewById(R.id.item_code_iv5);
        TextViews[5] = (TextView) findViewById(R.id.item_code_iv6);
        keyboardView = findViewById(R.id.view_keyboard);
        keyboardView.setOnNumberKeyboardListener(this);
        keyboardView.setKeyboardType(1);
        keyboardView.setSpecialKeyBackground(new ColorDrawable(getResources().getColor(R.color.colorKeyBlank)));
        editText.setCursorVisible(false);
        editText.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        setListener();
    }

    /**
     * Removes the last digit and clears its dot. With count 0 it only resets count to 6.
     */
    public boolean onKeyDelete() {
        // count reaches 0 only after every digit is deleted; the buffer is then empty, and the
        // next digit resets count from its length.
        if (count == 0) {
            count = 6;
            return true;
        }
        if (stringBuffer.length() > 0) {
            // count equals the buffer length, so this drops the last digit: "123456" with count 6
            // becomes "12345", and slot 5 is cleared.
            stringBuffer.delete(count - 1, count);
            count--;
            inputContent = stringBuffer.toString();
            TextViews[stringBuffer.length()].setText("");
        }
        return false;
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
                // Clearing the field below re-enters this callback with empty text, which this
                // check ignores.
                if (!s.toString().equals("")) {
                    // Text with any non-digit is neither buffered nor cleared from the field.
                    if (isNumeric(s.toString())) {
                        //只有当前数组小于6位时，才可以输入。当输入到第七位时，清空EditText的值。
                        if (stringBuffer.length() > 5) {
                            editText.setText("");
                            return;
                        }
                        // Appends the field's content, normally the single key just added: "12345"
                        // plus "6" gives "123456" and count 6.
                        stringBuffer.append(s);
                        editText.setText("");// 清空
                        count = stringBuffer.length();
                        inputContent = stringBuffer.toString();
                        // Comparison happens only on the sixth digit. A mismatch shows a toast but
                        // leaves the digits in place.
                        if (stringBuffer.length() == 6) {
                            // TextUtils.equals compares content and accepts null on either side.
                            if (TextUtils.equals(inputContent, pwd)) {
                                // Arguments in order: SMS code, ID number, change way, name,
                                // original password, and the new password.
                                newpwdtwoPresenter.jiebangcard(yanzhengma, shenfenzhenghao, yanzhengbiaoji, name, yuanshimima, inputContent);
                            } else {
                                ToastUtils.showCollectionSuccess(NewpwdtwoActivity.this, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                    // After a mismatch all six dots stay drawn, and new keys are blocked until
                    // digits are deleted.
                    for (int i = 0; i < stringBuffer.length(); i++) {
                        TextViews[i].setText("\u25cf");// 按完数字键后让已输入位数对应的小圆点显示出来
                    }
                }

            }

        });
    }

    public boolean isNumeric(String str) {
        // matches() needs every character to be a digit; an empty string would match, but the
        // watcher has already excluded it.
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
            case R.id.secondpwd_fanhui:
                finish();
                break;
            case R.id.item_edittext:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, so a second tap hides it again.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The check tests the current field, which initView sets, so the passed presenter is cast
        // and stored whenever a presenter already exists.
        if (newpwdtwoPresenter instanceof Contract.BasePresenter) {
            newpwdtwoPresenter = (NewpwdtwoPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        // Replies of any other type are ignored.
        if (o instanceof Bean) {
            Bean bean = (Bean) o;
            // Only code 200 closes the screen. Any other code shows the server message and keeps
            // the entered digits.
            if (bean.getCode() == 200) {
                finish();
            } else {
                ToastUtils.show(this, bean.getMsg());
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNumberKey(int keyCode, String number) {
        // -12 is the delete key
        if (keyCode == -12) {
            onKeyDelete();
        } else {
            // Goes through the field so that the watcher buffers the digit and redraws the dots.
            editText.append(number);
        }
    }
}
