/*
 * Fetches the list of earning types for an EarningsPop popup. shouyi posts an empty map as the
 * body along with the saved token. When the reply parses to code 200 with data, it hands the
 * EarningsPopBean to the popup.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.popup.EarningsPop;
import com.example.lingzhi.app.module.my.mybean.EarningsPopBean;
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

public class EarningsPopPreserter implements Contract.BasePresenter {
    private EarningsPop earningsPop;

    /**
     * Registers this presenter with the popup through setPresenter, so the two reference each
     * other.
     */
    public EarningsPopPreserter(EarningsPop earningsPop) {
        this.earningsPop = earningsPop;
        earningsPop.setPresenter(this);
    }
    public void shouyi() {
        Map<String,Object>stringObjectHashMap =new HashMap<>();
        stringObjectHashMap.put("Content-Type", "application/json");
        stringObjectHashMap.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        // This postData overload takes a map as the body, and an empty HashMap means no request
        // fields are sent.
        RxJavaDataImpl.postData("https://api.example/app-server/account/profitTypeList",stringObjectHashMap,new HashMap<>(), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody){
                    try {
                        json = ((ResponseBody) o).string();
                        EarningsPopBean earningsPopBean = new Gson().fromJson(json, EarningsPopBean.class);
                        if (earningsPopBean.getCode() == 200 && earningsPopBean.getData() != null){
                            earningsPop.onDataSucess(earningsPopBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Left empty, so a failed request gives the popup no callback at all, and neither does
            // a non-200 reply.
            @Override
            public void onError(Throwable e) {

            }

            // The popup gets no completion call; a successful onDataSucess is the only thing that
            // reaches it.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void start() {

    }
}
