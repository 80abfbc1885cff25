/*
 * Checks a password entered on the PrimitivePwdActivity screen against the server and returns the
 * verdict to that activity. pwdrenzheng puts the password into a PrimitivepwdfaBean and posts it
 * with the stored SSPTOKEN header. It forwards the reply, parsed as Bean, to onDataSucess whatever
 * its code; transport errors go to onDataFaile and stream completion to onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.PrimitivePwdActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.PrimitivepwdfaBean;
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

//修改原始密码页面逻辑
public class PrimitivePwdPresenter implements Contract.BasePresenter {
    /**
     * Package-private and set once in the constructor, which also registers this presenter with
     * the activity through setPresenter.
     */
    PrimitivePwdActivity primitivePwdActivity;
    public  PrimitivePwdPresenter (PrimitivePwdActivity primitivePwdActivity){
      this. primitivePwdActivity=primitivePwdActivity;
      primitivePwdActivity.setPresenter(this);
    }
    @Override
    public void start() {

    }
    /**
     * The password string is serialized exactly as given, with no trimming, so leading or trailing
     * spaces are part of what the server checks.
     */
    public void pwdrenzheng(String password){
        Map<String, Object> headerMObj = new HashMap<>();
        headerMObj.put("Content-Type", "application/json");
        headerMObj.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PrimitivepwdfaBean primitivepwdbean = new PrimitivepwdfaBean();
        primitivepwdbean.setPassword(password);
        String jsonJson = new Gson().toJson(primitivepwdbean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/user/checkSecurityPassword", headerMObj, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        Bean MobileCode= new Gson().fromJson(dataStr, Bean.class);
                        // No code check: a reply rejecting the password is forwarded the same way
                        // as one accepting it, as a Bean.
                        primitivePwdActivity.onDataSucess(MobileCode);
                    } catch (IOException e) {
                        // A body read failure is only printed, so the activity receives no
                        // verdict, just onComplete when the stream ends.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                primitivePwdActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                primitivePwdActivity.onComplete();
            }
        });
    }
}
