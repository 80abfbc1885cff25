/*
 * Serves HistoryBfActivity with the same three requests that HistoryAlbumPresenter makes for its
 * fragment: a paged listening history, deletion of history entries by id, and a VIP-status query.
 * Every method reads the token from SspPrefUtils, posts through RxJavaDataImpl and forwards the
 * observer's events to the activity's onDataSucess, onDataFaile and onComplete. The history
 * request also mirrors page 1 into the SP_HISTORYRECORD preference file shared with
 * HistoryAlbumPresenter. Whichever of the two loads page 1 last decides what is stored.
 */
package com.example.lingzhi.app.module.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.lingzhi.app.module.home.activity.HistoryBfActivity;
import com.example.lingzhi.app.module.home.baen.Bean;
import com.example.lingzhi.app.module.home.baen.GongsBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordDelectListBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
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

public class HistoryBfPresenter implements Contract.BasePresenter {

    /**
     * Activity that receives every result from this presenter; set once in the constructor.
     */
    private   HistoryBfActivity historyRecordActivity;

    public HistoryBfPresenter(HistoryBfActivity historyRecordActivity) {
        this.historyRecordActivity = historyRecordActivity;
        historyRecordActivity.setPresenter(this);
    }

    /**
     * pagenum decides the caching. With pagenum 1 and 5 entries the raw JSON is saved. With
     * pagenum 1 and 0 entries the file is cleared. With pagenum 2 nothing is written, whatever the
     * size.
     */
    public void startlist(int pagenum, int pagesize, Context context) {

        Map<String, Object> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));


        GongsBean bean=new GongsBean();

        bean.setPageNum(pagenum);
        bean.setPageSize(pagesize);
        Gson gson=new Gson();
        String json = gson.toJson(bean);

        String url= "https://www.vendor.example/app-server/listen/findListenHistory";
        RxJavaDataImpl.postData(url, headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>()
        {
            @Override
            public void onSubscribe(Disposable d) {
                // Logs the Disposable only; it is not stored, so this class keeps no handle on the
                // request.
                Log.e("chaoshi","d: "+d);
            }
            @Override
            public void onNext(Object t)
            {
                if (t instanceof ResponseBody)
                {
                    try
                    {
                        // The body can be read only once, so the same string feeds both Gson and
                        // the cache write.
                        String string = ((ResponseBody) t).string();
                        //解析数据
                        Gson gson = new Gson();
                        HistoryRecordBean historyRecordBean = gson.fromJson(string, HistoryRecordBean.class);

                        // A non-200 reply skips every cache write and keeps whatever page 1 was
                        // saved before.
                        if (historyRecordBean.getCode()==200){

                            if (pagenum==1&&historyRecordBean.getData().getList().size()>0){
                                SharedPreferences sharedPreferences = context.getSharedPreferences("SP_HISTORYRECORD", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("HISTORY_LIST",string);
                                // commit() blocks until the data is written, so the saved page
                                // exists before the activity hears of the result.
                                editor.commit();
                            }else if (pagenum==1){
                                SharedPreferences sharedPreferences = context.getSharedPreferences("SP_HISTORYRECORD", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // This branch runs only for an empty first page. clear()
                                // empties the whole SP_HISTORYRECORD file.
                                editor.clear();
                                editor.commit();
                            }
                        }


                        // Called for any code, so the activity also gets a non-200
                        // HistoryRecordBean and must inspect it.
                        historyRecordActivity.onDataSucess(historyRecordBean);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // A failed read reaches the activity as onDataFaile with the exception's
                        // message.
                        historyRecordActivity.onDataFaile(e.getMessage());
                    }

                }
            }
            @Override
            public void onError(Throwable e)
            {
                Log.e("chaoshi","onError: "+e);

                // An error ends the stream, so onComplete does not also arrive for this request.
                historyRecordActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete()
            {
                historyRecordActivity.onComplete();
            }
        });
    }

    /**
     * Deletes several history entries in one call. The ids travel inside
     * HistoryRecordDelectListBean, and an empty list is posted like any other.
     */
    public void historydelect(List<Integer> list) {
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        HistoryRecordDelectListBean historyRecordDelectListBean=new HistoryRecordDelectListBean();
        historyRecordDelectListBean.setListenHistoryIdList(list);
        Gson gson=new Gson();
        String json = gson.toJson(historyRecordDelectListBean);


        String url= "https://www.vendor.example/app-server/listen/deleteListenHistory";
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
                        // The reply is read as the generic Bean, and only its code chooses the
                        // callback below.
                        Bean bean = gson.fromJson(string, Bean.class);


                        // Code 200 goes to onDataSucess. Any other code goes to onDataFaile.
                        if (bean.getCode() == 200) {
                                            historyRecordActivity.onDataSucess(bean);
                                        } else {
                                            historyRecordActivity.onDataFaile("delete failed, code " + bean.getCode());
                                        }

                    }
                    catch (IOException e)
                    {
                        // In this method a failed read is only printed, and onNext ends without
                        // calling the activity.
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onError(Throwable e)
            {
                historyRecordActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete()
            {
                historyRecordActivity.onComplete();
            }
        });


    }

    @Override
    public void start() {

    }

    /**
     * Queries VIP status for the token's user; postData receives an empty HashMap rather than a
     * JSON RequestBody.
     */
    public void chaxunvip() {

        Map<String, Object> headMap = new HashMap<>();


        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headMap.put("Content-Type", "application/json");


        RxJavaDataImpl.postData("https://www.vendor.example/app-server/vip/selectIsVIP", headMap, new HashMap(), new Observer<Object>()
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
                        SelectIsVIPBean selectIsVIPBean = gson.fromJson(string, SelectIsVIPBean.class);

                        // Only code 200 is forwarded. For other codes the activity gets nothing
                        // from onNext, and a read failure below is printed without a callback.
                        if (selectIsVIPBean.getCode()==200){
                            historyRecordActivity.onDataSucess(selectIsVIPBean);
                        }

                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onError(Throwable e)
            {
                historyRecordActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete()
            {
                // Each observer here forwards completion on its own, so concurrent requests
                // produce one onComplete each.
                historyRecordActivity.onComplete();
            }
        });
    }
}
