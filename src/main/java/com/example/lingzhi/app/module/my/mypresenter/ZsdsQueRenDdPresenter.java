/*
 * Serves an order-confirmation screen with two POST requests: a balance lookup for a given account
 * type and a request to become a partner from a given terminal. Both build a bean, serialize it
 * with Gson and post it through RxJavaDataImpl.postData with the stored token and a JSON content
 * type. Both report to the one ZsdsQueRenDdActivity. Its onDataSucess receives either a
 * MyMoneyFBean or a CurrencyBean. Its onDataFaile receives an exception object on a read failure
 * or a message string on a transport error, so the activity must accept both argument kinds.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.my.activity.ZsdsQueRenDdActivity;
import com.example.lingzhi.app.module.my.mybean.DistributionclassChuanBean;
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

public class ZsdsQueRenDdPresenter implements Contract.BasePresenter {
    /**
     * The single view for both requests, set in the constructor.
     */
    ZsdsQueRenDdActivity searchActivity;

    /**
     * setPresenter hands this presenter back to the activity, linking the two both ways.
     */
    public ZsdsQueRenDdPresenter(ZsdsQueRenDdActivity searchActivity) {
        this.searchActivity = searchActivity;
        this.searchActivity.setPresenter(this);
    }


    /**
     * Same balance request as on the payment screen; only replies with non-null data and code 200
     * are forwarded as success.
     */
    public void xunibi(String accountType) {
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        MymoneyBean bean = new MymoneyBean();
        bean.setAccountType(accountType);
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/account/balance", params, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    ResponseBody shu = (ResponseBody) value;
                    try {
                        String string = shu.string();
                        //解析获取的json ->>>>>>
                        Gson gson = new Gson();
                        MyMoneyFBean mytype = gson.fromJson(string, MyMoneyFBean.class);
                        // A null data field, or a code other than 200, produces no callback from
                        // onNext.
                        if (mytype.getData() != null) {
                            if (mytype.getCode() == 200) {
                                searchActivity.onDataSucess(mytype);
                            }


                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported through the failure callback.
                        e.printStackTrace();
                        // The exception object itself is passed here, whereas onError passes only
                        // its message string.
                        searchActivity.onDataFaile(e);
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                searchActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

                searchActivity.onComplete();


            }
        });

    }

    /**
     * Type fills the terminal field of DistributionclassChuanBean; no other field of the bean is
     * set here.
     */
    public void becomePartnerStart(String Type) {
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        DistributionclassChuanBean bean = new DistributionclassChuanBean();
        bean.setTerminal(Type);

        Gson gsons = new Gson();
        String js = gsons.toJson(bean);
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/order/becomePartner", params, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), js), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    ResponseBody shu = (ResponseBody) value;
                    try {
                        String string = shu.string();

                        //解析获取的json ->>>>>>
                        Gson gson = new Gson();
                        // The CurrencyBean is forwarded whatever its code, so the activity decides
                        // whether becoming a partner succeeded.
                        CurrencyBean bean2 = gson.fromJson(string, CurrencyBean.class);
                        searchActivity.onDataSucess(bean2);
                    } catch (IOException e) {
                        e.printStackTrace();
                        searchActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                searchActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
               // Completion is forwarded for both requests, so an onComplete call alone does not
               // tell the activity which request finished.
               searchActivity.onComplete();
            }
        });
    }

    @Override
    public void start() {

    }
}
