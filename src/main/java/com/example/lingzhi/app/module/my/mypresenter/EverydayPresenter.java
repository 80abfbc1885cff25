/*
 * Requests one page of daily-recommended categories for the EverydayMonitor screen. The
 * constructor registers the presenter with the view. guanzhumy serialises number, pageNum and
 * pageSize with Gson and posts them together with the saved token. It hands back only replies with
 * code 200 and non-null data.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.EverydayMonitor;
import com.example.lingzhi.app.module.my.mybean.EverydayMonitorJtBean;
import com.example.lingzhi.app.module.my.mybean.EverydayMonitorfBean;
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

public class EverydayPresenter implements Contract.BasePresenter {
    EverydayMonitor fansListActivity;

    public EverydayPresenter(EverydayMonitor fansListActivity){
        this.fansListActivity=fansListActivity;
        // Registering here means creating the presenter is enough to wire it to the view.
        fansListActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * Example: guanzhumy(5, 1, 20) posts a bean carrying number 5, page 1 and page size 20.
     */
    public void guanzhumy(int number,int pageNum,int pageSize){
        Map<String, Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        EverydayMonitorfBean everydayMonitorfBean1 = new EverydayMonitorfBean();
        everydayMonitorfBean1.setNumber(number);
        everydayMonitorfBean1.setPageNum(pageNum);
        everydayMonitorfBean1.setPageSize(pageSize);
        Gson gson = new Gson();
        String s = gson.toJson(everydayMonitorfBean1);
        RequestBody body =RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);
        RxJavaDataImpl.postData("https://www.server.example/app-server/category/dailyRecommendationCategory", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object  s) {
                if (s instanceof ResponseBody) {
                    try {
                        String json= ((ResponseBody) s).string();
                        Gson gson = new Gson();
                        EverydayMonitorJtBean allCourseBean = gson.fromJson(json, EverydayMonitorJtBean.class);
                        // Both conditions must hold; any other reply produces no callback at all.
                        if (allCourseBean.getData() != null && allCourseBean.getCode() == 200) {
                            fansListActivity.onDataSucess(allCourseBean);
                        }
                    } catch (IOException e) {
                        // A read failure is only printed; the view is not told.
                        e.printStackTrace();
                    }
                }
            }

            // Errors and completion are not forwarded, so the view hears only about successful
            // replies.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
