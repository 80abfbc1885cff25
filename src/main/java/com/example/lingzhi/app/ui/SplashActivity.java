/*
 * Runs the app's entry screen. If stored SSPUID and SSPTOKEN preferences are both present, it
 * forwards to HomeActivity and finishes; otherwise it shows the login choices (one-tap phone
 * login, WeChat OAuth and the SignInActivity screen), each gated by an agreement toggle. In both
 * cases onCreate asks LogInPresenter for data, and the results come back through onDataSucess,
 * which dispatches on the bean type. A SettingsQueryBean that carries both agreement URLs and the
 * one-tap key triggers init(), which builds the phone-number auth helper, settles READ_PHONE_STATE
 * and decides whether the one-tap button shows. Successful WeChat login posts a sticky
 * SspLoginBean that onEvent turns into navigation to HomeActivity, so EventBus registration in
 * onCreate must precede any such post.
 */
package com.example.lingzhi.app.ui;

import android.Manifest;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.Session;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.MLinkIntentBuilder;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.home.popup.JurisdictionSetPop;
import com.example.lingzhi.app.module.login.SignInActivity;
import com.example.lingzhi.app.module.login.baen.ClickLoginPhoneBean;
import com.example.lingzhi.app.module.login.baen.QueryWXBean;
import com.example.lingzhi.app.module.login.baen.SspLoginBean;
import com.example.lingzhi.app.module.login.baen.WXLoginBean;
import com.example.lingzhi.app.module.login.presenter.LogInPresenter;
import com.example.lingzhi.app.module.my.activity.ServeDealActivity;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RetrofitManager;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.NotificationsUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router key is the same key that register() binds to a callback, which relaunches this
 * activity in a fresh task with the link parameters copied into intent extras.
 */
@MLinkRouter(keys = "mLink_key_lingzhi")
public class SplashActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView {

    /**
     * Field initializers run in declaration order, so this true value is already set when
     * mAgreementState and isKeyDown copy it below; it is also passed as the "state" extra to
     * ServeDealActivity.
     */
    private Boolean state = true;
    private MyDialog dialog;
    private LinearLayout mLogLl; //按钮
    private TextView mLogWeixin;//微信
    private TextView mLogSj;//手机
    /**
     * Reloaded from the "TONGZHI" preference in every onResume and cleared by
     * showPermissionDialogs; init and its permission callback show the notification prompt only
     * while it is true.
     */
    private boolean aBooleans;
    private ImageView mLogo;
    private LogInPresenter logInPresenter;
    /**
     * 缓存动態權限對象
     */
    private SparseArray<PermissionCallback> mPerMissionCallbackCache;
    /**
     * 请求权限时的自定义请求码
     */
    private int mCurrentPermissionRequestCode = 0;
    /**
     * Starts from the "inventorId" preference in initView, can be overwritten by a JumpH5Page
     * event, and is reloaded from preferences again right before the one-tap login request.
     */
    private String inventorId = "";//邀请码的数据
    private String albumId = "";//专辑id
    private LinearLayout onekey_log_sj;//一件登陆
    /**
     * Holds the token from the last parsed TokenRet whose code is not 600001, and is sent to the
     * server only when the code is 600000.
     */
    private String token;
    private ImageView tongyixieyi;
    private ImageView butongyixieyi;
    /**
     * Records which agreement link was tapped: 1 for the service agreement, 2 for the privacy
     * text, and -1 before any tap. The LecturerAgreementBean result reads it to choose which
     * preference caches the fetched text.
     */
    private int states = -1;
    /**
     * Starts as agreed. The two checkbox images flip it, and the one-tap, WeChat and phone buttons
     * act only while it is true.
     */
    private Boolean mAgreementState =state;
    /**
     * These three are filled from a SettingsQueryBean, and init() runs only once all three are
     * non-empty, so the auth helper never exists before they are known.
     */
    private String PRIVACY_AGREEMENT = "";
    private String SERVICE_AGREEMENT = "";
    private String ANDROID_ONE_KEY_LOGIN_SECRET = "";
    /**
     * Set to false when onCreate forwards to HomeActivity and to true when the login choices are
     * shown; only while it is true does a LearchHwBean result load the background image into
     * mLogo.
     */
    private Boolean isKeyDown=state;
    private View pop_relat;
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private ProgressDialog mProgressDialog;
    private TokenResultListener mTokenListener;
    /**
     * Assigned only where READ_PHONE_STATE is already granted or is granted in the RxPermissions
     * callback. When the grant arrives asynchronously, the check at the end of init still sees the
     * value from before the request.
     */
    private InitResult mAutCheckResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // These three calls make the status bar translucent and reset the system UI flags before
        // the layout is shown.
        StatusBarUtil.setStatusBarTranslucent(this,true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        StatusUtil.setSystemStatus(this, true, true);
        logInPresenter = new LogInPresenter(this);
        // The guard avoids a second registration, which EventBus would reject. Registering also
        // delivers any pending sticky SspLoginBean or JumpH5Page straight away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after register(), but onEvent calls diaog() itself as well, because a sticky event
        // delivered during registration can arrive before this line has created the dialog.
        diaog();
        pop_relat = findViewById(R.id.pop_relat);
        RetrofitManager.getManagerInstance().i=1;
        initView();
        // Both button groups start hidden so that they appear only in the not-logged-in branch
        // below.
        mLogLl.setVisibility(View.GONE);
        onekey_log_sj.setVisibility(View.GONE);

        if (checkLoginState()) {
            isKeyDown=false;
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            // A tag of 1 means the launching intent carries a "body" string, and both are passed
            // on to HomeActivity; any other value (the default is 0) sends nothing extra.
            int tag = getIntent().getIntExtra("tag", 0);
            if (tag == 1) {
                intent.putExtra("tag", 1);
                intent.putExtra("body", getIntent().getStringExtra("body"));
            }
            startActivity(intent);
            finish();
        } else {
            isKeyDown=true;
            mLogLl.setVisibility(View.VISIBLE);
            onekey_log_sj.setVisibility(View.VISIBLE);
        }
        // Called in both branches, even after finish(), so the presenter requests are always
        // issued.
        initData();
    }

    private void diaog() {
        if (dialog==null){
            dialog = MyDialog.showDialog(this);
        }
    }

    private void initData() {
        // Issues three independent requests. Each result arrives later in onDataSucess or
        // onDataFaile, in whatever order the network returns them.
        logInPresenter.bnnerStart("H5");
        logInPresenter.bnnerStart("LOGIN");
        logInPresenter.jingtaizhi("LOGIN_BACKGROUND_IMG");
    }


    /**
     * 登錄成功广播
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(SspLoginBean sspLoginBean) {
        // The event is sticky, so the same instance can be delivered again, for example on a later
        // register(). Clearing havePhone first makes every redelivery a no-op instead of a second
        // toast and navigation.
        if (sspLoginBean.isHavePhone()) {
            sspLoginBean.setHavePhone(false);
            ToastUtils.showLoginSuccess(SplashActivity.this, Toast.LENGTH_SHORT);
            // Ensures the dialog exists before dismissing it, since this handler may run from
            // register() before onCreate reaches its own diaog() call.
            diaog();
            dialog.dismiss();
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            // Uses the same tag and body forwarding rule as the logged-in path in onCreate.
            int tag = getIntent().getIntExtra("tag", 0);
            if (tag == 1) {
                intent.putExtra("tag", 1);
                intent.putExtra("body", getIntent().getStringExtra("body"));
            }
            startActivity(intent);
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register() in onCreate so that sticky events are not delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 界面初始化
     */
    private void initView() {
        mLogo = findViewById(R.id.logo);
        mLogLl =  findViewById(R.id.log_ll);
        mLogWeixin =  findViewById(R.id.log_weixin);
        mLogSj = findViewById(R.id.log_sj);
        onekey_log_sj =  findViewById(R.id.Onekey_log_sj);
        TextView views = findViewById(R.id.tiaokuan);
        tongyixieyi = findViewById(R.id.tongyixieyi);
        butongyixieyi = findViewById(R.id.butongyixieyi);
        //获取SpannableString对象
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        inventorId = SspPrefUtils.getString("inventorId",
                "");
        spannable.append("登录即表明同意《用户协议》和《隐私声明》，请仔细阅读。");
        // Tapping 《用户协议》 opens the cached text at once when "YONGHUXIUYI" is stored. Otherwise it
        // asks the presenter for it, and the LecturerAgreementBean result caches the text under
        // that key (because states is 1) and opens ServeDealActivity.
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                states = 1;
                String content = SspPrefUtils.getString("YONGHUXIUYI", "");
                if (TextUtils.isEmpty(content)) {
                    logInPresenter.xieyis("SERVICE_AGREEMENT");
                } else {
                    Intent intent = new Intent(SplashActivity.this, ServeDealActivity.class);
                    intent.putExtra("servedealname", content);
                    intent.putExtra("state", state);
                    startActivity(intent);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default underline that ClickableSpan draws, leaving only the blue
                // colour span.
                ds.setUnderlineText(false);
            }
        };
        // This is the privacy counterpart: states 2, the "YONGHUXUZHI" cache key and the "PRIVACY"
        // request.
        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                states = 2;
                String content = SspPrefUtils.getString("YONGHUXUZHI", "");
                if (TextUtils.isEmpty(content)) {
                    logInPresenter.xieyis("PRIVACY");
                } else {
                    Intent intent = new Intent(SplashActivity.this, ServeDealActivity.class);
                    intent.putExtra("servedealname", content);
                    intent.putExtra("state", state);
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        //设置文字的单击事件
        spannable.setSpan(click, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span offsets count characters in the sentence above: 《 sits at index 7 and 》 at 12,
        // so [7,13) covers 《用户协议》 and [14,20) covers 《隐私声明》. Any change to the sentence requires
        // recounting all four spans.
        views.setText(spannable);

        //设置文字的单击事件
        spannable.setSpan(click2, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //SpannableString对象设置给TextView
        views.setText(spannable);

        //设置前景色为蓝色
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 7,
                13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 14,
                20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan, so neither
        // link would respond.
        views.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the text again after the colour spans ensures the TextView shows the final span
        // set.
        views.setText(spannable);

        onekey_log_sj.setOnClickListener(this);
        mLogo.setOnClickListener(this);
        mLogWeixin.setOnClickListener(this);
        mLogSj.setOnClickListener(this);
        tongyixieyi.setOnClickListener(this);
        butongyixieyi.setOnClickListener(this);


    }

    /**
     * 判断当前用户登录状态
     *
     * @return 返回用户登录状态
     */
    private boolean checkLoginState() {
        // The user counts as logged in only when both stored values are non-empty; either one
        // missing or empty returns false.
        String uid = SspPrefUtils.getString("SSPUID",
                "");
        String sspPrefUtilsToken = SspPrefUtils.getString("SSPTOKEN",
                "");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sspPrefUtilsToken)) {
            //数据为空，未登录
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onClick(View view) {
        // All of the clickable views share this one handler, which switches on the view id.
        switch (view.getId()) {
            // The two images act as one checkbox: tapping the visible one hides it, shows the
            // other and sets mAgreementState. Here the state becomes true.
            case R.id.butongyixieyi:
                butongyixieyi.setVisibility(View.GONE);
                tongyixieyi.setVisibility(View.VISIBLE);
                mAgreementState=true;
                break;
            case R.id.Onekey_log_sj://一键登陆
                // The helper exists only after init() has run, which needs a SettingsQueryBean
                // with all three settings, so before that the tap does nothing.
                if (mAgreementState) {
                    if (mAlicomAuthHelper == null) {
                        break;
                    }
                    MyApplication.setSignLoginState(false);
                    // Registers an extra view with the auth SDK's login page under the "my_tv"
                    // key; its click only shows a toast.
                    mAlicomAuthHelper.addAuthRegistViewConfig("my_tv", new AuthRegisterViewConfig.Builder()
                            .setRootViewId(0)
                            .setCustomInterface(new CustomInterface() {
                                @Override
                                public void onClick(Context context) {
                                    Toast.makeText(context, "点击自定义控件", Toast.LENGTH_LONG).show();
                                }
                            }).build());
                    // The spinner stays until a token callback, or onResume, calls
                    // hideLoadingDialog. The 5000 passed to getLoginToken is its timeout, and the
                    // result goes to mTokenListener.
                    showLoadingDialog("正在登录");
                    mAlicomAuthHelper.getLoginToken(this, 5000);
                } else {
                    ToastUtils.showCollectionSuccess(SplashActivity.this, "请仔细阅读并同意用户协议", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tongyixieyi:
                tongyixieyi.setVisibility(View.GONE);
                butongyixieyi.setVisibility(View.VISIBLE);
                mAgreementState=false;
                break;
            case R.id.log_weixin://微信登陆
                if (mAgreementState) {
                    // The sign-login flag is set to true only for WeChat; the one-tap and phone
                    // paths set it to false before starting.
                    MyApplication.setSignLoginState(true);
                    wxLogin();
                } else {
                    ToastUtils.showCollectionSuccess(SplashActivity.this, "请仔细阅读并同意用户协议", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.log_sj://手机登陆
                if (mAgreementState) {
                    MyApplication.setSignLoginState(false);
                    Intent intent = new Intent(SplashActivity.this, SignInActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(SplashActivity.this, "请仔细阅读并同意用户协议", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts dp to pixels with round-half-up: 10 dp at a density of 2.75 gives 27.5 + 0.5 =
     * 28.0, which truncates to 28. If reading the density throws, the dp value is returned
     * unscaled.
     */
    public static int dp2px(Context context, float dipValue) {

        try{
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dipValue * scale + 0.5f);
        } catch (Exception e){
            return (int) dipValue;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(JumpH5Page bean) {
        if (!TextUtils.isEmpty(bean.getName())) {
            inventorId = bean.getName();
            albumId = bean.getAlbumId();
        }
    }

    /**
     * Sim卡状态
     */
    private boolean hasSimCard(Context context) {
        // Only the UNKNOWN and ABSENT SIM states return false; every other state, including locked
        // or not-ready ones, returns true. The method also sets the one-tap button's visibility as
        // a side effect.
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                // With an unknown SIM state the button stays visible for a logged-out user, while
                // an absent SIM hides it unconditionally.
                if (checkLoginState()) {
                    onekey_log_sj.setVisibility(View.GONE);
                } else {
                    onekey_log_sj.setVisibility(View.VISIBLE);
                }
                result = false;
                Log.d("asdasdasda","无SIM卡");
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                onekey_log_sj.setVisibility(View.GONE);
                Log.d("asdasdasda","无SIM卡");
                result = false; // 没有SIM卡
                break;
        }
        return result;
    }

    private void init() {
        // Both callbacks hop to the UI thread before touching the dialogs, the views or the auth
        // helper's page.
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        TokenRet tokenRet = null;
                        try {
                            // A parse failure leaves tokenRet null, which skips all of the token
                            // handling below and only logs.
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
                            token = tokenRet.getToken();
                            // Only code 600000 sends the token to the server. Other codes that are
                            // not 600001 still store the token and close the SDK login page.
                            if ("600000".equals(tokenRet.getCode())) {
                                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                                // getDeviceId requires READ_PHONE_STATE, which init obtains or
                                // requests before any one-tap attempt can reach this point.
                                String deviceId = tm.getDeviceId();
                                diaog();
                                String channelCode = SspPrefUtils.getString("channelCode", "");
                                inventorId=SspPrefUtils.getString("inventorId", "");
                                String inventChannel = SspPrefUtils.getString("inventChannel", "");
                                // A stored value of the literal text "undefined" is sent as an
                                // empty invitation code.
                                if (inventorId.equals("undefined")) {
                                    inventorId = "";
                                }
                                logInPresenter.oneClickLoginPhone("" + albumId, "ANDROID", channelCode, "" + deviceId, MyApplication.deviceTokens, inventorId, token, inventChannel);
                            }
                            mAlicomAuthHelper.quitLoginPage(); // 如果想关闭页面，直接调用SDK的该接口即可
                        }
                        if (TextUtils.isEmpty(token)) {
                        }
                        SspLogUtils.e("一键登录", "成功：");
                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // The retry toast is suppressed when the failure text contains any of the
                        // four listed phrases; every failure is still logged and the SDK's loading
                        // state is hidden.
                        if (!ret.contains("第三方登录方式") && !ret.contains("用户取消登录") && !ret.contains("移动网络未开启") && !ret.contains("SIM卡无法检测")) {
                            ToastUtils.show(SplashActivity.this, "获得的手机授权码失败，请重试或者选中其它登录方式！");
                        }
                        SspLogUtils.e("一键登录", "失败："+ret);
                        mAlicomAuthHelper.hideLoginLoading();
                    }
                });
            }
        };

        // The same listener is given both here and through setAuthListener below.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenListener);

        if (TextUtils.isEmpty(ANDROID_ONE_KEY_LOGIN_SECRET)) {

        } else {
            // An empty key leaves the SDK without one; init is only reached from onDataSucess once
            // this key is non-empty.
            mAlicomAuthHelper.setAuthSDKInfo(ANDROID_ONE_KEY_LOGIN_SECRET);
        }

        mAlicomAuthHelper.setAuthListener(mTokenListener);

        // The button is shown again below only where the environment is available, and where
        // hasSimCard found no SIM it keeps what hasSimCard decided.
        if (!mAlicomAuthHelper.checkEnvAvailable()) {
            onekey_log_sj.setVisibility(View.GONE);

        }

        // With permission already granted, the SIM check and the environment check run
        // synchronously. A logged-in user or an unavailable environment hides the button, and it
        // is shown only when a SIM is present.
        mAlicomAuthHelper.setLoggerEnable(true);
        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (aBooleans) {
                showPermissionDialogs();//打开通知
            }
            boolean hasSim = hasSimCard(this);
            if (hasSim) {
                SspPrefUtils.setBoolean("READ_PHONE_STATE", true);
            }
            // checkAuthEnvEnable's result is kept for the mobile-network check at the end of init.
            mAutCheckResult = mAlicomAuthHelper.checkAuthEnvEnable();
            if (checkLoginState() || !mAlicomAuthHelper.checkEnvAvailable()) {
                onekey_log_sj.setVisibility(View.GONE);
            } else if (hasSim) {
                onekey_log_sj.setVisibility(View.VISIBLE);
            }
        } else {
            // The stored flag defaults to true, so permission is
            // requested until a denial stores false. After that the button stays hidden and the
            // request is not repeated.
            boolean askPhoneState = SspPrefUtils.getBoolean("READ_PHONE_STATE", true);
            if (askPhoneState) {
                // The request result arrives later in onNext and repeats the granted-path logic. A
                // denial hides the button and stores false so that the request is not repeated.
                RxPermissions rxPermission = new RxPermissions(SplashActivity.this);
                rxPermission.request(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // The field decides whether the notification prompt
                                    // follows the permission result.
                                    if (SplashActivity.this.aBooleans) {
                                        showPermissionDialogs();//打开通知
                                    }
                                    boolean hasSim = hasSimCard(SplashActivity.this);
                                    if (hasSim) {
                                        SspPrefUtils.setBoolean("READ_PHONE_STATE", true);
                                    }
                                    mAutCheckResult = mAlicomAuthHelper.checkAuthEnvEnable();
                                    if (checkLoginState() || !mAlicomAuthHelper.checkEnvAvailable()) {
                                        onekey_log_sj.setVisibility(View.GONE);
                                    } else if (hasSim) {
                                        onekey_log_sj.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (SplashActivity.this.aBooleans) {
                                        showPermissionDialogs();//打开通知
                                    }
                                    onekey_log_sj.setVisibility(View.GONE);
                                    SspPrefUtils.setBoolean("READ_PHONE_STATE", false);
                                }


                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                onekey_log_sj.setVisibility(View.GONE);
            }
        }
        // If the auth check reports that mobile-network authentication is impossible, the button
        // is hidden whatever the permission path decided.
        if (mAutCheckResult != null) {
            if (!mAutCheckResult.isCan4GAuth()) {
                onekey_log_sj.setVisibility(View.GONE);
                SspLogUtils.e("一键登录", "请开启移动网络后重试：");
            }
        }
        // Configures the SDK's own login page: colours, title, and the two agreement links fed
        // from the URLs that the SettingsQueryBean supplied. The privacy checkbox is pre-ticked
        // and hidden.
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setLightColor(true)
                .setStatusBarColor(getResources().getColor(R.color.login_with_wechat_text_color))
                .setNavColor(getResources().getColor(R.color.login_with_wechat_text_color))
                .setNavTextColor(getResources().getColor(R.color.black_overlay))
                .setAppPrivacyOne("用户协议", PRIVACY_AGREEMENT)//注册用户协议地址url，协议页面由应用方提供
                .setAppPrivacyTwo("隐私政策", SERVICE_AGREEMENT)//注册隐私政策地址url，协议页面由应用方提供
                .setLogoHidden(true)
                .setNavText("手机一键登录")
                .setPrivacyState(true)//隐私选择协议
                .setCheckboxHidden(true);

        mAlicomAuthHelper.setAuthUIConfig(builder.create());
        // Pre-fetches the number so that a later getLoginToken is faster; both outcomes are only
        // logged.
        mAlicomAuthHelper.preLogin(5, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(final String vendor) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SspLogUtils.e("一键登录", "预取号成功："+vendor);
                    }
                });
            }

            @Override
            public void onTokenFailed(final String vendor, final String msg) {
                SspLogUtils.e("一键登录", "预取号失败："+vendor+msg);
            }
        });
    }

    /**
     * Reaches the notification service's areNotificationsEnabledForPackage through reflection. Any
     * exception falls through to true, so only a successful call that returns false reports
     * notifications as disabled.
     */
    public static boolean isEnableV26(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Method get = nm.getClass().getDeclaredMethod("getService");
            get.setAccessible(true);
            Object inm = get.invoke(nm);

            Method checkOp = inm.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            checkOp.setAccessible(true);
            return (boolean) checkOp.invoke(inm, pkg, uid);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Built once and reused, so repeated calls never stack a second copy of the settings dialog.
     */
    AlertDialog openAppDetDialog = null;

    //提示用户开启权限
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"IMEI读取权限\",否则会无法获取个人信息, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI makes the settings screen open this app's details page; the
                // NO_HISTORY and EXCLUDE_FROM_RECENTS flags keep that screen out of the back stack
                // and out of Recents.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 显示权限申请提示dialog
     */
    public void showPermissionDialogs() {
        // Clearing the flag first means the prompt is offered at most once until onResume reloads
        // "TONGZHI". The popup appears when either notification check reports disabled.
        aBooleans = false;
        if (!NotificationsUtils.isNotificationEnabled(this)||!isEnableV26(this)) {
            SspLogUtils.e("dsadasdas","dsadasdas");
            JurisdictionSetPop  jur=JurisdictionSetPop.create(this);
            jur.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            jur.setOnDelListener(new JurisdictionSetPop.gerenOk() {
                @Override
                public void onpaizhao() {
                    aBooleans =false;
                    // Both popup choices store false under "TONGZHI", so the next onResume leaves
                    // aBooleans false and the prompt is not offered again.
                    SspPrefUtils.setBoolean("TONGZHI",false);
                }

                @Override
                public void xiangcee() {
                    SspPrefUtils.setBoolean("TONGZHI",false);
                    aBooleans =false;
                    // 跳转设置页面，去打开App通知权限
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

                        //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);

                        //API 19 打开应用详情页
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));

                        //API 15 及以上打开应用详情页
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    }
                    startActivity(intent);
                }

            });
        }
    }

    /**
     * 跳转至首页
     */
    private void jumpHomePage() {
        // Posts a sticky event, which onEvent receives on the posting thread because this activity
        // is registered, leading to HomeActivity.
        EventBus.getDefault().postSticky(new SspLoginBean(true));

    }

    public void wxLogin() {//微信第三方登陆
        // The WeChat API object is shared through MyApplication and created lazily on first use.
        if (MyApplication.mWxApi == null) {
            MyApplication.mWxApi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
        }
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            ToastUtils.show(SplashActivity.this, "您还未安装微信客户端");
        } else {

            // send oauth request
            MyApplication.mWxApi.registerApp(Constants.WECHAT_APPID);
            // The scope asks WeChat for user-info authorization; the "lingzhi" state value travels
            // with the request, and the reply is handled outside this class.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "lingzhi";
            MyApplication.mWxApi.sendReq(req);
        }
    }

    /**
     * A single ProgressDialog is created lazily and reused for every message.
     */
    public void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    /**
     * Also called from every onResume, so a spinner left over from a one-tap attempt is dismissed
     * when the user returns. It creates the dialog if needed so that dismiss always has an object
     * to act on.
     */
    public void hideLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mProgressDialog != null) {
            mProgressDialog.isShowing();
        }

    }
    /**
     * 上传权限请求结果给调用者
     */
    public interface PermissionCallback {
        void onPermissionGranted(boolean value);

        void onPermissionDenied(boolean value);
    }


    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // Replaces the presenter only while the current one is a BasePresenter; the incoming value
        // is cast to LogInPresenter.
        if (logInPresenter instanceof Contract.BasePresenter) {
            logInPresenter = (LogInPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        String headUrl = "";
        String nickName = "";
        String sspPrefUtilsUid = "";
        String sspPrefUtilsToken = "";
        String isTeacher = "";
        String phoneNumbers = "";
        String shareCodes = "";
        String wxnickName="";
        String unionId="";
        if (data instanceof QueryWXBean) {
            QueryWXBean queryWXBean = (QueryWXBean) data;
        }
        if (data instanceof ClickLoginPhoneBean) {
            ClickLoginPhoneBean clickLoginPhoneBean = (ClickLoginPhoneBean) data;
        }
        // Code 200 with data stores the user's profile, uid and token in preferences (which makes
        // checkLoginState true from then on) and goes home through the sticky event.
        if (data instanceof WXLoginBean) {
            WXLoginBean sspLoginBean = (WXLoginBean) data;
            if (sspLoginBean.getCode() == 200 && sspLoginBean.getData() != null) {
                headUrl = sspLoginBean.getData().getUser().getHeadUrl();
                nickName = sspLoginBean.getData().getUser().getNickName();
                sspPrefUtilsUid = sspLoginBean.getData().getUser().getId() + "";
                sspPrefUtilsToken = sspLoginBean.getData().getToken();
                isTeacher = sspLoginBean.getData().getUser().getIsTeacher();
                phoneNumbers = sspLoginBean.getData().getUser().getPhoneNumber();
                shareCodes = sspLoginBean.getData().getUser().getShareCode();
                wxnickName = sspLoginBean.getData().getUser().getRealName();
                unionId = sspLoginBean.getData().getUser().getUnionId();
                SspLogUtils.e("ISTEACHER", isTeacher);
                SspPrefUtils.setString("ISTEACHER", isTeacher);
                SspPrefUtils.setString("HEAD_PORTRAIT", headUrl);
                SspPrefUtils.setString("NICKNAME", nickName);
                SspPrefUtils.setString("WXNICKNAME", wxnickName);
                SspPrefUtils.setString("SSPUID", sspPrefUtilsUid);
                SspPrefUtils.setString("SSPTOKEN", sspPrefUtilsToken);
                SspPrefUtils.setString("phoneNumber", phoneNumbers);
                SspPrefUtils.setString("shareCode", shareCodes);
                SspPrefUtils.setString("UnionId", unionId);
                jumpHomePage();
            } else if (sspLoginBean.getCode() == 300) {
                diaog();
                dialog.dismiss();
                SspPrefUtils.setString("phoneNumbers", sspLoginBean.getData().getUser().getPhoneNumber());
                Intent intent=new Intent(this,SplashBindingActivity.class);
                startActivity(intent);
            } else {
                diaog();
                dialog.dismiss();
                ToastUtils.showCollectionSuccess(SplashActivity.this, sspLoginBean.getMsg(), Toast.LENGTH_SHORT);
            }
        }
        // Takes the first item's content. states picks the cache key (any value other than 1 or 2
        // caches nothing), and the text opens in ServeDealActivity either way.
        if (data instanceof LecturerAgreementBean) {
            LecturerAgreementBean lecturerAgreementBean = (LecturerAgreementBean) data;
            LecturerAgreementBean.DataBean dataBean = lecturerAgreementBean.getData().get(0);
            String content = dataBean.getContent();
            if (states == 1) {
                SspPrefUtils.setString("YONGHUXIUYI", content);
            } else if (states == 2) {
                SspPrefUtils.setString("YONGHUXUZHI", content);
            }
            Intent intent2 = new Intent(SplashActivity.this, ServeDealActivity.class);
            intent2.putExtra("servedealname", content);
            intent2.putExtra("state", state);
            startActivity(intent2);
        }

        if (data instanceof SettingsQueryBean){
            SettingsQueryBean settingsQueryBean=(SettingsQueryBean) data;
            // The two agreement URLs are taken only as a pair; if either is empty, both keep their
            // previous values.
            if (!TextUtils.isEmpty(settingsQueryBean.getData().getPRIVACY_AGREEMENT())&&!TextUtils.isEmpty(settingsQueryBean.getData().getSERVICE_AGREEMENT())) {
                PRIVACY_AGREEMENT=settingsQueryBean.getData().getPRIVACY_AGREEMENT();
                SERVICE_AGREEMENT =settingsQueryBean.getData().getSERVICE_AGREEMENT();

            }
            if (!TextUtils.isEmpty(settingsQueryBean.getData().getANDROID_ONE_KEY_LOGIN_SECRET())){
                ANDROID_ONE_KEY_LOGIN_SECRET=settingsQueryBean.getData().getANDROID_ONE_KEY_LOGIN_SECRET();
            }
            // init runs only when all three values are non-empty, so a result lacking any of them
            // leaves the one-tap login unavailable.
            if (!TextUtils.isEmpty(PRIVACY_AGREEMENT)&&!TextUtils.isEmpty(SERVICE_AGREEMENT)&&!TextUtils.isEmpty(ANDROID_ONE_KEY_LOGIN_SECRET)){
                init();
            }
        }
        if (data instanceof LearchHwBean){
            LearchHwBean learchHwBean=(LearchHwBean) data;
            // The background image loads only when the login choices are shown, with the same
            // bundled image used as placeholder and error fallback.
            if (isKeyDown) {
                Glide.with(this)
                        .load(learchHwBean.getData().getStaticValue())
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_bjt))
                        .apply(new RequestOptions().error(R.mipmap.ic_bjt))
                        .into(mLogo);
            }
        }
    }

    @Override
    public void onDataFaile(Object error) {
        SspLogUtils.e("饕餮","网络请求失败:"+error.toString());
        // Makes sure the dialog exists before MyDialog shows its error state.
        diaog();
        MyDialog.errors();
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮","网络请求成功");
    }

    @Override
    protected void onPause() {
        // Pairs with Session.onResume below, so that the library sees each pause and resume of
        // this activity.
        Session.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        // Re-reads the notification-prompt flag on every resume, so a choice made in the popup or
        // in settings takes effect the next time init reaches its check.
        aBooleans = SspPrefUtils.getBoolean("TONGZHI", false);
        hideLoadingDialog();
        super.onResume();
    }

    private void register(Context context) {
        // 默认回调
        MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                // With no matching key, the default callback builds its intent to HomeActivity
                // from the link parameters.
                MLinkIntentBuilder.buildIntent(paramMap,context, HomeActivity.class);
                Log.e("registerDefault", "onCreate: " + paramMap + "/" + uri);
            }
        });
        MLinkAPIFactory.createAPI(context).register("mLink_key_lingzhi", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                Intent intent = new Intent(context, SplashActivity.class);
                // NEW_TASK with CLEAR_TASK starts this activity as the root of a fresh task,
                // replacing whatever was there.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // 参数的传递
                if (paramMap != null) {
                    Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        // Every parameter is copied as a string extra; a null key or value becomes
                        // the text "null" through the string concatenation.
                        intent.putExtra(entry.getKey()+"", entry.getValue()+"");
                    }
                }
                context.startActivity(intent);
            }
        });
    }

}
