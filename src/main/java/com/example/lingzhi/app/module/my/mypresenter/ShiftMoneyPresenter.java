/*
 * Handles two account operations for ShiftMoneyActivity. xunibi fetches the balance for a given
 * account type, and zhuanhuanshifouok submits a transfer made of a device string and an amount.
 * Each method builds the Content-Type and token map, serializes a request bean with Gson, posts
 * it, and parses the reply. The balance reply becomes a MyMoneyFBean that is forwarded only with
 * code 200 and non-null data. The transfer reply becomes a Bean that is forwarded as parsed. Both
 * go through the activity's one onDataSucess, so the activity receives two bean types there, and
 * both share onDataFaile and onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.Bean;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.my.activity.ShiftMoneyActivity;
import com.example.lingzhi.app.module.my.mybean.ShiftmoneyBeancan;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ShiftMoneyPresenter implements Contract.BasePresenter {
    /**
     * The view shared by both requests; it is set once in the constructor.
     */
    ShiftMoneyActivity lecturerRenZhengAcitivity;
    public ShiftMoneyPresenter(ShiftMoneyActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity=lecturerRenZhengAcitivity;
        lecturerRenZhengAcitivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * The account type string goes into the MymoneyBean as given. A null value is left out of the
     * JSON, because Gson skips null fields by default.
     */
    public void xunibi(String nameTitleqa) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        MymoneyBean albumListReqBean = new MymoneyBean();
        albumListReqBean.setAccountType(nameTitleqa);
        Gson gson = new Gson();
        String xiangxiboda = gson.toJson(albumListReqBean);

        RxJavaDataImpl.postData("https://www.app-server.example/app-server/account/balance", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), xiangxiboda), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String strapiBean= ((ResponseBody) o).string();
                        Gson int4a=new Gson();
                        MyMoneyFBean beannn=int4a.fromJson(strapiBean,MyMoneyFBean.class);
                        // Both checks must pass. A reply with code 200 and non-null data is
                        // forwarded, but code 200 with null data, or code 403 with data, is
                        // dropped without any callback.
                        if(beannn.getData()!=null) {
                            if(beannn.getCode()==200) {
                                lecturerRenZhengAcitivity.onDataSucess(beannn);
                            }

                        }
                    } catch (IOException e) {
                        // A failed read of the balance reply is only printed; the activity then
                        // sees just onComplete.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                    lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }
    /**
     * Sends a transfer request. Nothing here checks that the amount is positive or within the
     * balance that xunibi fetched; both values go out as given.
     */
    public void zhuanhuanshifouok(String strTopcoding, BigDecimal topmoneyZhifubao) {

        Map<String, Object> map = new HashMap<>();

        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        ShiftmoneyBeancan albumListReqBean = new ShiftmoneyBeancan();
        albumListReqBean.setDevice(strTopcoding);
        // The amount stays a BigDecimal up to serialization, and Gson writes it as a JSON number
        // from its decimal form. For example, new BigDecimal("0.10") is sent as 0.10, not as a
        // double approximation.
        albumListReqBean.setMoney(topmoneyZhifubao);
        Gson gson = new Gson();
        String xiangxiboda = gson.toJson(albumListReqBean);
        RxJavaDataImpl.postData("https://www.app-server.example/app-server/account/transfer", map,RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), xiangxiboda), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(o instanceof ResponseBody){
                    try {
                        String strapiBean= ((ResponseBody) o).string();
                        Gson int4a=new Gson();
                        Bean beannn=int4a.fromJson(strapiBean, Bean.class);

                        // Forwarded without any code check, so the activity must inspect the Bean
                        // to tell a refused transfer from an accepted one.
                        lecturerRenZhengAcitivity.onDataSucess(beannn);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Unlike the balance call, a failed read here is reported through
                        // onDataFaile with its message.
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // As in the balance call, a network error ends the stream, so no onComplete
                // follows.
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }
}
