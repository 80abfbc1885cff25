/*
 * Fetches one page of prize records over the network and hands the parsed result to the activity.
 * The constructor stores the activity and registers itself through setPresenter. shilie sends page
 * and rows parameters through RxJavaDataImpl and subscribes an Observer. The Observer's onNext
 * reads a ResponseBody, parses it with Gson into a ShiLieBean and calls onDataSucess.
 */
package com.example.lingzhi.app.qingqiuwan;

import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class ShiLiePresenter implements Contract.BasePresenter {

    ShiLieActivity shiLieActivity;

    public ShiLiePresenter(ShiLieActivity shiLieActivity) {
        this.shiLieActivity = shiLieActivity;
        shiLieActivity.setPresenter(this);


    }

    @Override
    public void start() {

    }

    public void shilie(int pager,int shuliang){
        HashMap<String, Object> params = new HashMap<>();
        // The keys are page and rows; for example, shilie(2, 10) sends page=2 and rows=10.
        params.put("page",pager);
        params.put("rows",shuliang);
        RxJavaDataImpl.getData("http://test.api.example/app/openBox/getUserPrizeList",params,  new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Emissions that are not a ResponseBody are skipped, and the view gets no call for
                // them.
                if (o instanceof ResponseBody){
                    try {
                        // string() reads the whole body. An IOException here is only printed, and
                        // the view gets no callback for this page.
                        String result = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        ShiLieBean shiLieBean = gson.fromJson(result, ShiLieBean.class);

                        shiLieActivity.onDataSucess(shiLieBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

            // Errors are passed on to the view's onDataFaile.
            @Override
            public void onError(Throwable e) {
                shiLieActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
