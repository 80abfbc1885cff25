/*
 * Serves AlipayOkActivity with four requests: the proxy user role for a user id, a text list by
 * type, album details, and related albums for an album and a teacher. Each request builds a small
 * bean, serializes it with Gson into the JSON body and posts it with a JSON content-type header
 * and the stored SSPTOKEN token. Each reply is parsed into its own bean and handed to the one
 * onDataSucess, so the bean's type identifies the request. Failures go to onDataFaile and normal
 * ends go to onComplete, except that xieyi forwards neither completion nor read errors.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.AlipayOkActivity;
import com.example.lingzhi.app.module.my.mybean.AlipayokKqBean;
import com.example.lingzhi.app.module.my.mybean.AlipayokXgkefBean;
import com.example.lingzhi.app.module.my.mybean.BuyClassCarrelationBean;
import com.example.lingzhi.app.module.my.mybean.LectuererRenppBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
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

public class AlipayokPresenter implements Contract.BasePresenter{
    /**
     * All four requests share this field, and overlapping calls report into it in whatever order
     * their replies arrive.
     */
    AlipayOkActivity alipayOkActivity;
    public AlipayokPresenter(AlipayOkActivity alipayOkActivity){
        this.alipayOkActivity = alipayOkActivity;
        alipayOkActivity.setPresenter(this);
    }
    @Override
    public void start() {

    }
    /*查询课代表身份接口显示身份*/
    public void kedaibiao(int userId){
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("Content-Type", "application/json");
        headParams.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        // userId is an int, so it is never null; a value such as 0 is sent as given.
        AlipayokKqBean alipayokKqBean=new AlipayokKqBean();
        alipayokKqBean.setUserId(userId);
        Gson gson=new Gson();
        String requestData=gson.toJson(alipayokKqBean);
        // This request and xieyi wrap the body with RequestBody.create, while the two album
        // requests build theirs through RxJavaDataImpl.getRequestBody.
        RxJavaDataImpl.postData("https://www.api-server.example/app-server/profit/queryProxyUserRole", headParams, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestData), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        //返回的是String类型的json数据
                        String jsonObject = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        OkpaymentIdentityBean aa =  gson.fromJson(jsonObject,OkpaymentIdentityBean.class);
                        // Both non-null data and code 200 are required; any other reply, for
                        // example code 200 with null data, produces no success callback, though
                        // onComplete still follows.
                        if(aa.getData()!=null) {
                            if (aa.getCode() == 200) {
                                alipayOkActivity.onDataSucess(aa);
                            }
                        }
                    } catch (IOException e) {
                        // Read failures are printed and reported to the activity.
                        e.printStackTrace();
                        alipayOkActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage can be null, and in that case the activity receives null as
                // the failure text.
                alipayOkActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                alipayOkActivity.onComplete();
            }
        });
    }
    /**
     * type is copied into LectuererRenppBean unchecked, and Gson leaves a null type out of the
     * JSON body.
     */
    public void xieyi(String type){
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("Content-Type", "application/json");
        headParams.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        LectuererRenppBean lectuererRenppBean=new LectuererRenppBean();
        lectuererRenppBean.setType(type);
        Gson gson1=new Gson();
        String requestData=gson1.toJson(lectuererRenppBean);
        RxJavaDataImpl.postData("https://www.api-server.example/app-server/text/queryList", headParams,
                RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestData), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                //返回的是String类型的json数据
                                String jsonObject = ((ResponseBody) o).string();
                                Gson gson = new Gson();
                                LecturerAgreementBean aa = gson.fromJson(jsonObject, LecturerAgreementBean.class);
                                // Besides onDataFaile for a failed request, this is the only
                                // callback xieyi sends to the activity; completion is not forwarded.
                                if (aa.getCode() == 200) {
                                    alipayOkActivity.onDataSucess(aa);
                                }
                            } catch (IOException e) {
                                // A failed read is only printed, so nothing tells the activity
                                // that this request ended.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        alipayOkActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //查询课程详情
    public void getAlbumDetailsStart(String albumId) {
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("token",  SspPrefUtils.getString("SSPTOKEN",""));
        headParams.put("Content-Type", "application/json");
        // The request body is a serialized DataInfo.CheckPlayBean that carries only the album id
        // set here.
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(albumId);
        Gson gson1=new Gson();
        String requestData=gson1.toJson(checkPlayBean);
        RxJavaDataImpl.postData("https://www.api-server.example/app-server/category/getAlbumDetails", headParams,
                RxJavaDataImpl.getRequestBody(requestData), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            // string() consumes and closes the body, and the IOException it can
                            // throw is the only failure the catch below reports.
                            try {
                                //返回的是String类型的json数据
                                String jsonObject = ((ResponseBody) o).string();
                                Gson gson = new Gson();

                                AlbumDetailsBean aa = gson.fromJson(jsonObject, AlbumDetailsBean.class);
                                // Only code 200 is forwarded and the data is not checked; a reply
                                // with another code is dropped, and the activity then gets only
                                // onComplete.
                                if (aa.getCode() == 200) {
                                    alipayOkActivity.onDataSucess(aa);
                                }
                            } catch (IOException e) {
                                // A failed read is printed and reported as a failure.
                                e.printStackTrace();
                                alipayOkActivity.onDataFaile(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        alipayOkActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        alipayOkActivity.onComplete();
                    }
                });
    }

    /**
     * 获取相关课程
     */
    public void getxiangguankecheng(String albumId,int teacherId) {
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("token",  SspPrefUtils.getString("SSPTOKEN",""));
        headParams.put("Content-Type", "application/json");
        // Both ids go in one body; teacherId is an int, so it is never null and is sent as given.
        AlipayokXgkefBean alipayokXgkefBean=new AlipayokXgkefBean();
        alipayokXgkefBean.setTeacherId(teacherId);
        alipayokXgkefBean.setAlbumId(albumId);
        Gson gson1=new Gson();
        String requestData=gson1.toJson(alipayokXgkefBean);
        RxJavaDataImpl.postData("https://www.api-server.example/app-server/category/getRelatedAlbum", headParams,
                RxJavaDataImpl.getRequestBody(requestData), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                //返回的是String类型的json数据
                                String jsonObject = ((ResponseBody) o).string();
                                Gson gson = new Gson();

                                BuyClassCarrelationBean aa = gson.fromJson(jsonObject, BuyClassCarrelationBean.class);
                                // Same rule as the album details: a 200 reply reaches onDataSucess
                                // even with empty data, and any other code reaches nothing.
                                if (aa.getCode() == 200) {
                                    alipayOkActivity.onDataSucess(aa);
                                }
                            } catch (IOException e) {
                                // Read failures are reported to the activity as a failure.
                                e.printStackTrace();
                                alipayOkActivity.onDataFaile(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        alipayOkActivity.onDataFaile(e.getMessage());//调接口失败回调
                    }

                    @Override
                    public void onComplete() {
                        // As with the other requests, completion carries no tag, so with
                        // overlapping requests the activity cannot tell which one ended.
                        alipayOkActivity.onComplete();
                    }
                });
    }
}
