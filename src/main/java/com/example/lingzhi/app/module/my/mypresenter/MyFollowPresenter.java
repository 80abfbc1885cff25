/*
 * Fetches a page of data from the getConcernTeachers endpoint for MyFollowActivity. followStart
 * puts the page number and size, both given as strings, into a FollowJsonBean and serializes it
 * with Gson into a body from RxJavaDataImpl.getRequestBody. It then posts that body with the
 * stored token. The reply is parsed into a MyFollowBean and forwarded only when its code is 200
 * and its data is non-null. Read failures and transport errors go to onDataFaile, and onComplete
 * follows a normal finish.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.MyFollowActivity;
import com.example.lingzhi.app.module.my.mybean.FollowJsonBean;
import com.example.lingzhi.app.module.my.mybean.MyFollowBean;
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

public class MyFollowPresenter implements Contract.BasePresenter {
    /**
     * Private view reference set once. The constructor registers this presenter with it.
     */
    private MyFollowActivity myFollowActivity;


    public MyFollowPresenter(MyFollowActivity myFollowActivity) {
        this.myFollowActivity = myFollowActivity;

        myFollowActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * pagenum and size stay strings and are set on the bean unparsed. For example, "1" and "10"
     * are serialized exactly as passed.
     */
    public void followStart( String pagenum,String size) {
        Map<String,Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        header.put("Content-Type", "application/json");

        FollowJsonBean body = new FollowJsonBean();
        body.setPageNum(pagenum);
        body.setPageSize(size);

        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/concern/getConcernTeachers", header, RxJavaDataImpl.getRequestBody(new Gson().toJson(body)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        MyFollowBean rechargeJsonBean = gson.fromJson(s, MyFollowBean.class);
                        // Code 200 with null data is dropped without onDataSucess or onDataFaile.
                        if (rechargeJsonBean.getCode()==200&&rechargeJsonBean.getData()!=null){
                            myFollowActivity.onDataSucess(rechargeJsonBean);
                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported to the activity.
                        e.printStackTrace();
                        // The IOException object itself goes to onDataFaile here, whereas onError
                        // passes only the message string.
                        myFollowActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                myFollowActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myFollowActivity.onComplete();
            }
        });
    }
}
