/*
 * Drives the phone-number sign-in screen: the user types a number, requests an SMS code, types the
 * code and submits, and each request goes to a LogInPresenter created in initView, with replies
 * coming back through the Contract.BaseView callbacks. Text watchers on the two inputs decide
 * which buttons are enabled, and the agreement line turns two bracketed titles into links that
 * either open cached agreement text or ask the presenter to fetch it. The fields state,
 * phoneNumbers, inventorId, albumId and dialog are shared between the click handlers and
 * onDataSucess, which stores the login result in SspPrefUtils and then posts a sticky
 * SspLoginBean, opens a binding screen or shows the server message. An EventBus subscription,
 * registered at the end of onCreate and removed in onDestroy, supplies referral and album ids from
 * a sticky JumpH5Page.
 */
package com.example.lingzhi.app.module.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.login.baen.LoginInfo;
import com.example.lingzhi.app.module.login.baen.SspLoginBean;
import com.example.lingzhi.app.module.login.baen.WXLoginBean;
import com.example.lingzhi.app.module.login.presenter.LogInPresenter;
import com.example.lingzhi.app.module.my.activity.ServeDealActivity;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.ui.SplashBindingActivity;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CountDownTextView;

import crossoverone.statuslib.StatusUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入手机号登录
 * <p>
 * 输入手机号activity
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView {
    /**
     * 返回
     */
    private ImageView ivClose;
    /**
     * 清楚手机号
     */
    private ImageView ivDel;
    /**
     * Submit button; the code watcher switches it between clickable and not, and its click handler
     * also locks it for five seconds after each submit.
     */
    private TextView tvLogin;
    /**
     * 手机号
     */
    private EditText etPhone;
    /**
     * 验证码
     */
    private EditText etCode;
    /**
     * 获取验证码
     */
    private CountDownTextView countDownTv;
    private String checkVerify = "";
    /**
     * Loading dialog shown while a login request is in flight; each submit cancels the old one and
     * shows a new one, and the success, binding and error branches of onDataSucess dismiss it.
     */
    private MyDialog dialog;
    private LogInPresenter mlogInPresenter;
    private Boolean isAllGranted = false;
    /**
     * Referral id sent with the login request; it is seeded from the "inventorId" preference and
     * overwritten by JumpH5Page events, but phoneLogin reloads it from the preference before
     * sending.
     */
    private String inventorId = "";
    /**
     * Sent unchanged with the login request; only a JumpH5Page event with a non-empty name sets
     * it, so otherwise it stays empty.
     */
    private String albumId = "";    //专辑id
    private boolean aBoolean;
    /**
     * Which agreement link was tapped last: 1 for the user agreement, 2 for privacy, -1 before any
     * tap. onDataSucess reads it to pick the cache key and passes it on to ServeDealActivity.
     */
    private int state = -1;
    /**
     * Number captured in phoneLogin at submit time, so the code-300 branch stores the number the
     * request used even if the field was edited afterwards.
     */
    private String phoneNumbers = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(getActivityLayoutId());
        Window window = getWindow();
        View decorView = window.getDecorView();
        int option = 0;
        // Option 0 clears any system UI visibility flags before StatusUtil and StatusBarUtil apply
        // their own status-bar settings.
        decorView.setSystemUiVisibility(option);
        StatusUtil.setSystemStatus(this, false, true);
        //状态栏颜色
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        initView();
        loadData();
        // Registered last so that a sticky JumpH5Page, which is delivered during registration,
        // finds the views and presenter already built.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化view
     */
    public void initView() {
        ivClose = (ImageView) findViewById(R.id.imageView_login_with_phone_close_btn);
        etPhone = (EditText) findViewById(R.id.editText_login_with_phone_num_input);
        ivDel = (ImageView) findViewById(R.id.imageView_edit_delete_btn);
        etCode = (EditText) findViewById(R.id.editText_login_verification_code);
        countDownTv = (CountDownTextView) findViewById(R.id.countDown_verify);
        tvLogin = (TextView) findViewById(R.id.textView_login_with_wechat_btn);
        TextView tiaokuan = (TextView) findViewById(R.id.tiaokuan);
        final SpannableStringBuilder style = new SpannableStringBuilder();
        inventorId = SspPrefUtils.getString("inventorId", "");
        // The span offsets below are character indexes into this exact text, so any change to the
        // wording must move them too.
        style.append("1.登录即表明同意《用户协议》和《隐私声明》，请仔细阅读。");
        //文本超链接点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Recorded before the possible network fetch so that onDataSucess knows which
                // cache key and screen state the reply belongs to.
                state = 1;
                String servedeal = SspPrefUtils.getString("YONGHUXIUYI", "");
                // Empty means the agreement text has not been cached yet, so it is fetched through
                // the presenter; once onDataSucess caches it, later taps open the text directly
                // without a request.
                if (TextUtils.isEmpty(servedeal)) {
                    mlogInPresenter.xieyi("SERVICE_AGREEMENT");
                } else {
                    Intent intent = new Intent(SignInActivity.this, ServeDealActivity.class);
                    intent.putExtra("servedealname", servedeal);
                    intent.putExtra("state", state);
                    startActivity(intent);
                }
            }
        };
        //文本超链接点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                state = 2;
                String privacy = SspPrefUtils.getString("YONGHUXUZHI", "");
                if (TextUtils.isEmpty(privacy)) {
                    // Same cache-or-fetch pattern as the user agreement, keyed by "YONGHUXUZHI"
                    // and state 2.
                    mlogInPresenter.xieyi("PRIVACY");
                } else {
                    Intent intent = new Intent(SignInActivity.this, ServeDealActivity.class);
                    intent.putExtra("servedealname", privacy);
                    intent.putExtra("state", state);
                    startActivity(intent);
                }

            }
        };

        // Indexes 9 to 15, end exclusive, cover characters 9 through 14, which is the bracketed
        // user-agreement title 《用户协议》 with both brackets.
        style.setSpan(clickableSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tiaokuan.setText(style);
        // Indexes 16 to 22 cover 《隐私声明》, characters 16 through 21; index 15 is the joining 和 and
        // stays plain.
        style.setSpan(clickableSpan2, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tiaokuan.setText(style);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
        // the links would not respond.
        tiaokuan.setMovementMethod(LinkMovementMethod.getInstance());
        // This final setText is the one that displays the text after all four spans, the two links
        // and their blue colour, are attached.
        tiaokuan.setText(style);
        tvLogin.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        countDownTv.setOnClickListener(this);
        // Created before any click can fire, so the span and button handlers, which run only on
        // later clicks, find it set.
        mlogInPresenter = new LogInPresenter(this);
        //手机号
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear icon, but the code button is enabled only from 11
                // characters up; for example, 10 digits keeps it dimmed in the translucent colour
                // and 11 enables it.
                if (s.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                    ivDel.setClickable(true);
                    if (s.length() >= 11) {
                        countDownTv.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.FF1B88EE));
                        countDownTv.setEnabled(true);
                        countDownTv.setClickable(true);
                    } else {
                        countDownTv.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.FF801B88EE));
                        countDownTv.setClickable(false);
                        countDownTv.setEnabled(false);
                    }
                } else {
                    // An empty field hides and disables the clear icon and dims the code button
                    // again.
                    ivDel.setVisibility(View.INVISIBLE);
                    ivDel.setClickable(false);
                    countDownTv.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.FF801B88EE));
                    countDownTv.setClickable(false);
                    countDownTv.setEnabled(false);
                }

            }
        });
        //验证码
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four or more characters make the submit button clickable with the welcome_wx
                // background, and fewer characters switch it back to login_with_dl; the text
                // colour is white in both cases.
                if (s.length() >= 4) {
                    tvLogin.setClickable(true);
                    tvLogin.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.color_FFFFFF));
                    tvLogin.setBackgroundResource(R.drawable.welcome_wx);
                } else {
                    tvLogin.setClickable(false);
                    tvLogin.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.color_FFFFFF));
                    tvLogin.setBackgroundResource(R.drawable.login_with_dl);
                }
            }
        });

    }
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"IMEI读取权限\",否则会无法获取个人信息, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    AlertDialog openAppDetDialog = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 获取验证码
             */
            case R.id.countDown_verify:
                String phone = etPhone.getText().toString();
                // Focus moves to the code field at once so the user can type the SMS code while it
                // is being sent.
                etCode.requestFocus();
                if (isChinaPhoneLegal(phone)) {
                    // The one-argument start requests the SMS code; the eight-argument start in
                    // phoneLogin submits the login.
                    mlogInPresenter.start(etPhone.getText().toString());
                    //倒计时
                    countDownTv.setCountDownEndText("重新发送")
                            .setCountingTextColor(ContextCompat.getColor(SignInActivity.this, R.color.FF1B88EE))
                            .setCountEndTextColor(ContextCompat.getColor(SignInActivity.this, R.color.FF1B88EE))
                            .setOnCountDownListener(new CountDownTextView.OnCountDownListener() {
                                @Override
                                public void onCountDown(int totalTime, int currentTime) {
                                    // The listener re-enables the button only when the countdown
                                    // reaches zero, so it can then be tapped again under the 重新发送
                                    // label.
                                    if (currentTime <= 0) {
                                        countDownTv.setClickable(true);
                                        countDownTv.setEnabled(true);
                                    }
                                }
                            }).startCountDown();
                } else {
                    ToastUtils.showCollectionSuccess(SignInActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                }
                break;
            /**
             * 清楚手机号
             */
            case R.id.imageView_edit_delete_btn:
                // Clearing fires the phone watcher, which hides this icon and disables the code
                // button.
                etPhone.getText().clear();
                break;
            /**
             * 登录
             */
            case R.id.textView_login_with_wechat_btn:
                String phoneNumbersno = etPhone.getText().toString();
                String code = etCode.getText().toString();

                if (!TextUtils.isEmpty(phoneNumbersno)) {
                    // The number must be exactly 11 characters and the code longer than 2
                    // characters, though the code watcher only makes this button clickable from 4
                    // characters.
                    if (phoneNumbersno.length() == 11 && isChinaPhoneLegal(phoneNumbersno)) {
                        if (etCode.getText().toString().length() > 2) {

                            ///权限检查
                            int phonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                            // Any earlier loading dialog is cancelled and dropped first, so the
                            // field always points at the dialog now shown and the reply handlers
                            // dismiss that one.
                            if (dialog != null) {
                                dialog.cancel();
                                dialog = null;
                            }
                            dialog = MyDialog.showDialog(SignInActivity.this);
                            dialog.show();
                            if (phonePermission == PackageManager.PERMISSION_GRANTED) {
                                //有权限
                                phoneLogin();

                            } else {
                                //没有权限
                                phoneLogin();
                            }
                            SspLogUtils.e("dsadawdaddsdaw", "dsadawdadaw");
                            //设置按钮不可点击
                            v.setClickable(false);
                            // The Handler is created on the UI thread and posts back to it; after
                            // 5000 ms the button becomes clickable again, which limits repeated
                            // submits while a request is running.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //5秒后恢复可点击
                                    v.setClickable(true);
                                }
                            }, 5000);

                        } else {
                            ToastUtils.showCollectionSuccess(SignInActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showCollectionSuccess(SignInActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showCollectionSuccess(SignInActivity.this, "请输入手机号", Toast.LENGTH_SHORT);
                }
                break;
            // The close icon ends this screen without posting any login event.
            case R.id.imageView_login_with_phone_close_btn:
                //返回键
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Requires dialog to have been shown by a submit. The sticky SspLoginBean(true) is kept by
     * EventBus, so a subscriber that registers after this activity finishes still receives it.
     */
    private void jumpHomePage() {
        dialog.dismiss();
        EventBus.getDefault().postSticky(new SspLoginBean(true));
        finish();
    }

    //号码格式校验未生效，始终返回true
    public static boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147,145)|(19[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return true;
    }

    /**
     * Sticky delivery means an event posted before registration arrives during the register call
     * in onCreate, on the thread that registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(JumpH5Page pages) {
        // An event with an empty name is ignored entirely, leaving both inventorId and albumId
        // unchanged.
        if (!TextUtils.isEmpty(pages.getName())) {
            inventorId = pages.getName();
            albumId = pages.getAlbumId();
        }

    }

    private void phoneLogin() {
        // Captured for the code-300 branch of onDataSucess.
        phoneNumbers = etPhone.getText().toString();
        String deviceId = "";
        int phonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        String channel = SspPrefUtils.getString("channelCode", "");
        String channelc = SspPrefUtils.getString("inventChannel", "");

        // Reloaded from preferences, which replaces any value set by MoonEventH5; the string
        // "undefined" is sent as empty.
        inventorId = SspPrefUtils.getString("inventorId", "");
        if (inventorId.equals("undefined")) {
            inventorId = "";
        }

        if (phonePermission == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            // getDeviceId needs READ_PHONE_STATE, hence the permission check; it can return null,
            // and "" + null becomes the string "null".
            deviceId = tm.getDeviceId();
            // Arguments in order: code, device id, the application's device token, referral id,
            // phone, album id and the two stored channel values.
            mlogInPresenter.start(etCode.getText().toString(), "" + deviceId, MyApplication.deviceTokens, inventorId, etPhone.getText().toString(), albumId, channel, channelc);
        } else {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            // Without the permission the device id is sent as an empty string; all other arguments
            // are the same.
            deviceId = "";
            mlogInPresenter.start(etCode.getText().toString(), "" + deviceId, MyApplication.deviceTokens, inventorId, etPhone.getText().toString(), albumId, channel, channelc);
        }
    }

    private boolean checkVerify(String code) {
        if (code.equals(checkVerify)) {
            return true;
        }
        return false;
    }

    /**
     * Layout loaded in onCreate; being protected, a subclass can override it to reuse this screen
     * logic with another layout.
     */
    protected int getActivityLayoutId() {
        return R.layout.activity_login_with_phone_num;
    }

    protected void loadData() {
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (mlogInPresenter instanceof Contract.BasePresenter) {
            mlogInPresenter = (LogInPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object tData) {
        // The reply type picks the branch; a LoginInfo only shows its message as a toast, and a
        // null message shows as "null".
        if (tData instanceof LoginInfo) {
            ToastUtils.showCollectionSuccess(this, ((LoginInfo) tData).getMsg() + "", Toast.LENGTH_SHORT);
        } else if (tData instanceof WXLoginBean) {
            WXLoginBean data = (WXLoginBean) tData;
            // Code 200 with data is a full login: the user fields are stored in preferences before
            // jumpHomePage posts the event and finishes. getUser() is assumed non-null here.
            if (data.getCode() == 200 && data.getData() != null) {
                String head = data.getData().getUser().getHeadUrl();
                String userName = data.getData().getUser().getNickName();
                String id = data.getData().getUser().getId() + "";
                String token = data.getData().getToken();
                String teacher_flags = data.getData().getUser().getIsTeacher();
                String phoneNumberLog = data.getData().getUser().getPhoneNumber();
                String shareCode = data.getData().getUser().getShareCode();
                String nickname = data.getData().getUser().getRealName();
                String unionId = data.getData().getUser().getUnionId();
                SspLogUtils.e("ISTEACHER", teacher_flags);
                SspPrefUtils.setString("ISTEACHER", teacher_flags);
                SspPrefUtils.setString("HEAD_PORTRAIT", head);
                SspPrefUtils.setString("NICKNAME", userName);
                SspPrefUtils.setString("WXNICKNAME", nickname);
                SspPrefUtils.setString("SSPUID", id);
                SspPrefUtils.setString("SSPTOKEN", token);
                SspPrefUtils.setString("phoneNumber", phoneNumberLog);
                SspPrefUtils.setString("shareCode", shareCode);
                SspPrefUtils.setString("UnionId", unionId);
                jumpHomePage();
            } else if (data.getCode() == 300) {
                SspPrefUtils.setString("phoneNumber", phoneNumbers);
                dialog.dismiss();
                Intent intent = new Intent(this, SplashBindingActivity.class);
                startActivity(intent);
                finish();
            } else {
                dialog.dismiss();
                ToastUtils.showCollectionSuccess(this, data.getMsg(), Toast.LENGTH_SHORT);
            }
        }
        // A separate if rather than else-if, but the reply types differ, so at most one branch
        // handles a reply; this one receives agreement text requested by the span clicks.
        if (tData instanceof LecturerAgreementBean) {
            LecturerAgreementBean bean = (LecturerAgreementBean) tData;
            List<LecturerAgreementBean.DataBean> dataList = bean.getData();
            // Only the first entry is used; an empty list would throw IndexOutOfBoundsException
            // here.
            LecturerAgreementBean.DataBean dataBean = dataList.get(0);

            String servedname = dataBean.getContent();
            // Caching the text lets the next tap on the same link skip the request; with state -1
            // nothing is cached, but the screen still opens.
            if (state == 1) {
                SspPrefUtils.setString("YONGHUXIUYI", servedname);
            } else if (state == 2) {
                SspPrefUtils.setString("YONGHUXUZHI", servedname);
            }


            Intent intent = new Intent(this, ServeDealActivity.class);
            intent.putExtra("servedealname", servedname);
            intent.putExtra("state", state);
            startActivity(intent);
        }

    }

    @Override
    public void onDataFaile(Object error) {
        // The failure is logged through error.toString(), so error must not be null.
        MyDialog.errors();
        //处理请求失败
        SspLogUtils.e("饕餮", "请求失败:" + error.toString());
    }

    /**
     * Called by the presenter when a request finishes; it only logs.
     */
    @Override
    public void onComplete() {
        //请求完成
        SspLogUtils.e("饕餮", "请求成功");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, because EventBus keeps a reference to each
        // registered subscriber until it is unregistered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
