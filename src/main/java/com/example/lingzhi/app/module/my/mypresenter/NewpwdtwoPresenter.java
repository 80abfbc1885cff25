/*
 * Sends a form with a code, an ID number, a modify way, a name, an old password and a new password
 * for NewpwdtwoActivity, and hands the parsed reply back to it. The constructor links both sides:
 * it keeps the activity and registers itself through setPresenter. jiebangcard then turns its six
 * arguments into a NewpwdtwofaBean, serializes it with Gson and posts it, with the token header,
 * through RxJavaDataImpl.postData. The observer routes the reply, body-read errors and network
 * errors to the activity's onDataSucess, onDataFaile and onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.NewpwdtwoActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.NewpwdtwofaBean;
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

public class NewpwdtwoPresenter implements Contract.BasePresenter{
    NewpwdtwoActivity lecturerRenZhengAcitivity;
    //构造方法
    public NewpwdtwoPresenter(NewpwdtwoActivity lecturerRenZhengAcitivity ) {
        this.lecturerRenZhengAcitivity = lecturerRenZhengAcitivity;
        // The activity must already exist and be non-null, since setPresenter is called on it
        // right away; from here on it holds this presenter.
        lecturerRenZhengAcitivity.setPresenter(this);
    }
    @Override
    public void start() {

    }
    public void jiebangcard(String code, String idNo, int modifyWay,
                            String name, String originPassword, String password) {


        Map<String,Object> headers=new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The token is read through SspPrefUtils on every call, so a token stored after the
        // presenter was built is still sent.
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        NewpwdtwofaBean newpwdtwofaBean=new NewpwdtwofaBean();
                newpwdtwofaBean.setCode(code);
        newpwdtwofaBean.setIdNo(idNo);
        newpwdtwofaBean.setModifyWay(modifyWay);
        newpwdtwofaBean.setName(name);
        newpwdtwofaBean.setOriginPassword(originPassword);
        newpwdtwofaBean.setPassword(password);

        String json=new Gson().toJson(newpwdtwofaBean);

        String url = "https://www.appserver.example/app-server/user/modifySecurityPassword";
        RxJavaDataImpl.postData(url, headers, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // Any onNext value that is not a ResponseBody is dropped without calling the
                // activity.
                if (o instanceof ResponseBody) {
                    // 成功
                    try {
                        // OkHttp's string() consumes the body, so it is read once here and only
                        // the local copy is parsed.
                        String result = ((ResponseBody) o).string();
                        Bean bean=new Gson().fromJson(result,Bean.class);
                        // The reply's code is not checked, so a rejected change also arrives
                        // through onDataSucess as a Bean.
                        lecturerRenZhengAcitivity.onDataSucess(bean);

                    } catch (IOException e) {
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // 网络请求的错误回调
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // 请求结束.
                lecturerRenZhengAcitivity.onComplete();

            }
        });
    }
}
