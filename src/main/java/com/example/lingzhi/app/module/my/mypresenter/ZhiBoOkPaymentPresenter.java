/*
 * Sends three POST requests for a live-course payment screen (an account balance lookup, a
 * live-course purchase and a live-course detail lookup) and hands each parsed JSON reply to the
 * ZhiBoOkPaymentActivity. Each method builds a bean and serializes it with Gson. It then passes
 * the bean to RxJavaDataImpl.postData with a map holding the stored token and a JSON content type.
 * All three share one activity reference and its onDataSucess callback, so the only way to tell
 * which request answered is the runtime type of the bean passed in.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.my.activity.ZhiBoOkPaymentActivity;
import com.example.lingzhi.app.module.my.mybean.OkpaymentGwBean;
import com.example.lingzhi.app.module.my.mybean.ZhiBoOkPaymentFaBean;
import com.example.lingzhi.app.module.my.mybean.ZhiBoOkpaymentBean;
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

public class ZhiBoOkPaymentPresenter implements Contract.BasePresenter {
    /**
     * The view that receives every result; it is set once in the constructor and never replaced.
     */
    ZhiBoOkPaymentActivity okPaymentActivity;

    /**
     * Registers itself with the activity through setPresenter, so after construction the presenter
     * and the view hold each other.
     */
    public ZhiBoOkPaymentPresenter(ZhiBoOkPaymentActivity okPaymentActivity) {
        this.okPaymentActivity = okPaymentActivity;
        this.okPaymentActivity.setPresenter(this);
    }


    /**
     * Posts the account type to the balance endpoint and forwards a MyMoneyFBean only when the
     * reply carries data and code 200.
     */
    public void xunibi(String accountType) {
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        // The token is read from preferences under SSPTOKEN; if none is stored, an empty string is
        // sent in its place.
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
                        // string() reads the whole body once; a read failure lands in the catch
                        // below, which only prints the trace, so the activity gets no failure
                        // callback for it.
                        String string = shu.string();
                        //解析获取的json ->>>>>>
                        Gson gson = new Gson();
                        MyMoneyFBean mytype = gson.fromJson(string, MyMoneyFBean.class);

                        // A reply with null data, or with data but a code other than 200, produces
                        // no call to onDataSucess from onNext.
                        if (mytype.getData() != null) {
                            if (mytype.getCode() == 200) {
                                okPaymentActivity.onDataSucess(mytype);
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
     * Places an order for one copy of a live course: the count is fixed at "1", device and
     * terminal are both "ANDROID", and Type becomes the order type.
     */
    public void goumaiok(String courseId, String Type) {
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        ZhiBoOkPaymentFaBean faBean = new ZhiBoOkPaymentFaBean();
        faBean.setDevice("ANDROID");
        faBean.setLiveCourseId(courseId);
        faBean.setNum("1");
        faBean.setOrderType(Type);
        faBean.setTerminal("ANDROID");

        Gson gson = new Gson();
        String s = gson.toJson(faBean);
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/order/buyLiveCourse", params, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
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
                        // Unlike the balance lookup, the purchase reply is forwarded without
                        // checking its code, so the activity has to inspect OkpaymentGwBean itself
                        // to tell an accepted order from a refused one.
                        OkpaymentGwBean bean2 = gson.fromJson(string, OkpaymentGwBean.class);
                        okPaymentActivity.onDataSucess(bean2);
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
     * Looks up one live course by id, wrapping the id in DataInfo.CommentsNumJsonBeab and building
     * the body through RxJavaDataImpl.getRequestBody rather than RequestBody.create; this endpoint
     * sits under /online/live instead of /app-server.
     */
    public void queryLiveCoursesDetailsStart(String courseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        params.put("Content-Type", "application/json");
        DataInfo.CommentsNumJsonBeab beab = new DataInfo.CommentsNumJsonBeab();
        beab.setId(courseId);
        Gson gsons = new Gson();
        String js = gsons.toJson(beab);
        RequestBody data = RxJavaDataImpl.getRequestBody(js);
        RxJavaDataImpl.postData("https://www.app-backend.example/online/live/queryLiveCoursesDetails", params, data, new Observer() {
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
                                ZhiBoOkpaymentBean bean2 = gson.fromJson(string, ZhiBoOkpaymentBean.class);
                                // Forwarded without a code check, like the purchase reply.
                                okPaymentActivity.onDataSucess(bean2);
                            } catch (IOException e) {
                                // Here a read failure is both printed and reported to the
                                // activity, unlike in the other two methods.
                                e.printStackTrace();
                                okPaymentActivity.onDataFaile(e.getMessage());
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
                }
        );
    }

    /**
     * Nothing runs at start; each request is sent only when its own method is called.
     */
    @Override
    public void start() {

    }
}
