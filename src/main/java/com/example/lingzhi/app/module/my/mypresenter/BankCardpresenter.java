/*
 * Asks the server for the user's bank card list and passes the parsed OkNoCardBean to the bank
 * card screen. It sends the usual token and JSON headers with an empty body. The bean goes to
 * onDataSucess whatever its code, and a failure to read the body goes to onDataFaile as a message
 * string.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.BankCardActivity;
import com.example.lingzhi.app.module.my.mybean.OkNoCardBean;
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

public class BankCardpresenter implements Contract.BasePresenter {
    /**
     * The activity that receives the result; it is set only in the constructor.
     */
    BankCardActivity lecturerRenZhengAcitivity;

    public BankCardpresenter(BankCardActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity = lecturerRenZhengAcitivity;
        // Registers this presenter with the activity while it is being built.
        lecturerRenZhengAcitivity.setPresenter(this);
    }
    
    @Override
    public void start() {

    }

    /**
     * The only request here. It takes no arguments and reads the token at call time, so a token
     * saved after construction is still used.
     */
    public void shifoubangka() {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // An empty map is the body because the list query needs no parameters.
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/bankCard/queryBankCardList", heander, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    ResponseBody bodyResponses = (ResponseBody) value;
                    try {
                        String s = bodyResponses.string();
                        Gson gson = new Gson();
                        OkNoCardBean bean = gson.fromJson(s, OkNoCardBean.class);
                        // There is no code check, so error replies arrive here too, and the
                        // activity must read the code from the bean.
                        lecturerRenZhengAcitivity.onDataSucess(bean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }

                }
            }

            // onError and onComplete are exclusive in RxJava; a body that cannot be read reports
            // onDataFaile from onNext before onComplete. The message passed may be null.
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
