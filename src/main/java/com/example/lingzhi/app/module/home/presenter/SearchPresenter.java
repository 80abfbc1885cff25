/*
 * Sends search requests for a SearchActivity and reports results back to it. start fetches a
 * search list and passes the parsed SearchHistoryReBean to onDataSucess. Its errors go to
 * onDataFaile and its completion to onComplete. search posts a name to be saved and gives the
 * activity no callback. Each call builds its own headers and Observer, so requests share nothing
 * but the activity reference.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.SearchActivity;
import com.example.lingzhi.app.module.home.baen.CanShuGBean;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class SearchPresenter implements Contract.BasePresenter {
    SearchActivity searchActivity;
    public SearchPresenter(SearchActivity searchActivity){
        this.searchActivity=searchActivity;
        // Links the two both ways: the presenter keeps the activity for callbacks, and the
        // activity receives this presenter.
        searchActivity.setPresenter(this);
    }
    @Override
    public void start() {
        Map<String,Object> header=new HashMap<>();
        header.put("Content-Type", "application/json");
        // The token is read from preferences on every call, so a token stored after construction
        // is still sent.
        header.put("token" , SspPrefUtils.getString("SSPTOKEN", ""));

        Map<String,String> field=new HashMap<>();
        // Uses the postData overload that takes a string field map, passed here empty, instead of
        // a JSON request body.
        RxJavaDataImpl.postData("https://www.api.example/app-server/search/getHostSearch", header,field, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String olxvq = body.string();
                        Gson gson=new Gson();
                        SearchHistoryReBean baen =gson.fromJson(olxvq,SearchHistoryReBean.class);
                        // The parsed bean goes to the activity with no check of its code.
                        searchActivity.onDataSucess(baen);

                    } catch (IOException e) {
                        // A failed body read is only logged; the activity gets neither data nor an
                        // error for it.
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
    public void search(String name){
        Map<String,Object> map =new HashMap<>();
        // This header map carries no token, unlike the one built in start.
        map.put("Content-Type","application/json");

        CanShuGBean beab=new CanShuGBean();
        beab.setName(name);
        Gson gson=new Gson();
        String body = gson.toJson(beab);

        // The JSON body holds the name set on CanShuGBean; the reply and any error are not passed
        // to the activity.
        RxJavaDataImpl.postData("https://www.api.example/app-server/search/saveSearchName", map, RequestBody.create (MediaType.parse("application/json,charset-UTF-8"),body), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

                if (value instanceof ResponseBody){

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
