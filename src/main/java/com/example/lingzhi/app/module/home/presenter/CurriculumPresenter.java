/*
 * Sends course, teacher and follow requests for two screens and reports each result back to the
 * screen that owns it. Every public request method puts the token and a JSON content type into a
 * header map and posts through RxJavaDataImpl.postData with an anonymous Observer; most also
 * serialize a request bean with Gson. The Observer reads the ResponseBody as text and parses it
 * into a response bean. In most methods it passes that bean to the fragment's onDataSucess only
 * when its code is 200, sends errors to onDataFaile and signals stream completion through
 * onComplete. The list, related album, history, unlock-count and unlock calls report to
 * CurriculumFragment, while the teacher and follow calls report to BriefIntroductionFragment, so
 * the presenter must be built with the fragment that the called method reports to.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.home.baen.QueryReleaseLockNumBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.home.fragment.BriefIntroductionFragment;
import com.example.lingzhi.app.module.home.fragment.CurriculumFragment;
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
 * 用途：课程
 */
public class CurriculumPresenter implements Contract.BasePresenter {

    /**
     * Receives the teacher and follow results; it is set only by the constructor taking a
     * BriefIntroductionFragment and stays null otherwise.
     */
    private BriefIntroductionFragment briefIntroductionFragment;

    /**
     * Receives the list, related album, history and lock results; it is set only by the
     * constructor taking a CurriculumFragment and stays null otherwise.
     */
    private CurriculumFragment curriculumFragment;


    /**
     * Registers this presenter with the fragment through setPresenter; curriculumFragment stays
     * null, so only teacherStatrt and followStatrt have a fragment to report to when built here.
     */
    public CurriculumPresenter(BriefIntroductionFragment fragment) {
        this.briefIntroductionFragment = fragment;
        briefIntroductionFragment.setPresenter(this);
    }

    /**
     * Registers this presenter with the fragment through setPresenter; briefIntroductionFragment
     * stays null, so teacherStatrt and followStatrt have no fragment to report to when built here.
     */
    public CurriculumPresenter(CurriculumFragment fragment) {
        this.curriculumFragment = fragment;
        curriculumFragment.setPresenter(this);
    }

    //课程列表
    public void curriculumStart(String albumId, String direction, String lastId, String
            pageNum, String pageSize, String orderBy, String status) {

        // The token is read by SspPrefUtils under the key SSPTOKEN with an empty-string default,
        // and the request is still sent when that default is used.
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");

        DataInfo.CurriculumBean bean = new DataInfo.CurriculumBean();
        bean.setAlbumId(albumId);
        bean.setDirection(direction);
        bean.setLastId(lastId);
        bean.setOrderBy(orderBy);
        bean.setStatus(status);
        // Concatenating with an empty string leaves a value such as "10" unchanged but turns a
        // null pageNum into the text "null".
        bean.setPageNum("" + pageNum);
        bean.setPageSize("" + pageSize);


        // The bean is turned into JSON by Gson and wrapped by RxJavaDataImpl.getRequestBody, and
        // the Observer below handles whatever the post emits.
        RxJavaDataImpl.postData("https://www.coursehost.example/app-server/category/getCourseListByAlbumId", map, RxJavaDataImpl.getRequestBody(new Gson()
                .toJson(bean)), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Only ResponseBody emissions are handled; any other object passed to onNext is
                // ignored.
                if (o instanceof ResponseBody) {
                    try {
                        // An OkHttp body can be read only once, so the text is kept in a local
                        // before parsing. An IOException here is logged and reported to the
                        // fragment through onDataFaile.
                        String s = ((ResponseBody) o).string();
                        CurriculumListBean pic_itemlist = new Gson().fromJson(s,
                                CurriculumListBean.class);
                        // A 200 code delivers the parsed list; any other code shows the server's
                        // msg as a toast, and the fragment then gets no success or failure call,
                        // only onComplete.
                        if (pic_itemlist.getCode() == 200) {
                            curriculumFragment.onDataSucess(pic_itemlist);
                        } else {
                            ToastUtils.show(MyApplication.mCtontext, pic_itemlist.getMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        curriculumFragment.onDataFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and stream errors reach the fragment as the exception's message, which
                // can be null.
                curriculumFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext when the stream ends normally, so the fragment gets onComplete
                // after both 200 and non-200 responses.
                curriculumFragment.onComplete();
            }
        });

    }

    //相关专辑
    public void refurbishStart(String albumId,String pageNum,String pageSize,String teacherId) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");

        // Album id, paging values and teacher id are all sent as strings exactly as given.
        DataInfo.RefurbishBean bean = new DataInfo.RefurbishBean();
        bean.setAlbumId(albumId);
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setTeacherId(teacherId);
        RxJavaDataImpl.postData("https://www.coursehost.example/app-server/category/getRelatedAlbum", map, RxJavaDataImpl.getRequestBody(new Gson()
                                .toJson(bean)),
                new Observer() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Object o) {
            if (o instanceof ResponseBody) {
                try {
                    String s1 = ((ResponseBody) o).string();
                    RefurbishBean bean1 = new Gson().fromJson(s1, RefurbishBean.class);
                    // Non-200 responses and read failures are dropped here, so for them the
                    // fragment sees only onComplete.
                    if(bean1.getCode() == 200){
                        curriculumFragment.onDataSucess(bean1);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            curriculumFragment.onDataFaile(e.getMessage());
        }

        @Override
        public void onComplete() {
            curriculumFragment.onComplete();
        }
    });

    }


    //收听历史
    public void LiShistart(int xuan, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));

        // The int xuan is sent as the album id text, e.g. 3 becomes "3", while pageNum and
        // pageSize stay numbers in the JSON.
        PresenterCanShuGongBean.LiShiBean lihi = new PresenterCanShuGongBean.LiShiBean();
        lihi.setAlbumId(""+xuan);
        lihi.setPageNum(pageNum);
        lihi.setPageSize(pageSize);
        String s = new Gson().toJson(lihi);
        // This call builds its RequestBody directly with its own media type string instead of
        // going through RxJavaDataImpl.getRequestBody.
        RxJavaDataImpl.postData("https://www.coursehost.example/app-server/listen/findListenHistory", map, RequestBody.create(MediaType.parse
                ("application/json,charset-UTF-8"), s), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s1 = ((ResponseBody) o).string();
                        HistoryRecordBean li_shi = new Gson().fromJson(s1, HistoryRecordBean.class);
                        // Both a 200 code and a non-null list are required; an empty list still
                        // passes and is delivered, while an absent list is dropped.
                        if (li_shi.getCode() == 200 && li_shi.getData().getList() != null) {
                            curriculumFragment.onDataSucess(li_shi);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                curriculumFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                curriculumFragment.onComplete();
            }
        });
    }

    //获取免费课程数量
    public void queryReleaseLockNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // An empty HashMap is passed in the body position, which postData accepts in place of a
        // RequestBody.
        HashMap<Object, Object> objectObjectHashMap = new HashMap<>();
        RxJavaDataImpl.postData("https://www.coursehost.example/app-server/category/queryReleaseLockNum", map, objectObjectHashMap, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    try {
                        String s = ((ResponseBody) o).string();
                        QueryReleaseLockNumBean queryReleaseLockNumBean = new Gson().fromJson(s,
                                QueryReleaseLockNumBean.class);
                        // Only a 200 result is forwarded; releaseLockCourse forwards the same bean
                        // type, so the fragment receives QueryReleaseLockNumBean from both calls.
                        if (queryReleaseLockNumBean.getCode() == 200) {
                            curriculumFragment.onDataSucess(queryReleaseLockNumBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                curriculumFragment.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                curriculumFragment.onComplete();
            }
        });
    }

    //解锁课程
    public void releaseLockCourse(String courseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");

        // Only the course id goes in the body; the reply is parsed with the same
        // QueryReleaseLockNumBean class used for the unlock count.
        DataInfo.ReleaseLockCourseJsonBean bean = new DataInfo.ReleaseLockCourseJsonBean();
        bean.setCourseId(courseId);

        RxJavaDataImpl.postData("https://www.coursehost.example/app-server/category/releaseLockCourse", map, RxJavaDataImpl.getRequestBody(new Gson
                        ().toJson
                (bean)),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String s = ((ResponseBody) o).string();
                                QueryReleaseLockNumBean queryReleaseLockNumBean = new Gson()
                                        .fromJson(s,
                                        QueryReleaseLockNumBean.class);
                                // The parsed bean is forwarded whatever its code, so the fragment
                                // receives non-200 unlock replies too and has to read getCode to
                                // tell them apart.
                                curriculumFragment.onDataSucess(queryReleaseLockNumBean);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        curriculumFragment.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        curriculumFragment.onComplete();
                    }
                });
    }


    //获取讲师
    public void teacherStatrt(String albumId, String pageNum, String pageSize, String teacherId) {


        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");

        // The body carries the paging values and the teacher id.
        DataInfo.DetailsTeacherBean bean = new DataInfo.DetailsTeacherBean();
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setTeacherId(teacherId);

        RxJavaDataImpl.postData("https://www.coursehost.example/app-server/teacher/getTeacher", map, RxJavaDataImpl.getRequestBody(new Gson()
                        .toJson
                (bean)),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof ResponseBody) {
                            try {
                                String s = ((ResponseBody) o).string();
                                GetTeacherBean getTeacherBean = new Gson().fromJson(s,
                                        GetTeacherBean.class);
                                // Forwarded with no code check, so the brief introduction fragment
                                // also receives non-200 teacher replies.
                                briefIntroductionFragment.onDataSucess(getTeacherBean);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        briefIntroductionFragment.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        briefIntroductionFragment.onComplete();
                    }
                });
    }

    //关注取消关注
    public void followStatrt(String status, String userId) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        map.put("Content-Type", "application/json");

        // status and userId are sent as given; which status value asks to follow and which asks to
        // cancel is up to the caller.
        DataInfo.FollowBean bean = new DataInfo.FollowBean();
        bean.setStatus(status);
        bean.setUserId(userId);

        RxJavaDataImpl.postData("https://www.coursehost.example/app-server/concern/concernOrCancel", map, RxJavaDataImpl.getRequestBody(new Gson().toJson
                (bean)), new
                Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                        if (o instanceof ResponseBody) {
                            try {
                                String s = ((ResponseBody) o).string();
                                FollowCallbackBean fb = new Gson().fromJson(s,
                                        FollowCallbackBean.class);
                                // Only a 200 result reaches the fragment; a refused change yields
                                // no success callback, only onComplete.
                                if(fb.getCode() == 200){
                                    briefIntroductionFragment.onDataSucess(fb);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        briefIntroductionFragment.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        briefIntroductionFragment.onComplete();
                    }
                });


    }



    /**
     * Required by Contract.BasePresenter and does nothing here; requests start only when one of
     * the methods above is called.
     */
    @Override
    public void start() {

    }
}
