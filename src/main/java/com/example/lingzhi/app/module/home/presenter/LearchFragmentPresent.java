/*
 * Sends two JSON POST requests for LearchFragment: one fetches a page of lecturers matching a
 * name, and the other records a search name. Each method builds a header map with the stored
 * token, serializes a request bean with Gson and passes the body to RxJavaDataImpl.postData with
 * an anonymous Observer. For the lecturer query, the Observer reads the raw ResponseBody, parses
 * it into LecturerBean and reports success, failure or completion to the fragment held in the
 * field that the constructor sets.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.LecturerBean;
import com.example.lingzhi.app.module.home.baen.SearchFragmentScBean;
import com.example.lingzhi.app.module.home.fragment.LearchFragment;
import com.example.lingzhi.app.module.my.mybean.BeanGong;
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
 * 讲师主页的接口请求
 */

public class LearchFragmentPresent implements Contract.BasePresenter {
    /**
     * View that receives every callback from lecturer(). It is set once, in the constructor.
     */
    LearchFragment learchFragment;
    /**
     * Stores the view before registering itself through setPresenter, so the callbacks already
     * have a target once the fragment holds this presenter.
     */
    public LearchFragmentPresent(LearchFragment component) {
        this.learchFragment = component;
        component.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * name, pageNum and pageSize are copied into the body unchanged. No range or null check is
     * done here.
     */
    public void lecturer(String name, int pageNum, int pageSize) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // Token is read from preferences under the key SSPTOKEN and sent with each request.
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        BeanGong beanGong = new BeanGong();
        beanGong.setName(name);
        beanGong.setPageNum(pageNum);
        beanGong.setPageSize(pageSize);
        String requestBodys = new Gson().toJson(beanGong);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/teacher/getTeacher", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        // string() consumes the whole body, so it is read exactly once here,
                        // before parsing.
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        LecturerBean lecturerBean = gson.fromJson(ss, LecturerBean.class);
                        learchFragment.onDataSucess(lecturerBean);
                    } catch (IOException e) {
                        // A read failure is only printed. The fragment gets neither onDataSucess
                        // nor onDataFaile for this response.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors reach the fragment only as the exception message, which can be
                // null.
                learchFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Follows onNext on normal completion but never follows onError, per the Observer
                // contract.
                learchFragment.onComplete();
            }
        });
    }
    /**
     * Sends the name to be saved. The response, any error and completion are all ignored, so the
     * fragment is never told the outcome.
     */
    public void search(String name) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        SearchFragmentScBean searchFragmentScBean = new SearchFragmentScBean();
        searchFragmentScBean.setName(name);
        String requestBodys = new Gson().toJson(searchFragmentScBean);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/search/saveSearchName", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                }
            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onComplete() {

            }
        });
    }
}
