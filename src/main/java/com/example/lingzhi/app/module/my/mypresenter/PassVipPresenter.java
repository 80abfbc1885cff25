/*
 * Loads the membership purchase page's data and places orders for it, reporting each parsed reply
 * to the PassVipActivity it was built with. Each method posts through RxJavaDataImpl.postData with
 * the stored SSPTOKEN and a JSON content type, then parses the body with Gson into a bean passed
 * to onDataSucess. vipcxjg and vipmfshow forward every reply, while xunibi and zhifuzhuangtai
 * forward only code 200 with non-null data. start does nothing, so requests run only when these
 * methods are called, and the constructor only stores the activity.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.my.activity.PassVipActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentShouBean;
import com.example.lingzhi.app.module.my.mybean.OkpayFaBean;
import com.example.lingzhi.app.module.my.mybean.PassVipBean;
import com.example.lingzhi.app.module.my.mybean.PassVipFczBean;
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

//开通会员页面的内容
public class PassVipPresenter implements Contract.BasePresenter {
    /**
     * Set once in the constructor and used as the only receiver of every result and error from
     * this presenter.
     */
    private PassVipActivity passVipActivity;
    public PassVipPresenter (PassVipActivity passVipActivity){
        this.passVipActivity=passVipActivity;
    }
    @Override
    public void start() {

    }

    //获取会员开通所需要的价格
    public void vipcxjg(){
        // Sends no parameters, so an empty map is the body. The reply is parsed as PassVipBean and
        // forwarded with whatever code it carries.
        Map<String, Object> headerMObj = new HashMap<>();
        headerMObj.put("Content-Type", "application/json");
        headerMObj.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        Map mapObj = new HashMap();
        RxJavaDataImpl.postData("https://www.server.example/app-server/wap/selectVIPCost", headerMObj, mapObj, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        PassVipBean passVipBean = new Gson().fromJson(dataStr, PassVipBean.class);
                        passVipActivity.onDataSucess(passVipBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                passVipActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                passVipActivity.onComplete();
            }
        });
    }//获取会员开通所需要的价格end
    //查询用户的余额
    public void xunibi(String accountType){
        // The balance query names the account type in a MymoneyBean body, and the reply is read
        // into a different class, MyMoneyFBean.
        Map<String, Object> headerMObj = new HashMap<>();
        headerMObj.put("Content-Type", "application/json");
        headerMObj.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        MymoneyBean MymoneyBean = new MymoneyBean();
        MymoneyBean.setAccountType(accountType);

        String jsonJson = new Gson().toJson(MymoneyBean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/account/balance", headerMObj, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        MyMoneyFBean myMoneyFBean = new Gson().fromJson(dataStr, MyMoneyFBean.class);
                        // Forwarded only with code 200 and data present. Otherwise this call gives
                        // the activity no onDataSucess, only onComplete.
                        if (myMoneyFBean.getData()!=null&&myMoneyFBean.getCode()==200)
                        {
                            passVipActivity.onDataSucess(myMoneyFBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                passVipActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                passVipActivity.onComplete();
            }
        });
    }
//以下是开通会员
    public void vipmfshow(Integer id,Integer recommendLiveId){
        // Device and terminal are fixed to ANDROID here, while id and recommendLiveId come from
        // the caller. Gson omits null fields by default, so a null recommendLiveId leaves that key
        // out of the JSON instead of sending null.
        Map<String, Object> headerMObj = new HashMap<>();
        headerMObj.put("Content-Type", "application/json");
        headerMObj.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        PassVipFczBean PassVipFczBean = new PassVipFczBean();
        PassVipFczBean.setDevice("ANDROID");
        PassVipFczBean.setId(id);
        PassVipFczBean.setTerminal("ANDROID");
        PassVipFczBean.setRecommendLiveId(recommendLiveId);
        String jsonJson = new Gson().toJson(PassVipFczBean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/order/becomeVip", headerMObj, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        Bean bean = new Gson().fromJson(dataStr, Bean.class);
                        // The becomeVip reply is parsed as the generic Bean and forwarded
                        // unfiltered, so success and refusal both arrive here as a Bean and differ
                        // only in their contents.
                        passVipActivity.onDataSucess(bean);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                passVipActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                passVipActivity.onComplete();
            }
        });
    }
///以下是获取订单生成码
    public void zhifuzhuangtai(String device,String orderType,String payChannel,String payType,String productId,String terminal,String recommendLiveId){
        // Every order field comes from the caller as a String, including productId and
        // recommendLiveId, which vipmfshow sends as Integers. Gson writes them as JSON strings,
        // for example "12" rather than 12.
        Map<String, Object> headerMObj = new HashMap<>();
        headerMObj.put("Content-Type", "application/json");
        headerMObj.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        OkpayFaBean okpayfaBean = new OkpayFaBean();
        okpayfaBean.setDevice(device);
        okpayfaBean.setOrderType(orderType);
        okpayfaBean.setPayChannel(payChannel);
        okpayfaBean.setPayType(payType);
        okpayfaBean.setProductId(productId);
        okpayfaBean.setTerminal(terminal);
        okpayfaBean.setRecommendLiveId(recommendLiveId);
        String jsonJson = new Gson().toJson(okpayfaBean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/order/generateOrder", headerMObj, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        OkPaymentShouBean okpaymentbean = new Gson().fromJson(dataStr, OkPaymentShouBean.class);
                        //后台返回的信息200表示成功
                        if (okpaymentbean.getData()!=null&&okpaymentbean.getCode()==200)
                        {
                            passVipActivity.onDataSucess(okpaymentbean);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed generateOrder call goes to onDataFaile. onComplete is empty, so a reply
            // without code 200 or without data gives the activity no callback at all.
            @Override
            public void onError(Throwable e) {
                passVipActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
