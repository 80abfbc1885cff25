/*
 * Loads and deletes entries of the listening history behind HistoryZhiBoFragment, using endpoints
 * separate from those of the other history presenters. startlist posts a GongsBean page request
 * and historydelect posts the ids to remove. Both run through RxJavaDataImpl and report to the
 * fragment's onDataSucess, onDataFaile and onComplete. Unlike HistoryAlbumPresenter and
 * HistoryBfPresenter, this class keeps no preference cache, needs no Context and has no VIP query.
 */
package com.example.lingzhi.app.module.home.presenter;

import android.util.Log;

import com.example.lingzhi.app.module.home.baen.Bean;
import com.example.lingzhi.app.module.home.baen.GongsBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordDelectListBean;
import com.example.lingzhi.app.module.home.baen.HistoryZhiBoBean;
import com.example.lingzhi.app.module.home.fragment.HistoryZhiBoFragment;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 功能描述:历史记录
 */
public class HistoryZhiBoPresenter implements Contract.BasePresenter {

    /**
     * Fragment that every callback reports to; stored once by the constructor.
     */
    private   HistoryZhiBoFragment historyZhiBoFragment;

    public HistoryZhiBoPresenter(HistoryZhiBoFragment historyZhiBoFragment) {
        this.historyZhiBoFragment = historyZhiBoFragment;
        // Registers this presenter so the fragment has a reference to it; nothing is requested
        // until startlist or historydelect is called.
        historyZhiBoFragment.setPresenter(this);
    }

    /**
     * Posts pageNum and pageSize straight from the arguments, e.g. (3, 15) sends pageNum 3 and
     * pageSize 15. No code check or caching follows.
     */
    public void startlist(int pagenum, int pagesize) {
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));


        GongsBean bean=new GongsBean();

        bean.setPageNum(pagenum);
        bean.setPageSize(pagesize);
        Gson gson=new Gson();
        String json = gson.toJson(bean);

        String url= "https://www.vendor.example/online/listenHistory/findListenHistory";
        RxJavaDataImpl.postData(url, headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>()
        {
            @Override
            public void onSubscribe(Disposable d) {
                // Logs the subscription only; the Disposable is not kept.
                Log.e("chaoshi","d: "+d);
            }
            @Override
            public void onNext(Object t)
            {
                if (t instanceof ResponseBody)
                {
                    try
                    {
                        String string = ((ResponseBody) t).string();
                        //解析数据
                        Gson gson = new Gson();
                        HistoryZhiBoBean historyZhiBoBean = gson.fromJson(string, HistoryZhiBoBean.class);
                        // The parsed HistoryZhiBoBean goes to the fragment whatever its code,
                        // leaving status handling to the fragment.
                        historyZhiBoFragment.onDataSucess(historyZhiBoBean);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // Reading the body failed, so the fragment gets the exception message
                        // instead of a bean.
                        historyZhiBoFragment.onDataFaile(e.getMessage());

                    }

                }
            }
            @Override
            public void onError(Throwable e)
            {
                Log.e("chaoshi","onError: "+e);
                // An error terminates the stream, so the fragment's onComplete is not called for
                // this request.
                historyZhiBoFragment.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete()
            {
                historyZhiBoFragment.onComplete();
            }
        });
    }

    /**
     * Sends all ids in one HistoryRecordDelectListBean; an empty list is still posted.
     */
    public void historydelect(List<Integer> list) {
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        HistoryRecordDelectListBean historyRecordDelectListBean=new HistoryRecordDelectListBean();
        historyRecordDelectListBean.setListenHistoryIdList(list);
        Gson gson=new Gson();
        String json = gson.toJson(historyRecordDelectListBean);


        String url= "https://www.vendor.example/online/listenHistory/deleteListenHistory";

        RxJavaDataImpl.postData(url, headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }
            @Override
            public void onNext(Object t)
            {
                if (t instanceof ResponseBody)
                {
                    try
                    {
                        String string = ((ResponseBody) t).string();
                        //解析数据
                        Gson gson = new Gson();
                        // Only the generic Bean is parsed, since the reply's code is all that
                        // decides the callback.
                        Bean bean = gson.fromJson(string, Bean.class);


                        // Code 200 goes to onDataSucess. Any other code goes to onDataFaile.
                        if (bean.getCode() == 200) {
                            historyZhiBoFragment.onDataSucess(bean);
                        } else {
                            historyZhiBoFragment.onDataFaile("delete failed, code " + bean.getCode());
                        }

                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // Unlike the other history presenters' delete handlers, a failed read here
                        // also reaches the fragment as onDataFaile.
                        historyZhiBoFragment.onDataFaile(e.getMessage());
                    }
                }

            }
            @Override
            public void onError(Throwable e)
            {
                historyZhiBoFragment.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete()
            {
                // Each request forwards its own completion, so overlapping calls give one
                // onComplete per request.
                historyZhiBoFragment.onComplete();
            }
        });


    }

    @Override
    public void start() {

    }
}
