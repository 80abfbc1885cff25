/*
 * Loads the user's purchased courses one page at a time for the MyBuyCourse screen. shouting
 * serializes the page number and size with Gson and posts them with the stored SSPTOKEN header
 * through RxJavaDataImpl. The anonymous Observer then parses the reply into MyBuyCourseBean for
 * onDataSucess. The constructor links the view and this presenter to each other, so it must run
 * before any request.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.my.activity.MyBuyCourse;
import com.example.lingzhi.app.module.my.mybean.MyBuyCouresqqBean;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;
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

public class MyBuyCoursePresenter implements Contract.BasePresenter {
    MyBuyCourse myBuyCourse;
    public MyBuyCoursePresenter(MyBuyCourse myBuyCourse) {
        this.myBuyCourse=myBuyCourse;
        this.myBuyCourse.setPresenter(this);
    }

    /**
     * Does nothing; loading starts only through shouting.
     */
    @Override
    public void start() {

    }
    //我购买的课程列表
    public void shouting(int pageNum, int pageSize) {
        // pageNum and pageSize are sent as given, with no range check. For example, page 1 of size
        // 10 becomes the two fields of the JSON body.
        final  Map<String,Object> header=new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        MyBuyCouresqqBean myBuyCouresqqBean=new MyBuyCouresqqBean();
        myBuyCouresqqBean.setPageNum(pageNum);
        myBuyCouresqqBean.setPageSize(pageSize);
        Gson gson=new Gson();
        String s = gson.toJson(myBuyCouresqqBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/order/myCourses",header,requestBody,new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        MyBuyCourseBean myBuyCourseBean = gson.fromJson(string, MyBuyCourseBean.class);
                        // No code check is made here: any parsed reply, including a non-200 one,
                        // goes to onDataSucess, so the activity must inspect the bean itself.
                        myBuyCourse.onDataSucess(myBuyCourseBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors end here, and body-read failures end in onDataFaile as well;
                // both carry the throwable's message.
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }
}
