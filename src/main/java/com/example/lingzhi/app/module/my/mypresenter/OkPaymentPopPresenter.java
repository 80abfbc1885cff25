/*
 * Backs the OkPaymentPop popup with two POST requests. chaxunbi posts a type and expects an
 * AccountBalanceBean. zhifu posts a number, a pay type, a terminal and a type, and expects an
 * OkPaymentBean. The constructor registers the presenter with the popup. Both requests send the
 * token header and a Gson-built JSON body, and report back through the popup's onDataSucess and
 * onDataFaile. Only chaxunbi also calls the popup's onComplete, and neither keeps its Disposable.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.home.popup.OkPaymentPop;
import com.example.lingzhi.app.module.my.mybean.AccountBalanceBean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentBean;
import com.example.lingzhi.app.module.my.mybean.OkpayqqBean;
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

public class OkPaymentPopPresenter implements Contract.BasePresenter{
    OkPaymentPop okPaymentPop;
    //构造方法
    public OkPaymentPopPresenter(OkPaymentPop okPaymentPop) {
        this.okPaymentPop =okPaymentPop;
        // The popup must already exist and be non-null, since setPresenter is called on it at once
        // to hand it this presenter.
        okPaymentPop.setPresenter(this);
    }
    @Override
    public void start() {

    }

    public void chaxunbi(String type) {
        Map<String,Object> headers=new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // The request bean carries only the type.
        PresenterCanShuGongBean okPaymentBiBeans=new PresenterCanShuGongBean();
        okPaymentBiBeans.setType(type);
        String json=new Gson().toJson(okPaymentBiBeans);

        String url = "https://www.appserver.example/app-server/account/coinConfig";
        RxJavaDataImpl.postData(url, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        AccountBalanceBean accountBalanceBean=new Gson().fromJson(result,AccountBalanceBean.class);


                        // The code is tested before data here. Any other reply, including code 200
                        // with null data, gets no callback from onNext.
                        if (accountBalanceBean.getCode() == 200&&accountBalanceBean.getData() != null ) {
                            okPaymentPop.onDataSucess(accountBalanceBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Unlike an unmatched reply, a failed body read does reach the popup, with
                        // the exception's message.
                        okPaymentPop.onDataFaile(e.getMessage());
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // 网络请求的错误回调
                okPaymentPop.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                // 请求结束.
                okPaymentPop.onComplete();

            }
        });
    }

    public void zhifu(int number, String payType, String terminal , String type) {

        Map<String,Object> headers=new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // Packs the four arguments into an OkpayqqBean, which becomes the JSON body.
        OkpayqqBean okpayqqBean=new OkpayqqBean();
        okpayqqBean.setNumber(number);
        okpayqqBean.setPayType(payType);
        okpayqqBean.setTerminal(terminal);
        okpayqqBean.setType(type);

        String json=new Gson().toJson(okpayqqBean);

        String url = "https://www.appserver.example/app-server/account/recharge";
        RxJavaDataImpl.postData(url, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        OkPaymentBean okPaymentBean=new Gson().fromJson(result,OkPaymentBean.class);

                        // Only a 200 reply with non-null data reaches the popup as a success; any
                        // other reply is reported as a failure.
                        if (okPaymentBean.getData() != null && okPaymentBean.getCode() == 200) {
                            okPaymentPop.onDataSucess(okPaymentBean);
                        } else {
                            // The failure text is the whole raw reply rather than a parsed field.
                            // For example, a reply with code 500 reaches onDataFaile as its full
                            // JSON string.
                            okPaymentPop.onDataFaile(result);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body-read failure passes only the exception message, which may be
                        // null.
                        okPaymentPop.onDataFaile(e.getMessage());
                    }
                }
            }

            // A network failure goes to the popup's onDataFaile. onComplete is empty for this
            // request.
            @Override
            public void onError(Throwable e) {
                okPaymentPop.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            // The Disposable is dropped, so a started recharge request cannot be cancelled through
            // this presenter.
            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
