/*
 * Sends the music play screen's network requests and hands the parsed results back to that screen.
 * Each public method builds a map holding a JSON Content-Type entry and the token saved under
 * SSPTOKEN, which is an empty string when none is stored. It then serializes a request bean with
 * Gson and posts it through RxJavaDataImpl; the comment list is the exception and goes through
 * getData with a second map instead of a body. Each observer reads the ResponseBody as a string
 * and parses it into a response bean. Most observers pass that bean to the activity's onDataSucess
 * only when its code is 200, so that one callback receives many bean classes. Transport errors go
 * to onDataFaile and normal termination goes to onComplete; the save-duration and browse-record
 * requests report back only through those two.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.MusicPlayActivity;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentJsonBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.home.baen.QueryCourseSubtitleBean;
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
 * Keeps no per-request state besides the activity, so calls may overlap. The activity can tell
 * results apart only by the bean class it receives.
 */
public class MusicPlayPresenter implements Contract.BasePresenter {
    /**
     * The view that every callback reports to; it is set once in the constructor and never
     * replaced.
     */
    private MusicPlayActivity musicPlayActivity;
    public MusicPlayPresenter(MusicPlayActivity musicPlayActivity) {
        this.musicPlayActivity = musicPlayActivity;
        // The activity gets this instance back during construction, so creating the presenter is
        // the only wiring step needed.
        musicPlayActivity.setPresenter(this);
    }
    /**
     * The no-argument start required by Contract.BasePresenter does nothing; each request has its
     * own method below.
     */
    @Override
    public void start() {
    }

    /**
     * 历史播放记录
     * @param page
     * @param pagesize
     */
    public void start(int page,int pagesize) {
        // The same two entries are built afresh for every request, so a token saved after
        // construction is picked up by the next call.
        Map<String,Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // For example, start(2, 20) sends 2 as the page number and 20 as the page size inside the
        // serialized bean.
        PresenterCanShuGongBean.LiShiBean liShiBean = new PresenterCanShuGongBean.LiShiBean();
        liShiBean.setPageNum(page);
        liShiBean.setPageSize(pagesize);
        Gson gson = new Gson();
        String s = gson.toJson(liShiBean);
        // This request builds its RequestBody directly from an explicit media-type string instead
        // of going through RxJavaDataImpl.getRequestBody, as most other posts here do.
        RxJavaDataImpl.postData("https://www.service.example/app-server/listen/findListenHistory", map, RequestBody.create(MediaType.parse("application/json"+","+"charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        // OkHttp's string() reads the whole body at once and closes it, so it can
                        // be called only once per response.
                        String string = ((ResponseBody) o).string();
                        Gson g = new Gson();
                        HistoryRecordBean historyRecordBean = g.fromJson(string, HistoryRecordBean.class);
                        // Both conditions must hold. A 200 response whose data has a null list is
                        // dropped without onDataSucess, and the activity hears only onComplete for
                        // it.
                        if (historyRecordBean.getCode() == 200 &&
                                historyRecordBean.getData().getList()!=null) {
                            musicPlayActivity.onDataSucess(historyRecordBean);
                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported to the activity through
                        // onDataFaile.
                        e.printStackTrace();
                        musicPlayActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava delivers either onError or onComplete and never both, so after a failure
                // the activity gets onDataFaile and no onComplete.
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext, so the activity's onComplete either follows an onDataSucess
                // from the same request or stands alone when the code check failed.
                musicPlayActivity.onComplete();
            }
        });
    }

    /**
     * 评论
     * @param content
     */
    public void start(String content,String topicId,String topicType){
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // A default Gson leaves null fields out of the JSON, so a null content, topic id or topic
        // type is simply absent from the body rather than sent as null.
        CommentJsonBean.PublishCommentBean publishCommentBean = new CommentJsonBean.PublishCommentBean();
        publishCommentBean.setContent(content);
        publishCommentBean.setTopicId(topicId);
        publishCommentBean.setTopicType(topicType);

        Gson gson = new Gson();
        String s = gson.toJson(publishCommentBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/comment/publishComment",map,RxJavaDataImpl.getRequestBody(s),new Observer(){
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson1 = new Gson();
                        CommentCGBean commentCGBean = gson1.fromJson(string, CommentCGBean.class);
                        // Only a 200 code reaches the activity, as a CommentCGBean; any other code
                        // ends with onComplete alone.
                        if (commentCGBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(commentCGBean);
                        }
                    } catch (IOException e) {
                        // Unlike the history request, a read failure here is only printed and
                        // onDataFaile is not called, so the activity sees just onComplete.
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
     * 查看课程列表
     * @param status
     */
    public void curriculumStart(String albumid,String page,String pageSize,String status){
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        // All four values travel as strings, page and pageSize included; the album id selects the
        // list and status is passed through as given.
        DataInfo.CurriculumBean curriculumBean = new DataInfo.CurriculumBean();
        curriculumBean.setAlbumId(albumid);
        curriculumBean.setPageNum(page);
        curriculumBean.setPageSize(pageSize);
        curriculumBean.setStatus(status);
        Gson gson = new Gson();
        String s = gson.toJson(curriculumBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/category/getCourseListByAlbumId", map, RxJavaDataImpl.getRequestBody(s), new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson1 = new Gson();
                        CurriculumListBean discoverBean = gson1.fromJson(string, CurriculumListBean.class);
                        // Both branches forward the bean, so the activity receives a
                        // CurriculumListBean whatever the code and has to check the code itself. A
                        // non-200 answer additionally shows its msg as a toast through the
                        // application context.
                        if (discoverBean.getCode() == 200 ) {
                            musicPlayActivity.onDataSucess(discoverBean);
                        }else {
                            musicPlayActivity.onDataSucess(discoverBean);
                            ToastUtils.show(MyApplication.mCtontext,discoverBean.getMsg());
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
     * 保存课程时长
     * @param courseName
     * @param listeningDuration
     */
    public void saveListenStart(String courseName,String listeningDuration){
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The duration is passed as a string and sent unchanged next to the course name.
        PresenterCanShuGongBean.SaveListenBean saveListenBean = new PresenterCanShuGongBean.SaveListenBean();
        saveListenBean.setCourseName(courseName);
        saveListenBean.setListeningDuration(listeningDuration);
        Gson g = new Gson();
        String s = g.toJson(saveListenBean);

        RxJavaDataImpl.postData("https://www.service.example/app-server/listen/saveListenHistory",map,RequestBody.create(MediaType.parse("application/json"+","+"charset-UTF-8"),s),new Observer(){
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The body is read to the end but nothing from it reaches the activity. For this
                // request only onDataFaile and onComplete report back.
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson1 = new Gson();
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
     * 浏览记录
     */
    public void browsersStart(String type,String typeId){
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        // The type and its id together name what was viewed; both are sent exactly as the caller
        // passes them.
        DataInfo.BrowsersBean browsersBean = new DataInfo.BrowsersBean();
        browsersBean.setType(type);
        browsersBean.setTypeId(typeId);
        Gson gson = new Gson();
        String s = gson.toJson(browsersBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/listen/browsersMaintain", map, RxJavaDataImpl.getRequestBody(s), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // As with the save-duration request, the response is consumed and not forwarded,
                // leaving onComplete as the only sign of success.
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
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
     * 查看评论列表
     * @param id
     */
    public void CommentsByCourseIdStart(String id){
        Map<String, Object> map = new HashMap<>();
        // The id goes into this second map, not into a JSON bean. It is handed to getData
        // separately from the map that carries the token.
        HashMap<String, Object> hashMap = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        hashMap.put("id",id);
        // The only request in this class sent through getData, so there is no request body to
        // build.
        RxJavaDataImpl.getData("https://www.service.example/app-server/comment/queryCommentsByCourseId", map,hashMap, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson1 = new Gson();
                       // Parsed into home.baen.CheckPlayBean, a different class from the
                       // DataInfo.CheckPlayBean that getAlbumDetailsStart sends as its request
                       // body.
                       CheckPlayBean checkPlayBean = gson1.fromJson(string, CheckPlayBean.class);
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
     * 收藏
     */
    public void collectionStatrt(String status,String type,String courseId){
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        // courseId is stored as the bean's typeId next to type, and status is passed through as
        // given. The server's answer comes back as a general CurrencyBean.
        DataInfo.CollectionBean collectionBean = new DataInfo.CollectionBean();
        collectionBean.setStatus(status);
        collectionBean.setType(type);
        collectionBean.setTypeId(courseId);
        Gson gson = new Gson();
        String s = gson.toJson(collectionBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/favorite/addOrCancelFavorite", map, RxJavaDataImpl.getRequestBody(s), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson1 = new Gson();
                        CurrencyBean currencyBean = gson1.fromJson(string, CurrencyBean.class);
                        // Only a 200 code is forwarded; any other code leaves the activity with
                        // onComplete and no result.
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

    /**
     * 查看播单详情
     * @param album
     */
    public void getAlbumDetailsStart(String album){
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        // Here DataInfo.CheckPlayBean carries only the album id as the request body.
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        Gson gson = new Gson();
        String s = gson.toJson(checkPlayBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/category/getAlbumDetails", map, RxJavaDataImpl.getRequestBody(s), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson1 = new Gson();
                        AlbumDetailsBean albumDetailsBean = gson1.fromJson(string, AlbumDetailsBean.class);
                        // A non-200 code drops the AlbumDetailsBean, leaving only onComplete.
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
        });  }

    /**
     * 获取静态值
     * @param settingName
     */
    public void jingtaizhi(String settingName){
        Map<String,Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // LearchHwqqBean carries just the setting name; the answer is parsed as LearchHwBean.
        LearchHwqqBean learchHwqqBean = new LearchHwqqBean();
        learchHwqqBean.setSettingName(settingName);
        Gson gson = new Gson();
        String s = gson.toJson(learchHwqqBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/settings/getSetting",map, RequestBody.create(MediaType.parse("application/json"+","+"charset-UTF-8"),s),new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson g = new Gson();
                        LearchHwBean learchHwBean = g.fromJson(string, LearchHwBean.class);
                        // A setting is forwarded only if its data is present and the code is 200.
                        // If either check fails, nothing reaches onDataSucess, and the activity
                        // gets only onComplete.
                        if (learchHwBean.getData()!=null &&
                                learchHwBean.getCode() == 200){
                            musicPlayActivity.onDataSucess(learchHwBean);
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
     * 获取课程字幕
     * @param id
     */
    public void queryCourseSubtitle(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        // The course id travels in DataInfo.ReleaseLockCourseJsonBean, and courseId is the only
        // field set on it here.
        DataInfo.ReleaseLockCourseJsonBean releaseLockCourseJsonBean = new DataInfo.ReleaseLockCourseJsonBean();
        releaseLockCourseJsonBean.setCourseId(id);
        Gson gson = new Gson();
        String s = gson.toJson(releaseLockCourseJsonBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/category/queryCourseSubtitle", map, RxJavaDataImpl.getRequestBody(s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson g = new Gson();
                        QueryCourseSubtitleBean queryCourseSubtitleBean = g.fromJson(string, QueryCourseSubtitleBean.class);
                        // Subtitles reach the activity as a QueryCourseSubtitleBean only when the
                        // code is 200.
                        if (queryCourseSubtitleBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(queryCourseSubtitleBean);
                        }
                    } catch (IOException e) {
                        // As in most observers here, a read failure is printed and not passed to
                        // onDataFaile.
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
}
