/*
 * Fetches a page of the user's orders for ZhiBoFragment by posting the order type, page number,
 * page size and status as JSON to the order list endpoint. The stored token and a JSON content
 * type go to RxJavaDataImpl.postData with the body. The parsed MyBuyCourseBean is passed to the
 * fragment without a code check. Transport errors and completion are forwarded to the fragment as
 * well.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.fragment.ZhiBoFragment;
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

public class ZhiboFragmentPresenter implements Contract.BasePresenter {

    ZhiBoFragment myBuyCourse;

    /**
     * Registers with the fragment via setPresenter so the fragment can call shouting.
     */
    public ZhiboFragmentPresenter(ZhiBoFragment myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        this.myBuyCourse.setPresenter(this);
    }

    /**
     * pageNum and pageSize are copied into the bean as given with no range check, so the meaning
     * of the paging values is left to the server.
     */
    public void shouting(String type, int pageNum, int pageSize, String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        // An absent token is sent as an empty string.
        params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        MyBuyCouresqqBean qqBean = new MyBuyCouresqqBean();
        qqBean.setOrderType(type);
        qqBean.setPageNum(pageNum);
        qqBean.setPageSize(pageSize);
        qqBean.setStatus(status);
        Gson gson = new Gson();
        String s = gson.toJson(qqBean);

        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/order/queryMyOrders", params, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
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
                        // Any code the server returns, including an error code, reaches
                        // onDataSucess; the fragment has to check MyBuyCourseBean for it.
                        MyBuyCourseBean bean2 = gson.fromJson(string, MyBuyCourseBean.class);


                        myBuyCourse.onDataSucess(bean2);

                    } catch (IOException e) {
                        // A read failure is printed and reported to the fragment as a failure.
                        e.printStackTrace();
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
        }) ;
    }


    @Override
    public void start() {

    }
}
