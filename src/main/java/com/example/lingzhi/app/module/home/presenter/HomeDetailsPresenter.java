/*
 * Sends the home detail screen's server requests and hands each outcome back to
 * HomeDetailsActivity, the one view this presenter holds. Each request method puts the stored
 * token and a Content-Type entry in a map, fills a DataInfo request bean, turns it into JSON with
 * Gson and posts it through RxJavaDataImpl.postData with its own anonymous Observer. That Observer
 * reads the reply body, parses it into a response bean and passes it to the view's onDataSucess.
 * Read failures and stream errors go to onDataFaile, and normal ends go to onComplete. The
 * requests share no state beyond the activity and the stored token, and no method here depends on
 * an earlier call.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.HomeDetailsActivity;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.baen.QrCoderBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Every result from every request arrives through the same onDataSucess, as a GetTeacherBean,
 * CurrencyBean, FollowCallbackBean, CheckPlayBean, AlbumDetailsBean or QrCoderBean. The argument's
 * type is the only thing in that call that shows which request it answers.
 */
public class HomeDetailsPresenter implements Contract.BasePresenter {
    /**
     * Set once in the constructor and used by every callback of every request; a null activity
     * fails at setPresenter before any request can be made.
     */
    private HomeDetailsActivity homeDetailsActivity;

    public HomeDetailsPresenter(HomeDetailsActivity homeDetailsActivity) {
        this.homeDetailsActivity = homeDetailsActivity;
        // Registering here wires both sides during construction, so the view already holds this
        // presenter before it can call any request method.
        this.homeDetailsActivity.setPresenter(this);
    }

    /**
     * Left empty: no work is done until the view calls one of the request methods.
     */
    @Override
    public void start() {

    }

    /**
     * @param operator 操作人
     * @param  pageNum 当前页
     * @param pageSize 每页行数
     * @param teacherId  用户id
     */
    public void teacherStatrt(String operator,String pageNum,String pageSize,String teacherId){
        // The body carries pageNum, pageSize and teacherId, passed through as strings. For
        // example, "1", "10" and "42" are set on a DetailsTeacherBean and serialized together by
        // Gson.
        String url = "https://www.app.example/app-server/teacher/getTeacher";
        Map<String, Object> hashMap = new HashMap<>();
        // The token is read from preferences on each call, so a token stored later is used by the
        // next request; when none is stored, the given default is sent.
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        hashMap.put("Content-Type", "application/json");
        DataInfo.DetailsTeacherBean detailsTeacherBean = new DataInfo.DetailsTeacherBean();
        detailsTeacherBean.setPageNum(pageNum);
        detailsTeacherBean.setPageSize(pageSize);
        detailsTeacherBean.setTeacherId(teacherId);
        String dataInfo = new Gson().toJson(detailsTeacherBean);
        // getRequestBody wraps the JSON text as the request body, while the map carries the token
        // and Content-Type entries; the Observer passed with them receives the outcome.
        RxJavaDataImpl.postData(url, hashMap, RxJavaDataImpl.getRequestBody(dataInfo), new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                // Only ResponseBody emissions are handled; any other object is ignored, and the
                // view hears nothing from that emission.
                if (o instanceof ResponseBody) {
                    try {
                        // OkHttp's string() reads the whole body into memory and closes it, so the
                        // body can be read only once; parsing works from this copy.
                        String string = ((ResponseBody) o).string();
                        GetTeacherBean getTeacherBean = new Gson().fromJson(string,GetTeacherBean.class);
                        // Unlike the other requests, this reply is forwarded without checking its
                        // code, so the view gets it whatever code the server returns.
                        homeDetailsActivity.onDataSucess(getTeacherBean);
                    } catch (IOException e) {
                        // Only a failure to read the body is caught. It is logged and reported to
                        // the view through onDataFaile, followed by onComplete.
                        e.printStackTrace();
                        homeDetailsActivity.onDataFaile(e.getMessage());
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // Network and stream errors end here with the throwable's message, which may be
                // null.
                homeDetailsActivity.onDataFaile(e.getMessage());

            }
            @Override
            public void onComplete() {
                // Under the RxJava Observer contract, onComplete and onError are exclusive. The
                // view gets onComplete after a forwarded, dropped or unreadable response, and
                // never after an onDataFaile sent from onError.
                homeDetailsActivity.onComplete();

            }
        });

    }
    /**
     * @param  status   收藏或者取消收藏
     * @param type  收藏类型
     * @param typeId  收藏对象id
     */
    public void collectionStatrt(String status, String type, String typeId){
        // Adds or cancels a favorite, as status says, for the item named by type and typeId; the
        // reply is parsed into the general CurrencyBean.
        String url = "https://www.app.example/app-server/favorite/addOrCancelFavorite";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        hashMap.put("Content-Type", "application/json");
        DataInfo.CollectionBean collectionBean = new DataInfo.CollectionBean();
        collectionBean.setStatus(status);
        collectionBean.setType(type);
        collectionBean.setTypeId(typeId);
        String dataInfo = new Gson().toJson(collectionBean);
        RxJavaDataImpl.postData(url,hashMap,RxJavaDataImpl.getRequestBody(dataInfo), new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        CurrencyBean collectionCallbackBean = new Gson().fromJson(string,CurrencyBean.class);
                        // Only code 200 reaches onDataSucess; any other code is parsed and then
                        // dropped, so the view sees only the onComplete that follows.
                        if (collectionCallbackBean.getCode() == 200){
                            homeDetailsActivity.onDataSucess(collectionCallbackBean);
                        }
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
                // onComplete carries no data, so when several of these requests are in flight the
                // view cannot tell from this call which one has finished.
                homeDetailsActivity.onComplete();

            }
        });

    }
    /**
     * @param  status   关注或者取消关注
     * @param userId 老司机id
     */
    public void followStatrt(String status,String userId){
        // Follows or unfollows the user given by userId, as status says; the reply is parsed into
        // FollowCallbackBean.
        String url = "https://www.app.example/app-server/concern/concernOrCancel";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        hashMap.put("Content-Type", "application/json");
        DataInfo.FollowBean followBean = new DataInfo.FollowBean();
        followBean.setStatus(status);
        followBean.setUserId(userId);
        String dataInfo = new Gson().toJson(followBean);
        RxJavaDataImpl.postData(url,hashMap,RxJavaDataImpl.getRequestBody(dataInfo), new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        FollowCallbackBean followCallbackBean = new Gson().fromJson(string,FollowCallbackBean.class);
                        // As with favorites, a reply with any code other than 200 is parsed but
                        // never forwarded.
                        if (followCallbackBean.getCode() == 200){
                            homeDetailsActivity.onDataSucess(followCallbackBean);
                        }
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
     * @param  album   专辑id或者课程id
     */
    public void checkPlayStart(String album){
        // Sends only the album or course id; the reply reaches the view as a CheckPlayBean, and
        // only when its code is 200.
        String url = "https://www.app.example/app-server/order/checkPlayAuth";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        hashMap.put("Content-Type", "application/json");
        // DataInfo.CheckPlayBean is the request type; the unqualified CheckPlayBean in onNext is
        // the imported response class, a different type with the same simple name.
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        String dataInfo = new Gson().toJson(checkPlayBean);
        RxJavaDataImpl.postData(url,hashMap,RxJavaDataImpl.getRequestBody(dataInfo), new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        CheckPlayBean checkPlayBean1 = new Gson().fromJson(string,CheckPlayBean.class);
                        if (checkPlayBean1.getCode() == 200){
                            homeDetailsActivity.onDataSucess(checkPlayBean1);
                        }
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
     * @param  album   专辑id或者课程id
     */
    public void getAlbumDetailsStart(String album){
        String url = "https://www.app.example/app-server/category/getAlbumDetails";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        hashMap.put("Content-Type", "application/json");
        // Reuses the play-check request bean, so album details and play checks send the same JSON
        // shape, with only the album id set.
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        String dataInfo = new Gson().toJson(checkPlayBean);
        RxJavaDataImpl.postData(url,hashMap,RxJavaDataImpl.getRequestBody(dataInfo), new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string  =  ((ResponseBody) o).string();
                        AlbumDetailsBean albumDetailsBean = new Gson().fromJson(string, AlbumDetailsBean.class);
                        // The AlbumDetailsBean reaches the view only with code 200, through the
                        // same onDataSucess as the play check, so the two are told apart by type.
                        if (albumDetailsBean.getCode() == 200){
                            homeDetailsActivity.onDataSucess(albumDetailsBean);
                        }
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
     * @param  type   类型
     * @param typeId 专辑或课程id
     */
    public void browsersStart(String type,String typeId){
        // Posts type and typeId to the browsersMaintain endpoint. The view learns only how this
        // call ended, through onComplete or onDataFaile, because onNext passes nothing on.
        String url = "https://www.app.example/app-server/listen/browsersMaintain";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        hashMap.put("Content-Type", "application/json");
        DataInfo.BrowsersBean browsersBean = new DataInfo.BrowsersBean();
        browsersBean.setType(type);
        browsersBean.setTypeId(typeId);
        String json = new Gson().toJson(browsersBean);
        RxJavaDataImpl.postData(url,hashMap,RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                         // Reading the body consumes and closes it even though nothing from it
                         // reaches the view.
                         String string = ((ResponseBody) o).string();
                         Gson gson = new Gson();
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
     * @param operator 操作人
     * @param shareUrl 分享链接
     */
    public void qrCodeStart(String operator,String receiverName,String shareUrl){
        String url = "https://www.app.example/app-server/order/generateReceiverCode";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        hashMap.put("Content-Type", "application/json");
        // Of the three parameters, only shareUrl is placed in the request bean.
        DataInfo.QrCodeBean qrCodeBean = new DataInfo.QrCodeBean();
        qrCodeBean.setShareUrl(shareUrl);
        String json = new Gson().toJson(qrCodeBean);
        RxJavaDataImpl.postData(url,hashMap,RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        QrCoderBean qrCoderBean = new Gson().fromJson(string,QrCoderBean.class);
                        // The QrCoderBean reaches onDataSucess only with code 200; any other code
                        // ends with onComplete alone.
                        if (qrCoderBean.getCode() == 200){
                            homeDetailsActivity.onDataSucess(qrCoderBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        homeDetailsActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // As in every request here, the failure message goes to the same onDataFaile, so
                // the view cannot tell which request failed from this call alone.
                homeDetailsActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();

            }
        });
    }



}
