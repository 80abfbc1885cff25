/*
 * Drives the lecturer certification screen: it uploads image files, submits the certification form
 * and loads agreement text, each through RxJavaDataImpl with the stored token in the headers. Each
 * result is parsed with Gson from the raw ResponseBody and passed to the same onDataSucess on
 * LecturerRenZhengAcitivity. That method therefore receives a FileUploadBean, a LecturerRzFhBean
 * or a LecturerAgreementBean, depending on which request finished. Failures reach onDataFaile with
 * the exception message. shangchuanweijian uses a multipart upload, while the other two post JSON
 * bodies.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.LecturerRenZhengBean;
import com.example.lingzhi.app.module.home.baen.LecturerRzFhBean;
import com.example.lingzhi.app.module.my.activity.LecturerRenZhengAcitivity;
import com.example.lingzhi.app.module.my.mybean.FileUploadBean;
import com.example.lingzhi.app.module.my.mybean.LectuererRenppBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class LecturerRenZhengPresenter implements Contract.BasePresenter {
    /**
     * Activity that receives the callbacks from all three requests. It is assigned before
     * setPresenter is called in the constructor.
     */
    LecturerRenZhengAcitivity lecturerRenZhengAcitivity;
    public LecturerRenZhengPresenter(LecturerRenZhengAcitivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity=lecturerRenZhengAcitivity;
        lecturerRenZhengAcitivity.setPresenter(this);
    }

    @Override
    public void start() {

    }
    /**
     * Uploads one file as multipart form data under the part name "file", keeping the file's own
     * name. Unlike the JSON calls, no Content-Type header is put in the map.
     */
    public void shangchuanweijian(File file) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The file's bytes are read from disk when OkHttp writes the request, so the file must
        // still exist at that point.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //生成一个包含文件信息的part
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RxJavaDataImpl.uploadFile("https://www.api-host.example/app-server/oss/upload", headerMap, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        // Reads the whole body once. An IOException here is only printed and
                        // produces no callback.
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        FileUploadBean fileUploadBean = gson.fromJson(ss, FileUploadBean.class);
                        // The upload result shares its success callback with the other two
                        // requests and differs from them only by its bean type.
                        lecturerRenZhengAcitivity.onDataSucess(fileUploadBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Upload failures go to onDataFaile.
            @Override
            public void onError(Throwable e) {
                lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Submits the whole certification form as one JSON object. The ID card images and the photo
     * are passed as strings, and none of the arguments are checked here.
     */
    public void shangchuansuoyou(String name, String cardNo,
                                 String frontIdCard, String behindIdCard,
                                 String handIdCard, String photo,
                                 String synopsis, String achievement) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LecturerRenZhengBean beanGong = new LecturerRenZhengBean();
        beanGong.setName(name);
        beanGong.setCardNo(cardNo);
        beanGong.setFrontIdCard(frontIdCard);
        beanGong.setBehindIdCard(behindIdCard);
        beanGong.setHandIdCard(handIdCard);
      beanGong.setPhoto(photo);
        beanGong.setSynopsis(synopsis);
        beanGong.setAchievement(achievement);
        // Gson leaves out null fields by default, so a null argument is simply absent from the
        // JSON body.
        String requestBodys = new Gson().toJson(beanGong);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/teacher/teacherCertification", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        LecturerRzFhBean  lecturerRZFHBean = gson.fromJson(ss, LecturerRzFhBean.class);
                        // The server reply is forwarded whatever its code. Unlike xieyi, no status
                        // check is made here.
                        lecturerRenZhengAcitivity.onDataSucess(lecturerRZFHBean);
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

            }
        });
    }

    /**
     * Loads the agreement text for the given type. Only a 200 response reaches onDataSucess, and
     * a failed request goes to onDataFaile.
     */
    public void xieyi(String type) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LectuererRenppBean lecturerRenZhengBean = new LectuererRenppBean();
        // type is the only value set in the request body.
        lecturerRenZhengBean.setType(type);
        String requestBodys = new Gson().toJson(lecturerRenZhengBean);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/text/queryList", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        Gson gson = new Gson();
                        LecturerAgreementBean lecturerAgreementBean = gson.fromJson(ss, LecturerAgreementBean.class);
                        // A reply with any code other than 200 is dropped without a callback, so
                        // the activity sees neither success nor failure for it.
                        if (lecturerAgreementBean.getCode()==200){
                            lecturerRenZhengAcitivity.onDataSucess(lecturerAgreementBean);
                        }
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

            }
        });
    }
}
