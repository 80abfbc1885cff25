/*
 * Acts as the presenter for WoDeFragment: it sends authenticated POST requests to the app server
 * and hands the parsed results back to that fragment. Every request method builds the same two
 * headers, a token read from SspPrefUtils under "SSPTOKEN" and a JSON content type. It then calls
 * RxJavaDataImpl.postData with an anonymous Observer. On each emitted ResponseBody the observer
 * reads the text and parses it with Gson into a bean class chosen by the method, and mostly
 * forwards it only when its code is 200. All methods share one fragment and one success callback,
 * so each request shows up as a different bean class.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.MymoneyBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.baen.ShouYiBiBean;
import com.example.lingzhi.app.module.my.WoDeFragment;
import com.example.lingzhi.app.module.my.mybean.AlipayokKqBean;
import com.example.lingzhi.app.module.my.mybean.ConcernCountsBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.module.my.mybean.MyYaoQiangBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mybean.QueryTeacherStatusBean;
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

public class MyPresenter implements Contract.BasePresenter {

    /**
     * The only state, shared by every observer below; all success, failure and completion
     * callbacks go to this fragment.
     */
    private WoDeFragment woDeFragment;

    /**
     * Links both ways: keeps the fragment and registers this presenter with it through
     * setPresenter, so the fragment can call the request methods below. A null fragment fails here
     * at once with a NullPointerException.
     */
    public MyPresenter(WoDeFragment fragment) {
        this.woDeFragment=fragment;
        woDeFragment.setPresenter(this);
    }

    /**
     * Fetches counts from concern/getConcernCounts with an empty map as the body and forwards a
     * FollowCallbackBean only when its code is 200. Any other code produces no success or failure
     * call, only onComplete if the stream ends normally.
     */
    @Override
    public void start() {
        Map<String, Object> headMap = new HashMap<>();
        // When no token is stored the default is an empty string, so the request is still sent,
        // only with an empty token header.
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headMap.put("Content-Type", "application/json");
        Map<String, Object> map =new HashMap<>();
        RxJavaDataImpl.postData("https://www.service.example/app-server/concern/getConcernCounts", headMap, map, new Observer() {
            // The Disposable is not stored, so this class has no handle to cancel the request once
            // it starts.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Emissions that are not a ResponseBody are ignored without any callback.
                if (o instanceof ResponseBody){
                    try {
                        // ResponseBody.string() reads and consumes the whole body, so it is read
                        // once here and the resulting text is used for parsing.
                        String string = ((ResponseBody) o).string();

                        FollowCallbackBean followCallbackBean = new Gson().fromJson(string, FollowCallbackBean.class);
                        // Example: a body with code 401 parses without error but fails this test,
                        // so nothing reaches onDataSucess for it.
                        if (followCallbackBean.getCode()==200){
                            woDeFragment.onDataSucess(followCallbackBean);
                        }
                    } catch (IOException e) {
                        // A failed body read is printed and reported to the fragment as a
                        // failure.
                        e.printStackTrace();
                        woDeFragment.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
            // Under the RxJava Observer contract onError and onComplete are exclusive. After a
            // network error the fragment gets onDataFaile with the message, which can be null, and
            // no onComplete.
            woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                // Called once the stream ends normally, whether or not a bean was forwarded.
                woDeFragment.onComplete();
            }
        });
    }

    /**
     * Posts an empty body to teacher/queryTeacherCertificationStatus and forwards a
     * QueryTeacherStatusBean on code 200.
     */
    public void queryTeacherStart(){
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headMap.put("Content-Type", "application/json");
        Map<String, Object> map =new HashMap<>();
        RxJavaDataImpl.postData("https://www.service.example/app-server/teacher/queryTeacherCertificationStatus", headMap, map, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();

                        QueryTeacherStatusBean queryTeacherStatusBean = new Gson().fromJson(string, QueryTeacherStatusBean.class);
                        if (queryTeacherStatusBean.getCode()==200){
                            woDeFragment.onDataSucess(queryTeacherStatusBean);
                        }
                    } catch (IOException e) {
                        // Unlike start, a failed body read here is only printed. The fragment gets
                        // no onDataFaile for it, though onComplete can still follow because onNext
                        // returns normally.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }
    /**
     * Posts an empty body to favorite/getFavoritesCounts and forwards a ConcernCountsBean on code
     * 200.
     */
    public void concernCountsStart(){
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headMap.put("Content-Type", "application/json");
        Map<String, Object> map =new HashMap<>();
        RxJavaDataImpl.postData("https://www.service.example/app-server/favorite/getFavoritesCounts", headMap, map, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();

                        ConcernCountsBean concernCountsBean  = new Gson().fromJson(string, ConcernCountsBean.class);
                        if (concernCountsBean.getCode()==200){
                            woDeFragment.onDataSucess(concernCountsBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }

    /**
     * Asks wap/getSetting for the setting named by the argument, sent as a serialized
     * DataInfo.ContactMyJsonBean, and forwards a VipFxImageBean. yaoqingyoulii hits the same URL
     * with the same body shape, so which bean the fragment gets depends only on which method was
     * called, not on the response.
     */
    public void zhishidashii(String  zhishidashii){
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headMap.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        contactMyJsonBean.setSettingName(zhishidashii);
        Gson gson = new Gson();
        String string = gson.toJson(contactMyJsonBean);
        // Here the body is a JSON string wrapped by RequestBody.create, whereas start passes a map
        // to postData.
        RxJavaDataImpl.postData("https://www.service.example/app-server/wap/getSetting", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),string), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();

                        VipFxImageBean vipFxImageBean= new Gson().fromJson(string, VipFxImageBean.class);
                        // Both checks must pass before anything is forwarded. A reply with code
                        // 200 but null data is dropped, so this call never hands the fragment a
                        // bean without data.
                        if (vipFxImageBean.getCode()==200&&vipFxImageBean.getData()!=null){
                            woDeFragment.onDataSucess(vipFxImageBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });

    }


    /**
     * Sends the same request as zhishidashii but parses the reply as MyYaoQiangBean, again
     * forwarding only when the code is 200 and data is present.
     */
    public void yaoqingyoulii(String yaoqingyoulii){
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headMap.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean contactMyJsonBean = new DataInfo.ContactMyJsonBean();
        contactMyJsonBean.setSettingName(yaoqingyoulii);
        Gson gson = new Gson();
        String string = gson.toJson(contactMyJsonBean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/wap/getSetting", headMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),string), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();

                        MyYaoQiangBean myYaoQiangBean = new Gson().fromJson(string, MyYaoQiangBean.class);
                        if (myYaoQiangBean.getCode()==200&&myYaoQiangBean.getData()!=null){
                            woDeFragment.onDataSucess(myYaoQiangBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });

    }


    /**
     * Queries account/balance for the account type passed in, using a MymoneyBean body, and
     * forwards a MyMoneyFBean. shouyibi sends the same request shape, so the two differ only in
     * the argument and in the bean class the fragment receives.
     */
    public void xunibi(String xuniBi){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type","application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        MymoneyBean mymoneyBean1 = new MymoneyBean();
        mymoneyBean1.setAccountType(xuniBi);
        Gson gson = new Gson();
        String json = gson.toJson(mymoneyBean1);
        //语法:application/json;charset=utf-8
        RequestBody requestBody  = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),json);
        RxJavaDataImpl.postData("https://www.service.example/app-server/account/balance", headers, requestBody , new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        MyMoneyFBean  myMoneyFBean = new Gson().fromJson(string, MyMoneyFBean.class);

                           // getData is tested first. Code 200 with null data, or any other code,
                           // forwards nothing.
                           if (myMoneyFBean.getData()!=null&&myMoneyFBean.getCode()==200){
                               woDeFragment.onDataSucess(myMoneyFBean);
                           }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });

    }


    /**
     * Sends the same balance query as xunibi, parsed into ShouYiBiBean and forwarded under the
     * same data and code checks.
     */
    public void shouyibi(String shouYiBi){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type","application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        MymoneyBean mymoneyBean2 = new MymoneyBean();
        mymoneyBean2.setAccountType(shouYiBi);
        Gson gson = new Gson();
        String json = gson.toJson(mymoneyBean2);
        //语法:application/json;charset=utf-8
        RequestBody requestBody  = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),json);
        RxJavaDataImpl.postData("https://www.service.example/app-server/account/balance", headers, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        // Example: with code 200 and non-null data this reaches onDataSucess as a
                        // ShouYiBiBean, while the same JSON fetched by xunibi would arrive as a
                        // MyMoneyFBean.
                        ShouYiBiBean shouYiBiBean = new Gson().fromJson(string, ShouYiBiBean.class);
                        if (shouYiBiBean.getData()!=null&&shouYiBiBean.getCode()==200){
                            woDeFragment.onDataSucess(shouYiBiBean);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });

    }




    /**
     * Fetches teacher/getTeacher for the given userId and forwards a GetTeacherBean on code 200.
     * The local named map holds the headers. The body is built by RxJavaDataImpl.getRequestBody
     * rather than by RequestBody.create as in the other methods.
     */
    public void teacherStatrt(String userId){
        //getTeacher
        Map<String,Object> map=new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        map.put("Content-Type","application/json");
        DataInfo.DetailsTeacherBean detailsTeacherBean=new DataInfo.DetailsTeacherBean();
        detailsTeacherBean.setUserId(userId);
        String string = new Gson().toJson(detailsTeacherBean);
        RequestBody requestBody = RxJavaDataImpl.getRequestBody(string);
        RxJavaDataImpl.postData("https://www.service.example/app-server/teacher/getTeacher",map, requestBody,new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string1 = ((ResponseBody) o).string();
                        GetTeacherBean getTeacherBean1 = new Gson().fromJson(string1, GetTeacherBean.class);
                        if (getTeacherBean1.getCode()==200){
                            woDeFragment.onDataSucess(getTeacherBean1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }

    /**
     * Posts the simpleCode argument, carried in an AlipayokKqBean, to profit/queryProxyUserRole
     * and parses the reply as OkpaymentIdentityBean.
     */
    public void learchhw(String accp){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type","application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        AlipayokKqBean alipayokKqBean = new AlipayokKqBean();
        alipayokKqBean.setSimpleCode(accp);
        Gson gson = new Gson();
        String s = gson.toJson(alipayokKqBean);
        //语法:application/json;charset=utf-8
        RequestBody requestBody  = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/profit/queryProxyUserRole", headers, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        OkpaymentIdentityBean mBean = new Gson().fromJson(string, OkpaymentIdentityBean.class);
                        // There is no code or data check here, so a reply with code 500 is
                        // forwarded just like one with 200, and the fragment must inspect the bean
                        // itself.
                        woDeFragment.onDataSucess(mBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }
    /**
     * Posts the settingName argument in a LearchHwqqBean to settings/getSetting, which is a
     * different path from the wap/getSetting used by zhishidashii. It forwards a LearchHwBean only
     * when data is present and the code is 200.
     */
    public void jingtaizhi(String accp){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type","application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        LearchHwqqBean mbean = new LearchHwqqBean();
        mbean.setSettingName(accp);
        Gson gson = new Gson();
        String s = gson.toJson(mbean);
        //语法:application/json;charset=utf-8
        RequestBody requestBody  = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);
        RxJavaDataImpl.postData("https://www.service.example/app-server/settings/getSetting", headers, requestBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        LearchHwBean learchhwBean = new Gson().fromJson(string, LearchHwBean.class);
                        if (learchhwBean.getData()!=null&&learchhwBean.getCode()==200){
                            woDeFragment.onDataSucess(learchhwBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }

    /**
     * Posts an empty body to vip/selectIsVIP and forwards a SelectIsVIPBean on code 200; its data
     * is not checked.
     */
    public void chaxunvip(){
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        headMap.put("Content-Type", "application/json");
        Map<String, Object> map =new HashMap<>();
        RxJavaDataImpl.postData("https://www.service.example/app-server/vip/selectIsVIP", headMap, map, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();

                        SelectIsVIPBean learchhwBean = new Gson().fromJson(string, SelectIsVIPBean.class);
                        if (learchhwBean.getCode()==200){
                            woDeFragment.onDataSucess(learchhwBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                woDeFragment.onDataFaile(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                woDeFragment.onComplete();
            }
        });
    }

}
