/*
 * Drives the bank-card withdrawal screen. Each public method builds a header map with a JSON
 * content type and the saved session token. It posts one request through RxJavaDataImpl.postData
 * and parses the returned ResponseBody with Gson into a method-specific bean, which goes back to
 * the activity through onDataSucess. Transport errors reach onDataFaile with the throwable's
 * message, and a normal finish is passed on through the activity's onComplete. The presenter holds
 * only the activity reference, so results from several calls arrive through the same two
 * callbacks, and the activity must tell them apart by the bean's type. The methods need no fixed
 * order between them.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.my.activity.WithdrawBrarkCardActivity;
import com.example.lingzhi.app.module.my.mybean.ChaXunTiXianCanShuBean;
import com.example.lingzhi.app.module.my.mybean.OkNoCardBean;
import com.example.lingzhi.app.module.my.mybean.TixiandaokacanBean;
import com.example.lingzhi.app.module.my.mybean.WithdrawBrarkCardJiSuanBean;
import com.example.lingzhi.app.module.my.mybean.WithdrawBrarkCardJiSuanShuBean;
import com.example.lingzhi.app.module.my.mybean.WithdrawBrarkcardOkBean;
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

public class WithdrawBrarkCardPresenter implements Contract.BasePresenter {
    /**
     * The view that receives every result. It is assigned only in the constructor and not
     * reassigned anywhere in this class.
     */
    WithdrawBrarkCardActivity lecturerRenZhengAcitivity;
    public WithdrawBrarkCardPresenter(WithdrawBrarkCardActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity=lecturerRenZhengAcitivity;
        // Hands this presenter back to the activity so the activity can call the request methods
        // below.
        lecturerRenZhengAcitivity.setPresenter(this);
    }
    /**
     * 提现参数
     */
    public void tixiancanshu(){
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        // The token is read from preferences on each call rather than cached, so a token saved
        // after construction is still sent.
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // tixiancanshu sends an empty map as the body, so the request depends only on the token
        // header. The reply is parsed as ChaXunTiXianCanShuBean.
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/withdraw/config", headMap, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        // string() reads the whole body at once and can throw IOException, which
                        // the catch below turns into a failure callback.
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        ChaXunTiXianCanShuBean shoukuanchenggong = gson.fromJson(string, ChaXunTiXianCanShuBean.class);
                        // Non-null data and code 200 are both required. Otherwise onDataFaile is
                        // called with the response code.
                        if (shoukuanchenggong.getData()!=null) {
                            if (shoukuanchenggong.getCode() == 200){


                                lecturerRenZhengAcitivity.onDataSucess(shoukuanchenggong);
                                return;
                            }

                        }
                        lecturerRenZhengAcitivity.onDataFaile(String.valueOf(shoukuanchenggong.getCode()));

                    } catch (IOException e) {
                        // A read failure is printed and reported to the activity through
                        // onDataFaile.
                        e.printStackTrace();
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors arrive here instead of onNext, and only the message text is
                // passed to the activity.
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // RxJava calls onComplete only after a normal finish and not after onError, so the
                // activity gets either this or the error callback to end the call.
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }
    /**
     * 是否绑卡
     */
    public void shifoubangka(){
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/bankCard/queryBankCardList", headMap, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                            Gson gson = new Gson();
                        // The card-list bean goes to onDataSucess without any code or data check,
                        // so the activity must inspect both itself.
                        OkNoCardBean data = gson.fromJson(string,OkNoCardBean.class);
                            lecturerRenZhengAcitivity.onDataSucess(data);

                    } catch (IOException e) {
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
     * 查询虚拟币
     */
    public void xunibi(String channel){
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        MymoneyBean bean=new MymoneyBean();
        // channel is written into the JSON body as the bean's account type, so the caller chooses
        // which balance is queried.
        bean.setAccountType(channel);
        Gson gson=new Gson();
        String s = gson.toJson(bean);
        // Unlike tixiancanshu and shifoubangka, this request carries a JSON body serialized from
        // the bean instead of an empty map.
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/account/balance", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        MyMoneyFBean shoukuanchenggong = gson.fromJson(string, MyMoneyFBean.class);
                        // Same rule as tixiancanshu: non-null data with code 200 goes to
                        // onDataSucess and returns; anything else sends the code as text to
                        // onDataFaile.
                        if (shoukuanchenggong.getData()!=null) {
                            if (shoukuanchenggong.getCode() == 200){


                                lecturerRenZhengAcitivity.onDataSucess(shoukuanchenggong);
                                return;
                            }

                        }
                        lecturerRenZhengAcitivity.onDataFaile(String.valueOf(shoukuanchenggong.getCode()));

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
    /**
     *计算分佣
     */
    public void jisuanfenyong(BigDecimal ccc){
    Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        WithdrawBrarkCardJiSuanBean bean=new       WithdrawBrarkCardJiSuanBean();
        // The amount stays a BigDecimal, so Gson writes its exact decimal text; for example 100.50
        // is sent as 100.50 rather than a rounded binary double.
        bean.setMoney(ccc);
        Gson gson=new Gson();
        String s = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/withdraw/getFee", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        WithdrawBrarkCardJiSuanShuBean shoukuanchenggong = gson.fromJson(string, WithdrawBrarkCardJiSuanShuBean.class);
                        // The fee result is forwarded without checking code or data, so the
                        // activity reads both from the bean.
                        lecturerRenZhengAcitivity.onDataSucess(shoukuanchenggong);

                    } catch (IOException e) {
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
     * 提现到银行卡
     */
    public void bangdingcard(BigDecimal dd,String et_ts){
        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        TixiandaokacanBean bean = new TixiandaokacanBean();
        bean.setMoney(dd);
        // et_ts is sent as the securityCode field in the same body as the amount, so both travel
        // in one request.
        bean.setSecurityCode(et_ts);
        Gson gson=new Gson();
        String s = gson.toJson(bean);

        RxJavaDataImpl.postData("https://www.appserver.example/app-server/withdraw/doWithdraw", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        WithdrawBrarkcardOkBean shoukuanchenggong = gson.fromJson(string, WithdrawBrarkcardOkBean.class);
                        // The withdrawal reply is forwarded as parsed, so a non-200 code still
                        // arrives through onDataSucess and the activity must read the outcome from
                        // the bean.
                        lecturerRenZhengAcitivity.onDataSucess(shoukuanchenggong);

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




    /**
     * start() does nothing, so no request runs until the activity calls one of the methods above.
     */
    @Override
    public void start() {
    }
}
