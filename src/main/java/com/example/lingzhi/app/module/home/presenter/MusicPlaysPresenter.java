/*
 * Sends the music-play screen's server requests and hands each parsed reply back to the
 * MusicPlayActivitys view that created this presenter. Each public method builds a header map with
 * a JSON content type and the SSPTOKEN value stored in preferences, serializes a Gson bean or a
 * parameter map, and fires the call through RxJavaDataImpl with an anonymous Observer. Every
 * successful result goes to the same onDataSucess callback, so the activity must tell results
 * apart by their bean class. Failures arrive through onDataFaile and stream completion through
 * onComplete. The constructor must run before any request method, since it links the activity and
 * this presenter to each other.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.MusicPlayActivitys;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentJsonBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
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

public class MusicPlaysPresenter implements Contract.BasePresenter {
    /**
     * Set once in the constructor and read by every callback below; nothing in this class replaces
     * or clears it.
     */
    private MusicPlayActivitys musicPlayActivity;

    public MusicPlaysPresenter(MusicPlayActivitys musicPlayActivity) {
        this.musicPlayActivity = musicPlayActivity;
        // Registering here gives the activity its presenter reference during construction, so the
        // two objects hold references to each other from this point on.
        this.musicPlayActivity.setPresenter(this);
    }

    /**
     * The no-argument start satisfies Contract.BasePresenter but does nothing; requests begin only
     * when the activity calls one of the parameterized methods below.
     */
    @Override
    public void start() {

    }
//播放记录
    public void start(int pageNum,int pageSize) {
        // Fetches one page of listening history. pageNum and pageSize go unchanged into the JSON
        // body, and no range check is done here.
        final Map<String,Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        // The token is read from preferences on every call, so a token saved after this presenter
        // was built is still picked up by the next request.
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        PresenterCanShuGongBean.LiShiBean lishi=new PresenterCanShuGongBean.LiShiBean();
        lishi.setPageNum(pageNum);
        lishi.setPageSize(pageSize);
        Gson gson=new Gson();
        String s = gson.toJson(lishi);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        // postData sends the serialized body with these headers; the anonymous Observer receives
        // the reply value, an error or completion.
        RxJavaDataImpl.postData("https://www.service.example/app-server/listen/findListenHistory", header, requestBody, new Observer() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // Only ResponseBody values are handled; any other emitted type falls through
                // without a callback.
                if (value instanceof ResponseBody){
                    try {
                        // OkHttp's string() reads the whole body into memory and closes it, so it
                        // can be consumed only once per response.
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        HistoryRecordBean historyRecordBean = gson.fromJson(string, HistoryRecordBean.class);
                        // History is delivered only when the code is 200 and the list is present.
                        // For example, a 200 reply with a null list, or any non-200 code, reaches
                        // the activity as neither success nor failure.
                        if (historyRecordBean.getCode()==200&&historyRecordBean.getData().getList()!=null){
                            musicPlayActivity.onDataSucess(historyRecordBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Only an IOException while reading the body lands here; its message goes
                        // to the same failure callback that onError uses.
                        musicPlayActivity.onDataFaile(e.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network and stream errors go to onDataFaile. getMessage can be null when the
                // throwable carries no message.
                musicPlayActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Completion is forwarded separately from success, so the activity can receive
                // onComplete even when a non-200 reply was dropped in onNext.
                musicPlayActivity.onComplete();
            }
        });
    }
    //评论
    public void start(String content,String topicId,String topicType) {
        // Publishes a comment on the given topic. content, topicId and topicType go unchanged into
        // the JSON body.
        final Map<String,Object> headers=new HashMap<>();
        headers.put("Content-Type","application/json");
        headers.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        CommentJsonBean.PublishCommentBean publishComment=new CommentJsonBean.PublishCommentBean();
        publishComment.setContent(content);
        publishComment.setTopicId(topicId);
        publishComment.setTopicType(topicType);
        Gson gson=new Gson();
        String json = gson.toJson(publishComment);
        // Unlike the history call, this body is built by RxJavaDataImpl.getRequestBody instead of
        // a direct RequestBody.create.
        RequestBody requestBody = RxJavaDataImpl.getRequestBody(json);
        RxJavaDataImpl.postData("https://www.service.example/app-server/comment/publishComment", headers, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        CommentCGBean commentCGBean = gson.fromJson(string, CommentCGBean.class);
                        // Success is reported only for code 200. The activity receives a
                        // CommentCGBean and must distinguish it from the other result beans by
                        // type.
                        if (commentCGBean.getCode()==200){
                            musicPlayActivity.onDataSucess(commentCGBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        musicPlayActivity.onDataFaile(e.getMessage());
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

    //通过课程id
    public void curriculumStart(String albumId, String pageNum, String pageSize, String status) {

        // Loads the course list of one album. The paging values and status are strings and are
        // passed exactly as the caller supplies them.
        final Map<String,Object> header=new HashMap<>();
        header.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        header.put("Content-Type","application/json");
        DataInfo.CurriculumBean curriculumBean=new DataInfo.CurriculumBean();
        curriculumBean.setAlbumId(albumId);
        curriculumBean.setPageNum(pageNum);
        curriculumBean.setPageSize(pageSize);
        curriculumBean.setStatus(status);
        Gson gson=new Gson();
        String json = gson.toJson(curriculumBean);
        RequestBody requestBody = RxJavaDataImpl.getRequestBody(json);
        RxJavaDataImpl.postData("https://www.service.example/app-server/category/getCourseListByAlbumId", header, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        CurriculumListBean curriculumListBean = gson.fromJson(string, CurriculumListBean.class);
                        // Only the code is checked, not the data, so a 200 reply with empty data
                        // is still delivered.
                        if (curriculumListBean.getCode()==200){
                            musicPlayActivity.onDataSucess(curriculumListBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        musicPlayActivity.onDataFaile(e.getMessage());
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

    //保存已收听时长
    public void saveListenStart(String courseName,String listeningDuration) {
        // Records how long a course was listened to; both values travel as strings in the JSON
        // body.
        final Map<String,Object> header=new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        PresenterCanShuGongBean.SaveListenBean saveListenBean=new PresenterCanShuGongBean.SaveListenBean();
        saveListenBean.setCourseName(courseName);
        saveListenBean.setListeningDuration(listeningDuration);
        Gson gson=new Gson();
        String s = gson.toJson(saveListenBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/listen/saveListenHistory", header, requestBody, new Observer() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        CurrencyBean currencyBean = gson.fromJson(string, CurrencyBean.class);
                       // A 200 reply is passed on as CurrencyBean; any other code is dropped
                       // without a callback.
                       if (currencyBean.getCode()==200){
                           musicPlayActivity.onDataSucess(currencyBean);
                       }
                    } catch (IOException e) {
                        // A read failure here is only logged. Unlike the history, comment,
                        // course-list and course-comment calls, it does not call onDataFaile.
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

    //播放量
    public void browsersStart(String type,String typeId) {
        // Reports a view or play count for the item given by type and typeId. On success nothing
        // is passed to onDataSucess.
        final Map<String,Object> header=new HashMap<>();
        header.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        header.put("Content-Type","application/json");
        DataInfo.BrowsersBean browsersBean=new DataInfo.BrowsersBean();
        browsersBean.setType(type);
        browsersBean.setTypeId(typeId);
        Gson gson=new Gson();
        String json = gson.toJson(browsersBean);
        RequestBody requestBody = RxJavaDataImpl.getRequestBody(json);
        RxJavaDataImpl.postData("https://www.service.example/app-server/listen/browsersMaintain", header, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    // The body is read only to consume it. The reply is neither parsed nor passed
                    // on, so the activity sees this call only through onError or onComplete.
                    try {
                        ((ResponseBody) value).string();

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

    //按课程id查询评论信息
    public void CommentsByCourseIdStart(String courseId) {

        // Queries the comments of one course through getData. The id is passed in a parameter map
        // instead of a JSON body.
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        header.put("Content-Type", "application/json");
        map.put("id",courseId);
        RxJavaDataImpl.getData("https://www.service.example/app-server/comment/queryCommentsByCourseId", header, map, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) value).string();
                        Gson gson=new Gson();
                        // The reply is parsed into CheckPlayBean, a different class from the
                        // CommentCGBean returned by publishing, so the activity can tell the two
                        // comment results apart.
                        CheckPlayBean checkPlayBean = gson.fromJson(string, CheckPlayBean.class);
                        if (checkPlayBean.getCode()==200){
                            musicPlayActivity.onDataSucess(checkPlayBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        musicPlayActivity.onDataFaile(e.getMessage());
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
