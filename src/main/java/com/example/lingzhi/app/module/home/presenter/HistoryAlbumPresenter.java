/*
 * Drives the listening-history screen shown by HistoryAlbumFragment. startlist loads a page of
 * history, historydelect removes entries by id, and chaxunvip asks for the user's VIP status. Each
 * method builds token headers, posts through RxJavaDataImpl and maps the observer events onto the
 * fragment's callbacks. One onDataSucess therefore receives a HistoryRecordBean, Bean or
 * SelectIsVIPBean depending on which request finished. startlist also keeps page 1 in the
 * SP_HISTORYRECORD preferences under HISTORY_LIST, the same file and key that HistoryBfPresenter
 * writes.
 */
package com.example.lingzhi.app.module.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.lingzhi.app.module.home.baen.Bean;
import com.example.lingzhi.app.module.home.baen.GongsBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordDelectListBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.fragment.HistoryAlbumFragment;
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

public class HistoryAlbumPresenter implements Contract.BasePresenter {

    /**
     * Target of every callback in this class; the presenter holds it for its own lifetime.
     */
    private   HistoryAlbumFragment historyRecordActivity;

    public HistoryAlbumPresenter(HistoryAlbumFragment historyRecordActivity) {
        this.historyRecordActivity = historyRecordActivity;
        // Gives the fragment a reference back to this presenter, completing the two-way link
        // before any request can be made.
        historyRecordActivity.setPresenter(this);
    }

    /**
     * context is used only to open SP_HISTORYRECORD when pagenum is 1, and is unused for later
     * pages. The body is a GongsBean with the page number and size, e.g. (1, 10) sends pageNum 1
     * and pageSize 10.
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

        RxJavaDataImpl.postData("https://www.vendor.example/app-server/listen/findListenHistory", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>()
        {
            @Override
            public void onSubscribe(Disposable d) {
                // Only logs the subscription; the Disposable is not stored anywhere in this class.
                Log.e("chaoshi","d: "+d);
            }
            @Override
            public void onNext(Object t)
            {
                if (t instanceof ResponseBody)
                {
                    try
                    {


                        // string() consumes the body, so this one text is both parsed and, for
                        // page 1, cached raw.
                        String string = ((ResponseBody) t).string();
                        //解析数据
                        Gson gson = new Gson();
                        HistoryRecordBean historyRecordBean = gson.fromJson(string, HistoryRecordBean.class);

                        // The cache is touched only on code 200; any other code leaves previously
                        // saved history as it was.
                        if (historyRecordBean.getCode()==200){

                            // Only a non-empty first page is kept, as the raw response JSON under
                            // HISTORY_LIST. The else branch runs only for an empty first page.
                            if (pagenum==1&&historyRecordBean.getData().getList().size()>0){
                                SharedPreferences sharedPreferences = context.getSharedPreferences("SP_HISTORYRECORD", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("HISTORY_LIST",string);
                                // commit() writes synchronously, so the stored page is in place
                                // before onDataSucess runs below.
                                editor.commit();
                            }else if (pagenum==1){
                                SharedPreferences sharedPreferences = context.getSharedPreferences("SP_HISTORYRECORD", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // clear() removes every key in SP_HISTORYRECORD, not just
                                // HISTORY_LIST. Later pages leave the cache untouched.
                                editor.clear();
                                editor.commit();
                            }
                        }

                        // Reached for every code, not just 200, so the fragment gets the bean and
                        // must check its code itself.
                        historyRecordActivity.onDataSucess(historyRecordBean);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        historyRecordActivity.onDataFaile(e.getMessage());
                    }

                }
            }
            @Override
            public void onError(Throwable e)
            {
                Log.e("chaoshi","onError: "+e);

                // An error ends the stream, and under the RxJava contract onComplete does not
                // follow, so onDataFaile is the fragment's last call for this request.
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
     * Deletes the history entries whose ids are in list with a single request. The ids are wrapped
     * in HistoryRecordDelectListBean and serialized with Gson, and an empty list is posted like
     * any other.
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
                        // The reply is parsed only into the generic Bean, since only its code is
                        // read here.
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
                        // Here a read failure is only printed, so the fragment gets neither
                        // onDataSucess nor onDataFaile from this item.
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
     * Asks the server for VIP status with only the token header. postData gets an empty HashMap
     * where the other requests pass a JSON RequestBody.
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

                        // A non-200 code produces no success or failure callback.
                        if (selectIsVIPBean.getCode()==200){
                            historyRecordActivity.onDataSucess(selectIsVIPBean);
                        }

                    }
                    catch (IOException e)
                    {
                        // As in historydelect, a read failure is printed and onNext makes no
                        // callback.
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
                // Each of the three observers forwards onComplete separately, so a fragment
                // running several requests at once receives one call per completed request.
                historyRecordActivity.onComplete();
            }
        });
    }
}
