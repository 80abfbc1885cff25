/*
 * Binds a bank card for AddBackPwdAcitiviy. bangdingcard copies seven card and account fields into
 * an AddBackBangBean, serializes it to JSON and posts it with a JSON content-type header and the
 * stored SSPTOKEN token. The reply is parsed as AddBackCardBangBean and goes to onDataSucess;
 * errors go to onDataFaile and a normal end goes to onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.AddBackPwdAcitiviy;
import com.example.lingzhi.app.module.my.mybean.AddBackBangBean;
import com.example.lingzhi.app.module.my.mybean.AddBackCardBangBean;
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

public class AddBackPwdPresenter implements Contract.BasePresenter {
    AddBackPwdAcitiviy lecturerRenZhengAcitivity;

    public AddBackPwdPresenter(AddBackPwdAcitiviy lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity = lecturerRenZhengAcitivity;
        lecturerRenZhengAcitivity.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**绑定银行卡*/
    public void bangdingcard(String accountName, String accountType, String cardNo, String securityCode
            , String bankName, String simpleCode, String openBankAddress){
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("Content-Type", "application/json");
        headParams.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // Each argument is copied as given and none is validated here. By default Gson drops null
        // fields, so a null argument is left out of the body instead of being sent as null.
        AddBackBangBean addBackBangBean=new AddBackBangBean();
        addBackBangBean.setAccountName(accountName);
        addBackBangBean.setAccountType(accountType);
        addBackBangBean.setCardNo(cardNo);
        addBackBangBean.setSecurityCode(securityCode);
        addBackBangBean.setBankName(bankName);
        addBackBangBean.setSimpleCode(simpleCode);
        addBackBangBean.setOpenBankAddress(openBankAddress);
        Gson gson1=new Gson();
        String requestData=gson1.toJson(addBackBangBean);
        RxJavaDataImpl.postData("https://www.api-server.example/app-server/bankCard/bindBankCard", headParams, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestData), new Observer() {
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
                        AddBackCardBangBean aa =  gson.fromJson(jsonObject,AddBackCardBangBean.class);
                        // There is no code or data check here: every parsed reply reaches
                        // onDataSucess, so a rejected binding arrives there as well and the
                        // activity has to read its code.
                        lecturerRenZhengAcitivity.onDataSucess(aa);
                    } catch (IOException e) {
                        // A failed read is printed and reported to the activity as a failure.
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error ends the stream without onComplete, so for each request the
                // activity gets either this or onComplete.
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }
}
