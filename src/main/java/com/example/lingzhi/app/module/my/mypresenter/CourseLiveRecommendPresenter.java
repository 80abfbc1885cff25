/*
 * Sends authenticated JSON POST requests for VIP and album screens and hands each parsed reply
 * back to a fragment. Each request method builds the same two headers, serializes a request bean
 * with Gson, posts it through RxJavaDataImpl, then reads the ResponseBody in onNext, parses it
 * into an endpoint-specific bean and calls the fragment's onDataSucess, onDataFaile or onComplete.
 * The constructor used decides which fragment gets results. getAlbumListByAttrstart reports to the
 * distribution fragment, every other request reports to the VIP introduce fragment, and the other
 * field stays null. No state is kept between requests.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.AlbumListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.GongBean;
import com.example.lingzhi.app.module.my.fragment.LiveDistributionFragment;
import com.example.lingzhi.app.module.my.fragment.LiveVipIntroduceFragment;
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
 * Only one of the two fragment fields is set per instance, so a caller must only use the request
 * methods that report to the fragment it was constructed with.
 */
public class CourseLiveRecommendPresenter implements Contract.BasePresenter {

    /**
     * Receives album list results; set only by the first constructor.
     */
    private LiveDistributionFragment liveDistributionFragment;
    /**
     * Receives the results of all VIP requests; set only by the second constructor.
     */
    private LiveVipIntroduceFragment liveVipIntroduceFragment;

    public CourseLiveRecommendPresenter(LiveDistributionFragment liveDistributionFragment) {
        this.liveDistributionFragment = liveDistributionFragment;
        // Hands this presenter to the fragment so that the fragment can start requests through it.
        liveDistributionFragment.setPresenter(this);
    }

    public CourseLiveRecommendPresenter(LiveVipIntroduceFragment liveVipIntroduceFragment) {
        this.liveVipIntroduceFragment = liveVipIntroduceFragment;
        liveVipIntroduceFragment.setPresenter(this);
    }

    /**
     * Does nothing; a request starts only when one of the public request methods is called.
     */
    @Override
    public void start() {

    }

    /**
     * 按属性分页查询专辑列表
     */
    public void getAlbumListByAttrstart(String attr,String isMore,String onlySelf,String pageNum,String pageSize){
        // The token is read from preferences on every call, so a token saved after construction is
        // used by later requests; with none saved, an empty token is sent.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        // All five filters are copied into the request bean as the caller gives them, with no
        // check on the paging values.
        DataInfo dataInfo = new DataInfo();
        dataInfo.setIsMore(isMore);
        dataInfo.setAttr(attr);
        dataInfo.setPageNum(pageNum);
        dataInfo.setPageSize(pageSize);
        dataInfo.setOnlySelf(onlySelf);
        String json= new Gson().toJson(dataInfo);
        String baseUrl="https://www.course.example/app-server/category/getAlbumListByAttr";
        // The observer below is the only place the reply is handled; the method itself returns
        // nothing to its caller.
        RxJavaDataImpl.postData(baseUrl, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Only a ResponseBody emission is handled; any other emitted object is ignored and
                // the fragment hears nothing about it.
                if (o instanceof ResponseBody) {
                    try {
                        // ResponseBody.string() reads the whole body into memory and the body can
                        // be read only once, so the text is kept in a local before parsing.
                        String json = ((ResponseBody) o).string();

                        AlbumListByAttrInfo dataInfo = new Gson().fromJson(json, AlbumListByAttrInfo.class);
                        // Only code 200 reaches onDataSucess; any other code is dropped silently,
                        // e.g. a reply with code 500 gives no success call, only the later
                        // onComplete.
                        if (dataInfo.getCode() == 200) {
                            liveDistributionFragment.onDataSucess(dataInfo);
                        }
                    } catch (IOException e) {
                        // A failure reading the body is printed and passed to the fragment
                        // through onDataFaile.
                        e.printStackTrace();
                        liveDistributionFragment.onDataFaile(e);

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava ends a stream with either onError or onComplete, never both; a body read
                // failure in onNext also reaches onDataFaile before onComplete. getMessage()
                // can be null, so the fragment must accept a null message.
                liveDistributionFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs when the stream ends normally, including after the code check above has
                // rejected the data, so the fragment must not assume that data arrived before it.
                liveDistributionFragment.onComplete();
            }
        });
    }

    /**
     * Requests the first page of discounted VIP albums, fixed at page 1 with 4 items, and forwards
     * the parsed VipFlListBean without checking its code.
     */
    public void viplist(){
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        GongBean  gongBean = new GongBean ();
        gongBean.setPageNum(1);
        gongBean.setPageSize(4);
        String json = new Gson().toJson(gongBean);
        String baseUrl= "https://www.course.example/app-server/wap/selectVIPDiscountAlbums";
        RxJavaDataImpl.postData(baseUrl, hashMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        VipFlListBean vipFlListBean  = new Gson().fromJson(json, VipFlListBean.class);
                        // Unlike the album request, any parsed reply is forwarded whatever its
                        // code.
                        liveVipIntroduceFragment.onDataSucess(vipFlListBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Here onDataFaile receives the IOException object, while onError below
                        // passes only a message string, so the fragment's handling must accept
                        // both forms.
                        liveVipIntroduceFragment.onDataFaile(e);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {

                liveVipIntroduceFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                liveVipIntroduceFragment.onComplete();
            }
        });
    }

    /**
     * Requests free VIP albums on page 1 with up to 20 items, sending attribute 4 as it stands.
     */
    public void vipmfshow(){
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        GongBean  gongBean = new GongBean ();
        gongBean.setPageNum(1);
        gongBean.setPageSize(20);
        gongBean.setAttribute(4);
        String json = new Gson().toJson(gongBean);
        String baseUrl= "https://www.course.example/app-server/wap/selectVIPFreeAlbums";
        RxJavaDataImpl.postData(baseUrl, hashMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        VipShowmfBean vipshowmf  = new Gson().fromJson(json, VipShowmfBean.class);
                        liveVipIntroduceFragment.onDataSucess(vipshowmf);
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveVipIntroduceFragment.onDataFaile(e);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {

                liveVipIntroduceFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                liveVipIntroduceFragment.onComplete();
            }
        });

    }

    /**
     * Fetches one setting by name from settings/getSetting; settingName goes into the JSON body
     * unchanged and the reply arrives as a LearchHwBean.
     */
    public void vippkimage(String settingName){
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LearchHwqqBean  learchHwqqBean = new LearchHwqqBean ();
        learchHwqqBean.setSettingName(settingName);
        String json = new Gson().toJson(learchHwqqBean);
        String baseUrl= "https://www.course.example/app-server/settings/getSetting";
        RxJavaDataImpl.postData(baseUrl, hashMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        LearchHwBean   learchHwBean = new Gson().fromJson(json, LearchHwBean.class);
                        liveVipIntroduceFragment.onDataSucess(learchHwBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveVipIntroduceFragment.onDataFaile(e);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {

                liveVipIntroduceFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                liveVipIntroduceFragment.onComplete();
            }
        });
    }

    /**
     * Fetches VIP initialization data through the postData overload that takes a parameter map
     * instead of a JSON RequestBody.
     */
    public void viptitle(){
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // aa stays empty, so the request carries the two headers and no parameters.
        HashMap<String, Object> aa = new HashMap<>();

        String baseUrl= "https://www.course.example/app-server/vip/vipInitialize";
        RxJavaDataImpl.postData(baseUrl, hashMap,aa, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        VipShowTelerBean   vipShowTelerBean = new Gson().fromJson(json, VipShowTelerBean.class);
                        liveVipIntroduceFragment.onDataSucess(vipShowTelerBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveVipIntroduceFragment.onDataFaile(e);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {

                liveVipIntroduceFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                liveVipIntroduceFragment.onComplete();
            }
        });
    }

    /**
     * Queries the config group named VIP and forwards the reply as an invitefrindfenxiangBean.
     */
    public void paomadenglist(){
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InvitefrindfxBean  invitefrindfxBean = new InvitefrindfxBean ();
        invitefrindfxBean.setGroupName("VIP");

        String json = new Gson().toJson(invitefrindfxBean);
        String baseUrl= "https://www.course.example/app-server/settings/queryConfigGroup";
        RxJavaDataImpl.postData(baseUrl, hashMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        invitefrindfenxiangBean invitefrindfenxiangBean  = new Gson().fromJson(json, invitefrindfenxiangBean.class);
                        liveVipIntroduceFragment.onDataSucess(invitefrindfenxiangBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveVipIntroduceFragment.onDataFaile(e);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {

                liveVipIntroduceFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                liveVipIntroduceFragment.onComplete();
            }
        });
    }

    /**
     * 轮播图
     */
    public void bnnerStart(){
        // Posts to the same queryConfigGroup endpoint as paomadenglist, but sends a settingName of
        // VIP_SHARE instead of a groupName and parses the reply as SettingsQueryBean, so the two
        // replies reach the fragment as different types.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean dataInfo = new DataInfo.ContactMyJsonBean();
        dataInfo.setSettingName("VIP_SHARE");

        String json = new Gson().toJson(dataInfo);
        String  baseUrl = "https://www.course.example/app-server/settings/queryConfigGroup";
        RxJavaDataImpl.postData(baseUrl, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        SettingsQueryBean settingsQueryBean = new Gson().fromJson(json, SettingsQueryBean.class);
                        // Every VIP request uses the same onDataSucess method, so the runtime type
                        // of the bean is the only thing that tells the fragment which request
                        // answered.
                        liveVipIntroduceFragment.onDataSucess(settingsQueryBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveVipIntroduceFragment.onDataFaile(e);

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                liveVipIntroduceFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                liveVipIntroduceFragment.onComplete();
            }
        });
    }
    /**
     * Vip静态图片
     */
    public void vipjingtaiimage(String name){
        // Uses the wap/getSetting path, not the settings/getSetting path that vippkimage posts to,
        // with the name sent as settingName.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean dataInfo = new DataInfo.ContactMyJsonBean();
        dataInfo.setSettingName(name);
        String json = new Gson().toJson(dataInfo);
        String baseUrl ="https://www.course.example/app-server/wap/getSetting";
        RxJavaDataImpl.postData(baseUrl, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        VipFxImageBean dataInfo = new Gson().fromJson(json, VipFxImageBean.class);
                        // Forwards only when code is 200 and data is non-null; e.g. code 200 with
                        // a null data field gives no success call, only onComplete.
                        if (dataInfo.getCode()==200){
                            if (dataInfo.getData()!=null){
                                liveVipIntroduceFragment.onDataSucess(dataInfo);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveVipIntroduceFragment.onDataFaile(e);

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                liveVipIntroduceFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                liveVipIntroduceFragment.onComplete();
            }
        });
    }
}
