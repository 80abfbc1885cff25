/*
 * Fetches the user's purchased orders for one page and hands the parsed MyBuyCourseBean to the
 * fragment. It uses the same token header and Gson body pattern as the other presenters. Whatever
 * the server's code, the parsed bean goes to onDataSucess, while read errors and transport errors
 * both reach onDataFaile as message strings.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.fragment.AlreadyBoughtCourseFragment;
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

public class AlreadyBoughtCoursePresenter implements Contract.BasePresenter {
    /**
     * The fragment that receives every result; it is set only in the constructor.
     */
    AlreadyBoughtCourseFragment myBuyCourse;

    public AlreadyBoughtCoursePresenter(AlreadyBoughtCourseFragment myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        // Registers this presenter with the fragment while it is being constructed.
        myBuyCourse.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * orderType and status go into the body as strings, and pageNum and pageSize as numbers; Gson
     * leaves out any of the strings that are null.
     */
    public void shouting(String orderType, int pageNum, int pageSize, String status) {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        MyBuyCouresqqBean bean = new MyBuyCouresqqBean();
        bean.setOrderType(orderType);
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setStatus(status);
        Gson gson = new Gson();
        String jsbean = gson.toJson(bean);
        // The JSON body is built with an explicit MediaType and posted to the order query
        // endpoint.
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/order/queryMyOrders", heander,
                RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsbean), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        if (value instanceof ResponseBody) {
                            ResponseBody bodyResponses = (ResponseBody) value;
                            try {
                                String s = bodyResponses.string();
                                Gson gson = new Gson();
                                MyBuyCourseBean myBuyCourseBean = gson.fromJson(s, MyBuyCourseBean.class);

                                // No code check: error responses also reach onDataSucess, so the
                                // fragment gets the server's code and must read it to tell the
                                // cases apart.
                                myBuyCourse.onDataSucess(myBuyCourseBean);

                            } catch (IOException e) {
                                e.printStackTrace();
                                // Unlike some other presenters, this one passes the message
                                // string, which may be null, rather than the exception object.
                                myBuyCourse.onDataFaile(e.getMessage());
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
