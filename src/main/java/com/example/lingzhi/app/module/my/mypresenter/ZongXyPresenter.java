/*
 * Loads a text list of the given type for ZongXyActivity by posting the type as JSON to the text
 * query endpoint. The reply is parsed into LecturerAgreementBean and handed to the activity only
 * when its code is 200. Transport errors go to onDataFaile with the message.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.ZongXyActivity;
import com.example.lingzhi.app.module.my.mybean.LectuererRenppBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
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

public class  ZongXyPresenter implements Contract.BasePresenter {

    ZongXyActivity myEarningsActivity;

    /**
     * Registers with the activity via setPresenter so the activity can call xieyi.
     */
    public ZongXyPresenter( ZongXyActivity myEarningsActivity) {
        this.myEarningsActivity = myEarningsActivity;
        this.myEarningsActivity.setPresenter(this);
    }
    public void xieyi(String type){
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        // An absent token is sent as an empty string.
        params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LectuererRenppBean renppBean = new LectuererRenppBean();
        renppBean.setType(type);


        Gson gson = new Gson();
        String s = gson.toJson(renppBean);
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/text/queryList", params, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    ResponseBody shu = (ResponseBody) value;
                    try {
                        String string = shu.string();
                        //解析获取的json ->>>>>>
                        Gson gson = new Gson();
                        LecturerAgreementBean bean = gson.fromJson(string, LecturerAgreementBean.class);
                        // A code other than 200 ends the request with neither a success nor a
                        // failure callback reaching the activity.
                        if (bean.getCode()==200) {
                            myEarningsActivity.onDataSucess( bean);
                        }

                    } catch (IOException e) {
                        // Read failures are only printed, so the activity is not told about them
                        // either.
                        e.printStackTrace();
                    }

                }
            }

            // Completion is not forwarded. The activity gets no finish signal from this request
            // and must not wait for one.
            @Override
            public void onError(Throwable e) {
                myEarningsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        }) ;
    }

    @Override
    public void start() {

    }
}
