/*
 * Receives the callbacks the WeChat SDK sends after a login or share request, turns a successful
 * login into a server login call, and acts on the server's answer. onCreate and onNewIntent hand
 * the incoming intent to MyApplication.mWxApi, which calls back into onReq or onResp. For a login,
 * onResp reads the auth code and stored preferences, shows a loading dialog and starts one of two
 * presenter calls. The presenter answers through onDataSucess or onDataFaile, which store the
 * returned user fields in SspPrefUtils and then either post a sticky SspLoginBean and close, or
 * open WXBindCellPhoneActivity. The fields code, inventorId and albumId carry state across these
 * callbacks, and a sticky JumpH5Page event may set the two ids first.
 */
package com.example.lingzhi.app.wxapi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.home.baen.WenxfxkclbBean;
import com.example.lingzhi.app.module.login.baen.QueryBindingBean;
import com.example.lingzhi.app.module.login.baen.SspLoginBean;
import com.example.lingzhi.app.module.login.baen.WXLoginBean;
import com.example.lingzhi.app.module.login.baen.WXLoginsBean;
import com.example.lingzhi.app.module.login.presenter.WXLogInPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, Contract.BaseView {

    public static final String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Compared with baseResp.getType() in onResp: type 1 is cast to SendAuth.Resp as a login
     * result, and type 2 is treated as a share result.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    /**
     * Auth code from the last successful login response. onDataSucess reuses it to repeat the
     * login, or hands it to WXBindCellPhoneActivity.
     */
    private String code;
    private Intent intent;
    /**
     * Both start as empty strings, so they can be passed to the presenter even when no JumpH5Page
     * event arrived. onResp overwrites inventorId from preferences before each login.
     */
    private String inventorId = "";
    private String albumId = "";
    /**
     * Created on first need in onCreate or onResp. setPresenter can replace it.
     */
    private WXLogInPresenter mWxLogInPresenter;

    /**
     * Created lazily by diaog() and reused, so every show and dismiss in this class acts on the
     * same dialog.
     */
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResp repeats this null check, so the presenter is set before any login call whichever
        // entry point runs first.
        if (mWxLogInPresenter == null) {
            mWxLogInPresenter = new WXLogInPresenter(this);
        }
        // The check avoids registering twice, which makes EventBus throw. Registering here also
        // delivers any sticky JumpH5Page already posted, before the intent is handled below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // handleIntent parses the WeChat result in the intent and calls onReq or onResp on this
        // object. A false result means the SDK did not handle the intent, so the activity closes
        // at once.
        boolean handled = MyApplication.mWxApi.handleIntent(getIntent(), this);
        Log.d("微信:", "onCreate: ");
        if (!handled) {
            Log.d(TAG, "onCreate: "+handled);
            finish();
        }
    }

    //加载动画
    private void diaog() {
        // Only the first call creates the dialog. Every dismiss path calls this first, so dialog
        // is not null when dismiss runs.
        if (dialog == null) {
            dialog = MyDialog.showDialog(WXEntryActivity.this);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest delivery when this instance is
        // reused. Unlike onCreate, an unhandled intent here does not finish the activity.
        setIntent(intent);
        MyApplication.mWxApi.handleIntent(intent, this);
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq: ");
    }

    /**
     * Sticky with POSTING mode, so an event posted before this activity existed is delivered
     * during register() in onCreate, on the posting thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(JumpH5Page bean) {
        // An empty name leaves both ids as they were; a non-empty name replaces inventorId and
        // albumId together.
        if (!TextUtils.isEmpty(bean.getName())) {
            inventorId = bean.getName();
            albumId = bean.getAlbumId();

        }
    }

    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        if (mWxLogInPresenter == null) {
            mWxLogInPresenter = new WXLogInPresenter(this);
        }
        SspLogUtils.e("错误码 : ", baseResp.errCode + "");
        SspLogUtils.e("微信： ", "onResp:" + new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().toJson(baseResp));
        // Only ERR_OK with type 1 starts a server call and leaves the activity open for the
        // presenter result. Cancel and denied responses close it, and other codes return without
        // finishing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                int type = baseResp.getType();
                switch (type) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // The cast gives the authorization code, which is stored in the field so
                        // later callbacks can reuse it.
                        SendAuth.Resp authResp = ((SendAuth.Resp) baseResp);
                        code = authResp.code;
                        SspLogUtils.e("code = ", code);
                        // The stored preference replaces any inventorId set by a JumpH5Page event.
                        // The stored text "undefined" is mapped to an empty string, so only a real
                        // id is sent.
                        inventorId = SspPrefUtils.getString("inventorId", "");
                        if (inventorId.equals("undefined")) {
                            inventorId = "";
                        }
                        String channelCode = SspPrefUtils.getString("channelCode", "");
                        String inventChannel = SspPrefUtils.getString("inventChannel", "");
                        // The sign-login state picks the request. When it is true, start is
                        // called, with the device id only if READ_PHONE_STATE is granted. When it
                        // is false, WXPhoneNumberstart is called with a stored phone number.
                        if (MyApplication.getSignLoginState()) {
                            //检查权限(READ_PHONE_STATE)是否被授权，返回值：0为授权，-1为拒绝  手机状态权限
                            int hasPhone = ContextCompat.checkSelfPermission(WXEntryActivity.this, Manifest.permission.READ_PHONE_STATE);
                            // The dialog is shown before the request and dismissed by whichever
                            // result callback ends the flow.
                            diaog();
                            dialog.show();

                            //判断是否已经赋予权限
                            if (hasPhone == PackageManager.PERMISSION_GRANTED) {
                                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                                String deviceId = telephonyManager.getDeviceId();
                                // The "" + prefix turns a null device id into the text "null"
                                // rather than passing null.
                                mWxLogInPresenter.start("", "ANDROID", code, "" + deviceId, MyApplication.deviceTokens, inventorId, "1", albumId,"",channelCode,inventChannel);
                            } else {
                                // Without the permission, an empty device id is sent instead of
                                // calling getDeviceId.
                                mWxLogInPresenter.start("", "ANDROID", code, "", MyApplication.deviceTokens, inventorId, "1", albumId,"",channelCode,inventChannel);
                            }
                        } else {
                            diaog();
                            dialog.show();
                            String phoneNumber = SspPrefUtils.getString("phoneNumber", "");
                            String phoneNumbers = SspPrefUtils.getString("phoneNumbers", "");
                            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                            String deviceId = "";
                            // No permission check comes first on this path, so a SecurityException
                            // is caught and logged, and deviceId stays "".
                            try {
                                deviceId = telephonyManager.getDeviceId();
                            } catch (SecurityException e) {
                                SspLogUtils.e("饕餮", "无法读取设备号:" + e.getMessage());
                            }
                            // phoneNumber is used when it is non-empty. Otherwise phoneNumbers is
                            // sent and then cleared, so a later login does not send it again.
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                mWxLogInPresenter.WXPhoneNumberstart("ANDROID", code, "" + deviceId, MyApplication.deviceTokens, inventorId, albumId, phoneNumber,channelCode,inventChannel);
                            } else {
                                mWxLogInPresenter.WXPhoneNumberstart("ANDROID", code, "" + deviceId, MyApplication.deviceTokens, inventorId, albumId, phoneNumbers,channelCode,inventChannel);
                                SspPrefUtils.setString("phoneNumbers","");
                            }
                        }
                        break;
                    case RETURN_MSG_TYPE_SHARE: //微信分享
                        ToastUtils.show(this, "微信分享成功");
                        // Tells subscribers elsewhere that the share succeeded, then the activity
                        // closes.
                        EventBus.getDefault().post(new WenxfxkclbBean(true));
                        this.finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        Toast.makeText(this,"已取消",Toast.LENGTH_LONG).show();
                        break;
                }
                // Both cancel and denied finish the activity whatever the type. Only a share shows
                // a toast; a login closes without a message.
                this.finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        Toast.makeText(this,"分享失败",Toast.LENGTH_LONG).show();
                        break;
                }
                this.finish();
                break;
            case 19:
                String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                break;
            default:
                break;
        }
    }


    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        // The replacement happens only when a presenter already exists, because instanceof is
        // false for null.
        if (mWxLogInPresenter instanceof Contract.BasePresenter) {
            mWxLogInPresenter = (WXLogInPresenter) basePresenter;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDataSucess(Object o) {

        // Results are told apart by class. For WXLoginBean, code 200 means success; any other code
        // shows the server message and closes.
        if (o instanceof WXLoginBean) {
            WXLoginBean wxLoginBean = (WXLoginBean) o;
            if (wxLoginBean.getCode() == 200) {
                String headUrl = wxLoginBean.getData().getUser().getHeadUrl();
                String nickName = wxLoginBean.getData().getUser().getNickName();
                String id = wxLoginBean.getData().getUser().getId() + "";
                String token = wxLoginBean.getData().getToken();
                String isTeacher = wxLoginBean.getData().getUser().getIsTeacher();
                String phoneNumber = wxLoginBean.getData().getUser().getPhoneNumber();
                String shareCode = wxLoginBean.getData().getUser().getShareCode();
                String WXNickName = wxLoginBean.getData().getUser().getRealName();
                String UnionId = wxLoginBean.getData().getUser().getUnionId();
                // With a phone number, the full profile is stored and the home flow runs only if
                // id and token are both non-empty. Without one, only the token is stored and the
                // user is sent to bind a phone.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    SspPrefUtils.setString("ISTEACHER", isTeacher);
                    SspPrefUtils.setString("phoneNumber", phoneNumber);
                    SspPrefUtils.setString("HEAD_PORTRAIT", headUrl);
                    SspPrefUtils.setString("NICKNAME", nickName);
                    SspPrefUtils.setString("WXNICKNAME", WXNickName);
                    SspPrefUtils.setString("SSPUID", id);
                    SspPrefUtils.setString("SSPTOKEN", token);
                    SspPrefUtils.setString("shareCode", shareCode);
                    SspPrefUtils.setString("UnionId", UnionId);
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
                        jumpHomePage();
                    }
                }else{
                    SspPrefUtils.setString("SSPTOKEN", token);
                    // This path passes no extras. It only stores the token in preferences before
                    // opening the bind screen.
                    Intent intent = new Intent(this, WXBindCellPhoneActivity.class);
                    startActivity(intent);
                    diaog();
                    dialog.dismiss();
                    finish();
                }
            } else {
                ToastUtils.show(this, wxLoginBean.getMsg() + "");
                diaog();
                dialog.dismiss();
                finish();
            }
        }
        if (o instanceof QueryBindingBean) {
            QueryBindingBean bindingBean = (QueryBindingBean) o;
            // A binding value of exactly "Y" repeats the login with start, reusing the stored
            // code. Any other value, including empty, opens WXBindCellPhoneActivity with the code,
            // device id and both ids as extras.
            if (!TextUtils.isEmpty(bindingBean.getData()) && bindingBean.getData().equals("Y")) {
                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                // inventorId and the two channel values are read again from preferences for the
                // repeated login; albumId keeps its field value.
                inventorId = SspPrefUtils.getString("inventorId", "");
                String channelCode = SspPrefUtils.getString("channelCode", "");
                String inventChannel = SspPrefUtils.getString("inventChannel", "");
                mWxLogInPresenter.start("", "ANDROID", code, "" + deviceId, MyApplication.deviceTokens, inventorId, "1", albumId,"",channelCode,inventChannel);
            } else {

                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                Intent intent = new Intent(this, WXBindCellPhoneActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("szImei", deviceId);
                intent.putExtra("inventorId", inventorId);
                intent.putExtra("albumId", albumId);
                startActivity(intent);
                finish();
            }
        }


        // WXLoginsBean holds the user fields directly on getData(), not under getUser(). On code
        // 200, all of them, token included, are stored before the home flow.
        if (o instanceof WXLoginsBean) {
            WXLoginsBean wxLoginsBean = (WXLoginsBean) o;
            if (wxLoginsBean.getCode() == 200) {
                ToastUtils.showBindSuccess(this, Toast.LENGTH_SHORT);
                    String headUrl = wxLoginsBean.getData().getHeadUrl();
                    String nickName = wxLoginsBean.getData().getNickName();
                    String id = wxLoginsBean.getData().getId() + "";
                    String token = wxLoginsBean.getData().getToken();
                    String isTeacher = wxLoginsBean.getData().getIsTeacher();
                    String phoneNumber = wxLoginsBean.getData().getPhoneNumber();
                    String shareCode = wxLoginsBean.getData().getShareCode();
                    String WXNickName = wxLoginsBean.getData().getRealName();
                    String UnionId = wxLoginsBean.getData().getUnionId();
                    SspPrefUtils.setString("ISTEACHER", isTeacher);
                    SspPrefUtils.setString("phoneNumber", phoneNumber);
                    SspPrefUtils.setString("HEAD_PORTRAIT", headUrl);
                    SspPrefUtils.setString("NICKNAME", nickName);
                    SspPrefUtils.setString("WXNICKNAME", WXNickName);
                    SspPrefUtils.setString("SSPUID", id);
                    SspPrefUtils.setString("UnionId", UnionId);
                    SspPrefUtils.setString("SSPTOKEN", token);
                    SspPrefUtils.setString("shareCode", shareCode);
                    // The home flow runs only when the returned phone number is non-empty;
                    // otherwise the activity stays open with the dialog still showing.
                    if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(phoneNumber)) {
                        jumpHomePage();
                    }
            } else {
                diaog();
                dialog.dismiss();
                ToastUtils.show(this, wxLoginsBean.getMsg());
                finish();
            }
        }
    }

    public void network() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, so EventBus stops holding this instance after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataFaile(Object o) {
        // Any presenter failure ends the flow the same way: dismiss the dialog, show a generic
        // login-failed message, then close.
        diaog();
        dialog.dismiss();
        ToastUtils.show(this, "登录失败，请重新登录");
        finish();
    }

    /**
     * 跳转到首页
     */
    private void jumpHomePage() {
        diaog();
        dialog.dismiss();
        // Posted sticky, so a screen that subscribes after this activity has closed still receives
        // the login result.
        EventBus.getDefault().postSticky(new SspLoginBean(true));
        finish();
    }

    /**
     * requestCode 请求权限时传入的请求码,用于区别哪个请求的返回授权结果
     * permissions  请求的权限名称数组
     * grantResults 返回授权结果数组,里面是0或-1，0代表允许，-1代表拒绝
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is consumed here with no further action, and every other code goes to the
        // superclass.
        switch (requestCode) {
            case 1://请求码一致
                //grantResults数组与权限名permission数组一一对应，元素的值为0或-1；0代表允许，-1代表拒绝
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //成功授权
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
