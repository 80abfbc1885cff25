/*
 * Creates, deletes, uploads, reorders and queries course materials over HTTP for one video
 * fragment. Each method reads the stored token and sends its request through RxJavaDataImpl, as a
 * JSON POST, a GET with a parameter map, or a multipart upload. In onNext it reads the
 * ResponseBody, parses it with Gson and hands the bean to the fragment's onDataSucess. Failures
 * from reading the body and from the stream both reach onDataFaile as a message string, and
 * onComplete follows a normal end. Nothing is stored between calls except the fragment reference.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import android.util.Log;

import com.example.lingzhi.app.module.my.fragment.CourseVideoFragment;
import com.example.lingzhi.app.module.my.mybean.CourseImageDeleteJieshouBean;
import com.example.lingzhi.app.module.my.mybean.CourseImageGexinBeanFa;
import com.example.lingzhi.app.module.my.mybean.CourseVideoAddBean;
import com.example.lingzhi.app.module.my.mybean.CourseVideoAddFaBean;
import com.example.lingzhi.app.module.my.mybean.CourseVideoChaXunBean;
import com.example.lingzhi.app.module.my.mybean.CourseVideoSuCaiBean;
import com.example.lingzhi.app.module.my.mybean.InquireCoursewareFaBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class CourseVideoPresenter implements Contract.BasePresenter {

    /**
     * Package-private reference to the fragment that receives every result; it is set once by the
     * constructor.
     */
    CourseVideoFragment  myBuyCourse;

    public CourseVideoPresenter(CourseVideoFragment myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        // Registers this presenter with the fragment so the fragment can call the request methods.
        myBuyCourse.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Creates materials for courseId of the given type; stringList is put into the request bean
     * unchanged and serialized with it.
     */
    public void addsucai(int courseId ,String type, List<List<String>> stringList) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CourseVideoAddFaBean courseImageAddFaBean  = new CourseVideoAddFaBean ();
        courseImageAddFaBean.setCourseId(courseId);
        courseImageAddFaBean.setUrl(stringList);
        courseImageAddFaBean.setType(type);
        String json = new Gson().toJson(courseImageAddFaBean);
        String baseUrl = "https://www.course.example/online/material/createMaterials";
        RxJavaDataImpl.postData(baseUrl, hashMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        CourseVideoAddBean courseImageAddBean = new Gson().fromJson(json, CourseVideoAddBean.class);
                        myBuyCourse.onDataSucess(courseImageAddBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Only the message of the IOException reaches the fragment, the same form
                        // that onError passes.
                        myBuyCourse.onDataFaile(e.getMessage());

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("wuyu", e + "");
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }

    /**
     * Deletes one material by id. The id goes in a parameter map passed to getData rather than a
     * JSON body, and the reply is parsed as CourseImageDeleteJieshouBean.
     */
    public void shanchusucai(int materialId) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        HashMap<String, Object> aa = new HashMap<>();
        aa.put("materialId", materialId);
        String url = "https://www.course.example/online/material/removeMaterials";
        RxJavaDataImpl.getData(url, hashMap, aa, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        CourseImageDeleteJieshouBean courseImageDeleteJieshouBean = new Gson().fromJson(json, CourseImageDeleteJieshouBean.class);
                        myBuyCourse.onDataSucess(courseImageDeleteJieshouBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("wuyu", e + "");
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }

    /**
     * Uploads a file as multipart form data with the fixed directory material/, isCutFrame Y and
     * the given width and height.
     */
    public void shangchuanweijian(File file , int width ,int height) {
        Map<String, Object> hashMap = new HashMap<>();
        // Only the token header is set; no JSON Content-Type is added because this request body is
        // multipart.
        hashMap.put("token" , SspPrefUtils.getString("SSPTOKEN", ""));
        /**
         * create RequestBody instance from file
         * */
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file", file.getName(), requestFile);


        MultipartBody.Part height1 = MultipartBody.Part.createFormData("directory","material/");

        MultipartBody.Part code = MultipartBody.Part.createFormData("isCutFrame","Y");
        // Width and height are sent as decimal text, e.g. a width of 1280 becomes the form value
        // "1280".
        MultipartBody.Part code1 = MultipartBody.Part.createFormData("width",""+width);

        MultipartBody.Part code2 = MultipartBody.Part.createFormData("height",""+height);
        String url = "https://www.course.example/app-server/oss/upload";
        RxJavaDataImpl.uploadFiles(url,hashMap,file1,height1,code , code1,code2,new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        Log.e("jieshu", json);
                        // The upload reply is parsed as CourseVideoSuCaiBean and goes through the
                        // same onDataSucess as every other reply here, so the fragment tells
                        // results apart by type.
                        CourseVideoSuCaiBean courseImageSuCaiBeanJieshou = new Gson().fromJson(json, CourseVideoSuCaiBean.class);

                        myBuyCourse.onDataSucess(courseImageSuCaiBeanJieshou);

                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("aa", "onError: "+ e);
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }

    /**
     * Sends a new material order for roomId; the gson argument is a string the caller has already
     * built, passed to setArrays as is.
     */
    public void sucaigengxin(String gson, int roomId) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CourseImageGexinBeanFa courseImageGexinBeanFa  = new CourseImageGexinBeanFa ();
        courseImageGexinBeanFa.setArrays(gson);
        courseImageGexinBeanFa.setRoomId(roomId);
        String json = new Gson().toJson(courseImageGexinBeanFa);
        // Logs the outgoing JSON, which holds the order data but not the token, since the token
        // travels in the headers.
        Log.e("ceshi",json);
        String baseUrl = "https://www.course.example/online/material/updateMaterialOrder";
        RxJavaDataImpl.postData(baseUrl, hashMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json1 = ((ResponseBody) o).string();
                        Log.e("ceshi",json1);
                        // The reorder reply uses the same bean type as the delete reply, so the
                        // fragment cannot tell these two results apart by type alone.
                        CourseImageDeleteJieshouBean courseImageDeleteJieshouBean = new Gson().fromJson(json1,CourseImageDeleteJieshouBean.class);
                        myBuyCourse.onDataSucess(courseImageDeleteJieshouBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("wuyu", e + "");
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }

    /**
     * Queries one page of materials. courseId and roomId are boxed Integer values passed to the
     * bean as given, so a caller may pass null for either, and type filters the material kind.
     */
    public void chaxunsucai(int num ,int pageSize ,Integer courseId,Integer roomId,String type){
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InquireCoursewareFaBean inquireCoursewareFaBean  = new InquireCoursewareFaBean ();
        inquireCoursewareFaBean.setPageNum(num);
        inquireCoursewareFaBean.setPageSize(pageSize);
        inquireCoursewareFaBean.setCourseId(courseId);
        inquireCoursewareFaBean.setRoomId(roomId);
        inquireCoursewareFaBean.setType(type);
        String json = new Gson().toJson(inquireCoursewareFaBean);
        String baseUrl = "https://www.course.example/online/material/queryMaterials";
        RxJavaDataImpl.postData(baseUrl, hashMap, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String json = ((ResponseBody) o).string();
                        // The full reply body is logged before it is parsed.
                        Log.e("wuyu", json + "");
                        CourseVideoChaXunBean courseImageChaXunBean = new Gson().fromJson(json, CourseVideoChaXunBean.class);

                        myBuyCourse.onDataSucess(courseImageChaXunBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("wuyu", e + "");
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }

}
