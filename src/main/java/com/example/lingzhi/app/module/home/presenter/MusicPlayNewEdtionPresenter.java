/*
 * Sends the music play screen's network requests and hands each parsed reply back to one activity.
 * Each public method builds a header map with a JSON content type and the token stored under
 * SSPTOKEN. It serializes a request bean with Gson and passes both to RxJavaDataImpl together with
 * an anonymous Observer. That observer reads the body as text and parses it into a reply bean,
 * which most methods forward to onDataSucess only when its code is 200. Stream errors go to
 * onDataFaile and completion goes to onComplete. The activity set in the constructor is the only
 * state the methods share, and every forwarded reply arrives through the same onDataSucess, so the
 * activity tells them apart by bean type.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentJsonBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.home.baen.QueryCourseSubtitleBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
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

/**
 * Presenter for MusicPlayNewEditionActivity that keeps no data of its own: each method sends one
 * request and pushes the parsed result into the activity, nothing is cached between calls, and
 * calling a method twice sends two requests.
 */
public class MusicPlayNewEdtionPresenter implements Contract.BasePresenter {

    /**
     * The only view this presenter reports to; every observer below reads it when its response
     * arrives, so it must still point at a usable activity at that time.
     */
    private MusicPlayNewEditionActivity musicPlayActivity;

    public MusicPlayNewEdtionPresenter(MusicPlayNewEditionActivity musicPlayActivity) {
        this.musicPlayActivity = musicPlayActivity;
        // Registers this presenter with the activity, so constructing it wires both directions at
        // once; a null activity fails here with a NullPointerException before any request can be
        // made.
        musicPlayActivity.setPresenter(this);
    }


    /*
    查询当前用户是否为VIP
     */
    public void selectIsVIPStart() {
        // Header map built the same way in every method: the JSON content type plus the token read
        // from preferences under SSPTOKEN, which falls back to an empty string when nothing is
        // stored, so the request is still sent.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // Passes an empty map as the body, so the only user-specific value this request carries is
        // the token header.
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/vip/selectIsVIP", map, new HashMap<>(), new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // instanceof is false only for a null reference, so this acts as a null check on
                // the body; a null body is skipped with no success or failure callback.
                if (responseBody instanceof ResponseBody) {
                    try {
                        // string() reads the whole body at once, and an OkHttp body can be
                        // consumed only once. Unlike most methods here, the bean is forwarded
                        // whatever code it carries, so the activity must check it.
                        SelectIsVIPBean selectIsVIPBean = new Gson().fromJson(responseBody.string(), SelectIsVIPBean.class);
                        musicPlayActivity.onDataSucess(selectIsVIPBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Unlike most methods in this class, a failure to read the body is also
                        // reported to the activity as a failure.
                        musicPlayActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors signalled by the request stream arrive here, and the message text is
                // passed on unchanged; getMessage() may be null.
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Under the RxJava contract onComplete does not follow onError, so for each
                // request the activity receives at most one of these two terminal callbacks.
                musicPlayActivity.onComplete();
            }

        });
    }

    /*
    听课   参数设置  jingtaizhi
     */
    public void jingtaizhi(String settingName) {
        // Asks the server for one listening setting chosen by settingName; the reply is forwarded
        // only when it carries data and code 200.
        Map<String, Object> map = new HashMap();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LearchHwqqBean learchHwqqBean = new LearchHwqqBean();
        learchHwqqBean.setSettingName(settingName);
        // Gson leaves out null fields by default, so only fields set on the bean, here the setting
        // name, are guaranteed to appear in the JSON body.
        String paramter = new Gson().toJson(learchHwqqBean);
        // Built with RequestBody.create directly, whereas later methods pass their JSON string to
        // RxJavaDataImpl.getRequestBody.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),
                        paramter);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/settings/getSetting", map, requestBody, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        LearchHwBean learchHwBean = new Gson().fromJson(result, LearchHwBean.class);
                        // Both checks must pass: a code-200 reply with null data, or data with any
                        // other code, is dropped and the activity gets no success callback.
                        if (learchHwBean.getData() != null) {
                            if (learchHwBean.getCode() == 200) {
                                musicPlayActivity.onDataSucess(learchHwBean);
                            }
                        }
                    } catch (IOException e) {
                        // A read failure is only printed; the activity receives no failure
                        // callback for it.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });

    }

    /*

    听课
    历史记录
     */
    public void start(int pageNum,int pageSize, String albumId) {
        // Overload of start taking ints, which fetches one page of listening history for an album.
        // Overloads are picked by parameter types, so (int, int, String) lands here, three Strings
        // go to comment publishing and five Strings go to the comment list.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.LiShiBean liShiBean = new PresenterCanShuGongBean.LiShiBean();
        liShiBean.setPageNum(pageNum);
        liShiBean.setPageSize(pageSize);
        liShiBean.setAlbumId(albumId);
        // pageNum and pageSize are sent as given; no range check is made here, so values such as
        // zero or negatives reach the server unchanged.
        String paramter = new Gson().toJson(liShiBean);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),
                        paramter);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/listen/findListenHistory", map, requestBody, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        HistoryRecordBean historyRecordBean = new Gson().fromJson(result, HistoryRecordBean.class);
                        // Relies on every code-200 reply carrying a data object, because getData()
                        // is read without a null check before its list is inspected.
                        if (historyRecordBean.getCode() == 200) {
                            // A null list is dropped but an empty list is still forwarded: code
                            // 200 with list [] reaches the activity, while code 200 with no list
                            // does not.
                            if (historyRecordBean.getData().getList() != null) {
                                musicPlayActivity.onDataSucess(historyRecordBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }


        });
    }

    //发布评论
    public void start(String content, String topicId, String topicType) {
        // Three-String overload of start, which publishes a comment on the topic named by topicId
        // and topicType.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        CommentJsonBean.PublishCommentBean commentJsonBean = new CommentJsonBean.PublishCommentBean();
        commentJsonBean.setContent(content);
        commentJsonBean.setTopicId(topicId);
        commentJsonBean.setTopicType(topicType);
        // The serialized body holds content, topicId and topicType, and getRequestBody turns that
        // JSON string into the request body.
        String jsonStr = new Gson().toJson(commentJsonBean);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/comment/publishComment", map, RxJavaDataImpl.getRequestBody(jsonStr), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        CommentCGBean commentCGBean = new Gson().fromJson(result, CommentCGBean.class);
                        // Forwarded whatever code it carries, so the activity must read the code
                        // in CommentCGBean to know whether the comment was accepted.
                        musicPlayActivity.onDataSucess(commentCGBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });

    }


    /*
    听课  继续听课  保存本门课听课的时长
     */
    public void saveListenStart(String courseName, String listeningDuration) {
        // Saves how long the user has listened to a course. Both values are sent as strings
        // exactly as given, so any unit or format is fixed by the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.SaveListenBean saveListenBean = new PresenterCanShuGongBean.SaveListenBean();
        saveListenBean.setCourseName(courseName);
        saveListenBean.setListeningDuration(listeningDuration);
        String paramter = new Gson().toJson(saveListenBean);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),
                        paramter);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/listen/saveListenHistory", map, requestBody, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        // The reply is read but nothing from it reaches the activity, so callers
                        // learn only of completion or of a stream error.
                        if (result != null) {
                            Gson gson = new Gson();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });
    }
    /*

    听课
    相关专辑
     */

    public void refurbishStart(String albumId, String first, String rows, String teacherId) {
        // Loads albums related to the given album and teacher; the request bean carries albumId
        // and teacherId.
        Map<String, Object> map = new HashMap<>();
        // The same two headers as in other methods, inserted in the other order, which makes no
        // difference in a HashMap.
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        DataInfo.RefurbishBean refurbishBean = new DataInfo.RefurbishBean();
        refurbishBean.setAlbumId(albumId);
        refurbishBean.setTeacherId(teacherId);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/category/getRelatedAlbum", map, RxJavaDataImpl.getRequestBody(new Gson().toJson(refurbishBean)), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        // This local is the reply type imported from the baen package and, inside
                        // the observer, hides the request bean of the same name declared above.
                        RefurbishBean refurbishBean = new Gson().fromJson(result, RefurbishBean.class);
                        if (refurbishBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(refurbishBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });
    }

    /*
//听课    查询课程字幕
 */
    public void queryCourseSubtitle(String courseId) {
        // Fetches the subtitles of one course; the id travels in a ReleaseLockCourseJsonBean, of
        // which only courseId is set.
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        DataInfo.ReleaseLockCourseJsonBean releaseLockCourseJsonBean = new DataInfo.ReleaseLockCourseJsonBean();
        releaseLockCourseJsonBean.setCourseId(courseId);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/category/queryCourseSubtitle", map, RxJavaDataImpl.getRequestBody(new Gson().toJson(releaseLockCourseJsonBean)), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        QueryCourseSubtitleBean queryCourseSubtitleBean = new Gson().fromJson(result, QueryCourseSubtitleBean.class);
                        // Only a code-200 reply is forwarded; any other code is dropped without a
                        // failure callback.
                        if (queryCourseSubtitleBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(queryCourseSubtitleBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });
    }

    /*
 听课
 浏览量维护
  */
    public void browsersStart(String type, String typeId) {
        // Reports a view of one item to the server; type and typeId name the item and are passed
        // through unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        DataInfo.BrowsersBean browsersBean = new DataInfo.BrowsersBean();
        browsersBean.setType(type);
        browsersBean.setTypeId(typeId);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/listen/browsersMaintain", map, RxJavaDataImpl.getRequestBody(new Gson().toJson(browsersBean)), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        // The reply is read and then discarded, so this call reports back only
                        // through onDataFaile or onComplete.
                        String result = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });
    }

    /*
    听课  专辑详情   getAlbumDetails
     */
    public void getAlbumDetailsStart(String album) {
        // Fetches details for one album; the id is sent in the album field of
        // DataInfo.CheckPlayBean.
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/category/getAlbumDetails", map, RxJavaDataImpl.getRequestBody(new Gson().toJson(checkPlayBean)), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        AlbumDetailsBean albumDetailsBean = new Gson().fromJson(result, AlbumDetailsBean.class);
                        if (albumDetailsBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(albumDetailsBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });
    }

    /*
    听课    专辑课程列表
     */

    public void curriculumStart(String albumId, String direction, String lastId, String orderBy, String status) {
        // Fetches the course list of an album; all five parameters go into the request body
        // unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        DataInfo.CurriculumBean curriculumBean = new DataInfo.CurriculumBean();
        curriculumBean.setAlbumId(albumId);
        curriculumBean.setDirection(direction);
        curriculumBean.setLastId(lastId);
        curriculumBean.setOrderBy(orderBy);
        curriculumBean.setStatus(status);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/category/getCourseListByAlbumId", map, RxJavaDataImpl.getRequestBody(new Gson().toJson(curriculumBean)), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        CurriculumListBean curriculumListBean = new Gson().fromJson(result, CurriculumListBean.class);
                        // Both branches forward the bean, so the activity receives every parsed
                        // list reply and must check its code. For example, a code-401 reply is
                        // forwarded and its msg is also shown as a toast through the application
                        // context.
                        if (curriculumListBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(curriculumListBean);
                        } else {
                            musicPlayActivity.onDataSucess(curriculumListBean);
                            ToastUtils.show(MyApplication.mCtontext, curriculumListBean.getMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });

    }

    /*
        听课  专辑  课程   收藏
         */
    public void collectionStatrt(String status, String type, String typeId) {
        // Adds or cancels a favourite on one item. Which of the two happens depends on the status
        // passed through unchanged, and type with typeId name the item.
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        DataInfo.CollectionBean bean = new DataInfo.CollectionBean();
        bean.setStatus(status);
        bean.setType(type);
        bean.setTypeId(typeId);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/favorite/addOrCancelFavorite", map, RxJavaDataImpl.getRequestBody(new Gson().toJson(bean)), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        CurrencyBean currencyBean = new Gson().fromJson(result, CurrencyBean.class);
                        // Only a code-200 reply reaches the activity as a CurrencyBean, so a
                        // refused change leaves the activity with no success callback.
                        if (currencyBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });
    }

    /*
     听课  查看评论
      */
    public void CommentsByCourseIdStart(String courseId) {
        // Loads comments for one course. Unlike the other methods, this one calls getData with a
        // separate parameter map, which carries the course id under the key id.
        Map<String, Object> map = new HashMap<>();
        // Parameter map kept apart from the header map above; getData receives both.
        HashMap<String, Object> map1 = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        map1.put("id", courseId);
        RxJavaDataImpl.getData("https://www.audiocourse.example/app-server/comment/queryCommentsByCourseId", map, map1, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        // The comment reply is parsed as CheckPlayBean, so the activity receives
                        // these comments under that bean type and must dispatch on it.
                        CheckPlayBean checkPlayBean = new Gson().fromJson(result, CheckPlayBean.class);
                        if (checkPlayBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(checkPlayBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });

    }

    /**
     * 删除评论
     * @param id
     */
    public void removeCommentStart(String id) {
        // Deletes the comment with the given id, sent as the commentId field of ReplyAllBean.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.ReplyAllBean bean = new CommentJsonBean.ReplyAllBean();
        bean.setCommentId(id);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/comment/removeComment", map, RxJavaDataImpl.getRequestBody(new Gson().toJson(bean)), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody o) {
                if (o instanceof ResponseBody) {
                    try {
                        // The reply is neither parsed nor forwarded; the activity hears only
                        // completion or error, so any refresh of the comment list is left to the
                        // caller.
                        String result = o.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });
    }
    //点赞
    public void fabulousStart(String id, String status, String type) {
        // Likes or unlikes an item; id, status and type are passed through unchanged in a
        // FabulousBean.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.FabulousBean fabulousBean = new CommentJsonBean.FabulousBean();
        fabulousBean.setId(id);
        fabulousBean.setStatus(status);
        fabulousBean.setType(type);
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/comment/praise", map, RxJavaDataImpl.getRequestBody(new Gson().toJson(fabulousBean)), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody o) {
                if (o instanceof ResponseBody) {
                    try {
                        String result = o.string();
                        GiveThumbsUpBean giveThumbsUpBean = new Gson().fromJson(result, GiveThumbsUpBean.class);
                        // Only a code-200 reply reaches the activity; any other code is dropped
                        // silently.
                        if (giveThumbsUpBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(giveThumbsUpBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });
    }

    //评论查询
    public void start(String lastId, String orderBy, String status, String topicId, String topicType) {
        // Five-String overload of start, which loads comments for the topic named by topicId and
        // topicType.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.CommentList bean = new CommentJsonBean.CommentList();
        //评论id
        bean.setLastId(lastId);
        //话题id
        bean.setTopicId(topicId);
        bean.setTopicType(topicType);
        // Only fields set on the bean above are sure to reach the JSON body, since Gson leaves out
        // null fields by default.
        RxJavaDataImpl.postData("https://www.audiocourse.example/app-server/comment/getCommentList", map, RxJavaDataImpl.getRequestBody(new Gson().toJson(bean)), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody instanceof ResponseBody) {
                    try {
                        String result = responseBody.string();
                        CommentBean commentBean = new Gson().fromJson(result, CommentBean.class);
                        // A non-200 reply is dropped without telling the activity, which then sees
                        // only onComplete.
                        if (commentBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(commentBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }
        });
    }


    /**
     * Implements Contract.BasePresenter but does nothing, so no request starts until one of the
     * named methods is called.
     */
    @Override
    public void start() {

    }
}
