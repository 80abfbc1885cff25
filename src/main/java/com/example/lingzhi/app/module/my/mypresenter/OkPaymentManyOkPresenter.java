/*
 * Fetches one album's details and one named setting for OkPaymentManyOkActivity, and keeps each
 * request's Disposable so the requests can be cancelled. The constructor registers the presenter
 * with the activity. getAlbumDetailsStart and fenxiang each post a small Gson-built JSON bean with
 * the token header through RxJavaDataImpl.postData. Replies that pass a result check go to the
 * same onDataSucess, so the activity receives either an OkpaymentmanyyBean or a LearchHwBean
 * there. Both requests share the disposables field, and detach disposes all of them that are still
 * running.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.OkpaymentmanyyBean;
import com.example.lingzhi.app.module.my.activity.OkPaymentManyOkActivity;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class OkPaymentManyOkPresenter implements Contract.BasePresenter{
    OkPaymentManyOkActivity okPaymentActivity;
    /**
     * Collects the Disposable of each request this presenter starts. It is final and created once,
     * so every request and detach work on the same container.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    //构造方法
    public OkPaymentManyOkPresenter(OkPaymentManyOkActivity okPaymentActivity) {
        this.okPaymentActivity = okPaymentActivity;
        okPaymentActivity.setPresenter(this);
    }


    @Override
    public void start() {

    }

    /** Cancels running requests; call from the activity's onDestroy. */
    public void detach() {
        // clear, unlike dispose, leaves the container open, so after detach this presenter can
        // still start new requests and track them.
        disposables.clear();
    }
    public void getAlbumDetailsStart(String album) {//请求接口的封装
        String url = "https://www.appserver.example/app-server/category/getAlbumDetails";
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(album);
        String json = new Gson().toJson(checkPlayBean);
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headers.put("Content-Type", "application/json");
        // The body comes from RxJavaDataImpl.getRequestBody here, while fenxiang builds its body
        // directly with RequestBody.create.
        RxJavaDataImpl.postData(url, headers, RxJavaDataImpl.getRequestBody(json), new Observer() {
            // The Disposable is kept so detach() can cancel the request. Until then its
            // callbacks reach the activity whenever the reply arrives.
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        OkpaymentmanyyBean livingRoomBean = new Gson().fromJson(result, OkpaymentmanyyBean.class);

                        // Only code 200 is forwarded, and data is not checked. Any other code
                        // leads to neither onDataSucess nor onDataFaile from this method.
                        if (livingRoomBean.getCode() == 200) {
                            okPaymentActivity.onDataSucess(livingRoomBean);
                        }
                    } catch (IOException e) {
                        // A failed body read is only logged, and the activity gets no onDataFaile
                        // for it.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // 网络请求的错误回调
                okPaymentActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // 请求结束.
                okPaymentActivity.onComplete();

            }
        });
    }


    public void fenxiang(String settingName) {
        Map<String,Object> headers=new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // The request bean carries only the setting name.
        LearchHwqqBean learchHwqqBean=new LearchHwqqBean();
        learchHwqqBean.setSettingName(settingName);
        String json=new Gson().toJson(learchHwqqBean);

        String url = "https://www.appserver.example/app-server/settings/getSetting";
        RxJavaDataImpl.postData(url, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        String result = ((ResponseBody) o).string();
                        LearchHwBean openPrepareBean = new Gson().fromJson(result, LearchHwBean.class);


                        // Both non-null data and code 200 are needed. Because && stops at the
                        // first false test, getCode is not read when data is null.
                        if (openPrepareBean.getData() != null && openPrepareBean.getCode() == 200) {
                            okPaymentActivity.onDataSucess(openPrepareBean);
                        }
                    } catch (IOException e) {
                        // As in getAlbumDetailsStart, a read failure is logged and not reported to
                        // the activity.
                        e.printStackTrace();
                    }
                }
            }
            // getMessage may return null, so onDataFaile can receive null.
            @Override
            public void onError(Throwable e) {
                // 网络请求的错误回调
                okPaymentActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                // 请求结束.
                okPaymentActivity.onComplete();

            }
        });
    }
}
