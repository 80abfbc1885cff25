/*
 * Requests a page of the user's redeem codes for SendClassActivity. tuohuanma puts an album id,
 * page number and page size into a SendClassfaBean, serializes it with Gson, and posts it with the
 * Content-Type and token map. The reply is parsed into a SendClassBean and handed to onDataSucess
 * with no code check. Read failures and network errors both reach onDataFaile as message strings,
 * and normal completion reaches onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.SendClassActivity;
import com.example.lingzhi.app.module.my.mybean.SendClassBean;
import com.example.lingzhi.app.module.my.mybean.SendClassfaBean;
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

public class SendClassPresenter implements Contract.BasePresenter {

    /**
     * The view that receives each page result; it is set once in the constructor.
     */
    SendClassActivity myBuyCourse;
    public SendClassPresenter(SendClassActivity myBuyCourse) {
        this.myBuyCourse=myBuyCourse;
        myBuyCourse.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * For example, tuohuanma(12, 1, 20) asks for page 1 with 20 entries for album id 12. The
     * arguments are primitive ints and so cannot be null, which means all three values are always
     * present in the request.
     */
    public void tuohuanma(int igid, int liangcang, int shuliang) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        SendClassfaBean albumListReqBean = new SendClassfaBean();
        albumListReqBean.setAlbumId(igid);
        albumListReqBean.setPageNum(liangcang);
        albumListReqBean.setPageSize(shuliang);
        Gson gson = new Gson();
        String xiangxiboda = gson.toJson(albumListReqBean);
        // Each call sends one independent request. Paging state such as the next page number is
        // kept by the caller, not by this presenter.
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/redeem/myRedeemCode", map,RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), xiangxiboda), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String strapiBean= ((ResponseBody) o).string();
                        Gson int4a=new Gson();
                        SendClassBean albumListBean=int4a.fromJson(strapiBean,SendClassBean.class);

                        // Forwarded as parsed, so an error reply in valid JSON also arrives here.
                        myBuyCourse.onDataSucess(albumListBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed body read is reported with its message, the same way as a
                        // network error.
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Called only after normal completion, never after onError.
                myBuyCourse.onComplete();
            }
        });
    }
}
