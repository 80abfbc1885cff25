/*
 * Sends the partner page's network requests and hands each parsed reply to the LinZhiHhrActivity
 * it is built with. Every method builds a header map holding the stored SSPTOKEN value and a JSON
 * content type, then posts through RxJavaDataImpl.postData. In onNext it reads the ResponseBody as
 * a string and parses it with Gson into a bean class that differs for each request. Parsed replies
 * reach the activity through the one onDataSucess method, transport errors through onDataFaile
 * with the throwable's message, and stream completion through onComplete. Some methods forward a
 * reply only when its code is 200 or its data is non-null.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.LinZhiHhrActivity;
import com.example.lingzhi.app.module.my.mybean.AlipayokKqBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBeans;
import com.example.lingzhi.app.module.my.mybean.PartnerNeedPayBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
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

public class PartnerNeedPayPresenter implements Contract.BasePresenter {
    /**
     * Set once in the constructor and used by every observer below as the only receiver of
     * results.
     */
    private LinZhiHhrActivity linZhiHhrActivity;
    /**
     * Hands itself to the activity through setPresenter right after storing it, so both references
     * are in place before any request method can run.
     */
    public PartnerNeedPayPresenter (LinZhiHhrActivity linZhiHhrActivity){
        this.linZhiHhrActivity=linZhiHhrActivity;
        linZhiHhrActivity.setPresenter(this);
    }

    @Override
    public void start() {
        // The token falls back to an empty string when nothing is stored under SSPTOKEN, so the
        // request is still sent, only with an empty token header.
        Map<String, Object> tokenPad = new HashMap<>();
        tokenPad.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        tokenPad.put("Content-Type", "application/json");
        // An empty raw map is the body here because this request sends no parameters; across these
        // presenters postData is called with both a Map and a RequestBody.
        Map emptyMObj = new HashMap();
        RxJavaDataImpl.postData("https://www.server.example/app-server/order/partnerNeedPay", tokenPad, emptyMObj, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Only a ResponseBody is handled; any other emitted object is dropped without a
                // callback.
                if (o instanceof ResponseBody) {
                    try {
                        // string() reads the whole body into memory and can be consumed only once
                        // per body, so the text is captured once here and then parsed.
                        String dataStr = ((ResponseBody) o).string();
                        PartnerNeedPayBean specialBean = new Gson().fromJson(dataStr, PartnerNeedPayBean.class);
                        // Forwarded without checking its code, so a failure reply also reaches the
                        // activity as a normal PartnerNeedPayBean.
                        linZhiHhrActivity.onDataSucess(specialBean);
                    } catch (IOException e) {
                        // A read failure is only printed; the activity gets no onDataFaile for it
                        // and still receives onComplete when the stream ends.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava delivers at most one of onError or onComplete, so each request ends with
                // exactly one of onDataFaile or onComplete on the activity.
                linZhiHhrActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                linZhiHhrActivity.onComplete();
            }
        });
    }
//判断用户是否为代理
    public void learchhw(String simpleCode){
    // Posts the simple code as a JSON body and parses the reply as OkpaymentIdentityBeans.
    // kedaibiao posts the same body to the same endpoint but parses into OkpaymentIdentityBean and
    // filters it, so one role query can reach the activity as two differently typed beans.
    Map<String, Object> headerMObj = new HashMap<>();
    headerMObj.put("Content-Type", "application/json");
    headerMObj.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

    AlipayokKqBean alipayokKqBean = new AlipayokKqBean();
    alipayokKqBean.setSimpleCode( simpleCode);

    String jsonJson = new Gson().toJson(alipayokKqBean);
    // The Gson text is wrapped in an OkHttp RequestBody with this media type, while the header map
    // carries its own Content-Type entry as well.
    RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonJson);

    RxJavaDataImpl.postData("https://www.server.example/app-server/profit/queryProxyUserRole", headerMObj, json, new Observer() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Object o) {
            if (o instanceof ResponseBody) {
                try {
                    String dataStr = ((ResponseBody) o).string();
                    OkpaymentIdentityBeans messageCode = new Gson().fromJson(dataStr, OkpaymentIdentityBeans.class);
                    // Passed on unfiltered: a reply with any code reaches onDataSucess as an
                    // OkpaymentIdentityBeans.
                    linZhiHhrActivity.onDataSucess(messageCode);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }}

        @Override
        public void onError(Throwable e) {
            linZhiHhrActivity.onDataFaile(e.getMessage());
        }

        @Override
        public void onComplete() {
            linZhiHhrActivity.onComplete();
        }
    });
}
//查询代理广告规则设置
      public  void bnnerStart(String  settingName){
        // Asks for a configuration group by name; settingName is the only field set on the
        // ContactMyJsonBean, so it makes up the whole request body.
        Map<String, Object> tokenPad = new HashMap<>();
        tokenPad.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        tokenPad.put("Content-Type", "application/json");

        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        contactMyJsonBean.setSettingName(settingName);
        String contactMyJson = new Gson().toJson(contactMyJsonBean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), contactMyJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/settings/queryConfigGroup", tokenPad, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        SettingsQueryBean SettingsQueryBean = new Gson().fromJson(dataStr, SettingsQueryBean.class);
                        //后台返回的信息200表示成功
                        int code = SettingsQueryBean.getCode();
                        // Any other code is dropped silently: for a reply like {"code":500},
                        // onNext makes no callback and the activity receives only onComplete.
                        if (code == 200) {
                            linZhiHhrActivity.onDataSucess(SettingsQueryBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                  linZhiHhrActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                linZhiHhrActivity.onComplete();
            }
        });
    }//查询代理广告规则设置end
    //查询 代理用户角色信息
    public void kedaibiao(String simpleCode){
        // Same headers and body as learchhw, but the reply is parsed as OkpaymentIdentityBean and
        // filtered before it is forwarded.
        Map<String, Object> headerMObj = new HashMap<>();
        headerMObj.put("Content-Type", "application/json");
        headerMObj.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        AlipayokKqBean alipayokKqBean = new AlipayokKqBean();
        alipayokKqBean.setSimpleCode( simpleCode);

        String jsonJson = new Gson().toJson(alipayokKqBean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/profit/queryProxyUserRole", headerMObj, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        OkpaymentIdentityBean okpaymentIdentityBean = new Gson().fromJson(dataStr, OkpaymentIdentityBean.class);
                        // Both conditions must hold. A reply with code 200 but null data, or with
                        // data and code 401, is not forwarded, and the activity is left with just
                        // onComplete.
                        if (okpaymentIdentityBean.getData()!=null&&okpaymentIdentityBean.getCode()==200)
                        {
                            linZhiHhrActivity.onDataSucess(okpaymentIdentityBean);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                linZhiHhrActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                linZhiHhrActivity.onComplete();
            }
        });
    }//查询 代理用户角色信息

    //代理banner 获取图片
    public  void vipjingtaiimage(String settingname){
        // Same request shape as bnnerStart, a body holding only settingName, but sent to
        // getSetting and parsed as VipFxImageBean.
        Map<String, Object> tokenPad = new HashMap<>();
        tokenPad.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        tokenPad.put("Content-Type", "application/json");

        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        contactMyJsonBean.setSettingName(settingname);
        String contactMyJson = new Gson().toJson(contactMyJsonBean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), contactMyJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/wap/getSetting", tokenPad, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        VipFxImageBean specialBean = new Gson().fromJson(dataStr, VipFxImageBean.class);
                        //后台返回的信息200表示查询成功
                        int code = specialBean.getCode();

                        // Needs both code 200 and non-null data before forwarding, where
                        // bnnerStart checks only the code.
                        if (code ==200&&specialBean.getData()!=null) {

                            linZhiHhrActivity.onDataSucess(specialBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                linZhiHhrActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                linZhiHhrActivity.onComplete();
            }
        });
    }
}
