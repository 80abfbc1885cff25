/*
 * Loads the data for two VIP screens: the member page in VipShowYActivity and the special-area
 * list in VipSpecialAreaActivity. Each request method builds a body, posts it through
 * RxJavaDataImpl.postData with the stored token and a Content-Type entry, and parses the reply
 * with Gson into its own bean class. The body is a Gson-written bean, or an empty map for
 * viptitle. The constructor used decides which view field is set. vipSpecial and vipBJStart report
 * to the special-area view, and every other request reports to the member page. Each view gets all
 * of its results through one onDataSucess, so a screen that fires several requests receives
 * different bean types in whatever order the replies arrive.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.activity.VipSpecialAreaActivity;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.GongBean;
import com.example.lingzhi.app.module.home.baen.VipSpecialAreaBean;
import com.example.lingzhi.app.module.my.activity.VipShowYActivity;
import com.example.lingzhi.app.module.my.mybean.ContactMyBean;
import com.example.lingzhi.app.module.my.mybean.InvitefrindfxBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mybean.VipFlListBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mybean.VipShowTelerBean;
import com.example.lingzhi.app.module.my.mybean.VipShowmfBean;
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

/**
 * vip展示
 */
public class VipShowYPresenter implements Contract.BasePresenter {
    /**
     * The member-page view. It is set only by the VipShowYActivity constructor and is null after
     * the other one.
     */
    private VipShowYActivity bindCellPhoneActivity;

    public VipShowYPresenter(VipShowYActivity bindCellPhoneActivity) {
        // Only this view field is set and vipSpecialAreaActivity stays null, so vipSpecial and
        // vipBJStart need a presenter built with the other constructor.
        this.bindCellPhoneActivity = bindCellPhoneActivity;
    }

    /**
     * The special-area view. It is set only by the VipSpecialAreaActivity constructor and is read
     * only by vipSpecial and vipBJStart.
     */
    private VipSpecialAreaActivity vipSpecialAreaActivity;

    public VipShowYPresenter(VipSpecialAreaActivity vipSpecialAreaActivity) {
        // Leaves bindCellPhoneActivity null, so with this constructor only vipSpecial and
        // vipBJStart have a view to report to.
        this.vipSpecialAreaActivity = vipSpecialAreaActivity;
    }

    @Override
    public void start() {

    }


    /**
     * 会员页面的图片
     */
    public void vippkimage(String settingName) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        // The token is read from preferences on each call, so a token saved after construction is
        // still sent.
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        LearchHwqqBean videoLookInfoBeannf = new LearchHwqqBean();
        videoLookInfoBeannf.setSettingName(settingName);
        Gson gson = new Gson();
        String str = gson.toJson(videoLookInfoBeannf);
        // The body is built directly with OkHttp's RequestBody.create around the JSON text, not
        // through RxJavaDataImpl.getRequestBody.
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json,charset-UTF-8"), str);
        // vipBJStart also calls settings/getSetting, but it parses the reply as ContactMyBean for
        // the special-area view. Here the reply becomes a LearchHwBean for the member page.
        RxJavaDataImpl.postData("https://api.example/app-server/settings/getSetting", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Every method below handles the reply the same way. Only a ResponseBody is
                // parsed, and if reading it fails the trace is printed and no success call is
                // made; here the failure also goes to the view.
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        LearchHwBean learchHwBean = gson.fromJson(s, LearchHwBean.class);
                        bindCellPhoneActivity.onDataSucess(learchHwBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bindCellPhoneActivity.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Only the message text is passed on, and Throwable.getMessage() can be null.
                bindCellPhoneActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // RxJava does not call onComplete after onError, so the view gets one of the two
                // end calls for this stream.
                bindCellPhoneActivity.onComplete();
            }
        });
    }

    /**
     * 会员VIP的标题
     */
    public void viptitle() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        // mapf stays empty. It goes where the other methods pass a RequestBody, which picks the
        // postData overload that takes a map.
        Map<String, Object> mapf = new HashMap<>();

        RxJavaDataImpl.postData("https://api.example/app-server/vip/vipInitialize", map, mapf, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        // The title reply is parsed as a VipShowTelerBean and, like every
                        // member-page result, arrives through the same onDataSucess.
                        VipShowTelerBean vipShowTelerBean = gson.fromJson(s, VipShowTelerBean.class);
                        bindCellPhoneActivity.onDataSucess(vipShowTelerBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors for the title request reach the member page as message text.
                bindCellPhoneActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                bindCellPhoneActivity.onComplete();
            }
        });
    }

    /**
     * vip免费列表
     */
    public void vipmfshow() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        GongBean gongBean = new GongBean();
        // Fixed to the first page of 20 with attribute 4. This is the same body that vipSpecial(4,
        // 1, 20) sends, but here the reply is read as VipShowmfBean and goes to the member page.
        gongBean.setPageNum(1);
        gongBean.setPageSize(20);
        gongBean.setAttribute(4);
        Gson gson = new Gson();
        String str = gson.toJson(gongBean);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json,charset-UTF-8"), str);
        RxJavaDataImpl.postData("https://api.example/app-server/wap/selectVIPFreeAlbums", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        VipShowmfBean vipShowmfBean = gson.fromJson(s, VipShowmfBean.class);
                        bindCellPhoneActivity.onDataSucess(vipShowmfBean);
                    } catch (IOException e) {
                        e.printStackTrace();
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

    /*VIP折扣专辑列表*/
    public void viplist() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        GongBean gongBean = new GongBean();
        gongBean.setPageNum(1);
        // Asks for the first page of 4 albums. No attribute is set, unlike the free-album
        // requests.
        gongBean.setPageSize(4);
        Gson gson = new Gson();
        String str = gson.toJson(gongBean);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json,charset-UTF-8"), str);
        RxJavaDataImpl.postData("https://api.example/app-server/wap/selectVIPDiscountAlbums", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        VipFlListBean vipFlListBean = gson.fromJson(s, VipFlListBean.class);
                        // The discount list arrives as a VipFlListBean through the member page's
                        // shared onDataSucess.
                        bindCellPhoneActivity.onDataSucess(vipFlListBean);
                    } catch (IOException e) {
                        e.printStackTrace();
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
     * 会员页面轮播图
     */
    public void bnnerStart() {
        Map<String, Object> mapInfo = new HashMap<>();
        // The token is put in the map inline, read from preferences on each call like the others.
        mapInfo.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        mapInfo.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        // The setting name is fixed to VIP_SHARE. paomadenglist calls the same queryConfigGroup
        // endpoint but sends a groupName of VIP instead of a settingName.
        contactMyJsonBean.setSettingName("VIP_SHARE");
        Gson gson = new Gson();
        String json = gson.toJson(contactMyJsonBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/app-server/settings/queryConfigGroup", mapInfo, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        SettingsQueryBean settingsQueryBean = gson.fromJson(s, SettingsQueryBean.class);
                        // The reply is passed on whatever code it carries; no code check is made
                        // here.
                        bindCellPhoneActivity.onDataSucess(settingsQueryBean);
                    } catch (IOException e) {
                        e.printStackTrace();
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
     * 专区列表
     *
     * @param attribute
     */
    public void vipSpecial(int attribute, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        GongBean gongBean = new GongBean();
        // For example, vipSpecial(4, 2, 20) asks
        // for the second page of 20 with attribute 4.
        gongBean.setPageNum(pageNum);
        gongBean.setPageSize(pageSize);
        gongBean.setAttribute(attribute);
        Gson gson = new Gson();
        String str = gson.toJson(gongBean);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json,charset-UTF-8"), str);
        // Same endpoint as vipmfshow, but the caller chooses paging and attribute, and the reply
        // goes to the special-area view as a VipSpecialAreaBean.
        RxJavaDataImpl.postData("https://api.example/app-server/wap/selectVIPFreeAlbums", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        VipSpecialAreaBean vipSpecialAreaBean = gson.fromJson(s, VipSpecialAreaBean.class);
                        // This is vipSpecialAreaActivity, so the presenter must have been built
                        // with the VipSpecialAreaActivity constructor.
                        vipSpecialAreaActivity.onDataSucess(vipSpecialAreaBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures for the special-area list go to the special-area view, not the member
                // page.
                vipSpecialAreaActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                vipSpecialAreaActivity.onComplete();
            }
        });
    }

    /**
     * 特权背景
     */
    public void vipBJStart(String Tag) {
        Map<String, Object> mapInfo = new HashMap<>();
        mapInfo.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        mapInfo.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        // The caller's Tag is sent unchanged as the setting name.
        contactMyJsonBean.setSettingName(Tag);
        Gson gson = new Gson();
        String json = gson.toJson(contactMyJsonBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/app-server/settings/getSetting", mapInfo, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        ContactMyBean contactmyBean = gson.fromJson(s, ContactMyBean.class);
                        // Only a reply with code 200 reaches the view. Any other code, for example
                        // 401, produces no success or failure call, although onComplete still
                        // follows when the stream ends.
                        if (contactmyBean.getCode() == 200) {
                            vipSpecialAreaActivity.onDataSucess(contactmyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                vipSpecialAreaActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                vipSpecialAreaActivity.onComplete();
            }
        });
    }

    /**
     * vip分享画报的数据
     */
    public void vipjingtaiimage(String vipfxhb) {
        Map<String, Object> mapInfo = new HashMap<>();
        mapInfo.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        mapInfo.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        // The caller's name is sent as is. This request goes to wap/getSetting, not to the
        // settings/getSetting endpoint used by vippkimage and vipBJStart.
        contactMyJsonBean.setSettingName(vipfxhb);
        Gson gson = new Gson();
        String json = gson.toJson(contactMyJsonBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/app-server/wap/getSetting", mapInfo, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        VipFxImageBean vipFxImageBean = gson.fromJson(s, VipFxImageBean.class);
                        // Both checks must pass. A reply with code 200 but no data is dropped
                        // without any call, and the view still gets onComplete.
                        if (vipFxImageBean.getCode() == 200 && vipFxImageBean.getData() != null) {
                            bindCellPhoneActivity.onDataSucess(vipFxImageBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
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
     * 跑马灯的列表展示
     */
    public void paomadenglist() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        InvitefrindfxBean invitefrindfxBean = new InvitefrindfxBean();
        // VIP is sent as the group name, in an InvitefrindfxBean rather than the ContactMyJsonBean
        // that bnnerStart sends to the same endpoint.
        invitefrindfxBean.setGroupName("VIP");
        Gson gson = new Gson();
        String str = gson.toJson(invitefrindfxBean);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json,charset-UTF-8"), str);
        RxJavaDataImpl.postData("https://api.example/app-server/settings/queryConfigGroup", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        invitefrindfenxiangBean invitefrindfenxiangBean = gson.fromJson(s, invitefrindfenxiangBean.class);
                        // The reply is passed on as an invitefrindfenxiangBean without a code
                        // check, through the member page's shared onDataSucess.
                        bindCellPhoneActivity.onDataSucess(invitefrindfenxiangBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                bindCellPhoneActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // As in the other requests, this follows only a stream that ended without onError.
                bindCellPhoneActivity.onComplete();
            }
        });
    }
}
