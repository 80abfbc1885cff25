/*
 * Fetches a page of the user's invited friends for FaseNewActivity. The constructor registers the
 * presenter with the view. yaoqinglist packs the paging values, a lastId and a nickName into an
 * InviteFriendYqfBean and posts it with the saved token. Parsed InviteFriendlistBean replies go to
 * onDataSucess only when usable. Read failures and network errors go to onDataFaile, and
 * completion goes to onComplete.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.my.activity.FaseNewActivity;
import com.example.lingzhi.app.module.my.mybean.InviteFriendYqfBean;
import com.example.lingzhi.app.module.my.mybean.InviteFriendlistBean;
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

public class FaseNewPresenter implements Contract.BasePresenter {
    FaseNewActivity fansActivity;

    public FaseNewPresenter(FaseNewActivity fansActivity){
        this.fansActivity=fansActivity;
        // Creating the presenter also attaches it to the activity.
        fansActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * lastId is boxed, so callers may pass null; nickName may also be null.
     */
    public void yaoqinglist(int pageNum,int pageSize,Integer lastId,String nickName){
        Map<String, Object> map=new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        InviteFriendYqfBean qiniuFpBean = new InviteFriendYqfBean();
        qiniuFpBean.setPageNum(pageNum);
        qiniuFpBean.setPageSize(pageSize);
        qiniuFpBean.setLastId(lastId);
        qiniuFpBean.setNickName(nickName);
        Gson gson=new Gson();
        // Gson's default settings leave null fields out of the JSON, so a null lastId or nickName
        // sends no such key.
        String s = gson.toJson(qiniuFpBean);
        RequestBody body =RequestBody.create(MediaType.parse("application/json,charset-UTF-8"),s);

        RxJavaDataImpl.postData("https://www.server.example/app-server/recommend/myFriends",map,body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object  s) {
                if (s instanceof ResponseBody) {
                    try {
                        String json= ((ResponseBody) s).string();
                        Gson gson = new Gson();
                        InviteFriendlistBean bean = gson.fromJson(json, InviteFriendlistBean.class);
                        // Only a reply with code 200 and non-null data is delivered; any other
                        // reply still ends in onComplete if the stream completes.
                        if (bean.getCode() == 200  && bean.getData()!=null) {
                            fansActivity.onDataSucess(bean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The activity learns of a failed read through the same onDataFaile used
                        // for network errors.
                        fansActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                fansActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                fansActivity.onComplete();
            }
        });

    }
}
