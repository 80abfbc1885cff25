/*
 * Asks the server for the current user's certificate status and passes the parsed result to
 * SafetyAttestationOkActivity. The constructor registers the presenter with the activity.
 * shimingrenzheng then posts an empty parameter map together with a map holding the Content-Type
 * and the stored token. The Observer reads the reply body, parses it with Gson into a
 * NameAttestationInquireBean, and passes it on only when data is present and the code is 200.
 * Network errors and completion go to the activity's onDataFaile and onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.SafetyAttestationOkActivity;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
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

public class SafetyAttestationOkPresenter implements Contract.BasePresenter {
    /**
     * The single view that receives every result; it is set once in the constructor.
     */
    SafetyAttestationOkActivity lecturerRenZhengAcitivity;
    public SafetyAttestationOkPresenter(SafetyAttestationOkActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity=lecturerRenZhengAcitivity;
        // Registers this presenter with the activity at once, so the activity can call
        // shimingrenzheng as soon as construction returns.
        lecturerRenZhengAcitivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    public void shimingrenzheng(){
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type", "application/json");
        // The token is read from preferences on each call, so a token saved after this presenter
        // was built is still sent.
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        HashMap<String,Object> parames=new HashMap<>();
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/user/queryCertificateStatus", map, parames, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Only a ResponseBody is handled; any other emitted object produces no callback at
                // all.
                if(o instanceof ResponseBody){
                    try {
                        String strapiBean= ((ResponseBody) o).string();
                        Gson int4a=new Gson();
                        NameAttestationInquireBean beannn=int4a.fromJson(strapiBean,NameAttestationInquireBean.class);
                        // Both checks must pass. A reply with code 200 but null data, or with data
                        // but code 401, reaches neither onDataSucess nor onDataFaile.
                        if(beannn.getData()!=null) {
                            if(beannn.getCode()==200) {
                                lecturerRenZhengAcitivity.onDataSucess(beannn);
                            }
                        }
                    } catch (IOException e) {
                        // A failed body read is printed and reported to the view as a failure.
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Under RxJava's Observer contract, onError and onComplete exclude each other, so
                // after a failure the activity gets onDataFaile but never onComplete.
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }


}
