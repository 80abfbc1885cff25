/*
 * Fetches home-screen data from the app server, hands each parsed result to a view, and caches
 * several feeds through NoWebDisplayContact. Every request method follows the same path. It builds
 * a header map holding the saved SSPTOKEN and a JSON content type, sends a POST through
 * RxJavaDataImpl.postData, and handles the reply in an anonymous Observer that reads the
 * ResponseBody as text, parses it with Gson and usually checks for code 200. Results, errors and
 * completion go to the fragment, except for the listening-history overload of start, which reports
 * to HomeActivity. Which receiver exists depends on the constructor used, so each method only
 * works on an instance built with the matching constructor. Cached feeds are written under a fixed
 * name per feed, with the raw response text as content.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.NewEditionHomeFragment;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CanShuGBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DailyRecommenBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.DecencyChuanBean;
import com.example.lingzhi.app.module.home.baen.DecencyNewBean;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.HomeAlbumCategoryBean;
import com.example.lingzhi.app.module.home.baen.HomeBnnerBean;
import com.example.lingzhi.app.module.home.baen.HomeRandomAlbumBean;
import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.home.baen.QueryUnreadBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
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
 * Presenter for the home screen. It keeps no per-request state in fields, so any method can be
 * called repeatedly. Each call opens its own request and its own Observer, and replies from
 * overlapping calls arrive independently.
 */
public class NewEditionHomesPresenter implements Contract.BasePresenter {

    /**
     * Receiver for the listening-history overload start(int, int) only. It is set by the
     * HomeActivity constructor and stays null when the fragment constructor is used.
     */
    private HomeActivity homeActivity;
    /**
     * Receiver for results, errors and completion of every method except start(int, int). It is
     * set only by the fragment constructor, so it is null on an instance built for HomeActivity.
     */
    private NewEditionHomeFragment homesFragment;
    /**
     * Database helper passed to each NoWebDisplayContact call when a feed is cached. Like
     * homesFragment, it is set only by the fragment constructor.
     */
    private NoWebDisplayDBHelper noWebDisplayDBHelper;


    /**
     * Builds the presenter for the home fragment. Use this form before calling any method that
     * reports to homesFragment or writes the cache.
     */
    public NewEditionHomesPresenter(NewEditionHomeFragment homesFragment, NoWebDisplayDBHelper noWebDisplayDBHelper) {
        this.homesFragment = homesFragment;
        this.noWebDisplayDBHelper = noWebDisplayDBHelper;
        // Registers this presenter with the fragment after both fields are assigned. The fragment
        // can therefore issue requests through it as soon as the constructor returns, with the
        // cache helper already in place.
        homesFragment.setPresenter(this);
    }


    /**
     * Builds the presenter for HomeActivity, leaving homesFragment and noWebDisplayDBHelper null.
     * On such an instance, only start(int, int) has a receiver to report to.
     */
    public NewEditionHomesPresenter(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
        // Hands this instance to the activity so it can request listening history through
        // start(int, int).
        homeActivity.setPresenter(this);
    }

    /**
     * Loads the parent category list with an empty body and caches a successful reply under the
     * name tab.
     */
    @Override
    public void start() {
        // The token is read from preferences under SSPTOKEN. When none is stored, the default
        // empty string is sent as the header value.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        // This endpoint takes no parameters, so an empty map goes to the map-accepting overload of
        // postData instead of a JSON RequestBody.
        Map<String, Object> bodys = new HashMap<>();
        // The raw Observer receives untyped items, which is why onNext checks the runtime type
        // before casting.
        RxJavaDataImpl.postData("https://www.app.example/app-server/category/getParentCategory", headers, bodys, new Observer() {
            // The Disposable is not kept, so nothing in this presenter can cancel the request once
            // it is sent.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                // Only a ResponseBody is handled. Any other emitted item is ignored without
                // calling the fragment.
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        // ResponseBody.string() reads and consumes the whole body, so it is called
                        // once. The same text is then reused for parsing and as the cached
                        // content.
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        ParentInfo parentInfo = new Gson().fromJson(jsonObject, ParentInfo.class);
                        // Only code 200 leads to a cache write. Other codes skip the cache but
                        // still reach the delivery below.
                        if (parentInfo.getCode() == 200) {
                            // The whole response text is passed to isExist. When it reports that
                            // text as already present, the delete and insert are skipped entirely.
                            if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, jsonObject)) {
                                NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                noWebDisplayBean.setName("tab");
                                noWebDisplayBean.setContent(jsonObject);
                                // Every cache row written in this presenter uses category id 0.
                                // Only the name differs from one feed to the next.
                                noWebDisplayBean.setCategoryId(0);
                                // Entries named tab are deleted before the insert, so the fresh
                                // payload is written in place of the earlier one rather than
                                // beside it.
                                NoWebDisplayContact.delete(noWebDisplayDBHelper, "tab");
                                NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                            }
                        }
                        // Delivery sits outside the code check, so the fragment receives the
                        // parsed ParentInfo whatever its code. A reply with code 401, for example,
                        // is not cached but still reaches onDataSucess, so the fragment must
                        // inspect getCode itself.
                        homesFragment.onDataSucess(parentInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                        homesFragment.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and HTTP-level errors reach the fragment as a message string.
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Called after the stream ends normally. Under the RxJava contract, a stream ends
                // in either onError or onComplete, not both.
                homesFragment.onComplete();
            }
        });
    }

    /***
     * 收听历史（回调给 HomeActivity）
     * */
    public void start(int PageNuu, int PageSize) {
        // Same endpoint and body as historyStart, but the result goes to homeActivity. This
        // overload needs an instance built with the HomeActivity constructor.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The paging values travel in a LiShiBean serialized by Gson. For example, start(1, 10)
        // asks for the first page of ten entries.
        PresenterCanShuGongBean.LiShiBean canShuGongBean = new PresenterCanShuGongBean.LiShiBean();
        canShuGongBean.setPageNum(PageNuu);
        canShuGongBean.setPageSize(PageSize);
        Gson gson = new Gson();
        String json = gson.toJson(canShuGongBean);
        // The JSON text is wrapped in a RequestBody using the media type string given here, unlike
        // the empty-map body used by the no-argument start.
        RxJavaDataImpl.postData("https://www.app.example/app-server/listen/findListenHistory", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        HistoryRecordBean historyRecordBean = new Gson().fromJson(jsonObject, HistoryRecordBean.class);
                        // The activity hears about a result only when the code is 200 and the list
                        // is not null. An empty list still counts and is delivered.
                        if (historyRecordBean.getCode() == 200) {
                            if (historyRecordBean.getData().getList() != null) {
                                // Non-200 codes and a null list produce no success or failure call
                                // to the activity from this handler.
                                homeActivity.onDataSucess(historyRecordBean);
                            }
                        }
                    } catch (IOException e) {
                        // Read failures are only logged here and are not forwarded to the
                        // activity.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors and completion for this overload also go to homeActivity, never to the
                // fragment.
                homeActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeActivity.onComplete();
            }
        });
    }

    /*查询未读数*/
    public void queryUnreadStart() {

        // Asks for the unread count with an empty body and passes the parsed QueryUnreadBean to
        // the fragment. Nothing is cached.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        Map<String, Object> bodys = new HashMap<>();
        RxJavaDataImpl.postData("https://www.app.example/app-server/push/queryUnreadCount", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        QueryUnreadBean unreadBean = new Gson().fromJson(jsonObject, QueryUnreadBean.class);
                        // A code other than 200 is dropped without a success or failure callback
                        // from this handler.
                        if (unreadBean.getCode() == 200) {
                            homesFragment.onDataSucess(unreadBean);
                        }
                    } catch (IOException e) {
                        // Read failures are only logged, so the fragment sees no failure for them.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     * 校验最新版本
     */
    public void decencyNew(String strName) {
        // Checks for a newer version. strName is sent as the app type of a DecencyChuanBean.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        DecencyChuanBean decencyChuanBean = new DecencyChuanBean();
        decencyChuanBean.setAppType(strName);
        Gson gson = new Gson();
        String json = gson.toJson(decencyChuanBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/wap/upgrade", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        DecencyNewBean decencyNewBean = new Gson().fromJson(jsonObject, DecencyNewBean.class);
                        // Only a 200 reply is delivered, and the result is not cached.
                        if (decencyNewBean.getCode() == 200) {
                            homesFragment.onDataSucess(decencyNewBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Here the Throwable itself is passed instead of its message, so this path uses an
                // onDataFaile overload that accepts a Throwable.
                homesFragment.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     * banner数据
     */
    public void bnnerStart(String strName) {

        // Loads banners for the scene named by strName and caches a successful reply under Banner.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        // The scene name is the only field set on the request bean before it is serialized.
        DataInfo.SceneBean sceneBean = new DataInfo.SceneBean();
        sceneBean.setScene(strName);
        Gson gson = new Gson();
        String json = gson.toJson(sceneBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/index/findBanner", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        HomeBnnerBean homeBnnerBean = new Gson().fromJson(jsonObject, HomeBnnerBean.class);
                        if (homeBnnerBean.getCode() == 200) {
                            // As in start, isExist is given the full response text, and an
                            // already-present payload skips the rewrite.
                            if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, jsonObject)) {
                                NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                noWebDisplayBean.setName("Banner");
                                noWebDisplayBean.setContent(jsonObject);
                                noWebDisplayBean.setCategoryId(0);
                                // The delete uses the name just set on the bean, so it matches the
                                // row about to be inserted.
                                NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                            }
                        }
                        // As in start, delivery happens for any code and only the cache write
                        // depends on 200. Unlike start, a read failure here is logged but not
                        // reported.
                        homesFragment.onDataSucess(homeBnnerBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     * 首页分类展示数据
     * */
    public void indexDisplayStart() {

        // Loads the home page's category sections with an empty body and caches a successful reply
        // under indexDisplay.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        Map<String, Object> bodys = new HashMap<>();
        RxJavaDataImpl.postData("https://www.app.example/app-server/category/indexDisplay", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        HomeAlbumCategoryBean homeAlbumCategoryBean = new Gson().fromJson(jsonObject, HomeAlbumCategoryBean.class);
                        if (homeAlbumCategoryBean.getCode() == 200) {
                            // The cache step mirrors bnnerStart, under the name indexDisplay.
                            if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, jsonObject)) {
                                NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                noWebDisplayBean.setName("indexDisplay");
                                noWebDisplayBean.setContent(jsonObject);
                                noWebDisplayBean.setCategoryId(0);
                                NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                            }
                            // Unlike bnnerStart, delivery sits inside the code check. A non-200
                            // reply therefore reaches neither the cache nor the fragment.
                            homesFragment.onDataSucess(homeAlbumCategoryBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     *随机标签专辑数据
     * */

    public void randomAlbumListStart(int pageNum, int pageSize) {

        // Loads a page of random tagged albums. The first page of six is cached under RandomAlbum.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.LiShiBean canShuGongBean = new PresenterCanShuGongBean.LiShiBean();
        canShuGongBean.setPageNum(pageNum);
        canShuGongBean.setPageSize(pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(canShuGongBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/category/randomAlbumList", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        HomeRandomAlbumBean randomAlbumBean = new Gson().fromJson(jsonObject, HomeRandomAlbumBean.class);
                        if (randomAlbumBean.getCode() == 200) {
                            // Both caching and delivery need a non-null, non-empty list. A 200
                            // reply with zero items sends nothing to the fragment.
                            if (randomAlbumBean.getData().getList() != null && randomAlbumBean.getData().getList().size() > 0) {
                                // Only pageNum 1 with pageSize 6 is cached, so other pages or
                                // sizes never overwrite the stored entry. For example, (1, 6) is
                                // cached, while (1, 10) and (2, 6) are delivered without touching
                                // the cache.
                                if (pageNum == 1 && pageSize == 6) {
                                    if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, jsonObject)) {
                                        NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                        noWebDisplayBean.setName("RandomAlbum");
                                        noWebDisplayBean.setContent(jsonObject);
                                        noWebDisplayBean.setCategoryId(0);
                                        NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                        NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                    }
                                }
                                // Delivery happens for every non-empty page, cached or not.
                                homesFragment.onDataSucess(randomAlbumBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     *猜你喜数据
     * */

    public void randomGuessYouLikeItstart(int pageNum, int pageSize) {

        // Loads a page of guess-you-like items, with the same paging body as the random album
        // feed.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.LiShiBean canShuGongBean = new PresenterCanShuGongBean.LiShiBean();
        canShuGongBean.setPageNum(pageNum);
        canShuGongBean.setPageSize(pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(canShuGongBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/index/randomGuessYouLikeIt", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        GuessYouLikeItBean guessYouLikeItBean = new Gson().fromJson(jsonObject, GuessYouLikeItBean.class);
                        if (guessYouLikeItBean.getCode() == 200) {
                            // Same rules as randomAlbumListStart: any delivery needs a non-empty
                            // list, and only (1, 6) is cached, here under GuessYouLike.
                            if (guessYouLikeItBean.getData().getList() != null && guessYouLikeItBean.getData().getList().size() > 0) {
                                if (pageNum == 1 && pageSize == 6) {
                                    if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, jsonObject)) {
                                        NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                        noWebDisplayBean.setName("GuessYouLike");
                                        noWebDisplayBean.setContent(jsonObject);
                                        noWebDisplayBean.setCategoryId(0);
                                        NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                        NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                    }
                                }
                                // Pages past the first reach the fragment without touching the
                                // stored entry.
                                homesFragment.onDataSucess(guessYouLikeItBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     *每日推荐，（首页）数据
     * */

    public void dailyRecommendationStart(String strName, int pageNum, int pageSize) {

        // Loads a page of daily recommendations. The body carries only the page number and page
        // size.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.LiShiBean canShuGongBean = new PresenterCanShuGongBean.LiShiBean();
        canShuGongBean.setPageNum(pageNum);
        canShuGongBean.setPageSize(pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(canShuGongBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/index/dailyRecommendation", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        DailyRecommenBean dailyRecommenBean = new Gson().fromJson(jsonObject, DailyRecommenBean.class);
                        if (dailyRecommenBean.getCode() == 200) {
                            // Caching depends only on pageNum being 1, whatever pageSize is, and
                            // no list check is made. For example, (1, 20) is cached under
                            // dailyRecommendation while (2, 6) is not.
                            if (pageNum == 1) {
                                if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, jsonObject)) {
                                    NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                    noWebDisplayBean.setName("dailyRecommendation");
                                    noWebDisplayBean.setContent(jsonObject);
                                    noWebDisplayBean.setCategoryId(0);
                                    NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                    NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                }
                            }
                            // Every 200 reply is delivered, including one whose list is empty or
                            // null.
                            homesFragment.onDataSucess(dailyRecommenBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /*热门专题数据
     * */
    public void topicStatr(String number, String SearchName, String Show, int pageNum) {

        // Loads a page of popular topics filtered by number, search name and show condition.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        CanShuGBean canShuGBean = new CanShuGBean();
        canShuGBean.setPageNum(pageNum);
        canShuGBean.setSearchName(SearchName);
        canShuGBean.setShowCondition(Show);
        // Page size is fixed at 4 whatever the caller wants. Only the page number varies between
        // calls.
        canShuGBean.setPageSize(4);
        canShuGBean.setNumber(number);
        Gson gson = new Gson();
        String json = gson.toJson(canShuGBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/topic/findTopic", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        TopicBeanList topicBeanList = new Gson().fromJson(jsonObject, TopicBeanList.class);
                        if (topicBeanList.getCode() == 200) {
                            // Only the first page is cached, under PopularTopic. Later pages are
                            // delivered without touching the cache.
                            if (pageNum == 1) {
                                if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, jsonObject)) {
                                    NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                    noWebDisplayBean.setName("PopularTopic");
                                    noWebDisplayBean.setContent(jsonObject);
                                    noWebDisplayBean.setCategoryId(0);
                                    NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                    NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                }
                            }
                            homesFragment.onDataSucess(topicBeanList);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     *热门精品数据
     * */
    public void hotStart(int pageNum, int pageSize) {

        // Loads a page of popular premium albums. A successful first page of six is cached under
        // PopularBoutique.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        PresenterCanShuGongBean.LiShiBean canShuGongBean = new PresenterCanShuGongBean.LiShiBean();
        canShuGongBean.setPageNum(pageNum);
        canShuGongBean.setPageSize(pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(canShuGongBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/index/queryHotAlbums", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        PopularListByAttrInfo popularListByAttrInfo1 = new Gson().fromJson(jsonObject, PopularListByAttrInfo.class);
                        if (popularListByAttrInfo1.getCode() == 200) {
                            // The cache rule matches the random feeds, (1, 6) only, but there is
                            // no list check. A 200 reply with an empty list is still cached and
                            // delivered.
                            if (pageNum == 1 && pageSize == 6) {
                                if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, jsonObject)) {
                                    NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                    noWebDisplayBean.setName("PopularBoutique");
                                    noWebDisplayBean.setContent(jsonObject);
                                    noWebDisplayBean.setCategoryId(0);
                                    NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                    NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                }
                            }
                            homesFragment.onDataSucess(popularListByAttrInfo1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /*获取点击专辑数据*/
    public void getAlbumDetailsStart(String number) {

        // Fetches details for the album identified by number, sending it in a
        // DataInfo.CheckPlayBean.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        DataInfo.CheckPlayBean checkDeButBean = new DataInfo.CheckPlayBean();
        checkDeButBean.setAlbum(number);
        Gson gson = new Gson();
        String json = gson.toJson(checkDeButBean);
        // This body comes from RxJavaDataImpl.getRequestBody instead of the RequestBody.create
        // call used by most other methods.
        RxJavaDataImpl.postData("https://www.app.example/app-server/category/getAlbumDetails", headers, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        AlbumDetailsBean albumDetailsBean = new Gson().fromJson(jsonObject, AlbumDetailsBean.class);
                        // Only a 200 reply is delivered. Album details are not cached.
                        if (albumDetailsBean.getCode() == 200) {
                            homesFragment.onDataSucess(albumDetailsBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /*校验播放专辑权限*/
    public void checkPlayStart(String number) {

        // Asks the order service whether the album identified by number may be played.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(number);
        Gson gson = new Gson();
        String json = gson.toJson(checkPlayBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/order/checkPlayAuth", headers, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        // The reply is parsed into the CheckPlayBean of the baen package, written
                        // with its full name because the request above uses the distinct
                        // DataInfo.CheckPlayBean.
                        com.example.lingzhi.app.module.home.baen.CheckPlayBean checkPlayBean1 = new Gson().fromJson(jsonObject, com.example.lingzhi.app.module.home.baen.CheckPlayBean.class);
                        // A 200 reply is delivered. Any other code is dropped without a callback
                        // from this handler.
                        if (checkPlayBean1.getCode() == 200) {
                            homesFragment.onDataSucess(checkPlayBean1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {


                homesFragment.onComplete();
            }
        });
    }

    /*判断用户VIP
     * */
    public void selectIsVIPStart() {

        // Asks whether the current user is a VIP, with an empty body.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        Map<String, Object> bodys = new HashMap<>();
        RxJavaDataImpl.postData("https://www.app.example/app-server/vip/selectIsVIP", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        SelectIsVIPBean selectIsVIPBean = new Gson().fromJson(jsonObject, SelectIsVIPBean.class);
                        // There is no code check here, so any parsed reply is delivered and the
                        // fragment must inspect its code.
                        homesFragment.onDataSucess(selectIsVIPBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }


            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /*查询配置分组*/
    public void queryConfigGroupStart(String strName) {

        // Queries the configuration group named by strName, sent in a ContactMyJsonBean.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean ContactMyJsonBean = new DataInfo.ContactMyJsonBean();
        ContactMyJsonBean.setGroupName(strName);
        Gson gson = new Gson();
        String json = gson.toJson(ContactMyJsonBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/settings/queryConfigGroup", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        SettingsQueryBean settingsQueryBean = new Gson().fromJson(jsonObject, SettingsQueryBean.class);
                        // Only a 200 reply is delivered as a SettingsQueryBean. Nothing is cached.
                        if (settingsQueryBean.getCode() == 200) {
                            homesFragment.onDataSucess(settingsQueryBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     *用户登录历史数据
     * */

    public void queryLoginHistoryStart(String strName, int pageNum, int pageSize) {

        // Loads a page of the user's login history, sent as a DataInfo.UeryLoginHistoryJsonBean.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        DataInfo.UeryLoginHistoryJsonBean bean = new DataInfo.UeryLoginHistoryJsonBean();
        // This bean takes paging values as strings, so the ints are converted by concatenation.
        // For example, pageSize 10 becomes "10" and Gson writes it as a JSON string, not a number.
        bean.setPageSize("" + pageSize);
        bean.setPageNum(pageNum + "");
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/user/queryLoginHistory", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        CurrencyBean currencyBean = new Gson().fromJson(jsonObject, CurrencyBean.class);
                        // A 200 reply is delivered as a CurrencyBean. Other codes are dropped.
                        if (currencyBean.getCode() == 200) {
                            homesFragment.onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     * 获取设置项
     * */

    public void jingtaizhi(String strName) {
        // Fetches one setting by name, set through setSettingName on a LearchHwqqBean, and
        // delivers a LearchHwBean.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LearchHwqqBean learchHwqqBean = new LearchHwqqBean();
        learchHwqqBean.setSettingName(strName);
        Gson gson = new Gson();
        String json = gson.toJson(learchHwqqBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/settings/getSetting", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        LearchHwBean learchHwBean = new Gson().fromJson(jsonObject, LearchHwBean.class);
                        // The data field is checked before the code, so a reply without data
                        // produces no success callback even when its code is 200.
                        if (learchHwBean.getData() != null) {
                            if (learchHwBean.getCode() == 200) {
                                homesFragment.onDataSucess(learchHwBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

    /***
     * 历史数据
     * */

    public void historyStart(int pageNum, int pageSize) {

        // Same endpoint and paging body as start(int, int), but the result goes to the fragment.
        // This method needs the fragment constructor.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.LiShiBean canShuGongBean = new PresenterCanShuGongBean.LiShiBean();
        canShuGongBean.setPageNum(pageNum);
        canShuGongBean.setPageSize(pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(canShuGongBean);
        RxJavaDataImpl.postData("https://www.app.example/app-server/listen/findListenHistory", headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bodyResponseBody) {
                if (bodyResponseBody instanceof ResponseBody) {
                    try {
                        String jsonObject = ((ResponseBody) bodyResponseBody).string();
                        HistoryRecordBean historyRecordBean = new Gson().fromJson(jsonObject, HistoryRecordBean.class);

                        // Only a 200 reply with a non-null list is delivered.
                        if (historyRecordBean.getCode() == 200) {
                            // An empty list still reaches the fragment. Only a missing list is
                            // filtered out.
                            if (historyRecordBean.getData().getList() != null) {
                                homesFragment.onDataSucess(historyRecordBean);
                            }

                        }
                    } catch (IOException e) {
                        // Read failures are only logged, with no failure callback to the fragment.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }
}
