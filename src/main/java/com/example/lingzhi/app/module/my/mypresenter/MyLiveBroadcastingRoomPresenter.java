/*
 * Sends live-broadcast requests for two screens, the room list activity and the create-broadcast
 * activity, each of which registers itself through its own constructor. Every request method
 * builds a map holding the stored token and a JSON content type, serialises a request bean with
 * Gson and posts it through RxJavaDataImpl.postData with an anonymous Observer. In onNext the
 * ResponseBody is read to a string, parsed into the matching bean and handed to the view's
 * onDataSucess, while onError passes the message to onDataFaile and onComplete forwards to the
 * view's onComplete. The room methods use only the room activity field and the create methods use
 * only the create activity field, so a caller must build the presenter with the screen it calls
 * from.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.EstablishLiveBroadcastActivity;
import com.example.lingzhi.app.module.my.activity.MyLiveBroadcastingRoomActivity;
import com.example.lingzhi.app.module.my.mybean.CreateLiveCourseBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MyLiveBroadcastingRoomPresenter implements Contract.BasePresenter {
    /**
     * Set only by the room activity constructor; it stays null when the presenter is built for the
     * create screen.
     */
    private MyLiveBroadcastingRoomActivity myLiveBroadcastingRoomActivity;
    /**
     * Set only by the create screen constructor; it stays null when the presenter is built for the
     * room list.
     */
    private EstablishLiveBroadcastActivity establishLiveBroadcastActivity;
    /**
     * Binds the create screen and registers this presenter with it; createLiveCourseStart and
     * establishLiveGetSetting report to this view.
     */
    public MyLiveBroadcastingRoomPresenter(EstablishLiveBroadcastActivity establishLiveBroadcastActivity) {
        this.establishLiveBroadcastActivity = establishLiveBroadcastActivity;
        establishLiveBroadcastActivity.setPresenter(this);
    }

    /**
     * Binds the room list screen; getSetting, updateLiveRoomStart and queryLiveCoursesStart report
     * to this view.
     */
    public MyLiveBroadcastingRoomPresenter(MyLiveBroadcastingRoomActivity myLiveBroadcastingRoomActivity) {
        this.myLiveBroadcastingRoomActivity = myLiveBroadcastingRoomActivity;
        myLiveBroadcastingRoomActivity.setPresenter(this);
    }
    /**
     * Asks for one setting by name: sms goes into the settingName field of a LearchHwqqBean, and
     * the reply is parsed as LearchHwBean and passed to the room activity whatever its code.
     */
    public void getSetting(String sms){
        Map<String,Object> map = new HashMap();
        map.put("Content-Type","application/json");
        // The token is read from preferences on each call, defaulting to an empty string, so a
        // token saved after the presenter was built is still used.
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        LearchHwqqBean  learchHwBean =new LearchHwqqBean();
        learchHwBean.setSettingName(sms);
        Gson gson = new Gson();
        String s = gson.toJson(learchHwBean);
        // Unlike the other live requests, the body is built here with RequestBody.create rather
        // than through RxJavaDataImpl.getRequestBody.
        RxJavaDataImpl.postData("https://www.app.example/app-server/settings/getSetting", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    String string = null;
                    try {
                        // string() reads the whole body and closes it, so it can be read only
                        // once; an IOException here is only printed, and the view gets no
                        // onDataSucess for this reply.
                        string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        LearchHwBean learchHwBean =gson.fromJson(string,LearchHwBean.class);
                        myLiveBroadcastingRoomActivity.onDataSucess(learchHwBean);
                    } catch (IOException e1 ) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava ends the stream at onError, so onComplete does not follow a failure; the
                // view has to handle either ending.
                myLiveBroadcastingRoomActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myLiveBroadcastingRoomActivity.onComplete();
            }
        });
    }

    /**
     * Sends only the name in a CreateLiveCourseJsonBean, leaving its other fields unset, and
     * parses the reply as CurrencyBean.
     */
    public void updateLiveRoomStart(String name){
        Map<String, Object> map = new HashMap();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        DataInfo.CreateLiveCourseJsonBean createLiveCourseJsonBean =new DataInfo.CreateLiveCourseJsonBean();
        createLiveCourseJsonBean.setName(name);
        Gson gson =new Gson();
        RxJavaDataImpl.postData("https://www.app.example/online/live/updateLiveRoom", map, RxJavaDataImpl.getRequestBody(gson.toJson(createLiveCourseJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    String string = null;
                    try {
                        string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        CurrencyBean createLiveCourseBean = gson.fromJson(string, CurrencyBean.class);
                        // Every code reaches the view. Any code other than 200 also shows the server
                        // message as a toast on the application context.
                        if (createLiveCourseBean.getCode()== 200){
                            myLiveBroadcastingRoomActivity.onDataSucess(createLiveCourseBean);
                        }else {
                            ToastUtils.show(MyApplication.mCtontext,createLiveCourseBean.getMsg());
                            myLiveBroadcastingRoomActivity.onDataSucess(createLiveCourseBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                myLiveBroadcastingRoomActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myLiveBroadcastingRoomActivity.onComplete();
            }
        });

    }
    /**
     * Requests one page of live courses for a user; pageNum, pageSize and userId are copied as
     * strings into a DetailsTeacherBean without any checking.
     */
    public void queryLiveCoursesStart(String pageNum, String pageSize, String userId){
        Map<String, Object> map = new HashMap();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        DataInfo.DetailsTeacherBean detailsTeacherBean =new DataInfo.DetailsTeacherBean();
        detailsTeacherBean.setPageNum(pageNum);
        detailsTeacherBean.setPageSize(pageSize);
        detailsTeacherBean.setUserId(userId);
        Gson gson =new Gson();
        RxJavaDataImpl.postData("https://www.app.example/online/live/queryLiveCourses", map, RxJavaDataImpl.getRequestBody(gson.toJson(detailsTeacherBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    String string = null;
                    try {
                        string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        // No code check here: any parsed reply, success or not, reaches the room
                        // activity, which has to inspect the code itself.
                        QueryLiveCoursesBean queryLiveCoursesBean = gson.fromJson(string, QueryLiveCoursesBean.class);
                        myLiveBroadcastingRoomActivity.onDataSucess(queryLiveCoursesBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                myLiveBroadcastingRoomActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myLiveBroadcastingRoomActivity.onComplete();
            }
        });

    }

    /**
     * Creates a live course from six form values, all passed as strings exactly as given, and
     * reports the reply to the create screen as a CreateLiveCourseBean.
     */
    public void  createLiveCourseStart( String name,
                                        String startTime,
                                        String type,
                                        String money,
                                        String shareDividePercent,
                                        String keyWord){
        Map<String, Object> map = new HashMap();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        DataInfo.CreateLiveCourseJsonBean createLiveCourseJsonBean =new DataInfo.CreateLiveCourseJsonBean();
        createLiveCourseJsonBean.setName(name);
        createLiveCourseJsonBean.setStartTime(startTime);
        createLiveCourseJsonBean.setType(type);
        createLiveCourseJsonBean.setMoney(money);
        createLiveCourseJsonBean.setShareDividePercent(shareDividePercent);
        createLiveCourseJsonBean.setKeyWord(keyWord);
        Gson gson =new Gson();
        RxJavaDataImpl.postData("https://www.app.example/online/live/createLiveCourse", map, RxJavaDataImpl.getRequestBody(gson.toJson(createLiveCourseJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    String string = null;
                    try {
                        string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        CreateLiveCourseBean createLiveCourseBean = gson.fromJson(string, CreateLiveCourseBean.class);
                        // Goes to the create screen field, so this method needs a presenter built
                        // with EstablishLiveBroadcastActivity.
                        establishLiveBroadcastActivity.onDataSucess(createLiveCourseBean);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                establishLiveBroadcastActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                establishLiveBroadcastActivity.onComplete();
            }
        });
    }

    /**
     * Sends the same settings request as getSetting, but the parsed LearchHwBean and all callbacks
     * go to the create screen instead of the room list.
     */
    public void establishLiveGetSetting(String sms){
        Map<String,Object> map = new HashMap();
        map.put("Content-Type","application/json");
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        LearchHwqqBean  learchHwBean =new LearchHwqqBean();
        learchHwBean.setSettingName(sms);
        Gson gson = new Gson();
        String s = gson.toJson(learchHwBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/settings/getSetting", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    String string = null;
                    try {
                        string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        LearchHwBean learchHwBean =gson.fromJson(string,LearchHwBean.class);
                        establishLiveBroadcastActivity.onDataSucess(learchHwBean);
                    } catch (IOException e1 ) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                establishLiveBroadcastActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                establishLiveBroadcastActivity.onComplete();
            }
        });
    }
    /**
     * Does nothing; every request starts only when the view calls one of the methods above.
     */
    @Override
    public void start() {

    }
}
