/*
 * Asks the server whether the user may play an album and passes a successful answer to
 * DownloadAblumListActivity. checkPlayStart serializes the album id into a request bean, builds
 * the body through RxJavaDataImpl.getRequestBody, and posts it with the stored token. It parses
 * the reply with Gson and forwards only code 200. Read failures, transport errors and completion
 * are also passed to the view.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.DownloadAblumListActivity;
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

public class DownloadPresenter implements Contract.BasePresenter {
    /**
     * The view for every callback, set once by the constructor.
     */
    private DownloadAblumListActivity downloadAblumListActivity;

    public DownloadPresenter(DownloadAblumListActivity downloadAblumListActivity) {
        this.downloadAblumListActivity = downloadAblumListActivity;
        downloadAblumListActivity.setPresenter(this);
    }

    public void checkPlayStart(String albumId){
        // The request uses the nested DataInfo.CheckPlayBean, a different type from the
        // CheckPlayBean imported for the reply.
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        Map<String, Object> headers = new HashMap<>();
        String api = "https://www.app-host.example/app-server/order/checkPlayAuth";
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headers.put("Content-Type", "application/json");
        checkPlayBean.setAlbum(albumId);
        // getRequestBody builds the JSON body, where the other presenters call RequestBody.create
        // inline.
        RxJavaDataImpl.postData(api, headers, RxJavaDataImpl.getRequestBody(new Gson().toJson(checkPlayBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                if (o instanceof ResponseBody) {
                    try {
                        String suc = ((ResponseBody) o).string();
                        // This local of the reply type is separate from the request bean of the
                        // same name in checkPlayStart.
                        CheckPlayBean checkPlayBean = new Gson().fromJson(suc, CheckPlayBean.class);
                        // Only code 200 is forwarded; other codes produce no callback apart from
                        // onComplete.
                        if (checkPlayBean.getCode() == 200){
                            downloadAblumListActivity.onDataSucess(checkPlayBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The IOException object itself is passed, while onError below passes only
                        // the message string.
                        downloadAblumListActivity.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                downloadAblumListActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                downloadAblumListActivity.onComplete();

            }
        });
    }

    @Override
    public void start() {

    }
}
