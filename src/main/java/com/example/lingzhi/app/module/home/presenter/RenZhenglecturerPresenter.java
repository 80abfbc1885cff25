/*
 * Runs four network calls through RxJavaDataImpl: fetching upload credentials, uploading one file,
 * submitting the certification form, and fetching agreement text. Each call puts the token stored
 * under SSPTOKEN in a header and reads the ResponseBody as a string. Gson parses that string into
 * a reply type, which goes to the activity's onDataSucess, so the activity tells replies apart by
 * their class. Transport errors reach onDataFaile with the exception's message. The presenter
 * keeps no state between calls besides the activity, so calls are independent and can overlap.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.module.home.baen.LecturerRzFhBean;
import com.example.lingzhi.app.module.home.baen.OssBean;
import com.example.lingzhi.app.module.my.activity.RenZhenglecturerActivity;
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

/**
 * Lecturer certification with album photos, introduction, achievements and an audio file. Same
 * requests as LecturerRenZhengPresenter; all results go to RenZhenglecturerActivity.
 */
public class RenZhenglecturerPresenter implements Contract.BasePresenter {
    /**
     * Receiver of every success and failure callback; it is set once in the constructor and never
     * replaced.
     */
    RenZhenglecturerActivity renZhenglecturerActivity;

    public RenZhenglecturerPresenter(RenZhenglecturerActivity renZhenglecturerActivity) {
        this.renZhenglecturerActivity = renZhenglecturerActivity;
        // Hands itself to the activity at once, so the view holds this presenter as soon as
        // construction returns.
        renZhenglecturerActivity.setPresenter(this);
    }

    /**
     * Nothing starts on its own; a request is sent only when the activity calls one of the methods
     * below.
     */
    @Override
    public void start() {

    }

    /**
     * OSS upload credentials, forwarded whatever the code.
     */
    public void ossquanxian() {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        // With no stored token the header is an empty string, and the request is still sent.
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The body is an empty map, so this request carries only its headers.
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/oss/ossAccessAuth", heander,
                new HashMap(), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // Values of any other type are ignored without a callback.
                        if (value instanceof ResponseBody) {
                            try {
                                // A ResponseBody can be read only once, so its text is taken into
                                // a local string before parsing.
                                String s = ((ResponseBody) value).string();
                                OssBean ossBean = new Gson().fromJson(s, OssBean.class);
                                renZhenglecturerActivity.onDataSucess(ossBean);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for some throwables; it is passed on unchanged.
                        renZhenglecturerActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads one file as multipart form data under the field "file".
     */
    public void shangchuanweijian(File file) {
        Map<String, Object> headerMap = new HashMap<>();
        // Unlike the JSON calls, only the token header is set; the multipart body describes its
        // own content.
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the bytes in the part named "file", along with the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RxJavaDataImpl.uploadFile("https://www.api-host.example/app-server/oss/upload", headerMap, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        FileUploadBean fileUploadBean = new Gson().fromJson(ss, FileUploadBean.class);
                        renZhenglecturerActivity.onDataSucess(fileUploadBean);
                    } catch (IOException e) {
                        // Unlike the credentials call, a read failure here is also reported to the
                        // activity.
                        e.printStackTrace();
                        renZhenglecturerActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                renZhenglecturerActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Submits the certification: comma-separated photo names, introduction, achievements and the
     * audio file's URL, sent as given.
     */
    public void shangchuansuoyou(String photo, String synopsis, String achievement, String audio) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The map keys are the field names the server reads. Arguments that are null stay null,
        // and Gson's default settings leave null map values out of the JSON.
        Map<String, Object> renzheng = new HashMap<>();
        renzheng.put("photo", photo);
        renzheng.put("synopsis", synopsis);
        renzheng.put("achievement", achievement);
        renzheng.put("audio", audio);
        // For example, a photo of "a.jpg,b.jpg" and an audio of "x.mp3" become one JSON object
        // holding those exact strings. A HashMap gives the keys no fixed order.
        String requestBodys = new Gson().toJson(renzheng);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/teacher/teacherCertification", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        LecturerRzFhBean lecturerRzFhBean = new Gson().fromJson(ss, LecturerRzFhBean.class);
                        // Forwarded without checking the code; the activity reads it.
                        renZhenglecturerActivity.onDataSucess(lecturerRzFhBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed read is reported as a failure, just as a transport error is.
                        renZhenglecturerActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                renZhenglecturerActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Agreement text of the given type; only a 200 reply reaches the activity.
     */
    public void xieyi(String type) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        LectuererRenppBean lectuererRenppBean = new LectuererRenppBean();
        lectuererRenppBean.setType(type);
        // Gson writes the bean's fields, so the body is the JSON form of LectuererRenppBean with
        // only its type set.
        String requestBodys = new Gson().toJson(lectuererRenppBean);
        RxJavaDataImpl.postData("https://www.api-host.example/app-server/text/queryList", headerMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), requestBodys), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (response instanceof ResponseBody) {
                    try {
                        String ss = ((ResponseBody) response).string();
                        LecturerAgreementBean lecturerAgreementBean = new Gson().fromJson(ss, LecturerAgreementBean.class);
                        // A reply whose code is not 200 is dropped here, and a read failure is
                        // only printed. In both cases the activity gets neither success nor
                        // failure.
                        if (lecturerAgreementBean.getCode() == 200) {
                            renZhenglecturerActivity.onDataSucess(lecturerAgreementBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                renZhenglecturerActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
