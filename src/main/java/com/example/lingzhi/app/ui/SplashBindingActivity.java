/*
 * Lets the user link a WeChat account, either by starting WeChat authorization or by sending a
 * WXPhoneNumberstart request through ErrorStatisticsPresenter. The Temporarily_unbound view opens
 * WXTemporaryBindingSetPop: its first choice runs wxLogin, and its second sends the device id,
 * push token, inventor and album ids and a stored phone number. The album id and an inventor id
 * can also arrive as a sticky JumpH5Page event posted by StartUpActivity. The presenter answers
 * through onDataSucess: a WXLoginsBean with code 200 saves the returned profile and token in
 * SspPrefUtils and, if a phone number came back, posts a sticky SspLoginBean and finishes.
 */
package com.example.lingzhi.app.ui;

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
import com.example.lingzhi.app.module.login.presenter.ErrorStatisticsPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.PermissionChecker;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import crossoverone.statuslib.StatusUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The mLink library routes links carrying this key to this activity; register below binds a
 * callback to the same key.
 */
@MLinkRouter(keys = {"mLink_key_lingzhi"})

public class SplashBindingActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView{
    private ImageView mLogo;
    private LinearLayout mLogLl;
    private TextView mLogWeixin;
    private TextView mLogSj;
    private View pop_relat;
    private WXTemporaryBindingSetPop wxTemporaryBindingSetPop;
    private ErrorStatisticsPresenter errorStatisticsPresenter;
    private Boolean state = true;
    // Both start empty. MoonEventH5 can set both; the popup's second choice also reloads
    // inventorId from preferences, while albumId is set only by the event.
    private String inventorId = "";
    private String albumId = "";

    private TextView mTemporarilyUnbound;
    private ImageView mImageViewWxBindingWithPhoneCloseBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomess);
        PermissionChecker.getInstance();
        // The permission request does not block; xiangcee may still run without the permission,
        // which is why its device id read is wrapped in a catch.
        PermissionChecker.requestReadPhoneState(SplashBindingActivity.this);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        StatusUtil.setSystemStatus(this, true, true);

        // EventBus refuses a second registration of the same subscriber, hence the check.
        // Registering also delivers any sticky JumpH5Page to MoonEventH5 immediately, on this
        // thread, before initView runs.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        pop_relat = findViewById(R.id.pop_relat);

        initView();
        initData();

   }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }

    private void initView() {
        errorStatisticsPresenter = new ErrorStatisticsPresenter(this);
        wxTemporaryBindingSetPop = WXTemporaryBindingSetPop.create(SplashBindingActivity.this);

        mLogo = (ImageView) findViewById(R.id.logo);
        mLogLl = (LinearLayout) findViewById(R.id.log_ll);
        mLogWeixin = (TextView) findViewById(R.id.log_weixin);
        mLogSj = (TextView) findViewById(R.id.log_sj);
        mTemporarilyUnbound = findViewById(R.id.Temporarily_unbound);
        mImageViewWxBindingWithPhoneCloseBtn = findViewById(R.id.imageView_Wx_binding_with_phone_close_btn);

        // The popup reports its two choices through these callbacks: onpaizhao goes through the
        // same WeChat authorization as the log_weixin button, and xiangcee sends the request built
        // below.
        wxTemporaryBindingSetPop.setOnDelListener(new WXTemporaryBindingSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                wxLogin();
            }

            @Override
            public void xiangcee() {
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Without READ_PHONE_STATE the id is sent empty. Concatenating with "" turns a null
                // id into the text "null" in the request below.
                String imei = "";
                try {
                    imei = manager.getDeviceId();
                } catch (SecurityException e) {
                    SspLogUtils.e("饕餮", "无法读取设备号:" + e.getMessage());
                }
                // Two keys are read: "phoneNumber" is sent when non-empty, otherwise
                // "phoneNumbers" is sent, even if that is empty too.
                final String phoneNumber = SspPrefUtils.getString("phoneNumber", "");
                final String phoneNumbers = SspPrefUtils.getString("phoneNumbers", "");
                String channelCode = SspPrefUtils.getString("channelCode", "");
                String inventChannel = SspPrefUtils.getString("inventChannel", "");
              // Replaces whatever MoonEventH5 stored in the field, with an empty string when the
              // preference is unset.
              inventorId = SspPrefUtils.getString("inventorId", "");
              if (!TextUtils.isEmpty(phoneNumber)) {

                  errorStatisticsPresenter.WXPhoneNumberstart("ANDROID", "", "" + imei, MyApplication.deviceTokens, inventorId, albumId, phoneNumber, channelCode, inventChannel);

              } else {
                  errorStatisticsPresenter.WXPhoneNumberstart("ANDROID", "", "" + imei, MyApplication.deviceTokens, inventorId, albumId, phoneNumbers, channelCode, inventChannel);

              }
            }
        });

        mLogo.setOnClickListener(this);
        mLogWeixin.setOnClickListener(this);
        mLogSj.setOnClickListener(this);
        mTemporarilyUnbound.setOnClickListener(this);
        mImageViewWxBindingWithPhoneCloseBtn.setOnClickListener(this);
    }
    // Sticky, so a JumpH5Page posted before this activity existed, e.g. by StartUpActivity, is
    // still delivered on registration. An event with an empty name leaves both fields unchanged,
    // even if it carries an album id.
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(JumpH5Page bean) {
        if (!TextUtils.isEmpty(bean.getName())){

            inventorId = bean.getName();
            albumId = bean.getAlbumId();
        }

    }

    @Override
    public void onClick(View view) {
        int phoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        // Only these ids have cases; clicks from any other view registered above do nothing.
        switch (view.getId()) {
            case R.id.log_weixin:
                wxLogin();
                break;

            case R.id.Temporarily_unbound:
                wxTemporaryBindingSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            // Closes the screen without binding anything.
            case R.id.imageView_Wx_binding_with_phone_close_btn:
                finish();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
    }
    // The WeChat API object is created once and kept in MyApplication.mWxApi, so later calls reuse
    // it.
    public void wxLogin() {
        if (MyApplication.mWxApi == null) {
            MyApplication.mWxApi = WXAPIFactory.createWXAPI(SplashBindingActivity.this, Constants.WECHAT_APPID, true);
        }
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            // Without the WeChat client only a toast is shown and the screen stays open.
            ToastUtils.show(SplashBindingActivity.this, "您还未安装微信客户端");
        } else {
            MyApplication.mWxApi.registerApp(Constants.WECHAT_APPID);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns state unchanged with the authorization result, so a handler can match
            // it. The activity finishes right after sending, so nothing here waits for that
            // result.
            req.state = "lingzhi";
            MyApplication.mWxApi.sendReq(req);
            finish();

        }
    }

    private void initData() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (errorStatisticsPresenter instanceof Contract.BasePresenter) {
            this.errorStatisticsPresenter = (ErrorStatisticsPresenter) presenter;
        }
    }
    // Posted sticky so a subscriber that registers after this activity closes still receives the
    // login flag.
    private void jumpHomePage() {
        EventBus.getDefault().postSticky(new SspLoginBean( true));
        finish();
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof QueryWXBean){
            QueryWXBean queryWXBean = (QueryWXBean) object;
        }
        // Only WXLoginsBean leads to any action; other result types are ignored.
        if (object instanceof WXLoginsBean) {

            WXLoginsBean wxLogins = (WXLoginsBean) object;
            if (wxLogins.getCode() == 200) {
                ToastUtils.showBindSuccess(SplashBindingActivity.this,Toast.LENGTH_SHORT);
                String headUrl = wxLogins.getData().getHeadUrl();
                String nickname = wxLogins.getData().getNickName();
                // Concatenating with "" yields a String whatever type getId returns.
                String id = "" + wxLogins.getData().getId();
                String token = wxLogins.getData().getToken();
                String isTeacher = wxLogins.getData().getIsTeacher();
                String phoneNumber = wxLogins.getData().getPhoneNumber();
                String shareCode = wxLogins.getData().getShareCode();
                String wxNickname = wxLogins.getData().getRealName();
                String unionIds = wxLogins.getData().getUnionId();

                    // All values are stored before the phone-number check, so they are saved even
                    // when the screen stays open.
                    SspPrefUtils.setString("ISTEACHER", isTeacher);
                    SspPrefUtils.setString("phoneNumber", phoneNumber);
                    SspPrefUtils.setString("HEAD_PORTRAIT", headUrl);
                    SspPrefUtils.setString("NICKNAME", nickname);
                    SspPrefUtils.setString("WXNICKNAME", wxNickname);
                    SspPrefUtils.setString("SSPUID", id);
                    SspPrefUtils.setString("UnionId",unionIds);
                    SspPrefUtils.setString("SSPTOKEN", token);
                    SspPrefUtils.setString("shareCode", shareCode);
                // Only a non-empty phone number moves on to jumpHomePage; with an empty one the
                // data stays saved and this screen remains.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        jumpHomePage();
                    }
                }
            }else {
                // Any code other than 200 closes the screen with nothing stored.
                finish();
            }
        }
    }

    @Override
    public void onDataFaile(Object t) {
        // Failures are only logged; the screen stays open and the user can try again.
        SspLogUtils.e("饕餮", "网络请求失败:"+t.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");

    }
    @Override
    protected void onPause() {
        Session.onPause(this);
        super.onPause();
    }
    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }

    // Binds two mLink callbacks. The default callback builds an intent for HomeActivity. The
    // "mLink_key_lingzhi" callback restarts this activity with every link parameter copied in as a
    // String extra.
    private void register(Context context) {
        MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context context) {
                MLinkIntentBuilder.buildIntent(paramsMap, context, HomeActivity.class);
                Log.e("registerDefault", "onCreate: "+paramsMap+"/"+uri);
            }
        });
        MLinkAPIFactory.createAPI(context)
                .register("mLink_key_lingzhi", new MLinkCallback() {
                    @Override
                    public void execute(Map<String, String> paramsMap, Uri uri, Context context) {
                        Intent intent = new Intent(context, SplashBindingActivity.class);
                        // NEW_TASK lets a non-activity context start the activity; CLEAR_TASK,
                        // which needs NEW_TASK, removes the activities already in that task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (paramsMap!=null){
                            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                                // Appending "" turns a null key or value into the text "null"
                                // rather than a null extra.
                                intent.putExtra(entry.getKey() + "", entry.getValue() + "");
                            }
                        }

                        context.startActivity(intent);

                    }
                });

    }

}
