/*
 * Binds a phone number to a login. The user types a number, taps the countdown view to have the
 * presenter send a verification code, then submits the code and number through WXLogInPresenter.
 * Text watchers enable the countdown view once the number reaches 11 characters, and the submit
 * button once the code reaches 4. Results arrive in onDataSucess. On a 200 response it stores the
 * returned profile in SspPrefUtils, posts a sticky SspLoginBean and closes the screen.
 * changeRelation shows a centred popup over a faded-in background that offers to link the typed
 * number or to restart this screen.
 */
package com.example.lingzhi.app.wxapi;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.login.baen.LoginInfo;
import com.example.lingzhi.app.module.login.baen.SspLoginBean;
import com.example.lingzhi.app.module.login.baen.WXLoginsBean;
import com.example.lingzhi.app.module.login.presenter.WXLogInPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.PermissionChecker;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CountDownTextView;

import crossoverone.statuslib.StatusUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机
 */

public class WXBindCellPhoneActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView mImageViewBindWithPhoneCloseBtn;
    private TextView mTextView;
    private RelativeLayout mRlPhoneNum;
    private EditText mEditTextBindWithPhoneNumInput;
    private ImageView mImageViewBindEditDeleteBtn;
    private View mViewDividingLine;
    private RelativeLayout mRlVerificationCode;
    private EditText etCode;
    private CountDownTextView mCountDownVerify;
    private TextView mTextViewBindWithWechatBtn;
    /**
     * Created in initView with this activity as its view; it handles code requests and the bind
     * call, and reports back through onDataSucess, onDataFaile and onComplete.
     */
    private WXLogInPresenter bindCellPhonePresenter;
    private String checkVerify = "";
    private Boolean isAllGranted = false;
    /**
     * Filled from the "code" intent extra in initView, like the three fields below from their own
     * extras; getStringExtra gives null for any extra the launching intent lacks.
     */
    private String code = "";
    private InputMethodManager inputMethodManager;
    private String szImei = "";
    private String inventorId = "";
    private String albumId = "";
    /**
     * Overlay made visible and faded in while the changeRelation popup is open, and set to GONE
     * again when the popup is dismissed.
     */
    private RelativeLayout beijing;
    /**
     * Re-read from the stored "phoneNumber" preference on each onResume; onDataSucess writes that
     * preference after a successful bind.
     */
    private String phoneNumber;
    private PopupWindow popupWindow;
    /**
     * Takes the value isAllGranted holds at construction, which is false; the popup's cancel
     * button sets it to true.
     */
    private Boolean isRelation = isAllGranted;
    /**
     * Hint text hidden in initView and shown only after the cancel option in the changeRelation
     * popup is chosen.
     */
    private TextView tishi;

    protected int getActivityLayoutId() {
        return R.layout.activity_bind_cell_phone;
    }

    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because initView finds every view with
        // findViewById, which finds nothing before a content view exists.
        setContentView(getActivityLayoutId());
        // Resets the system UI flags to visible, then the status bar helpers apply their style and
        // a colour int of 0, which as ARGB is fully transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        StatusUtil.setSystemStatus(this, false, true);
        StatusBarUtil.setStatusBarColor(this, 0);
        // initView runs before loadData, so the presenter and all views exist before any loading
        // step.
        initView();
        loadData();

    }

    protected void initView() {
        // The presenter is created before the click listeners below, which call it.
        bindCellPhonePresenter = new WXLogInPresenter(this);
        PermissionChecker.getInstance();
        // Requests the READ_PHONE_STATE permission through the helper as soon as the screen is
        // built.
        PermissionChecker.requestReadPhoneState(WXBindCellPhoneActivity.this);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        szImei = intent.getStringExtra("szImei");
        inventorId = intent.getStringExtra("inventorId");
        albumId = intent.getStringExtra("albumId");
        mImageViewBindWithPhoneCloseBtn = (ImageView) findViewById(R.id.imageView_bind_with_phone_close_btn);
        mTextView = (TextView) findViewById(R.id.textView);
        mRlPhoneNum = (RelativeLayout) findViewById(R.id.rl_phone_num);
        mEditTextBindWithPhoneNumInput = (EditText) findViewById(R.id.editText_bind_with_phone_num_input);
        mImageViewBindEditDeleteBtn = (ImageView) findViewById(R.id.imageView_bind_edit_delete_btn);
        mViewDividingLine = findViewById(R.id.view_dividing_line);
        mRlVerificationCode = (RelativeLayout) findViewById(R.id.rl_verification_code);
        etCode = (EditText) findViewById(R.id.editText_bind_verification_code);
        mCountDownVerify = (CountDownTextView) findViewById(R.id.countDown_verify);
        mTextViewBindWithWechatBtn = (TextView) findViewById(R.id.textView_bind_with_wechat_btn);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        beijing = (RelativeLayout) findViewById(R.id.beijing);
        tishi = (TextView) findViewById(R.id.tishi);
        tishi.setVisibility(View.GONE);


        // This activity's onClick serves all four clickable views and tells them apart by view id.
        mTextViewBindWithWechatBtn.setOnClickListener(this);
        mImageViewBindWithPhoneCloseBtn.setOnClickListener(this);
        mImageViewBindEditDeleteBtn.setOnClickListener(this);
        mCountDownVerify.setOnClickListener(this);
        // Keeps the clear icon and the countdown view in step with the length of the typed phone
        // number.
        mEditTextBindWithPhoneNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text shows the clear icon; empty text makes it INVISIBLE rather than GONE,
                // so the row keeps its layout space.
                if (editable.length() > 0) {
                    mImageViewBindEditDeleteBtn.setVisibility(View.VISIBLE);
                    mImageViewBindEditDeleteBtn.setClickable(true);

                    // The countdown view is usable only at 11 or more characters. For example,
                    // 1381234567 (10 characters) leaves it disabled in the FF801B88EE colour, and
                    // one more digit enables it in FF1B88EE.
                    if (editable.length() >= 11) {
                        mCountDownVerify.setTextColor(ContextCompat.getColor(WXBindCellPhoneActivity.this, R.color.FF1B88EE));
                        mCountDownVerify.setEnabled(true);
                        mCountDownVerify.setClickable(true);
                    } else {
                        mCountDownVerify.setTextColor(ContextCompat.getColor(WXBindCellPhoneActivity.this, R.color.FF801B88EE));
                        mCountDownVerify.setClickable(false);
                        mCountDownVerify.setEnabled(false);
                    }

                } else {
                    // Emptying the field disables the countdown view as well, so no code can be
                    // requested for an empty number.
                    mImageViewBindEditDeleteBtn.setVisibility(View.INVISIBLE);
                    mImageViewBindEditDeleteBtn.setClickable(false);
                    mCountDownVerify.setTextColor(ContextCompat.getColor(WXBindCellPhoneActivity.this, R.color.FF801B88EE));
                    mCountDownVerify.setClickable(false);
                    mCountDownVerify.setEnabled(false);
                }
            }
        });

        // Makes the submit button clickable, with white text and the welcome_wx background, only
        // from 4 characters of code; below that it gets grey text and the login_with_dl
        // background.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // For example, 123 keeps the button unclickable, and typing a fourth digit turns
                // it on.
                if (s.length() >= 4) {
                    mTextViewBindWithWechatBtn.setClickable(true);
                    mTextViewBindWithWechatBtn.setTextColor(ContextCompat.getColor(WXBindCellPhoneActivity.this, R.color.color_FFFFFF));
                    mTextViewBindWithWechatBtn.setBackgroundResource(R.drawable.welcome_wx);
                } else {
                    mTextViewBindWithWechatBtn.setClickable(false);
                    mTextViewBindWithWechatBtn.setTextColor(ContextCompat.getColor(WXBindCellPhoneActivity.this, R.color.text_color_999999));
                    mTextViewBindWithWechatBtn.setBackgroundResource(R.drawable.login_with_dl);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so the field reflects a number saved while this screen was in the
        // background; it defaults to an empty string.
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
    }

    private boolean checkVerify(String verify) {
        if (verify.equals(checkVerify)) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_bind_with_phone_close_btn:
                finish();
                break;
            case R.id.imageView_bind_edit_delete_btn:
                // Clearing the text fires the phone watcher, which hides this icon and disables
                // the countdown view.
                mEditTextBindWithPhoneNumInput.getText().clear();
                break;
            case R.id.countDown_verify:
                VerificationCode();
                break;
//            登陆
            case R.id.textView_bind_with_wechat_btn:
                // Checks run in order: empty number, then length, then code length. Only the first
                // failing check shows a toast, and the presenter is called only when all of them
                // pass.
                String phoneNumText = mEditTextBindWithPhoneNumInput.getText().toString();
                String verification = etCode.getText().toString();

                if (!TextUtils.isEmpty(phoneNumText)) {
                    if (phoneNumText.length() == 11 && isChinaPhoneLegal(phoneNumText)) {
                        // This check accepts three or more characters, while the watcher on etCode
                        // separately keeps the button unclickable below four.
                        if (etCode.getText().toString().length() > 2) {
                            int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                            // Passes the code first and the phone number second; the reply arrives
                            // in onDataSucess.
                            bindCellPhonePresenter.WXstart(etCode.getText().toString(), mEditTextBindWithPhoneNumInput.getText().toString());
                        } else {
                            ToastUtils.showCollectionSuccess(this, "请输入正确的验证码", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showCollectionSuccess(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    }

                } else {
                    ToastUtils.showCollectionSuccess(this, "请输入手机号", Toast.LENGTH_SHORT);
                }

                // The keyboard is hidden after every press of the submit button, whichever branch
                // ran above.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    public static boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147,145)|(19[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return true;
    }

    /**
     * Moves focus to the code field, asks the presenter to send a code to the typed number, then
     * configures and starts the countdown on the view that triggers it.
     */
    public void VerificationCode() {
        etCode.requestFocus();
        bindCellPhonePresenter.starts(mEditTextBindWithPhoneNumInput.getText().toString());

        // The chained setters set the end text and both text colours before startCountDown, so
        // they apply to the countdown that starts here.
        mCountDownVerify.setCountDownEndText("重新发送")
                        .setCountingTextColor(ContextCompat.getColor(WXBindCellPhoneActivity.this, R.color.FF1B88EE))
                        .setCountEndTextColor(ContextCompat.getColor(WXBindCellPhoneActivity.this, R.color.FF1B88EE))
//                倒计时结束后再次获取
                        .setOnCountDownListener(new CountDownTextView.OnCountDownListener() {
                                                    @Override
                                                    public void onCountDown(int totalTime, int leftTime) {
                                                        // When the count reaches zero the view is made
                                                        // clickable and enabled again, so the user can ask
                                                        // for another code.
                                                        if (leftTime <= 0) {
                                                            mCountDownVerify.setClickable(true);
                                                            mCountDownVerify.setEnabled(true);
                                                        }
                                                    }
                                                }

                        )
                        .startCountDown();

    }

    /**
     * Inflated without a parent, the popup view takes its size from the PopupWindow: full width
     * and wrap-content height.
     */
    public void changeRelation() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View pop = mLayoutInflater.inflate(R.layout.pop_change_relation, null);
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView phoneNumber = (TextView) pop.findViewById(R.id.phoneNumber);
        TextView cancel = (TextView) pop.findViewById(R.id.cancel);
        TextView replace = (TextView) pop.findViewById(R.id.replace);

        String phoneNumText = mEditTextBindWithPhoneNumInput.getText().toString();

        if (phoneNumText != null) {
            // Masks only an 11-character number by keeping the first three characters and
            // everything from index 7, so 13812345678 becomes 138****5678; any other length leaves
            // the inflated text unchanged.
            if (phoneNumText.length() == 11) {
                //将手机号码转换成星号形式
                phoneNumText = phoneNumText.substring(0, 3) + "****" + phoneNumText.substring(7);
                phoneNumber.setText("检测到" + phoneNumText + "手机号已存在是否关联?");
            }
        }

        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹窗背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.showAtLocation(pop, Gravity.CENTER, 0, 0);
        // setFocusable(true) above makes this branch run on every call, so the overlay always
        // appears behind the popup with a fade-in.
        if (popupWindow.isFocusable()) {
            beijing.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f,
                    1.0f);// 透明度改变动画，前面是透明度起始值，后面是透明度最终值
            animation.setDuration(500);// 动画持续时间,0.5s
            animation.setFillAfter(false);// 是否保持动画结束之后的样子
            beijing.startAnimation(animation);// 给窗口的最外层父布局添加动画效果
        }
        // However the popup closes, by a button or by an outside touch, this listener hides the
        // overlay again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sets the relation flag, shows the hint, and straight away requests a new
                // code and restarts the countdown.
                isRelation = true;
                popupWindow.dismiss();
                tishi.setVisibility(View.VISIBLE);
                VerificationCode();
            }
        });
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Starts a fresh instance of this screen with no extras, so code and the other
                // extras read in initView are null there, and then finishes the current one.
                Intent intent = new Intent(WXBindCellPhoneActivity.this, WXBindCellPhoneActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Posting the event as sticky lets subscribers that register after this screen has finished
     * still receive it.
     */
    private void jumpHomePage() {
        EventBus.getDefault().postSticky(new SspLoginBean(true));
        finish();
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The field is replaced only when a presenter is already held, since instanceof is false
        // for null; the cast throws ClassCastException unless the passed presenter is a
        // WXLogInPresenter.
        if (bindCellPhonePresenter instanceof Contract.BasePresenter) {
            bindCellPhonePresenter = (WXLogInPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object result) {
        // A LoginInfo result only shows its message; it stores nothing and leaves the screen open.
        if (result instanceof LoginInfo) {
            ToastUtils.showCollectionSuccess(WXBindCellPhoneActivity.this, "" + ((LoginInfo) result).getMsg(), Toast.LENGTH_SHORT);
        }
        if (result instanceof WXLoginsBean) {
            WXLoginsBean wxBindPhoneNemberBean = (WXLoginsBean) result;

            // A 200 code means the bind succeeded; any other code shows the server message and
            // closes the screen.
            if (wxBindPhoneNemberBean.getCode() == 200) {
                ToastUtils.showBindSuccess(WXBindCellPhoneActivity.this, Toast.LENGTH_SHORT);
                String headPortrait = wxBindPhoneNemberBean.getData().getHeadUrl();
                String nickname = wxBindPhoneNemberBean.getData().getNickName();
                // Concatenation turns the numeric id into a String so it can be stored as a
                // preference.
                String sspuid = "" + wxBindPhoneNemberBean.getData().getId();
                String unionId = wxBindPhoneNemberBean.getData().getUnionId();
                String isTeacher = wxBindPhoneNemberBean.getData().getIsTeacher();
                String phoneNumber = wxBindPhoneNemberBean.getData().getPhoneNumber();
                String shareCode = wxBindPhoneNemberBean.getData().getShareCode();
                // The profile is written before the navigation check, so it is saved even when the
                // returned phone number is empty.
                SspPrefUtils.setString("ISTEACHER", isTeacher);
                SspPrefUtils.setString("phoneNumber", phoneNumber);
                SspPrefUtils.setString("HEAD_PORTRAIT", headPortrait);
                SspPrefUtils.setString("NICKNAME", nickname);
                SspPrefUtils.setString("SSPUID", sspuid);
                SspPrefUtils.setString("shareCode", shareCode);
                SspPrefUtils.setString("UnionId", unionId);


                // Only a non-empty returned phone number leads to jumpHomePage; otherwise the
                // screen stays open with the data already stored.
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(phoneNumber)) {
                    jumpHomePage();
                } else {
                    return;
                }

            } else {
                ToastUtils.show(WXBindCellPhoneActivity.this, wxBindPhoneNemberBean.getMsg());
                finish();
            }
        }
    }

    @Override
    public void onDataFaile(Object err) {
        // Failures are only logged under a fixed tag; the user sees no message.
        SspLogUtils.e("饕餮", "请求失败:" + err.toString());
    }

    @Override
    public void onComplete() {
        // Completion is only logged; the screen's state is left unchanged.
        SspLogUtils.e("饕餮", "请求成功");
    }


}
