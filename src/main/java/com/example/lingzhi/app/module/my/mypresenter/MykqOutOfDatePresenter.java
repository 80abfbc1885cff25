/*
 * Acts as the presenter for MykqOutOfDateFragment: vipshou loads pages from redeem/queryVipCode
 * and returns the parsed MykqDidnotChangelistBean to the fragment. Nothing runs from start, so the
 * fragment drives each page load. Apart from paging, the status field in the request body is the
 * only thing the fragment controls.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.fragment.MykqOutOfDateFragment;
import com.example.lingzhi.app.module.my.mybean.MyVipShowDuiHuanBean;
import com.example.lingzhi.app.module.my.mybean.MykqDidnotChangelistBean;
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

public class MykqOutOfDatePresenter implements Contract.BasePresenter {
    MykqOutOfDateFragment myBuyCourse;

    /**
     * Stores the fragment, then hands it this presenter through setPresenter so the fragment can
     * call vipshou.
     */
    public MykqOutOfDatePresenter(MykqOutOfDateFragment myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        myBuyCourse.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Builds the same token and JSON headers as the sibling presenters and posts pageNum, pageSize
     * and status. For example, vipshou(3, 15, s) requests page 3 with size 15, with no bounds
     * check on either number.
     */
    public void vipshou(int pageNum, int pageSize, String status) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        MyVipShowDuiHuanBean bean = new MyVipShowDuiHuanBean();
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setStatus(status);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://www.service.example/app-server/redeem/queryVipCode", headers, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        // string() consumes the body, so it can be read only once.
                        String string = ((ResponseBody) o).string();
                        MykqDidnotChangelistBean bean = new Gson().fromJson(string, MykqDidnotChangelistBean.class);
                        // The bean is forwarded whatever its code or data, so the fragment must
                        // check them. A failed body read is reported through onDataFaile.
                        myBuyCourse.onDataSucess(bean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                myBuyCourse.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                // Reached after the stream ends normally, never after onError.
                myBuyCourse.onComplete();
            }
        });

    }


}
