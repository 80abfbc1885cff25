/*
 * Requests one page of fans for the signed-in user and hands the parsed result to FansActivity.
 * The constructor links presenter and activity both ways, and shouting() is the only method that
 * does any work. It builds token headers, serializes the page numbers to JSON and posts them
 * through RxJavaDataImpl. The observer events then go back to the activity's onDataSucess,
 * onDataFaile and onComplete.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.my.activity.FansActivity;
import com.example.lingzhi.app.module.my.mybean.FansBean;
import com.example.lingzhi.app.module.my.mybean.MyBuyCouresqqBean;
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

public class FansPresenter implements Contract.BasePresenter{

    /**
     * Held for the presenter's lifetime; every callback below reports to this activity.
     */
    FansActivity fansActivity;

    public FansPresenter(FansActivity fansActivity) {
        this.fansActivity = fansActivity;
        // Gives the activity a reference back to this presenter, so the two-way link exists before
        // any request is made.
        fansActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * pageNum and pagesize go into the body unchanged, e.g. (2, 20) sends pageNum 2 and pageSize
     * 20. The token header carries SspPrefUtils' fallback default when no token is stored.
     */
    public void shouting(int pageNum, int pagesize) {
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        MyBuyCouresqqBean bean=new MyBuyCouresqqBean();

        bean.setPageNum(pageNum);
        bean.setPageSize(pagesize);

        Gson gson=new Gson();
        String json = gson.toJson(bean);


        String url= "https://www.vendor.example/app-server/teacher/queryFans";
        RxJavaDataImpl.postData(url, headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }
            @Override
            public void onNext(Object t)
            {
                // Items that are not a ResponseBody are ignored and produce no callback.
                if (t instanceof ResponseBody)
                {
                    try
                    {
                        String string = ((ResponseBody) t).string();
                        //解析数据
                        Gson gson = new Gson();
                        FansBean fansBean = gson.fromJson(string, FansBean.class);

                        // The bean is passed on without checking any status code, so the activity
                        // has to decide what a failed response means.
                        fansActivity.onDataSucess(fansBean);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        fansActivity.onDataFaile(e.getMessage());
                    }
                }

            }
            @Override
            public void onError(Throwable e)
            {
                fansActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete()
            {
                fansActivity.onComplete();
            }
        });


    }
}
