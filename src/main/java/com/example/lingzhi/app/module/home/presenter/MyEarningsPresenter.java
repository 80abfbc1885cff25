/*
 * Serves the earnings screen: it fetches profit details, the account balance, the profit-type list
 * for a popup, and two agreement texts, each as its own POST through RxJavaDataImpl. Every method
 * sends the same JSON content type and stored SSPTOKEN header. Every parsed reply goes to the
 * single onDataSucess callback of MyEarningActivity, so the activity must tell results apart by
 * bean class. The callbacks differ in strictness: some check only the code, some also require
 * non-null data, and the detail list passes any reply on. The constructor must run first because
 * it registers this presenter with the activity.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.MyEarningMxBean;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.my.activity.MyEarningActivity;
import com.example.lingzhi.app.module.my.mybean.EarningsPopBean;
import com.example.lingzhi.app.module.my.mybean.LectuererRenppBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.MyEarningsBean;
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

public class MyEarningsPresenter implements Contract.BasePresenter {
    MyEarningActivity myEarningsActivity;
    public MyEarningsPresenter(MyEarningActivity myEarningsActivity) {
        this.myEarningsActivity=myEarningsActivity;
        myEarningsActivity.setPresenter(this);
    }
    /**
     * Does nothing; each part of the screen is loaded through its own method below.
     */
    @Override
    public void start() {

    }
//我的收益详情
    public void myearningList(String endDateTime,int pageNum,int pageSize,String range,String startDateTime,String transType) {
        // Requests one page of profit detail. All six filters are sent exactly as passed, so date
        // formats and range values must match what the server expects.
        final Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/json");
        header.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        MyEarningMxBean myEarningMxBean=new MyEarningMxBean();
        myEarningMxBean.setEndDateTime(endDateTime);
        myEarningMxBean.setPageNum(pageNum);
        myEarningMxBean.setPageSize(pageSize);
        myEarningMxBean.setRange(range);
        myEarningMxBean.setStartDateTime(startDateTime);
        myEarningMxBean.setTransType(transType);
        Gson gson=new Gson();
        String s = gson.toJson(myEarningMxBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/account/profitDetail", header, requestBody, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        MyEarningsBean myEarningsBean = gson.fromJson(string, MyEarningsBean.class);
                        // Delivered without checking the code, so error replies from the server
                        // also reach onDataSucess as a MyEarningsBean.
                        myEarningsActivity.onDataSucess(myEarningsBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        myEarningsActivity.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                myEarningsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myEarningsActivity.onComplete();
            }
        });
    }
    //账户余额
    public void xunibi(String accountType) {
        // Fetches the balance of one account type, which is given as a string.
        final Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/json");
        header.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        MymoneyBean mymoneyBean=new MymoneyBean();
        mymoneyBean.setAccountType(accountType);
        Gson gson=new Gson();
        String s = gson.toJson(mymoneyBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/account/balance", header, requestBody, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        MyMoneyFBean myMoneyFBean = gson.fromJson(string, MyMoneyFBean.class);
                       // Both conditions are required. For example, code 200 with null data, or
                       // code 500 with data, is dropped without any callback.
                       if (myMoneyFBean.getData()!=null&&myMoneyFBean.getCode()==200){
                           myEarningsActivity.onDataSucess(myMoneyFBean);
                       }
                    } catch (IOException e) {
                        e.printStackTrace();
                        myEarningsActivity.onDataFaile(e.getMessage());
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                myEarningsActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                myEarningsActivity.onComplete();
            }
        });
    }

    //收益PopWindow
    public void  shouyi(){
        // Loads the profit types shown in the popup. No parameters are needed, so an empty map is
        // posted instead of a serialized bean.
        final Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/json");
        header.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        Map<String,Object> map=new HashMap<>();
        RxJavaDataImpl.postData("https://www.service.example/app-server/account/profitTypeList", header, map, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        EarningsPopBean earningsPopBean = gson.fromJson(string, EarningsPopBean.class);
                        // Only a 200 reply that carries data is delivered.
                        if (earningsPopBean.getCode()==200&&earningsPopBean.getData()!=null){
                            myEarningsActivity.onDataSucess(earningsPopBean);
                        }
                    } catch (IOException e) {
                        // A read failure is only logged, so the activity gets no failure callback
                        // for it.
                        e.printStackTrace();
                    }

                }

            }

            // A failed request is reported, but onComplete below does not notify the activity.
            @Override
            public void onError(Throwable e) {
                myEarningsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    //讲师协议
    public  void  xieyi(String type){
        // Sends only the type field. yonghuwenti uses the same request shape and the same
        // endpoint.
        final Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/json");
        header.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        LectuererRenppBean lectuererRenppBean=new LectuererRenppBean();
        lectuererRenppBean.setType(type);
        Gson gson=new Gson();
        String s = gson.toJson(lectuererRenppBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/text/queryList", header, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        LecturerAgreementBean lecturerAgreementBean = gson.fromJson(string, LecturerAgreementBean.class);
                       // A 200 reply is passed on as LecturerAgreementBean, the same class
                       // yonghuwenti delivers. When both calls run, the activity cannot tell their
                       // results apart by type alone.
                       if (lecturerAgreementBean.getCode()==200){
                           myEarningsActivity.onDataSucess(lecturerAgreementBean);
                       }
                    } catch (IOException e) {
                        // A read failure is only logged here; no failure callback reaches the
                        // activity.
                        e.printStackTrace();
                    }

                }

            }

            // Errors are reported, but the activity gets no completion call.
            @Override
            public void onError(Throwable e) {
                myEarningsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
  //用户条款
    public  void  yonghuwenti(String type){
        // Makes the same request as xieyi and differs only in the type the caller passes. The
        // terms text comes back through the same endpoint and the same bean class.
        final Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/json");
        header.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        LectuererRenppBean lectuererRenppBean=new LectuererRenppBean();
        lectuererRenppBean.setType(type);
        Gson gson=new Gson();
        String s = gson.toJson(lectuererRenppBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/text/queryList", header, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        LecturerAgreementBean lecturerAgreementBean = gson.fromJson(string, LecturerAgreementBean.class);
                        // Only code 200 is checked, as in xieyi. The data may still be null when
                        // it reaches the activity.
                        if (lecturerAgreementBean.getCode()==200){
                            myEarningsActivity.onDataSucess(lecturerAgreementBean);
                        }
                    } catch (IOException e) {
                        // A read failure is only logged, as in xieyi.
                        e.printStackTrace();
                    }

                }

            }

            // Errors are reported, as in xieyi.
            @Override
            public void onError(Throwable e) {
                myEarningsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
