/*
 * Loads VIP-related data for LiveViplntroduceTwoFragment from three backend endpoints: the VIP
 * initialization data, the VIP_SHARE config group, and a setting chosen by name. Each public
 * method builds a header map with the stored token and a JSON content type, posts through
 * RxJavaDataImpl.postData, and handles the reply in an anonymous Observer. That Observer reads the
 * ResponseBody as a string and parses it with Gson into a bean. All three methods report to the
 * same fragment callbacks, onDataSucess, onDataFaile and onComplete, so the bean type is what
 * tells their results apart. The methods share no state except the fragment reference and may be
 * called in any order.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.fragment.LiveViplntroduceTwoFragment;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mybean.VipShowTelerBean;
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

public class LiveViplntroduceTwoPresenter implements Contract.BasePresenter {
    /**
     * Receives every result from the three requests. It is set once in the constructor, which,
     * unlike the other presenters shown here, does not call setPresenter on it.
     */
    private LiveViplntroduceTwoFragment bindCellPhoneActivity;

    public LiveViplntroduceTwoPresenter(LiveViplntroduceTwoFragment bindCellPhoneActivity) {
        this.bindCellPhoneActivity = bindCellPhoneActivity;
    }


    @Override
    public void start() {

    }
    /**
     * Posts an empty map as the body to the VIP initialize endpoint. Whatever VipShowTelerBean
     * Gson builds is forwarded without a check on its code or data, so a reply carrying a
     * server-side error code still reaches onDataSucess.
     */
    public void viptitle( ) {
        Map<String,Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        // The token is read from shared preferences under SSPTOKEN. When none is stored, the
        // default given here is sent.
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        Map<String,Object> body = new HashMap<>();
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/vip/vipInitialize", header, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Only ResponseBody emissions are handled. Any other emitted type produces no data
                // or failure callback.
                if (o instanceof ResponseBody) {
                    try {
                        // string() reads the whole body into memory, and an OkHttp ResponseBody
                        // can be consumed this way only once.
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        // Only IOException is caught below. A JsonSyntaxException that Gson throws
                        // for malformed JSON is not handled by this block.
                        VipShowTelerBean rechargeJsonBean = gson.fromJson(s, VipShowTelerBean.class);
                        bindCellPhoneActivity.onDataSucess(rechargeJsonBean);
                    } catch (IOException e) {
                        // A read failure is printed and reported to the fragment through
                        // onDataFaile.
                        e.printStackTrace();
                        bindCellPhoneActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null for exceptions built without a message, and the
                // fragment receives it as is.
                bindCellPhoneActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Rx calls onComplete after a normal emission and never after onError. A body
                // read failure gives the fragment onDataFaile and then onComplete.
                bindCellPhoneActivity.onComplete();
            }
        });
    }


    /**
     * Serializes a ContactMyJsonBean whose settingName is VIP_SHARE and posts it to the
     * config-group query. The reply is parsed as a SettingsQueryBean and forwarded with no check
     * on its code or data.
     */
    public void bnnerStart( ) {
        Map<String,Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        header.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean sjon=new DataInfo.ContactMyJsonBean();
        sjon.setSettingName("VIP_SHARE");
        Gson gson = new Gson();
        String s = gson.toJson(sjon);
        // The JSON string is wrapped in an OkHttp RequestBody here, whereas viptitle hands
        // postData a map.
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/settings/queryConfigGroup", header,  RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        SettingsQueryBean rechargeJsonBean = gson.fromJson(s, SettingsQueryBean.class);
                        bindCellPhoneActivity.onDataSucess(rechargeJsonBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bindCellPhoneActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                bindCellPhoneActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                bindCellPhoneActivity.onComplete();
            }
        });
    }

    /**
     * Uses the same request shape as bnnerStart, but with the caller's setting name and the
     * getSetting endpoint. Unlike the two methods above, it filters replies before they reach
     * onDataSucess.
     */
    public void vipjingtaiimage(String settingName) {
        Map<String,Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        header.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean body=new DataInfo.ContactMyJsonBean();
        body.setSettingName(settingName);
        Gson gson = new Gson();
        String s = gson.toJson(body);
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/wap/getSetting", header,  RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        VipFxImageBean rechargeJsonBean = gson.fromJson(s, VipFxImageBean.class);
                        // Both tests must pass. For example, code 200 with null data, or code 500
                        // with data present, produces neither onDataSucess nor onDataFaile.
                        if (rechargeJsonBean.getCode()==200&&rechargeJsonBean.getData()!=null){
                            bindCellPhoneActivity.onDataSucess(rechargeJsonBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        bindCellPhoneActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                bindCellPhoneActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                bindCellPhoneActivity.onComplete();
            }
        });
    }


}
