/*
 * Sends the course, live-room, upload and invitation requests for five screens and hands the
 * parsed results back to whichever screen built the presenter. Each constructor stores one
 * activity and registers this presenter on it through setPresenter; the other four activity fields
 * stay null. As a result, a method only delivers results when the presenter was built for the
 * screen that method reports to. Every request method puts the token saved under SSPTOKEN into a
 * header map, builds a body and calls RxJavaDataImpl. Its Observer then reads the ResponseBody as
 * a string, parses it with Gson and calls onDataSucess, onDataFaile or onComplete on that screen.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import android.util.Log;
import android.widget.Toast;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.CommentJsonBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.OssBean;
import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.my.activity.CourseIntroducePictureUploadActivity;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionEditorActivity;
import com.example.lingzhi.app.module.my.activity.LiveInvitationRankingActivity;
import com.example.lingzhi.app.module.my.activity.QueryLiveInventDetailActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.FileUploadBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwqqBean;
import com.example.lingzhi.app.module.my.mybean.LecturerRenzBean;
import com.example.lingzhi.app.module.my.mybean.LiveInvitationDetailBean;
import com.example.lingzhi.app.module.my.mybean.LiveInvitationRankingBean;
import com.example.lingzhi.app.module.my.mybean.LivePassWoradBean;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesDetailsBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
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
 * One presenter type serves several screens, and no method checks which screen it holds, so the
 * caller must pick methods that match the constructor it used. Each method builds a fresh Gson and
 * a fresh header map, so calls share no state beyond the stored activity.
 */
public class CourseIntoductionEditorPresenter implements Contract.BasePresenter {
    /**
     * Set only by the CourseIntroductionEditorActivity constructor. Its onDataSucess receives
     * QueryLiveCoursesDetailsBean, CurrencyBean, ParentInfo, OssBean or FileUploadBean depending
     * on the call, so that screen must tell the results apart by type.
     */
    private CourseIntroductionEditorActivity myLiveBroadcastingRoomActivity;
    /**
     * Set only by the CourseIntroductionActivity constructor. It is the target of fasongdingyue,
     * jingtaizhi, queryLiveCoursesDetailsStart, validatorKeyStart, browsersMaintainStart and
     * updateLiveCoursesStart.
     */
    private CourseIntroductionActivity courseIntroductionActivity;
    /**
     * Set only by the CourseIntroducePictureUploadActivity constructor. It receives
     * uploadFileStarts and pictureUpdateLiveCourseStart results.
     */
    private CourseIntroducePictureUploadActivity courseIntroducePictureUploadActivity;
    /**
     * Set only by the LiveInvitationRankingActivity constructor. It receives both the ranking bean
     * and the course details bean through the same onDataSucess.
     */
    private LiveInvitationRankingActivity liveInvitationRankingActivity;

    /**
     * Set only by the QueryLiveInventDetailActivity constructor. It is the only target of
     * queryLiveInventDetailStart.
     */
    private QueryLiveInventDetailActivity queryLiveInventDetailActivity;

    /**
     * Each constructor keeps its screen and hands it this presenter, so the screen can call back
     * in. For example, when built here only queryLiveInventDetailStart has a non-null target; the
     * other request methods would reach a null field in their callbacks, except the two update
     * methods that guard for it.
     */
    public CourseIntoductionEditorPresenter(QueryLiveInventDetailActivity queryLiveInventDetailActivity){
        this.queryLiveInventDetailActivity=queryLiveInventDetailActivity;
        queryLiveInventDetailActivity.setPresenter(CourseIntoductionEditorPresenter.this);
    }


    public CourseIntoductionEditorPresenter(LiveInvitationRankingActivity liveInvitationRankingActivity){
        this.liveInvitationRankingActivity=liveInvitationRankingActivity;
        liveInvitationRankingActivity.setPresenter(CourseIntoductionEditorPresenter.this);
    }

    public CourseIntoductionEditorPresenter(CourseIntroductionActivity courseIntroductionActivity){
        this.courseIntroductionActivity=courseIntroductionActivity;
        courseIntroductionActivity.setPresenter(CourseIntoductionEditorPresenter.this);
    }



    public CourseIntoductionEditorPresenter(CourseIntroducePictureUploadActivity courseIntroducePictureUploadActivity){
        this.courseIntroducePictureUploadActivity=courseIntroducePictureUploadActivity;
        courseIntroducePictureUploadActivity.setPresenter(CourseIntoductionEditorPresenter.this);
    }


    /**
     * The editor screen is stored in the field named myLiveBroadcastingRoomActivity; every method
     * that reports to the editor uses that field.
     */
    public CourseIntoductionEditorPresenter(CourseIntroductionEditorActivity myLiveBroadcastingRoomActivity){
        this.myLiveBroadcastingRoomActivity=myLiveBroadcastingRoomActivity;
        myLiveBroadcastingRoomActivity.setPresenter(CourseIntoductionEditorPresenter.this);
    }

    //发送订阅申请
    public void fasongdingyue(int courseId) {

        // Headers hold a JSON content type and the stored token. When no token has been saved, the
        // token is sent as an empty string rather than omitted.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        // The body is a plain map with courseId as a number rather than a serialized bean, and it
        // goes through getData instead of the postData used by the other JSON requests.
        HashMap<String, Object> requestStringJsonBodyMap = new HashMap<>();
        requestStringJsonBodyMap.put("courseId", courseId);
        RxJavaDataImpl.getData("https://www.courseapp.example/online/subscribe/subscribeCourse", map, requestStringJsonBodyMap, new Observer() {
            // The Disposable is not stored, so this presenter keeps no handle with which to cancel
            // an in-flight request; the same holds for every Observer below.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Anything other than a ResponseBody is ignored, and the screen then sees only
                // onComplete.
                if (o instanceof ResponseBody) {
                    try {
                        // string() consumes the response body, so it is read exactly once here and
                        // the text is parsed from that copy.
                        String string = ((ResponseBody) o).string();

                        Bean bean = new Gson().fromJson(string, Bean.class);

                        // The Bean is delivered without checking any response code, so the screen
                        // has to read the outcome from the bean itself.
                        courseIntroductionActivity.onDataSucess(bean);



                    } catch (IOException e) {
                        // A read failure is printed here and reported to the screen as a failure.
                        // onComplete can still follow.
                        e.printStackTrace();
                        courseIntroductionActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                // The error is logged before the screen is told. getMessage() can be null for some
                // throwables, and that null is what onDataFaile then receives.
                Log.e("presenter", e + "");

                // RxJava calls either onError or onComplete, never both, so this failure is not
                // followed by onComplete.
                courseIntroductionActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                courseIntroductionActivity.onComplete();
            }
        });
    }

    /**
     * Uploads one fixed cached image into the material/ directory and only logs the reply. No
     * screen is called, so it runs the same way whichever constructor built the presenter.
     */
    public void getSetting() {
        Map<String, Object> headHashMap = new HashMap();
        headHashMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));


        // A fixed path inside the app's external cache directory; the file's own name becomes the
        // form-data filename sent to the server.
        File file=new File("/storage/emulated/0/Android/data/com.example.lingzhi.app/cache/luban_disk_cache/1594948989544712.jpg");
        DataInfo.uploadFileJsonBean uploadFileJsonBean = new DataInfo.uploadFileJsonBean();
        uploadFileJsonBean.setDirectory("material/");
        String json = new Gson().toJson(uploadFileJsonBean);
        // The file becomes a multipart part named file. A separate form field named directory
        // carries material/, and it is passed before the file part in this call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RxJavaDataImpl.uploadFile("https://www.courseapp.example/app-server/oss/upload",
                headHashMap,
                MultipartBody.Part.createFormData("directory", "material/"),
                part,
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String string = ((ResponseBody) o).string();
                                SspLogUtils.e("dsadasdasdasdasd",string);
                                // The parsed bean is not passed anywhere; only the raw text logged
                                // on the line above leaves this callback.
                                LecturerRenzBean bean = new Gson().fromJson(string, LecturerRenzBean.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upload errors are only logged with the same tag as the success text, so
                        // no failure is reported to any screen.
                        SspLogUtils.e("dsadasdasdasdasd",e.toString() );
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }



    /**
     * Required by Contract.BasePresenter but does nothing; requests begin only when a screen calls
     * one of the methods below.
     */
    @Override
    public void start() {

    }

    //直播详情
    public void introductionEditorLiveCoursesDetailsStart(String id) {

        // Sends the same request as queryLiveCoursesDetailsStart and
        // queryInvitationLiveCoursesDetailsStart. The three differ only in the screen that
        // receives the result, which here is the editor.
        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type","application/json");
        // The id travels as the single field of a CommentsNumJsonBeab, which Gson serializes and
        // getRequestBody wraps as the JSON body.
        DataInfo.CommentsNumJsonBeab commentsNumJsonBean = new DataInfo.CommentsNumJsonBeab();
        commentsNumJsonBean.setId(id);


        RxJavaDataImpl.postData("https://www.courseapp.example/online/live/queryLiveCoursesDetails",
                params,
                RxJavaDataImpl.getRequestBody(new Gson().toJson(commentsNumJsonBean)),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String string = ((ResponseBody) o).string();
                                QueryLiveCoursesDetailsBean queryLiveCoursesDetailsBean = new Gson().fromJson(string, QueryLiveCoursesDetailsBean.class);
                                // Delivered without a code check. On a read failure the exception
                                // is only printed, and onComplete still reaches the editor, so the
                                // editor can finish without any data.
                                myLiveBroadcastingRoomActivity.onDataSucess(queryLiveCoursesDetailsBean);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        myLiveBroadcastingRoomActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        myLiveBroadcastingRoomActivity.onComplete();
                    }
                }
        );
    }

    //直播修改
    public void updateLiveCourseStart(String categoryId, String coverUrl,String description ,String id,String introduceUrl,String name,String shareDescription,String shareTitle,String startTime, String status, String teacherSummary,String teacherTitle, String type,String money, String shareDividePercent,String keyWord) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type","application/json");
        //json数据
        DataInfo.CourseIntoductionEditorJsonBean conventionJsonBean = new DataInfo.CourseIntoductionEditorJsonBean();
        conventionJsonBean.setCategoryId(categoryId);
        conventionJsonBean.setCoverUrl(coverUrl);
        conventionJsonBean.setDescription(description);
        conventionJsonBean.setId(id);
        conventionJsonBean.setIntroduceUrl(introduceUrl);
        conventionJsonBean.setName(name);
        conventionJsonBean.setShareDescription(shareDescription);
        conventionJsonBean.setShareTitle(shareTitle);
        conventionJsonBean.setStartTime(startTime);
        conventionJsonBean.setStatus(status);
        conventionJsonBean.setTeacherTitle(teacherTitle);
        conventionJsonBean.setTeacherSummary(teacherSummary);
        conventionJsonBean.setType(type);
        conventionJsonBean.setMoney(money);
        conventionJsonBean.setShareDividePercent(shareDividePercent);
        conventionJsonBean.setKeyWord(keyWord);
        RxJavaDataImpl.postData("https://www.courseapp.example/online/live/updateLiveCourse",  params, RxJavaDataImpl.getRequestBody(new Gson().toJson(conventionJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();

                        CurrencyBean currencyBean = new Gson().fromJson(string, CurrencyBean.class);
                        // Only code 200 reaches the screen. Any other code shows the server's msg
                        // as a long toast through the application context, which works even when
                        // the editor field is null, and onComplete still follows.
                        if (currencyBean.getCode()==200){
                            // These null checks let the call run on a presenter built for another
                            // screen. The request is still sent and a non-200 toast still shows,
                            // but no success, failure or completion is delivered.
                            if (myLiveBroadcastingRoomActivity!=null) {
                                myLiveBroadcastingRoomActivity.onDataSucess(currencyBean);
                            }
                        }else {
                            ToastUtils.showCollectionSuccess(MyApplication.mCtontext,currencyBean.getMsg(),Toast.LENGTH_LONG);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (myLiveBroadcastingRoomActivity!=null) {
                    myLiveBroadcastingRoomActivity.onDataFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (myLiveBroadcastingRoomActivity!=null) {
                    myLiveBroadcastingRoomActivity.onComplete();
                }
            }
        });
    }

    //行业列表
    public void getParentCategoryStart(String type) {


        // Asks for the category list of the given type, wrapped in a BrowsersBean. The ParentInfo
        // reply goes to the editor without a code check.
        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type","application/json");
        DataInfo.BrowsersBean browsersBean = new DataInfo.BrowsersBean();
        browsersBean.setType(type);

        RxJavaDataImpl.postData("https://www.courseapp.example/app-server/category/getParentCategory",
                params,
                RxJavaDataImpl.getRequestBody(new Gson().toJson(browsersBean)),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String string = ((ResponseBody) o).string();
                                ParentInfo parentInfo = new Gson().fromJson(string, ParentInfo.class);
                                myLiveBroadcastingRoomActivity.onDataSucess(parentInfo);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        myLiveBroadcastingRoomActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        myLiveBroadcastingRoomActivity.onComplete();
                    }
                }
        );
    }


    //授权信息
    public void ossquanxian() {

        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type","application/json");
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        HashMap<String, Object> requestStringJsonBodyMap = new HashMap<>();
        // An empty map is posted as the body, so the only input the server receives is the token
        // header. The OssBean reply goes to the editor unchecked.
        RxJavaDataImpl.postData("https://www.courseapp.example/app-server/oss/ossAccessAuth",  params, requestStringJsonBodyMap, new Observer(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        OssBean newCommentReplyBean = new Gson().fromJson(string, OssBean.class);
                        myLiveBroadcastingRoomActivity.onDataSucess(newCommentReplyBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                myLiveBroadcastingRoomActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myLiveBroadcastingRoomActivity.onComplete();
            }
        });
    }

    //图片上传
    public void uploadFileStart(File file) {
        // Unlike the JSON requests, no Content-Type entry is put in the header map. No directory
        // part is sent either, unlike uploadFileStarts and getSetting.
        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // OkHttp reads a File body when the request is written, so the file must still exist at
        // that moment. Its name is sent as the filename of the file part.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RxJavaDataImpl.uploadFile("https://www.courseapp.example/app-server/oss/upload",
                params,
                MultipartBody.Part.createFormData("file", file.getName(), requestBody),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String string = ((ResponseBody) o).string();
                                FileUploadBean newCommentReplyBean = new Gson().fromJson(string, FileUploadBean.class);
                                // The FileUploadBean reaches the editor whatever its code, so the
                                // editor has to check whether the upload succeeded.
                                myLiveBroadcastingRoomActivity.onDataSucess(newCommentReplyBean);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        myLiveBroadcastingRoomActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        myLiveBroadcastingRoomActivity.onComplete();
                    }
                }
        );
    }



    //图片上传
    public void uploadFileStarts(File file) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sends the file part first and then a directory part of room/, and reports to the picture
        // upload screen rather than the editor.
        RxJavaDataImpl.uploadFile
                ("https://www.courseapp.example/app-server/oss/upload",
                        params,
                        MultipartBody.Part.createFormData("file", file.getName(), requestBody),
                        MultipartBody.Part.createFormData("directory", "room/"),
                        new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                if (o instanceof ResponseBody) {
                                    try {
                                        String string = ((ResponseBody) o).string();
                                        FileUploadBean newCommentReplyBean = new Gson().fromJson(string, FileUploadBean.class);
                                        courseIntroducePictureUploadActivity.onDataSucess(newCommentReplyBean);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                courseIntroducePictureUploadActivity.onDataFaile(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                courseIntroducePictureUploadActivity.onComplete();
                            }
                        }
                );
    }

    //直播修改图片
    public void pictureUpdateLiveCourseStart(String categoryId, String coverUrl,String description ,String id,String introduceUrl,String name,String shareDescription,String shareTitle,String startTime, String status, String teacherSummary,String teacherTitle) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type","application/json");
        //json数据
        DataInfo.CourseIntoductionEditorJsonBean conventionJsonBean = new DataInfo.CourseIntoductionEditorJsonBean();
        conventionJsonBean.setCategoryId(categoryId);
        conventionJsonBean.setCoverUrl(coverUrl);
        conventionJsonBean.setDescription(description);
        conventionJsonBean.setId(id);
        conventionJsonBean.setIntroduceUrl(introduceUrl);
        conventionJsonBean.setName(name);
        conventionJsonBean.setShareDescription(shareDescription);
        conventionJsonBean.setShareTitle(shareTitle);
        conventionJsonBean.setStartTime(startTime);
        conventionJsonBean.setStatus(status);
        conventionJsonBean.setTeacherSummary(teacherSummary);
        conventionJsonBean.setTeacherTitle(teacherTitle);
        RxJavaDataImpl.postData("https://www.courseapp.example/online/live/updateLiveCourse",  params, RxJavaDataImpl.getRequestBody(new Gson().toJson(conventionJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();

                        CurrencyBean currencyBean = new Gson().fromJson(string, CurrencyBean.class);
                        // Code 200 goes to the picture upload screen; otherwise msg is shown with
                        // ToastUtils.show instead of the long toast used by the full update. There
                        // is no null check, so this call needs the picture upload constructor.
                        if (currencyBean.getCode()==200){

                            courseIntroducePictureUploadActivity.onDataSucess(currencyBean);
                        }else {
                            ToastUtils.show(MyApplication.mCtontext,currencyBean.getMsg());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                courseIntroducePictureUploadActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                courseIntroducePictureUploadActivity.onComplete();
            }
        });
    }



    //静态值
    public void jingtaizhi(String name) {



        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type","application/json");
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        // The setting name is wrapped in a LearchHwqqBean, and the body is created directly with
        // RequestBody.create and its own media type string instead of through getRequestBody.
        LearchHwqqBean loginQqLearchHwqqBean = new LearchHwqqBean();
        loginQqLearchHwqqBean.setSettingName(name);
        String toJson = new Gson().toJson(loginQqLearchHwqqBean);

        RxJavaDataImpl.postData("https://www.courseapp.example/app-server/settings/getSetting",
                params,
                RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String string = ((ResponseBody) o).string();
                                LearchHwBean learchHwBean = new Gson().fromJson(string, LearchHwBean.class);
                                // Delivered only when data is non-null and code is 200. A reply
                                // with code 200 but null data, or any other code, shows nothing,
                                // and the screen then sees only onComplete, so it must not wait
                                // for a result.
                                if (learchHwBean.getData() != null && learchHwBean.getCode() == 200) {
                                    courseIntroductionActivity.onDataSucess(learchHwBean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseIntroductionActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        courseIntroductionActivity.onComplete();
                    }
                });
    }



    public void queryLiveCoursesDetailsStart(String id) {

        // Course details for the introduction screen; the request is built exactly as in
        // introductionEditorLiveCoursesDetailsStart.
        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type","application/json");
        DataInfo.CommentsNumJsonBeab commentsNumJsonBean = new DataInfo.CommentsNumJsonBeab();
        commentsNumJsonBean.setId(id);


        RxJavaDataImpl.postData("https://www.courseapp.example/online/live/queryLiveCoursesDetails",
                params,
                RxJavaDataImpl.getRequestBody(new Gson().toJson(commentsNumJsonBean)),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String string = ((ResponseBody) o).string();
                                QueryLiveCoursesDetailsBean queryLiveCoursesDetailsBean = new Gson().fromJson(string, QueryLiveCoursesDetailsBean.class);
                                // Delivered without a code check, so the introduction screen also
                                // receives this bean type through the same onDataSucess used by
                                // fasongdingyue, jingtaizhi and validatorKeyStart.
                                courseIntroductionActivity.onDataSucess(queryLiveCoursesDetailsBean);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseIntroductionActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        courseIntroductionActivity.onComplete();
                    }
                }
        );
    }

    //直播密码
    public void validatorKeyStart(String courseId,String keyWord) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type", "application/json");
        // courseId and keyWord are sent together in a LivePassWordJsonBean, each as the string the
        // caller gave.
        DataInfo.LivePassWordJsonBean livePassWordJsonBean = new DataInfo.LivePassWordJsonBean();
        livePassWordJsonBean.setCourseId(courseId);
        livePassWordJsonBean.setKeyWord(keyWord);
        RxJavaDataImpl.postData("https://www.courseapp.example/online/live/validatorKey", params, RxJavaDataImpl.getRequestBody(new Gson().toJson(livePassWordJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        LivePassWoradBean livePassWoradBean = new Gson().fromJson(string, LivePassWoradBean.class);
                        // The LivePassWoradBean reaches the screen whatever its code, so the
                        // screen has to read from the bean whether the keyWord was accepted.
                        courseIntroductionActivity.onDataSucess(livePassWoradBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                courseIntroductionActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                courseIntroductionActivity.onComplete();
            }
        });
    }


    //直播浏览量
    public void browsersMaintainStart(String id) {


        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type","application/json");
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));

        // The id is sent inside a CommentJsonBean.FabulousBean. Nothing from the reply is passed
        // on, so from this call the screen only ever gets onDataFaile or onComplete.
        CommentJsonBean.FabulousBean fabulousBean = new CommentJsonBean.FabulousBean();
        fabulousBean.setId(id);


        RxJavaDataImpl.postData("https://www.courseapp.example/online/live/browsersMaintain",
                params,
                RxJavaDataImpl.getRequestBody(new Gson().toJson(fabulousBean)),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String string = ((ResponseBody) o).string();


                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseIntroductionActivity.onDataFaile(e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        courseIntroductionActivity.onComplete();
                    }
                }
        );
    }


    //直播修改
    public void updateLiveCoursesStart(String categoryId, String coverUrl,String description ,String id,String introduceUrl,String name,String shareDescription,String shareTitle,String startTime, String status, String teacherSummary,String teacherTitle, String type,String money, String shareDividePercent,String keyWord) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type","application/json");
        //json数据
        DataInfo.CourseIntoductionEditorJsonBean conventionJsonBean = new DataInfo.CourseIntoductionEditorJsonBean();
        conventionJsonBean.setCategoryId(categoryId);
        conventionJsonBean.setCoverUrl(coverUrl);
        conventionJsonBean.setDescription(description);
        conventionJsonBean.setId(id);
        conventionJsonBean.setIntroduceUrl(introduceUrl);
        conventionJsonBean.setName(name);
        conventionJsonBean.setShareDescription(shareDescription);
        conventionJsonBean.setShareTitle(shareTitle);
        conventionJsonBean.setStartTime(startTime);
        conventionJsonBean.setStatus(status);
        conventionJsonBean.setTeacherTitle(teacherTitle);
        conventionJsonBean.setTeacherSummary(teacherSummary);
        conventionJsonBean.setType(type);
        conventionJsonBean.setMoney(money);
        conventionJsonBean.setShareDividePercent(shareDividePercent);
        conventionJsonBean.setKeyWord(keyWord);
        RxJavaDataImpl.postData("https://www.courseapp.example/online/live/updateLiveCourse",  params, RxJavaDataImpl.getRequestBody(new Gson().toJson(conventionJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();

                        CurrencyBean currencyBean = new Gson().fromJson(string, CurrencyBean.class);
                        // A non-200 reply becomes a long toast of msg and is not passed on; only a
                        // code of exactly 200 counts as success.
                        if (currencyBean.getCode()==200){
                            if (courseIntroductionActivity!=null) {
                                courseIntroductionActivity.onDataSucess(currencyBean);
                            }
                        }else {
                            ToastUtils.showCollectionSuccess(MyApplication.mCtontext,currencyBean.getMsg(),Toast.LENGTH_LONG);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (courseIntroductionActivity!=null) {
                    courseIntroductionActivity.onDataFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (courseIntroductionActivity!=null) {
                    courseIntroductionActivity.onComplete();
                }
            }
        });
    }

    //邀请观看排行榜
    public void queryPopularRankStart(String pageNum, String pageSize, String businessId) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type","application/json");
        //json数据
        DataInfo.DetailsTeacherBean conventionJsonBean = new DataInfo.DetailsTeacherBean();
        conventionJsonBean.setPageNum(pageNum);
        conventionJsonBean.setPageSize(pageSize);
        conventionJsonBean.setBusinessId(businessId);

        RxJavaDataImpl.postData("https://www.courseapp.example/online/liveInvent/queryPopularRank",  params, RxJavaDataImpl.getRequestBody(new Gson().toJson(conventionJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        LiveInvitationRankingBean liveInvitationRankingBean = new Gson().fromJson(string, LiveInvitationRankingBean.class);
                        // Code 200 delivers the ranking. Any other code shows msg as a short
                        // toast, and the ranking screen then gets only onComplete.
                        if (liveInvitationRankingBean.getCode()==200){
                            liveInvitationRankingActivity.onDataSucess(liveInvitationRankingBean);
                        }else {
                            ToastUtils.show(MyApplication.mCtontext,liveInvitationRankingBean.getMsg());
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                liveInvitationRankingActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                liveInvitationRankingActivity.onComplete();
            }
        });
    }


    /**
     * Course details again, this time for the ranking screen. That screen therefore receives two
     * bean types through one onDataSucess, and this one arrives without a code check.
     */
    public void queryInvitationLiveCoursesDetailsStart(String id) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type","application/json");
        DataInfo.CommentsNumJsonBeab commentsNumJsonBean = new DataInfo.CommentsNumJsonBeab();
        commentsNumJsonBean.setId(id);


        RxJavaDataImpl.postData("https://www.courseapp.example/online/live/queryLiveCoursesDetails",
                params,
                RxJavaDataImpl.getRequestBody(new Gson().toJson(commentsNumJsonBean)),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String string = ((ResponseBody) o).string();
                                QueryLiveCoursesDetailsBean queryLiveCoursesDetailsBean = new Gson().fromJson(string, QueryLiveCoursesDetailsBean.class);
                                liveInvitationRankingActivity.onDataSucess(queryLiveCoursesDetailsBean);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveInvitationRankingActivity.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        liveInvitationRankingActivity.onComplete();
                    }
                }
        );
    }

    //邀请转发记录
    public void queryLiveInventDetailStart(String pageNum, String pageSize, String businessId,String fromUserId) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        params.put("Content-Type","application/json");
        //json数据
        DataInfo.DetailsTeacherBean conventionJsonBean = new DataInfo.DetailsTeacherBean();
        conventionJsonBean.setPageNum(pageNum);
        conventionJsonBean.setPageSize(pageSize);
        conventionJsonBean.setBusinessId(businessId);
        conventionJsonBean.setFromUserId(fromUserId);
        RxJavaDataImpl.postData("https://www.courseapp.example/online/liveInvent/queryLiveInventDetail",  params, RxJavaDataImpl.getRequestBody(new Gson().toJson(conventionJsonBean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        LiveInvitationDetailBean liveInvitationRankingBean = new Gson().fromJson(string, LiveInvitationDetailBean.class);
                        // Code 200 delivers the records to the detail screen; otherwise msg is
                        // shown as a short toast and nothing is delivered.
                        if (liveInvitationRankingBean.getCode()==200){
                            queryLiveInventDetailActivity.onDataSucess(liveInvitationRankingBean);
                        }else {
                            ToastUtils.show(MyApplication.mCtontext,liveInvitationRankingBean.getMsg());
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                queryLiveInventDetailActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                queryLiveInventDetailActivity.onComplete();
            }
        });
    }

}
