/*
 * Sends the comment requests of two screens to the app server and hands the parsed replies back to
 * the screen that built this presenter. Every request method builds a fresh header map with a JSON
 * content type and the saved token. It then fills one CommentJsonBean request object, turns it
 * into JSON with Gson and posts it through RxJavaDataImpl.postData with an anonymous Observer.
 * Most of those Observers read the emitted ResponseBody, parse it into a response bean and,
 * usually only for code 200, pass it to the screen's onDataSucess, with onError going to
 * onDataFaile and completion to onComplete. Each constructor sets only one of the two screen
 * fields, so a caller may use only the methods that report to the screen passed in.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.ReplyAllsActivity;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentJsonBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.baen.OpenReplyAllBean;
import com.example.lingzhi.app.module.my.activity.SystemReplyActivity;
import com.example.lingzhi.app.module.my.mybean.SystemReplyBean;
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

public class ReplyAllPresenter implements Contract.BasePresenter {
    /**
     * Receives the callbacks of both start overloads, starts, fabulousStart, replyAallStart and
     * removeCommentReplyStart; it stays null when the SystemReplyActivity constructor was used, so
     * those methods need a ReplyAllsActivity instance.
     */
    private ReplyAllsActivity commentListActivity;
    /**
     * Receives the callbacks of ReplyStart, fabulousStarts, systemRemoveCommentReplyStart and
     * CommentReplyStart; it stays null when the ReplyAllsActivity constructor was used.
     */
    private SystemReplyActivity systemReplyAllActivity;

    public ReplyAllPresenter(SystemReplyActivity systemReplyAllActivity) {
        this.systemReplyAllActivity = systemReplyAllActivity;
        // Registers with the screen at once, so the screen can call back into this presenter as
        // soon as the constructor returns.
        systemReplyAllActivity.setPresenter(this);
    }

    public ReplyAllPresenter(ReplyAllsActivity commentListActivity) {
        this.commentListActivity = commentListActivity;
        // Same registration as the other constructor, for the comment screen.
        commentListActivity.setPresenter(this);
    }

    /**
     * Required by Contract.BasePresenter but empty; loading starts through the overloads that take
     * their inputs as arguments.
     */
    @Override
    public void start() {

    }

    //loads the comment list of a topic
    public void start(String pageNum, String pageSize, String topicId, String topicType) {
        // The header map is rebuilt on every call, so a token saved after this presenter was
        // created is picked up by the next request.
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        CommentJsonBean.CommentList commentList = new CommentJsonBean.CommentList();
        commentList.setPageNum(pageNum);
        commentList.setPageSize(pageSize);
        commentList.setTopicId(topicId);
        commentList.setTopicType(topicType);
        // The page values arrive as strings and are set unchanged, with no range check here.
        String jsons = new Gson().toJson(commentList);

        RxJavaDataImpl.postData("https://api.example/app-server/comment/getCommentList", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // Only a ResponseBody is handled; any other emitted object is ignored without a
                // callback.
                if (o instanceof ResponseBody) {
                    try {
                        // ResponseBody.string() reads the whole body and can be consumed once, so
                        // the text is kept in json before parsing.
                        String json = ((ResponseBody) o).string();
                        CommentBean commentBean = new Gson().fromJson(json, CommentBean.class);
                        // A reply with any code other than 200 produces no callback from onNext at
                        // all.
                        if (commentBean.getCode() == 200) {
                            commentListActivity.onDataSucess(commentBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Unlike most methods here, a failure to read the body is also reported to
                        // the screen, with the exception message.
                        commentListActivity.onDataFaile(e.getMessage());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the message is forwarded, and getMessage can be null for exceptions created
                // without one.
                commentListActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                commentListActivity.onComplete();

            }
        });
    }

    //publishes a comment on a topic
    public void start(String content, String topicId, String topicType) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        CommentJsonBean.PublishCommentBean publishComment = new CommentJsonBean.PublishCommentBean();
        publishComment.setContent(content);
        publishComment.setTopicId(topicId);
        publishComment.setTopicType(topicType);
        String jsons = new Gson().toJson(publishComment);

        RxJavaDataImpl.postData("https://api.example/app-server/comment/publishComment", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        // The screen gets both the list and the publish result through
                        // onDataSucess; the bean type, CommentCGBean here and CommentBean for the
                        // list, is what tells them apart.
                        CommentCGBean commentBean = new Gson().fromJson(json, CommentCGBean.class);
                        if (commentBean.getCode() == 200) {
                            commentListActivity.onDataSucess(commentBean);
                        }
                    } catch (IOException e) {
                        // An unreadable body is only logged here; the screen gets no failure
                        // callback for it.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                commentListActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                commentListActivity.onComplete();

            }
        });
    }

    //replies to a comment
    public void starts(String commentId, String content, String replyId, String replyType) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        CommentJsonBean.ReplyCommentBean replyCommentBean = new CommentJsonBean.ReplyCommentBean();
        replyCommentBean.setCommentId(commentId);
        replyCommentBean.setContent(content);
        replyCommentBean.setReplyId(replyId);
        replyCommentBean.setReplyType(replyType);
        String jsons = new Gson().toJson(replyCommentBean);

        RxJavaDataImpl.postData("https://api.example/app-server/comment/replyComment", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        CommentCGBean commentBean = new Gson().fromJson(json, CommentCGBean.class);
                        // No code check here: every parsed reply, including one with a non-200
                        // code, goes to onDataSucess, so the screen has to look at the code
                        // itself.
                        commentListActivity.onDataSucess(commentBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                commentListActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                commentListActivity.onComplete();

            }
        });
    }

    //likes or unlikes a comment
    public void fabulousStart(String id, String status, String type) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        CommentJsonBean.FabulousBean fabulousBean = new CommentJsonBean.FabulousBean();
        fabulousBean.setId(id);
        fabulousBean.setStatus(status);
        fabulousBean.setType(type);
        String jsons = new Gson().toJson(fabulousBean);

        // Posts to the same praise endpoint as fabulousStarts; the two differ only in which screen
        // receives the result.
        RxJavaDataImpl.postData("https://api.example/app-server/comment/praise", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        GiveThumbsUpBean giveThumbsUpBean = new Gson().fromJson(json, GiveThumbsUpBean.class);
                        if (giveThumbsUpBean.getCode() == 200) {
                            commentListActivity.onDataSucess(giveThumbsUpBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                commentListActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                commentListActivity.onComplete();

            }
        });
    }

    //loads the replies of a comment
    public void replyAallStart(String commentId, String lastId, String pageNum, String commentType, String replyId) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        CommentJsonBean.ReplyAllBean replyAllBean = new CommentJsonBean.ReplyAllBean();
        replyAllBean.setCommentId(commentId);
        replyAllBean.setLastId(lastId);
        replyAllBean.setReplyId(replyId);
        String jsons = new Gson().toJson(replyAllBean);

        RxJavaDataImpl.postData("https://api.example/app-server/comment/getCommentReplyList", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        OpenReplyAllBean openReplyAllBean = new Gson().fromJson(json, OpenReplyAllBean.class);
                        if (openReplyAllBean.getCode() == 200) {
                            // Reply pages come back as an OpenReplyAllBean, delivered through the
                            // same onDataSucess as comments and likes.
                            commentListActivity.onDataSucess(openReplyAllBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                commentListActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                commentListActivity.onComplete();

            }
        });
    }

    //removes a comment; the response is read but not used
    public void removeCommentStart(String startTime) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.ReplyAllBean replyAllBean = new CommentJsonBean.ReplyAllBean();
        // The argument is sent as the commentId field, in the same ReplyAllBean type that the
        // reply list request uses; no other field is set.
        replyAllBean.setCommentId(startTime);
        String jsons = new Gson().toJson(replyAllBean);

        // This Observer touches neither screen field, so the call works on an instance built with
        // either constructor; the screen gets no callback for success, error or completion.
        RxJavaDataImpl.postData("https://api.example/app-server/comment/removeComment", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        ((ResponseBody) o).string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {


            }
        });
    }

    //removes a reply to a comment
    public void removeCommentReplyStart(String startTime) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.ReplyAllBean replyAllBean = new CommentJsonBean.ReplyAllBean();
        // The argument goes into replyId, whereas removeCommentStart puts its argument into
        // commentId.
        replyAllBean.setReplyId(startTime);
        String jsons = new Gson().toJson(replyAllBean);

        RxJavaDataImpl.postData("https://api.example/app-server/comment/removeCommentReply", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        // The removal result is a CurrencyBean, and only a 200 code reaches the
                        // screen.
                        CurrencyBean currencyBean = new Gson().fromJson(json, CurrencyBean.class);
                        if (currencyBean.getCode() == 200) {
                            commentListActivity.onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                commentListActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                commentListActivity.onComplete();

            }
        });
    }


    //loads the reply list shown on the system reply screen
    public void ReplyStart(String replyListid, String pageNum, String pageSize, String replyId) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        CommentJsonBean.SystemReplyJson systemReplyBean = new CommentJsonBean.SystemReplyJson();
        // The replyListid argument is sent as the operateType field, and replyId as replyId.
        systemReplyBean.setOperateType(replyListid);
        systemReplyBean.setReplyId(replyId);
        String jsons = new Gson().toJson(systemReplyBean);

        RxJavaDataImpl.postData("https://api.example/app-server/comment/findReplyList", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        SystemReplyBean systemReplyBean = new Gson().fromJson(json, SystemReplyBean.class);
                        if (systemReplyBean.getCode() == 200) {
                            // Results go to the system reply screen, so this method needs an
                            // instance built with a SystemReplyActivity.
                            systemReplyAllActivity.onDataSucess(systemReplyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // As in the comment list load, a failed body read is reported to the
                        // screen as well as logged.
                        systemReplyAllActivity.onDataFaile(e.getMessage());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                systemReplyAllActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                systemReplyAllActivity.onComplete();

            }
        });
    }

    //likes or unlikes from the system reply screen
    public void fabulousStarts(String id, String status, String type) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        CommentJsonBean.FabulousBean fabulousBean = new CommentJsonBean.FabulousBean();
        fabulousBean.setId(id);
        fabulousBean.setStatus(status);
        fabulousBean.setType(type);
        String jsons = new Gson().toJson(fabulousBean);

        // Same praise request as fabulousStart; only the receiving screen differs.
        RxJavaDataImpl.postData("https://api.example/app-server/comment/praise", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        GiveThumbsUpBean giveThumbsUpBean = new Gson().fromJson(json, GiveThumbsUpBean.class);
                        if (giveThumbsUpBean.getCode() == 200) {
                            systemReplyAllActivity.onDataSucess(giveThumbsUpBean);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                systemReplyAllActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                systemReplyAllActivity.onComplete();

            }
        });
    }

    //removes a reply from the system reply screen
    public void systemRemoveCommentReplyStart(String startTime) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CommentJsonBean.ReplyAllBean replyAllBean = new CommentJsonBean.ReplyAllBean();
        replyAllBean.setReplyId(startTime);
        String jsons = new Gson().toJson(replyAllBean);

        // Same removal request and CurrencyBean handling as removeCommentReplyStart, reported to
        // the system reply screen.
        RxJavaDataImpl.postData("https://api.example/app-server/comment/removeCommentReply", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        CurrencyBean currencyBean = new Gson().fromJson(json, CurrencyBean.class);
                        if (currencyBean.getCode() == 200) {
                            systemReplyAllActivity.onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                systemReplyAllActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                systemReplyAllActivity.onComplete();

            }
        });
    }

    //replies to a comment from the system reply screen
    public void CommentReplyStart(String commentId, String content, String replyId, String replyType) {
        Map<String, Object> heardMap = new HashMap<>();
        heardMap.put("Content-Type", "application/json");
        heardMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        CommentJsonBean.ReplyCommentBean replyCommentBean = new CommentJsonBean.ReplyCommentBean();
        replyCommentBean.setCommentId(commentId);
        replyCommentBean.setContent(content);
        replyCommentBean.setReplyId(replyId);
        replyCommentBean.setReplyType(replyType);
        String jsons = new Gson().toJson(replyCommentBean);

        RxJavaDataImpl.postData("https://api.example/app-server/comment/replyComment", heardMap, RxJavaDataImpl.getRequestBody(jsons), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        CommentCGBean commentBean = new Gson().fromJson(json, CommentCGBean.class);
                        // As in starts, the parsed reply is forwarded with no check of its code.
                        systemReplyAllActivity.onDataSucess(commentBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                systemReplyAllActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                systemReplyAllActivity.onComplete();

            }
        });
    }
}
