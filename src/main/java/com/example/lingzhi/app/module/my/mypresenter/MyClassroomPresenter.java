/*
 * Loads a teacher's albums page by page, and requests a receiver QR code for a share URL, on
 * behalf of MyClassroomActivity. Both methods build a header map with the stored token and a JSON
 * content type. Each serializes a request bean with Gson, wraps it through
 * RxJavaDataImpl.getRequestBody and posts it with RxJavaDataImpl.postData. The anonymous Observers
 * parse the reply into a RefurbishBean or a QrCoderBean and forward it only when the code is 200.
 * Read failures and transport errors go to onDataFaile, and a normal finish goes to onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.MyClasssfaBean;
import com.example.lingzhi.app.module.home.baen.QrCoderBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.my.activity.MyClassroomActivity;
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

public class MyClassroomPresenter implements Contract.BasePresenter {
    /**
     * Set in the constructor, which then registers this presenter with the activity.
     */
    MyClassroomActivity myClassroomActivity;

    public MyClassroomPresenter(MyClassroomActivity myClassroomActivity) {
        this.myClassroomActivity = myClassroomActivity;

        myClassroomActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Copies pageNum, pageSize and userId unchanged into a MyClasssfaBean, so the caller controls
     * paging. For example, pageNum 2 with pageSize 10 sends exactly those two numbers for the
     * given user id.
     */
    public void jiangshiquanbuzhuanji(int pageNum, int pageSize, String userId) {
        Map<String, Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        header.put("Content-Type", "application/json");

        MyClasssfaBean body = new MyClasssfaBean();
        body.setPageNum(pageNum);
        body.setPageSize(pageSize);
        body.setUserId(userId);

        Gson gson = new Gson();
        // getRequestBody turns the Gson JSON string into the request body, instead of a
        // RequestBody being built inline with a MediaType.
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/category/getAllAlbumByTeacher", header, RxJavaDataImpl.getRequestBody(gson.toJson(body)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        RefurbishBean rechargeJsonBean = gson.fromJson(s, RefurbishBean.class);
                        // A non-200 reply reaches neither onDataSucess nor onDataFaile.
                        if (rechargeJsonBean.getCode() == 200) {
                            myClassroomActivity.onDataSucess(rechargeJsonBean);
                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported to the activity.
                        e.printStackTrace();
                        myClassroomActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                myClassroomActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myClassroomActivity.onComplete();
            }
        });
    }

    /**
     * shareUrl is placed in a DataInfo.QrCodeBean. The resulting QrCoderBean uses the same
     * onDataSucess as the album pages, so the activity must distinguish the two by bean type.
     */
    public void qrCodeStart(String shareUrl) {
        Map<String, Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        header.put("Content-Type", "application/json");
        DataInfo.QrCodeBean body = new DataInfo.QrCodeBean();
        body.setShareUrl(shareUrl);
        Gson gson = new Gson();
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/order/generateReceiverCode", header, RxJavaDataImpl.getRequestBody(gson.toJson(body)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        QrCoderBean rechargeJsonBean = gson.fromJson(s, QrCoderBean.class);
                        if (rechargeJsonBean.getCode() == 200) {
                            myClassroomActivity.onDataSucess(rechargeJsonBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        myClassroomActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                myClassroomActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myClassroomActivity.onComplete();
            }
        });
    }
}
