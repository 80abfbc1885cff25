/*
 * Presenter for the order screen. Each public method serializes a request bean with Gson, posts it
 * with the JSON content type and the stored token, and delivers the parsed reply to the one
 * BuyLineItemActivity given at construction. shouting queries orders with paging and filters, and
 * duihuanma and xiangqianglist send the same orderId and page body to two different detail paths.
 * fenxiang fetches a named setting, and xqfsid posts a list of redeem-code ids. Only fenxiang and
 * xqfsid filter replies by code before notifying the view; the others forward whatever parses.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import android.util.Log;

import com.example.lingzhi.app.module.home.baen.Bean;
import com.example.lingzhi.app.module.my.activity.BuyLineItemActivity;
import com.example.lingzhi.app.module.my.mybean.BuyLineFsidZtBean;
import com.example.lingzhi.app.module.my.mybean.BuyLineXqlistBean;
import com.example.lingzhi.app.module.my.mybean.BuylineitemfBean;
import com.example.lingzhi.app.module.my.mybean.BuylineltemlistBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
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
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class BuyLineItemPresenter implements Contract.BasePresenter {
    /**
     * View reference shared by every callback; it is set once in the constructor.
     */
    BuyLineItemActivity myBuyCourse;
    /**
     * Stores the view and registers this presenter with it through setPresenter.
     */
    public BuyLineItemPresenter(BuyLineItemActivity myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        myBuyCourse.setPresenter(this);
    }

    @Override
    public void start() {

    }


    ////查询我的订单
    public void shouting(Integer orderId, int pageNum, int pageSize,String orderType,String status) {
        // The header map holds the content type plus the token from preferences, falling back to
        // the given default when none is stored.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        MyBuyCouresqqBean myBuyCouresqqBean = new MyBuyCouresqqBean();
        // orderId is an Integer here, while the other methods take an int; all five arguments are
        // copied into the bean unchanged.
        myBuyCouresqqBean.setOrderId(orderId);
        myBuyCouresqqBean.setPageNum(pageNum);
        myBuyCouresqqBean.setPageSize(pageSize);
        myBuyCouresqqBean.setOrderType(orderType);
        myBuyCouresqqBean.setStatus(status);
        Gson gson = new Gson();
        String json = gson.toJson(myBuyCouresqqBean);
        // The body is created directly with a literal media type string rather than through
        // RxJavaDataImpl.getRequestBody.
        RxJavaDataImpl.postData("https://www.app.example/app-server/order/queryMyOrders", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        // This local shadows the field of the same name, so the next lines reach
                        // the view through BuyLineItemPresenter.this. A plain myBuyCourse here
                        // would be the parsed bean.
                        MyBuyCourseBean myBuyCourse = gson.fromJson(string, MyBuyCourseBean.class);

                        BuyLineItemPresenter.this.myBuyCourse.onDataSucess(myBuyCourse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body-read failure is reported to the view as its message.
                        BuyLineItemPresenter.this.myBuyCourse.onDataFaile(e.getMessage());

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Logs the throwable under tag q before forwarding its message.
                Log.e("q", e+"");
                // There is no shadowing outside onNext, so myBuyCourse is the view field again
                // here.
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });

    }


    ///兑换码
    public void duihuanma( int orderId, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        BuylineitemfBean buylineitemfBean = new BuylineitemfBean();
        // Same body shape as xiangqianglist; only the endpoint path and the reply bean type
        // differ.
        buylineitemfBean.setOrderId(orderId);
        buylineitemfBean.setPageNum(pageNum);
        buylineitemfBean.setPageSize(pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(buylineitemfBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/wap/queryGiveOrderDetail", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        BuyLineXqlistBean buyLineXqlistBean = gson.fromJson(string, BuyLineXqlistBean.class);

                        // Forwarded without a code check. A read failure above is only printed and
                        // never reaches the view.
                        myBuyCourse.onDataSucess(buyLineXqlistBean);
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });

    }



    public void xiangqianglist( int orderId, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        BuylineitemfBean buylineitemfBean = new BuylineitemfBean();
        buylineitemfBean.setOrderId(orderId);
        buylineitemfBean.setPageNum(pageNum);
        buylineitemfBean.setPageSize(pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(buylineitemfBean);
        // Posts to the order path, whereas duihuanma posts an identical body to the wap path.
        RxJavaDataImpl.postData("https://www.app.example/app-server/order/queryGiveOrderDetail", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        // Parsed into a different bean type from duihuanma's reply, although both
                        // arrive through the same onDataSucess.
                        BuylineltemlistBean myHiddenraftListBean = gson.fromJson(string, BuylineltemlistBean.class);
                        myBuyCourse.onDataSucess(myHiddenraftListBean);
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });

    }

    public void fenxiang(String getSettings) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        LearchHwqqBean learchHwqqBean = new LearchHwqqBean();
        // Only the setting name is sent in the body.
        learchHwqqBean.setSettingName(getSettings);
        Gson gson = new Gson();
        String json = gson.toJson(learchHwqqBean);

        RxJavaDataImpl.postData("https://www.app.example/app-server/settings/getSetting", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        LearchHwBean learchHwBean = gson.fromJson(string, LearchHwBean.class);
                        // Replies with no data or a code other than 200 return early, so the view
                        // is not notified. The null check runs first, so getCode is read only when
                        // data exists.
                        if (learchHwBean.getData() == null || learchHwBean.getCode()!=200) {
                            return;
                        } else {
                            myBuyCourse.onDataSucess(learchHwBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });

    }
    ///兑换码作废
    public void xqfsid(List<Integer> fsidlist) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        BuyLineFsidZtBean buyLineFsidZtBean = new BuyLineFsidZtBean();
        // The caller's list is set on the bean as given and serialized into the body.
        buyLineFsidZtBean.setRedeemCodeIdList(fsidlist);
        Gson gson = new Gson();
        String json = gson.toJson(buyLineFsidZtBean);

        RxJavaDataImpl.postData("https://www.app.example/app-server/wap/updateRedeemCodeStatus", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        Bean bean = gson.fromJson(string, Bean.class);
                        // Only code 200 is forwarded; any other reply produces no view callback.
                        if (bean.getCode() == 200) {
                            myBuyCourse.onDataSucess(bean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });

    }


}
