/*
 * Presenter for ChangeCardActivity that posts a bank-card unbind request and reports the parsed
 * reply back to that activity. The body carries the bind id and security code as JSON, and the
 * stored token travels in the header map.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.ChangeCardActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.ChangeCardfaBean;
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

public class ChangeCardPresenter implements Contract.BasePresenter {
    /**
     * View set once in the constructor and used by every callback.
     */
    ChangeCardActivity lecturerRenZhengAcitivity;
    public ChangeCardPresenter(ChangeCardActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity = lecturerRenZhengAcitivity;
        // Registers this presenter with the view.
        lecturerRenZhengAcitivity.setPresenter(this);
    }

    @Override
    public void start() {

    }



//解绑银行卡
    public void jiebangcard(int bindId, String code) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("Content-Type", "application/json");
        stringObjectMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        ChangeCardfaBean changeCardfaBean = new ChangeCardfaBean();
        changeCardfaBean.setBindId(bindId);
        // The code argument is sent as the security code.
        changeCardfaBean.setSecurityCode(code);
        Gson gson = new Gson();
        String json = gson.toJson(changeCardfaBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/bankCard/unbindBankCard", stringObjectMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String s = responseBody.string();
                        Gson gson = new Gson();
                        Bean SpdBean = gson.fromJson(s, Bean.class);
                        // Forwarded without a code check, so the view must read the reply's status
                        // itself.
                        lecturerRenZhengAcitivity.onDataSucess(SpdBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body-read failure reaches the view as its message, in the same form as
                        // a network error in onError.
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
                lecturerRenZhengAcitivity.onComplete();
            }
        });

    }
}
