/*
 * A presenter that binds one of five screens and sends a phone-number binding request for a WeChat
 * login. Each constructor stores its screen in the matching field and registers this instance on
 * that screen through setPresenter. WXPhoneNumberstart copies its arguments into a WXSiginBean,
 * serializes it with Gson, and posts it through RxJavaDataImpl.postData. The observer parses the
 * reply into a WXLoginsBean. Every result, error and completion callback is sent to the screen
 * stored by the SplashBindingActivity constructor.
 */
package com.example.lingzhi.app.module.login.presenter;

import com.example.lingzhi.app.module.login.SignInActivity;
import com.example.lingzhi.app.module.login.baen.LogeInDataBean;
import com.example.lingzhi.app.module.login.baen.WXLoginsBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.ui.SplashActivity;
import com.example.lingzhi.app.ui.SplashBindingActivity;
import com.example.lingzhi.app.wxapi.WXBindCellPhoneActivity;
import com.example.lingzhi.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * wx纯手机登陆
 */
public class ErrorStatisticsPresenter implements Contract.BasePresenter {

    /**
     * Each constructor sets exactly one of these screen fields, so the other four stay null for
     * the life of that instance.
     */
    private WXBindCellPhoneActivity wxBindCellPhoneActivity;
    private SplashBindingActivity splashBindingActivity;
    private WXEntryActivity wxEntryActivity;
    private SignInActivity signInActivity;
    private SplashActivity splashActivity;


    /**
     * Registering through setPresenter gives the screen a link back to this instance; the other
     * four constructors follow the same pattern.
     */
    public ErrorStatisticsPresenter(WXBindCellPhoneActivity wxBindCellPhoneActivity) {
        this.wxBindCellPhoneActivity = wxBindCellPhoneActivity;
        wxBindCellPhoneActivity.setPresenter(this);
    }

    public ErrorStatisticsPresenter(SplashBindingActivity splashBindingActivity) {
        this.splashBindingActivity = splashBindingActivity;
        splashBindingActivity.setPresenter(this);
    }

    public ErrorStatisticsPresenter(WXEntryActivity wxEntryActivity) {
        this.wxEntryActivity = wxEntryActivity;
        wxEntryActivity.setPresenter(this);
    }

    public ErrorStatisticsPresenter(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
        signInActivity.setPresenter(this);
    }

    public ErrorStatisticsPresenter(SplashActivity splashActivity) {
        this.splashActivity=splashActivity;
        splashActivity.setPresenter(this);
    }

    /**
     * Builds the JSON body field by field and posts it. UserName goes into the phoneNumber field,
     * and Channel is passed through as given rather than fixed.
     */
    public void WXPhoneNumberstart(String Channel,String code,String Device,String DeviceToken,String InventorId,String albumId,String UserName ,String ChannelCode,String InventChannel) {

        // The header map holds only Content-Type; no stored token is attached to this request.
        HashMap<String, Object> valueObjectLinkedHashMap = new HashMap<>();
        valueObjectLinkedHashMap.put("Content-Type", "application/json");
        LogeInDataBean.WXSiginBean wxSiginBean = new LogeInDataBean.WXSiginBean();
        wxSiginBean.setChannel(Channel);
        wxSiginBean.setCode(code);
        wxSiginBean.setDevice(Device);
        wxSiginBean.setDeviceToken(DeviceToken);
        wxSiginBean.setInventorId(InventorId);
        wxSiginBean.setChannelCode(ChannelCode);
        wxSiginBean.setAlbumId(albumId);
        wxSiginBean.setPhoneNumber(UserName);
        wxSiginBean.setInventChannel(InventChannel);
        Gson gson = new Gson();
        String toJson = gson.toJson(wxSiginBean);

        // The anonymous Observer receives the raw reply; onSubscribe ignores the Disposable, so
        // the request is not cancelled from here.
        RxJavaDataImpl.postData("https://api.example/app-server/user/bindingWeChat", valueObjectLinkedHashMap, RxJavaDataImpl.getRequestBody(toJson), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                try {
                    // Any value that is not a ResponseBody is skipped with no callback; string()
                    // reads the whole body in one call.
                    if (value instanceof ResponseBody) {
                        String jsonString = ((ResponseBody) value).string();
                        WXLoginsBean wXLoginsBean = new Gson().fromJson(jsonString, WXLoginsBean.class);
                        // The parsed bean is forwarded as it is, whatever status it carries; the
                        // screen decides what a failed status means.
                        splashBindingActivity.onDataSucess(wXLoginsBean);
                    }
                } catch (IOException e) {
                    // A read failure is printed and passed to onDataFaile.
                    e.printStackTrace();
                    splashBindingActivity.onDataFaile(e);
                }
            }

            // In RxJava a stream ends with either onError or onComplete, so the screen receives
            // one of these two, not both.
            @Override
            public void onError(Throwable e) {
                splashBindingActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                splashBindingActivity.onComplete();
            }
        });
    }

    /**
     * Required by Contract.BasePresenter but empty; no request is sent until WXPhoneNumberstart is
     * called.
     */
    @Override
    public void start() {

    }
}
