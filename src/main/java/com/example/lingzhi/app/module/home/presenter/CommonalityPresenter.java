/*
 * Loads one named setting from the server and hands it to CommonalityHwActivity. hw puts the name
 * into a LearchHwqqBean, posts it as JSON with the stored token, and parses the reply into
 * LearchHwBean. Data goes to onDataSucess only when it is present and the code is 200. Read
 * failures and transport errors go to onDataFaile, and completion goes to onComplete.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.CommonalityHwActivity;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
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

public class CommonalityPresenter implements Contract.BasePresenter {
    /**
     * Set by the constructor and used by every callback in hw.
     */
    CommonalityHwActivity learchHwActivity;
    public CommonalityPresenter(CommonalityHwActivity learchHwActivity) {
        this.learchHwActivity = learchHwActivity;
        learchHwActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * name is sent as settingName.
     */
    public void hw(String name){

        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        // The token is read from preferences on each call, in the same way as in CommentPresenter.
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

       LearchHwqqBean  jsonBean=new  LearchHwqqBean();
        jsonBean.setSettingName(name);
        Gson gson = new Gson();
        String s = gson.toJson(jsonBean);
        // The request body is built here directly with OkHttp, using the media type string given,
        // and not through RxJavaDataImpl.getRequestBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        RxJavaDataImpl.postData("https://api.service.example/app-server/settings/getSetting", map, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object result) {
                if (result instanceof ResponseBody) {
                    try {
                        String baseStr = ((ResponseBody) result).string();
                        Gson gson = new Gson();
                        LearchHwBean resultData = gson.fromJson(baseStr, LearchHwBean.class);
                        // Both checks must pass: a reply with code 200 but no data, or data with
                        // another code, reaches the screen as neither success nor failure.
                        if (resultData.getData()!=null&& resultData.getCode()==200){
                            learchHwActivity.onDataSucess(resultData);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failure to read the body is reported as a failure here, and not only
                        // printed.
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

                // Completion is reported whether or not data was delivered.
                learchHwActivity.onComplete();

            }

        });


    }
}
