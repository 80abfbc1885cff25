/*
 * Shows the user's favourited albums as a paged RecyclerView list with pull-to-refresh, load-more,
 * a select-all checkbox and multi-select delete. loadData asks CollectionPresenter for page
 * mPageNums, but only while the network flag wangluobiaoji is set. The result comes back through
 * onDataSucess, which replaces or appends to listBeans and then notifies the adapter; onDataFaile
 * rolls back a failed page step. The network flag, purchase updates and the request to open
 * MyCollectionActivity all arrive as sticky EventBus events, so registration in initView must come
 * before any load. Row selection lives in the adapter's isSelected map, keyed by row position.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.Inlistening.activity.MyCollectionActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.maadpater.CollectionCurrculumAdapter;
import com.example.lingzhi.app.module.my.maadpater.CollectionPresenter;
import com.example.lingzhi.app.module.my.mybean.CollectionCurrculimBean;
import com.example.lingzhi.app.module.my.mybean.CollectionEvntStateBean;
import com.example.lingzhi.app.module.my.mybean.PurchaseSuccessEvntBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectioCurriculumFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {
    private CollectionPresenter collectionPresenter;
    /**
     * 1-based page number sent by loadData. Only onLoadMore raises it, and only while online;
     * refresh and onResume reset it to 1, and a failed load-more lowers it again.
     */
    private int mPageNums = 1;
    /**
     * Page size, sent to the presenter as the string "10".
     */
    private int pageSiez = 10;
    private TextView mCollCurrDelete;
    private CheckBox mCollCurrCheckbox;
    private RecyclerView mCurrRecyc;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Rows passed to the adapter when it is built. This fragment changes the list in place and
     * then calls notifyDataSetChanged; the same list is also sent to MyCollectionActivity as an
     * extra.
     */
    private ArrayList<CollectionCurrculimBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private RelativeLayout mCollCurrList;
    private CollectionCurrculumAdapter collectionCurrculumAdapter;
    private ImageView jianchawangluo;
    private ImageView shuaxinwangluo;
    private LinearLayout include;
    /**
     * FavoriteIds gathered during one delete click; cleared at the start of each click.
     */
    private ArrayList<Integer> indxList = new ArrayList<>();
    /**
     * Number of selected rows, counted again from isSelected after each row toggle.
     */
    private int mChekBoxNum = 0;
    /**
     * Count of selected rows in one delete click; it sets the length of the id array sent to the
     * presenter.
     */
    private int indx = 0;
    /**
     * Taken from the latest successful response, even an empty one; while true, load-more shows a
     * toast and sends no request.
     */
    private Boolean isLastPage = false;
    private LinearLayout mDisParticularsKong;
    private MyDialog myDialog;
    /**
     * When true, the next non-empty response replaces listBeans instead of appending to it.
     * Refresh, mRefresh and onResume set it; onDataSucess and load-more clear it.
     */
    private Boolean mIsClear = false;


    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_collectio_curriculum;
    }

    @Override
    protected void initView(View view) {
        // EventBus throws if a subscriber registers twice, hence the guard. Registering here also
        // delivers any stored sticky network-status event, so wangluobiaoji is set before the
        // visibility check further down.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter reports back to this fragment through onDataSucess, onDataFaile and
        // onComplete.
        collectionPresenter = new CollectionPresenter(this);
        // 全选/取消
        mCollCurrCheckbox = (CheckBox) view.findViewById(R.id.coll_curr_checkbox);
        // 删除
        mCollCurrDelete = (TextView) view.findViewById(R.id.coll_curr_delete);
        mCollCurrList = (RelativeLayout) view.findViewById(R.id.coll_curr_list);
        mCurrRecyc = (RecyclerView) view.findViewById(R.id.curr_recyc);
        mRefreshLayout = ((SmartRefreshLayout) view.findViewById(R.id.refreshLayout));
        TextView pull_text = (TextView) view.findViewById(R.id.pull_text);
        include = (LinearLayout) view.findViewById(R.id.include);
        jianchawangluo = (ImageView) view.findViewById(R.id.jianchawangluo);
        shuaxinwangluo = (ImageView) view.findViewById(R.id.shuaxinwangluo);
        mDisParticularsKong = (LinearLayout) view.findViewById(R.id.dis_particulars_kong);
        collectionCurrculumAdapter = new CollectionCurrculumAdapter(getActivity(), listBeans);
        mCurrRecyc.setAdapter(collectionCurrculumAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mCurrRecyc.setLayoutManager(linearLayoutManager);

        jianchawangluo.setOnClickListener(this);
        shuaxinwangluo.setOnClickListener(this);
        collectionCurrculumAdapter.setmOnItemClickLitener(new CollectionCurrculumAdapter.OnItemClickLitener() {
            @Override
            public void setChekBoxItemChilkLintener(View view, int position, CollectionCurrculimBean.DataBean.ListBean listBean) {
                // Flips the tapped row's flag in the adapter's position-keyed map and redraws only
                // that row.
                if (!collectionCurrculumAdapter.isSelected.get(position)) {
                    collectionCurrculumAdapter.isSelected.put(position, true);
                    collectionCurrculumAdapter.notifyItemChanged(position);
                } else {
                    collectionCurrculumAdapter.isSelected.put(position, false);
                    collectionCurrculumAdapter.notifyItemChanged(position);
                }
                // Recounts every true entry so the header checkbox follows the rows. Example: with
                // 3 rows all selected, the count is 3, which equals size 3, so the box is checked;
                // untick one and the count is 2, so the box is cleared.
                mChekBoxNum = 0;
                for (Map.Entry<Integer, Boolean> entry : collectionCurrculumAdapter.isSelected.entrySet()) {
                    entry.getKey();
                    Boolean mColCurrCheck = entry.getValue();
                    if (mColCurrCheck) {
                        mChekBoxNum++;
                    }
                }
                if (mChekBoxNum == listBeans.size()) {
                    mCollCurrCheckbox.setChecked(true);
                } else {
                    mCollCurrCheckbox.setChecked(false);
                }
            }

            @Override
            public void setItemChilkLintener(View view, int position, CollectionCurrculimBean.DataBean.ListBean listBean) {
                // If hasNetwork() is false, it has already shown its own toast, so nothing more is
                // done here.
                if (hasNetwork()) {
                    String sspuid = SspPrefUtils.getString("SSPUID", "");
                    // && binds tighter than ||, so details open when any one of these holds:
                    // status is "Y"; status is "N" with a non-zero lastPrice or price and isPaid
                    // "Y"; isPaid is "Y"; or the userId string equals the stored SSPUID. Example:
                    // status "N", price 0, isPaid "N" and another user's id gives the toast.
                    // userId + "" is never empty, so that emptiness test always passes.
                    if (!TextUtils.isEmpty(listBean.getStatus()) && listBean.getStatus().equals("Y") || !TextUtils.isEmpty(listBean.getStatus()) && listBean.getStatus().equals("N")
                            && (listBean.getLastPrice() != 0 || listBean.getPrice() != 0) && !TextUtils.isEmpty(listBean.getIsPaid()) &&  listBean.getIsPaid().equals("Y")
                            ||!TextUtils.isEmpty(listBean.getIsPaid()) &&  listBean.getIsPaid().equals("Y")
                            || !TextUtils.isEmpty(listBean.getUserId() + "") && (listBean.getUserId() + "").equals(sspuid)) {
                        Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                        // The album and teacher ids reach the details screen as a sticky BriefBean
                        // posted before the activity starts, not as intent extras.
                        EventBus.getDefault().postSticky(new BriefBean("", listBean.getAlbumId() + "", listBean.getTeacherId() + ""));
                        startActivity(intent);
                    } else {
                        ToastUtils.showCollectionSuccess(getActivity(), "该专辑不存在或者已下架", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void setDeleteItemChilkLintener(View view, int position, CollectionCurrculimBean.DataBean.ListBean listBean) {

            }
        });
        // First visibility of the network-error view: hidden while online; offline, shown only if
        // there are no rows to show.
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
                // A refresh goes back to page 1 and sets mIsClear so the response replaces the
                // list. The header closes after 2000 ms whether or not a response has arrived.
                mPageNums = 1;
                mIsClear = true;
                loadData();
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
                    // loadData sends nothing while offline, so the page is only advanced when a
                    // request will actually go out.
                    if (wangluobiaoji) {
                        mPageNums++;
                    }
                    loadData();
                    mRefreshLayout.finishLoadMore(2000);
                }
            }
        });
        mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Each footer move replaces the pull text with a new random string.
                String s = RandomUtils.randomStr();
                pull_text.setText("" + s);
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
        mCollCurrCheckbox.setOnClickListener(this);//全选和全不选
        mCollCurrDelete.setOnClickListener(this);//删除
    }

    //网络判断
    private Boolean hasNetwork() {
        // getActiveNetworkInfo returns null when there is no active network; that case and an
        // unavailable network both show the toast and return false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            ToastUtils.showCollectionSuccess(getActivity(), "网络不可用，请检查网络设置!", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Public reload that sets mIsClear but leaves mPageNums unchanged. So if three pages were
     * loaded (mPageNums 3), the list is replaced by page 3 alone. Passing false does nothing.
     */
    public void mRefresh(Boolean isRefresh) {
        if (isRefresh) {
            mIsClear = true;
            loadData();
            Boolean mIsShow = false;
        }
    }

    /**
     * Network flag, set only by netWorkStatusEvent. While false, loadData and the retry button
     * send no request.
     */
    private boolean wangluobiaoji = false;

    /**
     * Sticky, so the last posted status reaches this fragment at registration. POSTING runs the
     * handler on the poster's thread, and the handler changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            // Offline: the network-error view shows only when nothing is listed, and the empty
            // view is hidden either way.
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

    /**
     * 购买成功之后更改课次里面专辑的开始学习状态
     *
     * @param purchaseSuccessEvntBean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PurchaseSuccessEvnt(PurchaseSuccessEvntBean purchaseSuccessEvntBean) {
        // Marks every row whose albumId, compared as a string, matches the purchase as paid. That
        // opens the isPaid "Y" branch of the row-click check.
        if (purchaseSuccessEvntBean.getPurchaseSuccess()) {
            if (listBeans.size() > 0) {
                for (int i = 0; i < listBeans.size(); i++) {
                    if (purchaseSuccessEvntBean.getAlbumId().equals(listBeans.get(i).getAlbumId() + "")) {
                        listBeans.get(i).setIsPaid("Y");
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // The flag on the stored event object is cleared even when no row matched, so delivering
        // that sticky event again marks nothing.
        purchaseSuccessEvntBean.setPurchaseSuccess(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 as a replacement only when rows are already shown; an empty list is not
        // reloaded here.
        if (listBeans.size() > 0) {
            mPageNums = 1;
            mIsClear = true;
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void Event(CollectionEvntStateBean CollectionEvntStateBean) {
        // Runs only when the curriculum state flag is set and rows exist. The ArrayList goes
        // through the Serializable putExtra overload, so its items must be serializable.
        if (CollectionEvntStateBean.getCurriculumState()) {
            if (listBeans.size() > 0) {
                Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                intent.putExtra("listBeans", listBeans);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A CheckBox has already toggled when onClick runs, so isChecked() is the new state:
            // checked calls selectAll, unchecked calls deselectAll.
            case R.id.coll_curr_checkbox://全选
                if (collectionCurrculumAdapter != null) {
                    if (mCollCurrCheckbox.isChecked()) {
                        collectionCurrculumAdapter.selectAll();
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    } else {
                        collectionCurrculumAdapter.deselectAll();
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.coll_curr_delete:
                if (collectionCurrculumAdapter != null) {
                    indxList.clear();
                    indx = 0;
                    // isSelected keys are row positions. They are turned into favoriteIds here,
                    // before any row is removed, while the positions still match listBeans.
                    for (Map.Entry<Integer, Boolean> entry : collectionCurrculumAdapter.isSelected.entrySet()) {
                        int key = entry.getKey();
                        Boolean mColCurrCheck = entry.getValue();
                        if (mColCurrCheck) {
                            indx++;
                            indxList.add(listBeans.get(key).getFavoriteId());
                        }
                    }
                    if (indxList.size() > 0) {
                        // Rows are matched by favoriteId, not position, because positions shift as
                        // earlier rows are removed.
                        for (int i = 0; i < indxList.size(); i++) {
                            for (int j = 0; j < listBeans.size(); j++) {
                                if (indxList.get(i).equals(listBeans.get(j).getFavoriteId())) {
                                    listBeans.remove(j);
                                }
                            }
                        }
                        // indx equals indxList.size(), so the array is filled completely. Rows are
                        // removed locally before the presenter's delete request, without waiting
                        // for its result.
                        int[] indt = new int[indx];
                        for (int i = 0; i < indxList.size(); i++) {
                            indt[i] = indxList.get(i);
                        }
                        if (indx != 0) {
                            collectionPresenter.deleteStarts(indt);
                        }
                    } else {
                        ToastUtils.showCollectionSuccess(getActivity(), "请选择删除", Toast.LENGTH_SHORT);
                    }
                    // Posted after every delete click, including one with nothing selected.
                    EventBus.getDefault().postSticky(new CollectionEvntStateBean(false, false, true, false));
                    collectionCurrculumAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.jianchawangluo:
                Intent intent = null;
                // Above API level 10 the general settings screen opens; older devices open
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
                // Retry only works while the network flag is set; offline the tap does nothing and
                // the error view stays visible.
                if (wangluobiaoji) {
                    loadData();//获取我收藏的专辑的课次接口
                    include.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * One dialog, created on first use: 0 shows it, 1 dismisses it, -1 calls MyDialog.errors(),
     * and any other value is ignored.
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
        // Pairs with the registration in initView; until now events are handled even while the
        // fragment is paused or hidden.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        // Offline this shows no dialog and sends no request, so a refresh or retry then changes
        // nothing but local flags.
        if (wangluobiaoji) {
            diaog(0);
            collectionPresenter.starts(mPageNums + "", pageSiez + "");//获取我收藏的专辑的课次列表
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter mPresenter) {
        if (collectionPresenter instanceof Contract.BasePresenter) {
            collectionPresenter = (CollectionPresenter) mPresenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof CollectionCurrculimBean) {
            CollectionCurrculimBean collectionCurrculimBean = (CollectionCurrculimBean) data;
            // Example for the append path: a refresh (mIsClear true) with 25 rows shown gets 10
            // rows back, clears the list and leaves 10; a later load-more of page 2 appends to
            // make 20.
            isLastPage = collectionCurrculimBean.getData().isIsLastPage();
            if (collectionCurrculimBean.getData().getList() != null && collectionCurrculimBean.getData().getList().size() > 0) {

                if (mIsClear) {//判断是否要重新加载
                    listBeans.clear();
                    mIsClear = false;
                }
                listBeans.addAll(collectionCurrculimBean.getData().getList());

                if (listBeans.size() <= 0) {
                    include.setVisibility(View.GONE);
                    mDisParticularsKong.setVisibility(View.VISIBLE);
                } else {
                    mDisParticularsKong.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                }
                // Clears selection after every non-empty load, so positions chosen before the
                // reload do not carry over to different rows.
                collectionCurrculumAdapter.deselectAll();
            } else if (mIsClear || mPageNums == 1) {
                // An empty or null first page or refresh clears every row shown and shows the
                // empty view; an empty load-more page keeps the list.
                listBeans.clear();
                include.setVisibility(View.GONE);
                mDisParticularsKong.setVisibility(View.VISIBLE);
            }
            collectionCurrculumAdapter.notifyDataSetChanged();
            // Only list responses dismiss the loading dialog; data of any other type leaves it as
            // it is.
            diaog(1);
        }
    }

    @Override
    public void onDataFaile(Object data) {
        diaog(-1);
        // Undoes the load-more step so the next pull asks for the same page again. Example: page 2
        // fails, mPageNums drops back to 1, and the next pull raises it to 2. A failed refresh
        // leaves the page at 1 and mIsClear true.
        if (!mIsClear && mPageNums > 1) {
            mPageNums--;
        }
        SspLogUtils.e("饕餮", "网络请求失败:" + data.toString());
    }

    @Override
    public void onComplete() {
        // Only logs; the list and dialog are handled in onDataSucess and onDataFaile.
        SspLogUtils.e("饕餮", "网络成功");
    }
}
