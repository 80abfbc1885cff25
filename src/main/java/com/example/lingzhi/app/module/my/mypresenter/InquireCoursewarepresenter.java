/*
 * Sends courseware requests for one course to a remote service and passes the parsed replies to
 * the owning screen. Each request method builds a header map carrying the stored token, then
 * builds a body: a Gson-serialized request bean, or multipart parts for the upload. It posts the
 * body through RxJavaDataImpl with an Observer. The observer reads the response as a string,
 * parses it into a bean type chosen per request, and hands it to the activity's onDataSucess; read
 * failures and stream errors go to onDataFaile, and a normal end goes to onComplete. The only
 * shared state is the activity reference, set in the constructor, so the activity must exist
 * before any request is made.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import android.util.Log;

import com.example.lingzhi.app.module.my.activity.InquireCoursewareActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.InQuireCoursewareDelterSBean;
import com.example.lingzhi.app.module.my.mybean.InQuireCoursewareGengxinBean;
import com.example.lingzhi.app.module.my.mybean.InquireCoureseAddKjBean;
import com.example.lingzhi.app.module.my.mybean.InquireCourseDelterKeJianFaBean;
import com.example.lingzhi.app.module.my.mybean.InquireCourseGenXinFaBean;
import com.example.lingzhi.app.module.my.mybean.InquireCoursewareRequestBean;
import com.example.lingzhi.app.module.my.mybean.ShangChuanWenJianJieShouBean;
import com.example.lingzhi.app.module.my.mybean.TeacherDingyueFaBean;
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

public class InquireCoursewarepresenter implements Contract.BasePresenter {
    /**
     * Receives every callback from all five requests; it is assigned once and never replaced here.
     */
    InquireCoursewareActivity searchActivity;
    /**
     * Registers itself with the activity before returning, so each holds a reference to the other
     * from construction on; a null activity fails right here.
     */
    public InquireCoursewarepresenter(InquireCoursewareActivity searchActivity) {
        this.searchActivity = searchActivity;
        searchActivity.setPresenter(this);
    }
    /**
     * Needed by Contract.BasePresenter; there is nothing to prepare, since each request builds its
     * own headers and body.
     */
    @Override
    public void start() {

    }
    /*
    * 查询课件
    * */
    public void chaxunzhibokejian(int courseId){
        // Headers are rebuilt on every call, so a token saved to preferences after construction is
        // picked up by the next request.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type","application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        TeacherDingyueFaBean teacherDingyueFaBean=new TeacherDingyueFaBean();
        teacherDingyueFaBean.setCourseId(courseId);
        Gson gson=new Gson();
        String json=gson.toJson(teacherDingyueFaBean);
        // The body is exactly the Gson JSON of the one-field request bean built above.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        // The observer passed here is the only place the reply of this request is handled.
        RxJavaDataImpl.postData("https://api.courses.example/online/courseWare/queryPowerPoints", headerMap , requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                // Only ResponseBody values are parsed; any other emitted value produces no
                // callback from onNext.
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        // string() reads the whole body into memory and closes it, so the body
                        // cannot be read a second time.
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        InquireCoursewareRequestBean targetBean = gson.fromJson(result, InquireCoursewareRequestBean.class);
                        // The same callback receives a different bean class for each request, so
                        // the runtime class is what tells the activity which request answered.
                        searchActivity.onDataSucess(targetBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // getMessage() may be null, so the activity can receive a null failure
                        // text.
                        searchActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Courseware",""+e);
                // Under the RxJava contract, onComplete does not follow onError, so after a stream
                // error the activity gets no completion signal.
                searchActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // A read failure inside onNext does not end the stream, so this can still run
                // after onDataFaile was already called.
                searchActivity.onComplete();
            }
        });
    }
    /**
     * 功能 :上传文件
     */
    public void shangchuanweijian(File file,String directory) {
        // Only the token is set; no Content-Type header is added, because the multipart parts
        // carry their own types.
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // OkHttp reads the file from disk when the request is written, not here, so the file must
        // stay readable until the upload is sent.
        RequestBody params = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Two form parts are sent: "file", carrying the file's own name as its filename, and
        // "directory", a plain text field holding the given directory.
        RxJavaDataImpl.uploadFiles("https://api.courses.example/app-server/oss/upload", headMap,MultipartBody.Part.createFormData( "file",
                file.getName(), params),MultipartBody.Part.createFormData("directory", directory), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        ShangChuanWenJianJieShouBean shangchuanweijianjieshoubean = gson.fromJson(result, ShangChuanWenJianJieShouBean.class);
                        // The upload reply reaches the same onDataSucess as the other requests and
                        // is told apart only by its bean class.
                        searchActivity.onDataSucess(shangchuanweijianjieshoubean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        searchActivity.onDataFaile(e.getMessage());
                    }
                }

            }
            @Override
            public void onError(Throwable e) {
                // This error path passes the message on without logging it first, unlike the other
                // four requests.
                searchActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                searchActivity.onComplete();
            }
        });
    }
    /*
    * 添加课件
    * */
    public void addsucai(int courseId,String pptImages){
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type","application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // pptImages is sent as a single string, exactly as given; it is not split or checked here.
        InquireCoureseAddKjBean inquireCoureseAddKjBean=new InquireCoureseAddKjBean();
        inquireCoureseAddKjBean.setCourseId(courseId);
        inquireCoureseAddKjBean.setPptImages(pptImages);
        Gson gson=new Gson();
        String json=gson.toJson(inquireCoureseAddKjBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        // Runs the same post, parse and callback sequence as the query, against the create
        // endpoint.
        RxJavaDataImpl.postData("https://api.courses.example/online/courseWare/createPowerPoint", headerMap ,requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        // The reply is parsed into the general Bean class rather than a bean made
                        // for this request.
                        Bean targetBean = gson.fromJson(result, Bean.class);
                        searchActivity.onDataSucess(targetBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        searchActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Courseware",""+e);
                searchActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                searchActivity.onComplete();
            }
        });
    }
    /*
    * 删除课件
    * */
    public  void  dilterkejian(int courseId,String fileName){
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type","application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // courseId and fileName together select the file to remove; neither value is checked
        // before sending.
        InquireCourseDelterKeJianFaBean inquireCoureseAddKjBean=new InquireCourseDelterKeJianFaBean();
        inquireCoureseAddKjBean.setCourseId(courseId);
        inquireCoureseAddKjBean.setFileName(fileName);
        Gson gson=new Gson();
        String json=gson.toJson(inquireCoureseAddKjBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.courses.example/online/courseWare/removePowerPoint", headerMap ,requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        // A delete reply is parsed into InQuireCoursewareDelterSBean, which
                        // separates it from the add and update replies at the activity.
                        InQuireCoursewareDelterSBean targetBean = gson.fromJson(result, InQuireCoursewareDelterSBean.class);
                        searchActivity.onDataSucess(targetBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        searchActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Courseware",""+e);
                searchActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                searchActivity.onComplete();
            }
        });
    }

    /*
    * 更改课件
    * */
    public  void  gaibiankejian(int courseId,String pptImages){
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Content-Type","application/json");
        headerMap.put("token", SspPrefUtils.getString("SSPTOKEN",""));
        // Takes the same arguments as the add request, but uses its own bean class and the update
        // endpoint, so the reply shape can differ.
        InquireCourseGenXinFaBean inquireCoureseAddKjBean=new InquireCourseGenXinFaBean();
        inquireCoureseAddKjBean.setCourseId(courseId);
        inquireCoureseAddKjBean.setPptImages(pptImages);
        Gson gson=new Gson();
        String json=gson.toJson(inquireCoureseAddKjBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.courses.example/online/courseWare/updatePowerPoint", headerMap ,requestBody, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                if (value instanceof ResponseBody) {
                    try {
                        ResponseBody responseBody = (ResponseBody) value;
                        String result = responseBody.string();
                        Gson gson = new Gson();
                        // The update reply gets its own bean class, InQuireCoursewareGengxinBean,
                        // rather than the general Bean used for adding.
                        InQuireCoursewareGengxinBean targetBean = gson.fromJson(result, InQuireCoursewareGengxinBean.class);
                        searchActivity.onDataSucess(targetBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        searchActivity.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Courseware",""+e);
                searchActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // As in every request here, completion is forwarded only when the stream ends
                // normally, never after onError.
                searchActivity.onComplete();
            }
        });
    }
}
