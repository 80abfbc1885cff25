/*
 * Loads data for the invitation screen through four independent requests: a paged friend list, a
 * setting looked up by name, a configuration group, and a setting parsed as VipFxImageBean. Each
 * method builds headers with a JSON content type and the stored token, serializes a small request
 * bean with Gson, posts it via RxJavaDataImpl.postData, and parses the ResponseBody into its own
 * bean type. Every success goes to the same onDataSucess, so the activity tells results apart by
 * bean type. Transport errors go to onDataFaile and normal finishes to onComplete. Three methods
 * forward only responses with code 200 and non-null data, while the configuration group reply is
 * forwarded unchecked.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.YaoQingYouLiActivity;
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

public class YaoQingYouLiPresenter implements Contract.BasePresenter {
    /**
     * Named like a fragment but holds the invitation activity; every result goes to it.
     */
    private YaoQingYouLiActivity woDeFragment;

    public YaoQingYouLiPresenter(YaoQingYouLiActivity woDeFragment) {
        this.woDeFragment=woDeFragment;
        // Registers this presenter so the activity can start the requests below.
        woDeFragment.setPresenter(this);
    }

/*
邀请好友列表
*/
    public void yaoqinglist(int inte, int pageSize,Integer lastId,String channel){
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InviteFriendYqfBean bean = new InviteFriendYqfBean();
        bean.setStartDateTime("2020-12-26 19:32:01");
        bean.setPageNum(inte);
        bean.setPageSize(pageSize);
        bean.setLastId(lastId);
        bean.setChannel(channel);
        Gson gson=new Gson();
        String s = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/recommend/myFriends", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        InviteFriendlistBean shoukuanchenggong = gson.fromJson(string, InviteFriendlistBean.class);
                        // Code is checked before data here. Both must hold, or onNext makes no
                        // call; a body read failure still reaches onDataFaile.
                        if (shoukuanchenggong.getCode() == 200){
                            if (shoukuanchenggong.getData()!=null){
                                woDeFragment.onDataSucess(shoukuanchenggong);

                            }

                        }



                    } catch (IOException e) {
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
    /*
    按名称获取设置
     */
    public void huoqujingtaizhi(String cc){
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LearchHwqqBean bean = new LearchHwqqBean();
        // cc is the setting name to look up and the only field in the request body.
        bean.setSettingName(cc);
        Gson gson=new Gson();
        String s = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/settings/getSetting", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        LearchHwBean shoukuanchenggong = gson.fromJson(string, LearchHwBean.class);
                        // Data must be present and code 200; a response failing either check gets
                        // no callback, and a read failure is only printed.
                        if (shoukuanchenggong.getData()!=null) {
                            if (shoukuanchenggong.getCode() == 200){
                                woDeFragment.onDataSucess(shoukuanchenggong);

                            }

                        }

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

    /*
    跑马灯设置
     */
    public void paomadenglist( ){
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InvitefrindfxBean bean =new InvitefrindfxBean();
        // The group name is a constant, so this method takes no arguments and always asks for the
        // same group.
        bean.setGroupName("REWARD");
        Gson gson=new Gson();
        String s = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/settings/queryConfigGroup", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        invitefrindfenxiangBean shoukuanchenggong = gson.fromJson(string, invitefrindfenxiangBean.class);
                        // The response is forwarded with no code or data check, so the activity
                        // validates it.
                        woDeFragment.onDataSucess(shoukuanchenggong);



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

    /**
     *vip图片设置
     */
    public void  vipjingtaiimage( String pp){
        // The header entries match the other methods in a different insertion order; a HashMap
        // carries no meaningful order, so the headers sent are the same.
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headMap.put("Content-Type", "application/json");
        // pp is the setting name. The request goes to a different settings path than
        // huoqujingtaizhi and is parsed into VipFxImageBean instead of LearchHwBean.
        DataInfo. ContactMyJsonBean bean=new DataInfo. ContactMyJsonBean();
        bean.setSettingName(pp);
        Gson gson=new Gson();
        String json1 = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/wap/getSetting", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json1), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        VipFxImageBean shoukuanchenggong = gson.fromJson(string,VipFxImageBean.class);
                        // Same two checks in the same order as yaoqinglist: code 200 first, then
                        // non-null data.
                        if (shoukuanchenggong.getCode() == 200){
                            if (shoukuanchenggong.getData()!=null){
                                woDeFragment.onDataSucess(shoukuanchenggong);


                            }

                        }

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







    /**
     * Empty; the activity starts each load itself by calling the methods above.
     */
    @Override
    public void start() {

    }
}
