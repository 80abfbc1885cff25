/*
 * Backs a search fragment: it loads pages of matching courses, saves search terms on the server
 * and checks VIP status, sending results to the AlbumFragment view. Every method builds a map of
 * the token and Content-Type, then calls RxJavaDataImpl.postData with an anonymous Observer.
 * Unlike AccountBalancePresenter, read failures in onNext are reported to onDataFaile as well as
 * printed.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.AlbumBean;
import com.example.lingzhi.app.module.home.baen.SearchFragmentScBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.fragment.AlbumFragment;
import com.example.lingzhi.app.module.my.mybean.BeanGong;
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

/**
 * Holds only the view reference; the three requests are independent and can be issued in any
 * order.
 */
public class AlbumPresenter implements Contract.BasePresenter {

    /**
     * A package-private field set by the constructor. Through the same onDataSucess callback it
     * receives both AlbumBean and SelectIsVIPBean objects.
     */
    AlbumFragment learchFragment;


    public AlbumPresenter(AlbumFragment learchFragment) {
        this.learchFragment = learchFragment;
        learchFragment.setPresenter(this);
    }

    /**
     * Requests one page of courses matching name. pageNum and pageSize go into the body unchanged,
     * so any paging arithmetic is up to the caller and the server.
     */
    public void lecturer(String name, int pageNum, int pageSize){
        Map<String, Object> postmap = new HashMap<>();
        postmap.put("Content-Type", "application/json");
        String key = SspPrefUtils.getString("SSPTOKEN", "");
        postmap.put("token", key);
        BeanGong presenterCanShu = new BeanGong();
        presenterCanShu.setPageNum(pageNum);
        presenterCanShu.setPageSize(pageSize);
        presenterCanShu.setName(name);

        Gson gson1 = new Gson();
        String sexJson1 = gson1.toJson(presenterCanShu);

        RxJavaDataImpl.postData("https://www.service.example/app-server/search/getCourse", postmap, RequestBody.create(
                MediaType.parse("application/json,charset-UTF-8"), sexJson1), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String strr = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        // No code check is made, so every parsed reply reaches the view as an
                        // AlbumBean, including one that carries an error code.
                        AlbumBean albumBean = gson.fromJson(strr, AlbumBean.class);
                        learchFragment.onDataSucess(albumBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Read failures are passed on here, so the view gets onDataFaile instead
                        // of no reply at all.
                        learchFragment.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                learchFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                learchFragment.onComplete();
            }
        });
    }

    /**
     * Saves a search term and ignores the outcome: all four callbacks are empty, so the view is
     * never told whether the save worked.
     */
    public void search(String name){
        Map<String, Object> postmap = new HashMap<>();
        postmap.put("Content-Type", "application/json");
        String key = SspPrefUtils.getString("SSPTOKEN", "");
        postmap.put("token", key);
        SearchFragmentScBean searchFragmentScBean = new SearchFragmentScBean();
        searchFragmentScBean.setName(name);
        Gson gson1 = new Gson();
        String sexJson1 = gson1.toJson(searchFragmentScBean);

        RxJavaDataImpl.postData("https://www.service.example/app-server/search/saveSearchName", postmap, RequestBody.create(
                MediaType.parse("application/json,charset-UTF-8"), sexJson1), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Checks VIP status. The body map is empty, so the request carries nothing beyond the token
     * map.
     */
    public void chaxunvip(){
        Map<String, Object> postmap = new HashMap<>();
        String key = SspPrefUtils.getString("SSPTOKEN", "");
        postmap.put("token", key);
        postmap.put("Content-Type", "application/json");

        Map<String, Object> mapppp = new HashMap<>();

        RxJavaDataImpl.postData("https://www.service.example/app-server/vip/selectIsVIP", postmap, mapppp, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        String strr = ((ResponseBody) value).string();
                        Gson gson = new Gson();
                        SelectIsVIPBean selectIsVIPBean = gson.fromJson(strr,SelectIsVIPBean.class);
                        // A non-200 reply is dropped without telling the view, though onComplete
                        // still follows on a normal finish.
                        if (selectIsVIPBean.getCode() == 200){
                            learchFragment.onDataSucess(selectIsVIPBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        learchFragment.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                learchFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after a normal finish, including one where the reply was dropped for a
                // non-200 code.
                learchFragment.onComplete();
            }
        });
    }

    /**
     * Does no startup work; each request starts from its own public method.
     */
    @Override
    public void start() {

    }
}
