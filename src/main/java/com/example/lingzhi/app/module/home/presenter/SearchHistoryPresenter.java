/*
 * Loads the data shown by SearchActivity. start posts to the popular-search endpoint and passes
 * every parsed SearchHistoryReBean to the activity. resou posts to the teacher endpoint and passes
 * on only a LecturerBean that has data and code 200. The constructor stores the activity and
 * registers with it through setPresenter. Both requests report errors to the activity's
 * onDataFaile with the exception object.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.SearchActivity;
import com.example.lingzhi.app.module.home.baen.LecturerBean;
import com.example.lingzhi.app.module.home.baen.SearchHistoryReBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class SearchHistoryPresenter implements Contract.BasePresenter {
    /**
     * Receives the results of both start and resou.
     */
    SearchActivity searchActivity;


    public SearchHistoryPresenter(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
        // Registers at once so the activity can reach this presenter as soon as the constructor
        // returns.
        searchActivity.setPresenter(this);
    }

    //loads the popular searches
    @Override
    public void start() {
        // Uses the three-argument postData overload, passing null besides the URL and Observer, so
        // no header map with the token is built for this request.
        RxJavaDataImpl.postData("https://api.example/app-server/search/getHostSearch",  null, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        SearchHistoryReBean searchHistoryReBean = new Gson().fromJson(json, SearchHistoryReBean.class);
                        // No code check: any parsed reply reaches onDataSucess.
                        searchActivity.onDataSucess(searchHistoryReBean);
                    } catch (IOException e) {
                        // A failed body read is only logged; the activity gets no failure callback
                        // for it.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                searchActivity.onDataFaile(e);

            }

            @Override
            public void onComplete() {
                searchActivity.onComplete();

            }
        });
    }

    public void start(String url) {

    }

    //讲师的字段：
    public void resou() {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // Sends an empty HashMap as the request data, through the postData overload that takes a
        // map rather than a RequestBody; the headers still carry the token.
        RxJavaDataImpl.postData("https://api.example/app-server/teacher/getTeacher", heardMap, new HashMap<>(), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        LecturerBean lecturerBean = new Gson().fromJson(json, LecturerBean.class);
                        // The data check runs first, so a response without data is dropped even
                        // with code 200. Responses with other codes never reach the activity.
                        if (lecturerBean.getData() != null) {
                            if (lecturerBean.getCode()==200) {
                                searchActivity.onDataSucess(lecturerBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                searchActivity.onDataFaile(e);
            }

            // Left empty, so the activity is not told when this request finishes; only data and
            // errors reach it.
            @Override
            public void onComplete() {

            }
        });
    }
}
