/*
 * Turns requests from TeacherZhiBoActivity into calls on RxJavaDataImpl and hands the parsed
 * replies back to that same activity. Each request method reads the token saved under SSPTOKEN and
 * puts it in a map, which also gets a Content-Type entry in all but the upload. It then serializes
 * a request bean with Gson, or builds GET params, and subscribes an anonymous Observer. The
 * Observer reads the ResponseBody as text, parses it into a reply bean and calls onDataSucess;
 * onError goes to onDataFaile and, in most methods, onComplete goes to the view's onComplete. The
 * only shared state is the activity reference set in the constructor.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import android.util.Log;
import android.widget.Toast;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.im.LuyinWenjianFaBean;
import com.example.lingzhi.app.im.ZhiBoAddFaLIShiBean;
import com.example.lingzhi.app.im.ZhiBoPinglunSucceedBean;
import com.example.lingzhi.app.im.ZhiBoYinPinZhuanWenZiBean;
import com.example.lingzhi.app.im.ZhiBojianxinxiFaBean;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentJsonBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.my.activity.TeacherZhiBoActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.PingLunKaiGuanFaBean;
import com.example.lingzhi.app.module.my.mybean.TeacherDingyueFaBean;
import com.example.lingzhi.app.module.my.mybean.TeacherZhiBoFaBean;
import com.example.lingzhi.app.module.my.mybean.TeacherZhiBoKeJianJieBean;
import com.example.lingzhi.app.module.my.mybean.TeacherZhiBoListBean;
import com.example.lingzhi.app.module.my.mybean.TeacherZhiBoLuyinBean;
import com.example.lingzhi.app.module.my.mybean.TeacherZhiBoPingLunFaBean;
import com.example.lingzhi.app.module.my.mybean.XiaoxiBean;
import com.example.lingzhi.app.module.my.mybean.ZhiBoCommentBean;
import com.example.lingzhi.app.module.my.mybean.ZhiBoDanMuFaBean;
import com.example.lingzhi.app.module.my.mybean.ZhiBoPaiHangFaBean;
import com.example.lingzhi.app.module.my.mybean.ZhiBoPaiHangQutionBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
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

//老师直播的p层
public class TeacherZhiBoPresenter implements Contract.BasePresenter {
    /**
     * The single view that gets the success, failure and completion callbacks; each anonymous
     * Observer below reaches it through this field of the enclosing presenter.
     */
    TeacherZhiBoActivity myBuyCourse;

    /**
     * Calling setPresenter inside the constructor links the view as soon as the presenter exists,
     * before any request method can run; a null view fails right here with a NullPointerException
     * rather than later inside a callback.
     */
    public TeacherZhiBoPresenter(TeacherZhiBoActivity myBuyCourse) {
        this.myBuyCourse = myBuyCourse;
        myBuyCourse.setPresenter(this);
    }


    /**
     * Empty: no request starts here, so nothing happens until the view calls one of the request
     * methods directly.
     */
    @Override
    public void start() {
    }

    //订阅课程
    public void fasongdingyue(int courseId) {
        // The token and a Content-Type entry travel in this map, which RxJavaDataImpl receives
        // separately from the body or params; the same two-entry map is rebuilt in most methods
        // below.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        // The token is read at call time, not cached, so a token stored after the presenter was
        // created is used by the next request.
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        // courseId goes into a params map for getData instead of a JSON body, the same pattern
        // showCommentStart uses; the int is autoboxed to Integer when stored.
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("courseId", courseId);

        RxJavaDataImpl.getData("https://api.zhibo.example/online/subscribe/subscribeCourse", map, map2, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Anything emitted that is not a ResponseBody is ignored, so no success call
                // reaches the view for it.
                if (o instanceof ResponseBody) {
                    try {
                        // OkHttp's string() reads the whole body into memory and closes it, so a
                        // body can be read this way only once.
                        String string = ((ResponseBody) o).string();
                        Bean bean = new Gson().fromJson(string, Bean.class);
                        // The parsed reply is forwarded whatever code it carries, unlike
                        // zhiboshoucang and the comment-list methods, which forward only code 200.
                        myBuyCourse.onDataSucess(bean);
                    } catch (IOException e) {
                        // Only IOException is caught: the view then gets neither onDataSucess nor
                        // onDataFaile from onNext. An unchecked exception thrown by Gson on text
                        // that is not valid JSON is not handled in this block.
                        e.printStackTrace();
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
                // RxJava calls onComplete only after a normal end of the stream, never after
                // onError, so the view sees a success and then completion, or a failure alone.
                myBuyCourse.onComplete();
            }
        });
    }

    /**
     * Forwards the caller's text unchanged to the sendMessage path and passes the reply to the
     * view as a XiaoxiBean, with no code check.
     */
    public void fasongxiaoxi(String json) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        // json is sent as the request body exactly as given, so the caller must pass text that is
        // already JSON.
        RxJavaDataImpl.postData("https://api.zhibo.example/online/message/sendMessage", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        XiaoxiBean bean = new Gson().fromJson(string, XiaoxiBean.class);
                        myBuyCourse.onDataSucess(bean);
                    } catch (IOException e) {
                        e.printStackTrace();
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
     * chatId is sent as messageId and smples as sampleRate. The parsed reply
     * reaches the view only on success.
     */
    public void luyinwenjianshibie(String filePath, String chatId, int smples) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        LuyinWenjianFaBean luyinWenjianFaBean = new LuyinWenjianFaBean();
        luyinWenjianFaBean.setFilePath(filePath);
        luyinWenjianFaBean.setMessageId(chatId);
        luyinWenjianFaBean.setSampleRate(smples);
        // A default Gson leaves fields that are null out of the output, so a null filePath or
        // chatId is absent from the body rather than sent as null.
        String toJson = new Gson().toJson(luyinWenjianFaBean);

        // The JSON is built from a bean here, whereas fasongxiaoxi takes ready-made JSON from its
        // caller.
        RxJavaDataImpl.postData("https://api.zhibo.example/online/speech/recognizeRecordFile", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        ZhiBoYinPinZhuanWenZiBean zhiBoYinPinVolice = new Gson().fromJson(string, ZhiBoYinPinZhuanWenZiBean.class);
                        myBuyCourse.onDataSucess(zhiBoYinPinVolice);
                    } catch (IOException e) {
                        // Unlike the other handlers in this class, a failure to read the body is
                        // passed to onDataFaile, so the view hears of it even though onComplete
                        // below does nothing.
                        myBuyCourse.onDataFaile(e.getMessage());
                    }
                }

            }

            // A failure is logged and reported through onDataFaile; onComplete is empty. The view
            // hears from this call when a result is parsed and forwarded or the request fails.
            @Override
            public void onError(Throwable e) {
                Log.e("jiangshirenzheng", "onError: " + e);
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a CollectionBean from the three strings and posts it; status, type and typeId are
     * passed through exactly as given.
     */
    public void zhiboshoucang(String status, String type, String typeId) {
        Map<String, Object> map = new HashMap<>();
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        map.put("Content-Type", "application/json");
        DataInfo.CollectionBean collectionBean = new DataInfo.CollectionBean();
        // The path both adds and cancels a favourite.
        collectionBean.setStatus(status);
        collectionBean.setType(type);
        collectionBean.setTypeId(typeId);
        String string = new Gson().toJson(collectionBean);

        // The body comes from RxJavaDataImpl.getRequestBody rather than the inline
        // RequestBody.create used by the methods above, so its media type is chosen inside that
        // helper.
        RxJavaDataImpl.postData("https://api.zhibo.example/app-server/favorite/addOrCancelFavorite", map, RxJavaDataImpl.getRequestBody(string), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        CurrencyBean currencyBean = new Gson().fromJson(string, CurrencyBean.class);
                        // Only a reply with code 200 reaches the view. A reply carrying code 500,
                        // for example, is parsed, fails this test and is dropped, so the view gets
                        // just onComplete and no failure call.
                        if (currencyBean.getCode() == 200) {
                            myBuyCourse.onDataSucess(currencyBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // There is no log line here, unlike the methods above; the Throwable's message is
                // all the view gets, and getMessage can return null for exceptions created without
                // one.
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }

    //查直播列表消息
    public void zhibolistxiaoxi(int courseId, String operateType, Integer LastId) {
        // LastId is a boxed Integer, so a caller may pass null; courseId and operateType are
        // copied into the bean as given.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        TeacherZhiBoFaBean teacherZhiBoFaBean = new TeacherZhiBoFaBean();
        teacherZhiBoFaBean.setCourseId(courseId);
        // With the default Gson, a null LastId leaves that field out of the JSON entirely, while a
        // value such as 57 is written as a plain number.
        teacherZhiBoFaBean.setLastId(LastId);
        teacherZhiBoFaBean.setOperateType(operateType);

        String toJson = new Gson().toJson(teacherZhiBoFaBean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/message/queryMessageList", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        TeacherZhiBoListBean teacherZhiBoListBean = new Gson().fromJson(string, TeacherZhiBoListBean.class);
                        // Forwarded with no code check, as in fasongdingyue.
                        myBuyCourse.onDataSucess(teacherZhiBoListBean);
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //弹幕开关
    public void danmukaiguan(int courseId, String isOn, int userId) {
        // Packs courseId, the isOn string and userId into a ZhiBoDanMuFaBean and posts it to the
        // updateSubscribeInfo path, which updateSubscribeInfoStart also uses to set a different
        // switch.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        ZhiBoDanMuFaBean bean = new ZhiBoDanMuFaBean();
        bean.setCourseId(courseId);
        bean.setReceiveCommentSwitch(isOn);
        bean.setUserId(userId);

        String toJson = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/subscribe/updateSubscribeInfo", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //评论开关
    public void pinglunkaiguan(int shoer, String isOn) {
        // shoer is stored through setId and isOn through setIsAllowComment, then posted to the
        // updateLiveCourse path; the isOn string is passed on exactly as given.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        PingLunKaiGuanFaBean kaiGuanFaBean = new PingLunKaiGuanFaBean();
        kaiGuanFaBean.setId(shoer);
        kaiGuanFaBean.setIsAllowComment(isOn);
        String toJson = new Gson().toJson(kaiGuanFaBean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/live/updateLiveCourse", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //直播评论
    public void fabiaopinglun(String commentType, String content, int topicId, String topicType) {
        // Posts to the same publishComment path as publishCommentstart but adds commentType and
        // sends topicId as an int. Its reply is parsed as ZhiBoPinglunSucceedBean and forwarded
        // with no code check and no toast.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        TeacherZhiBoPingLunFaBean bean = new TeacherZhiBoPingLunFaBean();
        bean.setCommentType(commentType);
        bean.setContent(content);
        bean.setTopicId(topicId);
        bean.setTopicType(topicType);

        String toJson = new Gson().toJson(bean);


        RxJavaDataImpl.postData("https://api.zhibo.example/online/comment/publishComment", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        ZhiBoPinglunSucceedBean bean = new Gson().fromJson(string, ZhiBoPinglunSucceedBean.class);
                        myBuyCourse.onDataSucess(bean);

                    } catch (IOException e) {
                        e.printStackTrace();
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


    //查询直播课程消息
    public void chaxunzhibokechengxiaoxi(int userId) {
        // Sends only userId, wrapped in a ZhiBojianxinxiFaBean, to the queryLiveCourses path.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        ZhiBojianxinxiFaBean bean = new ZhiBojianxinxiFaBean();
        bean.setUserId(userId);
        String toJson = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/live/queryLiveCourses", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        Gson gson = new Gson();
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //查询直播间列表
    public void chaxunzhibojianliebiao(int fuuser) {
        // fuuser is placed in the bean through setCourseId, the same slot chaxunzhibokejian fills
        // with its courseId; this request goes to the queryLiveRooms path.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        TeacherDingyueFaBean bean = new TeacherDingyueFaBean();
        bean.setCourseId(fuuser);
        String toJson = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/live/queryLiveRooms", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        // The reply is parsed as Bean, the same class fasongdingyue forwards, so
                        // the view cannot tell these two replies apart by type alone.
                        Bean bean = new Gson().fromJson(string, Bean.class);
                        myBuyCourse.onDataSucess(bean);
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //查直播间课件
    public void chaxunzhibokejian(int courseId) {
        // Same one-field TeacherDingyueFaBean body as chaxunzhibojianliebiao, sent to the
        // queryPowerPoints path; the reply is parsed as TeacherZhiBoKeJianJieBean.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        TeacherDingyueFaBean bean = new TeacherDingyueFaBean();
        bean.setCourseId(courseId);
        String toJson = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/courseWare/queryPowerPoints", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        TeacherZhiBoKeJianJieBean bean = new Gson().fromJson(string, TeacherZhiBoKeJianJieBean.class);
                        myBuyCourse.onDataSucess(bean);
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //查询排行
    public void chaxunpaihang(int coursId, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        //查询排行
        ZhiBoPaiHangFaBean bean = new ZhiBoPaiHangFaBean();
        // coursId is sent through setBusinessId; pageNum and pageSize are copied unchanged, as the
        // presenter does no paging arithmetic of its own.
        bean.setBusinessId(coursId);
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        String toJson = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/liveInvent/queryPopularRank", map, RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), toJson), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        ZhiBoPaiHangQutionBean bean = new Gson().fromJson(string, ZhiBoPaiHangQutionBean.class);
                        myBuyCourse.onDataSucess(bean);
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //上传音频
    public void shangchuanweijian(File myRecAudioFile) {
        // The map holds only the token here, with no Content-Type entry: the request goes out as
        // multipart parts through uploadFile rather than as a JSON body.
        Map<String, Object> map = new HashMap<>();
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        // OkHttp's file RequestBody reads myRecAudioFile when the request is written, not when it
        // is created here, so the file must still exist and stay unchanged until the upload
        // finishes.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), myRecAudioFile);

        // Two parts are sent: the file under the form name file, carrying its own file name, and a
        // plain directory part holding voice/.
        RxJavaDataImpl.uploadFile("https://api.zhibo.example/app-server/oss/upload", map, MultipartBody.Part.createFormData("file", myRecAudioFile.getName(), requestBody)
                , MultipartBody.Part.createFormData("directory", "voice/"), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String string = ((ResponseBody) o).string();
                                // The upload reply is parsed as TeacherZhiBoLuyinBean and
                                // forwarded with no code check.
                                TeacherZhiBoLuyinBean userBaeanS = new Gson().fromJson(string, TeacherZhiBoLuyinBean.class);
                                myBuyCourse.onDataSucess(userBaeanS);

                            } catch (IOException e) {
                                e.printStackTrace();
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
                }
        );
    }


    //获取评论
    public void LiveCommentstart(String lastId, String pageSize, String operateType1, String courseId, String i_Type) {
        // lastId and pageSize are strings copied as given; courseId becomes the bean's topicId and
        // i_Type its topicType.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        CommentJsonBean.CommentList bean = new CommentJsonBean.CommentList();
        bean.setLastId(lastId);
        bean.setPageSize(pageSize);
        bean.setTopicId(courseId);
        bean.setTopicType(i_Type);

        String string = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/app-server/comment/getCommentList", map, RxJavaDataImpl.getRequestBody(string), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        CommentBean bean = new Gson().fromJson(string, CommentBean.class);
                        // CommentBean replies are forwarded only with code 200; any other code is
                        // dropped, and the view receives just onComplete.
                        if (bean.getCode() == 200) {
                            myBuyCourse.onDataSucess(bean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //评论消息接口
    public void pinlunxiaoxi(String lastId, String pageSize, String operateType1, String courseId, String i_Type) {
        // Builds the same request and posts to the same getCommentList path as LiveCommentstart.
        // The only difference is that the reply is parsed as ZhiBoCommentBean, so the view gets a
        // different type for the same data.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        CommentJsonBean.CommentList bean = new CommentJsonBean.CommentList();
        bean.setLastId(lastId);
        bean.setPageSize(pageSize);
        bean.setTopicId(courseId);
        bean.setTopicType(i_Type);

        String string = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/app-server/comment/getCommentList", map, RxJavaDataImpl.getRequestBody(string), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        ZhiBoCommentBean bean = new Gson().fromJson(string, ZhiBoCommentBean.class);
                        if (bean.getCode() == 200) {
                            myBuyCourse.onDataSucess(bean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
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


    //发表评论
    public void publishCommentstart(String content, String topicId, String topicType) {
        // content, topicId and topicType are copied into a PublishCommentBean as strings, where
        // fabiaopinglun sends topicId as an int.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");

        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        CommentJsonBean.PublishCommentBean bean = new CommentJsonBean.PublishCommentBean();
        bean.setContent(content);
        bean.setTopicId(topicId);
        bean.setTopicType(topicType);

        String json = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/comment/publishComment", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        CommentCGBean cg = new Gson().fromJson(string, CommentCGBean.class);
                        // The toast depends on code 200 but the forward below does not. Code 200
                        // shows the toast and then reaches onDataSucess; code 500 shows nothing
                        // and still reaches onDataSucess, so the view must check the code itself.
                        if (cg.getCode() == 200) {
                            ToastUtils.showPingLunSuccess(MyApplication.getmCtontext(), Toast.LENGTH_SHORT);
                        }
                        myBuyCourse.onDataSucess(cg);
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //显示评论
    public void showCommentStart(String commentId) {
        // A GET through getData with commentId as the only parameter, the same pattern as
        // fasongdingyue.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");

        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        HashMap<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);

        RxJavaDataImpl.getData("https://api.zhibo.example/online/comment/showComment", map, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        CommentCGBean cg = new Gson().fromJson(string, CommentCGBean.class);
                        // CommentCGBean is also what publishCommentstart and
                        // updateSubscribeInfoStart forward, so the view gets this type from three
                        // different requests.
                        myBuyCourse.onDataSucess(cg);
                    } catch (IOException e) {
                        e.printStackTrace();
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


    //评论禁言开关
    public void updateSubscribeInfoStart(String hostId, String forbb, String id) {
        // hostId is sent through setCourseId, forbb through setPublishCommentSwitch and id through
        // setUserId, all as strings; the path is the one danmukaiguan posts to, with a different
        // switch set.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");

        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        CommentJsonBean.ForbiddenWordsBeanJson bean = new CommentJsonBean.ForbiddenWordsBeanJson();
        bean.setCourseId(hostId);
        bean.setPublishCommentSwitch(forbb);
        bean.setUserId(id);

        String j = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/subscribe/updateSubscribeInfo", map, RxJavaDataImpl.getRequestBody(j), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String string = ((ResponseBody) o).string();
                        CommentCGBean cg = new Gson().fromJson(string, CommentCGBean.class);
                        myBuyCourse.onDataSucess(cg);
                    } catch (IOException e) {
                        e.printStackTrace();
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

    //删除评论
    public void removeCommentStart(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");

        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);

        // The id is carried in a ReplyAllBean through setCommentId and posted to the removeComment
        // path.
        CommentJsonBean.ReplyAllBean bean = new CommentJsonBean.ReplyAllBean();
        bean.setCommentId(id);

        String json = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/app-server/comment/removeComment", map, RxJavaDataImpl.getRequestBody(json), new Observer() {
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
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }


    public void zhiboshoutinglishi(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        map.put("token", token);
        // The int id becomes the bean's courseId and is posted to the saveListenHistory path
        // through getRequestBody; failures reach the view through onDataFaile.
        ZhiBoAddFaLIShiBean bean = new ZhiBoAddFaLIShiBean();
        bean.setCourseId(id);
        String toJson = new Gson().toJson(bean);

        RxJavaDataImpl.postData("https://api.zhibo.example/online/listenHistory/saveListenHistory", map, RxJavaDataImpl.getRequestBody(toJson), new Observer() {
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
                myBuyCourse.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                myBuyCourse.onComplete();
            }
        });
    }


}
