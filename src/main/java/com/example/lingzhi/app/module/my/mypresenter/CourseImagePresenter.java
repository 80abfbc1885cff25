/*
 * Drives a course material screen: it queries a page of materials, creates materials from URLs,
 * uploads a file, removes a material by id and sends a new material order. Each method builds a
 * header map with the stored token and sends its request through RxJavaDataImpl as a JSON post, a
 * multipart upload or a getData call with a parameter map. It then answers through an anonymous
 * Observer. Every reply body is read as text, parsed by Gson into a request-specific bean and
 * passed to the same fragment's onDataSucess. Read failures and transport errors go to onDataFaile
 * as message strings.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import android.util.Log;

import com.example.lingzhi.app.module.my.fragment.CourseImageFragment;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.CourseImaeFileBean;
import com.example.lingzhi.app.module.my.mybean.CourseImageDeleteJieshouBean;
import com.example.lingzhi.app.module.my.mybean.CourseImageGengXingBean;
import com.example.lingzhi.app.module.my.mybean.CourseImageGexinBeanFa;
import com.example.lingzhi.app.module.my.mybean.InquireCourseAddScFaBean;
import com.example.lingzhi.app.module.my.mybean.InquireCoursewareFaBean;
import com.example.lingzhi.app.module.my.mybean.InquireCoursewareShouBean;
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

public class CourseImagePresenter implements Contract.BasePresenter {

    /**
     * The fragment that receives every success, failure and completion callback from all five
     * requests; set once in the constructor.
     */
    CourseImageFragment myBuyCourse;

    public CourseImagePresenter(CourseImageFragment myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        myBuyCourse.setPresenter(this);
    }

    @Override
    public void start() {

    }


    /**
     * Queries one page of materials; courseId and roomId are boxed Integers, so a caller can pass
     * null for them.
     */
    public void fenxiaokechi(int pageNum, int pageSize, Integer courseId, Integer roomId, String type) {
        Map<String, Object> linkedHashMapHead = new HashMap<>();
        linkedHashMapHead.put("Content-Type", "application/json");
        linkedHashMapHead.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InquireCoursewareFaBean kuxexian = new InquireCoursewareFaBean();
        kuxexian.setPageNum(pageNum);
        kuxexian.setPageSize(pageSize);
        kuxexian.setCourseId(courseId);
        kuxexian.setRoomId(roomId);
        kuxexian.setType(type);
        Gson gson = new Gson();
        String json = gson.toJson(kuxexian);
        RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/online/material/queryMaterials", linkedHashMapHead, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        // Logs the raw reply text at error level before it is parsed.
                        Log.e("wuyu", string + "");
                        InquireCoursewareShouBean myInfoDataBean = new Gson().fromJson(string, InquireCoursewareShouBean.class);
                        // There is no code check here: any reply Gson can parse is forwarded as a
                        // success, so a server-side error still arrives through onDataSucess.
                        myBuyCourse.onDataSucess(myInfoDataBean);

                    } catch (IOException e) {
                        // A read failure is printed and passed to the view through onDataFaile.
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logs the throwable itself, then forwards only its message, which can be null for
                // some exceptions.
                Log.e("wuyu",e+"");
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // RxJava calls either onComplete or onError, never both, so onComplete alone does
                // not mark every finished request.
                myBuyCourse.onComplete();
            }
        });


    }


    /**
     * Creates materials for a course from a list of URLs. Gson writes the list as a JSON array,
     * and a null list leaves the field out.
     */
    public void addsucai(int courseId, String type, List<String> url) {
        Map<String, Object> linkedHashMapHead = new HashMap<>();
        linkedHashMapHead.put("Content-Type", "application/json");
        linkedHashMapHead.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        InquireCourseAddScFaBean addsc = new InquireCourseAddScFaBean();
        addsc.setCourseId(courseId);
        addsc.setUrl(url);
        addsc.setType(type);
        Gson gson = new Gson();
        String json = gson.toJson(addsc);
        RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/online/material/createMaterials", linkedHashMapHead, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Bean myInfoDataBean = new Gson().fromJson(string, Bean.class);
                        // The plain Bean result goes through the same onDataSucess as the query
                        // result, so only its class tells the fragment which request answered.
                        myBuyCourse.onDataSucess(myInfoDataBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("wuyu",e+"");
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });

    }


    /**
     * Uploads one file with a directory name as a multipart form; the header map carries only the
     * token, since the body is not JSON.
     */
    public void shangchuanweijian(File file, String firectiony) {

        Map<String, Object> linkedHashMapHead = new HashMap<>();
        linkedHashMapHead.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // OkHttp reads the file when the request body is written, so a missing or unreadable file
        // shows up then, not at this call.
        RequestBody mulRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the file under the form field name file, with the local file name as
        // its file name.
        MultipartBody.Part muFile = MultipartBody.Part.createFormData("file", file.getName(), mulRequestBody);
        // The target directory travels as a plain text part named directory alongside the file
        // part.
        MultipartBody.Part body = MultipartBody.Part.createFormData("directory", firectiony);
        RxJavaDataImpl.uploadFiles("https://api.example/app-server/oss/upload", linkedHashMapHead, muFile, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        // The upload reply is parsed into CourseImaeFileBean and handed to the
                        // same fragment callback.
                        CourseImaeFileBean fileBean = new Gson().fromJson(string, CourseImaeFileBean.class);
                        myBuyCourse.onDataSucess(fileBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();

            }
        });

    }


    /**
     * Removes one material by id through getData, passing materialId in a parameter map instead of
     * a JSON body.
     */
    public void shanchusucai(int materialId) {
        Map<String, Object> linkedHashMapHead = new HashMap<>();
        linkedHashMapHead.put("Content-Type", "application/json");
        linkedHashMapHead.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        HashMap<String, Object> hashMapBody = new HashMap<>();
        hashMapBody.put("materialId", materialId);
        RxJavaDataImpl.getData("https://api.example/online/material/removeMaterials", linkedHashMapHead, hashMapBody, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        // Parsed into CourseImageDeleteJieshouBean and forwarded without a code
                        // check, like every reply in this class.
                        CourseImageDeleteJieshouBean fileBean = new Gson().fromJson(string, CourseImageDeleteJieshouBean.class);
                        myBuyCourse.onDataSucess(fileBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("wuyu",e+"");
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }


    /**
     * Sends a new material order for a room. arrays is a single string, so Gson writes it as a
     * JSON string value rather than a nested array, and the caller must format it beforehand.
     */
    public void sucaigengxin(String arrays, int roomId) {
        Map<String, Object> linkedHashMapHead = new HashMap<>();
        linkedHashMapHead.put("Content-Type", "application/json");
        linkedHashMapHead.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        CourseImageGexinBeanFa courseImageGexinBeanFa=new CourseImageGexinBeanFa();
        courseImageGexinBeanFa.setArrays(arrays);
        courseImageGexinBeanFa.setRoomId(roomId);
        Gson gson=new Gson();
        String json = gson.toJson(courseImageGexinBeanFa);
        // Logs the outgoing JSON under the tag ceshi; the reply below is logged under the same
        // tag.
        Log.e("ceshi",json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        RxJavaDataImpl.postData("https://api.example/online/material/updateMaterialOrder", linkedHashMapHead, body, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody){
                    try {
                        String string = ((ResponseBody) o).string();
                        Log.e("ceshi",string);
                        CourseImageGengXingBean courseImageGengXingBean=new Gson().fromJson(string,CourseImageGengXingBean.class);
                        myBuyCourse.onDataSucess(courseImageGengXingBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("wuyu",e+"");
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }
}
