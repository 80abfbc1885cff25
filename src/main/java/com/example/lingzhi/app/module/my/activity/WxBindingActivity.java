/*
 * Offers WeChat authorization as the way to bind an account, plus a pop-up that sends a
 * phone-number request through WxBindingPresenter instead. That request carries the device ID, the
 * device token, and the inventor and album IDs captured from a sticky JumpH5Page event. The
 * presenter reports back through the Contract.BaseView callbacks. A WXLoginsBean with code 200
 * stores the profile and token in preferences and, when a phone number is present, posts a sticky
 * login event and closes. The screen is also a deep-link route target, and its session is reported
 * to the deep-link library on pause and resume.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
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

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.home.popup.WXTemporaryBindingSetPop;
import com.example.lingzhi.app.module.login.baen.QueryWXBean;
import com.example.lingzhi.app.module.login.baen.SspLoginBean;
import com.example.lingzhi.app.module.login.baen.WXLoginsBean;
import com.example.lingzhi.app.module.my.mypresenter.WxBindingPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.PermissionChecker;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import crossoverone.statuslib.StatusUtil;

import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router key matches the one registered in register(), whose callback starts this activity.
 */
@MLinkRouter(keys = { "mLink_key_lingzhi" })
public class WxBindingActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView {
    private ImageView mImageViewWxBindingWithPhoneCloseBtn, mLogo;
    private TextView mLogWeixin, mLogSj;
    private LinearLayout mLogLl;
    private Boolean state = true;
    private TextView mTemporarilyUnbound;
    private WXTemporaryBindingSetPop wxTemporaryBindingSetPop;
    private WxBindingPresenter errorStatisticsPresenter;
    // Both ids start empty and change only when a JumpH5Page event with a non-empty name arrives.
    // They are forwarded unchanged in the phone-number request.
    private String inventorId = "";
    private String albumId = "";
    private View pop_relat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomess_wx_binding);
        PermissionChecker checker = PermissionChecker.getInstance();
        checker.requestReadPhoneState(this);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        getWindow().getDecorView().setSystemUiVisibility(0);
        StatusUtil.setSystemStatus(this, true, true);
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pop_relat = findViewById(R.id.pop_relat);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {

    }

    private void initView() {
        errorStatisticsPresenter = new WxBindingPresenter(this);
        wxTemporaryBindingSetPop = WXTemporaryBindingSetPop.create(this);
        mImageViewWxBindingWithPhoneCloseBtn = (ImageView) findViewById(R.id.imageView_Wx_binding_with_phone_close_btn);
        mLogo = (ImageView) findViewById(R.id.logo);
        mLogLl = (LinearLayout) findViewById(R.id.log_ll);
        //微信授权登入
        mLogWeixin = (TextView) findViewById(R.id.log_weixin);
        mLogSj = (TextView) findViewById(R.id.log_sj);
        //暂时不绑定
        mTemporarilyUnbound = (TextView) findViewById(R.id.Temporarily_unbound);

        // Of the pop-up's two callbacks, onpaizhao starts the same WeChat authorization as the
        // main button, and xiangcee sends the phone-number request.
        wxTemporaryBindingSetPop.setOnDelListener(new WXTemporaryBindingSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                wxLogin();
            }

            @Override
            public void xiangcee() {
                TelephonyManager tm = (TelephonyManager) WxBindingActivity.this.getSystemService(TELEPHONY_SERVICE);

                String deviceId = "";
                // Reading the device ID needs the phone-state permission. Without it, the
                // SecurityException is logged and the request goes out with an empty device ID.
                try {
                    deviceId = tm.getDeviceId();//获取设备号
                } catch (SecurityException e) {
                    SspLogUtils.e("饕餮", "无法读取设备号:" + e.getMessage());
                }
                String phoneNumber = SspPrefUtils.getString("phoneNumber", "");
                String phoneNumbers = SspPrefUtils.getString("phoneNumbers", "");
                // Prefers the phoneNumber preference, which onDataSucess writes after a login, and
                // falls back to phoneNumbers when it is empty.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    errorStatisticsPresenter.WXPhoneNumberstart("ANDROID", "", "" + deviceId, MyApplication.deviceTokens, inventorId, albumId, phoneNumber);
                } else {
                    errorStatisticsPresenter.WXPhoneNumberstart("ANDROID", "", "" + deviceId, MyApplication.deviceTokens, inventorId, albumId, phoneNumbers);
                }

            }
        });
        mImageViewWxBindingWithPhoneCloseBtn.setOnClickListener(this);
        mLogo.setOnClickListener(this);
        mLogWeixin.setOnClickListener(this);
        mLogSj.setOnClickListener(this);
        mTemporarilyUnbound.setOnClickListener(this);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(JumpH5Page data) {
        // An event with an empty name is ignored and the earlier ids are kept. Otherwise albumId
        // is copied as given, even if empty.
        if (!TextUtils.isEmpty(data.getName())) {
            inventorId = data.getName();
            albumId = data.getAlbumId();
        }
    }


    @Override
    public void onClick(View v) {
        ContextCompat.checkSelfPermission(WxBindingActivity.this, Manifest.permission.READ_PHONE_STATE);
        // Only the close button, the not-now text and the WeChat button have cases. Clicks on the
        // logo and log_sj reach the switch but do nothing.
        switch (v.getId()) {
            case R.id.imageView_Wx_binding_with_phone_close_btn:
                finish();
                break;
            case R.id.Temporarily_unbound:
                wxTemporaryBindingSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.log_weixin:
                //微信登入
                wxLogin();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 微信登入
     */
    public void wxLogin() {
        // The WeChat API object is created lazily in a static field of MyApplication and reused on
        // later calls.
        if (MyApplication.mWxApi == null) {
            MyApplication.mWxApi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
        }
        // Without the WeChat client installed, the user gets a toast and the screen stays open.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            // 提醒用户没有安装微信
            ToastUtils.show(this, "您还未安装微信客户端");
            return;
        }
        MyApplication.mWxApi.registerApp(Constants.WECHAT_APPID);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access. WeChat returns the state value unchanged with
        // its reply so it can be matched against the request.
        req.scope = "snsapi_userinfo";
        req.state = "lingzhi";
        MyApplication.mWxApi.sendReq(req);
        // The screen closes as soon as the request is handed to WeChat, without waiting for the
        // reply.
        finish();
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // instanceof is false while the field is null, so the presenter is only replaced once one
        // has been created in initView.
        if (errorStatisticsPresenter instanceof Contract.BasePresenter) {
            errorStatisticsPresenter = (WxBindingPresenter) presenter;
        }
    }

    private void jumpHomePage() {
        //改变登入页面的事件通知
        EventBus.getDefault().postSticky(new SspLoginBean(true));
        finish();
    }

    @Override
    public void onDataSucess(Object result) {
        if (result instanceof QueryWXBean) {
            QueryWXBean queryWXBean = (QueryWXBean) result;

        }

        // Only WXLoginsBean results lead to any action; a QueryWXBean is cast and then left
        // unused.
        if (result instanceof WXLoginsBean) {
            WXLoginsBean wxLoginsBean = (WXLoginsBean) result;
            if (wxLoginsBean.getCode() == 200) {
                ToastUtils.showBindSuccess(this, Toast.LENGTH_SHORT);

                String HEAD_PORTRAIT = wxLoginsBean.getData().getHeadUrl();
                String NICKNAME = wxLoginsBean.getData().getNickName();
                // The numeric id is turned into text by concatenation before being stored.
                String SSPUID = wxLoginsBean.getData().getId() + "";
                String SSPTOKEN = wxLoginsBean.getData().getToken();
                String ISTEACHER = wxLoginsBean.getData().getIsTeacher();
                String phoneNumber = wxLoginsBean.getData().getPhoneNumber();

                //分享码
                String shareCode = wxLoginsBean.getData().getShareCode();
                String wxNickName = wxLoginsBean.getData().getRealName();
                String wxUnionId = wxLoginsBean.getData().getUnionId();
                // All values go to preferences before any navigation, so they are saved whether or
                // not the screen closes next.
                SspPrefUtils.setString("ISTEACHER", ISTEACHER);
                SspPrefUtils.setString("phoneNumber", phoneNumber);
                SspPrefUtils.setString("HEAD_PORTRAIT", HEAD_PORTRAIT);
                SspPrefUtils.setString("NICKNAME", NICKNAME);
                SspPrefUtils.setString("WXNICKNAME", wxNickName);
                SspPrefUtils.setString("SSPUID", SSPUID);
                SspPrefUtils.setString("UnionId", wxUnionId);
                SspPrefUtils.setString("SSPTOKEN", SSPTOKEN);
                SspPrefUtils.setString("shareCode", shareCode);
                // With no phone number, the activity stays open after storing the data; only a
                // non-empty phone number leads to jumpHomePage.
                if (TextUtils.isEmpty(phoneNumber)) {

                } else {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        jumpHomePage();
                    }
                }
            } else {
                // Any code other than 200 closes the screen without showing a message.
                finish();
            }
        }


    }

    @Override
    public void onDataFaile(Object error) {
        // Failures are only logged; nothing is shown to the user.
        SspLogUtils.e("饕餮", "网络请求失败:" + error.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    @Override
    protected void onPause() {
        // The deep-link library's session tracking is paused before the activity's own pause and
        // resumed before its own resume.
        Session.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }

    //注册H5参数
    private void register(Context context) {
        // The default callback handles links without a registered key by building an intent for
        // HomeActivity from the link parameters.
        MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri, Context context) {
                MLinkIntentBuilder.buildIntent(paramMap, context, HomeActivity.class);
                Log.e("registerDefault", "onCreate: " + paramMap + "/" + uri);
            }
        });

        MLinkAPIFactory.createAPI(context).register("mLink_key_lingzhi", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri, Context context) {
                Intent intent = new Intent(context, WxBindingActivity.class);
                // The callback context may not be an activity, so NEW_TASK is needed. CLEAR_TASK
                // removes the existing task so this screen starts as its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (paramMap != null) {
                    // Every link parameter is copied as a string extra, and concatenation stores a
                    // null key or value as the text "null".
                    Iterator iter = paramMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = entry.getKey() + "";
                        String val = entry.getValue() + "";
                        intent.putExtra(key, val);
                    }
                }
                context.startActivity(intent);
            }
        });
    }


}
