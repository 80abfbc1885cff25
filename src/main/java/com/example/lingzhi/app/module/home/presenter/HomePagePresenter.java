/*
 * Drives the home screen's network loads. Each public loader builds a JSON request from its
 * arguments, posts it with the stored token through RxJavaDataImpl.postData, parses the reply with
 * Gson into a bean class for that endpoint, and hands the bean to the fragment through
 * onDataSucess. Failures from reading the body or from the request pipeline go to onDataFaile, and
 * completion goes to onComplete, so the fragment gets every outcome through one set of callbacks
 * and must tell results apart by bean type. Code 200 replies for an initial page are also written
 * through NoWebDisplayContact as raw JSON rows named per list, or keyed by category in albumStart.
 * checkPlayStart and getAlbumDetailsStart only notify the fragment and never write to the
 * database.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.AlbumListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.AlbumListByCategory;
import com.example.lingzhi.app.module.home.baen.CanShuGBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.module.home.baen.HomeBnnerBean;
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.module.home.fragment.HomePageFragment;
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
 * Implements the contract's presenter, but the parameterless start() is empty, so all work happens
 * in the named loaders below.
 */
public class HomePagePresenter implements Contract.BasePresenter {

    /**
     * Receives every success, failure and completion callback from every loader; it is set once in
     * the constructor and never replaced.
     */
    private HomePageFragment mHomePageFragment;

    /**
     * Handle passed to each NoWebDisplayContact call; every cache check, delete and insert in the
     * callbacks goes through it.
     */
    private NoWebDisplayDBHelper noWebDisplayDBHelper;

    public HomePagePresenter(HomePageFragment mHomePageFragment, NoWebDisplayDBHelper noWebDisplayDBHelper) {
        this.mHomePageFragment = mHomePageFragment;
        this.noWebDisplayDBHelper = noWebDisplayDBHelper;
        // Registers this presenter with the fragment so the fragment can call the loaders; the
        // fragment must be non-null because it is dereferenced here.
        mHomePageFragment.setPresenter(this);
    }

    /**
     * Loads one of two lists from the same getAlbumListByAttr endpoint. attr selects both the
     * reply type and the cache row name: "1" gives PopularListByAttrInfo stored as
     * PopularBoutique, and "2" gives AlbumListByAttrInfo stored as FreeAdmissionSpecialArea. Any
     * other attr sends no request. attr, pageNum and pageSize must be non-null, since equals is
     * called on them.
     */
    public void start(String attr, String isMore, String pageNum, String pageSize) {
        if (attr.equals("1")) {
            //上传token的格式
            Map<String, Object> map_head = new HashMap<>();
            // The token is read from preferences on every call, so a token saved after the
            // presenter was built is still sent.
            map_head.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
            map_head.put("Content-Type", "application/json");
            //上传请求参数的格式
            DataInfo dataInfo = new DataInfo();
            // All four arguments go into the body, including attr, so the server receives the same
            // value that picks the reply type locally.
            dataInfo.setIsMore(isMore);
            dataInfo.setAttr(attr);
            dataInfo.setPageNum(pageNum);
            dataInfo.setPageSize(pageSize);
            String json = new Gson().toJson(dataInfo);
            // Posts the JSON body with the headers. The parsing in the observer below works only
            // when onNext hands over an OkHttp ResponseBody; any other object is ignored.
            RxJavaDataImpl.postData("https://api.example/app-server/category/getAlbumListByAttr", map_head, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
                // The Disposable is not kept, so nothing in this class can cancel the request.
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {

                    //返回数据转换为ResponseBody
                    if (o instanceof ResponseBody) {
                        try {
                            // string() reads the whole body into memory and can be used only once
                            // per ResponseBody, so the same text is both parsed and stored as the
                            // cache content.
                            String response = ((ResponseBody) o).string();
                            Gson gson = new Gson();
                            if (attr.equals("1")) {
                                // Parses with the reply type for attr "1"; the code check that
                                // follows decides what happens next.
                                PopularListByAttrInfo dataInfo = gson.fromJson(response, PopularListByAttrInfo.class);
                                // Only code 200 reaches the fragment from onNext; for any other
                                // code, no success or failure is reported from this method.
                                if (dataInfo.getCode() == 200) {
                                    // Caches only the first page at the default size. For example,
                                    // start("1","0","1","10") can write the PopularBoutique row,
                                    // while start("1","0","2","10") skips the write and only
                                    // notifies the fragment.
                                    if (pageNum.equals("1") && pageSize.equals("10")) {
                                        //只有当pageNum是1并且pageSize是10的时候写入
                                        if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, response)) {
                                            // Reached only when isExist reports that this exact
                                            // response text is not already stored, so an unchanged
                                            // reply causes no database write.
                                            NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                            //Name字段
                                            noWebDisplayBean.setName("PopularBoutique");
                                            //Content字段
                                            noWebDisplayBean.setContent(response);
                                            //CategoryId字段
                                            noWebDisplayBean.setCategoryId(0);
                                            //只存在一条这样的记录，所以写入前现行删除
                                            NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                            // The delete by name just before this insert leaves
                                            // one PopularBoutique row holding the latest response,
                                            // with CategoryId fixed at 0.
                                            NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                        }
                                    }
                                    // Called after the cache step, so the fragment is notified
                                    // whether or not a write happened.
                                    mHomePageFragment.onDataSucess(dataInfo);
                                }
                            }
                        } catch (IOException e) {
                            // An IOException while reading the body is printed and then reported
                            // through onDataFaile; exceptions from Gson or the database calls are
                            // not caught by this handler.
                            e.printStackTrace();
                            mHomePageFragment.onDataFaile(e.getMessage());
                        }
                    }


                }

                @Override
                public void onError(Throwable e) {
                    // Errors from the request pipeline are passed on as message text only, and
                    // getMessage may return null.
                    mHomePageFragment.onDataFaile(e.getMessage());
                }

                @Override
                public void onComplete() {
                    // Every loader forwards completion the same way, so this call does not tell
                    // the fragment which request finished.
                    mHomePageFragment.onComplete();
                }
            });
        }

        // Same flow as the attr "1" branch, with AlbumListByAttrInfo as the reply type and
        // FreeAdmissionSpecialArea as the cache row. attr cannot equal both values, so at most one
        // request is sent per call.
        if (attr.equals("2")) {
            //上传token的格式
            Map<String, Object> map_head = new HashMap<>();
            map_head.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
            map_head.put("Content-Type", "application/json");
            //上传请求参数的格式
            DataInfo dataInfo = new DataInfo();
            dataInfo.setIsMore(isMore);
            dataInfo.setAttr(attr);
            dataInfo.setPageNum(pageNum);
            dataInfo.setPageSize(pageSize);
            String json = new Gson().toJson(dataInfo);
            RxJavaDataImpl.postData("https://api.example/app-server/category/getAlbumListByAttr", map_head, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),  json), new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {

                    //返回数据转换为ResponseBody
                    if (o instanceof ResponseBody) {
                        try {
                            // The body text is read once here and reused both for parsing and as
                            // the stored content.
                            String response = ((ResponseBody) o).string();
                            Gson gson = new Gson();
                            if (attr.equals("2")) {
                                AlbumListByAttrInfo dataInfo = gson.fromJson(response, AlbumListByAttrInfo.class);
                                if (dataInfo.getCode() == 200) {
                                    if (pageNum.equals("1") && pageSize.equals("10")) {
                                        //只有当pageNum是1并且pageSize是10的时候写入
                                        if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, response)) {
                                            NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                            //Name字段
                                            noWebDisplayBean.setName("FreeAdmissionSpecialArea");
                                            //Content字段
                                            noWebDisplayBean.setContent(response);
                                            //CategoryId字段
                                            noWebDisplayBean.setCategoryId(0);
                                            //只存在一条这样的记录，所以写入前现行删除
                                            NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                            // Keeps one FreeAdmissionSpecialArea row, which is
                                            // replaced only when page "1" at size "10" comes back
                                            // with different text.
                                            NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                        }
                                    }
                                    mHomePageFragment.onDataSucess(dataInfo);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHomePageFragment.onDataFaile(e.getMessage());
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    mHomePageFragment.onDataFaile(e.getMessage());
                }

                @Override
                public void onComplete() {
                    mHomePageFragment.onComplete();
                }
            });
        }
    }

    /**
     * Loads topics from findTopic. searchName and showCondition are sent unchanged, and pageNum is
     * an int here, unlike the string page arguments of the other loaders.
     */
    public void topicStatr(String searchName, String showCondition, int pageNum) {

        //上传token的格式
        Map<String, Object> map_head = new HashMap<>();
        map_head.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map_head.put("Content-Type", "application/json");
        //上传请求参数的格式
        CanShuGBean canshuGBean = new CanShuGBean();
        canshuGBean.setPageNum(pageNum);
        canshuGBean.setSearchName(searchName);
        canshuGBean.setShowCondition(showCondition);
        //写入三个数据
        canshuGBean.setPageSize(3);
        String json = new Gson().toJson(canshuGBean);
        RxJavaDataImpl.postData("https://api.example/app-server/topic/findTopic", map_head, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                //返回数据转换为ResponseBody
                if (o instanceof ResponseBody) {
                    try {
                        String response = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        TopicBeanList dataInfo = gson.fromJson(response, TopicBeanList.class);
                        if (dataInfo.getCode() == 200) {
                            // Any first page is cached as PopularTopic, whatever searchName or
                            // showCondition were, so a filtered first page replaces the stored
                            // one.
                            if (pageNum == 1){
                                if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, response)) {
                                    NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                    //Name字段
                                    noWebDisplayBean.setName("PopularTopic");
                                    //Content字段
                                    noWebDisplayBean.setContent(response);
                                    //CategoryId字段
                                    noWebDisplayBean.setCategoryId(0);
                                    //只存在一条这样的记录，所以写入前现行删除
                                    NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                    NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                }
                            }
                            // As in the other loaders, only code 200 produces a success callback;
                            // other codes produce no callback from onNext.
                            mHomePageFragment.onDataSucess(dataInfo);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHomePageFragment.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                mHomePageFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mHomePageFragment.onComplete();
            }
        });
    }

    /**
     * Asks checkPlayAuth about one album and passes the CheckPlayBean reply to the fragment on
     * code 200. Nothing is written to the database for this call.
     */
    public void checkPlayStart(String album){
        //上传token的格式
        Map<String, Object> map_head = new HashMap<>();
        map_head.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map_head.put("Content-Type", "application/json");
        // The request uses the nested DataInfo.CheckPlayBean, while the reply is parsed into the
        // separately imported CheckPlayBean; they are different types.
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        String json = new Gson().toJson(checkPlayBean);
        // The body comes from RxJavaDataImpl.getRequestBody rather than RequestBody.create, as it
        // does in starts and getAlbumDetailsStart.
        RxJavaDataImpl.postData("https://api.example/app-server/order/checkPlayAuth", map_head,
                RxJavaDataImpl.getRequestBody(json),
                new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        //返回数据转换为ResponseBody
                        if (o instanceof ResponseBody) {
                            try {
                                String response = ((ResponseBody) o).string();
                                Gson gson = new Gson();
                                CheckPlayBean checkPlayBean = gson.fromJson(response, CheckPlayBean.class);
                                if (checkPlayBean.getCode() == 200) {
                                    mHomePageFragment.onDataSucess(checkPlayBean);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                mHomePageFragment.onDataFaile(e.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mHomePageFragment.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mHomePageFragment.onComplete();
                    }
                });
    }
    /**
     * Loads the guess-you-like list from guessYouLikeIt. The GuessYouLike row is written only for
     * page "1" at size "6", which is this loader's first-screen size instead of the 10 used
     * elsewhere.
     */
    public void starts(String pageNum,String pageSize) {
        Map<String,Object> map_head = new HashMap<>();
        map_head.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map_head.put("Content-Type","application/json");
        Map<String,Object> map = new HashMap<>();
        // Only the two paging values are sent; this request carries no attr or category.
        DataInfo.GuessYouLikeItJson dataInfo = new DataInfo.GuessYouLikeItJson();
        dataInfo.setPageNum(pageNum);
        dataInfo.setPageSize(pageSize);
        String json = new Gson().toJson(dataInfo);
        RxJavaDataImpl.postData("https://api.example/app-server/index/guessYouLikeIt", map_head,  RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                //返回数据转换为ResponseBody
                if (o instanceof ResponseBody){
                    try {
                        String response = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        GuessYouLikeItBean dataInfo =  gson.fromJson(response, GuessYouLikeItBean.class);
                        // Besides code 200, the data list must be non-null and, on the next line,
                        // non-empty. A 200 reply with an empty list therefore produces no callback
                        // from onNext, and getData() must be non-null for this check to run.
                        if (dataInfo.getCode() == 200 && dataInfo.getData().getList() != null){
                            if (dataInfo.getData().getList().size() > 0){
                                // With starts("1","6"), a reply whose text differs from the stored
                                // one replaces the GuessYouLike row; starts("2","6") or
                                // starts("1","10") only notify the fragment.
                                if (pageNum.equals("1") && pageSize.equals("6")) {
                                    //只有当pageNum是1并且pageSize是6的时候写入
                                    if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, response)) {
                                        NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                        //Name字段
                                        noWebDisplayBean.setName("GuessYouLike");
                                        //Content字段
                                        noWebDisplayBean.setContent(response);
                                        //CategoryId字段
                                        noWebDisplayBean.setCategoryId(0);
                                        //只存在一条这样的记录，所以写入前现行删除
                                        NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                        NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                    }
                                }
                                mHomePageFragment.onDataSucess(dataInfo);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        mHomePageFragment.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mHomePageFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mHomePageFragment.onComplete();
            }
        });
    }

    /**
     * Loads banners for the given scene from findBanner. There is no page check, so every 200
     * reply whose text is new replaces the single Banner row, whatever scene was requested.
     */
    public void bnnerStart(String scene) {
        //上传token的格式
        Map<String, Object> map_head = new HashMap<>();
        map_head.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map_head.put("Content-Type", "application/json");

        //上传请求参数的格式
        DataInfo.SceneBean sceneBean = new DataInfo.SceneBean();
        // scene is the only request field; the cache row name does not include it.
        sceneBean.setScene(scene);
        String json = new Gson().toJson(sceneBean);
        RxJavaDataImpl.postData("https://api.example/app-server/index/findBanner", map_head, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                //返回数据转换为ResponseBody
                if (o instanceof ResponseBody) {
                    try {
                        String response = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        HomeBnnerBean dataInfo = gson.fromJson(response, HomeBnnerBean.class);
                        if (dataInfo.getCode() == 200) {
                            if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, response)) {
                                NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                //Name字段
                                noWebDisplayBean.setName("Banner");
                                //Content字段
                                noWebDisplayBean.setContent(response);
                                //CategoryId字段
                                noWebDisplayBean.setCategoryId(0);
                                //只存在一条这样的记录，所以写入前现行删除
                                NoWebDisplayContact.delete(noWebDisplayDBHelper, noWebDisplayBean.getName());
                                NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                            }
                        }
                        // This call sits outside the code check, so the fragment gets the parsed
                        // HomeBnnerBean for any code, not only 200.
                        mHomePageFragment.onDataSucess(dataInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHomePageFragment.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mHomePageFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mHomePageFragment.onComplete();
            }
        });
    }

    /**
     * Loads albums for one category from getAlbumListByCategoryId. The cache row is named
     * classification and carries the numeric categoryId, so rows are told apart by category.
     */
    public void albumStart(String categoryId,String pageNum,String pageSize,String status) {
        //上传token的格式
        Map<String, Object> map_head = new HashMap<>();
        map_head.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map_head.put("Content-Type", "application/json");


        DataInfo.AlbumListByCategoryBean albumListByCategoryBean = new DataInfo.AlbumListByCategoryBean();
        albumListByCategoryBean.setCategoryId(categoryId);
        albumListByCategoryBean.setPageNum(pageNum);
        albumListByCategoryBean.setPageSize(pageSize);
        // status is sent as given and does not affect whether the reply is cached.
        albumListByCategoryBean.setStatus(status);
        String json = new Gson().toJson(albumListByCategoryBean);

        RxJavaDataImpl.postData("https://api.example/app-server/category/getAlbumListByCategoryId", map_head, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                //返回数据转换为ResponseBody
                if (o instanceof ResponseBody) {
                    try {
                        String response = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        AlbumListByCategory dataInfo = gson.fromJson(response, AlbumListByCategory.class);
                        if (dataInfo.getCode() == 200) {
                            // Same first-page rule as start: only page "1" at size "10" is
                            // written.
                            if (pageNum.equals("1") && pageSize.equals("10")) {
                                //只有当pageNum是1并且pageSize是10的时候写入
                                if (!NoWebDisplayContact.isExist(noWebDisplayDBHelper, response)) {
                                    // Reached only when the response text is new. categoryId must
                                    // be a decimal int because it is parsed below, and a
                                    // NumberFormatException would not be caught by the IOException
                                    // handler.
                                    NoWebDisplayBean noWebDisplayBean = new NoWebDisplayBean();
                                    //Name字段
                                    noWebDisplayBean.setName("classification");
                                    //Content字段
                                    noWebDisplayBean.setContent(response);
                                    //CategoryId字段
                                    noWebDisplayBean.setCategoryId(Integer.parseInt(categoryId));
                                    // deletes is passed categoryId instead of a name, so the
                                    // clearing before insert is keyed by category. For
                                    // albumStart("5","1","10",s), the inserted row gets CategoryId
                                    // 5.
                                    NoWebDisplayContact.deletes(noWebDisplayDBHelper, categoryId);
                                    NoWebDisplayContact.insertOrReplace(noWebDisplayDBHelper, noWebDisplayBean);
                                }
                            }
                            // Notifies the fragment for every 200 reply, cached or not, so later
                            // pages still reach the screen.
                            mHomePageFragment.onDataSucess(dataInfo);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHomePageFragment.onDataFaile(e.getMessage());
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                mHomePageFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mHomePageFragment.onComplete();
            }
        });
    }


    /**
     * The contract's no-argument start does nothing. Nothing is requested when the presenter is
     * created; each load needs an explicit call to one of the parameterized methods.
     */
    @Override
    public void start() {

    }

    /**
     * Fetches details for one album from getAlbumDetails, reusing the request bean type of
     * checkPlayStart. The reply reaches the fragment only on code 200 and is never stored.
     */
    public void getAlbumDetailsStart(String album) {

        //上传的内容转换json
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        String json = new Gson().toJson(checkPlayBean);

        //上传token的格式
        Map<String, Object> map_head = new HashMap<>();
        map_head.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map_head.put("Content-Type", "application/json");

        // Sends the same token and content-type headers as the other loaders, with the body built
        // by getRequestBody.
        RxJavaDataImpl.postData("https://api.example/app-server/category/getAlbumDetails", map_head, RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                //返回数据转换为ResponseBody
                if (o instanceof ResponseBody) {
                    try {
                        String response = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        AlbumDetailsBean albumDetailsBean = gson.fromJson(response, AlbumDetailsBean.class);
                        if (albumDetailsBean.getCode() == 200) {
                            // The fragment receives an AlbumDetailsBean through the same
                            // onDataSucess used by every loader, so it must tell this result apart
                            // from the list replies by its type.
                            mHomePageFragment.onDataSucess(albumDetailsBean);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        mHomePageFragment.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                mHomePageFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mHomePageFragment.onComplete();
            }
        });
    }

}
