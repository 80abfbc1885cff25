/*
 * Asks the backend for the proxy-user role tied to a simple code and hands the result to
 * MyCooperationActivity. learchhw serializes an AlipayokKqBean with Gson, posts it with the stored
 * token via RxJavaDataImpl.postData, and parses the reply into an OkpaymentIdentityBean. Only a
 * reply with non-null data and code 200 reaches onDataSucess. Read and transport failures go to
 * onDataFaile, and onComplete is relayed after a normal finish.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.MyCooperationActivity;
import com.example.lingzhi.app.module.my.mybean.AlipayokKqBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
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

public class MyCooperationPresenter implements Contract.BasePresenter {
    /**
     * Holds the MyCooperationActivity passed to the constructor, which then gives it this
     * presenter through setPresenter.
     */
    private MyCooperationActivity woDeFragment;

    public MyCooperationPresenter(MyCooperationActivity woDeFragment) {
        this.woDeFragment = woDeFragment;

        woDeFragment.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * type is the only value set on the AlipayokKqBean, so each call sends one POST whose body
     * carries just that simpleCode.
     */
    public void learchhw(String type) {
        Map<String,Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        AlipayokKqBean sjon=new AlipayokKqBean();
        sjon.setSimpleCode(type);
        Gson gson = new Gson();
        String s = gson.toJson(sjon);
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/profit/queryProxyUserRole", header,  RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        OkpaymentIdentityBean rechargeJsonBean = gson.fromJson(s, OkpaymentIdentityBean.class);
                        // Both conditions must hold. A reply with code 200 but null data is
                        // dropped without onDataSucess or onDataFaile.
                        if (rechargeJsonBean.getData()!=null&&rechargeJsonBean.getCode()==200){
                            woDeFragment.onDataSucess(rechargeJsonBean);
                        }

                    } catch (IOException e) {
                        // A read failure is printed and reported to the activity.
                        e.printStackTrace();
                        woDeFragment.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                woDeFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }
}
