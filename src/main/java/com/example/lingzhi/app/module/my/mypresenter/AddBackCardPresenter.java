/*
 * Serves AddBackCardActivity with three requests: a paged bank list, a lookup by card number, and
 * the certificate status. Each request sends a JSON content-type header and the stored SSPTOKEN
 * token. Each reply is read as a string and parsed by Gson into its own bean type, then passed to
 * the same onDataSucess, so the bean's runtime type is what tells the activity which request
 * answered. All three requests share the one activity field, and replies from overlapping calls
 * arrive in whatever order they finish.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.AddBackCardActivity;
import com.example.lingzhi.app.module.my.mybean.AddBackCardSbBean;
import com.example.lingzhi.app.module.my.mybean.AddbackcardfyhkBean;
import com.example.lingzhi.app.module.my.mybean.AddbackcardyhkBean;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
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

public class AddBackCardPresenter implements Contract.BasePresenter{
    AddBackCardActivity lecturerRenZhengAcitivity;
    public AddBackCardPresenter(AddBackCardActivity lecturerRenZhengAcitivity){
        this.lecturerRenZhengAcitivity = lecturerRenZhengAcitivity;
        lecturerRenZhengAcitivity.setPresenter(this);
    }
    @Override
    public void start() {

    }
    /*查询已启用支持分页银行信息*/
    public void yinhanglist(int pageNum,int pageSize){
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("Content-Type", "application/json");
        headParams.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        // Page number and size travel in the JSON body as the bean's fields, not as query
        // parameters; no range check is made, so a zero or negative value is sent as given.
        AddbackcardfyhkBean addbackcardfyhkBean=new AddbackcardfyhkBean();
        addbackcardfyhkBean.setPageNum(pageNum);
        addbackcardfyhkBean.setPageSize(pageSize);
        Gson gson1=new Gson();
        String requestData=gson1.toJson(addbackcardfyhkBean);
        // Here the serialized JSON is wrapped in an OkHttp RequestBody, whereas cardshibie and
        // shimingrenzheng hand RxJavaDataImpl a params map.
        RxJavaDataImpl.postData("https://www.api-server.example/app-server/bankCard/queryEnableBanks", headParams, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestData), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        //返回的是String类型的json数据
                        String jsonObject = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        AddbackcardyhkBean aa =  gson.fromJson(jsonObject,AddbackcardyhkBean.class);
                            // Only the code is checked, not the data, so a 200 reply reaches
                            // onDataSucess even with an empty list; any other code is dropped
                            // without a callback.
                            if (aa.getCode() == 200) {
                            lecturerRenZhengAcitivity.onDataSucess(aa);
                        }
                    } catch (IOException e) {
                        // Read failures are printed and reported to the activity.
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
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
     * cardNo goes unchecked into the params map for RxJavaDataImpl.getData, so a null or blank
     * number is still sent, and only the server's code in the reply judges it.
     */
    public void cardshibie(String cardNo){
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("Content-Type", "application/json");
        headParams.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        RxJavaDataImpl.getData("https://www.api-server.example/app-server/bankCard/queryCardInfo", headParams, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        //返回的是String类型的json数据
                        String jsonObject = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        AddBackCardSbBean aa =  gson.fromJson(jsonObject,AddBackCardSbBean.class);
                        // A reply with a code such as 500 counts as neither success nor failure
                        // for the activity; the activity later gets only onComplete.
                        if (aa.getCode() == 200) {
                            lecturerRenZhengAcitivity.onDataSucess(aa);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's message is passed on, so the activity cannot tell which of
                // the three requests failed.
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Every request forwards completion in the same way, so with overlapping calls the
                // activity cannot match an onComplete to its request.
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }
    /**
     * Same request and checks as shimingrenzheng in AccountSafetyPresenter, but the results go to
     * AddBackCardActivity.
     */
    public void shimingrenzheng(){
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("Content-Type", "application/json");
        headParams.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        Map<String, Object> params = new HashMap<>();
        RxJavaDataImpl.postData("https://www.api-server.example/app-server/user/queryCertificateStatus", headParams, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        //返回的是String类型的json数据
                        String jsonObject = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        NameAttestationInquireBean aa =  gson.fromJson(jsonObject,NameAttestationInquireBean.class);
                        // For example, code 200 with null data produces no success callback, only
                        // the later onComplete.
                        if(aa.getData()!=null) {
                            if (aa.getCode() == 200) {
                                lecturerRenZhengAcitivity.onDataSucess(aa);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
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
}
