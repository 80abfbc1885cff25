/*
 * Queries the user's certificate status for SafetyAttestationActivity. The constructor registers
 * the presenter with the activity. shimingrenzheng posts an empty parameter map along with a
 * Content-Type and token map. The reply is parsed with Gson into a NameAttestationInquireBean and
 * reaches onDataSucess only when its data is non-null and its code is 200. Network errors go to
 * onDataFaile, and normal completion goes to onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.SafetyAttestationActivity;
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

public class SafetyAttestationPresenter implements Contract.BasePresenter {
    SafetyAttestationActivity lecturerRenZhengAcitivity;
    public SafetyAttestationPresenter(SafetyAttestationActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity=lecturerRenZhengAcitivity;
        // Hands the activity its presenter during construction, so no separate wiring call is
        // needed before shimingrenzheng.
        lecturerRenZhengAcitivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    public void shimingrenzheng(){
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type", "application/json");
        // The token comes from preferences at call time; if none is stored, the fallback passed to
        // getString is used.
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        HashMap<String,Object> parames=new HashMap<>();
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/user/queryCertificateStatus", map, parames, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Emissions that are not a ResponseBody are ignored without telling the activity.
                if(o instanceof ResponseBody){
                    try {
                        String strapiBean= ((ResponseBody) o).string();
                        Gson int4a=new Gson();
                        NameAttestationInquireBean beannn=int4a.fromJson(strapiBean,NameAttestationInquireBean.class);
                        // A parsed reply with null data, or a code other than 200, is dropped
                        // silently; the activity hears only onComplete afterwards.
                        if(beannn.getData()!=null) {
                            if(beannn.getCode()==200) {
                                lecturerRenZhengAcitivity.onDataSucess(beannn);
                            }
                        }
                    } catch (IOException e) {
                        // A failed body read is only printed here. The activity gets no
                        // onDataFaile for it, and onComplete can still follow when the stream
                        // ends.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs only on normal termination, never after onError, so the activity should not
                // rely on it to clear loading state after a failure.
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }


}
