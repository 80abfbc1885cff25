/*
 * Runs three independent POST requests for the VIP screen and hands each parsed reply to one
 * DreDgeVipActivity. Every request sends a map holding the token saved under "SSPTOKEN" and a
 * Content-Type entry to RxJavaDataImpl.postData. An anonymous Observer turns the ResponseBody into
 * a bean with Gson. The activity's onDataSucess, onDataFaile and onComplete are shared by all
 * three requests, so the class of the bean is the only thing that tells which request answered. No
 * call order is required between the methods.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mybean.VipShowTelerBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class DreDgeVipPresenter implements Contract.BasePresenter {
    /**
     * The single view for every request; all callbacks from all three methods land on this
     * activity.
     */
    private DreDgeVipActivity bindCellPhoneActivity;
    /**
     * Only keeps the reference; unlike the other presenters here, it does not call setPresenter on
     * the activity.
     */
    public DreDgeVipPresenter(DreDgeVipActivity bindCellPhoneActivity) {
        this.bindCellPhoneActivity=bindCellPhoneActivity;

    }

    @Override
    public void start() {

    }
    /**
     * Fetches the VIP initialisation data and passes the parsed VipShowTelerBean to the activity
     * without checking its code or data.
     */
    public void viptitle(){
        Map<String, Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        // If no token has been saved, an empty string is sent as the token value.
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // An empty map is passed where the other methods pass a RequestBody; no field is ever
        // added to it.
        Map<String, Object> jsonString=new HashMap<>();
        RxJavaDataImpl.postData("https://www.server.example/app-server/vip/vipInitialize", map, jsonString, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object  s) {
                // Any emission that is not a ResponseBody is ignored, so the activity gets no
                // callback for it from onNext.
                if (s instanceof ResponseBody) {
                    try {
                        // ResponseBody.string() reads the whole body into memory and consumes it,
                        // so it can be read only once.
                        String json= ((ResponseBody) s).string();
                        Gson gson = new Gson();
                        VipShowTelerBean bean = gson.fromJson(json, VipShowTelerBean.class);
                        // There is no code-200 or null-data check here, so error replies from the
                        // server also reach onDataSucess.
                        bindCellPhoneActivity.onDataSucess(bean);
                    } catch (IOException e) {
                        // A read failure is logged and reported to the activity through
                        // onDataFaile.
                        e.printStackTrace();
                        bindCellPhoneActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                bindCellPhoneActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                bindCellPhoneActivity.onComplete();
            }
        });

    }
    /**
     * Asks the config-group endpoint for the "VIP_SHARE" group and delivers a SettingsQueryBean to
     * the activity.
     */
    public void bnnerStart(){
        Map<String, Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");
        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        // The group name is fixed; to query another group, this string is the only place to
        // change.
        contactMyJsonBean.setSettingName("VIP_SHARE");
        Gson gson = new Gson();
        String s = gson.toJson(contactMyJsonBean);
        // The Gson JSON of the bean becomes the request body.
        RequestBody body =RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);
        RxJavaDataImpl.postData("https://www.server.example/app-server/settings/queryConfigGroup", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object  s) {
                if (s instanceof ResponseBody) {
                    try {
                        String json= ((ResponseBody) s).string();
                        Gson gson = new Gson();
                        SettingsQueryBean bean = gson.fromJson(json, SettingsQueryBean.class);
                        // As in viptitle, the bean is delivered whatever code the server returned.
                        bindCellPhoneActivity.onDataSucess(bean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bindCellPhoneActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                bindCellPhoneActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                bindCellPhoneActivity.onComplete();
            }
        });

    }
    /**
     * Fetches one setting by settingName and delivers a VipFxImageBean, but only when the reply is
     * usable.
     */
    public void vipjingtaiimage(String settingName){
        Map<String, Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");
        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        contactMyJsonBean.setSettingName(settingName);
        Gson gson = new Gson();
        String s = gson.toJson(contactMyJsonBean);
        RequestBody body =RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);
        RxJavaDataImpl.postData("https://www.server.example/app-server/wap/getSetting", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object  s) {
                if (s instanceof ResponseBody) {
                    try {
                        String json= ((ResponseBody) s).string();
                        Gson gson = new Gson();
                        VipFxImageBean bean = gson.fromJson(json, VipFxImageBean.class);
                        // A reply whose code is not 200, or whose data is null, is dropped
                        // silently; onDataSucess is not called.
                        if (bean.getCode() == 200  && bean.getData()!=null) {
                        bindCellPhoneActivity.onDataSucess(bean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        bindCellPhoneActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                bindCellPhoneActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                bindCellPhoneActivity.onComplete();
            }
        });

    }
}
