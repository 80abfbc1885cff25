/*
 * Fetches a banner configuration group for the PromotionMoneyActivity. bnnerStart posts the
 * setting name with the stored SSPTOKEN header, parses the reply as SettingsQueryBean and forwards
 * it only when its code is 200. Unlike the matching method in PartnerNeedPayPresenter, a failure
 * to read the body is both printed and reported through onDataFaile.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.PromotionMoneyActivity;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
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

public class PromotionMoneyPresenter implements Contract.BasePresenter {
    PromotionMoneyActivity promotionMoneyActivity;

    /**
     * Stores the activity, then registers itself through setPresenter so the activity holds this
     * presenter before any query is made.
     */
    public PromotionMoneyPresenter(PromotionMoneyActivity promotionMoneyActivity) {
        this.promotionMoneyActivity = promotionMoneyActivity;
        promotionMoneyActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 查询banner配置
     */
    public void bnnerStart(String settingName) {
        Map<String, Object> tokenPad = new HashMap<>();
        tokenPad.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        tokenPad.put("Content-Type", "application/json");

        // The setting name is the only field of the request body, so which banner group comes back
        // depends entirely on the caller's string.
        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        contactMyJsonBean.setSettingName(settingName);
        String contactMyJson = new Gson().toJson(contactMyJsonBean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), contactMyJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/settings/queryConfigGroup", tokenPad, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        SettingsQueryBean SettingsQueryBean = new Gson().fromJson(dataStr, SettingsQueryBean.class);
                        //后台返回的信息200表示成功
                        int code = SettingsQueryBean.getCode();
                        // A non-200 reply, such as code 500, is dropped: neither onDataSucess nor
                        // onDataFaile runs, only onComplete.
                        if (code == 200) {
                            promotionMoneyActivity.onDataSucess(SettingsQueryBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The exception is caught inside onNext, so the stream still completes and
                        // the activity can get onDataFaile and then onComplete for the same
                        // request.
                        promotionMoneyActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                promotionMoneyActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                promotionMoneyActivity.onComplete();
            }
        });
    }//查询banner配置end
}
