/*
 * Sends one binding request and hands the parsed WXLoginsBean to the activity. The request packs a
 * channel, a code, device details, inventor and album ids, and a phone number into a single JSON
 * body. Unlike the other presenters shown, it sends no token header, and its failure callback
 * receives the Throwable itself rather than a message string.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.login.baen.LogeInDataBean;
import com.example.lingzhi.app.module.login.baen.WXLoginsBean;
import com.example.lingzhi.app.module.my.activity.WxBindingActivity;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 绑定微信
 */
public class WxBindingPresenter implements Contract.BasePresenter {
    /**
     * Set once in the constructor; every result and error goes to this activity.
     */
    private WxBindingActivity splashBindingActivity;

    public WxBindingPresenter(WxBindingActivity splashBindingActivity) {
        this.splashBindingActivity = splashBindingActivity;
        splashBindingActivity.setPresenter(this);
    }

//绑定微信
    public void WXPhoneNumberstart( String channel, String code,String device,String deviceToken ,String inventorId,String  albumId, String phoneNumber) {
        // Only the content type is set; the request relies on the fields in the body, not on a
        // stored token.
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        LogeInDataBean.WXSiginBean logeInDataBean =new LogeInDataBean.WXSiginBean();
        logeInDataBean.setChannel(channel);
        logeInDataBean.setCode(code);
        logeInDataBean.setDevice(device);
        logeInDataBean.setDeviceToken(deviceToken);
        logeInDataBean.setInventorId(inventorId);
        logeInDataBean.setAlbumId(albumId);
        logeInDataBean.setPhoneNumber(phoneNumber);
        Gson gson=new Gson();
        String d = gson.toJson(logeInDataBean);
        // RxJavaDataImpl.getRequestBody wraps the JSON string, in place of the inline
        // RequestBody.create calls used elsewhere.
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/user/bindingWeChat", headers, RxJavaDataImpl.getRequestBody(d), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        WXLoginsBean shoukuanchenggong = gson.fromJson(string, WXLoginsBean.class);

                            // Forwarded without a code check, so the activity decides from the
                            // bean whether the binding succeeded.
                            splashBindingActivity.onDataSucess(shoukuanchenggong);




                    } catch (IOException e) {
                        e.printStackTrace();
                        // The exception object is passed whole, so the activity can read its type
                        // as well as its message.
                        splashBindingActivity.onDataFaile(e);
                    }

                }
            }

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
     * Empty; the binding runs only when the activity calls WXPhoneNumberstart.
     */
    @Override
    public void start() {

    }
}
