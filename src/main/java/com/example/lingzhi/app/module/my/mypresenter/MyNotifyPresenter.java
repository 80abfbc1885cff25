/*
 * Loads and updates the user's notifications for four fragments: system, assistant, comment and
 * praise. Each fragment has its own constructor, which stores the fragment and registers this
 * presenter through setPresenter, so one instance serves one fragment. The four query methods post
 * a page number and page size as JSON through RxJavaDataImpl.postData and parse the reply into a
 * bean for that notification type. The bean reaches the fragment only when its code is 200, while
 * errors and completion always go to that fragment. updateNotifyStart and deleteSystemNotif post
 * their beans the same way but only read the reply body and notify no fragment.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.fragment.AssistantFragment;
import com.example.lingzhi.app.module.my.fragment.CommentFragment;
import com.example.lingzhi.app.module.my.fragment.PraiseFrangment;
import com.example.lingzhi.app.module.my.fragment.SystemInformationFragment;
import com.example.lingzhi.app.module.my.mybean.AssistantNotifyBean;
import com.example.lingzhi.app.module.my.mybean.CommentNotifyBean;
import com.example.lingzhi.app.module.my.mybean.InformationJsonBean;
import com.example.lingzhi.app.module.my.mybean.PraiseNotifyBean;
import com.example.lingzhi.app.module.my.mybean.SystemNotifyBean;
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

public class MyNotifyPresenter implements Contract.BasePresenter {
    /**
     * Only the field that matches the constructor used is set and the other three stay null, so
     * each query method works only on an instance built for its own fragment.
     */
    private SystemInformationFragment systemInformationFragment;
    private AssistantFragment assistantFragment;
    private CommentFragment commentFragment;
    private PraiseFrangment praiseFrangment;
    /**
     * For the system notification list; its data comes from SystemNotifyStart.
     */
    public MyNotifyPresenter(SystemInformationFragment systemInformationFragment) {
        this.systemInformationFragment = systemInformationFragment;
        systemInformationFragment.setPresenter(this);
    }
    /**
     * For the assistant list; its data comes from AssistantNotifyStart.
     */
    public MyNotifyPresenter(AssistantFragment assistantFragment) {
        this.assistantFragment = assistantFragment;
        assistantFragment.setPresenter(this);
    }
    /**
     * For the comment list; its data comes from CommentNotifyStart.
     */
    public MyNotifyPresenter(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
        commentFragment.setPresenter(this);
    }
    /**
     * For the praise list; its data comes from PraiseNotifyStart.
     */
    public MyNotifyPresenter(PraiseFrangment praiseFrangment) {
        this.praiseFrangment = praiseFrangment;
        praiseFrangment.setPresenter(this);
    }
    /**
     * Sends only a type in an InformationJsonBean.JsonBean; it touches no fragment field, so an
     * instance built with any constructor can call it.
     */
    public void updateNotifyStart( String type){
        Map<String, Object> map =new HashMap<>();
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");

        InformationJsonBean.JsonBean jsonBean =new InformationJsonBean.JsonBean();
        jsonBean.setType(type);
        Gson gson =new Gson();

        RxJavaDataImpl.postData("https://www.app.example/app-server/push/updateNotify", map, RxJavaDataImpl.getRequestBody(gson.toJson(jsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    String string = null;
                    try {
                        // Reading the body consumes and closes it; the text is not parsed and no
                        // fragment learns the outcome.
                        string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures and completion of this request are not passed to any fragment.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }


    /**
     * Deletes one notification identified by type and typeId; like updateNotifyStart, it needs no
     * fragment and reports nothing back.
     */
    public void deleteSystemNotif( String type, String typeId){
        Map<String, Object> map =new HashMap<>();
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");

        InformationJsonBean.DeleteNotifJsonBean jsonBean =new InformationJsonBean.DeleteNotifJsonBean();
        jsonBean.setType(type);
        jsonBean.setTypeId(typeId);
        Gson gson =new Gson();

        RxJavaDataImpl.postData("https://www.app.example/app-server/push/deleteNotify", map, RxJavaDataImpl.getRequestBody(gson.toJson(jsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    String string = null;
                    try {
                        // Only consumes the reply; success and failure look the same to the
                        // caller.
                        string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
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

    /**
     * Requests one page of system notifications, copying pageNum and pageSize into the
     * InformationJsonBean unchanged.
     */
    public void SystemNotifyStart( String pageNum,
                             String pageSize){
        Map<String, Object> map =new HashMap<>();
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");

        InformationJsonBean jsonBean =new InformationJsonBean();
        jsonBean.setPageNum(pageNum);
        jsonBean.setPageSize(pageSize);

        Gson gson =new Gson();

        RxJavaDataImpl.postData("https://www.app.example/app-server/push/querySystemNotify", map, RxJavaDataImpl.getRequestBody(gson.toJson(jsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    String string = null;
                    try {
                        string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        SystemNotifyBean systemNotifyBean = gson.fromJson(string,SystemNotifyBean.class);
                        // Only code 200 reaches the fragment; any other code is dropped, but
                        // onComplete still follows, so the fragment sees completion without data.
                        if (systemNotifyBean.getCode()==200){
                            systemInformationFragment.onDataSucess(systemNotifyBean);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The stream ends here, and onComplete is not called after an error.
                systemInformationFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                systemInformationFragment.onComplete();
            }
        });

    }
    /**
     * Follows the same steps as SystemNotifyStart for assistant notifications and reports to
     * assistantFragment.
     */
    public void AssistantNotifyStart( String pageNum,
                             String pageSize){
        Map<String, Object> map =new HashMap<>();
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");

        InformationJsonBean jsonBean =new InformationJsonBean();
        jsonBean.setPageNum(pageNum);
        jsonBean.setPageSize(pageSize);

        Gson gson =new Gson();

        RxJavaDataImpl.postData("https://www.app.example/app-server/push/queryAssistantNotify", map, RxJavaDataImpl.getRequestBody(gson.toJson(jsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    String string = null;
                    try {
                        string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        AssistantNotifyBean assistantNotifyBean = gson.fromJson(string, AssistantNotifyBean.class);
                        // A non-200 reply is dropped here, and the fragment then gets only
                        // onComplete.
                        if (assistantNotifyBean.getCode()==200){
                            assistantFragment.onDataSucess(assistantNotifyBean);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                assistantFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                assistantFragment.onComplete();
            }
        });

    }
    /**
     * Follows the same steps for comment notifications and reports to commentFragment.
     */
    public void CommentNotifyStart( String pageNum,
                             String pageSize){
        Map<String, Object> map =new HashMap<>();
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");

        InformationJsonBean jsonBean =new InformationJsonBean();
        jsonBean.setPageNum(pageNum);
        jsonBean.setPageSize(pageSize);

        Gson gson =new Gson();

        RxJavaDataImpl.postData("https://www.app.example/app-server/push/queryCommentNotify", map, RxJavaDataImpl.getRequestBody(gson.toJson(jsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    String string = null;
                    try {
                        string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        CommentNotifyBean commentNotifyBean = gson.fromJson(string, CommentNotifyBean.class);
                        // Only code 200 passes the parsed CommentNotifyBean on; other codes end
                        // with onComplete alone.
                        if (commentNotifyBean.getCode()==200){
                            commentFragment.onDataSucess(commentNotifyBean);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                commentFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                commentFragment.onComplete();
            }
        });

    }  public void PraiseNotifyStart( String pageNum,
                             String pageSize){
        // Builds the paged request for PraiseNotifyStart; replies with code 200 go to
        // praiseFrangment, and all others are dropped.
        Map<String, Object> map =new HashMap<>();
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");
        InformationJsonBean jsonBean =new InformationJsonBean();
        jsonBean.setPageNum(pageNum);
        jsonBean.setPageSize(pageSize);
        Gson gson =new Gson();

        RxJavaDataImpl.postData("https://www.app.example/app-server/push/queryPraiseNotify", map, RxJavaDataImpl.getRequestBody(gson.toJson(jsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    String string = null;
                    try {
                        string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        PraiseNotifyBean praiseNotifyBean = gson.fromJson(string, PraiseNotifyBean.class);
                        // If reading the body throws an IOException, the error is only printed, so
                        // the fragment gets onComplete but neither data nor onDataFaile.
                        if (praiseNotifyBean.getCode()==200){
                            praiseFrangment.onDataSucess(praiseNotifyBean);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Passes only the error message on; the fragment must handle a null message from
                // an exception that has none.
                praiseFrangment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                praiseFrangment.onComplete();
            }
        });

    }

    /**
     * Does nothing; loading starts only when a fragment calls one of the request methods.
     */
    @Override
    public void start() {

    }
}
