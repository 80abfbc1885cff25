/*
 * A presenter for the SMS login screen and the splash screen that sends login, agreement-text and
 * settings requests. The constructor chosen decides which screen is stored. The two start
 * overloads and xieyi report to the SignInActivity. oneClickLoginPhone, xieyis, bnnerStart and
 * jingtaizhi report to the SplashActivity. Every request follows the same path: fill a bean, turn
 * it into JSON with Gson, post it through RxJavaDataImpl.postData, parse the ResponseBody into a
 * reply bean, and pass that bean to the screen. The text and settings queries also send the
 * SSPTOKEN value from SspPrefUtils as a header and forward only replies whose code is 200.
 */
package com.example.lingzhi.app.module.login.presenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.login.SignInActivity;
import com.example.lingzhi.app.module.login.baen.LogeInDataBean;
import com.example.lingzhi.app.module.login.baen.LoginInfo;
import com.example.lingzhi.app.module.login.baen.WXLoginBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.module.my.mybean.LectuererRenppBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.ui.SplashActivity;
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
 * 短信登陆
 */
public class LogInPresenter implements Contract.BasePresenter {

    /**
     * Set only by the SignInActivity constructor; the callbacks of both start overloads and of
     * xieyi use it.
     */
    SignInActivity msignInActivity;

    /**
     * Set only by the SplashActivity constructor; the callbacks of oneClickLoginPhone, xieyis,
     * bnnerStart and jingtaizhi use it.
     */
    private SplashActivity splashActivity;

    public LogInPresenter(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
        splashActivity.setPresenter(this);
    }

    public LogInPresenter(SignInActivity signInActivity) {
        this.msignInActivity = signInActivity;
        signInActivity.setPresenter(this);
    }

    /**
     * Sends the SMS-code request for the given number; the template type is always the literal
     * LOGIN, and only the Content-Type header is sent.
     */
    public void start(String phoneNumber ) {

        HashMap<String, Object> valueObjectLinkedHashMap = new HashMap<>();
        valueObjectLinkedHashMap.put("Content-Type", "application/json");
        LogeInDataBean signinBean = new LogeInDataBean();
        signinBean.setPhoneNumber(phoneNumber);
        signinBean.setTemplateType("LOGIN");
        Gson gson = new Gson();
        String toJson = gson.toJson(signinBean);

        RxJavaDataImpl.postData("https://api.example/app-server/user/sendSMSCode", valueObjectLinkedHashMap, RxJavaDataImpl.getRequestBody(toJson), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                try {
                    if (value instanceof ResponseBody) {
                        // string() reads the body to its end, so it can be read only once per
                        // reply.
                        String jsonString = ((ResponseBody) value).string();
                        // The reply is passed on as a LoginInfo without checking its code, unlike
                        // the text and settings queries below.
                        LoginInfo loginInfo = new Gson().fromJson(jsonString, LoginInfo.class);
                        msignInActivity.onDataSucess(loginInfo);

                    }
                } catch (IOException e) {
                    // A read failure is printed and reported to the screen as a failure.
                    e.printStackTrace();
                    msignInActivity.onDataFaile(e);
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
     * Posts the phone login check with the code, device data and invite fields. Channel is always
     * ANDROID here, while oneClickLoginPhone takes its channel from the caller.
     */
    public void start(String code ,String device ,String deviceToken, String inventorId, String userName, String albumId, String channelCode, String invtntChannel) {

        HashMap<String, Object> valueObjectLinkedHashMap = new HashMap<>();
        valueObjectLinkedHashMap.put("Content-Type", "application/json");
        LogeInDataBean.SigninBean signinBean = new LogeInDataBean.SigninBean();
        signinBean.setChannel("ANDROID");
        signinBean.setInventChannel(invtntChannel);
        signinBean.setCode(code);
        signinBean.setDevice(device);
        signinBean.setDeviceToken(deviceToken);
        signinBean.setInventorId(inventorId);
        signinBean.setUserName(userName);
        signinBean.setAlbumId(albumId);
        signinBean.setChannelCode(channelCode);
        String toJson = new Gson().toJson(signinBean);

        RxJavaDataImpl.postData("https://api.example/app-server/user/checkPhoneLogin", valueObjectLinkedHashMap, RxJavaDataImpl.getRequestBody(toJson), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                try {
                    if (value instanceof ResponseBody) {
                        String jsonString = ((ResponseBody) value).string();
                        // Parsed as WXLoginBean, the same reply type that oneClickLoginPhone
                        // delivers to the splash screen.
                        WXLoginBean wXLoginBean = new Gson().fromJson(jsonString, WXLoginBean.class);

                        msignInActivity.onDataSucess(wXLoginBean);

                    }
                } catch (IOException e) {
                    // As above, a read failure is reported to the screen as a failure.
                    e.printStackTrace();
                    msignInActivity.onDataFaile(e);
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
     * Empty implementation required by Contract.BasePresenter; the overloaded start methods do the
     * work.
     */
    @Override
    public void start() {

    }

    /**
     * Queries the text list for the given type and sends the stored SSPTOKEN as a token header, or
     * the default passed to getString when none is stored. Only a reply with code 200 reaches the
     * screen. For any other code nothing is delivered, but onComplete still fires.
     */
    public void xieyi(String meaage ) {

        Map<String, Object> valueObjectLinkedHashMap = new HashMap<>();
        valueObjectLinkedHashMap.put("Content-Type", "application/json");
        valueObjectLinkedHashMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        LectuererRenppBean signinBean = new LectuererRenppBean();
        signinBean.setType(meaage);

        String toJson = new Gson().toJson(signinBean);

        // The body is built with RequestBody.create and an explicit media-type string instead of
        // RxJavaDataImpl.getRequestBody, which the login requests use.
        RxJavaDataImpl.postData("https://api.example/app-server/text/queryList", valueObjectLinkedHashMap, RequestBody.create( MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                try {
                    if (value instanceof ResponseBody) {
                        String jsonString = ((ResponseBody) value).string();
                        LecturerAgreementBean lecturerAgreementBean = new Gson().fromJson(jsonString, LecturerAgreementBean.class);
                        if (lecturerAgreementBean.getCode()==200){
                            msignInActivity.onDataSucess(lecturerAgreementBean);
                        }

                    }
                } catch (IOException e) {
                    // In this method a read failure is only printed; no failure callback reaches
                    // the screen, and the stream's own onComplete or onError still follows.
                    e.printStackTrace();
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
     * Posts a one-click login. The token argument goes into the JSON body, not the headers, and
     * the channel comes from the caller. All callbacks go to the splash screen.
     */
    public void oneClickLoginPhone(String albumId,String channel,
    String channelCode, String device, String deviceToken, String inventorId, String token , String inventChannel ) {
        HashMap<String, Object> valueObjectLinkedHashMap = new HashMap<>();
        valueObjectLinkedHashMap.put("Content-Type", "application/json");
        LogeInDataBean.ClickLoginPhoneJsonBean cilickJson = new LogeInDataBean.ClickLoginPhoneJsonBean();
        cilickJson.setAlbumId(albumId);

        cilickJson.setChannel(channel);
        cilickJson.setChannelCode(channelCode);
        cilickJson.setDevice(device);
        cilickJson.setDeviceToken(deviceToken);
        cilickJson.setInventorId(inventorId);
        cilickJson.setToken(token);
        cilickJson.setInventChannel(inventChannel);

            Gson gson = new Gson();
            String toJson = gson.toJson(cilickJson);

            RxJavaDataImpl.postData("https://api.example/app-server/user/oneClickLogin", valueObjectLinkedHashMap, RxJavaDataImpl.getRequestBody(toJson), new Observer() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object value) {
                    try {
                        if (value instanceof ResponseBody) {
                            String jsonString = ((ResponseBody) value).string();
                            WXLoginBean wXLoginBean = new Gson().fromJson(jsonString, WXLoginBean.class);
                            // The reply is forwarded without checking its code, as in the login
                            // overloads of start.
                            splashActivity.onDataSucess(wXLoginBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        splashActivity.onDataFaile(e);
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
     * The same text-list query as xieyi, with the same code-200 filter, but its results and
     * callbacks go to the splash screen instead of the sign-in screen.
     */
    public void xieyis(String meaage ) {

        Map<String, Object> valueObjectLinkedHashMap = new HashMap<>();
        valueObjectLinkedHashMap.put("Content-Type", "application/json");
        valueObjectLinkedHashMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        LectuererRenppBean signinBean = new LectuererRenppBean();
        signinBean.setType(meaage);

        String toJson = new Gson().toJson(signinBean);

        RxJavaDataImpl.postData("https://api.example/app-server/text/queryList", valueObjectLinkedHashMap, RequestBody.create( MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                try {
                    if (value instanceof ResponseBody) {
                        String jsonString = ((ResponseBody) value).string();
                        LecturerAgreementBean lecturerAgreementBean = new Gson().fromJson(jsonString, LecturerAgreementBean.class);
                        if (lecturerAgreementBean.getCode()==200){
                            splashActivity.onDataSucess(lecturerAgreementBean);
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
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
     * Fetches the configuration group named by groupName with the token header. A reply is
     * forwarded only when its code is 200.
     */
    public void bnnerStart(String groupName) {


        // The token is put before Content-Type here, but HashMap keeps no insertion order, so
        // header order does not depend on these lines.
        Map<String, Object> valueObjectLinkedHashMap = new HashMap<>();
        valueObjectLinkedHashMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        valueObjectLinkedHashMap.put("Content-Type", "application/json");

        DataInfo.ContactMyJsonBean tokenJsons =  new DataInfo.ContactMyJsonBean();
        tokenJsons.setGroupName(groupName);
        String toJson = new Gson().toJson(tokenJsons);
        RxJavaDataImpl.postData("https://api.example/app-server/settings/queryConfigGroup",valueObjectLinkedHashMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onNext(Object value) {
                try {
                    if (value instanceof ResponseBody) {
                        String json = ((ResponseBody) value).string();
                        SettingsQueryBean settingsQueryBean = new Gson().fromJson(json, SettingsQueryBean.class);
                        if (settingsQueryBean.getCode()==200){
                            splashActivity.onDataSucess(settingsQueryBean);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the login methods, this passes only the error message string to
                // onDataFaile, not the Throwable.
                splashActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                splashActivity.onComplete();
            }
        });

    }

    /**
     * Fetches a single setting by name with the token header and forwards it to the splash screen
     * through a two-step filter on the reply.
     */
    public void jingtaizhi(String settingName ) {

        Map<String, Object> valueObjectLinkedHashMap = new HashMap<>();
        valueObjectLinkedHashMap.put("Content-Type", "application/json");
        valueObjectLinkedHashMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        LearchHwqqBean signinBean = new LearchHwqqBean();
        signinBean.setSettingName(settingName);

        String toJson = new Gson().toJson(signinBean);

        RxJavaDataImpl.postData("https://api.example/app-server/settings/getSetting", valueObjectLinkedHashMap, RequestBody.create( MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                try {
                    if (value instanceof ResponseBody) {
                        String jsonString = ((ResponseBody) value).string();
                        LearchHwBean lecturerAgreementBean = new Gson().fromJson(jsonString, LearchHwBean.class);
                        // A reply with null data is dropped before its code is checked. For
                        // example, code 200 with data null delivers nothing, and code 500 with
                        // data present also delivers nothing. Only code 200 with non-null data
                        // reaches onDataSucess.
                        if (lecturerAgreementBean.getData() == null){

                        }else {
                            if (lecturerAgreementBean.getCode()==200){
                                splashActivity.onDataSucess(lecturerAgreementBean);
                            }
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // As in bnnerStart, only the message string of the error is sent to the screen.
                splashActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                splashActivity.onComplete();
            }
        });
    }

}
