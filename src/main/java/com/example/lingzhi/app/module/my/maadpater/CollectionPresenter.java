/*
 * Posts the user's favourites requests as JSON: audio-course list, album list, live-course list
 * and batch delete. Parsed results are handed to one screen. Each constructor takes one screen,
 * stores it in its own field and registers itself on it through setPresenter, leaving the other
 * five fields null. Every request builds the same token and JSON headers, serialises a small body
 * with Gson, posts it through RxJavaDataImpl, and in onNext parses the ResponseBody into a bean
 * whose code 200 means success. Each list load reports to one fixed field, so it must be called on
 * a presenter made with the matching constructor; deleteStarts picks whichever activity field is
 * set.
 */
package com.example.lingzhi.app.module.my.maadpater;

import com.example.lingzhi.app.module.Inlistening.activity.CollectionHearActivity;
import com.example.lingzhi.app.module.Inlistening.activity.CollectionLiveActivity;
import com.example.lingzhi.app.module.Inlistening.activity.MyCollectionActivity;
import com.example.lingzhi.app.module.Inlistening.fragment.CollectioLiveFragment;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.fragment.CollectioCurriculumFragment;
import com.example.lingzhi.app.module.my.fragment.CollectionHearFragment;
import com.example.lingzhi.app.module.my.mybean.CollectionCurrculimBean;
import com.example.lingzhi.app.module.my.mybean.CollectionHearBean;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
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

public class CollectionPresenter implements Contract.BasePresenter{

    /**
     * Only the field matching the constructor that was used is non-null; all the others stay null.
     */
    private CollectionHearActivity collectionHearActivity;
    private MyCollectionActivity myCollectionActivity;
    private CollectionHearFragment collectionHearFragment;
    private CollectioCurriculumFragment collectioCurriculumFragment;
    private CollectioLiveFragment collectioLiveFragment;
    private CollectionLiveActivity collectionLiveActivity;

    public CollectionPresenter(CollectionLiveActivity collectionLiveActivity) {
        this.collectionLiveActivity =collectionLiveActivity;
        // Registers this presenter on the screen immediately, so the screen can start calling
        // request methods once construction returns.
        collectionLiveActivity.setPresenter(this);
    }

    public CollectionPresenter(CollectioLiveFragment collectioLiveFragment) {
        this.collectioLiveFragment =collectioLiveFragment;
        collectioLiveFragment.setPresenter(this);
    }

    public CollectionPresenter(CollectionHearActivity collectionHearActivity) {
        this.collectionHearActivity =collectionHearActivity;
        collectionHearActivity.setPresenter(this);
    }

    public CollectionPresenter(MyCollectionActivity myCollectionActivity) {
        this.myCollectionActivity = myCollectionActivity;
        myCollectionActivity.setPresenter(this);
    }

    public CollectionPresenter(CollectionHearFragment collectionHearFragment) {
        this.collectionHearFragment =collectionHearFragment;
        collectionHearFragment.setPresenter(this);
    }

    public CollectionPresenter(CollectioCurriculumFragment collectioCurriculumFragment) {
        this.collectioCurriculumFragment = collectioCurriculumFragment;
        collectioCurriculumFragment.setPresenter(this);
    }

    /**
     * 获取用户声音收藏列表
     */
    public void hearStarts(String pageNum,String pageSize) {
        // Results go only to collectionHearFragment, so this needs a presenter built with the
        // CollectionHearFragment constructor.
        Map<String, Object> headerMap= new HashMap<>();
        // The token is read from preferences under SSPTOKEN and falls back to "" when none is
        // stored.
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        Map<String, Object> map= new HashMap<>();
        // Paging values are strings and go into the JSON body as given. For example, pageNum "1"
        // and pageSize "10" ask for the first page of ten.
        DataInfo.GuessYouLikeItJson mDataInfo = new DataInfo.GuessYouLikeItJson();
        mDataInfo.setPageNum(pageNum);
        mDataInfo.setPageSize(pageSize);

        RxJavaDataImpl.postData( "https://app.example/app-server/favorite/getFavoritesByCourse", headerMap,
                RxJavaDataImpl.getRequestBody(new Gson().toJson(mDataInfo)), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Object o) {
                        // Only a ResponseBody is handled; any other emitted object produces no
                        // callback.
                        if(o instanceof ResponseBody) {
                            String json = null;
                            try {
                                //json串
                                json = ((ResponseBody) o).string();
                                // string() consumes the whole body. The parsed bean reaches the
                                // fragment only when its code is 200; any other code gives neither
                                // a success nor a failure callback.
                                CollectionHearBean mCollectionHearBean = new Gson().fromJson(json, CollectionHearBean.class);
                                if (mCollectionHearBean.getCode() == 200) {
                                    collectionHearFragment.onDataSucess(mCollectionHearBean);
                                }
                            } catch (IOException e) {
                                // A read failure is printed and passed on to the view.
                                e.printStackTrace();
                                collectionHearFragment.onDataFaile(e.getMessage());
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors are reported with the exception's message,
                        // which can be null for some exceptions.
                        collectionHearFragment.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Forwarded when the stream completes. Under the RxJava Observer contract
                        // this is not called after onError.
                        collectionHearFragment.onComplete();
                    }
                });
    }

    /**
     * 删除收藏
     */
    public void deleteStarts(int[] ids) {
        // The answer reaches the batch-delete activity this presenter was built for. A presenter
        // from another constructor still sends the delete but reports nothing.
        final Contract.BaseView view = collectionHearActivity != null ? collectionHearActivity
                : myCollectionActivity != null ? myCollectionActivity : collectionLiveActivity;
        Map<String, Object> headerMap= new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        // The ids array is placed in a CollectionJsonBean and serialised by Gson as the request
        // body; one call removes several favourites.
        DataInfo.CollectionJsonBean mdataJsonBean = new DataInfo.CollectionJsonBean();
        mdataJsonBean.setIds(ids);

        RxJavaDataImpl.postData("https://app.example/app-server/favorite/removeFavorite/", headerMap,
                RxJavaDataImpl.getRequestBody(new Gson().toJson(mdataJsonBean)), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Object o) {
                        if(o instanceof ResponseBody) {
                            String json = null;
                            try {
                                //json串
                                json = ((ResponseBody) o).string();
                                CurrencyBean bean = new Gson().fromJson(json, CurrencyBean.class);
                                // Unlike the list loads, a non-200 code is reported as a failure
                                // with the server's msg. Every callback checks view for null.
                                if (view != null) {
                                    if (bean.getCode() == 200) {
                                        view.onDataSucess(bean);
                                    } else {
                                        view.onDataFaile(bean.getMsg());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (view != null) {
                                    view.onDataFaile(e.getMessage());
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onDataFaile(e.getMessage());
                        }
                    }

                    // Completion is not forwarded. For a delete, the view hears only onDataSucess
                    // or onDataFaile.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 收藏课程数据
     */
    public void starts(String pageNum, String pageSize) {
        // Same request shape as hearStarts, for album favourites. Results go only to
        // collectioCurriculumFragment, so this needs a presenter built with that fragment's
        // constructor.
        Map<String, Object> headerMap= new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        Map<String, Object> map= new HashMap<>();
        DataInfo.GuessYouLikeItJson mDataInfo = new DataInfo.GuessYouLikeItJson();
        mDataInfo.setPageNum(pageNum);
        mDataInfo.setPageSize(pageSize);

        RxJavaDataImpl.postData( "https://app.example/app-server/favorite/getFavoritesByAlbum", headerMap,
                RxJavaDataImpl.getRequestBody(new Gson().toJson(mDataInfo)), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Object o) {
                        if(o instanceof ResponseBody) {
                            String json = null;
                            try {
                                //json串
                                json = ((ResponseBody) o).string();
                                CollectionCurrculimBean mCollectionCurrculimBean = new Gson().fromJson(json, CollectionCurrculimBean.class);
                                // The same 200-only rule applies: other codes give no callback,
                                // while read failures and stream errors call onDataFaile.
                                if (mCollectionCurrculimBean.getCode() == 200) {
                                    collectioCurriculumFragment.onDataSucess(mCollectionCurrculimBean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                collectioCurriculumFragment.onDataFaile(e.getMessage());
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        collectioCurriculumFragment.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        collectioCurriculumFragment.onComplete();
                    }
                });
    }

    /**
     * 获取用户直播课程收藏列表
     */
    public void getFavoritesByLiveCourseStart(String pageNum,String pageSize) {
        // Live-course favourites, parsed as QueryLiveCoursesBean and reported only to
        // collectioLiveFragment. The header, body and 200-only success rule match the other list
        // loads.
        Map<String, Object> headerMap= new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        Map<String, Object> map= new HashMap<>();
        DataInfo.GuessYouLikeItJson mDataInfo = new DataInfo.GuessYouLikeItJson();
        mDataInfo.setPageNum(pageNum);
        mDataInfo.setPageSize(pageSize);

        RxJavaDataImpl.postData( "https://app.example/app-server/favorite/getFavoritesByLiveCourse", headerMap,
                RxJavaDataImpl.getRequestBody(new Gson().toJson(mDataInfo)), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Object o) {
                        if(o instanceof ResponseBody) {
                            String json = null;
                            try {
                                //json串
                                json = ((ResponseBody) o).string();
                                QueryLiveCoursesBean mQueryLiveCoursesBean = new Gson().fromJson(json, QueryLiveCoursesBean.class);
                                if (mQueryLiveCoursesBean.getCode() == 200) {
                                    collectioLiveFragment.onDataSucess(mQueryLiveCoursesBean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                collectioLiveFragment.onDataFaile(e.getMessage());
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        collectioLiveFragment.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        collectioLiveFragment.onComplete();
                    }
                });
    }

    /**
     * Required by Contract.BasePresenter and left empty. Nothing is requested until one of the
     * request methods above is called.
     */
    @Override
    public void start() {

    }
}
