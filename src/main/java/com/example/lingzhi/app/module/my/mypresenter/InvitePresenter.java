/*
 * Loads VIP status, the invited-friends list, share configuration and setting values for
 * InviteActivity, which every callback reports to. The constructor stores the activity and
 * registers the presenter with it. Each public method then builds a header map with the stored
 * SSPTOKEN and a JSON content type, posts through RxJavaDataImpl.postData, and parses a
 * ResponseBody reply with Gson. Each method delivers its own bean class through the same
 * onDataSucess, so the replies differ only by class. Errors from postData go to onDataFaile, and
 * completion of the stream goes to onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.my.activity.InviteActivity;
import com.example.lingzhi.app.module.my.mybean.InviteFriendYqfBean;
import com.example.lingzhi.app.module.my.mybean.InviteFriendlistBean;
import com.example.lingzhi.app.module.my.mybean.InvitefrindfxBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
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

public class InvitePresenter implements Contract.BasePresenter {
    /**
     * The only view this presenter reports to; it is set once in the constructor and used by every
     * callback.
     */
    private InviteActivity woDeFragment;

    /**
     * Assigns the field before setPresenter, so the activity receives a presenter whose callbacks
     * can already reach it.
     */
    public InvitePresenter(InviteActivity woDeFragment) {
        this.woDeFragment = woDeFragment;
        woDeFragment.setPresenter(this);
    }

    /**
     * Nothing is requested on start; the activity triggers each load by calling the matching
     * method.
     */
    @Override
    public void start() {
    }

    public void chaxunvip() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        // No request parameters: an empty map stands in for the JSON body the other methods build.
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/vip/selectIsVIP", map,  new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object s) {
                if (s instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) s).string();
                        SelectIsVIPBean SelectIsVIPBean = new Gson().fromJson(string, SelectIsVIPBean.class);
                        // Non-200 replies are dropped without a callback; only a read failure or a
                        // postData error reaches onDataFaile.
                        if (SelectIsVIPBean.getCode() == 200) {
                            woDeFragment.onDataSucess(SelectIsVIPBean);
                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported to the view as a failure.
                        e.printStackTrace();
                        woDeFragment.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                woDeFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }

    //邀请好友列表
    public void yaoqinglist(int pageNum, int pageSize,Integer lastId,String memberInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InviteFriendYqfBean inviteFriendYqfBean = new InviteFriendYqfBean();
        inviteFriendYqfBean.setPageNum(pageNum);
        inviteFriendYqfBean.setPageSize(pageSize);
        // A null lastId or memberInfo is left out of the JSON, because a default Gson skips null
        // fields.
        inviteFriendYqfBean.setLastId(lastId);
        inviteFriendYqfBean.setChannel(memberInfo);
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
                if (s instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) s).string();
                        InviteFriendlistBean inviteFriendlistBean = new Gson().fromJson(string, InviteFriendlistBean.class);
                        // Delivered only when the code is 200 and data is non-null; any other
                        // reply produces no data callback.
                        if (inviteFriendlistBean.getCode() == 200) {
                            if (inviteFriendlistBean.getData() != null) {
                                woDeFragment.onDataSucess(inviteFriendlistBean);
                            }
                        }
                    } catch (IOException e) {
                        // Unlike chaxunvip, a read failure here is only printed and never reported
                        // to the activity.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                woDeFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }

    //获取分享信息
    public void paomadenglist() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InvitefrindfxBean inviteFriendYqfBean = new InvitefrindfxBean();
        // The group name is fixed to VIP, so callers cannot choose the group;
        // InviteFriendPresenter.paomadenglist sends a setting name to the same endpoint instead.
        inviteFriendYqfBean.setGroupName("VIP");
        Gson gson = new Gson();
        String requestjson = gson.toJson(inviteFriendYqfBean);
        MediaType mediaType = MediaType.parse("application/json,charset-UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestjson);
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
                        // No code or data check: every parsed reply, whether successful or not,
                        // goes to onDataSucess.
                        woDeFragment.onDataSucess(inviteFriendlistBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                woDeFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }

    //获取配置值
    public void huoqujingtaizhi(String settingName) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The setting name travels in a LearchHwqqBean, and the reply is parsed as LearchHwBean.
        LearchHwqqBean date = new LearchHwqqBean();
        date.setSettingName(settingName);
        Gson gson = new Gson();
        String requestjson = gson.toJson(date);
        MediaType mediaType = MediaType.parse("application/json,charset-UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestjson);
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/settings/getSetting", map,  requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object s) {
                if (s instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) s).string();
                        LearchHwBean bean = new Gson().fromJson(string, LearchHwBean.class);
                        // A reply needs both non-null data and code 200 to reach the activity;
                        // checking data first does not change which replies pass.
                        if (bean.getData() != null) {
                            if (bean.getCode() == 200) {
                                woDeFragment.onDataSucess(bean);
                            }
                        }
                    } catch (IOException e) {
                        // A read failure is only printed; the activity gets neither data nor a
                        // failure callback for it.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                woDeFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }

    /**
     * Like huoqujingtaizhi, this sends a setting name, but it wraps the name in
     * DataInfo.ContactMyJsonBean, posts to a different getSetting path and parses the reply as
     * VipFxImageBean.
     */
    public void vipjingtaiimage(String settingName) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean date = new DataInfo.ContactMyJsonBean();
        date.setSettingName(settingName);
        Gson gson = new Gson();
        String requestjson = gson.toJson(date);
        MediaType mediaType = MediaType.parse("application/json,charset-UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestjson);
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/wap/getSetting", map, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object s) {
                if (s instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) s).string();
                        VipFxImageBean registerBean = new Gson().fromJson(string, VipFxImageBean.class);
                        // Delivered only with code 200 and non-null data; a failed read is printed
                        // without telling the activity.
                        if (registerBean.getCode() == 200) {
                            if (registerBean.getData() != null) {
                                woDeFragment.onDataSucess(registerBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network or stream errors from postData are the only failures this method
                // reports, passed on as the exception message.
                woDeFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Completion is forwarded even when the reply was filtered out above, so the
                // activity still learns the request ended.
                woDeFragment.onComplete();
            }
        });
    }

}
