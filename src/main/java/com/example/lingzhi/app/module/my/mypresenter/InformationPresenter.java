package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.QueryUnreadBean;
import com.example.lingzhi.app.module.my.activity.InformationActivity;
import com.example.lingzhi.app.module.my.mybean.AssistantNotifyBean;
import com.example.lingzhi.app.module.my.mybean.InformationJsonBean;
import com.example.lingzhi.app.module.my.mybean.SystemNotifyBean;
import com.example.lingzhi.app.module.news.NewsFragment;
import com.example.lingzhi.app.module.news.NoticeNewsFragment;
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

/**
 * Presenter shared by three views. Each constructor fills only its own view field, leaves the
 * other two null, and registers itself with that view. Each request method reports to one fixed
 * view, so call it only on a presenter built for that view.
 */
public class InformationPresenter implements Contract.BasePresenter {
    private NoticeNewsFragment noticeNewsFragment;
    private NewsFragment newsFragment;
    private InformationActivity informationActivity;

    public InformationPresenter(NoticeNewsFragment noticeNewsFragment) {
        this.noticeNewsFragment = noticeNewsFragment;
        noticeNewsFragment.setPresenter(this);
    }

    public InformationPresenter(NewsFragment newsFragment) {
        this.newsFragment = newsFragment;
        newsFragment.setPresenter(this);
    }
    /**
     * Use this constructor for the four paged notification lists, which all report to this
     * activity.
     */
    public InformationPresenter(InformationActivity informationActivity) {
        this.informationActivity = informationActivity;
        informationActivity.setPresenter(this);
    }
    @Override
    public void start() {

    }

    /** queryUnreadStart and updateNotifyStart report to the notice page or to the message centre. */
    private Contract.BaseView unreadView() {
        return noticeNewsFragment != null ? noticeNewsFragment : informationActivity;
    }
    /**
     * 功能 :查询系统未读接口
     */
    public void queryUnreadStart() {
        Map<String, Object> headerMap = new HashMap<>();
        // When no token is saved, the header is still sent, with an empty value.
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        Map<String, Object> requestBodyMap = new HashMap<>();
        // Unlike the paged queries, the body here is an empty map rather than a JSON RequestBody.
        RxJavaDataImpl.postData("https://api.courses.example/app-server/push/queryUnreadCount", headerMap,requestBodyMap, new Observer<Object>() {
            // The Disposable is not kept, so this request cannot be cancelled from the presenter,
            // and its callbacks can reach the view after the view is gone.
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        // string() reads the whole body and closes it, so it can be called only
                        // once per response.
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        QueryUnreadBean queryUnreadBean = gson.fromJson(result, QueryUnreadBean.class);
                        // A code other than 200 sends nothing to the view from onNext. onComplete
                        // still follows, so the view sees completion with no data.
                        if (queryUnreadBean.getCode() == 200) {
                            unreadView().onDataSucess(queryUnreadBean);

                        }
                    } catch (IOException e) {
                        // A read failure is only printed. The view gets no onDataFaile for it, and
                        // the stream goes on to onComplete as usual.
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // getMessage() can be null for exceptions built without a message, so the view
                // must accept a null text.
                unreadView().onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                unreadView().onComplete();
            }
        });
    }

    /**
     * 功能 :系统通知列表
     */
    public void SystemNotifyStart(String pageNum,String pageSize) {

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        // The system, assistant, comment and praise lists all use this same paging bean. Only the
        // endpoint and the response type differ.
        InformationJsonBean informationJsonBean=new InformationJsonBean();
        informationJsonBean.setPageNum(pageNum);
        informationJsonBean.setPageSize(pageSize);
        Gson gson=new Gson();
        String json=gson.toJson(informationJsonBean);
        RxJavaDataImpl.postData("https://api.courses.example/app-server/push/querySystemNotify", headerMap,RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        // Comment and praise notifications are parsed into this same
                        // SystemNotifyBean. The activity cannot tell those three lists apart by
                        // the bean's type, so it has to track which request it made.
                        SystemNotifyBean searchBean = gson.fromJson(result, SystemNotifyBean.class);
                        if (searchBean.getCode() == 200) {
                            informationActivity.onDataSucess(searchBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                informationActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                informationActivity.onComplete();
            }
        });
    }


    /**
     * 功能 :助手通知
     */
    public void AssistantNotifyStart(String pageNum,String pageSize) {

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        InformationJsonBean informationJsonBean=new InformationJsonBean();
        informationJsonBean.setPageNum(pageNum);
        informationJsonBean.setPageSize(pageSize);
        Gson gson=new Gson();
        String json=gson.toJson(informationJsonBean);
        RxJavaDataImpl.postData("https://api.courses.example/app-server/push/queryAssistantNotify", headerMap,RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        // Only the assistant list has its own response type.
                        AssistantNotifyBean searchBean = gson.fromJson(result, AssistantNotifyBean.class);
                        if (searchBean.getCode() == 200) {
                            informationActivity.onDataSucess(searchBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                informationActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                informationActivity.onComplete();
            }
        });
    }
    /**
     * 功能 :更新通知接口
     */
    public void updateNotifyStart(String type) {

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        // The nested JsonBean carries only the type, with no paging values.
        InformationJsonBean.JsonBean informationJsonBean=new InformationJsonBean.JsonBean();
        informationJsonBean.setType(type);
        Gson gson=new Gson();
        String json=gson.toJson(informationJsonBean);
        RxJavaDataImpl.postData("https://api.courses.example/app-server/push/updateNotify", headerMap,RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        // This reply and the unread count both arrive at the fragment's
                        // onDataSucess. The fragment tells them apart by CurrencyBean versus
                        // QueryUnreadBean.
                        CurrencyBean currencyBean=gson.fromJson(result,CurrencyBean.class);
                        if (currencyBean.getCode() == 200) {
                            unreadView().onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                unreadView().onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                unreadView().onComplete();
            }
        });
    }
    /**
     * 功能 :评论回复通知
     */
    public void CommentNotifyStart(String pageNum,String pageSize) {

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        InformationJsonBean informationJsonBean=new InformationJsonBean();
        informationJsonBean.setPageNum(pageNum);
        informationJsonBean.setPageSize(pageSize);
        Gson gson=new Gson();
        String json=gson.toJson(informationJsonBean);
        RxJavaDataImpl.postData("https://api.courses.example/app-server/push/queryCommentNotify", headerMap,RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        SystemNotifyBean searchBean = gson.fromJson(result, SystemNotifyBean.class);
                        if (searchBean.getCode() == 200) {
                            informationActivity.onDataSucess(searchBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                informationActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                informationActivity.onComplete();
            }
        });
    }
    /**
     * 功能 :点赞通知
     */
    public void PraiseNotifyStart(String pageNum,String pageSize) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headerMap.put("Content-Type","application/json");
        InformationJsonBean informationJsonBean=new InformationJsonBean();
        informationJsonBean.setPageNum(pageNum);
        informationJsonBean.setPageSize(pageSize);
        Gson gson=new Gson();
        String json=gson.toJson(informationJsonBean);
        RxJavaDataImpl.postData("https://api.courses.example/app-server/push/queryPraiseNotify", headerMap,RxJavaDataImpl.getRequestBody(json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        SystemNotifyBean searchBean = gson.fromJson(result, SystemNotifyBean.class);
                        if (searchBean.getCode() == 200) {
                            informationActivity.onDataSucess(searchBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                informationActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                informationActivity.onComplete();
            }
        });
    }
}
