/*
 * Queries one page of partner orders with status SUCCESS and returns the parsed
 * KnowledageElcheeDealBean to KnowledgeElcheeDealFragment. The constructor stores the fragment and
 * registers this presenter with it. zhishidaoshidingdan then posts the page request with the
 * SSPTOKEN header through RxJavaDataImpl.postData, and reports the reply, a failure or completion
 * back to the fragment.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.fragment.KnowledgeElcheeDealFragment;
import com.example.lingzhi.app.module.my.mybean.KnowledageElcheeDealBean;
import com.example.lingzhi.app.module.my.mybean.KnowledageElcheeDealfBean;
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

public class KnowledgeElcheeDealPresenter implements Contract.BasePresenter {
    KnowledgeElcheeDealFragment myBuyCourse;

    /**
     * Stores the fragment before setPresenter, so the field is ready before the fragment can start
     * a request.
     */
    public KnowledgeElcheeDealPresenter(KnowledgeElcheeDealFragment myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        myBuyCourse.setPresenter(this);
    }

    @Override
    public void start() {
    }
    //查询合伙人成功订单
    public void zhishidaoshidingdan(int pageNum, int pageSize ){
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        KnowledageElcheeDealfBean  knowledageElcheeDealfBean = new KnowledageElcheeDealfBean();
        knowledageElcheeDealfBean.setPageNum(pageNum);
        knowledageElcheeDealfBean.setPageSize(pageSize);
        // The status filter is fixed, so only paging varies between calls: zhishidaoshidingdan(2,
        // 10) sends pageNum 2, pageSize 10 and status SUCCESS.
        knowledageElcheeDealfBean.setStatus("SUCCESS");
        Gson gson = new Gson();
        String requestjson = gson.toJson(knowledageElcheeDealfBean);
        MediaType mediaType = MediaType.parse("application/json,charset-UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestjson);
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/order/queryPartnerOrders", map,  requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object s) {
                if (s instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) s).string();
                        KnowledageElcheeDealBean SelectIsVIPBean = new Gson().fromJson(string, KnowledageElcheeDealBean.class);
                        // Every parsed reply is forwarded without checking its code or data, so
                        // the fragment also receives non-200 replies.
                        myBuyCourse.onDataSucess(SelectIsVIPBean);
                    } catch (IOException e) {
                        // A read failure is printed and reported to the fragment.
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors from postData reach the fragment as the exception message, which may be
                // null.
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Forwarded after the reply is handled, so the fragment learns here that the page
                // request is over.
                myBuyCourse.onComplete();
            }
        });

    }
}
