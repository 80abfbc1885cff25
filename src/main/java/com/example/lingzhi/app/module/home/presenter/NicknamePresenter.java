/*
 * Saves a new avatar URL and nickname for the user from NicknameActivity. requestgr serializes
 * both values with Gson and posts them with the stored SSPTOKEN header through RxJavaDataImpl. The
 * Observer then parses the reply into OneRenlnforImageBean for onDataSucess. The constructor
 * registers this presenter with the activity, so it must be created before requestgr can be
 * reached.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.OnerenBean;
import com.example.lingzhi.app.module.my.activity.NicknameActivity;
import com.example.lingzhi.app.module.my.mybean.OneRenlnforImageBean;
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

public class NicknamePresenter implements Contract.BasePresenter {
    NicknameActivity nicknameActivity;
    public NicknamePresenter(NicknameActivity nicknameActivity) {
        this.nicknameActivity=nicknameActivity;
        nicknameActivity.setPresenter(this);
    }
    /**
     * Does nothing; the update is sent only by requestgr.
     */
    @Override
    public void start() {

    }
//修改个人信息
    public void requestgr(String headUrl,String nickName) {
        // Both fields are sent as given. A null value is left to Gson, which by default omits null
        // fields from the JSON it writes.
        final Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/json");
        header.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        OnerenBean onerenBean=new OnerenBean();
        onerenBean.setHeadUrl(headUrl);
        onerenBean.setNickName(nickName);
        Gson gson=new Gson();
        String s = gson.toJson(onerenBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/userInfo/editingUserInformation",header,requestBody,new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        OneRenlnforImageBean oneRenlnforImageBean = gson.fromJson(string, OneRenlnforImageBean.class);
                        // Any parsed reply is delivered with no code check, so a rejected update
                        // also arrives at onDataSucess and the activity must check the bean's
                        // content.
                        nicknameActivity.onDataSucess(oneRenlnforImageBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        nicknameActivity.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network errors end up on this failure path, as do body-read failures from
                // onNext; both pass only the message.
                nicknameActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Completion is forwarded after the reply, whether or not the update succeeded on
                // the server.
                nicknameActivity.onComplete();
            }
        });
    }
}
