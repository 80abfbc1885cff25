/*
 * Loads one page of account detail records for a DetailAccountActivity. mingxi serializes the
 * account type and page values with Gson, posts them with the saved token and parses the reply as
 * DatailAccountBean. The bean goes to the activity only when the code is 200 and data is present.
 * Errors, including a failed body read, go to onDataFaile, and a completed stream goes to
 * onComplete.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.DetailAccountActivity;
import com.example.lingzhi.app.module.home.baen.AccountBalanceqqBean;
import com.example.lingzhi.app.module.my.mybean.DatailAccountBean;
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

public class DatailAccountPresenter implements Contract.BasePresenter {
    /**
     * A package-private view reference, set by the constructor, which also registers this
     * presenter with the activity through setPresenter.
     */
    DetailAccountActivity detailAccountActivity;

    public DatailAccountPresenter(DetailAccountActivity detailAccountActivity) {
        this.detailAccountActivity = detailAccountActivity;
        detailAccountActivity.setPresenter(this);
    }

    /**
     * accountType, pageNum and pageSize are copied into an AccountBalanceqqBean and sent as JSON;
     * none of them is checked first.
     */
    public void mingxi(String accountType,int pageNum,int pageSize) {
        Map<String,Object>stringObjectHashMap =new HashMap<>();
        stringObjectHashMap.put("Content-Type", "application/json");
        stringObjectHashMap.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        AccountBalanceqqBean accountBalanceqqBean = new AccountBalanceqqBean();
        accountBalanceqqBean.setAccountType(accountType);
        accountBalanceqqBean.setPageNum(pageNum);
        accountBalanceqqBean.setPageSize(pageSize);
        String json = new Gson().toJson(accountBalanceqqBean);
        RequestBody  requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/app-server/account/coinDetail",stringObjectHashMap,requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody){
                    try {
                        json = ((ResponseBody) o).string();
                        DatailAccountBean datailAccountBean = new Gson().fromJson(json, DatailAccountBean.class);
                        // A 200 reply with null data, or any other code, gives no onDataSucess, so
                        // the activity then sees only onComplete.
                        if (datailAccountBean.getCode() == 200 && datailAccountBean.getData() != null){
                            detailAccountActivity.onDataSucess(datailAccountBean);
                        }
                    } catch (IOException e) {
                        // A failed read is printed and reported to the activity as an error.
                        e.printStackTrace();
                        detailAccountActivity.onDataFaile(e.getMessage());
                    }
                }
            }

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

    /**
     * Empty, so requests start only from mingxi.
     */
    @Override
    public void start() {

    }
}
