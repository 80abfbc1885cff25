/*
 * Loads topic pages for a TopicFragment and saves search names entered there. topic posts the
 * paging values and filters as a JSON TopicFragmentBean and hands the parsed TopicBeanList to
 * onDataSucess. Read failures and transport errors both reach onDataFaile as the Throwable, and
 * completion reaches onComplete. search posts a SearchFragmentScBean with the name and ignores the
 * reply. Both methods send the stored token and the JSON content type as headers.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.SearchFragmentScBean;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.module.home.baen.TopicFragmentBean;
import com.example.lingzhi.app.module.home.fragment.TopicFragment;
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

public class TopicFragmentPresenter implements Contract.BasePresenter  {
    TopicFragment topicFragment;
    public TopicFragmentPresenter(TopicFragment topicFragment){
        this.topicFragment=topicFragment;
        topicFragment.setPresenter(this);
    }
    /**
     * No request is made on start; the fragment drives loading through topic.
     */
    @Override
    public void start() {

    }
    /**
     * state is sent as showCondition and name as
     * searchName.
     */
    public void topic(String name, String state, int pageNum, int pageSize){
        Map<String,Object> map =new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        TopicFragmentBean beab=new TopicFragmentBean();
        // pageNum and pageSize are copied as given, with no range check in this method.
        beab.setPageNum(pageNum);
        beab.setPageSize(pageSize);
        // A null name or state is left out of the JSON, since Gson skips null fields by default.
        beab.setSearchName(name);
        beab.setShowCondition(state);

        Gson gson=new Gson();
       String json= gson.toJson(beab);
        RxJavaDataImpl.postData("https://www.api.example/app-server/topic/findTopic", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String os = body.string();
                        Gson gson1=new Gson();
                        TopicBeanList baen = gson1.fromJson(os, TopicBeanList.class);
                        // The list reaches the fragment without any check of its code.
                        topicFragment.onDataSucess(baen);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On both failure paths the fragment receives the Throwable itself rather
                        // than its message.
                        topicFragment.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                // Only one of onError or onComplete runs for each request, per the RxJava
                // contract; a failed body read in onNext also calls onDataFaile.
                topicFragment.onDataFaile(e);

            }

            @Override
            public void onComplete() {
                topicFragment.onComplete();

            }
        });


    }
    /**
     * Posts the name to the same save endpoint as SearchPresenter.search, but with the token
     * header added.
     */
    public void search(String name){
        Map<String,Object> map =new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        SearchFragmentScBean beab=new SearchFragmentScBean();
        beab.setName(name);
        Gson gson=new Gson();
       String json= gson.toJson(beab);
        // The reply is only type-checked and dropped, and errors are ignored, so the fragment gets
        // no callback from this request.
        RxJavaDataImpl.postData("https://www.api.example/app-server/search/saveSearchName", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),json), new Observer() {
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
