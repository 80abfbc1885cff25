/*
 * Handles the identity-certification screen with four server calls: a multipart file upload, a
 * submission of name, card number and two image references, a request for OSS access
 * authorization, and a query of the certification status. Every result goes to the same activity
 * through onDataSucess as a different bean type. Only the status query filters by data and code,
 * and only the status query calls onComplete. A failure to read the body is printed and never
 * reported to the activity. Transport errors reach onDataFaile in every call but the upload, which
 * has an empty onError.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.LecturerRzFhBean;
import com.example.lingzhi.app.module.home.baen.OssBean;
import com.example.lingzhi.app.module.my.activity.AutonymAttestationActivity;
import com.example.lingzhi.app.module.my.mybean.AutonymattestationRenZBean;
import com.example.lingzhi.app.module.my.mybean.LecturerRenzBean;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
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

public class AutonymAttestationPresenter implements Contract.BasePresenter {
    /**
     * The activity that receives every result; it is assigned only in the constructor.
     */
    AutonymAttestationActivity lecturerRenZhengAcitivity;

    public AutonymAttestationPresenter(AutonymAttestationActivity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity = lecturerRenZhengAcitivity;
        // Hands this presenter to the activity during construction.
        lecturerRenZhengAcitivity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    //    上传文件
    public void shangchuanweijian(File imageFile) {
        // No Content-Type header is set here, which leaves the content type to the multipart
        // request; only the token is added.
        final Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // OkHttp reads a file-backed body when the request is written, so the file must still
        // exist when the upload is sent, not only when this method is called.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        // The part goes under the form field "file" and keeps the local file's own name as its
        // filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                imageFile.getName(), requestBody);
        RxJavaDataImpl.uploadFile("https://www.lessons.example/app-server/oss/upload", heander, part, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    ResponseBody bodyResponses = (ResponseBody) value;
                    try {
                        String s = bodyResponses.string();
                        Gson gson = new Gson();
                        LecturerRenzBean getIntegralGradeBean = gson.fromJson(s, LecturerRenzBean.class);
                        // Every parsed reply goes to onDataSucess with no code check, so the
                        // activity receives error codes as well.
                        lecturerRenZhengAcitivity.onDataSucess(getIntegralGradeBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


            }

            // The body is empty, so a failed upload produces no callback to the activity.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The four strings go into the JSON body unchanged; Gson leaves out any that are null.
     */
    public void shangchuansuoyou(String name, String cardNo, String frontIdCard, String behindIdCard) {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        AutonymattestationRenZBean bean = new AutonymattestationRenZBean();
        bean.setName(name);
        bean.setCardNo(cardNo);
        bean.setFrontIdCard(frontIdCard);
        bean.setBehindIdCard(behindIdCard);
        Gson gson = new Gson();
        String ss = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/user/userCertificate", heander,
                RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), ss), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        if (value instanceof ResponseBody) {
                            ResponseBody bodyResponses = (ResponseBody) value;
                            try {
                                String s = bodyResponses.string();
                                Gson gson = new Gson();
                                LecturerRzFhBean getIntegralGradeBean = gson.fromJson(s, LecturerRzFhBean.class);
                                // No code check: the parsed LecturerRzFhBean reaches the activity
                                // whatever the server returned.
                                lecturerRenZhengAcitivity.onDataSucess(getIntegralGradeBean);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        lecturerRenZhengAcitivity.onDataFaile(e.getMessage());
                    }

                    // Empty, so a finished submission sends no completion signal to the activity.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void ossquanxian() {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // The call needs no parameters, so an empty map is sent as the body.
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/oss/ossAccessAuth", heander,
                new HashMap(), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        if (value instanceof ResponseBody) {
                            ResponseBody bodyResponses = (ResponseBody) value;
                            try {
                                String s = bodyResponses.string();
                                Gson gson = new Gson();
                                OssBean getIntegralGradeBean = gson.fromJson(s, OssBean.class);
                                // The OssBean goes to the activity without a code check, and a
                                // body that cannot be read is only printed.
                                lecturerRenZhengAcitivity.onDataSucess(getIntegralGradeBean);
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

    public void shimingrenzheng() {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/user/queryCertificateStatus", heander, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    ResponseBody bodyResponses = (ResponseBody) value;
                    try {
                        String s = bodyResponses.string();
                        Gson gson = new Gson();
                        NameAttestationInquireBean bean = gson.fromJson(s, NameAttestationInquireBean.class);
                        // data is checked before code, so a reply with no data is dropped whatever
                        // its code, and a reply with data reaches the view only when its code is
                        // 200.
                        if (bean.getData() != null) {
                            if (bean.getCode() == 200) {
                                lecturerRenZhengAcitivity.onDataSucess(bean);
                            }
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
                // This is the only method in this presenter whose completion reaches the activity.
                lecturerRenZhengAcitivity.onComplete();

            }
        });
    }
}
