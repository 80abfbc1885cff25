/*
 * Fetches the user's orders for the bought-courses screen and hands the outcome back to that
 * screen. shouting serializes the order type, page number, page size and status as JSON and posts
 * it with a token header. It parses a ResponseBody into MyBuyCourseBean and calls onDataSucess,
 * onDataFaile or onComplete on the fragment given to the constructor.
 */
package com.example.lingzhi.app.module.Inlistening.presenter;

import com.example.lingzhi.app.module.Inlistening.fragment.BoughtFragment;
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

public class MyboughtPresenter implements Contract.BasePresenter {
    BoughtFragment myBuyCourse;

    /**
     * The constructor wires both directions: the presenter keeps the fragment, and the fragment
     * receives this presenter through setPresenter.
     */
    public MyboughtPresenter(BoughtFragment myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        myBuyCourse.setPresenter(this);
    }
    public void  shouting(String orderType,int pageNum,int pageSize,String status){
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        // The token comes from preferences under "SSPTOKEN" and falls back to an empty string when
        // none is stored.
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        MyBuyCouresqqBean mybuy = new MyBuyCouresqqBean();
        mybuy.setOrderType(orderType);
        mybuy.setPageNum(pageNum);
        mybuy.setPageSize(pageSize);
        mybuy.setStatus(status);
        String jsonDeviceStr = new Gson().toJson(mybuy).toString();

        String url ="https://api.example/app-server/order/queryMyOrders";
        RxJavaDataImpl.postData(url, header,
                RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonDeviceStr),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object t) {
                        // Only a ResponseBody is handled; any other emitted type is silently
                        // ignored.
                        if (t instanceof ResponseBody) {
                            String string = null;
                            try {
                                string = ((ResponseBody) t).string();
                                MyBuyCourseBean  couseBean = new Gson().fromJson(string, MyBuyCourseBean.class);

                                myBuyCourse.onDataSucess(couseBean);
                            } catch (IOException e) {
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
                }
        );
    }


    /**
     * The presenter does no work on start; loading happens only when shouting is called.
     */
    @Override
    public void start() {

    }
}
