/*
 * Builds a course-list query, posts it as JSON together with the stored token, and turns the raw
 * response into a CurriculumListBean for the activity. The constructor hands itself to the
 * activity through setPresenter, so view and presenter hold references to each other.
 * curriculumStart copies its four strings into a DataInfo.CurriculumBean, serialises it with Gson,
 * and passes it to RxJavaDataImpl.postData with a header map and an Observer. The observer reports
 * success only for code 200, and sends read and stream errors to onDataFaile.
 */
package com.example.lingzhi.app.musick;

import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MusickPresenter implements Contract.BasePresenter{
    private MusickActivity musicPlayActivity;
    public MusickPresenter(MusickActivity musicPlayActivity) {
        this.musicPlayActivity=musicPlayActivity;
        this.musicPlayActivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * @param{"albumId":"课程ID","pageNum":"页数","pageSize":"每页数量","status":"课程范围"}
     */
    public void curriculumStart(String albumId, String pageNum, String pageSize, String status) {

        Map<String, Object> params = new HashMap<String, Object>();
        // The token is read from SspPrefUtils under key SSPTOKEN; it falls back to an empty string
        // when none is stored.
        params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        params.put("Content-Type", "application/json");


        // Gson serialises this bean into the request body further down, so its four setters decide
        // the JSON fields sent.
        DataInfo.CurriculumBean curriculumBeanQuery = new DataInfo.CurriculumBean();
        curriculumBeanQuery.setAlbumId(albumId);
        curriculumBeanQuery.setPageNum(pageNum);
        curriculumBeanQuery.setPageSize(pageSize);
        curriculumBeanQuery.setStatus(status);

        Observer<Object> subscriber = new Observer<Object>() {
            @Override
            public void onNext(Object object) {
                // Any emitted value that is not an OkHttp ResponseBody is ignored, and the view is
                // not called.
                if (object instanceof okhttp3.ResponseBody) {
                    try {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only this once.
                        String string = ((okhttp3.ResponseBody) object).string();
                        Gson gson = new Gson();
                        CurriculumListBean curriculumListBean = gson.fromJson(string, CurriculumListBean.class);

                        // For any other code the view gets no callback at all, neither success nor
                        // failure.
                        if (curriculumListBean.getCode() == 200) {
                            musicPlayActivity.onDataSucess(curriculumListBean);
                        }

                    } catch (IOException e) {
                        // A failure to read the body is printed and reported to the view.
                        e.printStackTrace();
                        musicPlayActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The message can be null for exceptions created without one, so onDataFaile may
                // receive null.
                musicPlayActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                musicPlayActivity.onComplete();
            }

            // The Disposable is not kept, so this request cannot be cancelled from the presenter.
            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        RxJavaDataImpl.postData("https://api.example/app-server/category/getCourseListByAlbumId", params, RxJavaDataImpl.getRequestBody(new Gson().toJson(curriculumBeanQuery)), subscriber);
    }



}
