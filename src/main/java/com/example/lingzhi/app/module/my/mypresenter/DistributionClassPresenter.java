/*
 * Loads a user's distribution data from three server endpoints: a paged course list, a text list
 * chosen by type, and the user's distribution role. Each method sends the stored token with a JSON
 * body built from a small request bean and posts it through RxJavaDataImpl.postData. The reply is
 * parsed with Gson and passed to the single DistributionClassActivity view. The methods differ in
 * what they forward. fenxiaokechi forwards every parsed reply and reports read failures. xieyi
 * forwards only code 200 and drops everything else, including errors and completion. learchhw
 * forwards only code 200 with non-null data and logs read failures without reporting them.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.DistributionClassActivity;
import com.example.lingzhi.app.module.my.mybean.AlipayokKqBean;
import com.example.lingzhi.app.module.my.mybean.DistributionClassBean;
import com.example.lingzhi.app.module.my.mybean.DistributionclassChuanBean;
import com.example.lingzhi.app.module.my.mybean.LectuererRenppBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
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

public class DistributionClassPresenter implements Contract.BasePresenter {

    /**
     * The single view for all three requests; it must be non-null before any method runs.
     */
    DistributionClassActivity searchActivity;

    public DistributionClassPresenter(DistributionClassActivity searchActivity) {
        this.searchActivity = searchActivity;
        searchActivity.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /***
     * 分销课程
     */
    public void fenxiaokechi(int pageNum, int pageSize) {
        // Paging values are copied into the bean unchanged; no range check is done here.
        DistributionclassChuanBean distributionclassChuanBean = new DistributionclassChuanBean();
        String api = "https://www.app-host.example/app-server/profit/queryMyProxyPool";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        distributionclassChuanBean.setPageNum(pageNum);
        distributionclassChuanBean.setPageSize(pageSize);

        String s1 =new Gson().toJson(distributionclassChuanBean);
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s1);

        // The serialized paging bean is posted with the token header; the reply is handled below.
        RxJavaDataImpl.postData(api, headers,requestbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String suc = ((ResponseBody) o).string();
                        DistributionClassBean distributionClassBean = new Gson().fromJson(suc, DistributionClassBean.class);
                        // The bean is forwarded whatever its code, unlike xieyi and learchhw,
                        // which filter on code 200.
                        searchActivity.onDataSucess(distributionClassBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure is reported to the view with the exception message.
                        searchActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                searchActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                searchActivity.onComplete();
            }
        });
    }
    /***
     * 老师入驻协议
     */
    public void xieyi(String type) {
        String api = "https://www.app-host.example/app-server/text/queryList";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // The type string is the only field set on the request bean.
        LectuererRenppBean renppBean = new LectuererRenppBean();
        renppBean.setType(type);
        String s1=new Gson().toJson(renppBean);
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s1);

        RxJavaDataImpl.postData(api, headers, requestbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String suc = ((ResponseBody) o).string();

                        LecturerAgreementBean lecturerAgreementBean = new Gson().fromJson(suc,LecturerAgreementBean.class);
                        // Only code 200 reaches the view; any other code is dropped with no
                        // callback.
                        if (lecturerAgreementBean.getCode() == 200) {
                            searchActivity.onDataSucess(lecturerAgreementBean);
                        }
                    } catch (IOException e) {
                        // A read failure is only logged, and the view is not told.
                        e.printStackTrace();
                    }
                }
            }

            // Errors are swallowed, and onComplete below is empty too, so the view gets no signal
            // when this request fails or ends.
            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onComplete() {

            }
        });
    }

    /***
     * 查询分销用户身份
     */
    public void learchhw(String simpleCode) {
        String api = "https://www.app-host.example/app-server/profit/queryProxyUserRole";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // Only simpleCode is set; the bean is serialized to the JSON body.
        AlipayokKqBean payment = new AlipayokKqBean();
        payment.setSimpleCode(simpleCode);
        String s1=new Gson().toJson(payment);
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s1);

        RxJavaDataImpl.postData(api, headers, requestbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String suc = ((ResponseBody) o).string();

                        // This payment is a new local of the response type, separate from the
                        // request bean of the same name in the enclosing method.
                        OkpaymentIdentityBean payment = new Gson().fromJson(suc, OkpaymentIdentityBean.class);
                        // Both conditions must hold; for example, code 200 with null data is
                        // dropped, and the view then sees only onComplete.
                        if (payment.getData() != null && payment.getCode() == 200) {
                            searchActivity.onDataSucess(payment);
                        }
                    } catch (IOException e) {
                        // A read failure is only logged here; the view learns nothing beyond the
                        // later onComplete.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors, unlike read failures, are reported to the view.
                searchActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                searchActivity.onComplete();
            }
        });
    }

}
