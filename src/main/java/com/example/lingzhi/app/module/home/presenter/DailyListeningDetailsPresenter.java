/*
 * Drives the album details screen. Each public method fills a small request object, turns it into
 * JSON with Gson and posts it through RxJavaDataImpl.postData. The reply is parsed into a bean and
 * handed back to the one activity the presenter was built with. Every request also carries a map
 * holding the saved token, read fresh from SspPrefUtils on each call, and a JSON content type. All
 * results come back through the same onDataSucess, so the bean class is the only thing that tells
 * a teacher page from a course list or a favorite toggle. Stream errors go to onDataFaile and a
 * finished stream goes to onComplete; no method needs another to have run first.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.DailyListeningDetailsActivity;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.home.baen.QrCoderBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class DailyListeningDetailsPresenter implements Contract.BasePresenter {

    /**
     * The view every callback reports to. It is set once in the constructor and never replaced.
     */
    private DailyListeningDetailsActivity homeDetailsActivity;

    /**
     * Links the two objects both ways: the presenter keeps the activity, and the activity is given
     * this presenter through setPresenter, so creating the presenter is enough to wire the screen.
     */
    public DailyListeningDetailsPresenter(DailyListeningDetailsActivity homeDetailsActivity) {
        this.homeDetailsActivity = homeDetailsActivity;
        homeDetailsActivity.setPresenter(this);
    }

    /**
     * Requests one page of a teacher's data. pageNum, pageSize and teacherId go into a
     * DataInfo.DetailsTeacherBean as the strings they arrive as, with no parsing or range check.
     */
    public void teacherStatrt(String unused, String pageNum, String pageSize, String teacherId) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        // When no token has been saved, the default empty string is sent; nothing here checks for
        // it.
        stringObjectHashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        stringObjectHashMap.put("Content-Type", "application/json");
        DataInfo.DetailsTeacherBean detailsTeacherBean = new DataInfo.DetailsTeacherBean();
        detailsTeacherBean.setPageNum(pageNum);
        detailsTeacherBean.setPageSize(pageSize);
        detailsTeacherBean.setTeacherId(teacherId);
        String json = new Gson().toJson(detailsTeacherBean);
        // The JSON is wrapped by RxJavaDataImpl.getRequestBody, unlike LiShistart, which builds
        // its body itself.
        RxJavaDataImpl.postData("https://api.example/app-server/teacher/getTeacher", stringObjectHashMap, RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String json;
                // Only a ResponseBody is handled; any other emitted object is ignored with no
                // callback.
                if (o instanceof ResponseBody) {
                    try {
                        // string() reads the whole body at once, and the text is then parsed into
                        // a GetTeacherBean.
                        json = ((ResponseBody) o).string();
                        GetTeacherBean getTeacherBean = new Gson().fromJson(json, GetTeacherBean.class);
                        // Unlike most methods here, this one has no code check: the bean is handed
                        // on whatever code the server returned.
                        homeDetailsActivity.onDataSucess(getTeacherBean);
                    } catch (IOException e) {
                        // A read failure is only printed, so the view hears nothing for this item.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava ends a stream with either onError or onComplete, never both, so after an
                // error the activity gets onDataFaile but not onComplete.
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Adds or cancels a favorite. status, type and typeId are copied unchanged into a
     * DataInfo.CollectionBean; none of them is checked here.
     */
    public void collectionStatrt(String status, String type, String typeId) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        stringObjectHashMap.put("Content-Type", "application/json");

        DataInfo.CollectionBean collectionBean = new DataInfo.CollectionBean();
        collectionBean.setStatus(status);
        collectionBean.setType(type);
        collectionBean.setTypeId(typeId);

        String json = new Gson().toJson(collectionBean);
        RxJavaDataImpl.postData("https://api.example/app-server/favorite/addOrCancelFavorite", stringObjectHashMap, RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody) {
                    try {
                        json = ((ResponseBody) o).string();
                        CurrencyBean currencyBean = new Gson().fromJson(json, CurrencyBean.class);
                        // Only code 200 reaches the view. Any other code is dropped with no
                        // callback, though the stream's onComplete still reaches the activity.
                        if (currencyBean.getCode() == 200) {
                            homeDetailsActivity.onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Toggles a follow. The first argument is sent as the bean's status and the second as its user
     * id.
     */
    public void followStatrt(String type, String type_id) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        stringObjectHashMap.put("Content-Type", "application/json");

        DataInfo.FollowBean followBean = new DataInfo.FollowBean();
        followBean.setStatus(type);
        followBean.setUserId(type_id);
        String json = new Gson().toJson(followBean);

        RxJavaDataImpl.postData("https://api.example/app-server/concern/concernOrCancel", stringObjectHashMap, RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody) {
                    try {
                        json = ((ResponseBody) o).string();
                        FollowCallbackBean currencyBean = new Gson().fromJson(json, FollowCallbackBean.class);
                        // Follows the same 200-only rule as the favorite call, but the reply is
                        // parsed as a FollowCallbackBean.
                        if (currencyBean.getCode() == 200) {
                            homeDetailsActivity.onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Checks play permission for an album. The id travels in the album field of a
     * DataInfo.CheckPlayBean, and the reply is parsed as the home bean CheckPlayBean.
     */
    public void checkPlayStart(String albumId) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        stringObjectHashMap.put("Content-Type", "application/json");

        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(albumId);
        String json = new Gson().toJson(checkPlayBean);
        RxJavaDataImpl.postData("https://api.example/app-server/order/checkPlayAuth", stringObjectHashMap, RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody) {
                    try {
                        json = ((ResponseBody) o).string();
                        CheckPlayBean currencyBean = new Gson().fromJson(json, CheckPlayBean.class);
                        if (currencyBean.getCode() == 200) {
                            homeDetailsActivity.onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Sends the same body as checkPlayStart, an album id in a DataInfo.CheckPlayBean, but to the
     * album details endpoint. The reply is parsed as AlbumDetailsBean.
     */
    public void getAlbumDetailsStart(String albumId) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        stringObjectHashMap.put("Content-Type", "application/json");

        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(albumId);
        String json = new Gson().toJson(checkPlayBean);
        RxJavaDataImpl.postData("https://api.example/app-server/category/getAlbumDetails", stringObjectHashMap, RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody) {
                    try {
                        json = ((ResponseBody) o).string();
                        AlbumDetailsBean currencyBean = new Gson().fromJson(json, AlbumDetailsBean.class);
                        if (currencyBean.getCode() == 200) {
                            homeDetailsActivity.onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Posts a type and id in a DataInfo.BrowsersBean. On success the view receives no data, only
     * onComplete; errors still go to onDataFaile.
     */
    public void browsersStart(String type, String bean_id) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        stringObjectHashMap.put("Content-Type", "application/json");

        DataInfo.BrowsersBean browsersBean = new DataInfo.BrowsersBean();
        browsersBean.setType(type);
        browsersBean.setTypeId(bean_id);
        String json = new Gson().toJson(browsersBean);
        RxJavaDataImpl.postData("https://api.example/app-server/listen/browsersMaintain", stringObjectHashMap, RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody) {
                    try {
                        // The response is read but its content is not used
                        json = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Builds a DataInfo.QrCodeBean holding the share URL and posts it to the receiver-code
     * endpoint. The resulting QrCoderBean reaches the view only with code 200.
     */
    public void qrCodeStart(String unused, String album, String shareUrl) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        stringObjectHashMap.put("Content-Type", "application/json");

        DataInfo.QrCodeBean qrCodeBean = new DataInfo.QrCodeBean();
        qrCodeBean.setShareUrl(shareUrl);
        String json = new Gson().toJson(qrCodeBean);
        RxJavaDataImpl.postData("https://api.example/app-server/order/generateReceiverCode", stringObjectHashMap, RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody) {
                    try {
                        json = ((ResponseBody) o).string();
                        QrCoderBean qrCoderBean = new Gson().fromJson(json, QrCoderBean.class);
                        if (qrCoderBean.getCode() == 200) {
                            homeDetailsActivity.onDataSucess(qrCoderBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Loads one page of an album's course list. The last argument is stored as the bean's status
     * field.
     */
    public void curriculumStart(String albumId, String pageNum, String pageSize, String oder) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        stringObjectHashMap.put("Content-Type", "application/json");

        DataInfo.CurriculumBean curriculumBean = new DataInfo.CurriculumBean();
        curriculumBean.setAlbumId(albumId);
        curriculumBean.setPageNum(pageNum);
        curriculumBean.setPageSize(pageSize);
        curriculumBean.setStatus(oder);
        String json = new Gson().toJson(curriculumBean);
        RxJavaDataImpl.postData("https://api.example/app-server/category/getCourseListByAlbumId", stringObjectHashMap, RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody) {
                    try {
                        json = ((ResponseBody) o).string();
                        CurriculumListBean curriculumListBean = new Gson().fromJson(json, CurriculumListBean.class);
                        // This is the only method that tells the user about a non-200 reply: the
                        // server's msg is shown as a toast through the application context, and
                        // onDataSucess is skipped.
                        if (curriculumListBean.getCode() == 200) {
                            homeDetailsActivity.onDataSucess(curriculumListBean);
                        } else {
                            ToastUtils.show(MyApplication.mCtontext, curriculumListBean.getMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Loads one page of listening history for an album. albumId becomes a string by concatenation
     * (42 becomes "42"), while pageNum and pageSize go to their setters as ints.
     */
    public void LiShistart(int albumId, int pageNum, int pageSize) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("Content-Type", "application/json");
        stringObjectHashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.LiShiBean presenterCanShuGongBean = new PresenterCanShuGongBean.LiShiBean();
        presenterCanShuGongBean.setAlbumId(albumId + "");
        presenterCanShuGongBean.setPageNum(pageNum);
        presenterCanShuGongBean.setPageSize(pageSize);
        String json = new Gson().toJson(presenterCanShuGongBean);
        // The body is built here with RequestBody.create and its own media type string, rather
        // than through getRequestBody.
        RequestBody requestData = okhttp3.RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/app-server/listen/findListenHistory", stringObjectHashMap, requestData, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String json;
                if (o instanceof ResponseBody) {
                    try {
                        json = ((ResponseBody) o).string();
                        HistoryRecordBean historyRecordBean = new Gson().fromJson(json, HistoryRecordBean.class);
                        if (historyRecordBean.getCode() == 200) {
                            // Needs both code 200 and a non-null list. A 200 reply with no list is
                            // dropped with no callback.
                            if (historyRecordBean.getData().getList() != null) {
                                homeDetailsActivity.onDataSucess(historyRecordBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                homeDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                homeDetailsActivity.onComplete();
            }
        });
    }

    /**
     * Required by Contract.BasePresenter and does nothing, so no request runs until the activity
     * calls one of the methods above.
     */
    @Override
    public void start() {

    }
}
