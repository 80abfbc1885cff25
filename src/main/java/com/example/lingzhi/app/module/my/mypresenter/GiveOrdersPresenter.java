/*
 * Serves GiveOrdersFragment with two requests that share its callbacks. shouting fetches a page of
 * the user's orders filtered by order type and status. fenxiang fetches a single setting by name.
 * Each posts a Gson-serialised bean together with the saved token, and parses the reply into
 * MyBuyCourseBean or LearchHwBean respectively. Because both replies reach the same onDataSucess,
 * the fragment has to tell them apart by bean class.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.fragment.GiveOrdersFragment;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.module.my.mybean.MyBuyCouresqqBean;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;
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

public class GiveOrdersPresenter implements Contract.BasePresenter {
    /**
     * A fragment rather than an activity receives the callbacks.
     */
    GiveOrdersFragment myBuyCourse;

    public GiveOrdersPresenter(GiveOrdersFragment myBuyCourse){
        this.myBuyCourse=myBuyCourse;
        // Registration happens in the constructor, so the fragment can use the presenter as soon
        // as it is created.
        myBuyCourse.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * Example: shouting("1", 1, 10, "2") posts orderType "1" and status "2" with page 1 and size
     * 10. The string values are passed through as given.
     */
    public void shouting(String orderType,int pageNum,int pageSize,String status){
        Map<String, Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        MyBuyCouresqqBean myBuyCouresqqBean1 = new MyBuyCouresqqBean();
        myBuyCouresqqBean1.setOrderType(orderType);
        myBuyCouresqqBean1.setPageNum(pageNum);
        myBuyCouresqqBean1.setPageSize(pageSize);
        myBuyCouresqqBean1.setStatus(status);
        Gson gson = new Gson();
        String s = gson.toJson(myBuyCouresqqBean1);
        RequestBody body =RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);
        RxJavaDataImpl.postData("https://www.server.example/app-server/order/queryMyOrders", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object  s) {
                if (s instanceof ResponseBody) {
                    try {
                        String json= ((ResponseBody) s).string();
                        Gson gson = new Gson();
                        MyBuyCourseBean bean = gson.fromJson(json, MyBuyCourseBean.class);
                        // No code or data check is made, so every parsed reply, including server
                        // errors, reaches onDataSucess.
                        myBuyCourse.onDataSucess(bean);
                    } catch (IOException e) {
                        // A read failure is logged and reported to the fragment as an error.
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }
    /**
     * Requests the setting named settingName from the settings endpoint.
     */
    public void fenxiang(String settingName){
        Map<String, Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        LearchHwqqBean learchHwqqBean1 = new LearchHwqqBean();
        learchHwqqBean1.setSettingName(settingName);
        Gson gson = new Gson();
        String s = gson.toJson(learchHwqqBean1);
        RequestBody body =RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);
        RxJavaDataImpl.postData("https://www.server.example/app-server/settings/getSetting", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object  s) {
                if (s instanceof ResponseBody) {
                    try {
                        String json= ((ResponseBody) s).string();
                        Gson gson = new Gson();
                        LearchHwBean bean = gson.fromJson(json, LearchHwBean.class);
                        // Unlike shouting, this reply is delivered only with non-null data and
                        // code 200.
                        if (bean.getData()!=null && bean.getCode() == 200) {
                                myBuyCourse.onDataSucess(bean);
                        }
                    } catch (IOException e) {
                        // A read failure here is only printed, while network errors below still
                        // reach onDataFaile.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the request itself are reported, so the fragment can react to a
                // failed fetch.
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }
}
