/*
 * Runs sign-out and text-list requests for a SetUpActivity and reports each outcome through the
 * activity's callbacks. Both request methods read the stored token into a header map, serialize a
 * small bean to a JSON body and post it through RxJavaDataImpl with an anonymous Observer.
 * starttuichu reports the parsed reply, read failures and transport errors all through
 * onDataFaile, and completion through onComplete. That callback therefore receives either a
 * QuitBean or a message string. xieyi reports a code-200 reply through onDataSucess and transport
 * errors through onDataFaile.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.OverallSituationSpringVoxActivity;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.my.activity.SetUpActivity;
import com.example.lingzhi.app.module.my.mybean.LectuererRenppBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.QuitBean;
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

public class SetupPresenter implements Contract.BasePresenter{
    SetUpActivity setUpActivity;

    public SetupPresenter(SetUpActivity setUpActivity){
        this.setUpActivity=setUpActivity;
        setUpActivity.setPresenter(this);
    }
    /**
     * Makes no request; requests start only when starttuichu or xieyi is called.
     */
    @Override
    public void start() {

    }

    /**
     * The token argument goes into the JSON body, while the header token comes from stored
     * preferences; the two are set independently and may differ.
     */
    public void starttuichu(String token){
        Map<String,Object> map=new HashMap<>();
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");

        PresenterCanShuGongBean beab=new PresenterCanShuGongBean();
        beab.setToken(token);
        Gson gson=new Gson();
        String body = gson.toJson(beab);

        RxJavaDataImpl.postData("https://www.api.example/app-server/user/loginOut", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),body), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String string = body.string();
                        Gson gson=new Gson();
                        QuitBean quitBean = gson.fromJson(string, QuitBean.class);
                        // The parsed reply is delivered through onDataFaile, not onDataSucess, so
                        // the activity must tell a QuitBean apart from the String messages sent
                        // below.
                        setUpActivity.onDataFaile(quitBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        setUpActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage can return null, so the activity may receive a null String
                // here.
                setUpActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                setUpActivity.onComplete();

            }
        });
    }
    /**
     * Stores the activity in the package-private field declared just below; that field holds null
     * until this is called.
     */
    public void setOverallSituationSpringVoxActivity(OverallSituationSpringVoxActivity overallSituationSpringVoxActivity) {
        this.overallSituationSpringVoxActivity = overallSituationSpringVoxActivity;
    }

    OverallSituationSpringVoxActivity overallSituationSpringVoxActivity;
    /**
     * Fetches text entries of the given type. Only a reply with code 200 reaches the activity.
     * Other codes and completion produce no callback; a transport error goes to onDataFaile.
     */
    public void xieyi(String type){
        // Headers hold the JSON content type and the stored token; the body is the
        // LectuererRenppBean carrying type.
        Map<String,Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token",SspPrefUtils.getString("SSPTOKEN",""));

        LectuererRenppBean beab=new LectuererRenppBean();
        beab.setType(type);
        Gson gson=new Gson();
        String body = gson.toJson(beab);
        RxJavaDataImpl.postData("https://www.api.example/app-server/text/queryList",map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),body), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody){
                    ResponseBody body= (ResponseBody) value;
                    try {
                        String string = body.string();
                        Gson gson=new Gson();
                        // Only IOException from reading the body is caught; a JsonSyntaxException
                        // from Gson on a malformed reply is unchecked and is not caught here.
                        LecturerAgreementBean baen = gson.fromJson(string, LecturerAgreementBean.class);
                        if (baen.getCode()==200){
                            setUpActivity.onDataSucess(baen);
                        }
                    } catch (IOException e) {
                        // A read failure is only logged; unlike starttuichu, no callback reaches
                        // the activity.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                setUpActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
