/*
 * Loads three kinds of data for LearchHwActivity: a setting looked up by name, the real-name
 * certification status, and a VIP image setting. Each method posts with the saved token and a JSON
 * content type in the header map. Gson parses the text reply into a bean specific to that method.
 * The bean goes to the activity's single onDataSucess, which therefore receives three different
 * bean types. A reply reaches the view only when its code is 200 and its data is non-null;
 * transport errors go to onDataFaile and completion to onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.LearchHwActivity;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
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

public class LeearchHwPresenter implements Contract.BasePresenter{
    LearchHwActivity learchHwActivity;

    /**
     * Registers itself on the activity, so the activity can start the requests.
     */
    public LeearchHwPresenter(LearchHwActivity learchHwActivity) {
        this.learchHwActivity = learchHwActivity;
        this.learchHwActivity.setPresenter(this);
    }
    //    按名称获取设置项
    public void hw(String settingName) {
        Map<String, Object> loc = new HashMap<>();
        loc.put("Content-Type", "application/json");
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LearchHwqqBean learchHwqqBean = new LearchHwqqBean();
        learchHwqqBean.setSettingName(settingName);
        String s = new Gson().toJson(learchHwqqBean);
        // Builds the body here with RequestBody.create and its own media type string, rather than
        // with RxJavaDataImpl.getRequestBody.
        RxJavaDataImpl.postData("https://www.service.example/app-server/settings/getSetting", loc, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        LearchHwBean lobataseBean = new Gson().fromJson(string, LearchHwBean.class);
                        // Needs both non-null data and code 200. A reply failing either check is
                        // dropped without any view callback.
                        if (lobataseBean.getData() != null) {
                            if (lobataseBean.getCode() == 200) {
                                learchHwActivity.onDataSucess(lobataseBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Here a read failure is reported to the view as well as logged; the other
                        // two methods only log it.
                        learchHwActivity.onDataFaile(e.getMessage());
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                learchHwActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                learchHwActivity.onComplete();
            }
        });
    }
    //    实名认证查询状态   /app-server/user/queryCertificateStatus
    public void shimingrenzheng() {
        Map<String, Object> loc = new HashMap<>();
        loc.put("Content-Type", "application/json");
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // Passes an empty HashMap as the body, which picks a different postData overload. The
        // request carries only the header map, so the token identifies the user.
        RxJavaDataImpl.postData("https://www.service.example/app-server/user/queryCertificateStatus", loc, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        NameAttestationInquireBean lobataseBean = new Gson().fromJson(string, NameAttestationInquireBean.class);
                        // Uses the same two checks as hw: data must be non-null and the code must
                        // be 200.
                        if (lobataseBean.getData() != null) {
                            if (lobataseBean.getCode() == 200) {
                                learchHwActivity.onDataSucess(lobataseBean);
                            }
                        }
                    } catch (IOException e) {
                        // A read failure is only logged, and the activity gets no failure call.
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                learchHwActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                learchHwActivity.onComplete();
            }
        });
    }
    //    获取vip图片的设置项
    public void vipjingtaiimage(String settingName) {
        Map<String, Object> loc = new HashMap<>();
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        loc.put("Content-Type", "application/json");
        // Builds the body from DataInfo.ContactMyJsonBean rather than LearchHwqqBean. It posts to
        // the wap getSetting endpoint instead of settings/getSetting.
        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        contactMyJsonBean.setSettingName(settingName);
        String s = new Gson().toJson(contactMyJsonBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/wap/getSetting", loc, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        VipFxImageBean lobataseBean = new Gson().fromJson(string, VipFxImageBean.class);
                        // Checks the code before the data, the reverse of the order above; the
                        // outcome is the same.
                        if (lobataseBean.getCode() == 200) {
                            if (lobataseBean.getData() != null) {
                                learchHwActivity.onDataSucess(lobataseBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                learchHwActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                learchHwActivity.onComplete();
            }
        });
    }
    /**
     * Required by Contract.BasePresenter and empty; the activity starts each request itself.
     */
    @Override
    public void start() {

    }
}
