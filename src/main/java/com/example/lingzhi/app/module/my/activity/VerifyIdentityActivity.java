/*
 * Verifies the user with an SMS code sent to the phone number stored in preferences, then opens
 * BindCellPhoneActivity. onResume reads "phoneNumber" and shows it masked. Tapping the countdown
 * view asks the presenter to send a code and starts the timer, and the confirm button sends the
 * typed code with the number to VerifyIdentityStart. Replies come back through onDataSucess and
 * are handled by type: LoginInfo fills checkVerify, a BindPhoneBean with code 200 moves on, and
 * ContactMyBean supplies a number for the dialer. The customer-service link requests that number
 * through bnnerStarts.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.login.baen.LoginInfo;
import com.example.lingzhi.app.module.my.mybean.BindPhoneBean;
import com.example.lingzhi.app.module.my.mybean.ContactMyBean;
import com.example.lingzhi.app.module.my.mypresenter.BindCellPhonePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CountDownTextView;

import crossoverone.statuslib.StatusUtil;

/**
 * 验证身份
 */
public class VerifyIdentityActivity extends AppCompatActivity implements View.OnClickListener,Contract.BaseView {
    private TextView tvLogin;//确定登陆
    private ImageView ivClose;
    private EditText etPhone;//手机号输入框
    private InputMethodManager inputMethodManager;
    private EditText etCode;
    private CountDownTextView countDownTv;//倒计时
    private BindCellPhonePresenter bindCellPhonePresenter;
    /**
     * Filled from the data of a LoginInfo reply in onDataSucess, and compared against a code in
     * checkVerify(String).
     */
    private String checkVerify = "";
    private Boolean isAllGranted = false;
    /**
     * Reloaded from preferences in each onResume, and used both to request a code and to verify
     * it.
     */
    private String phoneNumber;
    private TextView shoujihao;
    private TextView mContactCustomerService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView looks up its views with
        // findViewById.
        setContentView(getActivityLayoutId());
        getWindow().getDecorView().setSystemUiVisibility(0);
        StatusUtil.setSystemStatus(this, false, true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        initView();
        loadData();
    }
    protected int getActivityLayoutId() {
        return R.layout.activity_verify_identity;
    }

    protected void initView() {
        bindCellPhonePresenter = new BindCellPhonePresenter( this);
        ivClose =  findViewById(R.id.imageView_login_with_phone_close_btn);
        etPhone =  findViewById(R.id.editText_login_with_phone_num_input);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etCode =  findViewById(R.id.editText_login_verification_code);
        countDownTv =  findViewById(R.id.countDown_verify);
        tvLogin =  findViewById(R.id.textView_login_with_wechat_btn);
        shoujihao=findViewById(R.id.shoujihao);
        mContactCustomerService=findViewById(R.id.Contact_customer_service);
        tvLogin.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        countDownTv.setOnClickListener(this);
        mContactCustomerService.setOnClickListener(this);
        countDownTv.setTextColor(ContextCompat.getColor(this, R.color.color_222222));
        countDownTv.setEnabled(true);
        countDownTv.setClickable(true);
        // Toggles the confirm button on code length. With 4 or more characters it is clickable
        // with the welcome_wx background; with fewer it is not clickable and uses login_with_dl.
        // The text stays white in both cases.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Example: "123" leaves the button unclickable, and "1234" makes it clickable.
                if (editable.length() >= 4) {
                    tvLogin.setClickable(true);
                    tvLogin.setTextColor(ContextCompat.getColor(VerifyIdentityActivity.this, R.color.color_FFFFFF));
                    tvLogin.setBackgroundResource(R.drawable.welcome_wx);
                } else {
                    tvLogin.setClickable(false);
                    tvLogin.setTextColor(ContextCompat.getColor(VerifyIdentityActivity.this, R.color.color_FFFFFF));
                    tvLogin.setBackgroundResource(R.drawable.login_with_dl);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to "", so a missing preference takes the else branch and shows "未绑定".
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
        if(!TextUtils.isEmpty(phoneNumber)) {
            // Masks the middle four digits of an 11-digit number, keeping the first three and last
            // four, so 13812345678 shows as 138****5678. A non-empty number of any other length
            // leaves shoujihao unchanged.
            if (phoneNumber != null && phoneNumber.length() == 11) {
                String substring = phoneNumber.substring(0, 3);
                String substring1 = phoneNumber.substring(7);
                String maskedNumber = substring + "****" + substring1;
                shoujihao.setText(maskedNumber);
            }
        }else {
            shoujihao.setText("未绑定");
        }
    }
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_login_with_phone_close_btn://关闭界面
                finish();
                break;
            case R.id.countDown_verify:
                // The snackbar appears and the code request goes out at once, before any reply
                // arrives. Whether the send succeeded is not checked here.
                etCode.requestFocus();
                TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "验证码已发送手机", TSnackbar.LENGTH_SHORT);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(ContextCompat.getColor(VerifyIdentityActivity.this, R.color.color_FD2D55));
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
                // Sends the code request using the number loaded in onResume.
                bindCellPhonePresenter.start(phoneNumber);
                countDownTv.setCountDownEndText("重新发送")
                        .setCountingTextColor(ContextCompat.getColor(VerifyIdentityActivity.this, R.color.FF1B88EE))
                        .setCountEndTextColor(ContextCompat.getColor(VerifyIdentityActivity.this, R.color.FF1B88EE))
                        .setOnCountDownListener((int total, int pst) -> {
                            if (pst <= 0) {
                                countDownTv.setClickable(true);
                                countDownTv.setEnabled(true);
                            }
                        })
                        .startCountDown();
                break;
            case R.id.textView_login_with_wechat_btn:
                // This check accepts a code longer than 2 characters. It is separate from the
                // 4-character rule in the watcher that sets the button's clickability.
                if (etCode.getText().toString().length() > 2) {
                    bindCellPhonePresenter.VerifyIdentityStart("" + etCode.getText().toString(), phoneNumber);
                } else {
                    TSnackbar snackbar2 = TSnackbar.make(findViewById(android.R.id.content), "请输入正确的验证码", TSnackbar.LENGTH_SHORT);
                    View snackbarView2 = snackbar2.getView();
                    snackbarView2.setBackgroundColor(ContextCompat.getColor(VerifyIdentityActivity.this, R.color.color_222222));
                    TextView textView2 = (TextView) snackbarView2.findViewById(R.id.snackbar_text);
                    textView2.setTextColor(Color.WHITE);
                    snackbar2.show();
                }
                // The keyboard is hidden on both branches, whether or not a request was sent.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.Contact_customer_service://联系客服
                // The reply comes back as a ContactMyBean, and onDataSucess passes its value to
                // callPhone.
                bindCellPhonePresenter.bnnerStarts("CUSTOMER_SERVICE_TEL");
                break;
        }
    }
    private boolean checkVerify(String code) {
        if (code.equals(checkVerify)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in. It places no call, so no call
     * permission is requested here.
     */
    public void callPhone(String extra){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + extra);
        intent.setData(data);
        startActivity(intent);
    }
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (bindCellPhonePresenter instanceof Contract.BasePresenter){
            bindCellPhonePresenter= (BindCellPhonePresenter) presenter;
        }
    }
    @Override
    public void onDataSucess(Object data) {
        // These are separate if checks, not else-if, so each reply type is tested independently.
        if (data instanceof LoginInfo) {
            checkVerify = ((LoginInfo) data).getData();
        }
        if (data instanceof BindPhoneBean) {
            BindPhoneBean bindPhoneBean = (BindPhoneBean) data;
            // Code 200 opens the binding screen and closes this one. Any other code shows the same
            // snackbar as a code that is too short.
            if (bindPhoneBean.getCode() == 200) {
                startActivity(new Intent(VerifyIdentityActivity.this, BindCellPhoneActivity.class));
                finish();
            } else {
                TSnackbar snackbar2 = TSnackbar.make(findViewById(android.R.id.content), "请输入正确的验证码", TSnackbar.LENGTH_SHORT);
                View snackbarView2 = snackbar2.getView();
                snackbarView2.setBackgroundColor(ContextCompat.getColor(VerifyIdentityActivity.this, R.color.color_222222));
                TextView textView2 = (TextView) snackbarView2.findViewById(R.id.snackbar_text);
                textView2.setTextColor(Color.WHITE);
                snackbar2.show();
            }
        }
        if(data instanceof ContactMyBean){
            // The static value from the reply is passed straight to the dialer as the phone
            // number.
            String staticValue = ((ContactMyBean) data).getData().getStaticValue();
            callPhone(staticValue);
        }

    }
    @Override
    public void onDataFaile(Object data) {
        // Every failed request logs the failure data and shows the same network toast.
        SspLogUtils.e("饕餮","请求失败:"+data.toString());
        ToastUtils.show(this, "请求失败，请检查网络后重试");
    }
    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮","请求成功");
    }
}
