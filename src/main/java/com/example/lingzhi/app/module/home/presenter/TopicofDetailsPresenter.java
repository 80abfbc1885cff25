/*
 * Drives the comment and topic-detail requests of a TopicofDetailsActivity, all in one pattern.
 * Each reads the stored token into a header map, serializes a CommentJsonBean or DataInfo bean to
 * JSON, posts it with RxJavaDataImpl.getRequestBody and reports back through an anonymous
 * Observer. Every request calls the same onDataSucess, onDataFaile and onComplete, so the activity
 * must tell results apart by type. onDataSucess can receive a CommentBean, CommentCGBean,
 * GiveThumbsUpBean or TopicofH5Bean. onDataFaile receives a Throwable when the body read fails but
 * a message String when the request itself fails. The overloads of start differ only by argument
 * count.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.TopicofDetailsActivity;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentJsonBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.baen.TopicofH5Bean;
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

public class TopicofDetailsPresenter implements Contract.BasePresenter {
        /**
         * Set once in the constructor and used by every callback below.
         */
        private TopicofDetailsActivity topicofDetailsActivity;
     public TopicofDetailsPresenter(TopicofDetailsActivity topicofDetailsActivity){
        this.topicofDetailsActivity=topicofDetailsActivity;
             // Hands this presenter to the activity, linking the two in both directions.
             this.topicofDetailsActivity.setPresenter(this);
     }
    /**
     * The no-argument contract method makes no request; loading starts through the overloads
     * below.
     */
    @Override
    public void start() {

    }

    /**
     * The first argument, id, is sent as pageNum alongside pageSize, topicId and topicType; lastId
     * is not set here, unlike the five-argument start.
     */
    public void start(String id,String pageSize,String topicId,String topicType){
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.CommentList commentList=new CommentJsonBean.CommentList();
        commentList.setPageNum(id);
        commentList.setPageSize(pageSize);
        commentList.setTopicId(topicId);
        commentList.setTopicType(topicType);
        Gson gson=new Gson();
        String json= gson.toJson(commentList);

        // getRequestBody builds the request body from the JSON string, in place of the
        // RequestBody.create calls used by the other presenters.
        RxJavaDataImpl.postData("https://www.api.example/app-server/comment/getCommentList",map,RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only once.
                        String string = body.string();
                        Gson gson1=new Gson();
                        // Only IOException is caught around the read and parse; an unchecked
                        // JsonSyntaxException from Gson is not caught here.
                        CommentBean comment = gson1.fromJson(string, CommentBean.class);
                        // The comment page reaches the activity with no code check, whereas the
                        // five-argument start passes it on only for code 200.
                        topicofDetailsActivity.onDataSucess(comment);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed read passes the IOException itself; onError below passes only
                        // the message.
                        topicofDetailsActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage can return null, so the activity may receive null here.
                topicofDetailsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Every method in this class ends with onComplete, so the activity cannot tell
                // which request finished from this call alone.
                topicofDetailsActivity.onComplete();
            }
        });
    }

    /**
     * 这个是评论提交
     * @param text
     * @param topicId
     * @param topicType
     */
    public void start(String text,String topicId,String topicType){
        // Publishes text as a new comment on the topic named by topicId and topicType; the header
        // map is built the same way as in every request here.
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.PublishCommentBean publishCommentBean=new CommentJsonBean.PublishCommentBean();
        publishCommentBean.setContent(text);
        publishCommentBean.setTopicId(topicId);
        publishCommentBean.setTopicType(topicType);

        Gson gson=new Gson();
        String json= gson.toJson(publishCommentBean);

        RxJavaDataImpl.postData("https://www.api.example/app-server/comment/publishComment",map,
                RxJavaDataImpl.getRequestBody(json)
                , new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String string = body.string();
                        Gson gson1=new Gson();
                        CommentCGBean comment = gson1.fromJson(string, CommentCGBean.class);
                        // The publish reply is parsed as CommentCGBean, the same type used for
                        // replies, so the activity cannot tell a new comment from a reply by type
                        // alone.
                        topicofDetailsActivity.onDataSucess(comment);
                    } catch (IOException e) {
                        e.printStackTrace();
                        topicofDetailsActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            // Transport errors pass only the message string, as in every overload here.
            topicofDetailsActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                topicofDetailsActivity.onComplete();

            }
        });
    }

    /**
     * 回复评论
     * @param id
     * @param text
     * @param replyId
     * @param replyType
     */
    public void starts(String id,String text,String replyId,String replyType){
        // Replies to comment id. The body carries commentId, content, replyId and replyType.
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type","application/json");
        CommentJsonBean.ReplyCommentBean replyCommentBean=new CommentJsonBean.ReplyCommentBean();
        replyCommentBean.setCommentId(id);
        replyCommentBean.setContent(text);
        replyCommentBean.setReplyId(replyId);
        replyCommentBean.setReplyType(replyType);

        Gson gson=new Gson();
        String json= gson.toJson(replyCommentBean);
        RxJavaDataImpl.postData("https://www.api.example/app-server/comment/replyComment",map,
                RxJavaDataImpl.getRequestBody(json)
                , new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // Reply results share the CommentCGBean handling of publish with no code check, so
                // a reply carrying any code still reaches onDataSucess.
                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String string = body.string();
                        Gson gson1=new Gson();
                        CommentCGBean comment = gson1.fromJson(string, CommentCGBean.class);
                        topicofDetailsActivity.onDataSucess(comment);
                    } catch (IOException e) {
                        e.printStackTrace();
                        topicofDetailsActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                topicofDetailsActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                topicofDetailsActivity.onComplete();

            }
        });

    }

    /**
     * 音频浏览量
     * @param type
     * @param typeId
     */
    public void browsersStart(String type,String typeId){
        // Records a view of item typeId of the given type. The reply body is read and dropped, so success shows
        // up only as onComplete.
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type","application/json");
        DataInfo.BrowsersBean beab=new DataInfo.BrowsersBean();
        beab.setType(type);
        beab.setTypeId(typeId);
        Gson gson=new Gson();
        String json= gson.toJson(beab);

        // The browse record for type and typeId is posted with the same header map as the comment
        // requests.
        RxJavaDataImpl.postData("https://www.api.example/app-server/listen/browsersMaintain",map,
                RxJavaDataImpl.getRequestBody(json)
                , new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String string = body.string();
                        Gson gson=new Gson();

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure is still reported, even though a successful reply is not.
                        topicofDetailsActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                topicofDetailsActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                topicofDetailsActivity.onComplete();

            }
        });
    }

    /**
     * 上滑拉
     * @param lastId
     * @param pageSize
     * @param pageNum
     * @param topicId
     * @param topicType
     */
    public void start(String lastId,String pageSize,String pageNum,String topicId,String topicType){
        // Loads comments after lastId. lastId, pageSize, pageNum, topicId and topicType are sent.
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.CommentList commentList=new CommentJsonBean.CommentList();
        commentList.setLastId(lastId);
        commentList.setPageSize(pageSize);
        commentList.setPageNum(pageNum);
        commentList.setTopicId(topicId);
        commentList.setTopicType(topicType);
        Gson gson=new Gson();
        String json= gson.toJson(commentList);

        // Uses the same endpoint as the four-argument start; only lastId and the code-200 filter
        // tell the two apart.
        RxJavaDataImpl.postData("https://www.api.example/app-server/comment/getCommentList",map,
                RxJavaDataImpl.getRequestBody(json)
                , new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String string = body.string();
                        Gson gson=new Gson();
                        CommentBean baen = gson.fromJson(string, CommentBean.class);
                        // A reply whose code is not 200 is dropped without a data callback of its
                        // own.
                        if (baen.getCode()==200){
                            topicofDetailsActivity.onDataSucess(baen);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        topicofDetailsActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                topicofDetailsActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                topicofDetailsActivity.onComplete();

            }
        });
    }

    /**
     * 点赞
     * @param id
     * @param liked
     * @param type
     */
    public void fabulousStart(String id,String liked,String type){
        // The liked argument is stored through setStatus, so the body carries it as the bean's
        // status together with id and type.
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.FabulousBean commentList=new CommentJsonBean.FabulousBean();
        commentList.setId(id);
        commentList.setStatus(liked);
        commentList.setType(type);
        Gson gson=new Gson();
        String json = gson.toJson(commentList);
        RxJavaDataImpl.postData("https://www.api.example/app-server/comment/praise",map,
                RxJavaDataImpl.getRequestBody(json)
                , new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String string = body.string();
                        Gson gson1=new Gson();
                        GiveThumbsUpBean baen = gson1.fromJson(string, GiveThumbsUpBean.class);
                        // Only a code-200 reply reaches the activity, as a GiveThumbsUpBean.
                        if (baen.getCode()==200){
                            topicofDetailsActivity.onDataSucess(baen);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        topicofDetailsActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                topicofDetailsActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                topicofDetailsActivity.onComplete();

            }
        });
    }

    /**
     * 删除评论
     * @param id
     */
    public void removeCommentStart(String id){
        // Deletes comment id, sent as commentId in a CommentJsonBean.ReplyAllBean; the reply is
        // read but not parsed, so the activity hears of success only through onComplete.
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.ReplyAllBean commentList=new CommentJsonBean.ReplyAllBean();
        commentList.setCommentId(id);
        Gson gson=new Gson();
        String json = gson.toJson(commentList);
        RxJavaDataImpl.postData("https://www.api.example/app-server/comment/removeComment",map,
                RxJavaDataImpl.getRequestBody(json)
                , new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        // The body is consumed so the response is closed, but its content is not
                        // examined, so a reply reporting any code ends only in onComplete.
                        String string = body.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        topicofDetailsActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                topicofDetailsActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                topicofDetailsActivity.onComplete();

            }
        });
    }

    /**
     * h5接口获取话题详情
     * @param id
     */
    public void topicofStart(String id){
        // Fetches one topic's details by id, wrapped in DataInfo.CommentsNumJsonBeab, from the
        // endpoint under the wap path.
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type","application/json");
        DataInfo.CommentsNumJsonBeab beab=new DataInfo.CommentsNumJsonBeab();
        beab.setId(id);
        Gson gson=new Gson();
        String json = gson.toJson(beab);
        RxJavaDataImpl.postData("https://www.api.example/app-server/wap/findTopicById",map,
                RxJavaDataImpl.getRequestBody(json)
                , new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String string = body.string();
                        Gson gson=new Gson();
                        TopicofH5Bean baen = gson.fromJson(string, TopicofH5Bean.class);
                        // Only a code-200 reply reaches onDataSucess, as a TopicofH5Bean; other
                        // codes get no data callback.
                        if (baen.getCode()==200){
                            topicofDetailsActivity.onDataSucess(baen);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        topicofDetailsActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                topicofDetailsActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                topicofDetailsActivity.onComplete();

            }
        });
    }

}
