/*
 * Sends recharge, order, purchase, balance, proxy-role, album-detail and VIP requests, and hands
 * each parsed reply to the one OkPaymentActivity this presenter was built with. Every request
 * method follows the same path. It builds a header map with a JSON content type and the token
 * stored under "SSPTOKEN", then serializes a request bean with Gson. It posts through
 * RxJavaDataImpl.postData, reads the ResponseBody in onNext and parses it into a reply bean. All
 * replies reach the same onDataSucess callback, each as a different bean class. Nothing here
 * orders the requests or keeps state besides the activity reference.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.home.baen.OkpaymentmanyyBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.my.mybean.AlipayokKqBean;
import com.example.lingzhi.app.module.my.mybean.OkPayGkBean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentBean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentShouBean;
import com.example.lingzhi.app.module.my.mybean.OkpayFaBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentGwBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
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

public class OkPaymentPresenter implements Contract.BasePresenter {

    /**
     * The only view this presenter reports to. It is set once in the constructor and read by every
     * callback below.
     */
    OkPaymentActivity okPaymentActivity;

    /*
     *传递数据*/
    public OkPaymentPresenter(OkPaymentActivity okPaymentActivity) {
        this.okPaymentActivity = okPaymentActivity;
        // Registers this presenter back on the activity, so the two hold references to each other.
        okPaymentActivity.setPresenter(this);
    }

    /*
     *支付充值接口*/
    public void zhifu(int amount, String paymentChannels, String enTwo, String payment) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // When no token is stored the lookup falls back to an empty string, and the request is
        // still sent with an empty token header.
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        // Arguments map to bean fields as follows: amount becomes number, paymentChannels becomes
        // payType, enTwo becomes terminal and payment becomes type.
        OkpayqqBean okpaybean = new OkpayqqBean();
        okpaybean.setNumber(amount);
        okpaybean.setPayType(paymentChannels);
        okpaybean.setTerminal(enTwo);
        okpaybean.setType(payment);
        String s = new Gson().toJson(okpaybean);

        RxJavaDataImpl.postData("https://www.lessons.example/app-server/account/recharge", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            // The Disposable is not kept, so this request cannot be cancelled from the presenter.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Only a ResponseBody emission is handled, and any other object is ignored.
                if (o instanceof ResponseBody) {
                    try {
                        // string() reads the whole body at once, and an OkHttp body can be
                        // consumed only once, so the text is kept in this local for parsing.
                        String string = ((ResponseBody) o).string();
                        OkPaymentBean okaybean = new Gson().fromJson(string, OkPaymentBean.class);
                        // The activity is called only when data is present and code is 200. A
                        // reply such as code 500, or code 200 with null data, produces no callback
                        // at all.
                        if (okaybean.getData() != null) {
                            if (okaybean.getCode() == 200) {
                                okPaymentActivity.onDataSucess(okaybean);
                            }
                        }
                    } catch (IOException e) {
                        // A failed body read is only printed, and the activity gets no callback
                        // for it.
                        e.printStackTrace();
                    }

                }
            }

            // Unlike every other request in this class, onError is empty here, so a failed
            // recharge call reports nothing to the activity.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }


        });

    }

    /*
     *生成订单
     * */
    public void zhifuzhuangtai(String enTwo, String type, String enThere, String enFor, String number, String thirdNumber, String maxid) {

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        // Arguments map to bean fields as follows: enTwo becomes device, type becomes orderType,
        // enThere becomes payChannel and enFor becomes payType. The rest follow as number to
        // productId, thirdNumber to terminal and maxid to recommendLiveId.
        OkpayFaBean pkpayfabean = new OkpayFaBean();
        pkpayfabean.setDevice(enTwo);
        pkpayfabean.setOrderType(type);
        pkpayfabean.setPayChannel(enThere);
        pkpayfabean.setPayType(enFor);
        pkpayfabean.setProductId(number);
        pkpayfabean.setTerminal(thirdNumber);
        pkpayfabean.setRecommendLiveId(maxid);
        String s = new Gson().toJson(pkpayfabean);

        RxJavaDataImpl.postData("https://www.lessons.example/app-server/order/generateOrder", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        OkPaymentShouBean okaybean = new Gson().fromJson(string, OkPaymentShouBean.class);
                        if (okaybean.getData() != null) {
                            if (okaybean.getCode() == 200) {
                                okPaymentActivity.onDataSucess(okaybean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the exception's message is passed on, and Throwable.getMessage can be null
                // when the error carries no message.
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            // onComplete is empty, so the activity gets no completion signal for order creation.
            @Override
            public void onComplete() {

            }


        });
    }

    /*
     *购课
     * */
    public void gouke(String biaZhi, String fang, String id, String sharedId, Integer number) {

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        // Setter order differs from argument order. biaZhi becomes albumId, id becomes terminal,
        // fang becomes device, sharedId becomes orderType and the Integer number becomes
        // recommendLiveId.
        OkPayGkBean pkpaygkbean = new OkPayGkBean();
        pkpaygkbean.setAlbumId(biaZhi);
        pkpaygkbean.setTerminal(id);
        pkpaygkbean.setDevice(fang);
        pkpaygkbean.setOrderType(sharedId);
        pkpaygkbean.setRecommendLiveId(number);
        String s = new Gson().toJson(pkpaygkbean);

        RxJavaDataImpl.postData("https://www.lessons.example/app-server/order/buy", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        OkpaymentGwBean okaybean = new Gson().fromJson(string, OkpaymentGwBean.class);

                        // Unlike the other replies here, this one is passed on with no data or
                        // code check, so replies with a non-200 code reach the activity too.
                        okPaymentActivity.onDataSucess(okaybean);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // RxJava calls onComplete after the last onNext, so the activity gets this signal
                // after the purchase reply has been delivered.
                okPaymentActivity.onComplete();
            }


        });

    }

    /*
     *虚拟币
     * */
    public void xunibi(String mi) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        MymoneyBean mymoneybean = new MymoneyBean();
        // mi is sent as accountType, the only field set on this bean.
        mymoneybean.setAccountType(mi);
        String s = new Gson().toJson(mymoneybean);

        RxJavaDataImpl.postData("https://www.lessons.example/app-server/account/balance", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        MyMoneyFBean okaybean = new Gson().fromJson(string, MyMoneyFBean.class);
                        if (okaybean.getData() != null) {
                            if (okaybean.getCode() == 200) {
                                // The balance reply is delivered only when data is non-null and
                                // code is 200, the same rule as the recharge reply.
                                okPaymentActivity.onDataSucess(okaybean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                okPaymentActivity.onComplete();
            }


        });
    }

    /*
     *心有课能否带代表
     * */
    public void kedaibiao(int intId) {

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        AlipayokKqBean kqbean = new AlipayokKqBean();
        // intId is sent as userId, the only field set on this bean.
        kqbean.setUserId(intId);
        String s = new Gson().toJson(kqbean);

        RxJavaDataImpl.postData("https://www.lessons.example/app-server/profit/queryProxyUserRole", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        OkpaymentIdentityBean okaybean = new Gson().fromJson(string, OkpaymentIdentityBean.class);
                        if (okaybean.getData() != null) {
                            if (okaybean.getCode() == 200) {
                                okPaymentActivity.onDataSucess(okaybean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                okPaymentActivity.onComplete();
            }


        });
    }

    /**
     * Sends integct as album to the album-details endpoint. The body comes from
     * RxJavaDataImpl.getRequestBody rather than RequestBody.create as in the methods above.
     */
    public void getAlbumDetailsStart(String integct){
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headers.put("Content-Type","application/json");
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(integct);
        String s = new Gson().toJson(checkPlayBean);
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/category/getAlbumDetails", headers, RxJavaDataImpl.getRequestBody(s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        OkpaymentmanyyBean baseBean = new Gson().fromJson(string,OkpaymentmanyyBean.class);
                        // Only the code is checked here, with no null check on data as in the
                        // recharge and balance replies.
                        if (baseBean.getCode()==200) {
                            okPaymentActivity.onDataSucess(baseBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                okPaymentActivity.onComplete();
            }
        });
    }

    /*
     *查询vip
     * */
    public void chaxunvip(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");

        // No bean is serialized; an empty HashMap is passed as the body through the postData form
        // that takes a map.
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/vip/selectIsVIP", headers, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        SelectIsVIPBean Recharge = new Gson().fromJson(string, SelectIsVIPBean.class);
                        // The VIP reply is delivered only on code 200, and other codes produce no
                        // callback.
                        if (Recharge.getCode() == 200) {
                            okPaymentActivity.onDataSucess(Recharge);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                okPaymentActivity.onComplete();
            }


        });
    }

    /**
     * start is empty, so nothing is fetched until the activity calls one of the request methods.
     */
    @Override
    public void start() {

    }
}
