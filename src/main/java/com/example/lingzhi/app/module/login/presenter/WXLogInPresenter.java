/*
 * Sends the app's WeChat sign-in, account-binding and SMS requests through RxJavaDataImpl.postData
 * and hands each parsed reply to a screen. Each request method builds a bean and posts it, usually
 * as a Gson JSON body. In onNext it reads the ResponseBody, parses it into a response bean and
 * calls onDataSucess, onDataFaile or onComplete on one fixed host. Every constructor fills only
 * one of the four host fields, so a method may be called only on a presenter built with the host
 * its callbacks use. start() needs SplashActivity; start(...), queryBindingStart and
 * WXPhoneNumberstart need WXEntryActivity; starts and WXstart need WXBindCellPhoneActivity.
 */
package com.example.lingzhi.app.module.login.presenter;

import com.example.lingzhi.app.module.login.baen.LogeInDataBean;
import com.example.lingzhi.app.module.login.baen.LoginInfo;
import com.example.lingzhi.app.module.login.baen.QueryBindingBean;
import com.example.lingzhi.app.module.login.baen.QueryWXBean;
import com.example.lingzhi.app.module.login.baen.WXLoginBean;
import com.example.lingzhi.app.module.login.baen.WXLoginsBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.ui.SplashActivity;
import com.example.lingzhi.app.ui.SplashBindingActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.wxapi.WXBindCellPhoneActivity;
import com.example.lingzhi.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class WXLogInPresenter implements Contract.BasePresenter {
    /**
     * Hosts that receive the callbacks; the ones not passed to the constructor that was used stay
     * null.
     */
    WXEntryActivity msignInActivity;
    SplashActivity splashActivity;
    WXBindCellPhoneActivity wxBindCellPhoneActivity;
    SplashBindingActivity splashBindingActivity;
    /**
     * This constructor and the WXBindCellPhoneActivity one only store the host; unlike the other
     * two, they do not hand the presenter to the host through setPresenter.
     */
    public WXLogInPresenter(SplashBindingActivity splashBindingActivity) {
        this.splashBindingActivity=splashBindingActivity;
    }
    public WXLogInPresenter(WXBindCellPhoneActivity wxBindCellPhoneActivity) {
        this.wxBindCellPhoneActivity=wxBindCellPhoneActivity;
    }


    public WXLogInPresenter(SplashActivity splashActivity){
        this.splashActivity=splashActivity;
        // The host receives this presenter from inside the constructor, so its setPresenter runs
        // before the constructor has returned.
        splashActivity.setPresenter(this);
    }
    public WXLogInPresenter(WXEntryActivity msignInActivity) {
        this.msignInActivity=msignInActivity;
        msignInActivity.setPresenter(this);
    }


    @Override
    public void start() {
        // Posts to getWeChatDevelop with no map and no request body; every callback goes to
        // splashActivity only.
        RxJavaDataImpl.postData("https://app.example/app-server/user/getWeChatDevelop", null, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                // Items that are not a ResponseBody are ignored without any callback.
                if (object instanceof ResponseBody) {
                    try {
                        // ResponseBody.string() consumes the body, so it can be read only once. An
                        // IOException here is printed and passed to the host through onDataFaile.
                        String json = ((ResponseBody) object).string();
                        Gson gson = new Gson();
                        QueryWXBean data = gson.fromJson(json, QueryWXBean.class);
                        // Only a reply whose code is 200 reaches onDataSucess; any other code gets
                        // neither a success nor a failure call from this method.
                        if(data.getCode()==200){
                            splashActivity.onDataSucess(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        splashActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                splashActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                splashActivity.onComplete();
            }
        });
    }

    /**
     * Posts the WeChat sign-in fields as a WXSiginBean to getWeChatAccessToken and passes the
     * parsed WXLoginBean to msignInActivity.
     */
    public void start(String name, String channel, String code,  String device, String deviceToken, String inventorId, String loginType,
                      String albumId, String  phoneNumber,String channelCode, String inventChannel) {
        Map<String, Object > postData = new HashMap<String, Object>();
        // The map holds a Content-Type entry and is handed to postData next to the JSON body that
        // getRequestBody builds from the serialized bean.
        postData.put("Content-Type","application/json");
        LogeInDataBean.WXSiginBean wxSiginBean = new LogeInDataBean.WXSiginBean();
        wxSiginBean.setChannel(channel);
        wxSiginBean.setCode(code);
        wxSiginBean.setDevice(device);
        wxSiginBean.setDeviceToken(deviceToken);
        wxSiginBean.setInventorId(inventorId);
        wxSiginBean.setLoginType(loginType);
        wxSiginBean.setAlbumId(albumId);
        wxSiginBean.setChannelCode(channelCode);
        wxSiginBean.setInventChannel(inventChannel);
        // Gson leaves out null fields by default, so a setter given null adds no key to the JSON
        // body.
        RxJavaDataImpl.postData("https://app.example/app-server/user/getWeChatAccessToken", postData, RxJavaDataImpl.getRequestBody(new Gson().toJson(wxSiginBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                if (object instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) object).string();
                        Gson gson = new Gson();
                        WXLoginBean wxLoginBean = gson.fromJson(json, WXLoginBean.class);
                        // Unlike start(), there is no code check here: the host gets every parsed
                        // reply and must inspect its code itself.
                        msignInActivity.onDataSucess(wxLoginBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        msignInActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                msignInActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                msignInActivity.onComplete();
            }
        });
    }



    /**
     * Posts a WXQueryBindingJsonBean holding the login type and WeChat code to queryBinding and
     * delivers the parsed QueryBindingBean to msignInActivity.
     */
    public void queryBindingStart(String loginType,String name, String weChatCode) {
        Map<String, Object > postData = new HashMap<String, Object>();
        postData.put("Content-Type","application/json");
        LogeInDataBean.WXQueryBindingJsonBean loginBean = new LogeInDataBean.WXQueryBindingJsonBean();
        loginBean.setLoginType(loginType);
        loginBean.setWeChatCode(weChatCode);
        RxJavaDataImpl.postData("https://app.example/app-server/user/queryBinding", postData, RxJavaDataImpl.getRequestBody(new Gson().toJson(loginBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                if (object instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) object).string();
                        Gson gson = new Gson();
                        // This local loginBean shadows the request bean of the same name declared
                        // in the enclosing method.
                        QueryBindingBean loginBean = gson.fromJson(json, QueryBindingBean.class);
                        msignInActivity.onDataSucess(loginBean);
                    } catch (IOException e) {
                        // Here an IOException is only printed; the host gets no onDataFaile call
                        // for it, whereas start(...) and WXstart do report it.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                msignInActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                msignInActivity.onComplete();
            }
        });
    }








    /**
     * Posts the phone number with template type BIND to sendSMSCode. The reply is parsed as
     * LoginInfo and goes to wxBindCellPhoneActivity. An IOException while reading it is only
     * printed.
     */
    public void starts(String phoneNumber) {
        Map<String, Object > postData = new HashMap<String, Object>();
        postData.put("Content-Type","application/json");
        LogeInDataBean loginBean = new LogeInDataBean();
        loginBean.setPhoneNumber(phoneNumber);
        loginBean.setTemplateType("BIND");
        RxJavaDataImpl.postData("https://app.example/app-server/user/sendSMSCode", postData, RxJavaDataImpl.getRequestBody(new Gson().toJson(loginBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                if (object instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) object).string();
                        Gson gson = new Gson();
                        LoginInfo loginInfo = gson.fromJson(json, LoginInfo.class);
                        wxBindCellPhoneActivity.onDataSucess(loginInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                wxBindCellPhoneActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                wxBindCellPhoneActivity.onComplete();
            }
        });
    }

    /**
     * Posts the code and phone number as a WXBindingJsonBean to bindingPhoneNumber, and sends the
     * parsed WXLoginsBean to wxBindCellPhoneActivity.
     */
    public void WXstart(String code, String phoneNumber) {
        Map<String, Object > postData = new HashMap<String, Object>();
        postData.put("Content-Type","application/json");
        // Unlike the other requests, the map also carries the SSPTOKEN preference. It is read at
        // call time, and an empty string is used when none is saved.
        postData.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        LogeInDataBean.WXBindingJsonBean loginBean = new LogeInDataBean.WXBindingJsonBean();
        loginBean.setCode(code);
        loginBean.setPhoneNumber(phoneNumber);
        RxJavaDataImpl.postData("https://app.example/app-server/user/bindingPhoneNumber", postData, RxJavaDataImpl.getRequestBody(new Gson().toJson(loginBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                if (object instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) object).string();
                        Gson gson = new Gson();
                        WXLoginsBean loginInfo = gson.fromJson(json, WXLoginsBean.class);
                        wxBindCellPhoneActivity.onDataSucess(loginInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                        wxBindCellPhoneActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                wxBindCellPhoneActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                wxBindCellPhoneActivity.onComplete();
            }
        });
    }

    /**
     * Posts the WeChat sign-in fields to bindingWeChat and sends the parsed WXLoginsBean to
     * msignInActivity. It fills the same WXSiginBean as start(...), but sets phoneNumber instead
     * of loginType.
     */
    public void WXPhoneNumberstart(String channel, String code, String device, String deviceToken, String inventorId,
                                   String albumId, String  phoneNumber, String channelCode, String inventChannel) {
        Map<String, Object > postData = new HashMap<String, Object>();
        postData.put("Content-Type","application/json");
        LogeInDataBean.WXSiginBean wxSiginBean = new LogeInDataBean.WXSiginBean();
        wxSiginBean.setChannel(channel);
        wxSiginBean.setCode(code);
        wxSiginBean.setDevice(device);
        wxSiginBean.setDeviceToken(deviceToken);
        wxSiginBean.setInventorId(inventorId);
        wxSiginBean.setChannelCode(channelCode);
        wxSiginBean.setAlbumId(albumId);
        wxSiginBean.setPhoneNumber(phoneNumber);
        wxSiginBean.setInventChannel(inventChannel);
        RxJavaDataImpl.postData("https://app.example/app-server/user/bindingWeChat", postData, RxJavaDataImpl.getRequestBody(new Gson().toJson(wxSiginBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                if (object instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) object).string();
                        Gson gson = new Gson();
                        WXLoginsBean wxLoginsBean = gson.fromJson(json, WXLoginsBean.class);
                        msignInActivity.onDataSucess(wxLoginsBean);
                    } catch (IOException e) {
                        // As in queryBindingStart, a read failure is only printed and the host is
                        // not told through onDataFaile.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                msignInActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                msignInActivity.onComplete();
            }
        });
    }

}
