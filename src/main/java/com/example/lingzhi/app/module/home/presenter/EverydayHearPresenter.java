/*
 * Serves the daily listening screen with two independent requests. Both are posted with the saved
 * token through RxJavaDataImpl.postData and answered through the activity's onDataSucess.
 * dailyRecommendationStart sends a number and page values and passes the recommendation bean on
 * only for code 200. selectIsVIPStart sends an empty body and passes the VIP bean on whatever its
 * code. Since both results use the same callback, the activity has to tell DailyRecommenBean from
 * SelectIsVIPBean by class.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.EverydayHearActivity;
import com.example.lingzhi.app.module.home.baen.DailyRecommenBean;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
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

public class EverydayHearPresenter implements Contract.BasePresenter

{
    /**
     * Set once by the constructor, which also registers this presenter with the activity.
     */
    private EverydayHearActivity everydayHearActivity;
    public EverydayHearPresenter(EverydayHearActivity everydayHearActivity) {
       this.everydayHearActivity =everydayHearActivity;
        everydayHearActivity.setPresenter(this);
    }

    /**
     * Reuses PresenterCanShuGongBean.LiShiBean, the history request object, but fills number
     * instead of albumId, with the page values passed as ints.
     */
    public void dailyRecommendationStart(String number, int pageNum, int pageSize) {
        Map<String,Object>stringObjectHashMap =new HashMap<>();
        stringObjectHashMap.put("Content-Type", "application/json");
        stringObjectHashMap.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        PresenterCanShuGongBean.LiShiBean dailyRecommenbean = new PresenterCanShuGongBean.LiShiBean();
        dailyRecommenbean.setPageNum(pageNum);
        dailyRecommenbean.setPageSize(pageSize);
        dailyRecommenbean.setNumber(number);
        String json = new Gson().toJson(dailyRecommenbean);
        RequestBody  requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/app-server/index/dailyRecommendation",stringObjectHashMap,requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody){
                    try {
                        json = ((ResponseBody) o).string();
                        DailyRecommenBean dailyRecommenBean = new Gson().fromJson(json, DailyRecommenBean.class);
                        // Non-200 replies are dropped with no callback; the activity still gets
                        // onComplete when the stream ends.
                        if (dailyRecommenBean.getCode() == 200){
                            everydayHearActivity.onDataSucess(dailyRecommenBean);
                        }
                    } catch (IOException e) {
                        // A failed read is printed and reported to the activity as an error.
                        e.printStackTrace();
                        everydayHearActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                everydayHearActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                everydayHearActivity.onComplete();
            }
        });
    }

    public void selectIsVIPStart() {
        Map<String,Object>stringObjectHashMap =new HashMap<>();
        stringObjectHashMap.put("Content-Type", "application/json");
        stringObjectHashMap.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        // An empty HashMap is the body, so this request carries no fields of its own.
        RxJavaDataImpl.postData("https://api.example/app-server/vip/selectIsVIP",stringObjectHashMap,new HashMap<>(), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody){
                    try {
                        json = ((ResponseBody) o).string();
                        SelectIsVIPBean selectIsVIPBean = new Gson().fromJson(json, SelectIsVIPBean.class);
                        // No code check here: the VIP bean is handed on whatever code the server
                        // returned, leaving the activity to read it.
                        everydayHearActivity.onDataSucess(selectIsVIPBean);
                    } catch (IOException e) {
                        // Unlike the recommendation call, a read failure here is only printed, and
                        // the activity is not told.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                everydayHearActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                everydayHearActivity.onComplete();
            }
        });
    }

    /**
     * Empty; each request starts when the activity calls its method.
     */
    @Override
    public void start() {

    }
}
