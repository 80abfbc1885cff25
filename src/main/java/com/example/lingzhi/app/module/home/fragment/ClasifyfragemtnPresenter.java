/*
 * Requests albums for one category as a JSON POST and hands the parsed result to a
 * ClasifyFragment. The constructor registers itself with the fragment through setPresenter. Only a
 * response with code 200 reaches onDataSucess; any other code produces no callback, a failed body
 * read or network error goes to onDataFaile, and stream completion goes to onComplete.
 */
package com.example.lingzhi.app.module.home.fragment;

import com.example.lingzhi.app.module.home.baen.AlbumListByCategory;
import com.example.lingzhi.app.module.my.fragment.ClasifyFragment;
import com.example.lingzhi.app.module.my.mybean.ClassifyfragmentBeanf;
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

public class ClasifyfragemtnPresenter implements Contract.BasePresenter {
    /**
     * The view that receives every result callback.
     */
    ClasifyFragment classifyActivity;

    public ClasifyfragemtnPresenter(ClasifyFragment classifyActivity) {
        this.classifyActivity = classifyActivity;
        // Gives the fragment a reference back to this presenter as soon as the presenter exists.
        classifyActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Builds the header map with the stored SSPTOKEN, or an empty token if none is saved, and
     * serializes the paging and status fields to JSON with Gson.
     */
    public void albumStart(int categoryId,int pageNum, int pageSize, String status){
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");
        ClassifyfragmentBeanf classifyfragmentBeanf=new ClassifyfragmentBeanf();
        classifyfragmentBeanf.setCategoryId(categoryId);
        classifyfragmentBeanf.setPageNum(pageNum);
        classifyfragmentBeanf.setPageSize(pageSize);
        classifyfragmentBeanf.setStatus(status);
        String bean = new Gson().toJson(classifyfragmentBeanf);

        RxJavaDataImpl.postData("https://api.example/app-server/category/getAlbumListByCategoryId", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), bean), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                // Only a raw ResponseBody is parsed; any other emitted value is ignored.
                if (o instanceof ResponseBody) {

                    String json = null;
                    try {
                        // The body is read into a string once, and that string is then parsed into
                        // an AlbumListByCategory.
                        json = ((ResponseBody) o).string();
                        AlbumListByCategory abean = new Gson().fromJson(json, AlbumListByCategory.class);
                        if (abean.getCode() == 200) {
                            classifyActivity.onDataSucess(abean);
                        }

                    } catch (IOException e) {
                        // A failed body read is printed and reported to the fragment.
                        e.printStackTrace();
                        classifyActivity.onDataFaile(e.getMessage());
                    }

                }
            }
            @Override
            public void onError(Throwable e) {
                // Transport errors pass only their message to the fragment.
                classifyActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                classifyActivity.onComplete();
            }
        });

    }



}
