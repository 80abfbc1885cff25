/*
 * Fetches one page of distribution earnings details for a given user and passes the parsed result
 * to DistributionParticularsActivity. shouyimingxi puts the page, the page size and the user id
 * into a JSON bean and posts it with the stored token through RxJavaDataImpl.postData. It forwards
 * the reply only when the code is 200 and data is non-null. Read and transport failures go to
 * onDataFaile, and completion goes to onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DistributionParticularsBean;
import com.example.lingzhi.app.module.my.activity.DistributionParticularsActivity;
import com.example.lingzhi.app.module.my.mybean.DistributionParticularsqingBean;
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

public class DistributionParticularsPresenter implements Contract.BasePresenter {

    /**
     * The single view; it is set in the constructor and must stay non-null while requests are in
     * flight.
     */
    DistributionParticularsActivity searchActivity;

    public DistributionParticularsPresenter(DistributionParticularsActivity searchActivity) {
        this.searchActivity = searchActivity;
        searchActivity.setPresenter(this);
    }

    @Override
    public void start() {
    }
    /**
     * 收益明细
     * */
    public void shouyimingxi(int page, int size,int userid){
        // For example, arguments (1, 20, 5) set pageNum 1, pageSize 20 and userId 5 in the JSON
        // body.
        DistributionParticularsqingBean distributionParticularsqingBean = new DistributionParticularsqingBean();
        String netRequestUrenl = "https://www.app-host.example/app-server/profit/queryProxyDetail";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        distributionParticularsqingBean.setPageNum(page);
        distributionParticularsqingBean.setPageSize(size);
        distributionParticularsqingBean.setUserId(userid);

        String s =new Gson().toJson(distributionParticularsqingBean);
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);

        // The token header and JSON body are posted together; the reply is handled in the Observer
        // below.
        RxJavaDataImpl.postData(netRequestUrenl, headers, requestbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String suc = ((ResponseBody) o).string();
                        DistributionParticularsBean distributionParticularsBean = new Gson().fromJson(suc, DistributionParticularsBean.class);
                        // A reply with code 200 but null data is dropped, so the view then sees
                        // only onComplete.
                        if (distributionParticularsBean.getData() != null && distributionParticularsBean.getCode() == 200) {
                            searchActivity.onDataSucess(distributionParticularsBean);
                        }
                    } catch (IOException e) {
                        // A read failure is logged and reported to the view.
                        e.printStackTrace();
                        searchActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors reach the view as message text.
                searchActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                searchActivity.onComplete();
            }
        });
    }
}
