/*
 * Loads one named setting from the server for SelectAmendPwdActivity. bnnerStart wraps the given
 * setting name in a DataInfo.ContactMyJsonBean and posts it as JSON with the token and
 * Content-Type map. It then parses the reply into a ContactMyBean and forwards it only when the
 * code is 200. Network errors go to onDataFaile, and normal completion goes to onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.SelectAmendPwdActivity;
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

public class SelectAmendPwdPresenter implements Contract.BasePresenter {
    /**
     * Private view reference, set only by the constructor.
     */
    private SelectAmendPwdActivity aboutMyActivity;
    public SelectAmendPwdPresenter(SelectAmendPwdActivity aboutMyActivity) {
        this.aboutMyActivity=aboutMyActivity;
        // Registers this presenter with the activity immediately, so bnnerStart can be called
        // right after construction.
        aboutMyActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }
    public void  bnnerStart(String settingName){
        Map<String, Object> map=new HashMap<>();

        // The entries match the other presenters despite the different insertion order; a HashMap
        // keeps no order, so the order has no effect.
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");

        DataInfo.ContactMyJsonBean beannn11 = new DataInfo.ContactMyJsonBean();
        beannn11.setSettingName(settingName);
        Gson gson=new Gson();
        // The setting name is the only field set, so it is the only value the request body
        // carries.
        String json2=gson.toJson(beannn11);

        RxJavaDataImpl.postData("https://www.app-server.example/app-server/settings/getSetting", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json2), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String strapiBean = ((ResponseBody) o).string();
                        Gson int4a = new Gson();
                        ContactMyBean beannn = int4a.fromJson(strapiBean, ContactMyBean.class);
                     // Only the code is checked, not the data. A code of 200 with null data is
                     // still forwarded, while a code of 500 is dropped without any callback.
                     if(beannn.getCode()==200){
                            aboutMyActivity.onDataSucess(beannn);

                         }

                    } catch (IOException e)
                    {
                        // A failed body read is only printed; the activity then sees just
                        // onComplete.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Passes the exception's message, which can be null for exceptions created without
                // one.
                aboutMyActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                aboutMyActivity.onComplete();
            }
        });
    }
}
