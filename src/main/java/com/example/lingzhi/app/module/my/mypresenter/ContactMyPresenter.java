/*
 * Fetches configuration settings from the server for two screens and hands the parsed result to
 * whichever screen built the presenter. Each request method puts the stored token and a JSON
 * content type into a header map, serializes a one-field bean with Gson, posts it through
 * RxJavaDataImpl and answers through an anonymous Observer. Only the view field set by the chosen
 * constructor is non-null. bnnerStart reports to aboutMyActivity and bnnerStarts to
 * mHomePageFragment, so each method must be called on a presenter built with the matching
 * constructor.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.AboutMyActivity;
import com.example.lingzhi.app.module.my.activity.ContactMyActivity;
import com.example.lingzhi.app.module.my.mybean.ContactMyBean;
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

public class ContactMyPresenter implements Contract.BasePresenter {

    /**
     * Set only by the ContactMyActivity constructor; bnnerStarts sends all its callbacks here.
     */
    private ContactMyActivity mHomePageFragment;
    /**
     * Set only by the AboutMyActivity constructor; bnnerStart sends all its callbacks here.
     */
    private AboutMyActivity aboutMyActivity;

    /**
     * Registers itself on the view through setPresenter, so the view holds this presenter from
     * construction on.
     */
    public ContactMyPresenter(ContactMyActivity myBuyCourse) {
        this.mHomePageFragment = myBuyCourse;
        myBuyCourse.setPresenter(this);
    }

    public ContactMyPresenter(AboutMyActivity myBuyCourse) {
        this.aboutMyActivity = myBuyCourse;
        myBuyCourse.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Sends only groupName to queryConfigGroup; the bean's other fields keep their defaults.
     */
    public void bnnerStart(String groupName) {
        Map<String, Object> linkedHashMapHead = new HashMap<>();
        // Reads the token saved under SSPTOKEN, falling back to the given default when none is
        // stored.
        linkedHashMapHead.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        linkedHashMapHead.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean contactUs = new DataInfo.ContactMyJsonBean();
        contactUs.setGroupName(groupName);
        Gson gson = new Gson();
        String json = gson.toJson(contactUs);
        RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/app-server/settings/queryConfigGroup", linkedHashMapHead, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        // string() reads the whole body and may throw IOException, which is
                        // handled below.
                        String string = ((ResponseBody) o).string();
                        SettingsQueryBean myInfoDataBean = new Gson().fromJson(string, SettingsQueryBean.class);
                        // A parsed reply whose code is not 200 reaches the view only as the later
                        // onComplete, with no success or failure call.
                        if (myInfoDataBean.getCode() == 200) {
                            aboutMyActivity.onDataSucess(myInfoDataBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Here the exception object itself is passed, while onError passes only
                        // its message.
                        aboutMyActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                aboutMyActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                aboutMyActivity.onComplete();
            }
        });
    }

    /**
     * Same flow as bnnerStart, but sends settingName to getSetting, parses a ContactMyBean and
     * reports to mHomePageFragment.
     */
    public void bnnerStarts(String settingName) {
        Map<String, Object> linkedHashMapHead = new HashMap<>();
        linkedHashMapHead.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        linkedHashMapHead.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean contactUs = new DataInfo.ContactMyJsonBean();
        contactUs.setSettingName(settingName);
        Gson gson = new Gson();
        String json = gson.toJson(contactUs);
        RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/app-server/wap/getSetting", linkedHashMapHead, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        ContactMyBean myInfoDataBean = new Gson().fromJson(string, ContactMyBean.class);
                        // Same 200 rule as in bnnerStart: any other code produces no success or
                        // failure callback.
                        if (myInfoDataBean.getCode() == 200) {
                            mHomePageFragment.onDataSucess(myInfoDataBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHomePageFragment.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mHomePageFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mHomePageFragment.onComplete();
            }
        });
    }

}
