/*
 * Loads one page of a fan's other-concern list for MyFansByAttentionFrangment. likemy sets fansId,
 * pageNum and pageSize on a FansListqqBean, turns it into JSON with Gson, and posts it with the
 * stored token to queryFansOtherConcern. The reply becomes a FansListLikeBean that goes to
 * onDataSucess with no code check. Transport errors reach onDataFaile, while completion and body
 * read failures give the fragment no callback. The request bean and flow match
 * MyFansAttentionPresenter; only the endpoint and the reply bean differ.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.fragment.MyFansByAttentionFrangment;
import com.example.lingzhi.app.module.my.mybean.FansListLikeBean;
import com.example.lingzhi.app.module.my.mybean.FansListqqBean;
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

public class MyFansByAttentionPresenter implements Contract.BasePresenter {
    /**
     * Fragment set in the constructor, which then registers this presenter with it.
     */
    MyFansByAttentionFrangment fansListActivity;

    public MyFansByAttentionPresenter(MyFansByAttentionFrangment fansListActivity) {
        this.fansListActivity = fansListActivity;

        fansListActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * The three ints are copied into the bean as given. For example, pageNum 3 with pageSize 15
     * requests page 3 at 15 per page for that fansId.
     */
    public void likemy(int fansId, int pageNum, int pageSize) {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        FansListqqBean body = new FansListqqBean();
        body.setFansId(fansId);
        body.setPageNum(pageNum);
        body.setPageSize(pageSize);
        Gson gson = new Gson();
        String s = gson.toJson(body);
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/teacher/queryFansOtherConcern", header, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        FansListLikeBean rechargeJsonBean = gson.fromJson(s, FansListLikeBean.class);
                        // Every parsed reply is forwarded, whatever code it carries.
                        fansListActivity.onDataSucess(rechargeJsonBean);

                    } catch (IOException e) {
                        // The stack trace is printed and nothing is passed on, so the fragment
                        // gets no notice of a read failure.
                        e.printStackTrace();
                    }
                }
            }

            // Errors are relayed to onDataFaile; completion is not relayed.
            @Override
            public void onError(Throwable e) {
                fansListActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
