/*
 * Shows the user's collected chapters as a paged list that CollectionPresenter.hearStarts fetches
 * and hands back to onDataSucess or onDataFaile. Pull-to-refresh, onResume and mRefresh set
 * mIsClear so the next reply replaces the rows, while load-more advances mPageNums and appends. No
 * request goes out until a sticky NetWorkStatusEvntBean with status true has set wangluobiaoji.
 * Two overlays share the page: include is the offline placeholder with settings and retry buttons,
 * and mDisParticularsKong is the empty-list view.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.Inlistening.activity.CollectionHearActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.maadpater.CollectionHearAdapter;
import com.example.lingzhi.app.module.my.maadpater.CollectionPresenter;
import com.example.lingzhi.app.module.my.mybean.CollectionEvntStateBean;
import com.example.lingzhi.app.module.my.mybean.CollectionHearBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "章节" tab of the collection page: the collected chapters, paged from getFavoritesByCourse. A
 * tap opens the player at the saved position; the delete button of CollectFragment opens the batch
 * delete page (CollectionHearActivity) with the loaded rows.
 */
public class CollectionHearFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {
    private CollectionPresenter collectionPresenter;
    /**
     * One-based page number sent to the server: load-more raises it, refresh and onResume set it
     * back to 1, and a failed load-more lowers it again.
     */
    private int mPageNums = 1;
    /**
     * Rows asked for per page; it goes out as the string "10".
     */
    private int pageSiez = 10;
    private RecyclerView mCollHearRecyc;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Rows shown by the adapter; onDataSucess clears or extends it, and the batch delete page
     * receives it whole.
     */
    private ArrayList<CollectionHearBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private CollectionHearAdapter collectionHearAdapter;
    private ImageView jianchawangluo;
    private ImageView shuaxinwangluo;
    private LinearLayout include;
    /**
     * Copied from every reply, including an empty one; while true, load-more shows a toast instead
     * of requesting.
     */
    private Boolean isLastPage = false;
    private LinearLayout mDisParticularsKong;
    private MyDialog myDialog;
    private Boolean mIsClear = false;

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_collection_hear;
    }

    @Override
    protected void initView(View view) {
        // A sticky NetWorkStatusEvntBean already posted is delivered during register, so
        // wangluobiaoji is already set when the visibility check below runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        collectionPresenter = new CollectionPresenter(this);
        mCollHearRecyc = (RecyclerView) view.findViewById(R.id.coll_hear_recyc);
        mRefreshLayout = ((SmartRefreshLayout) view.findViewById(R.id.refreshLayout));
        include = (LinearLayout) view.findViewById(R.id.include);
        jianchawangluo = (ImageView) view.findViewById(R.id.jianchawangluo);
        shuaxinwangluo = (ImageView) view.findViewById(R.id.shuaxinwangluo);
        mDisParticularsKong = (LinearLayout) view.findViewById(R.id.dis_particulars_kong);
        collectionHearAdapter = new CollectionHearAdapter(getActivity(), listBeans);
        mCollHearRecyc.setAdapter(collectionHearAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mCollHearRecyc.setLayoutManager(linearLayoutManager);

        jianchawangluo.setOnClickListener(this);
        shuaxinwangluo.setOnClickListener(this);
        collectionHearAdapter.setmOnItemClickLitener(new CollectionHearAdapter.OnItemClickLitener() {
            @Override
            public void setItemChilkLintener(View view, int position, CollectionHearBean.DataBean.ListBean queryCollectStarsBean) {
                // Offline, hasNetwork shows its own toast and the tap does nothing.
                if (hasNetwork()) {
                    String sspuid = SspPrefUtils.getString("SSPUID", "");
                    // Same rule as the batch page: status "Y", or status "N" with a paid course
                    // (isFree "N" or isPaid "Y"), or isPaid "Y", or the user's own course.
                    if (!TextUtils.isEmpty(queryCollectStarsBean.getStatus()) && queryCollectStarsBean.getStatus().equals("Y")
                            || !TextUtils.isEmpty(queryCollectStarsBean.getStatus()) && queryCollectStarsBean.getStatus().equals("N") && (
                            (!TextUtils.isEmpty(queryCollectStarsBean.getIsFree()) && queryCollectStarsBean.getIsFree().equals("N")
                                    || !TextUtils.isEmpty(queryCollectStarsBean.getIsPaid()) && queryCollectStarsBean.getIsPaid().equals("Y"))
                            || (!TextUtils.isEmpty(queryCollectStarsBean.getIsPaid()) && queryCollectStarsBean.getIsPaid().equals("Y"))
                            || (!TextUtils.isEmpty(queryCollectStarsBean.getUserId() + "") && (queryCollectStarsBean.getUserId() + "").equals(sspuid))
                    )
                            ) {
                        // Before the player opens, ContinuedState is stored as false and the row's
                        // priority is passed to the music controller as the course id.
                        SspPrefUtils.setBoolean("ContinuedState", false);
                        MyApplication.getmMusicControllerService().getInstance().setCourseId(queryCollectStarsBean.getPriority());
                        Intent intent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                        // The history extras and historystate true give the player the album,
                        // cover, address and saved listening duration, so it starts where the user
                        // stopped.
                        intent.putExtra("historyimageurl", queryCollectStarsBean.getCoverUrl());
                        intent.putExtra("historyurl", queryCollectStarsBean.getUrl());
                        intent.putExtra("historyid", queryCollectStarsBean.getAlbumId());
                        intent.putExtra("historytime", queryCollectStarsBean.getListeningDuration());
                        intent.putExtra("historyname", queryCollectStarsBean.getAlbumName());
                        intent.putExtra("historystate", true);
                        startActivity(intent);
                        // Called right after startActivity so that this launch uses the slide
                        // animations.
                        getActivity().overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
                    } else {
                        ToastUtils.showCollectionSuccess(getActivity(), "该专辑不存在或者已下架", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void setChekBoxItemChilkLintener(View view, int position, CollectionHearBean.DataBean.ListBean listBean) {

            }

            @Override
            public void setDeleteItemChilkLintener(View view, int position, CollectionHearBean.DataBean.ListBean listBean) {

            }
        });
        // When the network flag is already true the placeholder stays hidden; otherwise it shows
        // only while no rows are loaded, which is always the case on first creation.
        if (wangluobiaoji) {
            include.setVisibility(View.GONE);
        } else {
            if (listBeans.size() <= 0) {
                include.setVisibility(View.VISIBLE);
            } else {
                include.setVisibility(View.GONE);
            }
        }
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 1 and sets mIsClear, so the reply replaces the rows
                // instead of adding to them.
                mPageNums = 1;
                mIsClear = true;
                loadData();
                // The spinner closes after a fixed 2000 ms, not when the reply arrives.
                mRefreshLayout.finishRefresh(2000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // On the last page or offline no request is made, and mPageNums stays where it is.
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                } else {
                    mIsClear = false;
                    if (wangluobiaoji) {
                        mPageNums++;
                    }
                    loadData();
                    // Like refresh, the footer closes on a timer, whatever the request's outcome.
                    mRefreshLayout.finishLoadMore(2000);
                }
            }
        });
    }

    //网络判断
    private Boolean hasNetwork() {
        // Reads the system's active network directly, apart from the wangluobiaoji flag; a null
        // network or one that is not available counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            ToastUtils.showCollectionSuccess(getActivity(), "网络不可用，请检查网络设置!", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * With true, reloads with mIsClear set but leaves mPageNums unchanged; false does nothing.
     */
    public void mRefresh(Boolean isRefresh) {
        if (isRefresh) {
            mIsClear = true;
            loadData();
        }
    }

    /**
     * Set only by the sticky network event. While false, loadData sends no request.
     */
    private boolean wangluobiaoji = false;

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        // True only raises the flag and does not load anything by itself.
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            // Offline, the empty view is hidden either way, and the placeholder shows only when
            // there are no rows to keep on screen.
            if (listBeans.size() <= 0) {
                include.setVisibility(View.VISIBLE);
                mDisParticularsKong.setVisibility(View.GONE);
            } else {
                mDisParticularsKong.setVisibility(View.GONE);
                include.setVisibility(View.GONE);
            }
            wangluobiaoji = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, page 1 is reloaded only if rows are already shown. For example, with 25 rows
        // from pages 1 to 3, the reply clears them and shows up to 10, and the next load-more asks
        // for page 2.
        if (listBeans.size() > 0) {
            mPageNums = 1;
            mIsClear = true;
            loadData();
        }
    }

    /**
     * The delete button of the chapter tab opens the batch delete page with the loaded rows. An
     * ArrayList passed through putExtra is sent as Serializable, like its ListBean elements.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void Event(CollectionEvntStateBean collectionEvntStateBean) {
        // Nothing opens unless the event asks for the chapter tab and at least one row is loaded.
        if (collectionEvntStateBean.getHearState()) {
            if (listBeans.size() > 0) {
                Intent intent = new Intent(getActivity(), CollectionHearActivity.class);
                intent.putExtra("listBeans", listBeans);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jianchawangluo:
                Intent intent = null;
                // SDK levels above 10 open the general settings screen; older ones open the
                // wireless settings.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } else {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
                break;
            case R.id.shuaxinwangluo:
                // Retry only requests while the flag says the network is up; offline the tap is
                // ignored and the placeholder stays.
                if (wangluobiaoji) {
                    loadData();
                    include.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The dialog is created once and then reused. Type 0 shows it, 1 dismisses it, -1 calls
     * MyDialog.errors().
     */
    private void diaog(int type) {
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(getActivity());
        }
        if (myDialog != null) {
            switch (type) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page and size go out as strings. The loading dialog opens before the request.
     */
    @Override
    protected void loadData() {
        if (wangluobiaoji) {
            diaog(0);
            collectionPresenter.hearStarts(mPageNums + "", pageSiez + "");//获取我收藏的章节列表
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter mPresenter) {
        // The instanceof test looks at the current field, not the argument, so a call made while
        // the field is still null changes nothing.
        if (collectionPresenter instanceof Contract.BasePresenter) {
            collectionPresenter = (CollectionPresenter) mPresenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof CollectionHearBean) {
            CollectionHearBean collectionHearBean = (CollectionHearBean) data;
            // An empty reply also sets isLastPage, so a last page with no rows still stops
            // load-more.
            isLastPage = collectionHearBean.getData().isIsLastPage();
            if (collectionHearBean.getData().getList() != null && collectionHearBean.getData().getList().size() > 0) {
                // mIsClear is set by refresh, resume and mRefresh, and reset once used, so later
                // load-more pages append.
                if (mIsClear) {//判断是否要重新加载
                    listBeans.clear();
                    mIsClear = false;
                }
                listBeans.addAll(collectionHearBean.getData().getList());
                mDisParticularsKong.setVisibility(View.GONE);
                include.setVisibility(View.GONE);
                // Selection marks are cleared whenever new rows arrive.
                collectionHearAdapter.deselectAll();
            } else if (mIsClear || mPageNums == 1) {
                // An empty first page or refresh clears the rows shown and shows the empty view;
                // an empty load-more page keeps the list.
                listBeans.clear();
                include.setVisibility(View.GONE);
                mDisParticularsKong.setVisibility(View.VISIBLE);
            }
            // Notify and dismiss run for every CollectionHearBean reply, including an empty
            // load-more page whose list is kept; other reply types leave the dialog open.
            collectionHearAdapter.notifyDataSetChanged();
            diaog(1);
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // On failure the dialog is handled by MyDialog.errors() instead of being dismissed.
        diaog(-1);
        // Only a failed load-more steps the page back, so the next load-more asks for the same
        // page again. For example, page 3 fails, mPageNums drops to 2, and the next load-more
        // raises it to 3 again. A failed refresh keeps mIsClear true, so the next successful reply
        // still replaces the rows.
        if (!mIsClear && mPageNums > 1) {
            mPageNums--;
        }
        SspLogUtils.e("饕餮", "网络请求失败:" + data);
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络成功");
    }
}
