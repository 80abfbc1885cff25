/*
 * Sends the search requests of SearchFragment to the app server. The constructor stores the
 * fragment and registers itself with setPresenter. kecheng posts the search filters and page,
 * parses the reply into a SimpleCardOrBean and passes it to the fragment. search posts a single
 * name to the saveSearchName endpoint and reports nothing back. Both requests carry a JSON content
 * type and the saved token in their headers and build their own RequestBody from the Gson JSON
 * text.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.SearchFragmentBean;
import com.example.lingzhi.app.module.home.baen.SearchFragmentScBean;
import com.example.lingzhi.app.module.home.baen.SimpleCardOrBean;
import com.example.lingzhi.app.module.home.fragment.SearchFragment;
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

public class SearchFragmentPresenter implements Contract.BasePresenter {
    /**
     * Receives every result and failure of kecheng; search never calls it.
     */
    SearchFragment searchFragment;

    public SearchFragmentPresenter(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
        // Registers at once so the fragment can reach this presenter as soon as the constructor
        // returns.
        searchFragment.setPresenter(this);
    }

    /**
     * Empty; both requests take their inputs as arguments instead.
     */
    @Override
    public void start() {
    }

    //搜索结果接口
    public void kecheng(String categoryName, String chargingMode, String name, int pageNum, int pageSize, String sortMethod) {
        // Rebuilt on every call, so the token in use is the one saved at call time.
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        SearchFragmentBean bean = new SearchFragmentBean();
        bean.setCategoryName(categoryName);
        bean.setChargingMode(chargingMode);
        bean.setName(name);
        bean.setPageNum(pageNum);
        // pageNum and pageSize are ints here and are set unchanged, with no range check.
        bean.setPageSize(pageSize);
        bean.setSortMethod(sortMethod);
        String jsons = new Gson().toJson(bean);

        final RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsons);
        RxJavaDataImpl.postData("https://api.example/app-server/search/getAlbum", heardMap, body, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        SimpleCardOrBean simpleCardBean = new Gson().fromJson(json, SimpleCardOrBean.class);
                        // There is no code check here: every parsed SimpleCardOrBean goes to
                        // onDataSucess, whatever code the server put in it.
                        searchFragment.onDataSucess(simpleCardBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Failures pass the exception object itself, not only its message, to
                        // onDataFaile.
                        searchFragment.onDataFaile(e);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                searchFragment.onDataFaile(e);

            }

            @Override
            public void onComplete() {
                searchFragment.onComplete();

            }
        });
    }


    //保存搜索内容
    public void search(String name) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        SearchFragmentScBean searchFragmentScBean = new SearchFragmentScBean();
        searchFragmentScBean.setName(name);
        String jsons = new Gson().toJson(searchFragmentScBean);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsons);

        RxJavaDataImpl.postData("https://api.example/app-server/search/saveSearchName", heardMap, body, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // Only sending the request matters: the body is read and dropped, and the empty
                // onError and onComplete mean the fragment hears nothing about this call.
                if (o instanceof ResponseBody) {
                    try {
                        ((ResponseBody) o).string();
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
