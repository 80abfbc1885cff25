/*
 * Fetches two kinds of data for SanHaiBaoActivity: invite information through jietudata and a
 * poster background through beijingtu. Both methods build the same Content-Type and token map,
 * post with RxJavaDataImpl.postData, and parse the reply with Gson. Each passes the bean to
 * onDataSucess without checking its code. The activity therefore receives an InvitefriendFxBean
 * from one call and a CreateposterBjBean from the other through the same success callback. Both
 * methods share the one activity reference for onDataFaile and onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.SanHaiBaoActivity;
import com.example.lingzhi.app.module.my.mybean.CreateposterBjBean;
import com.example.lingzhi.app.module.my.mybean.CreateposterBjfBean;
import com.example.lingzhi.app.module.my.mybean.InvitefriendFxBean;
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

public class SanhaiBaoPresenter implements Contract.BasePresenter {
    /**
     * The view that receives results from both requests; it is set once in the constructor.
     */
    SanHaiBaoActivity detailAccountActivity;

    public SanhaiBaoPresenter(SanHaiBaoActivity detailAccountActivity) {
        this.detailAccountActivity = detailAccountActivity;
        detailAccountActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Takes no input. It posts an empty parameter map instead of a JSON body, so the server
     * identifies the user only from the token entry.
     */
    public void jietudata() {

        Map<String, Object> map = new HashMap<>();

        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        HashMap<String, Object> parames = new HashMap<>();


        RxJavaDataImpl.postData("https://www.app-server.example/app-server/recommend/myInviteInfo", map, parames, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String strapiBean = ((ResponseBody) o).string();
                        Gson int4a = new Gson();
                        InvitefriendFxBean beannn = int4a.fromJson(strapiBean, InvitefriendFxBean.class);

                        // There is no code or data check, so an error reply that is still valid
                        // JSON reaches onDataSucess as an ordinary InvitefriendFxBean.
                        detailAccountActivity.onDataSucess(beannn);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed body read is printed and reported with its message, just like a
                        // network error.
                        detailAccountActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                detailAccountActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                detailAccountActivity.onComplete();
            }
        });
    }

    public void beijingtu(String settingName, Integer topicId) {

        Map<String, Object> map = new HashMap<>();

        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        // The request bean carries both arguments. For example, beijingtu("poster", 7) sets a
        // settingName of "poster" and a topicId of 7. By default Gson omits null fields, so a null
        // topicId leaves that field out of the JSON.
        CreateposterBjfBean albumListReqBean = new CreateposterBjfBean();
        albumListReqBean.setSettingName(settingName);
        albumListReqBean.setTopicId(topicId);
        Gson gson = new Gson();
        String xiangxiboda = gson.toJson(albumListReqBean);

        // This postData call takes a ready RequestBody holding the JSON string, not a parameter
        // map as jietudata uses.
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/settings/getPosterBackground", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), xiangxiboda), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String strapiBean = ((ResponseBody) o).string();
                        Gson int4a = new Gson();
                        CreateposterBjBean beannn = int4a.fromJson(strapiBean, CreateposterBjBean.class);

                        // This result is also forwarded without any code check.
                        detailAccountActivity.onDataSucess(beannn);

                    } catch (IOException e) {
                        // Unlike in jietudata, a failed read here is only printed; the activity
                        // gets no onDataFaile and later sees only onComplete.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                detailAccountActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Both requests end in the same onComplete, so with two calls in flight the
                // activity cannot tell from this callback which one finished.
                detailAccountActivity.onComplete();
            }
        });
    }
}
