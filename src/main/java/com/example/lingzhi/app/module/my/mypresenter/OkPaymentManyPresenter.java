/*
 * Issues six independent POST requests for OkPaymentManyActivity and feeds each parsed reply back
 * to it. The constructor registers the presenter with the activity. Each request method sends the
 * token header, and all but chaxunvip build a JSON body from a request bean through Gson. Every
 * reply is parsed into a request-specific bean and goes to the activity's single onDataSucess, so
 * the activity receives several bean types through one callback. The methods share no state
 * besides the activity reference. None keeps its Disposable, so none of these requests can be
 * cancelled from here.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.home.baen.OkpaymentmanyyBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.my.activity.OkPaymentManyActivity;
import com.example.lingzhi.app.module.my.mybean.AlipayokKqBean;
import com.example.lingzhi.app.module.my.mybean.OkOatnebtManyFaBean;
import com.example.lingzhi.app.module.my.mybean.OkPayGkBean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentShouBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentGwBean;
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

public class OkPaymentManyPresenter implements Contract.BasePresenter{
    OkPaymentManyActivity okPaymentActivity;

    //构造方法
    public OkPaymentManyPresenter(OkPaymentManyActivity okPaymentActivity) {
        this.okPaymentActivity = okPaymentActivity;
        okPaymentActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Copies all eight arguments into an OkOatnebtManyFaBean and expects an OkPaymentShouBean in
     * reply. Unlike most methods here, a failed body read is reported through onDataFaile. Its
     * onComplete is empty, so the activity is not told when this request ends.
     */
    public void zhifuzhuangtai(String device, Integer number, String orderType, String payChannel, String payType, String productId, String terminal,String recommendLiveId) {
        Map<String,Object> headers=new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        OkOatnebtManyFaBean okOatnebtManyFaBean=new OkOatnebtManyFaBean();
        okOatnebtManyFaBean.setDevice(device);
        okOatnebtManyFaBean.setNumber(number);
        okOatnebtManyFaBean.setOrderType(orderType);
        okOatnebtManyFaBean.setPayChannel(payChannel);
        okOatnebtManyFaBean.setPayType(payType);
        okOatnebtManyFaBean.setProductId(productId);
        okOatnebtManyFaBean.setTerminal(terminal);
        okOatnebtManyFaBean.setRecommendLiveId(recommendLiveId);

        String json=new Gson().toJson(okOatnebtManyFaBean);

        String url = "https://www.appserver.example/app-server/order/generateOrder";
        RxJavaDataImpl.postData(url, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        OkPaymentShouBean okPaymentShouBean=new Gson().fromJson(result,OkPaymentShouBean.class);


                        // The reply is forwarded only when data is present and code is 200. Any
                        // other reply produces no callback from onNext.
                        if (okPaymentShouBean.getData() != null && okPaymentShouBean.getCode() == 200) {
                            okPaymentActivity.onDataSucess(okPaymentShouBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        okPaymentActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            // A network failure goes to the activity's onDataFaile.
            @Override
            public void onError(Throwable e) {
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            // The Disposable is discarded, so this order request runs to the end once started.
            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Posts an OkPayGkBean built from the six arguments. num is a primitive int, while
     * recommendLiveId is an Integer and can be passed as null.
     */
    public void gouke(String albumId,String device,String terminal,String orderType,int num,Integer recommendLiveId) {
        Map<String,Object> headers=new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        OkPayGkBean okPayGkBean=new OkPayGkBean();
        okPayGkBean.setAlbumId(albumId);
        okPayGkBean.setTerminal(terminal);
        okPayGkBean.setDevice(device);
        okPayGkBean.setOrderType(orderType);
        okPayGkBean.setNum(num);
        okPayGkBean.setRecommendLiveId(recommendLiveId);

        String json=new Gson().toJson(okPayGkBean);
        String url = "https://www.appserver.example/app-server/order/buy";
        RxJavaDataImpl.postData(url, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        OkpaymentGwBean liveBroadcastRoomBean=new Gson().fromJson(result,OkpaymentGwBean.class);

                        // The OkpaymentGwBean is forwarded with no code or data check, so rejected
                        // replies also arrive through onDataSucess. A failed body read is only
                        // logged.
                        okPaymentActivity.onDataSucess(liveBroadcastRoomBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // 网络请求的错误回调
                okPaymentActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                // 请求结束.
                okPaymentActivity.onComplete();

            }
        });
    }
    public void xunibi(String accountType) {
        Map<String,Object> headers=new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        // The request bean carries only the account type. The reply is parsed as a MyMoneyFBean.
        MymoneyBean mymoneyBean=new MymoneyBean();
        mymoneyBean.setAccountType(accountType);
        String json=new Gson().toJson(mymoneyBean);

        String url = "https://www.appserver.example/app-server/account/balance";
        RxJavaDataImpl.postData(url, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        MyMoneyFBean myVirtualCurrencyBean=new Gson().fromJson(result,MyMoneyFBean.class);


                        // Requires non-null data and code 200. If data is null, && skips reading
                        // the code.
                        if (myVirtualCurrencyBean.getData() != null && myVirtualCurrencyBean.getCode() == 200) {
                            okPaymentActivity.onDataSucess(myVirtualCurrencyBean);
                        }
                    } catch (IOException e) {
                        // A read failure leaves the activity without any success or failure call,
                        // though onError and onComplete stay wired as usual.
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // 网络请求的错误回调
                okPaymentActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                // 请求结束.
                okPaymentActivity.onComplete();

            }
        });
    }
    public void kedaibiao(int userId) {
        Map<String,Object> headers=new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // Wraps userId in an AlipayokKqBean. The reply is parsed as an OkpaymentIdentityBean.
        AlipayokKqBean alipayokKqBean=new AlipayokKqBean();
        alipayokKqBean.setUserId(userId);
        String json=new Gson().toJson(alipayokKqBean);

        String url = "https://www.appserver.example/app-server/profit/queryProxyUserRole";
        RxJavaDataImpl.postData(url, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        OkpaymentIdentityBean okpaymentIdentityBean=new Gson().fromJson(result, OkpaymentIdentityBean.class);


                        // Non-200 replies and replies without data end here with no call to the
                        // activity from onNext.
                        if (okpaymentIdentityBean.getData() != null && okpaymentIdentityBean.getCode() == 200) {
                            okPaymentActivity.onDataSucess(okpaymentIdentityBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // 网络请求的错误回调
                okPaymentActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                // 请求结束.
                okPaymentActivity.onComplete();

            }
        });
    }



    /**
     * Posts a DataInfo.CheckPlayBean holding the album. The body is built by
     * RxJavaDataImpl.getRequestBody rather than RequestBody.create, as the other methods here do.
     */
    public void getAlbumDetailsStart(String album) {//请求接口的封装
        String url = "https://www.appserver.example/app-server/category/getAlbumDetails";
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        String json = new Gson().toJson(checkPlayBean);
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headers.put("Content-Type", "application/json");
        RxJavaDataImpl.postData(url, headers, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        OkpaymentmanyyBean livingRoomBean = new Gson().fromJson(result, OkpaymentmanyyBean.class);

                        // Only code 200 is checked, so an OkpaymentmanyyBean with null data can
                        // still reach onDataSucess.
                        if (livingRoomBean.getCode() == 200) {
                            okPaymentActivity.onDataSucess(livingRoomBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // 网络请求的错误回调
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // 请求结束.
                okPaymentActivity.onComplete();

            }
        });
    }

    /**
     * Takes no arguments. It passes an empty HashMap as the body, which uses the postData overload
     * that takes a map, so no request fields are sent beyond the headers.
     */
    public void chaxunvip() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headers.put("Content-Type", "application/json");
        String url = "https://www.appserver.example/app-server/vip/selectIsVIP";
        RxJavaDataImpl.postData(url, headers, new HashMap<>(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        SelectIsVIPBean vipExperActivityBean = new Gson().fromJson(result, SelectIsVIPBean.class);

                        // A SelectIsVIPBean is forwarded on code 200 alone, without a data check.
                        if (vipExperActivityBean.getCode() == 200) {
                            okPaymentActivity.onDataSucess(vipExperActivityBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // As in the other requests except zhifuzhuangtai, a network error reaches onDataFaile,
            // and a normal end reaches onComplete.
            @Override
            public void onError(Throwable e) {
                // 网络请求的错误回调
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // 请求结束.
                okPaymentActivity.onComplete();

            }
        });
    }
}
