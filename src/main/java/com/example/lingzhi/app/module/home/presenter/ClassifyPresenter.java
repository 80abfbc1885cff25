/*
 * Loads the top-level category list for ClassifyActivity. leftlist posts an empty body with the
 * token map to RxJavaDataImpl.postData, parses the reply into ParentInfo and hands it to
 * onDataSucess without checking any response code. Read and network failures go to onDataFaile,
 * and a normal finish goes to onComplete.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.my.activity.ClassifyActivity;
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

public class ClassifyPresenter implements Contract.BasePresenter {

    ClassifyActivity classifyActivity;


    public ClassifyPresenter(ClassifyActivity classifyActivity) {
        this.classifyActivity = classifyActivity;
        classifyActivity.setPresenter(this);
    }

    /**
     * Takes no arguments; the body map stays empty, so the request depends only on the stored
     * token.
     */
    public void leftlist(){
        Map<String, Object> postmap = new HashMap<>();
        String key = SspPrefUtils.getString("SSPTOKEN", "");
        postmap.put("token", key);
        postmap.put("Content-Type", "application/json");

        Map<String, Object> map = new HashMap<>();

        RxJavaDataImpl.postData("https://www.service.example/app-server/category/getParentCategory", postmap, map, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String strr = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        ParentInfo parentInfo = gson.fromJson(strr, ParentInfo.class);
                        // Whatever the server returns, success or error code, reaches the view
                        // once it parses as ParentInfo.
                        classifyActivity.onDataSucess(parentInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure is reported as well as printed, so the view gets
                        // onDataFaile rather than nothing.
                        classifyActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                classifyActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                classifyActivity.onComplete();
            }
        });
    }

    @Override
    public void start() {

    }
}
