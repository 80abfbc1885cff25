/*
 * Runs the album details screen's network calls. Each public method builds a small request bean,
 * turns it into JSON with Gson, and posts it through RxJavaDataImpl.postData, together with a map
 * holding the stored token and a JSON content-type entry. An anonymous raw Observer reads the
 * response body, parses it into a response bean and hands that bean to the activity's single
 * onDataSucess callback, so results can be told apart only by their class. Stream errors go to
 * onDataFaile and stream completion goes to onComplete. The only state kept is the activity
 * reference, so the methods can be called in any order and their requests can overlap.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.baen.QrCoderBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspLogUtils;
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
 * Implements the base presenter contract. Because start is empty, nothing is fetched until the
 * activity calls one of the request methods itself.
 */
public class HomeAlbumDetailsPresenter implements Contract.BasePresenter {
    /**
     * The only field, and the sole receiver of every success, failure and completion callback
     * raised by the observers below.
     */
    private HomeAlbumDetailsActivity homeDetailsActivity;

    public HomeAlbumDetailsPresenter(HomeAlbumDetailsActivity homeDetailsActivity) {
        this.homeDetailsActivity=homeDetailsActivity;
        // Registers this presenter with the activity during construction, so the activity already
        // holds its presenter by the time the constructor returns.
        homeDetailsActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Requests a page of teacher data. pageNum, pageSize and teacherId are copied into the JSON
     * body as the strings given, for example "1", "10" and an id.
     */
    public void teacherStatrt(String url, String pageNum, String pageSize, String teacherId) {
        Map<String,Object> params=new HashMap<>();
        // The token is read from preferences on every call, so a token saved after login is picked
        // up by the next request. When no token is stored, the empty default is sent.
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type", "application/json");
        DataInfo.DetailsTeacherBean detailsTeacherBean = new DataInfo.DetailsTeacherBean();
        detailsTeacherBean.setPageNum(pageNum);
        detailsTeacherBean.setPageSize(pageSize);
        detailsTeacherBean.setTeacherId(teacherId);
        // Gson serializes the bean's fields by name, and with default settings it leaves out any
        // field that is still null.
        String ss = new Gson().toJson(detailsTeacherBean);
        // The endpoint is fixed here. getRequestBody wraps the JSON string so that postData can
        // send it as the request body.
        RxJavaDataImpl.postData("https://api.audio-app.example/app-server/teacher/getTeacher", params, RxJavaDataImpl.getRequestBody(ss), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The observer is raw, so onNext receives a plain Object. Any value that is not a
                // ResponseBody is ignored and produces no callback.
                if(o instanceof ResponseBody){
                    try {
                        // string() reads the whole body into memory and closes it, so each
                        // response body can be consumed only once.
                        String str = ((ResponseBody) o).string();
                        GetTeacherBean fromJson = new Gson().fromJson(str, GetTeacherBean.class);
                        // The bean is passed on without checking its code, so server-side error
                        // replies reach the activity as ordinary results that it must inspect
                        // itself.
                        homeDetailsActivity.onDataSucess(fromJson);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Here a failure while reading the body is reported to the activity. Most
                        // of the other methods only print it.
                        homeDetailsActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors, such as a failed connection, pass on only the exception message,
                // and Throwable.getMessage may return null.
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Forwarded whenever the stream completes, whether or not onNext delivered a
                // result.
                homeDetailsActivity.onComplete();
            }
        });


    }

    /**
     * Adds or cancels a favorite. status, type and typeId are sent exactly as passed, and the
     * server decides which action a given status means.
     */
    public void collectionStatrt(String status, String type, String typeId) {
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        DataInfo.CollectionBean collectionBean = new DataInfo.CollectionBean();
        collectionBean.setStatus(status);
        collectionBean.setType(type);
        collectionBean.setTypeId(typeId);
        String json = new Gson().toJson(collectionBean);
        RxJavaDataImpl.postData("https://api.audio-app.example/app-server/favorite/addOrCancelFavorite", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        CurrencyBean fromJson = new Gson().fromJson(string, CurrencyBean.class);
                        // Only a reply with code 200 reaches the activity. For any other code,
                        // onNext makes neither a success nor a failure callback.
                        if(fromJson.getCode() == 200){
                            homeDetailsActivity.onDataSucess(fromJson);
                        }
                    } catch (IOException e) {
                        // Read failures are printed but not forwarded to onDataFaile, unlike in
                        // teacherStatrt and selectIsVIPStart.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Follows or cancels following a user by posting status and userId as a DataInfo.FollowBean.
     */
    public void followStatrt(String status, String userId) {
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        DataInfo.FollowBean followBean = new DataInfo.FollowBean();
        followBean.setStatus(status);
        followBean.setUserId(userId);
        String json = new Gson().toJson(followBean);
        RxJavaDataImpl.postData("https://api.audio-app.example/app-server/concern/concernOrCancel", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        FollowCallbackBean followCallbackBean = new Gson().fromJson(string, FollowCallbackBean.class);
                        // A FollowCallbackBean with code 200 is delivered. Any other code is
                        // dropped without a callback.
                        if(followCallbackBean.getCode() == 200){
                            homeDetailsActivity.onDataSucess(followCallbackBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Asks the server whether playback is authorized for the given album under the stored token.
     */
    public void checkPlayStart(String album) {
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        String json = new Gson().toJson(checkPlayBean);
        RxJavaDataImpl.postData("https://api.audio-app.example/app-server/order/checkPlayAuth", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        CheckPlayBean checkPlayBean1 = new Gson().fromJson(string, CheckPlayBean.class);
                        // The parsed CheckPlayBean reaches the activity only with code 200, so a
                        // missing success callback after onComplete means a refused or failed
                        // check.
                        if(checkPlayBean1.getCode() == 200){
                            homeDetailsActivity.onDataSucess(checkPlayBean1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Fetches album details. The body reuses DataInfo.CheckPlayBean, so this call and
     * checkPlayStart send the same single-field JSON and differ only in endpoint and response
     * type.
     */
    public void getAlbumDetailsStart(String album) {
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        String json = new Gson().toJson(checkPlayBean);
        RxJavaDataImpl.postData("https://api.audio-app.example/app-server/category/getAlbumDetails", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        AlbumDetailsBean checkPlayBean1 = new Gson().fromJson(string, AlbumDetailsBean.class);
                        // Same code-200 filter as checkPlayStart. The local named checkPlayBean1
                        // holds an AlbumDetailsBean here.
                        if(checkPlayBean1.getCode() == 200){
                            homeDetailsActivity.onDataSucess(checkPlayBean1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Posts type and typeId to the browse-maintenance endpoint. The response body is read, but
     * nothing from it is passed to onDataSucess, so the activity hears only onDataFaile or
     * onComplete from this call.
     */
    public void browsersStart(String type, String typeId) {
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        DataInfo.BrowsersBean browsersBean = new DataInfo.BrowsersBean();
        browsersBean.setType(type);
        browsersBean.setTypeId(typeId);
        String json = new Gson().toJson(browsersBean);
        RxJavaDataImpl.postData("https://api.audio-app.example/app-server/listen/browsersMaintain", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Requests a receiver code. The JSON body carries shareUrl, and the reply is parsed as a
     * QrCoderBean.
     */
    public void qrCodeStart(String qrCode, String path, String shareUrl) {
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type", "application/json");
        DataInfo.QrCodeBean qrCodeBean = new DataInfo.QrCodeBean();
        qrCodeBean.setShareUrl(shareUrl);
        String json = new Gson().toJson(qrCodeBean);
        RxJavaDataImpl.postData("https://api.audio-app.example/app-server/order/generateReceiverCode", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        QrCoderBean qrCoderBean = new Gson().fromJson(string, QrCoderBean.class);
                        // The result is delivered only with code 200, so the activity gets a
                        // QrCoderBean only when the server reports success.
                        if(qrCoderBean.getCode() == 200){
                            homeDetailsActivity.onDataSucess(qrCoderBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Checks VIP status for the stored token. No request bean is built, and an empty HashMap is
     * passed where the other methods pass a RequestBody.
     */
    public void selectIsVIPStart() {
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        RxJavaDataImpl.postData("https://api.audio-app.example/app-server/vip/selectIsVIP", map, new HashMap<>(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String str = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        // Logs the raw response text through SspLogUtils before parsing, so the
                        // exact server reply can be seen even when parsing produces an unexpected
                        // bean.
                        SspLogUtils.e("dasdasdasdasdasd","HomeAlbumDetailsPresenter"+"selectIsVIPStart"+str);
                        SelectIsVIPBean selectIsVIPBean = gson.fromJson(str, SelectIsVIPBean.class);
                        // Delivered whatever its code. As in teacherStatrt, a read failure goes to
                        // onDataFaile.
                        homeDetailsActivity.onDataSucess(selectIsVIPBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        homeDetailsActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Fetches one named setting. getsettingName goes into a LearchHwqqBean as its settingName, and
     * the reply is parsed as a LearchHwBean.
     */
    public void huoqujingtaizhi(String getsettingName) {
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        LearchHwqqBean learchHwqqBean= new LearchHwqqBean();
        learchHwqqBean.setSettingName(getsettingName);
        String ss=new Gson().toJson(learchHwqqBean);
        // Unlike the other methods, this one builds the body directly with RequestBody.create and
        // its own media type string instead of calling getRequestBody.
        RxJavaDataImpl.postData("https://api.audio-app.example/app-server/settings/getSetting",
                map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),ss),new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) { }
                    @Override
                    public void onNext(Object o) {
                        if(o instanceof ResponseBody){
                            try {
                                String str = ((ResponseBody) o).string();
                                Gson gson = new Gson();
                                LearchHwBean learchHwBean = gson.fromJson(str, LearchHwBean.class);
                                // Both conditions must hold for delivery. A reply such as code 200
                                // with null data is dropped, and because of short-circuit
                                // evaluation getCode is checked only when data is present.
                                if (learchHwBean.getData()!=null && learchHwBean.getCode()==200){
                                    homeDetailsActivity.onDataSucess(learchHwBean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        homeDetailsActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        homeDetailsActivity.onComplete();
                    }
                });
    }
}
