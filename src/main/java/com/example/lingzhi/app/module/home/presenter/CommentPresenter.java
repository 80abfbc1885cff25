/*
 * Sends the comment actions of one screen as JSON POST requests and passes the parsed replies back
 * to that screen: loading a topic's comments, publishing, replying, liking, expanding replies,
 * deleting comments and replies, and loading the system comment list. Each public method follows
 * the same path: it builds a header map with a JSON content type and the stored token, fills a
 * CommentJsonBean inner class, serializes it with Gson, and posts it through RxJavaDataImpl with
 * an anonymous Observer. The Observer reads the ResponseBody as a string, parses it into a result
 * bean and, in most methods, forwards it only when the code is 200. Each constructor sets only one
 * of the two activity fields, so a method works only on an instance built for the activity it
 * reports to.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.CommentsListsActivity;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentJsonBean;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.baen.OpenReplyAllBean;
import com.example.lingzhi.app.module.my.activity.SystemCommentsListsActivity;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Only one of the two activity fields is set per instance, and that choice decides which methods
 * can be called.
 */
public class CommentPresenter implements Contract.BasePresenter {
    /**
     * Set only by the CommentsListsActivity constructor and used by every method except
     * systemCommentStart and fabulousStarts; it stays null on an instance built for the system
     * list.
     */
    private CommentsListsActivity commentsListsActivity;
    /**
     * Set only by the SystemCommentsListsActivity constructor and used only by systemCommentStart
     * and fabulousStarts.
     */
    private SystemCommentsListsActivity systemCommentsListsActivity;
    /**
     * Registers this presenter with the system comment screen; commentsListsActivity stays null,
     * so only systemCommentStart and fabulousStarts should be called on this instance.
     */
    public CommentPresenter(SystemCommentsListsActivity systemMessageActivity) {
        this.systemCommentsListsActivity = systemMessageActivity;
        systemMessageActivity.setPresenter(this);
    }
    /**
     * Registers this presenter with the comment list screen; systemCommentsListsActivity stays
     * null, so systemCommentStart and fabulousStarts must not be called on this instance.
     */
    public CommentPresenter(CommentsListsActivity lastComponentImgActivity) {
        this.commentsListsActivity = lastComponentImgActivity;
        lastComponentImgActivity.setPresenter(this);
    }

    //得到评论列表
    public void start(String ID, String asc, String pageNum, String topicId, String topicType) {
        //Content-Type
        Map<String, Object> mopa = new HashMap<>();
        // RxJavaDataImpl.postData receives these entries as request headers, and every method in
        // this class builds the same two.
        mopa.put("Content-Type", "application/json");
        // The token is read from preferences at call time, so a token saved after login is picked
        // up on the next request; if nothing is stored, the default given here is sent.
        mopa.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // ID is sent as lastId together with the topic id and type, and Gson writes these bean
        // fields as the JSON body.
        CommentJsonBean.CommentList commentListBean = new CommentJsonBean.CommentList();
        commentListBean.setLastId(ID);
        commentListBean.setTopicId(topicId);
        commentListBean.setTopicType(topicType);
        Gson gson = new Gson();
        String s = gson.toJson(commentListBean);
        // The serialized JSON string becomes an OkHttp request body through the shared helper.
        RequestBody listbody = RxJavaDataImpl.getRequestBody(s);
        // Results arrive through the Observer callbacks: onNext carries the raw response, and
        // onError or onComplete end the call.
        RxJavaDataImpl.postData("https://api.service.example/app-server/comment/getCommentList", mopa, listbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                // Only a ResponseBody is handled; any other result object is ignored without
                // telling the screen.
                if (result instanceof ResponseBody) {
                    try {
                        // An OkHttp ResponseBody can be read only once, so the text is read into a
                        // string a single time and then parsed.
                        String baseStr = ((ResponseBody) result).string();
                        Gson gson = new Gson();
                        //下面是得到返回的数据
                        CommentBean resultData = gson.fromJson(baseStr, CommentBean.class);
                        // The code is turned into text before it is compared, so a numeric 200
                        // becomes "200" and passes, while any other value, such as 401, gives a
                        // different string and the screen is not called.
                        String code = resultData.getCode()+"";
                        if (code.equals("200")) {
                            // The screen gets a CommentBean here; the other methods pass other
                            // bean types through the same onDataSucess, so the screen tells the
                            // replies apart by type.
                            commentsListsActivity.onDataSucess(resultData);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors reach the screen as a message string; a non-200 code in a
                // parsed reply does not come here.
                commentsListsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext once the stream completes, so the screen can end its loading
                // state even when the code was not 200.
                commentsListsActivity.onComplete();
            }
        });
    }
    //发布评论
    public void start(String content, String topicId, String topicType) {
        //Content-Type
        Map<String, Object> mopa = new HashMap<>();
        mopa.put("Content-Type", "application/json");
        mopa.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.PublishCommentBean publishCommentBean = new CommentJsonBean.PublishCommentBean();
        publishCommentBean.setContent(content);
        publishCommentBean.setTopicId(topicId);
        publishCommentBean.setTopicType(topicType);
        Gson gson = new Gson();
        String s = gson.toJson(publishCommentBean);
        RequestBody listbody = RxJavaDataImpl.getRequestBody(s);
        // Publishing a comment: the reply is parsed into CommentCGBean.
        RxJavaDataImpl.postData("https://api.service.example/app-server/comment/publishComment", mopa, listbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                if (result instanceof ResponseBody) {
                    try {
                        String baseStr = ((ResponseBody) result).string();
                        Gson gson = new Gson();
                        //下面是得到返回的数据
                        CommentCGBean resultData = gson.fromJson(baseStr, CommentCGBean.class);
                        // Unlike the other handlers, the parsed reply is forwarded without
                        // checking its code, so the screen also receives failed publish replies
                        // and must check the code itself.
                        commentsListsActivity.onDataSucess(resultData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                commentsListsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                commentsListsActivity.onComplete();
            }
        });
    }
    //回复评论
    public void starts(String commentId, String content, String replyId, String replyType) {
        //Content-Type
        Map<String, Object> mopa = new HashMap<>();
        mopa.put("Content-Type", "application/json");
        mopa.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.ReplyCommentBean publishCommentBean = new CommentJsonBean.ReplyCommentBean();
        publishCommentBean.setCommentId(commentId);
        publishCommentBean.setContent(content);
        publishCommentBean.setReplyId(replyId);
        publishCommentBean.setReplyType(replyType);
        Gson gson = new Gson();
        String s = gson.toJson(publishCommentBean);
        RequestBody listbody = RxJavaDataImpl.getRequestBody(s);
        // Replying sends commentId and replyId together with replyType; the reply is parsed into
        // the same CommentCGBean type as a publish.
        RxJavaDataImpl.postData("https://api.service.example/app-server/comment/replyComment", mopa, listbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                if (result instanceof ResponseBody) {
                    try {
                        String baseStr = ((ResponseBody) result).string();
                        Gson gson = new Gson();
                        //下面是得到返回的数据
                        CommentCGBean resultData = gson.fromJson(baseStr, CommentCGBean.class);
                        // The result is forwarded only on code 200; any other code ends with
                        // onComplete and no data.
                        if (resultData.getCode()==200) {
                            commentsListsActivity.onDataSucess(resultData);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                commentsListsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                commentsListsActivity.onComplete();
            }
        });
    }
    //点赞
    public void fabulousStart(String id, String status, String type) {
        //Content-Type
        Map<String, Object> mopa = new HashMap<>();
        mopa.put("Content-Type", "application/json");
        mopa.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // id, status and type are sent to the praise endpoint; fabulousStarts sends the same
        // request but reports to the system comment screen.
        CommentJsonBean.FabulousBean publishCommentBean = new CommentJsonBean.FabulousBean();
        publishCommentBean.setId(id);
        publishCommentBean.setStatus(status);
        publishCommentBean.setType(type);
        Gson gson = new Gson();
        String s = gson.toJson(publishCommentBean);
        RequestBody listbody = RxJavaDataImpl.getRequestBody(s);
        // A like reply is parsed into GiveThumbsUpBean.
        RxJavaDataImpl.postData("https://api.service.example/app-server/comment/praise", mopa, listbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                if (result instanceof ResponseBody) {
                    try {
                        String baseStr = ((ResponseBody) result).string();
                        Gson gson = new Gson();
                        //下面是得到返回的数据
                        GiveThumbsUpBean resultData = gson.fromJson(baseStr, GiveThumbsUpBean.class);
                        // The result is forwarded only when the code is 200.
                        if (resultData.getCode()==200) {
                            commentsListsActivity.onDataSucess(resultData);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                commentsListsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                commentsListsActivity.onComplete();
            }
        });
    }
    //展开所有回复
    public void replyAallStart(String commentId, String pageNum, String pageSize, String replyId) {
        //Content-Type
        Map<String, Object> mopa = new HashMap<>();
        mopa.put("Content-Type", "application/json");
        mopa.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // Paging values pageNum and pageSize travel as strings in the JSON body, along with the
        // comment and reply ids.
        CommentJsonBean.ReplyAllBean replyAllBean = new CommentJsonBean.ReplyAllBean();
        replyAllBean.setCommentId(commentId);
        replyAllBean.setPageNum(pageNum);
        replyAllBean.setPageSize(pageSize);
        replyAllBean.setReplyId(replyId);
        Gson gson = new Gson();
        String s = gson.toJson(replyAllBean);
        RequestBody listbody = RxJavaDataImpl.getRequestBody(s);
        RxJavaDataImpl.postData("https://api.service.example/app-server/comment/getCommentReplyList", mopa, listbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                if (result instanceof ResponseBody) {
                    try {
                        String baseStr = ((ResponseBody) result).string();
                        Gson gson = new Gson();
                        //下面是得到返回的数据
                        OpenReplyAllBean resultData = gson.fromJson(baseStr, OpenReplyAllBean.class);
                        // The parsed reply is read here but not handed to any screen.
                        resultData.getCode();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // This observer's error and completion callbacks are empty, so the screen gets no
            // failure or end signal for this request.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    //删除评论
    public void removeCommentStart(String commentId) {
        //Content-Type
        Map<String, Object> mopa = new HashMap<>();
        mopa.put("Content-Type", "application/json");
        mopa.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // Deleting reuses ReplyAllBean and sets only commentId.
        CommentJsonBean.ReplyAllBean removeCommentBean = new CommentJsonBean.ReplyAllBean();
        removeCommentBean.setCommentId(commentId);
        Gson gson = new Gson();
        String s = gson.toJson(removeCommentBean);
        RequestBody listbody = RxJavaDataImpl.getRequestBody(s);
        RxJavaDataImpl.postData("https://api.service.example/app-server/comment/removeComment", mopa, listbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                if (result instanceof ResponseBody) {
                    try {
                        ((ResponseBody) result).string();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                commentsListsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                commentsListsActivity.onComplete();
            }
        });
    }
    //删除回复
    public void removeCommentReplyStart(String replyId) {
        //Content-Type
        Map<String, Object> mopa = new HashMap<>();
        mopa.put("Content-Type", "application/json");
        mopa.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // Deleting a reply reuses ReplyAllBean and sets only replyId.
        CommentJsonBean.ReplyAllBean removeCommentBean = new CommentJsonBean.ReplyAllBean();
        removeCommentBean.setReplyId(replyId);
        Gson gson = new Gson();
        String s = gson.toJson(removeCommentBean);
        RequestBody listbody = RxJavaDataImpl.getRequestBody(s);
        RxJavaDataImpl.postData("https://api.service.example/app-server/comment/removeCommentReply", mopa, listbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                if (result instanceof ResponseBody) {
                    try {
                        String baseStr = ((ResponseBody) result).string();
                        // The raw reply text is written to the log and not passed to the screen.
                        SspLogUtils.e("dsadasd", baseStr);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                commentsListsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                commentsListsActivity.onComplete();
            }
        });
    }

    //系统消息
    public void systemCommentStart(String commentId, String operateType, String topicId) {
        //Content-Type
        Map<String, Object> mopa = new HashMap<>();
        mopa.put("Content-Type", "application/json");
        mopa.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The system comment list request sends commentId, operateType and topicId.
        CommentJsonBean.SystemCommentJson publishCommentBean = new CommentJsonBean.SystemCommentJson();
        publishCommentBean.setCommentId(commentId);
        publishCommentBean.setOperateType(operateType);
        publishCommentBean.setTopicId(topicId);
        Gson gson = new Gson();
        String s = gson.toJson(publishCommentBean);
        RequestBody listbody = RxJavaDataImpl.getRequestBody(s);
        RxJavaDataImpl.postData("https://api.service.example/app-server/comment/findCommentList", mopa, listbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                if (result instanceof ResponseBody) {
                    try {
                        String baseStr = ((ResponseBody) result).string();
                        Gson gson = new Gson();
                        //下面是得到返回的数据
                        CommentBean resultData = gson.fromJson(baseStr, CommentBean.class);
                        if (resultData.getCode()==200) {
                            // Reports to the system comment screen, so this needs an instance
                            // built with the SystemCommentsListsActivity constructor.
                            systemCommentsListsActivity.onDataSucess(resultData);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                systemCommentsListsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                systemCommentsListsActivity.onComplete();
            }
        });
    }

    /**
     * Sends the same praise request as fabulousStart, but the result, error and completion go to
     * systemCommentsListsActivity instead.
     */
    public void fabulousStarts(String id, String status, String type) {
        //Content-Type
        Map<String, Object> mopa = new HashMap<>();
        mopa.put("Content-Type", "application/json");
        mopa.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.FabulousBean publishCommentBean = new CommentJsonBean.FabulousBean();
        publishCommentBean.setId(id);
        publishCommentBean.setStatus(status);
        publishCommentBean.setType(type);
        Gson gson = new Gson();
        String s = gson.toJson(publishCommentBean);
        RequestBody listbody = RxJavaDataImpl.getRequestBody(s);
        RxJavaDataImpl.postData("https://api.service.example/app-server/comment/praise", mopa, listbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                if (result instanceof ResponseBody) {
                    try {
                        String baseStr = ((ResponseBody) result).string();
                        Gson gson = new Gson();
                        //下面是得到返回的数据
                        GiveThumbsUpBean resultData = gson.fromJson(baseStr, GiveThumbsUpBean.class);
                        if (resultData.getCode()==200) {
                            // The result is forwarded only on code 200.
                            systemCommentsListsActivity.onDataSucess(resultData);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                systemCommentsListsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                systemCommentsListsActivity.onComplete();
            }
        });
    }
    /**
     * The contract's no-argument start is empty; requests are made through the overloads that take
     * arguments.
     */
    @Override
    public void start() {

    }
}
