/*
 * Fetches the user's certificate status for AccountSafetyActivity and reports the result back
 * through the activity's callbacks. The constructor stores the activity and registers itself with
 * setPresenter. shimingrenzheng posts with a JSON content-type header and the stored SSPTOKEN
 * token, parses the reply with Gson, and forwards the bean, an error message or completion to the
 * activity.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.AccountSafetyActivity;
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

public class AccountSafetyPresenter implements Contract.BasePresenter{
    AccountSafetyActivity lecturerRenZhengAcitivity;
    public AccountSafetyPresenter(AccountSafetyActivity lecturerRenZhengAcitivity){
        this.lecturerRenZhengAcitivity = lecturerRenZhengAcitivity;
        lecturerRenZhengAcitivity.setPresenter(this);
    }
    @Override
    public void start() {

    }

    public void shimingrenzheng(){
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("Content-Type", "application/json");
        // If no token has been saved, the default makes this an empty token header, not a missing
        // one.
        headParams.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        Map<String, Object> params = new HashMap<>();
        RxJavaDataImpl.postData("https://www.api-server.example/app-server/user/queryCertificateStatus", headParams, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The observer is raw, so each emission is checked by type; anything that is not a
                // ResponseBody is ignored and produces no callback.
                if (o instanceof ResponseBody) {
                    // ResponseBody.string() reads and closes the whole body, so it can be read
                    // only once; an IOException from it lands in the catch below.
                    try {
                        //返回的是String类型的json数据
                        String jsonObject = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        NameAttestationInquireBean aa =  gson.fromJson(jsonObject,NameAttestationInquireBean.class);
                        // Both checks must pass before the activity hears anything: a reply with
                        // code 200 but null data, or any other code, is dropped with no callback.
                        if(aa.getData()!=null) {
                            if (aa.getCode() == 200) {
                                lecturerRenZhengAcitivity.onDataSucess(aa);
                            }
                        }
                    } catch (IOException e) {
                        // Read failures are printed and reported to the activity through onDataFaile.
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // After a normal finish this runs even when the reply was dropped above, so the
                // activity can get completion with no data.
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }
}
