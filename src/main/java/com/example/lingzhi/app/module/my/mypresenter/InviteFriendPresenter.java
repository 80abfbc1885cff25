/*
 * Fetches invite-related data from the app server and hands the parsed beans back to whichever
 * screen created the presenter. Each constructor stores one view and registers the presenter with
 * it. yaoqinglist, paomadenglist and jietudata report to the InviteFriendActivity, while
 * paomadenglists reports to the BusinessCardActivity, so a method only works on an instance built
 * with the matching constructor. Every request sends the stored SSPTOKEN and a JSON content type
 * as headers and posts through RxJavaDataImpl.postData. A ResponseBody reply is read into a string
 * and parsed with Gson, and the result goes to the view's onDataSucess, onDataFaile or onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.BusinessCardActivity;
import com.example.lingzhi.app.module.my.activity.InviteFriendActivity;
import com.example.lingzhi.app.module.my.mybean.InviteFriendYqfBean;
import com.example.lingzhi.app.module.my.mybean.InviteFriendlistBean;
import com.example.lingzhi.app.module.my.mybean.InvitefriendFxBean;
import com.example.lingzhi.app.module.my.mybean.InvitefrindfxBean;
import com.example.lingzhi.app.module.my.mybean.invitefrindfenxiangBean;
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

public class InviteFriendPresenter implements Contract.BasePresenter {
    /**
     * Set only by the InviteFriendActivity constructor and otherwise null, so yaoqinglist,
     * paomadenglist and jietudata need an instance built with that constructor.
     */
    InviteFriendActivity detailAccountActivity;
    /**
     * Set only by the BusinessCardActivity constructor; paomadenglists is the one method that
     * reports here.
     */
    private BusinessCardActivity businessCardActivity;

    /**
     * Stores the view before handing this presenter to it, so a callback triggered during
     * registration already finds the field set.
     */
    public InviteFriendPresenter(InviteFriendActivity detailAccountActivity) {
        this.detailAccountActivity = detailAccountActivity;
        detailAccountActivity.setPresenter(this);
    }

    public InviteFriendPresenter(BusinessCardActivity businessCardActivity) {
        this.businessCardActivity = businessCardActivity;
        businessCardActivity.setPresenter(this);
    }

    /**
     * Nothing is loaded on start; each request runs only when the view calls its method.
     */
    @Override
    public void start() {
    }

    //邀请好友列表
    public void yaoqinglist(int pageNum, int pageSize,Integer lastId) {
        // Header map passed to postData, holding the JSON content type and the token stored under
        // SSPTOKEN; every method here builds the same two headers.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InviteFriendYqfBean inviteFriendYqfBean = new InviteFriendYqfBean();
        inviteFriendYqfBean.setPageNum(pageNum);
        inviteFriendYqfBean.setPageSize(pageSize);
        // lastId is an Integer so it can be null, and a default Gson skips null fields:
        // yaoqinglist(1, 20, null) sends only the page number and page size.
        inviteFriendYqfBean.setLastId(lastId);
        Gson gson = new Gson();
        String requestjson = gson.toJson(inviteFriendYqfBean);
        MediaType mediaType = MediaType.parse("application/json,charset-UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestjson);
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/recommend/myFriends", map,  requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object s) {
                // postData delivers items as Object; anything that is not an OkHttp ResponseBody
                // is ignored without any callback to the view.
                if (s instanceof ResponseBody) {
                    try {
                        // string() reads the whole body at once, and a ResponseBody can be
                        // consumed only once, so the text is kept in a local for parsing.
                        String string = ((ResponseBody) s).string();
                        InviteFriendlistBean inviteFriendlistBean = new Gson().fromJson(string, InviteFriendlistBean.class);
                        // A reply whose code is not 200, or whose data is null, gets no
                        // onDataSucess and no onDataFaile; the view hears nothing about it from
                        // onNext.
                        if (inviteFriendlistBean.getCode() == 200) {
                            if (inviteFriendlistBean.getData() != null) {
                                detailAccountActivity.onDataSucess(inviteFriendlistBean);
                            }
                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported to the view through onDataFaile.
                        e.printStackTrace();
                        detailAccountActivity.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors raised by postData reach the view as the exception's message text, which
                // may be null.
                detailAccountActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // The view learns here that the request has finished, even when the code check
                // delivered no data.
                detailAccountActivity.onComplete();
            }
        });
    }

    //获取分享信息
    public void paomadenglist(String settingName) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InvitefrindfxBean inviteFriendYqfBean = new InvitefrindfxBean();
        inviteFriendYqfBean.setSettingName(settingName);
        Gson gson = new Gson();
        String requestjson = gson.toJson(inviteFriendYqfBean);
        MediaType mediaType = MediaType.parse("application/json,charset-UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestjson);
        // Unlike yaoqinglist, the parsed bean is passed on without checking its code or data, so
        // the view also receives non-200 replies.
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/settings/queryConfigGroup", map,  requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object s) {
                if (s instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) s).string();
                        invitefrindfenxiangBean inviteFriendlistBean = new Gson().fromJson(string, invitefrindfenxiangBean.class);
                        detailAccountActivity.onDataSucess(inviteFriendlistBean);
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

    //获取邀请信息
    public void jietudata() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // No request parameters: an empty map is sent in place of the JSON RequestBody that the
        // other methods build.
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/recommend/myInviteInfo", map, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object s) {
                if (s instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) s).string();
                        InvitefriendFxBean InvitefriendFxBean = new Gson().fromJson(string, InvitefriendFxBean.class);
                        if (InvitefriendFxBean.getCode() == 200) {
                            if (InvitefriendFxBean.getData() != null) {
                                detailAccountActivity.onDataSucess(InvitefriendFxBean);
                            }
                        }
                    } catch (IOException e) {
                        // A read failure is only printed here; unlike yaoqinglist, the view gets
                        // no onDataFaile for it.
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
                detailAccountActivity.onComplete();
            }
        });

    }

    //获取分享信息
    public void paomadenglists(String settingName) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InvitefrindfxBean inviteFriendYqfBean = new InvitefrindfxBean();
        inviteFriendYqfBean.setSettingName(settingName);
        Gson gson = new Gson();
        String requestjson = gson.toJson(inviteFriendYqfBean);
        MediaType mediaType = MediaType.parse("application/json,charset-UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestjson);
        // Same request as paomadenglist, but the reply goes to businessCardActivity, and only when
        // its code is 200.
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/settings/queryConfigGroup", map,  requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object s) {
                if (s instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) s).string();
                        invitefrindfenxiangBean inviteFriendlistBean = new Gson().fromJson(string, invitefrindfenxiangBean.class);

                        if (inviteFriendlistBean.getCode() == 200) {
                            businessCardActivity.onDataSucess(inviteFriendlistBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // businessCardActivity is null unless the BusinessCardActivity constructor was
                // used, so every callback here depends on that constructor.
                businessCardActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                businessCardActivity.onComplete();
            }
        });
    }

}
