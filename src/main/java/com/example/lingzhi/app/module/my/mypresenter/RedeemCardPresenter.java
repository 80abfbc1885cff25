/*
 * Redeems a card code for the RedeemCardActivity, for membership through duhuanvip or for an album
 * through tuohuanma. Both methods build the same RedeemCardfaBean body from device, redeemCode and
 * terminal, and post it with the stored SSPTOKEN header to different endpoints. Every reply is
 * parsed into RedeemCardBean. Because both methods deliver that same class to one onDataSucess
 * with no code check, a reply alone does not show which redemption it answers. Read failures and
 * transport errors both go to onDataFaile.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.RedeemCardActivity;
import com.example.lingzhi.app.module.my.mybean.RedeemCardBean;
import com.example.lingzhi.app.module.my.mybean.RedeemCardfaBean;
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

//兑换卡密逻辑
public class RedeemCardPresenter  implements Contract.BasePresenter {
    /**
     * Set once in the constructor, which also calls setPresenter, and shared by both redemption
     * methods as their single callback target.
     */
    RedeemCardActivity redeemCardActivity;
    public RedeemCardPresenter (RedeemCardActivity redeemCardActivity){
        this.redeemCardActivity=redeemCardActivity;
        redeemCardActivity.setPresenter(this);
    }
    @Override
    public void start() {

    }
    //兑换会员卡密
    public void duhuanvip(String device,String redeemCode,String terminal){
        // The caller supplies all three fields and none is checked here, so even an empty
        // redeemCode is posted.
        Map<String, Object> headerMObj = new HashMap<>();
        headerMObj.put("Content-Type", "application/json");
        headerMObj.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        RedeemCardfaBean redeemCardfaBean = new RedeemCardfaBean();
        redeemCardfaBean.setDevice( device);
        redeemCardfaBean.setRedeemCode( redeemCode);
        redeemCardfaBean.setTerminal(terminal);
        String jsonJson = new Gson().toJson(redeemCardfaBean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/redeem/redeemVip", headerMObj, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        RedeemCardBean redeemCardBean = new Gson().fromJson(dataStr, RedeemCardBean.class);
                        // Forwarded whatever its code, so a rejected card code arrives through
                        // onDataSucess, not onDataFaile.
                        redeemCardActivity.onDataSucess(redeemCardBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Caught inside onNext, so the activity gets onDataFaile here and then
                        // onComplete when the stream ends.
                        redeemCardActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                redeemCardActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                redeemCardActivity.onComplete();
            }
        });
    }//兑换会员卡密end
    //兑换专辑卡密
    public void tuohuanma(String device,String redeemCode,String terminal){
        // Identical to duhuanvip apart from the endpoint, redeemAlbum instead of redeemVip. Any
        // change to the body or the reply handling needs to be made in both methods.
        Map<String, Object> headerMObj = new HashMap<>();
        headerMObj.put("Content-Type", "application/json");
        headerMObj.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        RedeemCardfaBean redeemCardfaBean = new RedeemCardfaBean();
        redeemCardfaBean.setDevice( device);
        redeemCardfaBean.setRedeemCode( redeemCode);
        redeemCardfaBean.setTerminal(terminal);
        String jsonJson = new Gson().toJson(redeemCardfaBean);
        RequestBody json = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonJson);

        RxJavaDataImpl.postData("https://www.server.example/app-server/redeem/redeemAlbum", headerMObj, json, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String dataStr = ((ResponseBody) o).string();
                        RedeemCardBean redeemCardBean = new Gson().fromJson(dataStr, RedeemCardBean.class);
                        // Uses the same RedeemCardBean as the membership redemption, so the
                        // activity receives both kinds of reply as one type.
                        redeemCardActivity.onDataSucess(redeemCardBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                        redeemCardActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                redeemCardActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                redeemCardActivity.onComplete();
            }
        });
    }//兑换专辑卡密
}
