/*
 * Sends image-upload, feedback, help-category, question-answer and OSS-access requests, and passes
 * parsed replies to whichever of three activities built the presenter. Each constructor fills one
 * of the three activity fields and registers the presenter on that activity, leaving the other two
 * fields null. Each request method reports to one fixed field, so a presenter may only run the
 * methods that belong to the activity it was built with. Otherwise the callback dereferences a
 * null field when the reply arrives. Requests carry the "SSPTOKEN" token header, go through
 * RxJavaDataImpl, and their replies are parsed with Gson.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.OssBean;
import com.example.lingzhi.app.module.my.activity.CommonProblemActivity;
import com.example.lingzhi.app.module.my.activity.HelpFeedbackActivity;
import com.example.lingzhi.app.module.my.activity.OpinionFeedbackActicity;
import com.example.lingzhi.app.module.my.mybean.CommonProblemBean;
import com.example.lingzhi.app.module.my.mybean.HelpFeedBean;
import com.example.lingzhi.app.module.my.mybean.LecturerRenzBean;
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

public class OpinionFeedbackPresenter implements Contract.BasePresenter {

    /**
     * Set only by the first constructor, and read by shangchuanweijian, feedBackStrt and
     * ossquanxian.
     */
    OpinionFeedbackActicity lecturerRenZhengAcitivity;
    /**
     * Set only by the second constructor, and read only by start.
     */
    HelpFeedbackActivity helpFeedbackActivity;
    /**
     * Set only by the third constructor, and read only by getQuestionStrt.
     */
    CommonProblemActivity commonProblemActivity;

    /*
     *传递数据*/
    public OpinionFeedbackPresenter(OpinionFeedbackActicity lecturerRenZhengAcitivity) {
        this.lecturerRenZhengAcitivity = lecturerRenZhengAcitivity;
        this.lecturerRenZhengAcitivity.setPresenter(this);

    }

    public OpinionFeedbackPresenter(HelpFeedbackActivity helpFeedbackActivity) {
        this.helpFeedbackActivity = helpFeedbackActivity;
        this.helpFeedbackActivity.setPresenter(this);
    }

    public OpinionFeedbackPresenter(CommonProblemActivity commonProblemActivity) {
        this.commonProblemActivity = commonProblemActivity;
        this.commonProblemActivity.setPresenter(this);
    }

    /*
     *上传图片*/
    public void shangchuanweijian(File files) {
        // No Content-Type header is set here, unlike the JSON requests, because the multipart part
        // below carries its own type.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        // The whole file becomes the part's body with media type multipart/form-data.
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), files);

        // The file is sent as one form part named "file" with the file's own name as filename. For
        // example, a File at some/dir/photo.png is uploaded with filename photo.png.
        RxJavaDataImpl.uploadFile("https://www.lessons.example/app-server/oss/upload", headers, MultipartBody.Part.createFormData("file", files.getName(), fileRQ), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        LecturerRenzBean Lecturerrenbean = new Gson().fromJson(string, LecturerRenzBean.class);

                        // The upload result is passed on without a code check. onComplete is
                        // empty; a failed upload reaches the activity through onDataFaile.
                        lecturerRenZhengAcitivity.onDataSucess(Lecturerrenbean);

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

    /*
     *意见反馈
     * */
    public void feedBackStrt(String problemDescribe, String shangname) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        // The description and the image URL string travel in one JSON object, and shangname is set
        // exactly as given.
        DataInfo.FeedBackJsonBean feedBackJsonBean = new DataInfo.FeedBackJsonBean();
        feedBackJsonBean.setDescription(problemDescribe);
        feedBackJsonBean.setImageUrl(shangname);
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/text/feedBackAdvice", headers, RxJavaDataImpl.getRequestBody(new Gson().toJson(feedBackJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        CurrencyBean currencyBean = new Gson().fromJson(string, CurrencyBean.class);
                        // The reply is passed on with no code check, so the activity receives a
                        // CurrencyBean for rejected feedback as well.
                        lecturerRenZhengAcitivity.onDataSucess(currencyBean);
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
                // Completion is forwarded only for this request; the upload and OSS callbacks
                // leave onComplete empty.
                lecturerRenZhengAcitivity.onComplete();
            }
        });
    }

    /*
     *帮助与反馈*/
    @Override
    public void start() {
        // start performs the help-category fetch itself. Its callbacks use helpFeedbackActivity,
        // so it works only on a presenter built from HelpFeedbackActivity.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");

        // The request carries no parameters, so an empty HashMap is passed as the body.
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/text/getHelpCategory", headers, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        HelpFeedBean helpfeedbean = new Gson().fromJson(string, HelpFeedBean.class);
                        // Only a code-200 reply is delivered, and other codes produce no callback.
                        if (helpfeedbean.getCode() == 200) {
                            helpFeedbackActivity.onDataSucess(helpfeedbean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                helpFeedbackActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                helpFeedbackActivity.onComplete();
            }


        });
    }

    /*
     *常见问题
     * */
    public void getQuestionStrt(String id) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        headers.put("Content-Type", "application/json");
        // The feedback bean is reused here with only parentId set, while description and image URL
        // stay unset.
        DataInfo.FeedBackJsonBean feedBackJsonBean = new DataInfo.FeedBackJsonBean();
        feedBackJsonBean.setParentId(id);
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/text/getQuestionAnswerList", headers, RxJavaDataImpl.getRequestBody(new Gson().toJson(feedBackJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        CommonProblemBean commonProblemBean = new Gson().fromJson(string, CommonProblemBean.class);
                        if (commonProblemBean.getCode() == 200) {
                            // The answer list is delivered only on code 200, to the
                            // CommonProblemActivity field.
                            commonProblemActivity.onDataSucess(commonProblemBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                commonProblemActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                commonProblemActivity.onComplete();
            }
        });

    }

    /*
     *Oss权限
     * */
    public void ossquanxian() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        // OSS access is requested with an empty HashMap body, and its reply goes to the same
        // activity that uploads images and sends feedback.
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/oss/ossAccessAuth", headers, new HashMap(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        OssBean ossbean = new Gson().fromJson(string, OssBean.class);

                        // The access result goes to the feedback activity with no code check. Its
                        // onComplete is empty.
                        lecturerRenZhengAcitivity.onDataSucess(ossbean);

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
