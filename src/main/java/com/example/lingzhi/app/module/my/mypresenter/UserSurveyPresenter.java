/*
 * Sends a user survey of four BigDecimal ratings and a free-text proposal as JSON to the
 * userSurvey endpoint. The reply is parsed into a UserSurverShoubean and handed back to
 * UserSurveyActivity. The presenter is tied to one activity for its whole life. It reports every
 * outcome to that activity through onDataSucess, onDataFaile and onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.UserSurveyActivity;
import com.example.lingzhi.app.module.my.mybean.UserSurverFabean;
import com.example.lingzhi.app.module.my.mybean.UserSurverShoubean;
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

import okhttp3.ResponseBody;

public class UserSurveyPresenter implements Contract.BasePresenter {
    /**
     * The view every callback reports to. It is set once in the constructor and not replaced
     * afterwards.
     */
    UserSurveyActivity lecturerRenZhengAcitivity;

    public UserSurveyPresenter(UserSurveyActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity = lecturerRenZhengAcitivity;
        // Hands this presenter to the view during construction, so the activity holds it as soon
        // as the constructor returns.
        lecturerRenZhengAcitivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 用户调研
     *
     * @param pageLayout         页面布局
     * @param interfaceInteraction 界面交互
     * @param courseQuality      课程质量
     * @param convenient         便捷
     * @param proposal           提议
     */
    public void feedBackStrt(BigDecimal pageLayout, BigDecimal interfaceInteraction, BigDecimal courseQuality, BigDecimal convenient, String proposal) {
        Map<String, Object> map = new HashMap<>();
        // The token is read from preferences on every call, so a token stored after this presenter
        // was built is still sent.
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        // Token and Content-Type share one map, which goes to postData as its second argument,
        // next to the body.
        map.put("Content-Type", "application/json");

        UserSurverFabean bean = new UserSurverFabean();
        bean.setPageLayout(pageLayout);
        bean.setInterfaceInteraction(interfaceInteraction);
        bean.setCourseQuality(courseQuality);
        bean.setConvenient(convenient);
        bean.setProposal(proposal);
        Gson gson = new Gson();
        // Gson writes each BigDecimal rating as a JSON number, so a rating of 4.5 goes out as 4.5.
        // Gson leaves null fields out by default, so a null rating is missing from the JSON rather
        // than sent as null.
        String str = gson.toJson(bean);
        RxJavaDataImpl.postData("https://api.example/app-server/wap/userSurvey", map, RxJavaDataImpl.getRequestBody(str), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Only a ResponseBody is parsed and other emitted objects are ignored. If reading
                // the body throws, the stack trace is printed and the failure goes to the view.
                if (o instanceof ResponseBody) {
                    try {
                        // OkHttp's string() reads the whole body in one go, and a body can only be
                        // read once.
                        String responseBody = (((ResponseBody) o).string());
                        Gson gson = new Gson();
                        UserSurverShoubean bean = gson.fromJson(responseBody, UserSurverShoubean.class);
                        lecturerRenZhengAcitivity.onDataSucess(bean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the message text reaches the view, and Throwable.getMessage() can be null.
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // RxJava does not call onComplete after onError, so after a network error the view
                // gets onDataFaile but not this call.
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }
}
