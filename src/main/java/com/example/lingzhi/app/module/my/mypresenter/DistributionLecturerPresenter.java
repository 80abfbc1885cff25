/*
 * Lists the teachers in the user's distribution pool page by page and ends a distribution relation
 * with one teacher. Both methods serialize a DistributionLecturerqingBean to JSON, send it with
 * the stored token through RxJavaDataImpl.postData, and parse the reply with Gson for the single
 * DistributionLecturerActivity view. fenxiaolecturer forwards a page only when the code is 200 and
 * data is non-null, and it reports read failures. fenxiaojiechu forwards every parsed reply but
 * only logs read failures. Both pass transport errors and completion to the view.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DistributionJieChuBean;
import com.example.lingzhi.app.module.my.activity.DistributionLecturerActivity;
import com.example.lingzhi.app.module.my.mybean.DistributionLectuererBean;
import com.example.lingzhi.app.module.my.mybean.DistributionLecturerqingBean;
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

public class DistributionLecturerPresenter implements Contract.BasePresenter {

    /**
     * The single view that receives every callback from both requests.
     */
    DistributionLecturerActivity searchActivity;

    public DistributionLecturerPresenter(DistributionLecturerActivity searchActivity) {
        this.searchActivity = searchActivity;
        searchActivity.setPresenter(this);
    }

    @Override
    public void start() {
    }
    /**
     * 老师分销
     * */
    public void fenxiaolecturer(int page, int size){
        // The same request bean type serves both methods; this one sets only the paging fields.
        DistributionLecturerqingBean distributionLecturerqingBean = new DistributionLecturerqingBean();
        String netRequestUrenl = "https://www.app-host.example/app-server/profit/queryMyProxyTeachers";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        distributionLecturerqingBean.setPageNum(page);
        distributionLecturerqingBean.setPageSize(size);

        String s =new Gson().toJson(distributionLecturerqingBean);
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);

        // Posts the paging bean with the token header; the reply is parsed below.
        RxJavaDataImpl.postData(netRequestUrenl, headers, requestbody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String suc = ((ResponseBody) o).string();
                        DistributionLectuererBean distributionLectuererBean = new Gson().fromJson(suc, DistributionLectuererBean.class);
                        // Both a non-null data and code 200 are needed; a failed or empty reply
                        // yields no onDataSucess, only the later onComplete.
                        if (distributionLectuererBean.getData() != null && distributionLectuererBean.getCode() == 200) {
                            searchActivity.onDataSucess(distributionLectuererBean);
                        }
                    } catch (IOException e) {
                        // A read failure is logged and reported to the view as a failure.
                        e.printStackTrace();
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
    /**
     * 关系解除
     * */
    public void fenxiaojiechu(int userId){
        // Only userId is set; the bean's other fields are serialized with whatever defaults the
        // bean holds.
        DistributionLecturerqingBean distributionLecturerqingBean = new DistributionLecturerqingBean();
        String api = "https://www.app-host.example/app-server/profit/relieveProxyRoleWithTeacher";
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        distributionLecturerqingBean.setUserId(userId);
        String s1=new Gson().toJson(distributionLecturerqingBean);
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
                        DistributionJieChuBean distributionJieChuBean = new Gson().fromJson(suc, DistributionJieChuBean.class);
                        // Forwarded without a code check, so the view must read the result to
                        // learn whether the relation was ended.
                        searchActivity.onDataSucess(distributionJieChuBean);
                    } catch (IOException e) {
                        // Unlike fenxiaolecturer, a read failure here is only logged and the view
                        // is not told.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors still reach the view as message text.
                searchActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                searchActivity.onComplete();
            }
        });
}
}
