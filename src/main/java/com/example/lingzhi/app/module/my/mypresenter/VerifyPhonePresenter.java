/*
 * Drives phone verification for PhoneVerifyActivity. start(String) and starts ask the server to
 * send an SMS code of template type BIND to a number. yanzhengjiaoyan posts a typed code with the
 * number to be checked. Every request is a JSON post whose map holds only Content-Type, with no
 * stored token. Replies are parsed with Gson and go to the same activity, so its onDataSucess
 * receives a LoginInfo or a Bean depending on which call produced it. Failures are passed on as
 * Throwable objects, not as message strings.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.login.baen.LogeInDataBean;
import com.example.lingzhi.app.module.login.baen.LoginInfo;
import com.example.lingzhi.app.module.my.activity.PhoneVerifyActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.YanZhengMaBeanf;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

//验证提示信息
public class VerifyPhonePresenter implements Contract.BasePresenter {
    /**
     * Set only by the constructor; every callback in this class reports to it.
     */
    private PhoneVerifyActivity bindCellPhoneActivity;

    public VerifyPhonePresenter(PhoneVerifyActivity bindCellPhoneActivity) {
        // The view is only stored here and is not handed this presenter, so whoever builds the
        // presenter keeps the reference to it.
        this.bindCellPhoneActivity = bindCellPhoneActivity;
    }


    @Override
    public void start() {

    }

    //绑定手机号
    public void start(String phoneNumber) {
        HashMap<String, Object> map = new HashMap<>();
        // No token is put in the map for any request in this class, unlike the other presenters,
        // which read SSPTOKEN.
        map.put("Content-Type", "application/json");
        LogeInDataBean logeInDataBean = new LogeInDataBean();
        logeInDataBean.setTemplateType("BIND");
        logeInDataBean.setPhoneNumber(phoneNumber);
        Gson gson = new Gson();
        String s = gson.toJson(logeInDataBean);
        RxJavaDataImpl.postData("https://api.example/app-server/user/sendSMSCode", map, RxJavaDataImpl.getRequestBody(s), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        // The body is read fully into a string; OkHttp allows it to be read only
                        // once.
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        LoginInfo loginInfo = gson.fromJson(s, LoginInfo.class);
                        // The code is compared as the string "200". A reply with any other code
                        // reaches the view as a failure.
                        if (loginInfo.getCode().equals("200")) {
                            bindCellPhoneActivity.onDataSucess(loginInfo);
                        } else {
                            // The code itself becomes the exception message. A reply with code
                            // "500" reaches the view as an Exception whose message is "500".
                            bindCellPhoneActivity.onDataFaile(new Exception(String.valueOf(loginInfo.getCode())));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed read is reported as the IOException object itself.
                        bindCellPhoneActivity.onDataFaile(e);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // RxJava calls either onError or onComplete to end the stream, never both. After
                // this call the view gets no onComplete.
                bindCellPhoneActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                bindCellPhoneActivity.onComplete();
            }
        });
    }

    /**
     * Checks the code in verify against phoneNumber. The parsed Bean
     * goes to the view whatever code it carries.
     */
    public void yanzhengjiaoyan(String verify, String phoneNumber) {
        HashMap<String, Object> map = new HashMap<>();
        // As with the SMS requests, only Content-Type is set and no token is sent.
        map.put("Content-Type", "application/json");
        YanZhengMaBeanf phoneLoginBean = new YanZhengMaBeanf();
        phoneLoginBean.setCode(verify);
        phoneLoginBean.setPhoneNumber(phoneNumber);
        Gson gson = new Gson();
        // The JSON carries the typed code and the phone number together in one object.
        String s = gson.toJson(phoneLoginBean);
        RxJavaDataImpl.postData("https://api.example/app-server/user/checkCode", map, RxJavaDataImpl.getRequestBody(s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        // The reply is parsed as a Bean, not as the LoginInfo that the SMS request
                        // produces. The view tells the two apart by type.
                        Bean bean = gson.fromJson(s, Bean.class);
                        bindCellPhoneActivity.onDataSucess(bean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bindCellPhoneActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                bindCellPhoneActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                bindCellPhoneActivity.onComplete();
            }
        });
    }


    /**
     * Posts the same BIND SMS request as start(String). The setters run in the other order, but
     * the JSON is the same, because Gson writes fields in the bean's declared order, not in setter
     * order.
     */
    public void starts(String telephone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        LogeInDataBean dataBean = new LogeInDataBean();
        dataBean.setPhoneNumber(telephone);
        dataBean.setTemplateType("BIND");
        Gson gson = new Gson();
        String json = gson.toJson(dataBean);
        RxJavaDataImpl.postData("https://api.example/app-server/user/sendSMSCode", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }


            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String responseBody = (((ResponseBody) o).string());
                        Gson gson = new Gson();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // From this request, only errors and completion are passed on to the view.
                bindCellPhoneActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                bindCellPhoneActivity.onComplete();
            }
        });
    }
}
