package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.HomeFragment;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DecencyChuanBean;
import com.example.lingzhi.app.module.home.baen.DecencyNewBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.home.baen.QueryUnreadBean;
import com.example.lingzhi.app.module.sqlite.NoWebDisplayContact;
import com.example.lingzhi.app.module.sqlite.NoWebDisplayDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.NoWebDisplayBean;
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
 * 主页面接口请求
 */

public class HomePresenter implements Contract.BasePresenter {

    /**
     * Only one of the two views is set, depending on which constructor ran. Each request method
     * below calls back into just one of them.
     */
    private HomeFragment mHomeFragment;
    private HomeActivity homeActivity;
    private NoWebDisplayDBHelper noWebDisplayDBHelper;

    /**
     * Use this for start(), queryUnreadStart() and decencyNew(), which report to the fragment. The
     * activity field stays null here. The database helper is used only by start(), to cache the
     * tab list.
     */
    public HomePresenter(HomeFragment homeFragment, NoWebDisplayDBHelper db) {
        this.mHomeFragment = homeFragment;
        this.noWebDisplayDBHelper = db;
        mHomeFragment.setPresenter(this);
    }
    /**
     * Use this for start(int, int), queryUnreadsssStart() and syncAppVersion(), which report to
     * the activity. The fragment and database fields stay null here.
     */
    public HomePresenter(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
        homeActivity.setPresenter(this);
    }

    /**
     * Loads the top-level categories shown as home tabs with an empty body, and caches the raw
     * response text locally.
     */
    @Override
    public void start() {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headerMap.put("Content-Type", "application/json");
        Map<String, Object> postBody = new HashMap<>();
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/category/getParentCategory", headerMap, postBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        // An OkHttp response body can be read only once, so the text is kept in ss
                        // and used both for parsing and as the cached content.
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        ParentInfo parentBean = gson.fromJson(ss, ParentInfo.class);
                        if (parentBean.getCode()==200){
                            // 如果本地表中没有数据，把首页的tab存起来 如果已经存了 就不用存了
                            if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, ss)) {
                                // Stored under the fixed name "tab" with category id 0. The old
                                // "tab" row is deleted before inserting, so only the latest
                                // response stays cached.
                                NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                noWebDisplayBean.setName("tab");
                                noWebDisplayBean.setContent(ss);
                                noWebDisplayBean.setCategoryId(0);
                                NoWebDisplayContact.delete(noWebDisplayDBHelper,"tab");//删除旧的
                                NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                            }
                        }
                        // The fragment gets the parsed bean even when the code is not 200; only
                        // the caching depends on success. The cache is written before the view is
                        // notified.
                        mHomeFragment.onDataSucess(parentBean);
                    } catch (IOException e) {
                        // A failed read is only logged, and the view gets no failure callback for
                        // it.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mHomeFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mHomeFragment.onComplete();
            }
        });
    }
    /**
     * Fetches one page of listening history for the activity. pageNum and pageSize go into the
     * JSON body unchanged.
     */
    public void start(int pageNum, int pageSize) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.LiShiBean liShiBean = new PresenterCanShuGongBean.LiShiBean();
        liShiBean.setPageNum(pageNum);
        liShiBean.setPageSize(pageSize);
        String requestBodys = new Gson().toJson(liShiBean);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/listen/findListenHistory", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        HistoryRecordBean historyRecordBean = gson.fromJson(ss, HistoryRecordBean.class);
                        // A non-200 code or a null list gives no data callback, so the activity
                        // sees at most onComplete.
                        if (historyRecordBean.getCode()==200&&historyRecordBean.getData().getList()!=null){
                            homeActivity.onDataSucess(historyRecordBean);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeActivity.onComplete();
            }
        });
    }

    /**
     * Unread message count for the fragment. queryUnreadsssStart() sends the same request but
     * reports to the activity.
     */
    public void queryUnreadStart() {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headerMap.put("Content-Type", "application/json");
        Map<String, Object> postBody = new HashMap<>();
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/push/queryUnreadCount", headerMap, postBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        QueryUnreadBean  queryUnreadBean = gson.fromJson(ss, QueryUnreadBean.class);
                        if (queryUnreadBean.getCode()==200){
                            mHomeFragment.onDataSucess(queryUnreadBean);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mHomeFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mHomeFragment.onComplete();
            }
        });
    }
    /**
     * Same request as queryUnreadStart(), delivered to the activity, so it needs the activity
     * constructor.
     */
    public void queryUnreadsssStart() {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headerMap.put("Content-Type", "application/json");
        Map<String, Object> postBody = new HashMap<>();
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/push/queryUnreadCount", headerMap, postBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        QueryUnreadBean  queryUnreadBean = gson.fromJson(ss, QueryUnreadBean.class);
                        if (queryUnreadBean.getCode()==200){
                            homeActivity.onDataSucess(queryUnreadBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeActivity.onComplete();
            }
        });
    }
    /**
     * Checks for an app upgrade for the given appType and hands a 200 response to the fragment.
     */
    public void decencyNew(String appType) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headerMap.put("Content-Type", "application/json");
        DecencyChuanBean decencyChuanBean = new DecencyChuanBean();
        decencyChuanBean.setAppType(appType);
        String requestBodys = new Gson().toJson(decencyChuanBean);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/wap/upgrade", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        DecencyNewBean  decencyNewBean = gson.fromJson(ss, DecencyNewBean.class);
                        if (decencyNewBean.getCode()==200){
                            mHomeFragment.onDataSucess(decencyNewBean);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Passes the Throwable itself rather than its message, unlike the other failure
                // callbacks in this class.
                mHomeFragment.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                mHomeFragment.onComplete();
            }
        });
    }
    /**
     * Saves a listening record. The response is read and then dropped, and errors are ignored. No
     * view is called back, so either constructor works.
     */
    public void saveListenStart(String courseName, String listeningDuration) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        PresenterCanShuGongBean.SaveListenBean liShiBean = new PresenterCanShuGongBean.SaveListenBean();
        liShiBean.setCourseName(courseName);
        liShiBean.setListeningDuration(listeningDuration);
        String requestBodys = new Gson().toJson(liShiBean);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/listen/saveListenHistory", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();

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

    /**
     * Reports the installed version for appType. A 200 response goes to the activity, and failures
     * reach it as the Throwable rather than its message.
     */
    public void syncAppVersion(String appType,String version){
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headerMap.put("Content-Type", "application/json");
        DecencyChuanBean decencyChuanBean = new DecencyChuanBean();
        decencyChuanBean.setAppType(appType);
        decencyChuanBean.setVersion(version);
        String requestBodys = new Gson().toJson(decencyChuanBean);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/wap/syncAppVersion", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        CurrencyBean  currencyBean = gson.fromJson(ss, CurrencyBean.class);
                        if (currencyBean.getCode()==200){
                            homeActivity.onDataSucess(currencyBean);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeActivity.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                homeActivity.onComplete();
            }
        });
    }
}
