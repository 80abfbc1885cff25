/*
 * Loads paged relationship lists for one fan id on FansListActivity. guanzhumy and likemy build
 * the same FansListqqBean from fansId, pageNum and pageSize and send the same token map. They
 * differ only in endpoint and reply class: FansListGBean versus FansListLikeBean. Both deliver to
 * the same onDataSucess, and only when the code is 200 and the data is non-null.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.FansListActivity;
import com.example.lingzhi.app.module.my.mybean.FansListGBean;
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

public class FansListPresenter implements Contract.BasePresenter {
    FansListActivity fansListActivity;

    public FansListPresenter(FansListActivity fansListActivity){
        this.fansListActivity=fansListActivity;
        // Registers itself so the activity can call back into this presenter.
        fansListActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * Posts to queryFansConcern, for example fansId 42, page 1, size 10, and expects a
     * FansListGBean.
     */
    public void guanzhumy(int fansId,int pageNum,int pageSize){
        Map<String, Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        FansListqqBean fansListqqBean1 = new FansListqqBean();
        fansListqqBean1.setFansId(fansId);
        fansListqqBean1.setPageNum(pageNum);
        fansListqqBean1.setPageSize(pageSize);
        Gson gson = new Gson();
        String s = gson.toJson(fansListqqBean1);
        RequestBody body =RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);
        RxJavaDataImpl.postData("https://www.server.example/app-server/teacher/queryFansConcern", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object  s) {
                if (s instanceof ResponseBody) {
                    try {
                        String json= ((ResponseBody) s).string();
                        Gson gson = new Gson();
                        FansListGBean allCourseBean = gson.fromJson(json, FansListGBean.class);
                        // Replies that fail either check are dropped without notifying the
                        // activity.
                        if (allCourseBean.getData() != null && allCourseBean.getCode() == 200) {
                            fansListActivity.onDataSucess(allCourseBean);
                        }
                    } catch (IOException e) {
                        // Read failures are only printed; onDataFaile is not called.
                        e.printStackTrace();
                    }
                }
            }

            // Network errors are not passed to the activity, and completion is ignored too.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Same request body as guanzhumy but sent to queryFansOtherConcern.
     */
    public void likemy(int fansId,int pageNum,int pageSize){
        Map<String, Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        FansListqqBean fansListqqBean1 = new FansListqqBean();
        fansListqqBean1.setFansId(fansId);
        fansListqqBean1.setPageNum(pageNum);
        fansListqqBean1.setPageSize(pageSize);
        Gson gson = new Gson();
        String s = gson.toJson(fansListqqBean1);
        RequestBody body =RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);
        RxJavaDataImpl.postData("https://www.server.example/app-server/teacher/queryFansOtherConcern", map, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object  s) {
                if (s instanceof ResponseBody) {
                    try {
                        String json= ((ResponseBody) s).string();
                        Gson gson = new Gson();
                        // The reply class, FansListLikeBean, is what lets the shared onDataSucess
                        // tell this result from guanzhumy's.
                        FansListLikeBean allCourseBean = gson.fromJson(json, FansListLikeBean.class);
                        if (allCourseBean.getData() != null && allCourseBean.getCode() == 200) {
                            // Delivered only under the same code-200 and non-null-data rule.
                            fansListActivity.onDataSucess(allCourseBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
