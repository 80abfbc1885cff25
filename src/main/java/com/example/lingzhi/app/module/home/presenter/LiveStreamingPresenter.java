/*
 * Queries a page of live rooms for LiveStreamingFragment. zhibochaxun builds a JSON body of name,
 * pageNum and pageSize, adds the stored token header and posts it through RxJavaDataImpl. The
 * Observer parses the raw ResponseBody into LiveStreamingBean and forwards success, the error
 * message and completion to the fragment set in the constructor.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.LiveStreamingBean;
import com.example.lingzhi.app.module.home.baen.LiveStreamingFaBean;
import com.example.lingzhi.app.module.home.fragment.LiveStreamingFragment;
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

/**
 *
 * 直播 接口请求
 */

public class LiveStreamingPresenter implements Contract.BasePresenter {
    /**
     * Holds the LiveStreamingFragment, despite the field's name. Every callback from zhibochaxun
     * goes to it.
     */
    LiveStreamingFragment learchFragment;
    public LiveStreamingPresenter(LiveStreamingFragment component) {
        this.learchFragment = component;
        component.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * pageNum and pageSize are copied into the body as given, with no bounds check.
     */
    public void zhibochaxun(String name, int pageNum, int pageSize) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LiveStreamingFaBean  beanGong = new LiveStreamingFaBean();
        beanGong.setName(name);
        beanGong.setPageNum(pageNum);
        beanGong.setPageSize(pageSize);
        String requestBodys = new Gson().toJson(beanGong);
        // This endpoint sits under the online path rather than app-server, unlike the other
        // requests in these presenters.
        RxJavaDataImpl.postData("https://www.api-host.example/online/live/queryLiveRooms", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        // The body is read once. An IOException is only printed, and the fragment
                        // can still receive onComplete afterwards.
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        LiveStreamingBean liveStreamingBean = gson.fromJson(ss, LiveStreamingBean.class);
                        learchFragment.onDataSucess(liveStreamingBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                learchFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext on normal completion and never after onError, so the fragment
                // gets onComplete only when no error occurred.
                learchFragment.onComplete();
            }
        });
    }

}
