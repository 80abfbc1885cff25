/*
 * Fetches the details of one withdrawal bill and hands them to the bill details screen. Unlike the
 * other presenters, it sends its single parameter, flowId, in a map to RxJavaDataImpl.getData
 * rather than as a JSON POST body. The reply is parsed into a BillDetailsZongBean. It reaches
 * onDataSucess only when the code is 200 and data is present; otherwise only onComplete follows.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.BillDetailsZongActivity;
import com.example.lingzhi.app.module.my.mybean.BillDetailsZongBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class BillDetailsZongPresenter implements Contract.BasePresenter {
    /**
     * The activity that receives the bill; it is assigned only in the constructor.
     */
    BillDetailsZongActivity detailAccountActivity;

    public BillDetailsZongPresenter(BillDetailsZongActivity detailAccountActivity) {
        this.detailAccountActivity = detailAccountActivity;
        // Hands this presenter to the activity during construction.
        detailAccountActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * flowId is used only when the map is built, so the observer never reads it.
     */
    public void tixianxiangqing(final int flowId) {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        Map<String, Object> map = new HashMap<String, Object>();
        // The int is boxed into the map, so the value is sent as its number, for example 42.
        map.put("flowId", flowId);
        // getData takes the parameter map where the POST calls take a body, so flowId is handed
        // over as a map entry rather than as JSON.
        RxJavaDataImpl.getData("https://www.lessons.example/app-server/withdraw/queryWithDrawBill", heander,
                map, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        if (value instanceof ResponseBody) {
                            ResponseBody bodyResponses = (ResponseBody) value;
                            try {
                                String s = bodyResponses.string();
                                Gson gson = new Gson();
                                BillDetailsZongBean bean = gson.fromJson(s, BillDetailsZongBean.class);
                                // Both checks must pass. A 200 reply with null data, or any other
                                // code, is dropped without a failure call.
                                if (bean.getCode() == 200) {
                                    if (bean.getData() != null) {
                                        detailAccountActivity.onDataSucess(bean);
                                    }

                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Sends the message string, which may be null, not the exception
                                // object.
                                detailAccountActivity.onDataFaile(e.getMessage());
                            }
                        }
                    }

                    // Exactly one of onError and onComplete ends each request, since RxJava end
                    // events are exclusive; a failed body read reports onDataFaile before
                    // onComplete. The message may be null.
                    @Override
                    public void onError(Throwable e) {
                        detailAccountActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        detailAccountActivity.onComplete();
                    }
                });
    }
}
