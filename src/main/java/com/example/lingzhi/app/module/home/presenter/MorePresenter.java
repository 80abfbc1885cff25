/*
 * Presenter shared by four screens: each constructor stores one screen and calls its setPresenter,
 * and each request method posts to the server through RxJavaDataImpl.postData and reports back to
 * the screen it matches. Every request sends the saved SSPTOKEN value as a "token" header, or an
 * empty string if none is saved, plus a JSON content-type header. Each response is read as a
 * string, parsed with Gson into a screen-specific bean and handed to onDataSucess only when its
 * code is 200. Stream errors go to onDataFaile and stream completion goes to onComplete.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.activity.AlbumMoreActivity;
import com.example.lingzhi.app.module.home.activity.MoreDistrictsActivity;
import com.example.lingzhi.app.module.home.activity.MoreLikeActivity;
import com.example.lingzhi.app.module.home.activity.TopicofconversationActivity;
import com.example.lingzhi.app.module.home.baen.CanShuGBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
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

public class MorePresenter implements Contract.BasePresenter {

    /**
     * Each constructor sets exactly one of these four screen fields and leaves the other three
     * null, so each request method only works on an instance built for its own screen.
     */
    private MoreLikeActivity moreLikeActivity;

    private MoreDistrictsActivity moreDistrictsActivity;

    private TopicofconversationActivity topicofconversationActivity;

    private AlbumMoreActivity albumMoreActivity;

    /**
     * The album screen pairs with RecommendStart. setPresenter runs inside the constructor, so the
     * screen already holds this instance when construction returns.
     */
    public MorePresenter(AlbumMoreActivity albumMoreActivity){
        this.albumMoreActivity=albumMoreActivity;
        albumMoreActivity.setPresenter(this);
    }

    /**
     * The district screen pairs with DistrStart.
     */
    public MorePresenter(MoreDistrictsActivity moreDistrictsActivity) {
        this.moreDistrictsActivity = moreDistrictsActivity;
        moreDistrictsActivity.setPresenter(this);
    }

    /**
     * The topic screen pairs with topicStatr.
     */
    public MorePresenter(TopicofconversationActivity topicofconversationActivity){
        this.topicofconversationActivity=topicofconversationActivity;
        topicofconversationActivity.setPresenter(this);
    }

    /**
     * The "guess you like" screen pairs with start(), which reports only to moreLikeActivity.
     */
    public MorePresenter(MoreLikeActivity moreLikeActivity) {

        this.moreLikeActivity = moreLikeActivity;
        moreLikeActivity.setPresenter(this);
    }


    @Override
    public void start() {

        // start() sends no JSON bean. It passes an empty field map to the map-taking postData
        // overload, and the reply is parsed as GuessYouLikeItBean.
        String url = "https://api.sample.example/app-server/index/refurbish";
        Map<String, Object> heads = new HashMap<>();
        heads.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        heads.put("Content-Type", "application/json");
        Map<String, Object> fildes = new HashMap<>();
        RxJavaDataImpl.postData(url, heads, fildes, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override//获取到数据
            public void onNext(Object o) {
                // Only ResponseBody emissions are handled. Any other emitted type is dropped
                // without telling the screen.
                if (o instanceof ResponseBody) {
                    String res = null;
                    try {
                        // string() reads the whole body. If reading fails, the IOException is only
                        // printed, and onDataFaile is not called for it.
                        res = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        GuessYouLikeItBean bean = gson.fromJson(res, GuessYouLikeItBean.class);
                        // For any code other than 200, onNext delivers nothing, although
                        // onComplete may still follow from the stream.
                        if (bean.getCode() == 200) {
                            moreLikeActivity.onDataSucess(bean);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null for exceptions built without a message, so the screen
                // must accept a null text.
                moreLikeActivity.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                moreLikeActivity.onComplete();
            }
        });


    }

    /**
     * The positional strings are copied into the bean unchanged. For example,
     * DistrStart("5","1","1","10","0") sets categoryId "5", chargingMode "1", pageNum "1",
     * pageSize "10" and status "0".
     */
    public void DistrStart(String FirstRequestParameters, String SecondRequestParameters, String pageNum, String pageSize, String status) {
        String url = "https://api.sample.example/app-server/category/getAlbumListByCategoryId";
        Map<String, Object> heads = new HashMap<>();
        heads.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        heads.put("Content-Type", "application/json");
        DataInfo.AlbumListByCategoryBean albumListByCategory = new DataInfo.AlbumListByCategoryBean();
        albumListByCategory.setCategoryId(FirstRequestParameters);
        albumListByCategory.setPageNum(pageNum);
        albumListByCategory.setPageSize(pageSize);
        albumListByCategory.setChargingMode(SecondRequestParameters);
        albumListByCategory.setStatus(status);

        Gson gson = new Gson();
        // Gson turns the filled bean into the JSON text that becomes the request body.
        String jsonString = gson.toJson(albumListByCategory);

        MediaType contentType = MediaType.parse("application/json,charset-UTF-8");
        RequestBody body = RequestBody.create(contentType, jsonString);
        RxJavaDataImpl.postData(url, heads, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    String res = null;
                    try {
                        res = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        // A reply with code 200 is passed whole to the district screen as
                        // PopularListByAttrInfo.
                        PopularListByAttrInfo bean = gson.fromJson(res, PopularListByAttrInfo.class);
                        if (bean.getCode() == 200) {
                            moreDistrictsActivity.onDataSucess(bean);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                moreDistrictsActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                moreDistrictsActivity.onComplete();
            }
        });
    }

    /**
     * The type argument is stored through setNumber. pageNum and pageSize arrive as ints here,
     * while the other request methods take them as strings.
     */
    public void topicStatr(String type, String location, String showCondition, int pageNum, int pageSize) {

        String url = "https://api.sample.example/app-server/topic/findTopic";
        Map<String, Object> heads = new HashMap<>();
        heads.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        heads.put("Content-Type", "application/json");

        CanShuGBean canShuGBean = new CanShuGBean();
        canShuGBean.setPageNum(pageNum);
        canShuGBean.setPageSize(pageSize);
        canShuGBean.setShowCondition(showCondition);
        canShuGBean.setNumber(type);
        Gson gson = new Gson();
        // Gson serializes the parameter bean, and the body is then built with a locally parsed
        // media type.
        String jsonString = gson.toJson(canShuGBean);
        MediaType contentType = MediaType.parse("application/json,charset-UTF-8");
        RequestBody body = RequestBody.create(contentType, jsonString);

        RxJavaDataImpl.postData(url, heads, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }


            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    String res = null;
                    try {
                        res = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        // The topic reply is parsed as TopicBeanList. Like the other handlers, it
                        // is forwarded only when its code is 200.
                        TopicBeanList topicBeanList = gson.fromJson(res, TopicBeanList.class);
                        if (topicBeanList.getCode() == 200) {
                            topicofconversationActivity.onDataSucess(topicBeanList);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                topicofconversationActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                topicofconversationActivity.onComplete();
            }
        });

    }

    /**
     * questNumber is sent as the albumId, together with the teacherId and the paging strings.
     */
    public void RecommendStart(  String questNumber,   String pageNum,String pageSize,String teacherId) {
        String url = "https://api.sample.example/app-server/category/getAlbumListByTeacher";
        Map<String, Object> heads = new HashMap<>();
        heads.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        heads.put("Content-Type", "application/json");
        DataInfo.RefurbishBean refurbishBean = new DataInfo.RefurbishBean();
        refurbishBean.setAlbumId(questNumber);
        refurbishBean.setPageNum(pageNum);
        refurbishBean.setPageSize(pageSize);
        refurbishBean.setTeacherId(teacherId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(refurbishBean);
        // Unlike DistrStart and topicStatr, this method lets RxJavaDataImpl.getRequestBody build
        // the body from the JSON text.
        RequestBody body = RxJavaDataImpl.getRequestBody(jsonString);
        RxJavaDataImpl.postData(url, heads, body,new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }


            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    String res = null;
                    try {
                        res = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        // The reply is parsed into the top-level RefurbishBean, which is a
                        // different class from the DataInfo.RefurbishBean used for the request.
                        RefurbishBean bean=gson.fromJson(res,RefurbishBean.class);
                        if (bean.getCode()==200){
                            albumMoreActivity.onDataSucess(bean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the album request go to the album screen, so a null
                // albumMoreActivity would throw here as it would in onNext.
                albumMoreActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // The album screen hears of completion through this call, after any onNext
                // delivery.
                albumMoreActivity     .onComplete();
            }
        });
    }
}
