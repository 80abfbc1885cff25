/*
 * Fetches one page of albums for TrainCampActivity. albumStart serializes the paging request to
 * JSON, posts it with the stored token, and parses the reply into TrainCampAlbumBean. A reply with
 * code 200 goes to onDataSucess, errors go to onDataFaile, and stream completion goes to
 * onComplete.
 */
package com.example.lingzhi.app.module.home.modul_train_camp;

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

public class TrainCampPresenter implements Contract.BasePresenter {
  TrainCampActivity myActivity;

  public TrainCampPresenter(TrainCampActivity myActivity) {
    this.myActivity = myActivity;
    // Hands itself to the activity while the activity's own listPresenter field is not yet
    // assigned.
    myActivity.setPresenter(this);
  }

  /***
   * @method  albumStart
   * @description 获取专辑信息
   */
  public void albumStart(int categoryId, int pageNum, int pageSize, String status) {

    Map<String, Object> params = new HashMap<>();
    // An empty string is sent when no SSPTOKEN is stored.
    params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
    params.put("Content-Type", "application/json");

    ClassifyfragmentBeanf albumBean = new ClassifyfragmentBeanf();
    albumBean.setCategoryId(categoryId);
    albumBean.setPageNum(pageNum);
    albumBean.setPageSize(pageSize);
    albumBean.setStatus(status);
    Gson gson = new Gson();
    String jsonStr = gson.toJson(albumBean);
    RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), jsonStr);


    RxJavaDataImpl.postData("https://www.app-server.example/app-server/category/getAlbumListByCategoryId", params, body, new Observer() {
      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onNext(Object value) {


        // Values that are not a ResponseBody are ignored.
        if (value instanceof ResponseBody) {
          try {
            ResponseBody responseBody = (ResponseBody) value;
            //获取json格式的数据
            String result = responseBody.string();
            Gson gson1 = new Gson();
            TrainCampAlbumBean classifyTwoBean = gson1.fromJson(result, TrainCampAlbumBean.class);
            // Any code other than 200 calls neither onDataSucess nor onDataFaile.
            if (classifyTwoBean.getCode() == 200) {
              myActivity.onDataSucess(classifyTwoBean);
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        myActivity.onDataFaile(e.getMessage());
      }

      @Override
      public void onComplete() {
        myActivity.onComplete();
      }
    });
  }

  @Override
  public void start() {

  }
}
