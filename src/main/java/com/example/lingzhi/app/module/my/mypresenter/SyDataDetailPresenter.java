/*
 * Fetches one page of coin account detail records for SyDataDetailActivity. mingxi puts the
 * account type, page number and page size into an AccountBalanceqqBean, serializes it with Gson,
 * and posts it with the Content-Type and token map. The reply is parsed into a DatailAccountBean
 * and reaches onDataSucess only when its code is 200 and its data is non-null. Read failures and
 * network errors reach onDataFaile as messages, and normal completion reaches onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.activity.SyDataDetailActivity;
import com.example.lingzhi.app.module.home.baen.AccountBalanceqqBean;
import com.example.lingzhi.app.module.my.mybean.DatailAccountBean;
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

public class SyDataDetailPresenter implements Contract.BasePresenter {
    /**
     * The view that receives each page; it is set once in the constructor.
     */
    SyDataDetailActivity detailAccountActivity;

    public SyDataDetailPresenter(SyDataDetailActivity detailAccountActivity) {
        this.detailAccountActivity = detailAccountActivity;
        // Registers this presenter with the activity during construction, so mingxi can be called
        // right after.
        detailAccountActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * For example, mingxi(type, 2, 10) requests the second page with 10 records per page. Paging
     * is held by the caller; this presenter keeps no page state between calls.
     */
    public void mingxi(String accountType, int pageNum, int pageSize) {

        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        AccountBalanceqqBean albumListReqBean = new AccountBalanceqqBean();
        // A null account type is left out of the JSON body, since Gson skips null fields by
        // default.
        albumListReqBean.setAccountType(accountType);
        albumListReqBean.setPageNum(pageNum);
        albumListReqBean.setPageSize(pageSize);
        Gson gson = new Gson();
        String xiangxiboda = gson.toJson(albumListReqBean);

        RxJavaDataImpl.postData("https://www.app-server.example/app-server/account/coinDetail", map,RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), xiangxiboda), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String strapiBean= ((ResponseBody) o).string();
                        Gson int4a=new Gson();
                        DatailAccountBean beannn=int4a.fromJson(strapiBean,DatailAccountBean.class);
                        // The code is tested first, and && skips the data check when the code is
                        // not 200. A code of 200 with null data is dropped silently, and the
                        // activity gets only onComplete.
                        if(beannn.getCode()==200&&beannn.getData()!=null) {
                            detailAccountActivity.onDataSucess(beannn);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed body read is reported with its message, the same way as a
                        // network error.
                        detailAccountActivity.onDataFaile(e.getMessage());
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                detailAccountActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                // Called only after normal completion, never after onError.
                detailAccountActivity.onComplete();
            }
        });
    }
}
