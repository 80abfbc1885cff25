/*
 * Sends the media service's network requests and returns the parsed replies to it. The constructor
 * registers this presenter with the MediaService, so later results can be delivered back to that
 * service. Each request method first builds a map with the stored token and a Content-Type entry.
 * It then turns a request bean into JSON with Gson and posts it through RxJavaDataImpl.postData.
 * Its anonymous Observer reads the ResponseBody in onNext, and transport errors reach the service
 * through onDataFaile and stream completion through onComplete.
 */
package com.example.lingzhi.app.module.service.presenter;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Mvp -----Presenter/逻辑处理层 服务
 */

public class ServicePresenter implements Contract.BasePresenter{
    /**
     * Receives the callbacks of all four request methods. It is set once in the constructor and
     * not reassigned anywhere in this class.
     */
    private MediaService mediaService;
    public ServicePresenter(MediaService mediaService) {
        this.mediaService = mediaService;
        // Gives the service its link back to this presenter. This happens in the constructor, so
        // it is in place before any request method can run; a null service fails here with a
        // NullPointerException.
        mediaService.setPresenter(this);  //赋值
    }

    /**
     * Required by Contract.BasePresenter but empty. Nothing is fetched until one of the request
     * methods below is called.
     */
    @Override
    public void start() {

    }

    /**
     * 专辑详情/课程列表
     *
     * @param lastId
     */
    public void curriculumStart(String albumId, final String direction, final String lastId, String orderBy, String status) {
        // SspPrefUtils returns an empty string when no SSPTOKEN is stored, and the request is
        // still posted with that empty token.
        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        params.put("Content-Type", "application/json");
        DataInfo.CurriculumBean bean = new DataInfo.CurriculumBean();
        bean.setAlbumId(albumId);
        bean.setDirection(direction);
        bean.setLastId(lastId);
        bean.setOrderBy(orderBy);
        bean.setStatus(status);
        // With Gson's default settings, null fields are left out of the JSON. For example, a null
        // lastId gives a body with albumId, direction, orderBy and status but no lastId key.
        String json = new Gson().toJson(bean);
        RequestBody body = RxJavaDataImpl.getRequestBody(json);
        // The call is asynchronous: this method returns at once, and the reply comes later through
        // the Observer callbacks below.
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/category/getCourseListByAlbumId", params, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // Any emitted item that is not a ResponseBody is ignored, and no service callback
                // fires for it.
                if (o instanceof ResponseBody) {
                    try {
                        // ResponseBody.string() reads the whole body and closes it, so it can be
                        // read only once. An IOException is logged and reported to the service
                        // through onDataFaile.
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        CurriculumListBean lessonListBean = gson.fromJson(string, CurriculumListBean.class);
                        // Only code 200 reaches onDataSucess. Any other code shows the server's
                        // msg as a toast, and the service gets no data for that reply.
                        if (lessonListBean.getCode() == 200) {
                            mediaService.onDataSucess(lessonListBean);
                        } else {
                            ToastUtils.show(MyApplication.mCtontext, lessonListBean.getMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Here onDataFaile gets the exception object, while onError below passes a
                        // String, so the service's onDataFaile accepts both kinds of argument.
                        mediaService.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures of the request stream arrive here instead of onNext. Only the message
                // text is forwarded, and getMessage can be null for an exception created without
                // one.
                mediaService.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mediaService.onComplete();
            }
        });
    }

    /**
     * 获取专辑详情
     *
     * @param albumId
     */
    public void getAlbumDetailsStart(String albumId) {
        // Uses the same token and Content-Type map as curriculumStart. The JSON body carries only
        // the album id, set through setAlbum.
        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        params.put("Content-Type", "application/json");
        DataInfo.CheckPlayBean checkPlayBean = new DataInfo.CheckPlayBean();
        checkPlayBean.setAlbum(albumId);
        String check = new Gson().toJson(checkPlayBean);
        RequestBody body = RxJavaDataImpl.getRequestBody(check);
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/category/getAlbumDetails", params, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        AlbumDetailsBean albumDetailsBean = gson.fromJson(string, AlbumDetailsBean.class);
                        // Unlike curriculumStart, a non-200 code is dropped without a toast or any
                        // data callback.
                        if (albumDetailsBean.getCode() == 200) {
                            // This reply and the course list both go to the same onDataSucess, so
                            // only the bean's class tells them apart.
                            mediaService.onDataSucess(albumDetailsBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaService.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mediaService.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                mediaService.onComplete();
            }
        });
    }


    /**
     * 保存听课记录
     *
     * @param courseName
     * @param listeningDuration
     */
    public void saveListenStart(String courseName, String listeningDuration) {
        Map<String, Object> headersParam = new HashMap<>();
        headersParam.put("Content-Type", "application/json");
        headersParam.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.SaveListenBean saveListenBean = new PresenterCanShuGongBean.SaveListenBean();
        saveListenBean.setCourseName(courseName);
        saveListenBean.setListeningDuration(listeningDuration);
        String s = new Gson().toJson(saveListenBean);
        // The body is built here directly with OkHttp's RequestBody.create, using this media type
        // string, instead of through RxJavaDataImpl.getRequestBody.
        MediaType json = MediaType.parse("application/json,charset-UTF-8");
        RequestBody body = RequestBody.create(json, s);
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/listen/saveListenHistory", headersParam, body, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        // Reading the body consumes and closes it, but the text is never parsed.
                        // The service gets no success callback for this request, only errors and
                        // completion.
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mediaService.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                mediaService.onComplete();
            }
        });
    }


    /**
     * Fetches a configuration group by name from queryConfigGroup. A code-200 SettingsQueryBean
     * goes to onDataSucess; any other code is dropped without feedback.
     */
    public void bnnerStart(String groupName) {
        Map<String, Object> headersParam = new HashMap<>();
        headersParam.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headersParam.put("Content-Type", "application/json");
        DataInfo.ContactMyJsonBean page = new DataInfo.ContactMyJsonBean();
        page.setGroupName(groupName);
        String s = new Gson().toJson(page);
        MediaType json = MediaType.parse("application/json,charset-UTF-8");
        RequestBody body = RequestBody.create(json, s);
        RxJavaDataImpl.postData("https://www.appserver.example/app-server/settings/queryConfigGroup", headersParam, body, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                        SettingsQueryBean settingsQueryBean = gson.fromJson(string, SettingsQueryBean.class);
                        if (settingsQueryBean.getCode() == 200) {
                            mediaService.onDataSucess(settingsQueryBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Failing to read the body is reported with the exception object, as in
                        // the other two parsing requests.
                        mediaService.onDataFaile(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mediaService.onDataFaile(e.getMessage());

            }

            @Override
            public void onComplete() {
                mediaService.onComplete();
            }
        });
    }
}
