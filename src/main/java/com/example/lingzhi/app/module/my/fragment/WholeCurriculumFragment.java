/*
 * Shows one teacher's albums in a paged list inside a scroll view, plus a short list of that
 * teacher's live courses. The host calls whole() with two ids. loadData() then clears the album
 * list, shows the loading dialog and asks LecturerPresenter for both lists. The answers return
 * through onDataSucess(), which fills the lists shared with the two adapters. mIsClear decides
 * whether an album answer replaces or extends the list, while page, pageSize and isLastPages drive
 * paging. EventBus events reverse the list or mark an album as bought, and scroll changes are
 * passed on to an outer callback.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.adapters.MyLiveBroadcastingRoomAdapter;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.my.activity.TeacherMoreLiveCourseActivity;
import com.example.lingzhi.app.module.my.maadpater.WholeAdapter;
import com.example.lingzhi.app.module.my.mybean.JSOrderEventBean;
import com.example.lingzhi.app.module.my.mybean.PurchaseSuccessEvntBean;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
import com.example.lingzhi.app.module.my.mypresenter.LecturerPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WholeCurriculumFragment extends BaseFragment implements Contract.BaseView {
    private RecyclerView mWholeRecyc;
    private LecturerPresenter lecturerPresenter;
    /**
     * Page number and page size sent with each album request. Load-more raises page by one, and
     * the refresh handler widens pageSize by 10.
     */
    private int page = 1, pageSize = 3;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * When true, the next album answer clears mRefurbishList before adding its items, and
     * onDataSucess() sets it back to false after clearing.
     */
    private Boolean mIsClear = false;
    /**
     * Backs wholeAdapter directly, so every change to it is followed by a notify call on that
     * adapter.
     */
    private ArrayList<RefurbishBean.DataBean.ListBean> mRefurbishList = new ArrayList<>();
    private WholeAdapter wholeAdapter;
    private MyDialog myDialog = null;
    /**
     * Copied from each album answer. Once it is true, load-more stops asking for pages.
     */
    private Boolean isLastPages = false;
    /**
     * Outer callback that receives every scroll change of the scroll view. It may stay null.
     */
    private setOnScrollChangeListener setOnScrollChangeListener;
    /**
     * Holds the first argument of whole() and is sent with every album request.
     */
    private String teacherId;
    private TextView mWholeMore;
    private RecyclerView mWholeLiveRecyc;
    private LinearLayout mWholeLiveLinear;
    /**
     * Holds the second argument of whole(). It is used for the live-course request and is passed
     * to the "more" screen.
     */
    private String teacherUserId;
    private MyLiveBroadcastingRoomAdapter myLiveBroadcastingRoomAdapter;
    /**
     * Backs the live-course adapter and is replaced wholesale on each successful live-course
     * answer.
     */
    private ArrayList<QueryLiveCoursesBean.DataBean.ListBean> queryLiveCoursesList = new ArrayList<>();

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_whole_curriculum;
    }


    @Override
    protected void initView(View view) {
        // The check avoids registering twice when the view is built again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lecturerPresenter = new LecturerPresenter(this);
        mWholeRecyc = view.findViewById(R.id.whole_recyc);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        NestedScrollView mWholeScroll = view.findViewById(R.id.whole_scroll);
        mWholeMore = view.findViewById(R.id.whole_more);
        mWholeLiveRecyc = view.findViewById(R.id.whole_live_recyc);
        mWholeLiveLinear = view.findViewById(R.id.whole_live_Linear);
        wholeAdapter = new WholeAdapter(getActivity(), mRefurbishList);
        mWholeRecyc.setAdapter(wholeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mWholeRecyc.setLayoutManager(linearLayoutManager);
        // An album tap first posts a sticky BriefBean, which EventBus keeps for subscribers that
        // register later. It then copies the album fields into a DetailsBean, turning numbers into
        // strings with + "", and opens the details screen with it under the key "Details".
        wholeAdapter.setGetItemChilk(new WholeAdapter.getItemChilk() {
            @Override
            public void setItemChilk(int pos, RefurbishBean.DataBean.ListBean bean) {
                EventBus.getDefault().postSticky(new BriefBean(bean.getIntroduceUrl(), bean.getId() + "", bean.getTeacherId() + ""));
                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setBrowsers(bean.getBrowsers() + "");
                detailsBean.setChapters(bean.getChapters() + "");
                detailsBean.setCoverUrl(bean.getCoverUrl());
                detailsBean.setIntroduceUrl(bean.getIntroduceUrl());
                detailsBean.setName(bean.getName());
                detailsBean.setPrice(bean.getPrice() + "");
                detailsBean.setSummary(bean.getSummary());
                detailsBean.setTeacherId(bean.getTeacherId() + "");
                detailsBean.setTeacherName(bean.getTeacherName());
                Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                intent.putExtra("Details", detailsBean);
                startActivity(intent);
            }
        });

        myLiveBroadcastingRoomAdapter = new MyLiveBroadcastingRoomAdapter(getActivity(), queryLiveCoursesList);
        mWholeLiveRecyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWholeLiveRecyc.setAdapter(myLiveBroadcastingRoomAdapter);
        // A live-course tap opens the course introduction with the course id, room id and intro
        // URL. The play callback does nothing.
        myLiveBroadcastingRoomAdapter.setSetItemChilk(new MyLiveBroadcastingRoomAdapter.setItemChilk() {
            @Override
            public void getOnItemAlbumChilk(int position, QueryLiveCoursesBean.DataBean.ListBean dataBean) {
                Intent intent = new Intent(getActivity(), CourseIntroductionActivity.class);
                intent.putExtra("liveClassId", dataBean.getId() + "");
                intent.putExtra("roomId", dataBean.getRoomId() + "");
                intent.putExtra("IntroduceUrl", dataBean.getIntroduceUrl());
                startActivity(intent);
            }

            @Override
            public void getOnItemPlayeChilk(int position, QueryLiveCoursesBean.DataBean.ListBean dataBean) {

            }
        });
        //刷新
        mRefreshLayout.setEnableRefresh(false);
        //加载
        mRefreshLayout.setEnableLoadMore(false);
        //设置刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each refresh widens the page by 10 items, so pageSize 3 becomes 13. It also sets
                // mIsClear, so the answer replaces the list rather than extending it.
                pageSize = pageSize + 10;
                mIsClear = true;
                lecturerPresenter.RecommendStart("", page + "", pageSize + "", teacherId);
                // The refresh animation ends after two seconds, whether or not the answer has
                // arrived.
                mRefreshLayout.finishRefresh(2000);
            }

        });
        //设置加载监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // More is requested only while the last answer did not report the last page and
                // the list is not empty. With page 1 and pageSize 3, a load-more asks for page 2
                // of size 3, and mIsClear false makes those items append.
                if (!isLastPages && (mRefurbishList == null || mRefurbishList.size() != 0)) {
                    mIsClear = false;
                    page++;
                    lecturerPresenter.RecommendStart("", page + "", pageSize + "", teacherId);
                    mRefreshLayout.finishLoadMore(2000);
                } else {
                    // On the last page, or with an empty list, no request is sent. mIsClear is
                    // set, so the next album answer would replace the list.
                    mIsClear = true;
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                }
            }
        });

        //设置滑动控件监听
        mWholeScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll positions go to the outer callback only when one is set.
                if (setOnScrollChangeListener != null) {
                    setOnScrollChangeListener.setOnScrollChangeListener(v, scrollX, scrollY, oldScrollX, oldScrollY);//返回方法
                }
            }
        });
        //直播更多点击
        mWholeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TeacherMoreLiveCourseActivity.class);
                intent.putExtra("teacherId", teacherUserId);
                startActivity(intent);
            }
        });

    }

    /**
     * The dialog is built on first use and then reused. Status 0 shows it, 1 dismisses it, -1
     * calls MyDialog.errors(), and any other value does nothing.
     */
    private void diaog(int status) {
        //创建弹出框
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(getActivity());
        }
        if (myDialog != null) {
            switch (status) {
                case 0:
                    myDialog.show();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
                case -1:
                    MyDialog.errors();
                    break;
            }
        }
    }


    /**
     * Stores both ids, marks the next album answer to replace the list, and reloads through
     * loadData().
     */
    public void whole(String id, String teacherId) {
        this.teacherId = id;
        this.teacherUserId = teacherId;
        mIsClear = true;
        loadData();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void OrderEvent(JSOrderEventBean jsOrderEventBean) {
        // Each JSOrderEventBean reverses the current album order in place, and an empty list is
        // left alone. Because the subscription is sticky, a stored event is also delivered right
        // at registration in initView(), when the list is still empty.
        if (mRefurbishList != null && mRefurbishList.size() > 0) {
            Collections.reverse(mRefurbishList);
            wholeAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PurchaseSuccessEvnt(PurchaseSuccessEvntBean bean) {
        // Marks as bought ("Y") every album whose id, as a string, equals the event's album id.
        // The flag is set to false afterwards, so a later delivery of the same sticky event object
        // changes nothing.
        if (bean.getPurchaseSuccess()) {
            if (mRefurbishList.size() > 0) {
                for (int i = 0; i < mRefurbishList.size(); i++) {
                    if (bean.getAlbumId().equals(mRefurbishList.get(i).getId() + "")) {
                        mRefurbishList.get(i).setBrowserBuy("Y");
                        wholeAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
        bean.setPurchaseSuccess(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the start of initView().
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {
        // The album and live-course requests and the loading dialog are skipped until whole() has
        // supplied a non-empty id.
        if (!TextUtils.isEmpty(teacherId)) {
            diaog(0);
            mRefurbishList.clear();
            wholeAdapter.notifyDataSetChanged();
            lecturerPresenter.RecommendStart("", page + "", pageSize + "", teacherId);
            lecturerPresenter.queryLiveCoursesStart("1", "3", teacherUserId);
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (lecturerPresenter instanceof Contract.BasePresenter) {
            lecturerPresenter = (LecturerPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // An album answer stores the last-page flag, clears the list first only when mIsClear is
        // set, appends the new items and closes the loading dialog. For example, after whole() the
        // first answer of 3 items replaces the list, and a later load-more answer of 3 makes 6.
        if (data instanceof RefurbishBean) {
            RefurbishBean bean = (RefurbishBean) data;
            isLastPages = bean.getData().isIsLastPage();
            if (mIsClear) {
                mRefurbishList.clear();
                mIsClear = false;
            }
            mRefurbishList.addAll(bean.getData().getList());
            wholeAdapter.notifyDataSetChanged();
            diaog(1);
        }
        if (data instanceof QueryLiveCoursesBean) {
            QueryLiveCoursesBean bean = (QueryLiveCoursesBean) data;
            // The live section is shown only when the answer has code 200, carries data and lists
            // at least one course. Otherwise it is hidden.
            if (bean.getCode() == 200 && bean.getData() != null) {
                SspPrefUtils.getString("SSPUID", "");
                queryLiveCoursesList.clear();
                queryLiveCoursesList.addAll(bean.getData().getList());
                myLiveBroadcastingRoomAdapter.notifyDataSetChanged();
                if (queryLiveCoursesList.size() > 0) {
                    mWholeLiveLinear.setVisibility(View.VISIBLE);
                } else {
                    mWholeLiveLinear.setVisibility(View.GONE);
                }


            } else {
                mWholeLiveLinear.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onDataFaile(Object data) {
        // A failure shows the dialog's error state and logs the payload. The album list is left as
        // it was.
        diaog(-1);
        SspLogUtils.e("饕餮", "网络请求失败 : " + data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    /**
     * Sets or replaces the outer scroll callback. Passing null stops the forwarding.
     */
    public void setSetOnScrollChangeListener(com.example.lingzhi.app.module.my.fragment.WholeCurriculumFragment.setOnScrollChangeListener setOnScrollChangeListener) {
        this.setOnScrollChangeListener = setOnScrollChangeListener;
    }

    //返回方法
    public interface setOnScrollChangeListener {
        void setOnScrollChangeListener(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
