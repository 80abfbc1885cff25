/*
 * Queries two pieces of account state for MakeMoneyActivity: the teacher certification status, and
 * the proxy-user role for a given simple code. Each method attaches the stored token and a JSON
 * content type, posts via RxJavaDataImpl.postData, and parses the ResponseBody text with Gson in
 * an anonymous Observer. A reply is forwarded to onDataSucess only when its code is 200, and for
 * the role query only when its data is also non-null. Read and transport failures go to
 * onDataFaile, and onComplete is relayed after a normal finish. Both results arrive through the
 * activity's single onDataSucess, so their bean types distinguish them.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.MakeMoneyActivity;
import com.example.lingzhi.app.module.my.mybean.AlipayokKqBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mybean.QueryTeacherStatusBean;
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

public class MakeMoneyPresenter implements Contract.BasePresenter {
    /**
     * Package-private view reference. The constructor stores it and then registers this presenter
     * with it.
     */
    MakeMoneyActivity learchHwActivity;

    public MakeMoneyPresenter(MakeMoneyActivity learchHwActivity) {
        this.learchHwActivity = learchHwActivity;

        // The activity is handed this presenter during construction, so building the presenter is
        // enough to connect the two. The field is assigned first, so the presenter already holds
        // its view at that point.
        learchHwActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * Posts an empty map body to the certification-status endpoint with the stored token.
     */
    public void queryTeacherStart( ) {
        Map<String,Object> header = new HashMap<>();
        header.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        header.put("Content-Type", "application/json");

        Map<String,Object> body = new HashMap<>();
        RxJavaDataImpl.postData("https://www.app-backend.example/app-server/teacher/queryTeacherCertificationStatus", header, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        QueryTeacherStatusBean registerBean = gson.fromJson(s, QueryTeacherStatusBean.class);
                        // A reply whose code is not 200 is dropped. For example, code 401 triggers
                        // neither onDataSucess nor onDataFaile.
                        if (registerBean.getCode()==200){
                            learchHwActivity.onDataSucess(registerBean);
                        }
                    } catch (IOException e) {
                        // A read failure is printed and reported to the activity through onDataFaile.
                        e.printStackTrace();
                        learchHwActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                learchHwActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                learchHwActivity.onComplete();
            }
        });
    }

    /**
     * The type argument becomes the bean's simpleCode, which Gson serializes into the JSON request
     * body. The request and the reply filtering match MyCooperationPresenter.learchhw; only the
     * receiving view differs.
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
                        // The data null test runs before the code test. Both must pass, so code
                        // 200 with no data is dropped.
                        if (rechargeJsonBean.getData()!=null&&rechargeJsonBean.getCode()==200){
                            learchHwActivity.onDataSucess(rechargeJsonBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        learchHwActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                learchHwActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                learchHwActivity.onComplete();
            }
        });
    }

}
