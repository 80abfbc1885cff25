/*
 * Runs the home screen's server requests and hands each parsed result to a view. Every public
 * method builds JSON headers with the saved token and an optional JSON body, then posts through
 * RxJavaDataImpl.postData. The anonymous Observer reads the ResponseBody as a string, parses it
 * with Gson into a response bean and passes the bean to onDataSucess. Errors go to onDataFaile and
 * completion goes to onComplete. Several methods also save the raw JSON of a successful first page
 * into the NoWebDisplay SQLite store, keyed by a fixed name, so the shared database helper must be
 * set before those responses arrive.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.HomesFragment;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CanShuGBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DailyRecommenBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.DecencyChuanBean;
import com.example.lingzhi.app.module.home.baen.DecencyNewBean;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.HomeAlbumCategoryBean;
import com.example.lingzhi.app.module.home.baen.HomeBnnerBean;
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
 * Acts as the presenter for two different views. Which view gets results depends on the
 * constructor used, so each method works only with the matching constructor.
 */
public class HomesPresenter implements Contract.BasePresenter {

    /**
     * Set only by the single-argument constructor. The paged start(int, int) is the only method
     * that reports to it.
     */
    private HomeActivity homeActivity;
    /**
     * Set only by the two-argument constructor. It receives the callbacks of every request method
     * except start(int, int).
     */
    private HomesFragment homesFragment;

    /**
     * Used only by the methods that save successful responses. Only the two-argument constructor
     * sets it, so those methods expect that constructor.
     */
    private NoWebDisplayDBHelper noWebDisplayDBHelper;

    /**
     * Builds the fragment-facing presenter that caches responses. The fragment and database helper
     * are stored before the fragment is told about this presenter.
     */
    public HomesPresenter(HomesFragment fragment, NoWebDisplayDBHelper db) {
        this.homesFragment = fragment;
        this.noWebDisplayDBHelper = db;
        // Registers this instance as the fragment's presenter at construction time, so the
        // fragment can call request methods as soon as this returns.
        this.homesFragment.setPresenter(this);
    }


    /**
     * Builds the activity-facing presenter. It sets no fragment or database helper, so only
     * start(int, int) has its view here.
     */
    public HomesPresenter(HomeActivity fragment) {
        this.homeActivity = fragment;
        this.homeActivity.setPresenter(this);
    }

    /**
     * Fetches the parent category list with an empty parameter map and no JSON body. The raw
     * response is cached under the name "tab".
     */
    @Override
    public void start() {
        final String url = "https://www.listenapp.example/app-server/category/getParentCategory";

        // Reads the stored token on every call, so a token saved after construction is still
        // picked up. The empty-string default applies when nothing is stored.
        String tokenval = SspPrefUtils.getString("SSPTOKEN", "");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", tokenval);
        headers.put("Content-Type", "application/json");

        // An empty map is passed because this endpoint is called without parameters. postData
        // receives the map form, not a RequestBody.
        Map<String, Object> param = new HashMap<>();
        RxJavaDataImpl.postData(url, headers, param, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                // Only a ResponseBody is parsed; any other emitted object is ignored, and the view
                // hears nothing from that emission.
                if (o instanceof ResponseBody) {
                    try {
                        // OkHttp's ResponseBody.string() consumes the body. The resulting string
                        // is then reused for both parsing and caching instead of being read twice.
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        ParentInfo DataInfo = gson.fromJson(string, ParentInfo.class);
                        //存储不拦截标签数据
                        if (DataInfo.getCode() == 200) {
                            // The cache is written only when NoWebDisplayContact.isExist returns
                            // false for this exact body text. An identical body is therefore not
                            // stored again.
                            if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, string)) {
                                NoWebDisplayBean nobenan = new NoWebDisplayBean();
                                nobenan.setName("tab");
                                nobenan.setContent(string);
                                nobenan.setCategoryId(0);
                                // Deletes the entry under the same name before inserting. The old
                                // "tab" content is cleared first, and then the new body is written
                                // with category id 0.
                                NoWebDisplayContact.delete(noWebDisplayDBHelper, "tab");
                                NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, nobenan);
                            }
                        }
                        // Called outside the code check, so the fragment also receives a
                        // ParentInfo whose code is not 200 and must check the code itself.
                        homesFragment.onDataSucess(DataInfo);
                    } catch (IOException e) {
                        // An IOException while reading the body is printed and reported to the
                        // fragment through onDataFaile.
                        e.printStackTrace();
                        homesFragment.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // A transport or stream failure is reported as the throwable's message string
                // only.
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Forwarded to the fragment for each request, whether or not onNext delivered a
                // bean.
                homesFragment.onComplete();
            }
        });
    }

    /**
     * 收听历史
     *
     * @param currentPage
     * @param pagesize
     */
    public void start(int currentPage, int pagesize) {
        // Reports to homeActivity, unlike every other method here. It needs the single-argument
        // constructor; otherwise its callbacks have no view.
        final String url = "https://www.listenapp.example/app-server/listen/findListenHistory";

        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        String tokenval = SspPrefUtils.getString("SSPTOKEN", "");
        header.put("token", tokenval);
        // The paging bean is serialized to JSON. pageNum and pageSize come straight from the
        // caller with no range check.
        PresenterCanShuGongBean.LiShiBean shiBean = new PresenterCanShuGongBean.LiShiBean();
        shiBean.setPageNum(currentPage);
        shiBean.setPageSize(pagesize);
        String qBeanJsonString = new Gson().toJson(shiBean);
        // The JSON string becomes the request body. This form of postData takes a RequestBody
        // instead of a parameter map.
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), qBeanJsonString);
        RxJavaDataImpl.postData(url, header, requestBodyJson, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object objectBean) {
                if (objectBean instanceof ResponseBody) {
                    try {
                        String datastr = ((ResponseBody) objectBean).string();
                        Gson gson = new Gson();
                        HistoryRecordBean hrBean = gson.fromJson(datastr, HistoryRecordBean.class);
                        // The activity gets the bean only when the code is 200 and the history
                        // list is non-null. Otherwise it gets only onComplete.
                        if (hrBean.getCode() == 200) {
                            if (hrBean.getData().getList() != null) {
                                homeActivity.onDataSucess(hrBean);
                            }
                        }
                    } catch (IOException e) {
                        // A read failure here is only printed. Unlike start(), no onDataFaile call
                        // follows, so the activity gets only onComplete.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Failures go to the activity, the same target as the success path of this method.
                homeActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeActivity.onComplete();
            }
        });
    }

    /**
     * 未读请求
     */
    public void queryUnreadStart() {
        // Asks for the unread push count with an empty parameter map. Nothing is cached.
        final String url = "https://www.listenapp.example/app-server/push/queryUnreadCount";

        String tokenval = SspPrefUtils.getString("SSPTOKEN", "");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", tokenval);
        headers.put("Content-Type", "application/json");

        Map<String, Object> param = new HashMap<>();
        RxJavaDataImpl.postData(url, headers, param, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        QueryUnreadBean qb = gson.fromJson(string, QueryUnreadBean.class);
                        // Delivers the unread bean only for code 200. Any other code leaves the
                        // fragment with just onComplete.
                        if (qb.getCode() == 200) {
                            homesFragment.onDataSucess(qb);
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

    /**
     * 检测版本更新
     *
     * @param appType
     */
    public void decencyNew(String appType) {

        // Sends the caller's app type to the upgrade endpoint and returns the upgrade information
        // for code 200.
        final String url = "https://www.listenapp.example/app-server/wap/upgrade";

        Map<String, Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        header.put("Content-Type", "application/json");

        // The app type is the only field set on this bean before serialization.
        DecencyChuanBean param = new DecencyChuanBean();
        param.setAppType(appType);
        String jsonData = new Gson().toJson(param);
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonData);
        RxJavaDataImpl.postData(url, header, requestBodyJson, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object objectBean) {
                if (objectBean instanceof ResponseBody) {
                    try {
                        String data = ((ResponseBody) objectBean).string();
                        Gson gson = new Gson();
                        DecencyNewBean decencyNewBean = gson.fromJson(data, DecencyNewBean.class);
                        // Only a code of 200 reaches the fragment. Other codes produce no success
                        // callback.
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
                // Passes the Throwable itself, not its message. This is the only method here that
                // uses that onDataFaile overload.
                homesFragment.onDataFaile(e);
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });

    }

    /**
     * 首页Banner
     *
     * @param scene
     */
    public void bnnerStart(String scene) {
        // Requests the banner list for the given scene. A successful raw response is cached under
        // the name "Banner".
        final String url = "https://www.listenapp.example/app-server/index/findBanner";

        String homeTokenVal = SspPrefUtils.getString("SSPTOKEN", "");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", homeTokenVal);
        headers.put("Content-Type", "application/json");

        // The scene string is the request's only field, wrapped in DataInfo's nested bean before
        // serialization.
        DataInfo.SceneBean sceneBean = new DataInfo.SceneBean();
        sceneBean.setScene(scene);
        String sceneBeanJson = new Gson().toJson(sceneBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), sceneBeanJson);
        RxJavaDataImpl.postData(url, headers, requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        HomeBnnerBean hbb = gson.fromJson(string, HomeBnnerBean.class);
                        if (hbb.getCode() == 200) {
                            // As in start(), the cache is written only when this exact body is not
                            // already stored.
                            if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, string)) {
                                NoWebDisplayBean nwdbean = new NoWebDisplayBean();
                                nwdbean.setName("Banner");
                                nwdbean.setContent(string);
                                nwdbean.setCategoryId(0);
                                // Deletes by the bean's own name so that the delete and insert use
                                // the same key, "Banner".
                                NoWebDisplayContact.delete(noWebDisplayDBHelper, nwdbean.getName());
                                NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, nwdbean);
                            }
                        }
                        // Like start(), delivery is outside the code check, so a non-200
                        // HomeBnnerBean still reaches the fragment.
                        homesFragment.onDataSucess(hbb);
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

    /**
     * 首页分类
     */
    public void indexDisplayStart() {
        // Loads the home page album categories with no request parameters. The raw response is
        // cached under "indexDisplay".
        final String url = "https://www.listenapp.example/app-server/category/indexDisplay";

        String tokenval = SspPrefUtils.getString("SSPTOKEN", "");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", tokenval);
        headers.put("Content-Type", "application/json");

        Map<String, Object> params = new HashMap<>();
        RxJavaDataImpl.postData(url, headers, params, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String homestr = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        HomeAlbumCategoryBean hbean = gson.fromJson(homestr, HomeAlbumCategoryBean.class);
                        // Here both caching and delivery are inside the 200 check. A non-200
                        // response is neither stored nor passed on.
                        if (hbean.getCode() == 200) {
                            if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, homestr)) {
                                NoWebDisplayBean nwdbean = new NoWebDisplayBean();
                                nwdbean.setName("indexDisplay");
                                nwdbean.setContent(homestr);
                                nwdbean.setCategoryId(0);
                                NoWebDisplayContact.delete(noWebDisplayDBHelper, nwdbean.getName());
                                NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, nwdbean);
                            }
                            // Delivery follows the cache write, so the stored copy is updated
                            // before the fragment handles the new bean.
                            homesFragment.onDataSucess(hbean);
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


    /**
     * 猜你喜欢
     *
     * @param currentPage
     * @param pagesize
     */
    public void randomGuessYouLikeItstart(int currentPage, int pagesize) {
        // Requests one page of guess-you-like items. Only the first six-item page is cached under
        // "GuessYouLike".
        final String url = "https://www.listenapp.example/app-server/index/randomGuessYouLikeIt";

        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        String tokenval = SspPrefUtils.getString("SSPTOKEN", "");
        header.put("token", tokenval);
        PresenterCanShuGongBean.LiShiBean shiBean = new PresenterCanShuGongBean.LiShiBean();
        shiBean.setPageNum(currentPage);
        shiBean.setPageSize(pagesize);
        String qBeanJsonString = new Gson().toJson(shiBean);
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), qBeanJsonString);
        RxJavaDataImpl.postData(url, header, requestBodyJson, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        // currentPage and pagesize are effectively final parameters, so the
                        // anonymous Observer can read them when the response arrives.
                        String datastr = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        GuessYouLikeItBean gybean = gson.fromJson(datastr, GuessYouLikeItBean.class);
                        if (gybean.getCode() == 200) {
                            // Delivery needs a non-null, non-empty list. An empty page produces no
                            // success callback, only onComplete.
                            if (gybean.getData().getList() != null && gybean.getData().getList().size() > 0) {
                                // Only the default first page is cached. For example, (1, 6)
                                // writes the cache, while (2, 6) or (1, 10) is delivered but not
                                // stored.
                                if (currentPage == 1 && pagesize == 6) {
                                    if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, datastr)) {
                                        NoWebDisplayBean nwdbean = new NoWebDisplayBean();
                                        nwdbean.setName("GuessYouLike");
                                        nwdbean.setContent(datastr);
                                        nwdbean.setCategoryId(0);
                                        NoWebDisplayContact.delete(noWebDisplayDBHelper, nwdbean.getName());
                                        NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, nwdbean);
                                    }
                                }
                                homesFragment.onDataSucess(gybean);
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


    /**
     * 每日推荐
     *
     * @param pageNum
     * @param pagesize
     */
    public void dailyRecommendationStart(String keySearch, int pageNum, int pagesize) {
        // Requests one page of daily recommendations filtered by keySearch. Only the first page is
        // cached, under "dailyRecommendation".
        final String url = "https://www.listenapp.example/app-server/index/dailyRecommendation";

        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        String tokenval = SspPrefUtils.getString("SSPTOKEN", "");
        header.put("token", tokenval);
        PresenterCanShuGongBean.LiShiBean shiBean = new PresenterCanShuGongBean.LiShiBean();
        shiBean.setPageNum(pageNum);
        shiBean.setPageSize(pagesize);
        // keySearch is sent in the bean's number field, not in a field of its own.
        shiBean.setNumber(keySearch);
        String qBeanJsonString = new Gson().toJson(shiBean);
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), qBeanJsonString);
        RxJavaDataImpl.postData(url, header, requestBodyJson, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String datastr = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        DailyRecommenBean recommenBean = gson.fromJson(datastr, DailyRecommenBean.class);
                        if (recommenBean.getCode() == 200) {
                            // Any page size on page 1 is cached, unlike the guess and hot lists,
                            // which also require a size of 6.
                            if (pageNum == 1) {
                                if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, datastr)) {
                                    NoWebDisplayBean nwdbean = new NoWebDisplayBean();
                                    nwdbean.setName("dailyRecommendation");
                                    nwdbean.setContent(datastr);
                                    nwdbean.setCategoryId(0);
                                    NoWebDisplayContact.delete(noWebDisplayDBHelper, nwdbean.getName());
                                    NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, nwdbean);
                                }
                            }
                            // Delivery depends only on code 200. Later pages are delivered without
                            // being cached.
                            homesFragment.onDataSucess(recommenBean);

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


    /**
     * 话题分类列表数据
     *
     * @param sort
     * @param searchName
     * @param showCondition
     * @param pageNum
     */
    public void topicStatr(String sort, String searchName, String showCondition, int pageNum) {
        // Requests a page of topics with sort, search text and display condition. The first page
        // is cached under "PopularTopic".
        final String url = "https://www.listenapp.example/app-server/topic/findTopic";

        Map<String, Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        header.put("Content-Type", "application/json");
        CanShuGBean canshubean = new CanShuGBean();
        canshubean.setPageNum(pageNum);
        canshubean.setSearchName(searchName);
        canshubean.setShowCondition(showCondition);
        // The page size is always 4 here, whatever the caller expects, so page n covers items
        // 4(n-1)+1 to 4n.
        canshubean.setPageSize(4);
        // The sort value goes into the number field, the same field dailyRecommendationStart uses
        // for its search key.
        canshubean.setNumber(sort);
        String canshubeans = new Gson().toJson(canshubean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), canshubeans);
        RxJavaDataImpl.postData(url, header, requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object objectBean) {
                if (objectBean instanceof ResponseBody) {
                    try {
                        String data = ((ResponseBody) objectBean).string();
                        Gson gson = new Gson();
                        TopicBeanList topicBean = gson.fromJson(data, TopicBeanList.class);
                        if (topicBean.getCode() == 200) {
                            // Only page 1 is cached, whatever the other filters are. A later
                            // first-page call with different filters replaces the stored copy.
                            if (pageNum == 1) {
                                if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, data)) {
                                    NoWebDisplayBean nwdbean = new NoWebDisplayBean();
                                    nwdbean.setName("PopularTopic");
                                    nwdbean.setContent(data);
                                    nwdbean.setCategoryId(0);
                                    NoWebDisplayContact.delete(noWebDisplayDBHelper, nwdbean.getName());
                                    NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, nwdbean);
                                }
                            }
                            // Inside the 200 check, so a failed code gives only onComplete.
                            homesFragment.onDataSucess(topicBean);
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


    /**
     * 热门精品
     *
     * @param pageNum
     * @param pagesize
     */
    public void hotStart(int pageNum, int pagesize) {
        // Requests a page of popular albums. The first six-item page is cached under
        // "PopularBoutique".
        final String url = "https://www.listenapp.example/app-server/index/queryHotAlbums";

        String homeTokenVal = SspPrefUtils.getString("SSPTOKEN", "");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", homeTokenVal);
        headers.put("Content-Type", "application/json");
        PresenterCanShuGongBean.LiShiBean shiBean = new PresenterCanShuGongBean.LiShiBean();
        shiBean.setPageNum(pageNum);
        shiBean.setPageSize(pagesize);
        String beanJsonString = new Gson().toJson(shiBean);
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), beanJsonString);

        RxJavaDataImpl.postData(url, headers, requestBodyJson, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        PopularListByAttrInfo plABean = gson.fromJson(string, PopularListByAttrInfo.class);
                        if (plABean.getCode() == 200) {
                            // Caching requires both pageNum 1 and pagesize 6. For example,
                            // hotStart(1, 6) stores the body, while hotStart(1, 12) is delivered
                            // but not stored.
                            if (pageNum == 1 && pagesize == 6) {
                                if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, string)) {
                                    NoWebDisplayBean nwdbean = new NoWebDisplayBean();
                                    nwdbean.setName("PopularBoutique");
                                    nwdbean.setContent(string);
                                    nwdbean.setCategoryId(0);
                                    NoWebDisplayContact.delete(noWebDisplayDBHelper, nwdbean.getName());
                                    NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, nwdbean);
                                }
                            }
                            homesFragment.onDataSucess(plABean);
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

    /**
     * 专辑详情
     *
     * @param album
     */
    public void getAlbumDetailsStart(String album) {
        // Fetches the details of one album id. The result is delivered for code 200 and never
        // cached.
        final String url = "https://www.listenapp.example/app-server/category/getAlbumDetails";

        Map<String, Object> headers = new HashMap<>();
        String sspadatoken = SspPrefUtils.getString("SSPTOKEN", "");
        headers.put("token", sspadatoken);
        headers.put("Content-Type", "application/json");

        // The same nested bean as checkPlayStart carries the album id, because both endpoints take
        // just that field.
        DataInfo.CheckPlayBean sguanBean = new DataInfo.CheckPlayBean();
        sguanBean.setAlbum(album);
        String canshustring = new Gson().toJson(sguanBean);
        // The body is built by RxJavaDataImpl.getRequestBody instead of RequestBody.create as in
        // the other methods.
        RequestBody rqb = RxJavaDataImpl.getRequestBody(canshustring);
        RxJavaDataImpl.postData(url, headers, rqb, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object objectBean) {
                if (objectBean instanceof ResponseBody) {
                    try {
                        String data = ((ResponseBody) objectBean).string();
                        Gson gson = new Gson();
                        AlbumDetailsBean albumDetailsBean = gson.fromJson(data, AlbumDetailsBean.class);
                        // A non-200 code gives no success callback.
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


    /**
     * 是否拦截播放
     *
     * @param album
     */
    public void checkPlayStart(String album) {
        // Asks whether the current user may play the given album. A 200 result is delivered as a
        // CheckPlayBean.
        final String url = "https://www.listenapp.example/app-server/order/checkPlayAuth";

        Map<String, Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        header.put("Content-Type", "application/json");
        DataInfo.CheckPlayBean paramBean = new DataInfo.CheckPlayBean();
        paramBean.setAlbum(album);
        String jsonData = new Gson().toJson(paramBean);
        // As in getAlbumDetailsStart, the shared helper builds the JSON body.
        RequestBody requestBody = RxJavaDataImpl.getRequestBody(jsonData);

        RxJavaDataImpl.postData(url, header, requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String data = ((ResponseBody) o).string();

                        Gson gson = new Gson();
                        CheckPlayBean checkPlayBean = gson.fromJson(data, CheckPlayBean.class);
                        // Only code 200 is delivered. The fragment decides what a refusal inside
                        // that bean means.
                        if (checkPlayBean.getCode() == 200) {
                            homesFragment.onDataSucess(checkPlayBean);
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


    /**
     * Checks the user's VIP status with no parameters. This is the only fragment request whose
     * result is delivered with no check of the code.
     */
    public void selectIsVIPStart() {
        String url = "https://www.listenapp.example/app-server/vip/selectIsVIP";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        Map<String, Object> params = new HashMap<>();
        RxJavaDataImpl.postData(url, headers, params, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        SelectIsVIPBean spb = gson.fromJson(s, SelectIsVIPBean.class);
                        // The parsed bean is handed over as it is, so the fragment must check its
                        // code before trusting the VIP fields.
                        homesFragment.onDataSucess(spb);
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


    /**
     * Fetches one settings group by name. A 200 result is delivered as a SettingsQueryBean, and
     * nothing is cached.
     */
    public void queryConfigGroupStart(String groupname) {
        final String url = "https://www.listenapp.example/app-server/settings/queryConfigGroup";

        Map<String, Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        header.put("Content-Type", "application/json");

        // The group name is the only field sent.
        DataInfo.ContactMyJsonBean contactMyBean = new DataInfo.ContactMyJsonBean();
        contactMyBean.setGroupName(groupname);
        String jsonData = new Gson().toJson(contactMyBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonData);

        RxJavaDataImpl.postData(url, header, requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String data = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        SettingsQueryBean settingsQueryBean = gson.fromJson(data, SettingsQueryBean.class);
                        // Only code 200 reaches the fragment.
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


    /**
     * 登录历史记录
     *
     * @param userId
     */
    public void queryLoginHistoryStart(String userId, int pageNum, int pageSize) {
        // Requests a page of the login history. The request bean carries only paging values.
        final String url = "https://www.listenapp.example/app-server/user/queryLoginHistory";

        Map<String, Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        header.put("Content-Type", "application/json");
        DataInfo.UeryLoginHistoryJsonBean queryHistoryBean = new DataInfo.UeryLoginHistoryJsonBean();
        // Paging values are sent as strings built by concatenation; for example, pageSize 20 and
        // pageNum 1 become "20" and "1" in the JSON.
        queryHistoryBean.setPageSize(pageSize + "");
        queryHistoryBean.setPageNum(pageNum + "");
        String jsonData = new Gson().toJson(queryHistoryBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonData);

        RxJavaDataImpl.postData(url, header, requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String data = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        // The response is parsed into the generic CurrencyBean and delivered only
                        // for code 200.
                        CurrencyBean settingsQueryBean = gson.fromJson(data, CurrencyBean.class);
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


    /**
     * 获取静态设置
     *
     * @param namehw
     */
    public void jingtaizhi(String namehw) {
        // Fetches one static setting by name. The result is delivered only when it has data and a
        // code of 200.
        final String url = "https://www.listenapp.example/app-server/settings/getSetting";

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        // The setting name is the only field serialized into the body.
        LearchHwqqBean learchHwqqBean = new LearchHwqqBean();
        learchHwqqBean.setSettingName(namehw);
        String qB = new Gson().toJson(learchHwqqBean);
        RequestBody rqJson = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), qB);
        RxJavaDataImpl.postData(url, headers, rqJson, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        LearchHwBean ls = gson.fromJson(s, LearchHwBean.class);
                        // getData() is checked before the code. A 200 response without data gives
                        // no success callback, only onComplete.
                        if (ls.getData() != null && ls.getCode() == 200) {
                            homesFragment.onDataSucess(ls);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Reports failures to the fragment like every other method except start(int, int).
                homesFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homesFragment.onComplete();
            }
        });
    }

}
