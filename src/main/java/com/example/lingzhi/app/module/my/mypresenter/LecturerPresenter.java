/*
 * Sends the lecturer-page HTTP requests and passes each parsed reply to whichever screen built the
 * presenter. Every request method packs its arguments into a bean, serialises it to JSON with
 * Gson, and posts it through RxJavaDataImpl, with the token saved under SSPTOKEN and a JSON
 * content type in the header map. The anonymous Observer reads the response body as text and
 * parses it into a reply bean for the view's onDataSucess. Transport errors go to onDataFaile and
 * normal completion to onComplete. Each method reports to one fixed view field, so it must be
 * called on a presenter made with the matching constructor.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.activity.TeacherMoreAlbumActivity;
import com.example.lingzhi.app.module.my.activity.TeacherMoreLiveCourseActivity;
import com.example.lingzhi.app.module.my.fragment.WholeCurriculumFragment;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Keeps no state except the view reference, so calling a request method twice simply sends two
 * independent requests.
 */
public class LecturerPresenter implements Contract.BasePresenter {
    /**
     * Each constructor sets exactly one of these four fields and leaves the other three null.
     */
    private LecturerDetailsActivity lecturerDetailsActivity;
    private WholeCurriculumFragment wholeCurriculumFragment;
    private TeacherMoreLiveCourseActivity teacherMoreLiveCourseActivity;
    private TeacherMoreAlbumActivity teacherMoreAlbumActivity;

    /**
     * Binds the presenter to the album list screen; only moreRecommendStart reports to this view.
     */
    public LecturerPresenter(TeacherMoreAlbumActivity teacherMoreAlbumActivity) {
        this.teacherMoreAlbumActivity = teacherMoreAlbumActivity;
        this.teacherMoreAlbumActivity.setPresenter(this);
    }

    /**
     * Binds the presenter to the live course list screen; only moreQueryLiveCoursesStart reports
     * to this view.
     */
    public LecturerPresenter(TeacherMoreLiveCourseActivity teacherMoreLiveCourseActivity) {
        this.teacherMoreLiveCourseActivity = teacherMoreLiveCourseActivity;
        this.teacherMoreLiveCourseActivity.setPresenter(this);
    }

    /**
     * Binds the presenter to the lecturer details screen; teacherStatrt, refurbishStart and
     * followStatrt report to this view.
     */
    public LecturerPresenter(LecturerDetailsActivity lecturerDetailsActivity) {
        this.lecturerDetailsActivity = lecturerDetailsActivity;
        this.lecturerDetailsActivity.setPresenter(this);
    }

    /**
     * Binds the presenter to the curriculum fragment; RecommendStart and queryLiveCoursesStart
     * report to this view.
     */
    public LecturerPresenter(WholeCurriculumFragment wholeCurriculumFragment) {
        this.wholeCurriculumFragment = wholeCurriculumFragment;
        this.wholeCurriculumFragment.setPresenter(this);
    }
    /**
     * 讲师详情接口（第一个参数未使用）
     */
    public void teacherStatrt(String userId, String pageNum, String pageSize, String teacherId) {
        // Every request in this class builds the same header map, with the saved token and a JSON
        // content type.
        Map<String, Object> loc = new HashMap<>();
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        loc.put("Content-Type", "application/json");
        // The body carries the paging values and the teacher id. pageNum and pageSize stay strings
        // exactly as passed in, for example "1" and "10".
        DataInfo.DetailsTeacherBean bean = new DataInfo.DetailsTeacherBean();
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setTeacherId(teacherId);
        String jsonString = new Gson().toJson(bean);
        // RxJavaDataImpl posts the JSON body to the teacher endpoint and drives the Observer below
        // with the result.
        RxJavaDataImpl.postData("https://www.service.example/app-server/teacher/getTeacher", loc, RxJavaDataImpl.getRequestBody(jsonString), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                // Only ResponseBody items are handled; any other emitted type is ignored without a
                // view callback.
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        // OkHttp's string() reads the whole body into memory and consumes it, so
                        // the body can be read only once.
                        String string = body.string();
                        GetTeacherBean lobataseBean = new Gson().fromJson(string, GetTeacherBean.class);
                        // Replies whose code is not 200 are dropped, and the view gets no data or
                        // failure call for them.
                        if (lobataseBean.getCode() == 200) {
                            lecturerDetailsActivity.onDataSucess(lobataseBean);
                        }
                    } catch (IOException e) {
                        // A read failure is only logged, and the view is not told about it.
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage() can be null, so the view may receive a null message.
                lecturerDetailsActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                // Under the RxJava contract, onComplete is not called after onError, so the view
                // gets at most one of the two terminal calls.
                lecturerDetailsActivity.onComplete();
            }
        });
    }
    /**
     * 讲师专辑列表接口
     */
    public void refurbishStart(String albumId,String pageNum, String pageSize, String teacherId) {
        Map<String, Object> loc = new HashMap<>();
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        loc.put("Content-Type", "application/json");
        // Has the same request shape as RecommendStart and moreRecommendStart, but posts to the
        // per-teacher album list endpoint.
        DataInfo.RefurbishBean bean = new DataInfo.RefurbishBean();
        bean.setAlbumId(albumId);
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setTeacherId(teacherId);
        String jsonString = new Gson().toJson(bean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/category/getAlbumListByTeacher", loc, RxJavaDataImpl.getRequestBody(jsonString), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        RefurbishBean lobataseBean = new Gson().fromJson(string, RefurbishBean.class);
                        if (lobataseBean.getCode() == 200) {
                            // This reply also goes to lecturerDetailsActivity. That one callback
                            // therefore receives GetTeacherBean, RefurbishBean and
                            // FollowCallbackBean objects alike.
                            lecturerDetailsActivity.onDataSucess(lobataseBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                lecturerDetailsActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                lecturerDetailsActivity.onComplete();
            }
        });
    }
    /**
     * 关注/取消关注接口
     */
    public void followStatrt(String status, String userId) {
        Map<String, Object> loc = new HashMap<>();
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        loc.put("Content-Type", "application/json");
        // The whole request body is status and userId, sent as given.
        DataInfo.FollowBean bean = new DataInfo.FollowBean();
        bean.setStatus(status);
        bean.setUserId(userId);
        String jsonString = new Gson().toJson(bean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/concern/concernOrCancel", loc, RxJavaDataImpl.getRequestBody(jsonString), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        FollowCallbackBean lobataseBean = new Gson().fromJson(string, FollowCallbackBean.class);
                        // Unlike teacherStatrt and refurbishStart, this passes the reply on
                        // whatever its code, so the view has to check the code itself.
                        lecturerDetailsActivity.onDataSucess(lobataseBean );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                lecturerDetailsActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                lecturerDetailsActivity.onComplete();
            }
        });
    }
    /**
     * 全部，专辑模块接口
     */
    public void RecommendStart(String albumId,String pageNum, String pageSize, String teacherId) {
        Map<String, Object> loc = new HashMap<>();
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        loc.put("Content-Type", "application/json");
        // Has the same body as refurbishStart, but the results go to the curriculum fragment
        // instead.
        DataInfo.RefurbishBean bean = new DataInfo.RefurbishBean();
        bean.setAlbumId(albumId);
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setTeacherId(teacherId);
        String jsonString = new Gson().toJson(bean);
        // Uses the same endpoint as moreRecommendStart; the two differ only in which view receives
        // the reply.
        RxJavaDataImpl.postData("https://www.service.example/app-server/category/getAllAlbumByTeacher", loc, RxJavaDataImpl.getRequestBody(jsonString), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        RefurbishBean lobataseBean = new Gson().fromJson(string, RefurbishBean.class);
                        if (lobataseBean.getCode() == 200) {
                            // Only code-200 replies reach the fragment; others are dropped without
                            // a callback.
                            wholeCurriculumFragment.onDataSucess(lobataseBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                wholeCurriculumFragment.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                wholeCurriculumFragment.onComplete();
            }
        });
    }
    /**
     * 讲师详情全部，直播模块接口
     */
    public void queryLiveCoursesStart(String pageNum, String pageSize, String userId) {
        Map<String, Object> loc = new HashMap<>();
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        loc.put("Content-Type", "application/json");
        // Reuses DetailsTeacherBean but fills userId instead of teacherId, so the live courses are
        // looked up by user id.
        DataInfo.DetailsTeacherBean bean = new DataInfo.DetailsTeacherBean();
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setUserId(userId);
        String jsonString = new Gson().toJson(bean);
        RxJavaDataImpl.postData("https://www.service.example/online/live/queryLiveCourses", loc, RxJavaDataImpl.getRequestBody(jsonString), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        QueryLiveCoursesBean lobataseBean = new Gson().fromJson(string, QueryLiveCoursesBean.class);
                            // Passed on without a code check, so the fragment gets both
                            // QueryLiveCoursesBean and RefurbishBean objects through the same
                            // callback.
                            wholeCurriculumFragment.onDataSucess(lobataseBean);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                wholeCurriculumFragment.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                wholeCurriculumFragment.onComplete();
            }
        });
    }
    /**
     * 查看更多，专辑模块接口
     */
    public void moreRecommendStart(String albumId,String pageNum, String pageSize, String teacherId) {
        Map<String, Object> loc = new HashMap<>();
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        loc.put("Content-Type", "application/json");
        // Has the same body and endpoint as RecommendStart; only the receiving view differs.
        DataInfo.RefurbishBean bean = new DataInfo.RefurbishBean();
        bean.setAlbumId(albumId);
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setTeacherId(teacherId);
        String jsonString = new Gson().toJson(bean);
        RxJavaDataImpl.postData("https://www.service.example/app-server/category/getAllAlbumByTeacher", loc, RxJavaDataImpl.getRequestBody(jsonString), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        RefurbishBean lobataseBean = new Gson().fromJson(string, RefurbishBean.class);
                        if (lobataseBean.getCode() == 200) {
                            // Only code-200 replies reach the album screen.
                            teacherMoreAlbumActivity.onDataSucess(lobataseBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                teacherMoreAlbumActivity.onDataFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
                teacherMoreAlbumActivity.onComplete();
            }
        });
    }
    /**
     * 查看更多，直播模块接口
     */
    public void moreQueryLiveCoursesStart(String pageNum, String pageSize, String userId) {
        Map<String, Object> loc = new HashMap<>();
        loc.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        loc.put("Content-Type", "application/json");
        // Builds the same request as queryLiveCoursesStart; the results go to the
        // more-live-courses screen.
        DataInfo.DetailsTeacherBean bean = new DataInfo.DetailsTeacherBean();
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setUserId(userId);
        String jsonString = new Gson().toJson(bean);
        RxJavaDataImpl.postData("https://www.service.example/online/live/queryLiveCourses", loc, RxJavaDataImpl.getRequestBody(jsonString), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof ResponseBody) {
                    ResponseBody body = (ResponseBody) o;
                    try {
                        String string = body.string();
                        QueryLiveCoursesBean lobataseBean = new Gson().fromJson(string, QueryLiveCoursesBean.class);
                        // Passed on whatever the reply code, as in queryLiveCoursesStart.
                        teacherMoreLiveCourseActivity.onDataSucess(lobataseBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                teacherMoreLiveCourseActivity.onDataFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
                teacherMoreLiveCourseActivity.onComplete();
            }
        });
    }
    /**
     * Required by Contract.BasePresenter and empty, so no request starts until the view calls one
     * of the methods above.
     */
    @Override
    public void start() {

    }
}
