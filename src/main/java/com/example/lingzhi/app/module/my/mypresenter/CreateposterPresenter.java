/*
 * Sends three token-authenticated POST requests to the app server and hands each reply, parsed
 * with Gson, back to one of two activity views. Each method builds a header map with a JSON
 * content type and the token stored under "SSPTOKEN", posts it through RxJavaDataImpl.postData,
 * and handles the reply in an anonymous Observer. That Observer reads the ResponseBody to a
 * string, parses it into a bean, and calls onDataSucess, onDataFaile or onComplete on the view.
 * Each constructor sets only one view field, and jietudata and beijingtu report to the
 * Createposter view while createQrcodeStart reports to GInvitationCardenerateActivity, so the
 * presenter must be built with the constructor for the view its called methods use.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.Createposter;
import com.example.lingzhi.app.module.my.activity.GInvitationCardenerateActivity;
import com.example.lingzhi.app.module.my.mybean.CreateposterBjBean;
import com.example.lingzhi.app.module.my.mybean.CreateposterBjfBean;
import com.example.lingzhi.app.module.my.mybean.GInvitationCardenerateBean;
import com.example.lingzhi.app.module.my.mybean.InvitefriendFxBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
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

public class CreateposterPresenter implements Contract.BasePresenter {
    /**
     * Set only by the Createposter constructor, and stays null otherwise; jietudata and beijingtu
     * report to this view.
     */
    Createposter detailAccountActivity;
    /**
     * Set only by the GInvitationCardenerateActivity constructor; createQrcodeStart is the one
     * method that reports to it.
     */
    GInvitationCardenerateActivity gInvitationCardenerateActivity;

    /**
     * Binds the invitation-card view and registers this presenter with it; detailAccountActivity
     * stays null on this path.
     */
    public CreateposterPresenter(GInvitationCardenerateActivity gInvitationCardenerateActivity) {
        this.gInvitationCardenerateActivity = gInvitationCardenerateActivity;
        gInvitationCardenerateActivity.setPresenter(this);
    }

    /**
     * Binds the poster view and registers this presenter with it; gInvitationCardenerateActivity
     * stays null on this path.
     */
    public CreateposterPresenter(Createposter detailAccountActivity) {
        this.detailAccountActivity = detailAccountActivity;
        detailAccountActivity.setPresenter(this);
    };

    @Override
    public void start() {

    }
    /**
     * 邀请信息
     */
    public void jietudata() {
        // Requests the user's invite info; when no token is stored, the header is sent with the
        // empty default instead of being left out.
        String api = "https://www.app-host.example/app-server/recommend/myInviteInfo";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        Map<String,Object> params = new HashMap<>();

        // Uses the postData overload that takes a params map; the map is passed empty because this
        // request sets no fields.
        RxJavaDataImpl.postData(api, headers, params, new Observer() {
            // The Disposable is not kept, so this presenter holds no handle to cancel the request.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Only a ResponseBody is parsed, and any other emitted type is ignored without
                // telling the view; string() consumes the body, so it is read once and then
                // parsed.
                if (o instanceof ResponseBody) {
                    try {
                        String suc = ((ResponseBody) o).string();

                        InvitefriendFxBean tr = new Gson().fromJson(suc, InvitefriendFxBean.class);
                        // The bean is forwarded without checking its code, so the view must
                        // inspect the result itself.
                        detailAccountActivity.onDataSucess(tr);
                    } catch (IOException e) {
                        // A read failure is logged and reported to the view through onDataFaile.
                        e.printStackTrace();
                        detailAccountActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors reach the view only as message text, which may be null for
                // exceptions created without a message.
                detailAccountActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                // Forwarded so the view learns that the request stream has ended.
                detailAccountActivity.onComplete();
            }
        });
    }
    /**
     * 背景图
     */
    public void beijingtu(String setting_name,Integer topicId) {
        String api = "https://www.app-host.example/app-server/settings/getPosterBackground";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        // The body carries the setting name and topic id as JSON; with Gson's default settings a
        // null topicId is left out of the JSON instead of being sent as null.
        CreateposterBjfBean createposterBjfBean = new CreateposterBjfBean();
        createposterBjfBean.setSettingName(setting_name);
        createposterBjfBean.setTopicId(topicId);
        String s1 = new Gson().toJson(createposterBjfBean);
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s1);

        RxJavaDataImpl.postData(api, headers, requestbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String suc = ((ResponseBody) o).string();

                        CreateposterBjBean tr = new Gson().fromJson(suc, CreateposterBjBean.class);
                        // This reports to the same Createposter view as jietudata, so that view
                        // receives both InvitefriendFxBean and CreateposterBjBean through
                        // onDataSucess.
                        detailAccountActivity.onDataSucess(tr);
                    } catch (IOException e) {
                        e.printStackTrace();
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

    /**
     * 生成二维码
     */
    public void createQrcodeStart(String recommendStr) {
        String api = "https://www.app-host.example/app-server/wechat/createQrcode";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // The recommend string becomes the sceneStr field, the only field set in the JSON body.
        LearchHwqqBean  learchhwqq = new LearchHwqqBean();
        learchhwqq.setSceneStr(recommendStr);
        String s1=new Gson().toJson(learchhwqq);
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s1);

        RxJavaDataImpl.postData(api, headers,requestbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String suc = ((ResponseBody) o).string();

                        GInvitationCardenerateBean tr = new Gson().fromJson(suc, GInvitationCardenerateBean.class);
                        // The result goes to the invitation-card view, which requires that the
                        // presenter was built with the GInvitationCardenerateActivity constructor.
                        gInvitationCardenerateActivity.onDataSucess(tr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        gInvitationCardenerateActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                gInvitationCardenerateActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                gInvitationCardenerateActivity.onComplete();
            }
        });
    }


}
