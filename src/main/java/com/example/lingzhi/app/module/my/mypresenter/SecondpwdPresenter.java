/*
 * Submits a security password and its confirmation for SecondpwdActivity. mimayanzheng copies both
 * values into a SecondpwdyanBean, serializes it with Gson, and posts it with the Content-Type and
 * token map. The reply is parsed into a SecondpwdBean and goes to onDataSucess without any code
 * check. Failures reach the activity as the Throwable itself through onDataFaile, not as a message
 * string.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import android.util.Log;

import com.example.lingzhi.app.module.my.activity.SecondpwdActivity;
import com.example.lingzhi.app.module.my.mybean.SecondpwdBean;
import com.example.lingzhi.app.module.my.mybean.SecondpwdyanBean;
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

public class SecondpwdPresenter implements Contract.BasePresenter {

    /**
     * The view that receives the result; it is set once in the constructor.
     */
    SecondpwdActivity lecturerRenZhengAcitivity;
    public SecondpwdPresenter(SecondpwdActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity=lecturerRenZhengAcitivity;
        // Registers this presenter with the activity during construction, before any request can
        // be made.
        lecturerRenZhengAcitivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * The two arguments are not compared here; both go out as given. For example, "1234" and
     * "1243" are sent unchanged, and any mismatch shows up only in the server's reply.
     */
    public void mimayanzheng(String mbCodeda, String mbCodexqa) {
        Map<String, Object> map = new HashMap<>();

        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        SecondpwdyanBean albumListReqBean = new SecondpwdyanBean();
        albumListReqBean.setPassword(mbCodeda);
        albumListReqBean.setConfirmPassword(mbCodexqa);
        Gson gson = new Gson();
        // Gson turns the bean into the JSON string that becomes the request body below.
        String xiangxiboda = gson.toJson(albumListReqBean);

        RxJavaDataImpl.postData("https://www.app-server.example/app-server/user/setSecurityPassword", map,RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), xiangxiboda), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String strapiBean= ((ResponseBody) o).string();
                        Gson int4a=new Gson();
                        SecondpwdBean beannn=int4a.fromJson(strapiBean,SecondpwdBean.class);

                        // Forwarded as parsed whatever its code, so a rejection from the server
                        // arrives through onDataSucess.
                        lecturerRenZhengAcitivity.onDataSucess(beannn);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Sending the read failure through the observer's own onError makes it
                        // logged and reported exactly like a network error.
                        onError(e);
                    }
                }
            }

            // Errors are logged and passed to the activity through onDataFaile. Completion is
            // only logged; the activity gets no onComplete here.
            @Override
            public void onError(Throwable e) {
                Log.e("baocuo","cuowu "+e);
                lecturerRenZhengAcitivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                Log.e("baocuo","meichenggong");
            }
        });
    }
}
