/*
 * Sends the personal-information page's requests and hands each parsed reply back to the activity
 * passed in. The constructor registers this object with that activity, so the presenter must be
 * built from a live activity before any request method runs. Each method builds headers with a
 * JSON content type and the stored token and posts through RxJavaDataImpl. In onNext it reads the
 * ResponseBody as a string, parses it with Gson into that method's own bean type and calls
 * onDataSucess, so the activity tells the results apart by bean type. Transport errors go to
 * onDataFaile with the exception message.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.OnerenBean;
import com.example.lingzhi.app.module.home.baen.OssBean;
import com.example.lingzhi.app.module.my.activity.OneRenInformationActivity;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mybean.OkNoCardBean;
import com.example.lingzhi.app.module.my.mybean.OneRenlnforImageBean;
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

/**
 * Presenter of the personal information page: upload credentials, head image and nickname edit,
 * bank card state and real-name state. Every result goes to OneRenInformationActivity.
 */
public class OneRenlnformationPersenter implements Contract.BasePresenter {
    /**
     * Package-private and set once in the constructor. Every callback calls into it, with no check
     * on whether the page is still open.
     */
    OneRenInformationActivity oneRenInformationActivity;

    public OneRenlnformationPersenter(OneRenInformationActivity oneRenInformationActivity) {
        this.oneRenInformationActivity = oneRenInformationActivity;
        // Registers this presenter with the activity so the activity can call the request methods.
        oneRenInformationActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * OSS upload credentials. The reply is forwarded whatever its code; the activity keeps the
     * credentials only on 200.
     */
    public void ossquanxian() {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        // The token is read each time the method is called, so a token saved after construction is
        // still used.
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/oss/ossAccessAuth", heander,
                new HashMap(), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // Only a ResponseBody is handled; any other emitted value is dropped
                        // without a call to the activity.
                        if (value instanceof ResponseBody) {
                            try {
                                // string() reads the whole body once, and the body cannot be read
                                // again after this.
                                String s = ((ResponseBody) value).string();
                                OssBean ossBean = new Gson().fromJson(s, OssBean.class);
                                oneRenInformationActivity.onDataSucess(ossBean);
                            } catch (IOException e) {
                                // A read failure is only printed here, so the activity gets
                                // neither a result nor a failure call.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        oneRenInformationActivity.onDataFaile(e.getMessage());
                    }

                    // Completion is not passed on in this method, while the other three request
                    // methods call onComplete on the activity.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //修改个人信息
    public void requestgr(String headUrl, String nickName) {
        final Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The head image address and nickname are wrapped in an OnerenBean and serialized, so a
        // null argument is left out of the JSON body.
        OnerenBean onerenBean = new OnerenBean();
        onerenBean.setHeadUrl(headUrl);
        onerenBean.setNickName(nickName);
        String s = new Gson().toJson(onerenBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/userInfo/editingUserInformation", header, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) value).string();
                        OneRenlnforImageBean oneRenlnforImageBean = new Gson().fromJson(string, OneRenlnforImageBean.class);
                        // Forwarded without checking the code.
                        oneRenInformationActivity.onDataSucess(oneRenlnforImageBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Unlike in the other methods, a read failure here is also reported to the
                        // activity as a failure.
                        oneRenInformationActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                oneRenInformationActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext. When the request fails, RxJava calls onError instead and this
                // is skipped.
                oneRenInformationActivity.onComplete();
            }
        });
    }

    /**
     * Bank card list; the activity reads the first card's status. Handed on unchecked.
     */
    public void shifoubangka() {
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The body is an empty map, so the token header is the only per-user value sent.
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/bankCard/queryBankCardList", headMap, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        // The bean is passed on without a code check, so the activity also
                        // receives error replies and must test the code itself.
                        OkNoCardBean data = new Gson().fromJson(string, OkNoCardBean.class);
                        oneRenInformationActivity.onDataSucess(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                oneRenInformationActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                oneRenInformationActivity.onComplete();
            }
        });
    }

    /**
     * Real-name state. The bean reaches the activity only with data present and code 200.
     */
    public void shimingrenzheng() {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/user/queryCertificateStatus", heander, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) value).string();
                        NameAttestationInquireBean bean = new Gson().fromJson(s, NameAttestationInquireBean.class);
                        // Both checks must pass. A reply with code 200 but null data, or with data
                        // and any other code, never reaches the activity, and no failure call is
                        // made either.
                        if (bean.getData() != null) {
                            if (bean.getCode() == 200) {
                                oneRenInformationActivity.onDataSucess(bean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only transport or RxJava errors arrive here, while a rejected reply is filtered
                // out silently above.
                oneRenInformationActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                oneRenInformationActivity.onComplete();
            }
        });
    }
}
