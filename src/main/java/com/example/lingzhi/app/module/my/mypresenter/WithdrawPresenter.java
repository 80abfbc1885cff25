/*
 * Backs the withdrawal screen with three independent queries: an account balance for a given
 * account type, a status query, and a bank-card list. Each method builds headers with a JSON
 * content type and the stored token, posts through RxJavaDataImpl.postData, and parses the
 * ResponseBody with Gson. The parsed bean goes to WithdrawActivity.onDataSucess, transport errors
 * go to onDataFaile, and normal finishes go to onComplete. All results share one success callback,
 * so the activity tells them apart by bean type. The balance and status queries forward only
 * responses with code 200 and non-null data, while the card list is forwarded unchecked.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.my.activity.WithdrawActivity;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mybean.OkNoCardBean;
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
 * 提现页面
 */
public class WithdrawPresenter implements Contract.BasePresenter {
    /**
     * The only reference to the view; every callback below goes through it.
     */
    WithdrawActivity lecturerRenZhengAcitivity;
    public WithdrawPresenter(WithdrawActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity=lecturerRenZhengAcitivity;
        // Registers this presenter with the activity in the constructor, before any request method
        // can be reached through the activity.
        lecturerRenZhengAcitivity.setPresenter(this);
    }
    /**
     * 虚拟币
     */
    public void xunibi(String item){

        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        MymoneyBean bean=new MymoneyBean();
        // item is written into the body as the account type, so the activity chooses which balance
        // to fetch.
        bean.setAccountType(item);
        Gson gson=new Gson();
        String s = gson.toJson(bean);

        // Posted with a JSON body, unlike shimingrenzheng and shifoubangka below, which send an
        // empty map.
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/account/balance", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        MyMoneyFBean shoukuanchenggong = gson.fromJson(string, MyMoneyFBean.class);
                        // When the code is not 200 or the data is null, onNext makes no call to
                        // the activity; only a read failure reaches onDataFaile from here.
                        if (shoukuanchenggong.getData()!=null) {
                            if (shoukuanchenggong.getCode() == 200){


                                lecturerRenZhengAcitivity.onDataSucess(shoukuanchenggong);
                            }

                        }

                    } catch (IOException e) {
                        // Printed, and reported to the activity as a failure when the body fails
                        // to read.
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }
    /**
     * 实名认证查询
     */
    public void shimingrenzheng(){
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // No request fields are sent; an empty map goes as the body and the call depends only on
        // the token header.
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/user/queryCertificateStatus", headMap, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        NameAttestationInquireBean shoukuanchenggong = gson.fromJson(string, NameAttestationInquireBean.class);
                        // Same filter as xunibi: both checks must pass before onDataSucess is
                        // called, and other responses produce no callback from onNext.
                        if (shoukuanchenggong.getData()!=null) {
                            if (shoukuanchenggong.getCode() == 200){
                                lecturerRenZhengAcitivity.onDataSucess(shoukuanchenggong);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }
    /**
     * 是否绑卡
     */
    public void shifoubangka(){
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/bankCard/queryBankCardList", headMap, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        // OkNoCardBean is forwarded whatever its code or contents, so the activity
                        // has to read the card list and code itself.
                        OkNoCardBean data = gson.fromJson(string,OkNoCardBean.class);
                        lecturerRenZhengAcitivity.onDataSucess(data);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }

    /**
     * Empty; nothing loads until the activity calls one of the query methods.
     */
    @Override
    public void start() {

    }
}
