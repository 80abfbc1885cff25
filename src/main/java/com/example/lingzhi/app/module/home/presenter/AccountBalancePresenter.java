/*
 * Turns account-screen actions into POST requests and relays the parsed replies to the
 * AccountBalanceActivitye view. Each public method builds a map holding Content-Type and the token
 * stored under SSPTOKEN, then serializes a request bean with Gson. It hands both to
 * RxJavaDataImpl.postData along with an anonymous Observer. In onNext the ResponseBody is parsed
 * into a bean specific to the method, which goes to onDataSucess only when its code is 200, and
 * for three methods only when its data is also non-null. Network errors go to onDataFaile, and
 * only the two query methods forward onComplete. The presenter keeps no state beyond the view
 * reference, so the methods can be called in any order.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.AccountBalancePayFaBean;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.my.activity.AccountBalanceActivitye;
import com.example.lingzhi.app.module.my.mybean.AccountBalanceBean;
import com.example.lingzhi.app.module.my.mybean.AccountBalanceYuEBean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentBean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentShouBean;
import com.example.lingzhi.app.module.my.mybean.OkpayqqBean;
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
 * All four request methods report through the one onDataSucess callback. The view therefore
 * receives OkPaymentShouBean, AccountBalanceBean, AccountBalanceYuEBean and OkPaymentBean objects
 * on the same channel and has to tell them apart by type.
 */
public class AccountBalancePresenter implements Contract.BasePresenter {

    /**
     * The view that every callback reports to; it is set once in the constructor and never
     * replaced.
     */
    private AccountBalanceActivitye historyRecordActivity;


    /**
     * Links both ways: the field is assigned before setPresenter is called, so the presenter
     * already holds the view when the view first receives it.
     */
    public AccountBalancePresenter(AccountBalanceActivitye historyRecordActivity) {
        this.historyRecordActivity = historyRecordActivity;
        historyRecordActivity.setPresenter(this);
    }


    /**
     * Does no startup work; requests begin only when the view calls one of the public methods.
     */
    @Override
    public void start() {

    }

    /**
     * Posts the order described by the arguments. The view hears back when code is 200 and
     * data is present, and errors go to onDataFaile. Completion is not forwarded, so onComplete
     * never fires for this call.
     */
    public void zhifuzhuangtai(String device,
                               Integer number,
                               String orderType,
                               String payChannel,
                               String payType,
                               String terminal,
                               String rechargeType){
        // This map goes to postData next to the JSON body. The token is read from preferences on
        // every call, so a token saved after the presenter was built is still picked up.
        Map<String, Object> postmap = new HashMap<>();
        postmap.put("Content-Type", "application/json");
        String key = SspPrefUtils.getString("SSPTOKEN", "");
        postmap.put("token", key);
        // Copies each argument into the bean. Gson's default settings leave null fields out of the
        // JSON, so a null Integer number or a null rechargeType is simply absent from the body.
        AccountBalancePayFaBean accountBalancePayFaBean = new AccountBalancePayFaBean();
        accountBalancePayFaBean.setDevice(device);
        accountBalancePayFaBean.setNumber(number);
        accountBalancePayFaBean.setOrderType(orderType);
        accountBalancePayFaBean.setPayChannel(payChannel);
        accountBalancePayFaBean.setPayType(payType);
        accountBalancePayFaBean.setTerminal(terminal);
        accountBalancePayFaBean.setRechargeType(rechargeType);
        Gson gson1 = new Gson();
        String sexJson1 = gson1.toJson(accountBalancePayFaBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/order/generateOrder", postmap, RequestBody.create(
                MediaType.parse("application/json,charset-UTF-8"), sexJson1), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // Any value that is not a ResponseBody is ignored, and the view is not called.
                if (value instanceof ResponseBody) {

                    try {
                        // string() consumes the body, so it can be read only once per response.
                        String strr = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        OkPaymentShouBean okPaymentShouBean = gson.fromJson(strr, OkPaymentShouBean.class);
                        // The data check runs first. A reply with code 200 but null data, or one
                        // with any other code, is dropped, and the view hears neither success nor
                        // failure.
                        if (okPaymentShouBean.getData() != null && okPaymentShouBean.getCode() == 200){
                            historyRecordActivity.onDataSucess(okPaymentShouBean);
                        }
                    } catch (IOException e) {
                        // A failure while reading the body is only printed. It is not passed to
                        // onDataFaile, so the view is not told.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null for an exception without a message, and it is passed
                // on unchanged.
                historyRecordActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Queries the coin configuration for the given type. Unlike the two payment calls, it forwards
     * onComplete to the view.
     */
    public void chaxunbi(String type){
        Map<String, Object> postmap = new HashMap<>();
        postmap.put("Content-Type", "application/json");
        String key = SspPrefUtils.getString("SSPTOKEN", "");
        postmap.put("token", key);
        // Only type is filled in; the other fields of this shared parameter bean stay unset and,
        // being null, are left out of the JSON.
        PresenterCanShuGongBean presenterCanShuGongBean = new PresenterCanShuGongBean();
        presenterCanShuGongBean.setType(type);
        Gson gson1 = new Gson();
        String sexJson1 = gson1.toJson(presenterCanShuGongBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/account/coinConfig", postmap, RequestBody.create(
                MediaType.parse("application/json,charset-UTF-8"), sexJson1), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {

                    try {
                        String strr = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        AccountBalanceBean accountBalanceBean = gson.fromJson(strr, AccountBalanceBean.class);
                        // Both conditions must hold, so a 200 reply whose data is null is dropped.
                        if (accountBalanceBean.getCode() == 200 && accountBalanceBean.getData() != null){
                            historyRecordActivity.onDataSucess(accountBalanceBean);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                historyRecordActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // RxJava calls this only after a normal finish and never after onError, so the
                // view gets either onDataFaile or onComplete, not both.
                historyRecordActivity.onComplete();
            }
        });
    }

    /**
     * Requests the balance for the given account type, reusing the same parameter bean as
     * chaxunbi.
     */
    public void chaxunyue(String accountType){
        Map<String, Object> postmap = new HashMap<>();
        postmap.put("Content-Type", "application/json");
        String key = SspPrefUtils.getString("SSPTOKEN", "");
        postmap.put("token", key);
        PresenterCanShuGongBean presenterCanShuGongBean = new PresenterCanShuGongBean();
        // Here accountType is set instead of type, so the body carries only that field.
        presenterCanShuGongBean.setAccountType(accountType);
        Gson gson1 = new Gson();
        String sexJson1 = gson1.toJson(presenterCanShuGongBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/account/balance", postmap, RequestBody.create(
                MediaType.parse("application/json,charset-UTF-8"), sexJson1), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {

                    try {
                        String strr = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        AccountBalanceYuEBean accountBalanceYuEBean = gson.fromJson(strr, AccountBalanceYuEBean.class);
                        // Only the code is checked, so a 200 reply with null data still reaches
                        // onDataSucess and the view must handle empty data.
                        if (accountBalanceYuEBean.getCode() == 200){
                            historyRecordActivity.onDataSucess(accountBalanceYuEBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                historyRecordActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                historyRecordActivity.onComplete();
            }
        });
    }

    /**
     * Posts a recharge request. Like zhifuzhuangtai, it reports a successful response with
     * data and errors; completion stays silent.
     */
    public void zhifu(int number,
                      String payType,
                      String terminal,
                      String type){
        Map<String, Object> postmap = new HashMap<>();
        postmap.put("Content-Type", "application/json");
        String key = SspPrefUtils.getString("SSPTOKEN", "");
        postmap.put("token", key);
        // number is an int here, so Gson always writes it, even as 0. The Integer in
        // zhifuzhuangtai is omitted when null.
        OkpayqqBean okpayqqBean = new OkpayqqBean();
        okpayqqBean.setNumber(number);
        okpayqqBean.setPayType(payType);
        okpayqqBean.setTerminal(terminal);
        okpayqqBean.setType(type);
        Gson gson1 = new Gson();
        String sexJson1 = gson1.toJson(okpayqqBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/account/recharge", postmap, RequestBody.create(
                MediaType.parse("application/json,charset-UTF-8"), sexJson1), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {

                    try {
                        String strr = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        OkPaymentBean okPaymentBean = gson.fromJson(strr, OkPaymentBean.class);
                        // Same rule as zhifuzhuangtai: both data and code must pass, or the reply
                        // is dropped silently.
                        if (okPaymentBean.getData() != null && okPaymentBean.getCode() == 200){
                            historyRecordActivity.onDataSucess(okPaymentBean);
                        }
                    } catch (IOException e) {
                        // As elsewhere in this class, a read failure is printed and not reported
                        // to the view.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                historyRecordActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
