/*
 * Presenter that runs the phone bind and identity-verification requests for two screens. Each
 * public method builds a JSON body with Gson, posts it through RxJavaDataImpl.postData with a
 * header map, parses the ResponseBody into a bean and hands it to a view. start,
 * VerifyIdentityStart and bnnerStarts report to verifyIdentityActivity, while starts, bindStart,
 * validateStart and relationStart report to bindCellPhoneActivity. Each constructor fills only its
 * own field, so a presenter must be built with the activity type that its called methods report
 * to. Every call except the two code-sending ones, start and starts, also sends the stored token
 * as a header.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.RelationBean;
import com.example.lingzhi.app.module.home.baen.ValidateBean;
import com.example.lingzhi.app.module.login.baen.LogeInDataBean;
import com.example.lingzhi.app.module.login.baen.LoginInfo;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.activity.VerifyIdentityActivity;
import com.example.lingzhi.app.module.my.mybean.BindCellPhoneJSONBean;
import com.example.lingzhi.app.module.my.mybean.BindPhoneBean;
import com.example.lingzhi.app.module.my.mybean.ContactMyBean;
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

public class BindCellPhonePresenter implements Contract.BasePresenter {
    /**
     * Set only by the BindCellPhoneActivity constructor and read by starts, bindStart,
     * validateStart and relationStart; it stays null when the other constructor is used.
     */
    private BindCellPhoneActivity bindCellPhoneActivity;
    /**
     * Set only by the VerifyIdentityActivity constructor and read by start, VerifyIdentityStart
     * and bnnerStarts; it stays null when the other constructor is used.
     */
    private VerifyIdentityActivity verifyIdentityActivity;

    /**
     * Besides storing the view, this constructor registers the presenter with it through
     * setPresenter. The BindCellPhoneActivity constructor does not do that registration.
     */
    public BindCellPhonePresenter(VerifyIdentityActivity bindCellPhoneActivity) {
        this.verifyIdentityActivity = bindCellPhoneActivity;
        bindCellPhoneActivity.setPresenter(this);
    }

    /**
     * Empty; the requests are started by the methods that take parameters.
     */
    @Override
    public void start() {

    }

    ///发送绑定验证码
    public void start(String phoneNumber) {
        // Header map handed to postData; unlike the verify and bind calls, no token is added here.
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("Content-Type", "application/json");
        LogeInDataBean dataBean = new LogeInDataBean();
        // The BIND template type goes with the phone number. starts sends the same two fields in a
        // different setter order, which does not change the Gson output.
        dataBean.setTemplateType("BIND");
        dataBean.setPhoneNumber(phoneNumber);
        Gson gson = new Gson();
        String json = gson.toJson(dataBean);
        // The raw Observer receives values as Object, so onNext checks for ResponseBody before
        // casting.
        RxJavaDataImpl.postData("https://www.app.example/app-server/user/sendSMSCode", map2, RxJavaDataImpl.getRequestBody(json), new Observer() {

            // The Disposable is not kept, so nothing in this class cancels the request once it is
            // posted.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        // string() reads the whole body into memory, and an OkHttp body can be
                        // consumed only once, so it is read here and nowhere else.
                        String responseBody = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        LoginInfo dataInfo = gson.fromJson(responseBody, LoginInfo.class);
                        // The code is compared as a String. Any other value, such as "500",
                        // produces no success callback to the view.
                        if (dataInfo.getCode().equals("200")) {
                            verifyIdentityActivity.onDataSucess(dataInfo);
                        }
                    } catch (IOException e) {
                        // A read failure is only printed, so the view is not told about it through
                        // onDataFaile.
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network and stream errors reach the view as the Throwable itself, not as its
                // message.
                verifyIdentityActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                verifyIdentityActivity.onComplete();
            }
        });

    }

    /**
     * Unlike the VerifyIdentityActivity constructor, this one does not call setPresenter on the
     * view.
     */
    public BindCellPhonePresenter(BindCellPhoneActivity bindCellPhoneActivity) {
        this.bindCellPhoneActivity = bindCellPhoneActivity;
    }

    ///更换手机号发送验证码
    public void starts(String phoneNumber) {
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("Content-Type", "application/json");
        LogeInDataBean dataBean = new LogeInDataBean();
        // Same request as start(String), but the reply goes to bindCellPhoneActivity.
        dataBean.setPhoneNumber(phoneNumber);
        dataBean.setTemplateType("BIND");
        Gson gson = new Gson();
        String json = gson.toJson(dataBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/user/sendSMSCode", map2, RxJavaDataImpl.getRequestBody(json), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

                if (value instanceof ResponseBody) {
                    try {
                        String responseBody = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        LoginInfo dataInfo = gson.fromJson(responseBody, LoginInfo.class);
                        // There is no code check here, so whatever the server returns, including
                        // an error code, reaches the view, and the view has to inspect it.
                        bindCellPhoneActivity.onDataSucess(dataInfo);
                    } catch (IOException e) {
                        e.printStackTrace();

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

    ///短信验证码验证（发送token）
    public void VerifyIdentityStart(String codes, String phoneNumber) {
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("Content-Type", "application/json");
        // The token is read from preferences under SSPTOKEN; when none is stored, the given
        // default is sent as the header value.
        map2.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // The body carries the SMS code and the phone number. bindStart and relationStart reuse
        // the same bean with the same two fields.
        BindCellPhoneJSONBean dataBean = new BindCellPhoneJSONBean();
        dataBean.setCode(codes);
        dataBean.setPhoneNumber(phoneNumber);
        Gson gson = new Gson();
        String json = gson.toJson(dataBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/userInfo/verifyIdentity", map2, RxJavaDataImpl.getRequestBody(json), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String string = responseBody.string();
                        Gson gson = new Gson();
                        BindPhoneBean phoneBean = gson.fromJson(string, BindPhoneBean.class);
                        // The parsed bean is forwarded to verifyIdentityActivity without a code
                        // check.
                        verifyIdentityActivity.onDataSucess(phoneBean);
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                verifyIdentityActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                verifyIdentityActivity.onComplete();
            }
        });

    }

    ////绑定新手机号
    public void bindStart(String code, String phone) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Content-Type", "application/json");
        // Same headers and body as VerifyIdentityStart, but posted to the binding endpoint, with
        // the reply going to bindCellPhoneActivity.
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        BindCellPhoneJSONBean dataBean = new BindCellPhoneJSONBean();
        dataBean.setCode(code);
        dataBean.setPhoneNumber(phone);
        Gson gson = new Gson();
        String json = gson.toJson(dataBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/userInfo/bindingPhoneNumber", map, RxJavaDataImpl.getRequestBody(json), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String response = responseBody.string();
                        Gson gson = new Gson();
                        BindPhoneBean bindPhoneBean = gson.fromJson(response, BindPhoneBean.class);
                        bindCellPhoneActivity.onDataSucess(bindPhoneBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Of the methods here, only this one also reports a body-read failure to
                        // the view, passing the IOException itself.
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


    ///判断手机号是否为新手机号
    public void validateStart(String phone) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        LogeInDataBean dataBean = new LogeInDataBean();
        dataBean.setPhoneNumber(phone);
        // This phone check sends the LOGIN template type rather than BIND.
        dataBean.setTemplateType("LOGIN");
        Gson gson = new Gson();
        String json = gson.toJson(dataBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/userInfo/phoneValidate", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String responseBody = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        ValidateBean validateBean = gson.fromJson(responseBody, ValidateBean.class);
                        // Here the code is an int. Only 200 reaches the view, and any other code
                        // is dropped with no view callback.
                        if (validateBean.getCode() == 200) {
                            bindCellPhoneActivity.onDataSucess(validateBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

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

    ///关联账户
    public void relationStart(String phone, String code) {
        // Parameters arrive as (phone, code), the reverse of bindStart's (code, phone), so callers
        // must pass them in this order.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        BindCellPhoneJSONBean dataBean = new BindCellPhoneJSONBean();
        dataBean.setCode(code);
        dataBean.setPhoneNumber(phone);
        Gson gson = new Gson();
        String json = gson.toJson(dataBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/userInfo/associatedAccount", map, RxJavaDataImpl.getRequestBody(json), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

                if (value instanceof ResponseBody) {
                    try {
                        String responseBody = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        RelationBean relationBean = gson.fromJson(responseBody, RelationBean.class);
                        bindCellPhoneActivity.onDataSucess(relationBean);

                    } catch (IOException e) {
                        e.printStackTrace();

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
     * Fetches one named setting for verifyIdentityActivity. The body is built with
     * RequestBody.create and a literal media type instead of RxJavaDataImpl.getRequestBody.
     */
    public void bnnerStarts(String getSetting) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        // The nested DataInfo.ContactMyJsonBean carries only the setting name.
        DataInfo.ContactMyJsonBean contactMyBean = new DataInfo.ContactMyJsonBean();
        contactMyBean.setSettingName(getSetting);
        Gson gson = new Gson();
        String s = gson.toJson(contactMyBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/wap/getSetting", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        ContactMyBean contactMyBean = gson.fromJson(string, ContactMyBean.class);
                        // Only a reply with code 200 is forwarded to the view.
                        if (contactMyBean.getCode() == 200) {
                            verifyIdentityActivity.onDataSucess(contactMyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other error paths in this class, this one passes e.getMessage(),
                // which can be null for a Throwable created without a message.
                verifyIdentityActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                verifyIdentityActivity.onComplete();
            }
        });

    }
}
