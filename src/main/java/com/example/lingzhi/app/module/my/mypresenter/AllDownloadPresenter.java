/*
 * Sends five authenticated POST requests on behalf of the download screen and returns each parsed
 * result to that screen. Each request method builds a header map holding the stored "SSPTOKEN"
 * value and a JSON content type, turns its arguments into a JSON body with Gson, and passes an
 * anonymous RxJava Observer to RxJavaDataImpl.postData. That observer reads the ResponseBody as
 * text in onNext and parses it into a response bean. It then hands the bean to the view's
 * onDataSucess, in most methods only when the code is 200. Transport errors reach onDataFaile, and
 * the end of the stream reaches onComplete. Every request reports through the same onDataSucess,
 * so the view receives several different bean types through one method.
 */
package com.example.lingzhi.app.module.my.mypresenter;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DataInfo;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.PresenterCanShuGongBean;
import com.example.lingzhi.app.module.home.baen.QueryReleaseLockNumBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.my.activity.AllDownloadActivity;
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

public class AllDownloadPresenter implements Contract.BasePresenter {
    /**
     * The view that every callback reports to. It is assigned once, in the constructor, and no
     * method here replaces it.
     */
    private AllDownloadActivity curriculumFragment;

    public AllDownloadPresenter(AllDownloadActivity curriculumFragment) {
        this.curriculumFragment = curriculumFragment;
        // Gives this presenter to the view while the presenter is still being built, so the view
        // holds its presenter as soon as construction returns.
        curriculumFragment.setPresenter(this);
    }

    /**
     * Does nothing, so no request starts on its own; a request is sent only when the view calls
     * one of the methods below.
     */
    @Override
    public void start() {

    }

    //全部课程
    public void curriculumStart(String albumId, String direction, String lastId, int pageNum, int pageSize, String orderBy, String status) {
        // The header map is built again on each call, so the token is read from preferences at
        // request time and a changed token is used at once. If no token is stored, an empty string
        // is sent.
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        heander.put("Content-Type", "application/json");


        // Only pageNum and pageSize arrive as ints. The other fields pass through unchanged as
        // strings.
        DataInfo.CurriculumBean curriculumBean = new DataInfo.CurriculumBean();
        curriculumBean.setAlbumId(albumId);
        curriculumBean.setDirection(direction);
        curriculumBean.setLastId(lastId);
        curriculumBean.setOrderBy(orderBy);
        curriculumBean.setStatus(status);
        // String concatenation turns the ints into text, so pageNum 3 and pageSize 20 are sent as
        // "3" and "20".
        curriculumBean.setPageNum(pageNum + "");
        curriculumBean.setPageSize(pageSize + "");
        Gson gson = new Gson();
        // By default Gson leaves out null fields, so any argument passed as null, such as lastId,
        // is missing from the JSON body rather than sent as null.
        String ss = gson.toJson(curriculumBean);


        // The JSON string is wrapped by getRequestBody. The observer then receives the raw
        // ResponseBody, so all parsing happens in onNext below.
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/category/getCourseListByAlbumId", heander,
                RxJavaDataImpl.getRequestBody(ss), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        // The Observer is raw, so the value arrives as Object. A value that is not
                        // a ResponseBody is ignored, with no call to the view.
                        if (value instanceof ResponseBody) {
                            ResponseBody bodyResponses = (ResponseBody) value;
                            try {
                                // string() reads the whole body into memory. An OkHttp body can be
                                // consumed only once, so the text is kept in a local variable.
                                String s = bodyResponses.string();
                                Gson gson = new Gson();
                                CurriculumListBean curr = gson.fromJson(s, CurriculumListBean.class);
                                // A code other than 200 produces neither onDataSucess nor
                                // onDataFaile; only a toast with the server's msg appears.
                                // onComplete still follows, so the view sees completion with no
                                // data.
                                if (curr.getCode() == 200) {
                                    curriculumFragment.onDataSucess(curr);
                                } else {
                                    ToastUtils.show(MyApplication.mCtontext, curr.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // This passes the IOException object itself, whereas onError
                                // passes only the message string, so onDataFaile receives both
                                // kinds of argument.
                                curriculumFragment.onDataFaile(e);
                            }
                        }
                    }

                    // In RxJava onError and onComplete are exclusive end events, so at most one of
                    // them runs for a request.
                    // getMessage() may be null.
                    @Override
                    public void onError(Throwable e) {
                        curriculumFragment.onDataFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on a normal stream, so the view gets its data first
                        // and the completion signal second.
                        curriculumFragment.onComplete();
                    }


                });
    }

    //相关推荐专辑
    public void refurbishStart(String albumId, String pageNum, String pageSize, String teacherId) {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        heander.put("Content-Type", "application/json");

        // These arguments are already strings and are copied into the bean as they are, with no
        // conversion.
        DataInfo.RefurbishBean refurbishBean = new DataInfo.RefurbishBean();
        refurbishBean.setAlbumId(albumId);
        refurbishBean.setPageNum(pageNum);
        refurbishBean.setPageSize(pageSize);
        refurbishBean.setTeacherId(teacherId);

        Gson gson = new Gson();
        String ss = gson.toJson(refurbishBean);
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/category/getRelatedAlbum", heander,
                RxJavaDataImpl.getRequestBody(ss), new Observer() {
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
                                RefurbishBean refurbishBean = gson.fromJson(s, RefurbishBean.class);
                                // A code other than 200 is dropped without a toast or failure
                                // call; the view sees only onComplete.
                                if (refurbishBean.getCode() == 200) {
                                    curriculumFragment.onDataSucess(refurbishBean);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                curriculumFragment.onDataFaile(e);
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

    //历史记录
    public void LiShistart(int albumId, int pageNum, int pageSize) {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        PresenterCanShuGongBean.LiShiBean bean = new PresenterCanShuGongBean.LiShiBean();
        // albumId goes out as a string ("12" for 12), while pageNum and pageSize stay numeric, so
        // the JSON mixes the two types.
        bean.setAlbumId(albumId + "");
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/listen/findListenHistory", heander,
                RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), s), new Observer() {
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
                                HistoryRecordBean history = gson.fromJson(s, HistoryRecordBean.class);
                                if (history.getCode() == 200) {
                                    // The view is called only when the code is 200 and the data
                                    // holds a list object. An empty list still counts as success;
                                    // a null list is dropped without any failure call.
                                    if (history.getData().getList() != null) {
                                        curriculumFragment.onDataSucess(history);
                                    }
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                curriculumFragment.onDataFaile(e);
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

    //查询可释放锁课数量
    public void queryReleaseLockNum() {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("Content-Type", "application/json");
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        // No parameters are needed, so an empty map stands in for the body, using the postData
        // form that takes a map.
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/category/queryReleaseLockNum", heander, new HashMap(),
                new Observer() {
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
                                QueryReleaseLockNumBean bean = gson.fromJson(s, QueryReleaseLockNumBean.class);
                                if (bean.getCode() == 200) {
                                    curriculumFragment.onDataSucess(bean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                curriculumFragment.onDataFaile(e);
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

    //释放锁课
    public void releaseLockCourse(String courseId) {
        Map<String, Object> heander = new HashMap<String, Object>();
        heander.put("token", SspPrefUtils.getString("SSPTOKEN", ""));
        heander.put("Content-Type", "application/json");
        DataInfo.ReleaseLockCourseJsonBean bean = new DataInfo.ReleaseLockCourseJsonBean();
        bean.setCourseId(courseId);
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        RxJavaDataImpl.postData("https://www.lessons.example/app-server/category/releaseLockCourse", heander, RxJavaDataImpl.getRequestBody(s), new Observer() {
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
                        QueryReleaseLockNumBean bean = gson.fromJson(s, QueryReleaseLockNumBean.class);
                        // The response code is not checked here, so every parsed response,
                        // including an error code, goes to onDataSucess. The reply is parsed as
                        // the same bean type that queryReleaseLockNum uses.
                        curriculumFragment.onDataSucess(bean);

                    } catch (IOException e) {
                        e.printStackTrace();
                        curriculumFragment.onDataFaile(e);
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

}
