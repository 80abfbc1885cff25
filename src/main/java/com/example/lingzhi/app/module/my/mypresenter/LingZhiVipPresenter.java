/*
 * Requests the user's VIP orders one page at a time and passes the parsed list to
 * LingZhiVipFragment. shouting builds the query bean and posts it as JSON with the saved token.
 * The Observer parses the text reply into a LingZhiviolistBean and passes it on without checking
 * its code. Read failures and transport errors both reach the fragment's onDataFaile.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.fragment.LingZhiVipFragment;
import com.example.lingzhi.app.module.my.mybean.LingZhiviolistBean;
import com.example.lingzhi.app.module.my.mybean.MyBuyCouresqqBean;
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

public class LingZhiVipPresenter implements Contract.BasePresenter{
    LingZhiVipFragment myBuyCourse;

    /**
     * Registers itself on the fragment, which calls shouting to load each page.
     */
    public LingZhiVipPresenter(LingZhiVipFragment myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        this.myBuyCourse.setPresenter(this);
    }

    //    VIP 订单列表接口
    public void shouting(String orderType, int pageNum, int pageSize) {
        Map<String, Object> loc = new HashMap<>();
        loc.put("Content-Type", "application/json");
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        MyBuyCouresqqBean myBuyCouresqq = new MyBuyCouresqqBean();
        myBuyCouresqq.setOrderType(orderType);
        // pageNum and pageSize are ints here, unlike the string paging values used by the lecturer
        // requests.
        myBuyCouresqq.setPageNum(pageNum);
        myBuyCouresqq.setPageSize(pageSize);
        // The status is fixed to SUCCESS, so the caller chooses only the order type and the
        // paging.
        myBuyCouresqq.setStatus("SUCCESS");
        String s = new Gson().toJson(myBuyCouresqq);
        RxJavaDataImpl.postData("https://www.service.example/app-server/wap/queryMyVipOrders", loc, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        LingZhiviolistBean lobataseBean = new Gson().fromJson(string, LingZhiviolistBean.class);
                        // Passed on whatever the reply code, so the fragment has to check the code
                        // itself.
                        myBuyCourse.onDataSucess(lobataseBean);
                    } catch (IOException e) {
                        // A read failure is logged and reported to the fragment through onDataFaile.
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage() can be null, so the fragment may receive a null message.
                myBuyCourse.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }
    /**
     * Required by Contract.BasePresenter and empty; loading starts only through shouting.
     */
    @Override
    public void start() {

    }
}
