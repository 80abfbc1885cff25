/*
 * Lists one album's lessons so the user can pick some to download. Lessons come from a presenter
 * 20 at a time, and each picked lesson is recorded in local SQLite tables and queued for download.
 * initView wires the list, the load-more footer, the range popup and the buttons, and loadData
 * asks for the first page. Each reply reaches onDataSucess, which replaces or appends to
 * mCurriculumList (chosen by isClear), rebuilds the range labels in list and recounts the
 * downloadable lessons. Selection lives in the adapter's isSelected map, keyed by list position.
 * download() turns that map into the footer summary and into the fileSize that the add button's
 * handler checks.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.my.maadpater.AllDownloadAdapter;
import com.example.lingzhi.app.module.my.maadpater.AllDownloadPopupWindowAdapter;
import com.example.lingzhi.app.module.my.mypresenter.AllDownloadPresenter;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.FileUtilss;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe:所有下载的课程页面
 */
public class AllDownloadActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    /**
     * 所有下载返回内容
     */
    private ImageView mDowWoFanhui;
    /**
     * 所有下载列表
     */
    private RecyclerView mAllDownloadRecyc;
    /**
     * 选集总个数
     */
    private TextView mAllAnthologyTotalNum;
    /**
     * 选集
     */
    private TextView mAllAnthologyText;
    /**
     * 更多选集箭头
     */
    private ImageView mAllAnthologyImg;
    /**
     * 更多选集
     */
    private LinearLayout mAllAnthologyLinear;
    /**
     * 更多选集尺寸
     */
    private RelativeLayout mAllAnthologyTotalRelativelayout;
    /**
     * Footer text giving how many lessons are picked, their total size and the free space.
     * download() shows it only when at least one picked lesson can still be downloaded, and hides
     * it otherwise.
     */
    private TextView all_download_occupy_size;
    /**
     * 列表二级的adapter
     */
    private AllDownloadAdapter mDetalisCurricuAdapter;
    /**
     * 列表数据
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mCurriculumList = new ArrayList<>();
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDownloadList = new ArrayList<>();
    /**
     * VIP status passed in by the caller. The eligibility checks in download(), in the add
     * button's handler and in onDataSucess all call getData().getIsVIP() on it, so the intent must
     * carry this extra.
     */
    private SelectIsVIPBean selectIsVIPBean;

    /**
     * Starts true, so a load-more gesture before the first reply only shows the end text. Each
     * CurriculumListBean reply overwrites it with the server's last-page flag.
     */
    private Boolean isLastPage = true;
    /**
     * Read by onDataSucess: true replaces mCurriculumList with the reply and false appends to it.
     * onLoadMore sets it to false, and picking another range in the popup sets it back to true.
     */
    private Boolean isClear = true;//是否清除集合重新添加
    /**
     * Album id as text. It is the presenter's album argument and also the preference key under
     * which this album's sort order is kept.
     */
    private String albumId = "";
    private int pageNum = 1;
    /**
     * Total lesson count reported by the server. onDataSucess only accepts a total not smaller
     * than the current one, so it never drops while this screen is open. The range labels, the
     * popup grid and the scroll header are all derived from it.
     */
    private int courseTotal = 0;
    /**
     * Scratch counter for addAnthologyData. It starts at courseTotal and drops by 20 as each range
     * label is built.
     */
    private int courseTotalss = 0;
    /**
     * Set by onLoadMore so that the next reply calls setTrue on the adapter once; that reply then
     * clears it.
     */
    private Boolean isRefresh = false;
    /**
     * Number of rows in mCurriculumList that pass an eligibility rule and have no download row
     * yet. It is recomputed on each reply and compared with the checked count to drive the
     * select-all box.
     */
    private int canDownloadNum = 0;
    /**
     * Index into list of the range shown in the header. The popup highlights it and skips
     * reloading when the same index is picked again. Scrolling also moves it.
     */
    private int selectionPosition = 0;//选集中点击的位置
    /**
     * Range picked in the popup; position 0 of mCurriculumList is the first lesson of this range.
     */
    private int rangeOffset = 0;
    /**
     * Range labels such as "1~20", one per group of 20 lessons. Index i matches popup position i,
     * and picking it requests page i + 1.
     */
    public List<String> list = new ArrayList<>();
    private CheckBox mAllDownloadButtomCheckbox;
    private TextView mAllDownloadRecordDelete;
    private RelativeLayout mAllDownloadButtomList;
    private SmartRefreshLayout mRefreshLayout;
    private AllDownloadPresenter allDownloadPresenter;
    private AllDownloadPopupWindowAdapter allDownloadPopupWindowAdapter;
    private AlbumDetailsBean albumDetailsBean;
    private CurriculumListDBHelper curriculumListDBHelper;
    private AlbumDBHelper albumDBHelper;
    /**
     * Cover file name for the album row. It is set just before the cover is fetched, then used by
     * saveImage and in the stored cover path.
     */
    private String imageFileName;
    /**
     * Summed size of the picked, still downloadable lessons, written by download(). The add
     * button's handler compares it with the free space before queueing anything.
     */
    private long fileSize = 0;
    private int num = 0;
    private int mDownloadNum = 0;
    /**
     * Largest screen Y of the range header seen when the window gains focus. showPopupWindow
     * subtracts it from the screen height to size the popup, and it stays 0 until the first focus
     * gain.
     */
    private int MusicIconPosition_Y = 0;
    /**
     * Checked rows counted from isSelected after each row tap and each reply. It is compared with
     * canDownloadNum to set the select-all box.
     */
    private int mChekBoxNum = 0;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_all_download;
    }

    /**
     * Reads the album and VIP beans from the intent and creates the presenter and both database
     * helpers. Then it finds the views and installs the list, scroll, row-tap, load-more and
     * button listeners. No data is requested here; loadData does that.
     */
    @Override
    protected void initView() {
        // The presenter gets this activity as its view, so its replies come back through
        // onDataSucess, onDataFaile and onComplete.
        allDownloadPresenter = new AllDownloadPresenter(this);
        curriculumListDBHelper = new CurriculumListDBHelper(this);
        albumDBHelper = new AlbumDBHelper(this);
        Intent intent = getIntent();
        albumDetailsBean = (AlbumDetailsBean) intent.getSerializableExtra("AlbumDetailsBean");
        // getData() of the intent's AlbumDetailsBean is read at once, so the screen must be
        // started with that extra.
        albumId = "" + albumDetailsBean.getData().getId();
        selectIsVIPBean = (SelectIsVIPBean) intent.getSerializableExtra("selectIsVIPBean");

        // The return icon, the my-downloads link, the range bar, the add button and the select-all
        // box all get this activity as click listener at the end of initView.
        mDowWoFanhui = findViewById(R.id.dow_wo_fanhui);
        mAllDownloadRecyc = findViewById(R.id.all_download_recyc);
        TextView mAllMyDownload = findViewById(R.id.all_my_download);
        mAllAnthologyTotalNum = findViewById(R.id.all_Anthology_total_num);
        mAllAnthologyText = findViewById(R.id.all_Anthology_text);
        mAllAnthologyImg = findViewById(R.id.all_Anthology_img);
        mAllAnthologyLinear = findViewById(R.id.all_Anthology_linear);
        mAllAnthologyTotalRelativelayout = findViewById(R.id.all_Anthology_total_Relativelayout);
        all_download_occupy_size = findViewById(R.id.all_download_occupy_size);
        mAllDownloadButtomCheckbox = findViewById(R.id.all_download_buttom_checkbox);
        mAllDownloadRecordDelete = findViewById(R.id.all_download_record_delete);
        mAllDownloadButtomList = findViewById(R.id.all_download_buttom_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        // mCurriculumList is passed here and later changed in place by onDataSucess, which then
        // notifies this adapter. The adapter also gets the download-table helper.
        mDetalisCurricuAdapter = new AllDownloadAdapter(R.layout.item_download_detalis_curricu, mCurriculumList, this, curriculumListDBHelper);
        mAllDownloadRecyc.setAdapter(mDetalisCurricuAdapter);
        //列表数据
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAllDownloadRecyc.setLayoutManager(linearLayoutManager);
        // Keeps the header's range label in step with the rows in view while the list scrolls.
        mAllDownloadRecyc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();//获取最后一个可见的item位置
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // itemCount and selectionPositions cancel out, so selectionPositions always equals
                // lastVisibleItem. With courseTotal 45 and last visible row 30, they give 15 and
                // then 30.
                int itemCount = courseTotal - lastVisibleItem;
                int selectionPositions = courseTotal - itemCount;
                // Past position 20 the header follows the last visible row, counted from the range
                // picked in the popup. Position 45 gives 45 / 20 = 2 ranges past it. Positions 21
                // to 39 give 1. At 20 or below the picked range is shown again.
                if (lastVisibleItem > 20) {
                    int areaIndex = rangeOffset + selectionPositions / 20;//集合之间的下标
                    if (areaIndex >= 1) {
                        SspLogUtils.e("adsadasdasdadaa", areaIndex + "");
                        // The popup opens with this range highlighted, so the highlight follows
                        // what is on screen, not only the last pick.
                        selectionPosition = areaIndex;
                        if (list.size() > 0) {
                            mAllAnthologyText.setText("选集 （" + list.get(areaIndex) + "）");
                        }
                    }
                } else {
                    if (list.size() > 0) {
                        // Back near the top, the header and selectionPosition return to the range
                        // picked in the popup. That is range 0 when none has been picked.
                        selectionPosition = rangeOffset;
                        mAllAnthologyText.setText("选集 （" + list.get(rangeOffset) + "）");
                    }
                    SspLogUtils.e("adsadasdasdadaa", "第一条");
                }
                SspLogUtils.e("adasdadadada", lastVisibleItem + " ----" + findFirstVisibleItemPosition);
            }
        });
        //二级下载列表点击事件
        mDetalisCurricuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // A row tap flips that row's flag in isSelected and recounts every true flag. It sets
            // the select-all box from the count, then refreshes the footer through download().
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The stored Boolean is unboxed, so the tapped position must already have an entry
                // in isSelected.
                if (!mDetalisCurricuAdapter.isSelected.get(position)) {
                    mDetalisCurricuAdapter.isSelected.put(position, true);
                    mDetalisCurricuAdapter.notifyItemChanged(position);
                } else {
                    mDetalisCurricuAdapter.isSelected.put(position, false);
                    mDetalisCurricuAdapter.notifyItemChanged(position);
                }
                // The count restarts at zero and each true entry adds one. With canDownloadNum 3,
                // checking a third row ticks the box; unchecking one gives 2 and clears it.
                mChekBoxNum = 0;
                for (Map.Entry<Integer, Boolean> entry : mDetalisCurricuAdapter.isSelected.entrySet()) {
                    Integer key = entry.getKey();
                    Boolean value = entry.getValue();
                    if (value) {
                        mChekBoxNum++;
                    }
                }
                if (mChekBoxNum == canDownloadNum) {
                    mAllDownloadButtomCheckbox.setChecked(true);
                } else {
                    mAllDownloadButtomCheckbox.setChecked(false);
                }
                download();
            }

        });
        // Only pull-up is enabled; pulling down never reloads the list.
        mRefreshLayout.setEnableRefresh(false);//是否开启刷新
        mRefreshLayout.setEnableLoadMore(true);
        // Title view of the classic footer. The state and load-more callbacks below replace its
        // text.
        final TextView tv = mRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);
        //上拉加载更多
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Each listed footer state gets its own label; states not listed leave the text as
                // it was.
                switch (newState) {
                    case Refreshing:
                        tv.setText("refreshing");
                        break;
                    case ReleaseToLoad:
                        tv.setText("release");
                        break;
                    case LoadReleased:
                    case Loading:
                        tv.setText("正在加载");
                        break;
                }
            }


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once the server has reported the last page, the footer shows its end text and
                // closes after 500 ms without sending a request.
                if (isLastPage) {
                    tv.setText("我也是有底线的！");
                    mRefreshLayout.finishLoadMore(500);
                } else {
                    isClear = false;//不清除集合，继续追加
                    isRefresh = true;
                    // Asks for 20 more lessons after the current last one, passing that lesson's
                    // priority as the cursor and 0 as the page. A last priority of 37 is sent as
                    // "37". The list must not be empty here, since its last item is read.
                    allDownloadPresenter.curriculumStart(albumId, "UP", mCurriculumList.get(mCurriculumList.size() - 1).getPriority() + "", 0, 20, isOrderBy() + "", "Y");
                    // The footer closes 500 ms after the gesture whether or not the reply has
                    // arrived. The reply updates the list separately when it lands.
                    mRefreshLayout.finishLoadMore(500);
                }
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
            }
        });
        mAllMyDownload.setOnClickListener(this);
        mDowWoFanhui.setOnClickListener(this);
        mAllAnthologyLinear.setOnClickListener(this);
        mAllDownloadRecordDelete.setOnClickListener(this);
        mAllDownloadButtomCheckbox.setOnClickListener(this);
    }

    /**
     * 判断升序还是降序
     */
    private String isOrderBy() {
        // Sort order is kept per album under the album id, defaulting to true. True gives "ASC"
        // and false gives "DESC", and the same flag picks the label direction in addAnthologyData.
        Boolean isOrderBy = SspPrefUtils.getBoolean(albumId, true);
        if (isOrderBy) {
            return "ASC";
        } else {
            return "DESC";
        }
    }

    @Override
    protected void loadData() {
        // First request: page 1 of 20 with no cursor, in the stored order. The reply lands in
        // onDataSucess with isClear still true, so it replaces the list.
        allDownloadPresenter.curriculumStart(albumId, "UP", "", 1, 20, isOrderBy() + "", "Y");
    }

    /**
     * 检查网络是否可用
     */
    private Boolean hasNetwork() {
        // Reports whether an active network is available and shows a no-network toast when it is
        // not. Only the add button calls it.
        ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = con.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        } else {
            ToastUtils.showCollectionSuccess(this, "网络不可用，请检查网络设置!", Toast.LENGTH_SHORT);
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the footer on every return to this screen. download() queries the download
        // table again for each picked lesson, so rows added or removed while the screen was away
        // are reflected.
        download();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 获取在屏幕上的绝对坐标
        if (hasFocus) {
            int[] location = new int[2];
            mAllAnthologyTotalRelativelayout.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (y >= MusicIconPosition_Y) {
                MusicIconPosition_Y = y;
            }
        }
    }

    /**
     * 显示popupWindow
     */
    private void showPopupWindow(View view) {
        // The popup is built fresh on every opening from its own layout and is not kept in a
        // field.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_alldownload, null);
        // The height fills the space below the header: screen height minus the stored Y minus the
        // header height. For example, 1920 − 300 − 120 gives 1500 pixels.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - MusicIconPosition_Y - mAllAnthologyTotalRelativelayout.getHeight());
        // 设置 PopupWindow 可获取焦点
        popupWindow.setFocusable(true);
        // 设置 PopupWindow 是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        // 消除背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RecyclerView pop_aldowanloa_recyc = contentView.findViewById(R.id.pop_aldowanloa_recyc);
        // A new adapter is built on each opening from courseTotal and albumId. It is kept in the
        // field so onDataSucess can refresh it while the popup is open.
        allDownloadPopupWindowAdapter = new AllDownloadPopupWindowAdapter(this, courseTotal, albumId);
        pop_aldowanloa_recyc.setAdapter(allDownloadPopupWindowAdapter);
        // Range labels are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        pop_aldowanloa_recyc.setLayoutManager(gridLayoutManager);
        // 设置 PopupWindow 的显示位置
        popupWindow.showAsDropDown(mAllAnthologyTotalRelativelayout);
        // The range now in the header is highlighted on open. The arrow icon switches while the
        // popup shows and switches back on dismiss.
        allDownloadPopupWindowAdapter.setCheckedPosition(selectionPosition);
        mAllAnthologyImg.setImageResource(R.mipmap.ic_gengduoxz);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAllAnthologyImg.setImageResource(R.mipmap.ic_gengduoxz_);
            }
        });

        //点击事件回调
        allDownloadPopupWindowAdapter.setSetOnChilkItem(new AllDownloadPopupWindowAdapter.setOnChilkItem() {
            @Override
            public void getOnChilk(int position) {
                // Picking the range already shown only closes the popup. Picking another one
                // resets the selection, makes it the scroll base through rangeOffset and loads
                // page position + 1, replacing the list. With 45 lessons ascending, position 2
                // ("41~45") loads page 3.
                if (selectionPosition != position) {
                    selectionPosition = position;
                    rangeOffset = position;
                    // Selection keys are positions in the old rows, so they are dropped before the
                    // new page arrives.
                    mDetalisCurricuAdapter.isSelected.clear();
                    mDetalisCurricuAdapter.deselectAll();
                    allDownloadPopupWindowAdapter.setCheckedPosition(position);
                    isClear = true;
                    // list.get(position) is read directly, so the popup's positions must stay
                    // within the labels built by addAnthologyData.
                    mAllAnthologyText.setText("选集 （" + list.get(position) + "）");
                    allDownloadPresenter.curriculumStart(albumId, "UP", "", position + 1, 20, isOrderBy() + "", "Y");
                    allDownloadPopupWindowAdapter.notifyDataSetChanged();
                }
                // The popup closes after any pick, changed or not.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 选集添加数据
     */
    private void addAnthologyData() {
        // Rebuilds list from scratch on every call. The labels are one per group from
        // getItemCount(), and the album's stored flag picks ascending or descending order.
        list.clear();
        courseTotalss = 0;
        courseTotalss = courseTotal;
        // True means ascending and false descending, read from the same preference as isOrderBy().
        Boolean isOrderBy = SspPrefUtils.getBoolean(albumId + "", true);//true升序，false降序
        for (int a = 0; a < getItemCount(); a++) {
            // With courseTotal 0 the counter starts at 0, this test fails on every pass and list
            // stays empty. The scroll listener checks list.size() before reading it.
            if (courseTotal >= courseTotalss && courseTotalss > 0) {
                if (courseTotal > 20) {
                    // Ascending trace for 45 lessons in 3 groups. The counter goes 45 → 25 and
                    // gives "1~20", then 25 → 5 and gives "21~40". The last group gives "41~45"
                    // from 45 − 5 + 1.
                    if (isOrderBy) {
                        if (a == getItemCount() - 1) {
                            list.add((courseTotal - courseTotalss + 1) + "~" + courseTotal);
                        } else {
                            if (courseTotalss >= 20) {
                                courseTotalss = courseTotalss - 20;
                                list.add((courseTotal - courseTotalss - 19) + "~" + (courseTotal - courseTotalss));
                            }
                        }
                    } else {
                        // 区间起点取减少之前的剩余数
                        int previousTotalss = courseTotalss;
                        // Descending trace for 45 lessons. previousTotalss 45 with the counter
                        // going to 25 gives "45~26". 25 → 5 gives "25~6". On the last pass, 5 is
                        // below 20, is not reduced, and gives "5~1".
                        if (courseTotalss >= 20) {
                            courseTotalss = courseTotalss - 20;
                        }
                        if (a == 0) {
                            list.add(courseTotal + "~" + (courseTotalss + 1));
                        } else if (a == getItemCount() - 1) {
                            list.add(previousTotalss + "~" + 1);
                        } else {
                            list.add(previousTotalss + "~" + (courseTotalss + 1));
                        }
                    }
                } else {
                    // Up to 20 lessons form one group, labelled "1~N" or "N~1". Twelve lessons
                    // give "1~12" ascending or "12~1" descending.
                    if (isOrderBy) {
                        list.add("1~" + courseTotal);
                    } else {
                        list.add(courseTotal + "~" + 1);
                    }
                }
            }
        }
    }

    /**
     * 选集分组个数
     */
    public int getItemCount() {
        // Number of 20-lesson groups. Twenty or fewer lessons give 1. For 45, index is 2 and vR is
        // 2.25, so the result is 3. For 40, vR is exactly 2 and the result is 2.
        if (courseTotal > 20) {
            int total = courseTotal;
            int index;
            index = total / 20;
            float vR = (float) total / 20;
            SspLogUtils.e("sdsadasdasdada", vR + "--" + index);
            if (vR - 2 == 0) {
                return index;
            } else {
                return index + 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * 统计已选中的可下载课程，并更新底部下载按钮和占用空间
     */
    private void download() {
        // Counts the picked lessons that pass an eligibility rule and have no download row,
        // summing their sizes in an int. It stores the sum in fileSize and updates the add button
        // and footer.
        int FileSize = 0;
        // fileSize is zeroed before the check below, so the check passes whenever the reported
        // free space is above zero.
        fileSize = 0;
        //登陆成功id
        String uid = SspPrefUtils.getString("SSPUID", "");
        int chilkEdr = 0;
        if (fileSize < FileUtil.getSdAvailableSizes(this)) {
            // Each true entry's key is a position in mCurriculumList, so every checked key must
            // index a loaded row.
            for (Map.Entry<Integer, Boolean> entry : mDetalisCurricuAdapter.isSelected.entrySet()) {
                Integer key = entry.getKey();
                Boolean value = entry.getValue();
                if (!value) {
                    continue;
                }
                // A non-null row means this album id and URL are already in the download table,
                // and such a lesson is not counted.
                DownloadListDbBean downloadedBean = CurriculumListContact.query(curriculumListDBHelper, mCurriculumList.get(key).getAlbumId() + "", mCurriculumList.get(key).getUrl());
                // Rules are tried in order and the first match decides. The order is: VIP user
                // with a lesson of attribute 3 or vipDiscount 0, then an audition lesson not
                // unlocked, then a paid lesson, then the user's own lesson, then a free lesson. A
                // lesson matching none is not counted.
                if ((mCurriculumList.get(key).getAttribute() == 3 || mCurriculumList.get(key).getVipDiscount() == 0) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                    //vip 并且是vip课程
                    if (value && downloadedBean == null) {
                        chilkEdr++;
                        FileSize += mCurriculumList.get(key).getSize();
                    }
                } else if (!TextUtils.isEmpty(mCurriculumList.get(key).getAudition()) && mCurriculumList.get(key).getAudition().equals("Y") && mCurriculumList.get(key).getIsReleaseLock().equals("N")) {
                    //非VIP下载试听课程
                    if (value && downloadedBean == null) {
                        chilkEdr++;
                        FileSize += mCurriculumList.get(key).getSize();
                    }
                } else if (!TextUtils.isEmpty(mCurriculumList.get(key).getIsPaid()) && mCurriculumList.get(key).getIsPaid().equals("Y")) {
                    //非VIP 已经购买的课程
                    if (value && downloadedBean == null) {
                        chilkEdr++;
                        FileSize += mCurriculumList.get(key).getSize();
                    }
                } else if (!TextUtils.isEmpty(uid) && uid.equals(mCurriculumList.get(key).getUserId() + "")) {
                    //自己的课程
                    if (value && downloadedBean == null) {
                        chilkEdr++;
                        FileSize += mCurriculumList.get(key).getSize();
                    }
                } else if (!TextUtils.isEmpty(mCurriculumList.get(key).getIsFree()) && mCurriculumList.get(key).getIsFree().equals("Y")) {
                    //免费的课程
                    if (value && downloadedBean == null) {
                        chilkEdr++;
                        FileSize += mCurriculumList.get(key).getSize();
                    }
                }
            }
        }
        // Example: three lessons picked, one already downloaded, and sizes 100 and 250 for the
        // other two. That gives a count of 2 and a sum of 350.
        fileSize = FileSize;
        // Free space as display text, used only in the footer summary.
        String sdAvailableSize = FileUtil.getSdAvailableSize(this);
        // With something to add, the button is enabled and highlighted, and the footer lists the
        // count, formatted size and free space. Otherwise the button is disabled and greyed and
        // the footer is hidden.
        if (chilkEdr > 0) {
            mAllDownloadRecordDelete.setEnabled(true);
            mAllDownloadRecordDelete.setBackgroundColor(getResources().getColor(R.color.text_color_FF2D55));
            all_download_occupy_size.setVisibility(View.VISIBLE);
            all_download_occupy_size.setText("共选择" + chilkEdr + "章课程，占用" + FileUtil.formatFileSize(FileSize) + "/可用空间" + sdAvailableSize);
        } else {
            all_download_occupy_size.setVisibility(View.GONE);
            mAllDownloadRecordDelete.setEnabled(false);
            mAllDownloadRecordDelete.setBackgroundColor(getResources().getColor(R.color.text_color_999999));
        }
    }

    /**
     * 保存图片
     */
    private String saveImage(Bitmap bitmap) {
        // Writes the bitmap as a JPEG at quality 100 into the "test" folder under the image path,
        // named by imageFileName. Returns the absolute path, or null when the folder can't be
        // made.
        File dir = new File(DownloadTasksManager.LZImgePath + "test");
        String filePath;
        if (dir.exists() || dir.mkdirs()) {
            File file = new File(dir, imageFileName);
            filePath = file.getAbsolutePath();// 保存路径
            try {
                // A write error is only printed; the path is still returned and the media scan
                // still requested.
                OutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Requests a media scan of the new file so it shows in the gallery.
            galleryAddPic(filePath);
        } else {
            filePath = null;
        }
        return filePath;
    }

    /**
     * 发送广播，通知刷新图库的显示
     */
    private void galleryAddPic(String saveDir) {
        // Broadcasts a media-scanner request for the file's URI.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(saveDir);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onClick(View v) {
        // Click router for the five views wired at the end of initView.
        switch (v.getId()) {
            case R.id.all_my_download://我的下载页面
                // Opens the my-downloads screen; this one stays underneath and refreshes its
                // footer in onResume on return.
                startActivity(new Intent(this, DownloadWoDActivity.class));
                break;
            case R.id.dow_wo_fanhui://返回
                finish();
                break;
            case R.id.all_Anthology_linear://选集
                showPopupWindow(v);
                break;
            case R.id.all_download_buttom_checkbox://全选
                // A CheckBox has already toggled by the time its click listener runs, so
                // isChecked() gives the new state. Checked selects every row and unchecked clears
                // them all; download() then refreshes the footer.
                if ((mAllDownloadButtomCheckbox.isChecked())) {
                    if (mDetalisCurricuAdapter != null) {
                        mDetalisCurricuAdapter.selectAll();
                        mDetalisCurricuAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mDetalisCurricuAdapter != null) {
                        mDetalisCurricuAdapter.deselectAll();
                        mDetalisCurricuAdapter.notifyDataSetChanged();
                    }
                }
                download();
                break;
            case R.id.all_download_record_delete://添加下载
                // Without a network, hasNetwork() shows a toast and the download request is never
                // made.
                if (hasNetwork()) {
                    // Storage write permission is requested through RxPermissions, and onNext
                    // receives whether it was granted.
                    RxPermissions rxPermission = new RxPermissions(this);
                    rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // The picture cache is cleared and the download folder created on
                            // every reply, before the grant is checked.
                            PictureFileUtils.deleteCacheDirFile(AllDownloadActivity.this);
                            FileUtilss.createFolder(DownloadTasksManager.LZPath);

                            // When granted, picked lessons are queued only if fileSize, written by
                            // the last download(), is below the free space. Otherwise nothing is
                            // queued and no toast is shown. When denied, the else branch's toast
                            // is shown.
                            if (aBoolean) {
                                //登陆成功id
                                String uid = SspPrefUtils.getString("SSPUID", "");
                                if (fileSize < FileUtil.getSdAvailableSizes(AllDownloadActivity.this)) {
                                    // Each picked lesson still without a download row goes through
                                    // the eligibility rules in the same order as download(). The
                                    // first match runs the queueing steps; unpicked or already
                                    // downloaded entries are skipped.
                                    for (Map.Entry<Integer, Boolean> entry : mDetalisCurricuAdapter.isSelected.entrySet()) {
                                        Integer key = entry.getKey();
                                        Boolean value = entry.getValue();
                                        // The download table is queried for every entry, picked or
                                        // not, so every key in isSelected must index a loaded row
                                        // here.
                                        DownloadListDbBean downloadedBean = CurriculumListContact.query(curriculumListDBHelper, mCurriculumList.get(key).getAlbumId() + "", mCurriculumList.get(key).getUrl());
                                        if (!value || downloadedBean != null) {
                                            continue;
                                        }
                                        if ((mCurriculumList.get(key).getAttribute() == 3 || mCurriculumList.get(key).getVipDiscount() == 0) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                                            //vip 并且是vip课程
                                            if (value && downloadedBean == null) {
                                                //添加下载队列
                                                if (!CurriculumListContact.isExist(curriculumListDBHelper, mCurriculumList.get(key).getUrl())) {
                                                    CurriculumListBean.DataBean.ListBean listBean = mCurriculumList.get(key);
                                                    // The file name is the URL's last path segment:
                                                    // "a/b/lesson12.mp3" gives "lesson12.mp3", saved
                                                    // under the download folder.
                                                    String[] split = listBean.getUrl().split("[/]");
                                                    String mp3Name = split[split.length - 1];
                                                    String mp3Path = DownloadTasksManager.LZPath + mp3Name; // 路径
                                                    String fileUrl = listBean.getUrl(); // 路径
                                                    // The task id comes from FileDownloader's generateId
                                                    // over the URL and the local path, so the same pair
                                                    // always gets the same id.
                                                    int mDownloadId = FileDownloadUtils.generateId(fileUrl, mp3Path);
                                                    DownloadListDbBean dbBean = new DownloadListDbBean();
                                                    List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
                                                    // The whole lesson bean is stored as JSON in the
                                                    // name column, next to its URL, local path,
                                                    // duration, size and album id.
                                                    dbBean.setName(TimeUtil.beanToJson(listBean));
                                                    dbBean.setAudition(listBean.getAudition());
                                                    dbBean.setUrlPath(mp3Path);
                                                    dbBean.setDuration(listBean.getDuration());
                                                    dbBean.setUrl(mCurriculumList.get(key).getUrl());
                                                    dbBean.setDownloadId(mDownloadId);
                                                    dbBean.setAlbumId(listBean.getAlbumId());
                                                    //给数据库添加数据
                                                    if (list != null && list.size() > 0) {
                                                        // The new row id is the last returned row's id plus
                                                        // one, or 1 for an empty table. Rows ending at id 7
                                                        // give 8.
                                                        dbBean.setId(list.get(list.size() - 1).getId() + 1);
                                                    } else {
                                                        dbBean.setId(1);
                                                    }
                                                    // The row is saved as not finished ("N") before the
                                                    // transfer starts.
                                                    dbBean.setDownloadStatus("N");
                                                    dbBean.setFileSize(listBean.getSize());
                                                    CurriculumListContact.insertOrReplace(curriculumListDBHelper, dbBean);
                                                    //加入队列
                                                    DownloadTasksManager.getImpl().startDownload(dbBean.getUrl(), mp3Path);

                                                    // The manager's task field is read right after
                                                    // startDownload and registered for view holders, so
                                                    // the two calls must keep this order.
                                                    DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                                                    AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                                    // An album row is written only when the album has no
                                                    // row yet and its details are present. Its id
                                                    // follows the same last-id-plus-one rule.
                                                    if (!AlbumContact.isExist(albumDBHelper, listBean.getAlbumId() + "") && albumDetailsBean != null) {
                                                        List<AlbumSurfaceBean> query1 = AlbumContact.query(albumDBHelper);
                                                        if (query1 != null && query1.size() > 0) {
                                                            albumSurfaceBean.setId(query1.get(query1.size() - 1).getId() + 1);
                                                        } else {
                                                            albumSurfaceBean.setId(1);
                                                        }
                                                        String[] sss = mp3Name.split("[.]");
                                                        // The cover name is the MP3 name up to its first dot
                                                        // plus ".jpg": "lesson12.mp3" gives "lesson12.jpg".
                                                        imageFileName = sss[0] + ".jpg";
                                                        // Glide loads the cover in the background and
                                                        // saveImage writes it when ready. The row below
                                                        // already stores the path it will be written to.
                                                        Glide.with(AllDownloadActivity.this).asBitmap().load(albumDetailsBean.getData().getCoverUrl()).into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                saveImage(resource);
                                                            }
                                                        });

                                                        albumSurfaceBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);
                                                        albumSurfaceBean.setName(albumDetailsBean.getData().getName());
                                                        albumSurfaceBean.setCollectionNum(0);
                                                        albumSurfaceBean.setAlbumId(albumDetailsBean.getData().getId());
                                                        albumSurfaceBean.setContent(albumDetailsBean.getData().getDescription());
                                                        // Browsers passes through TimeUtil.multiply as a
                                                        // string. The collection count starts at 0, and
                                                        // download state and update flag start at "N".
                                                        albumSurfaceBean.setBrowsers(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + ""));
                                                        albumSurfaceBean.setDownloadState("N");
                                                        albumSurfaceBean.setFileSize(0);
                                                        // When browserBuy is "N", the album counts as paid
                                                        // only if lastPrice and price are both 0. Otherwise
                                                        // browserBuy is copied as is.
                                                        if (albumDetailsBean.getData().getBrowserBuy().equals("N")) {
                                                            if (albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() == 0) {
                                                                albumSurfaceBean.setIsPaid("Y");
                                                            } else {
                                                                albumSurfaceBean.setIsPaid("N");
                                                            }
                                                        } else {
                                                            albumSurfaceBean.setIsPaid(albumDetailsBean.getData().getBrowserBuy());
                                                        }
                                                        albumSurfaceBean.setDownloadUpdate("N");
                                                        AlbumContact.insertOrReplace(albumDBHelper, albumSurfaceBean);
                                                    }

                                                }
                                                // After handling, the row is unchecked and redrawn
                                                // and the select-all box is cleared, even when
                                                // isExist found the URL already stored.
                                                mAllDownloadButtomCheckbox.setChecked(false);
                                                mDetalisCurricuAdapter.isSelected.put(key, false);
                                                mDetalisCurricuAdapter.notifyItemChanged(key);
                                            }
                                        } else if (!TextUtils.isEmpty(mCurriculumList.get(key).getAudition()) && mCurriculumList.get(key).getAudition().equals("Y") && mCurriculumList.get(key).getIsReleaseLock().equals("N")) {
                                            //非VIP下载试听课程
                                            if (value && downloadedBean == null) {
                                                //添加下载队列

                                                if (!CurriculumListContact.isExist(curriculumListDBHelper, mCurriculumList.get(key).getUrl())) {
                                                    // Same queueing steps as the VIP branch, reached for
                                                    // audition lessons that are not unlocked.
                                                    CurriculumListBean.DataBean.ListBean listBean = mCurriculumList.get(key);
                                                    String[] split = listBean.getUrl().split("[/]");
                                                    String mp3Name = split[split.length - 1];
                                                    String mp3Path = DownloadTasksManager.LZPath + mp3Name; // 路径
                                                    String fileUrl = listBean.getUrl(); // 路径
                                                    int mDownloadId = FileDownloadUtils.generateId(fileUrl, mp3Path);
                                                    DownloadListDbBean dbBean = new DownloadListDbBean();
                                                    List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
                                                    dbBean.setName(TimeUtil.beanToJson(listBean));
                                                    dbBean.setAudition(listBean.getAudition());
                                                    dbBean.setUrlPath(mp3Path);
                                                    dbBean.setDuration(listBean.getDuration());
                                                    dbBean.setUrl(mCurriculumList.get(key).getUrl());
                                                    dbBean.setDownloadId(mDownloadId);
                                                    dbBean.setAlbumId(listBean.getAlbumId());
                                                    //给数据库添加数据
                                                    if (list != null && list.size() > 0) {
                                                        dbBean.setId(list.get(list.size() - 1).getId() + 1);
                                                    } else {
                                                        dbBean.setId(1);
                                                    }
                                                    dbBean.setDownloadStatus("N");
                                                    dbBean.setFileSize(listBean.getSize());
                                                    // As in the VIP branch, the row is saved before the
                                                    // transfer starts.
                                                    CurriculumListContact.insertOrReplace(curriculumListDBHelper, dbBean);
                                                    //加入队列
                                                    DownloadTasksManager.getImpl().startDownload(dbBean.getUrl(), mp3Path);

                                                    DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);

                                                    AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                                    if (!AlbumContact.isExist(albumDBHelper, listBean.getAlbumId() + "") && albumDetailsBean != null) {
                                                        List<AlbumSurfaceBean> query1 = AlbumContact.query(albumDBHelper);
                                                        if (query1 != null && query1.size() > 0) {
                                                            albumSurfaceBean.setId(query1.get(query1.size() - 1).getId() + 1);
                                                        } else {
                                                            albumSurfaceBean.setId(1);
                                                        }
                                                        String[] sss = mp3Name.split("[.]");
                                                        imageFileName = sss[0] + ".jpg";
                                                        Glide.with(AllDownloadActivity.this).asBitmap().load(albumDetailsBean.getData().getCoverUrl()).into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                saveImage(resource);
                                                            }
                                                        });
                                                        albumSurfaceBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);
                                                        albumSurfaceBean.setName(albumDetailsBean.getData().getName());
                                                        albumSurfaceBean.setCollectionNum(0);
                                                        albumSurfaceBean.setAlbumId(albumDetailsBean.getData().getId());
                                                        albumSurfaceBean.setContent(albumDetailsBean.getData().getDescription());
                                                        albumSurfaceBean.setBrowsers(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + ""));
                                                        albumSurfaceBean.setDownloadState("N");
                                                        albumSurfaceBean.setFileSize(0);
                                                        if (albumDetailsBean.getData().getBrowserBuy().equals("N")) {
                                                            if (albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() == 0) {
                                                                albumSurfaceBean.setIsPaid("Y");
                                                            } else {
                                                                albumSurfaceBean.setIsPaid("N");
                                                            }
                                                        } else {
                                                            albumSurfaceBean.setIsPaid(albumDetailsBean.getData().getBrowserBuy());
                                                        }
                                                        albumSurfaceBean.setDownloadUpdate("N");
                                                        AlbumContact.insertOrReplace(albumDBHelper, albumSurfaceBean);
                                                    }

                                                }
                                                // The row is unchecked after handling, so the
                                                // recount in download() drops it.
                                                mAllDownloadButtomCheckbox.setChecked(false);
                                                mDetalisCurricuAdapter.isSelected.put(key, false);
                                                mDetalisCurricuAdapter.notifyItemChanged(key);
                                            }
                                        } else if (!TextUtils.isEmpty(mCurriculumList.get(key).getIsPaid()) && mCurriculumList.get(key).getIsPaid().equals("Y")) {
                                            //非VIP 已经购买的课程
                                            if (value && downloadedBean == null) {
                                                //添加下载队列

                                                if (!CurriculumListContact.isExist(curriculumListDBHelper, mCurriculumList.get(key).getUrl())) {
                                                    // Same queueing steps for lessons marked as bought.
                                                    CurriculumListBean.DataBean.ListBean listBean = mCurriculumList.get(key);
                                                    String[] split = listBean.getUrl().split("[/]");
                                                    String mp3Name = split[split.length - 1];
                                                    String mp3Path = DownloadTasksManager.LZPath + mp3Name; // 路径
                                                    String fileUrl = listBean.getUrl(); // 路径
                                                    int mDownloadId = FileDownloadUtils.generateId(fileUrl, mp3Path);
                                                    DownloadListDbBean dbBean = new DownloadListDbBean();
                                                    List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
                                                    dbBean.setName(TimeUtil.beanToJson(listBean));
                                                    dbBean.setAudition(listBean.getAudition());
                                                    dbBean.setUrlPath(mp3Path);
                                                    dbBean.setDuration(listBean.getDuration());
                                                    dbBean.setUrl(mCurriculumList.get(key).getUrl());
                                                    dbBean.setDownloadId(mDownloadId);
                                                    dbBean.setAlbumId(listBean.getAlbumId());
                                                    //给数据库添加数据
                                                    if (list != null && list.size() > 0) {
                                                        dbBean.setId(list.get(list.size() - 1).getId() + 1);
                                                    } else {
                                                        dbBean.setId(1);
                                                    }
                                                    dbBean.setDownloadStatus("N");
                                                    dbBean.setFileSize(listBean.getSize());
                                                    CurriculumListContact.insertOrReplace(curriculumListDBHelper, dbBean);
                                                    //加入队列
                                                    DownloadTasksManager.getImpl().startDownload(dbBean.getUrl(), mp3Path);

                                                    DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                                                    AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                                    if (!AlbumContact.isExist(albumDBHelper, listBean.getAlbumId() + "") && albumDetailsBean != null) {
                                                        List<AlbumSurfaceBean> query1 = AlbumContact.query(albumDBHelper);
                                                        if (query1 != null && query1.size() > 0) {
                                                            albumSurfaceBean.setId(query1.get(query1.size() - 1).getId() + 1);
                                                        } else {
                                                            albumSurfaceBean.setId(1);
                                                        }
                                                        String[] sss = mp3Name.split("[.]");
                                                        imageFileName = sss[0] + ".jpg";
                                                        Glide.with(AllDownloadActivity.this).asBitmap().load(albumDetailsBean.getData().getCoverUrl()).into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                saveImage(resource);
                                                            }
                                                        });
                                                        albumSurfaceBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);
                                                        albumSurfaceBean.setName(albumDetailsBean.getData().getName());
                                                        albumSurfaceBean.setCollectionNum(0);
                                                        albumSurfaceBean.setAlbumId(albumDetailsBean.getData().getId());
                                                        albumSurfaceBean.setContent(albumDetailsBean.getData().getDescription());
                                                        albumSurfaceBean.setBrowsers(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + ""));
                                                        albumSurfaceBean.setDownloadState("N");
                                                        albumSurfaceBean.setFileSize(0);
                                                        if (albumDetailsBean.getData().getBrowserBuy().equals("N")) {
                                                            if (albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() == 0) {
                                                                albumSurfaceBean.setIsPaid("Y");
                                                            } else {
                                                                albumSurfaceBean.setIsPaid("N");
                                                            }
                                                        } else {
                                                            albumSurfaceBean.setIsPaid(albumDetailsBean.getData().getBrowserBuy());
                                                        }
                                                        albumSurfaceBean.setDownloadUpdate("N");
                                                        AlbumContact.insertOrReplace(albumDBHelper, albumSurfaceBean);
                                                    }

                                                }
                                                mAllDownloadButtomCheckbox.setChecked(false);
                                                mDetalisCurricuAdapter.isSelected.put(key, false);
                                                mDetalisCurricuAdapter.notifyItemChanged(key);
                                            }
                                        } else if (!TextUtils.isEmpty(uid) && uid.equals(mCurriculumList.get(key).getUserId() + "")) {
                                            //自己的课程
                                            if (value && downloadedBean == null) {
                                                //添加下载队列

                                                if (!CurriculumListContact.isExist(curriculumListDBHelper, mCurriculumList.get(key).getUrl())) {
                                                    // Same queueing steps for lessons whose user id
                                                    // equals the stored login id.
                                                    CurriculumListBean.DataBean.ListBean listBean = mCurriculumList.get(key);
                                                    String[] split = listBean.getUrl().split("[/]");
                                                    String mp3Name = split[split.length - 1];
                                                    String mp3Path = DownloadTasksManager.LZPath + mp3Name; // 路径
                                                    String fileUrl = listBean.getUrl(); // 路径
                                                    int mDownloadId = FileDownloadUtils.generateId(fileUrl, mp3Path);
                                                    DownloadListDbBean dbBean = new DownloadListDbBean();
                                                    List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
                                                    dbBean.setName(TimeUtil.beanToJson(listBean));
                                                    dbBean.setAudition(listBean.getAudition());
                                                    dbBean.setUrlPath(mp3Path);
                                                    dbBean.setDuration(listBean.getDuration());
                                                    dbBean.setUrl(mCurriculumList.get(key).getUrl());
                                                    dbBean.setDownloadId(mDownloadId);
                                                    dbBean.setAlbumId(listBean.getAlbumId());
                                                    //给数据库添加数据
                                                    if (list != null && list.size() > 0) {
                                                        dbBean.setId(list.get(list.size() - 1).getId() + 1);
                                                    } else {
                                                        dbBean.setId(1);
                                                    }
                                                    dbBean.setDownloadStatus("N");
                                                    dbBean.setFileSize(listBean.getSize());
                                                    CurriculumListContact.insertOrReplace(curriculumListDBHelper, dbBean);
                                                    //加入队列
                                                    DownloadTasksManager.getImpl().startDownload(dbBean.getUrl(), mp3Path);

                                                    DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                                                    AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                                    if (!AlbumContact.isExist(albumDBHelper, listBean.getAlbumId() + "") && albumDetailsBean != null) {
                                                        List<AlbumSurfaceBean> query1 = AlbumContact.query(albumDBHelper);
                                                        if (query1 != null && query1.size() > 0) {
                                                            albumSurfaceBean.setId(query1.get(query1.size() - 1).getId() + 1);
                                                        } else {
                                                            albumSurfaceBean.setId(1);
                                                        }
                                                        String[] sss = mp3Name.split("[.]");
                                                        imageFileName = sss[0] + ".jpg";
                                                        Glide.with(AllDownloadActivity.this).asBitmap().load(albumDetailsBean.getData().getCoverUrl()).into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                saveImage(resource);
                                                            }
                                                        });
                                                        albumSurfaceBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);
                                                        albumSurfaceBean.setName(albumDetailsBean.getData().getName());
                                                        albumSurfaceBean.setCollectionNum(0);
                                                        albumSurfaceBean.setAlbumId(albumDetailsBean.getData().getId());
                                                        albumSurfaceBean.setContent(albumDetailsBean.getData().getDescription());
                                                        albumSurfaceBean.setBrowsers(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + ""));
                                                        albumSurfaceBean.setDownloadState("N");
                                                        albumSurfaceBean.setFileSize(0);
                                                        if (albumDetailsBean.getData().getBrowserBuy().equals("N")) {
                                                            if (albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() == 0) {
                                                                albumSurfaceBean.setIsPaid("Y");
                                                            } else {
                                                                albumSurfaceBean.setIsPaid("N");
                                                            }
                                                        } else {
                                                            albumSurfaceBean.setIsPaid(albumDetailsBean.getData().getBrowserBuy());
                                                        }
                                                        albumSurfaceBean.setDownloadUpdate("N");
                                                        AlbumContact.insertOrReplace(albumDBHelper, albumSurfaceBean);
                                                    }

                                                }
                                                mAllDownloadButtomCheckbox.setChecked(false);
                                                mDetalisCurricuAdapter.isSelected.put(key, false);
                                                mDetalisCurricuAdapter.notifyItemChanged(key);
                                            }
                                        } else if (!TextUtils.isEmpty(mCurriculumList.get(key).getIsFree()) && mCurriculumList.get(key).getIsFree().equals("Y")) {
                                            //免费课程
                                            if (value && downloadedBean == null) {
                                                //添加下载队列

                                                if (!CurriculumListContact.isExist(curriculumListDBHelper, mCurriculumList.get(key).getUrl())) {
                                                    // Same queueing steps for free lessons.
                                                    CurriculumListBean.DataBean.ListBean listBean = mCurriculumList.get(key);
                                                    String[] split = listBean.getUrl().split("[/]");
                                                    String mp3Name = split[split.length - 1];
                                                    String mp3Path = DownloadTasksManager.LZPath + mp3Name; // 路径
                                                    String fileUrl = listBean.getUrl(); // 路径
                                                    int mDownloadId = FileDownloadUtils.generateId(fileUrl, mp3Path);
                                                    DownloadListDbBean dbBean = new DownloadListDbBean();
                                                    List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
                                                    dbBean.setName(TimeUtil.beanToJson(listBean));
                                                    dbBean.setAudition(listBean.getAudition());
                                                    dbBean.setUrlPath(mp3Path);
                                                    dbBean.setDuration(listBean.getDuration());
                                                    dbBean.setUrl(mCurriculumList.get(key).getUrl());
                                                    dbBean.setDownloadId(mDownloadId);
                                                    dbBean.setAlbumId(listBean.getAlbumId());
                                                    //给数据库添加数据
                                                    if (list != null && list.size() > 0) {
                                                        dbBean.setId(list.get(list.size() - 1).getId() + 1);
                                                    } else {
                                                        dbBean.setId(1);
                                                    }
                                                    dbBean.setDownloadStatus("N");
                                                    dbBean.setFileSize(listBean.getSize());
                                                    CurriculumListContact.insertOrReplace(curriculumListDBHelper, dbBean);
                                                    //加入队列
                                                    DownloadTasksManager.getImpl().startDownload(dbBean.getUrl(), mp3Path);

                                                    DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                                                    AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                                    if (!AlbumContact.isExist(albumDBHelper, listBean.getAlbumId() + "") && albumDetailsBean != null) {
                                                        List<AlbumSurfaceBean> query1 = AlbumContact.query(albumDBHelper);
                                                        if (query1 != null && query1.size() > 0) {
                                                            albumSurfaceBean.setId(query1.get(query1.size() - 1).getId() + 1);
                                                        } else {
                                                            albumSurfaceBean.setId(1);
                                                        }
                                                        String[] sss = mp3Name.split("[.]");
                                                        imageFileName = sss[0] + ".jpg";
                                                        Glide.with(AllDownloadActivity.this).asBitmap().load(albumDetailsBean.getData().getCoverUrl()).into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                saveImage(resource);
                                                            }
                                                        });
                                                        albumSurfaceBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);
                                                        albumSurfaceBean.setName(albumDetailsBean.getData().getName());
                                                        albumSurfaceBean.setCollectionNum(0);
                                                        albumSurfaceBean.setAlbumId(albumDetailsBean.getData().getId());
                                                        albumSurfaceBean.setContent(albumDetailsBean.getData().getDescription());
                                                        albumSurfaceBean.setBrowsers(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + ""));
                                                        albumSurfaceBean.setDownloadState("N");
                                                        albumSurfaceBean.setFileSize(0);
                                                        if (albumDetailsBean.getData().getBrowserBuy().equals("N")) {
                                                            if (albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() == 0) {
                                                                albumSurfaceBean.setIsPaid("Y");
                                                            } else {
                                                                albumSurfaceBean.setIsPaid("N");
                                                            }
                                                        } else {
                                                            albumSurfaceBean.setIsPaid(albumDetailsBean.getData().getBrowserBuy());
                                                        }
                                                        albumSurfaceBean.setDownloadUpdate("N");
                                                        AlbumContact.insertOrReplace(albumDBHelper, albumSurfaceBean);
                                                    }

                                                }
                                                mAllDownloadButtomCheckbox.setChecked(false);
                                                mDetalisCurricuAdapter.isSelected.put(key, false);
                                                mDetalisCurricuAdapter.notifyItemChanged(key);
                                            }
                                        }
                                    }
                                    // Shown after the loop whether or not any lesson was queued.
                                    // download() then recounts, and queued lessons drop out
                                    // because they now have a download row.
                                    ToastUtils.showCollectionSuccess(AllDownloadActivity.this, "已添加下载队列", Toast.LENGTH_LONG);
                                    download();
                                }
                            } else {
                                // A denied permission ends here, and nothing is queued.
                                ToastUtils.showCollectionSuccess(AllDownloadActivity.this, "内存不足请检查内存", Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

                // Without a network, nothing happens beyond the toast shown by hasNetwork.
                break;
        }
    }

    //    网络请求回调
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The check is on the current field. The incoming presenter must be an
        // AllDownloadPresenter, or the cast throws ClassCastException.
        if (allDownloadPresenter instanceof Contract.BasePresenter) {
            allDownloadPresenter = (AllDownloadPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        // Only CurriculumListBean replies are handled; any other object is ignored.
        if (object instanceof CurriculumListBean) {
            CurriculumListBean curriculumListBean = (CurriculumListBean) object;
            // onLoadMore checks this flag before asking for more.
            isLastPage = curriculumListBean.getData().isIsLastPage();
            if (isClear) {
                mCurriculumList.clear();
            }
            // A null or empty page leaves the list as it was, or empty if isClear was set.
            if (curriculumListBean.getData().getList() != null && curriculumListBean.getData().getList().size() > 0) {
                mCurriculumList.addAll(curriculumListBean.getData().getList());
            }

            SspPrefUtils.getBoolean("" + albumId, true);
            // A total lower than the current one is ignored, so the header and range labels are
            // rebuilt only when the total holds or grows. 45 then 45 rebuilds; 45 then 40 keeps
            // 45.
            if (curriculumListBean.getData().getTotal() >= courseTotal) {
                courseTotal = curriculumListBean.getData().getTotal();
                mAllAnthologyTotalNum.setText("共 " + courseTotal + " 集");
                addAnthologyData();
            }
            // Refreshes the popup grid if one has been opened, since it was built with
            // courseTotal.
            if (allDownloadPopupWindowAdapter != null) {
                allDownloadPopupWindowAdapter.notifyDataSetChanged();
            }
            if (isRefresh) {
                mDetalisCurricuAdapter.setTrue();
                isRefresh = false;
            }
            // Redraws the rows after the list has been replaced or extended.
            mDetalisCurricuAdapter.notifyDataSetChanged();
            // An empty selection map is filled by deselectAll after the list changes, so later
            // lookups by position find an entry.
            if (mDetalisCurricuAdapter.isSelected != null && mDetalisCurricuAdapter.isSelected.size() <= 0) {
                mDetalisCurricuAdapter.deselectAll();
            }

            // Recomputed over every loaded row with the same rules, in the same order, as
            // download(), counting only rows without a download row.
            canDownloadNum = 0;
            //登陆成功id
            String uid = SspPrefUtils.getString("SSPUID", "");
            for (int a = 0; a < mCurriculumList.size(); a++) {
                // One table query per loaded row, keyed by album id and URL.
                DownloadListDbBean downloadedBean = CurriculumListContact.query(curriculumListDBHelper, mCurriculumList.get(a).getAlbumId() + "", mCurriculumList.get(a).getUrl());
                if ((mCurriculumList.get(a).getAttribute() == 3 || mCurriculumList.get(a).getVipDiscount() == 0) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                    //vip 并且是vip课程
                    if (downloadedBean == null) {
                        canDownloadNum++;
                    }
                } else if (!TextUtils.isEmpty(mCurriculumList.get(a).getAudition()) && mCurriculumList.get(a).getAudition().equals("Y") && mCurriculumList.get(a).getIsReleaseLock().equals("N")) {
                    //非VIP下载试听课程
                    if (downloadedBean == null) {
                        canDownloadNum++;
                    }
                } else if (!TextUtils.isEmpty(mCurriculumList.get(a).getIsPaid()) && mCurriculumList.get(a).getIsPaid().equals("Y")) {
                    //非VIP 已经购买的课程
                    if (downloadedBean == null) {
                        canDownloadNum++;
                    }
                } else if (!TextUtils.isEmpty(uid) && uid.equals(mCurriculumList.get(a).getUserId() + "")) {
                    //自己的课程
                    if (downloadedBean == null) {
                        canDownloadNum++;
                    }
                } else if (!TextUtils.isEmpty(mCurriculumList.get(a).getIsFree()) && mCurriculumList.get(a).getIsFree().equals("Y")) {
                    //免费课程
                    if (downloadedBean == null) {
                        canDownloadNum++;
                    }
                }
            }

            // download() refreshes the footer, then the checked rows are recounted to set the
            // select-all box.
            download();
            mChekBoxNum = 0;
            for (Map.Entry<Integer, Boolean> entry : mDetalisCurricuAdapter.isSelected.entrySet()) {
                Integer key = entry.getKey();
                Boolean value = entry.getValue();
                if (value) {
                    mChekBoxNum++;
                }
            }
            // The box is ticked only when every downloadable row is checked and there is at least
            // one. Zero of zero leaves it unticked.
            if (mChekBoxNum == canDownloadNum && canDownloadNum>0) {
                mAllDownloadButtomCheckbox.setChecked(true);
            } else {
                mAllDownloadButtomCheckbox.setChecked(false);
            }
        }
    }

    @Override
    public void onDataFaile(Object object) {
        // Failures are only logged; the list and footer keep their current state.
        SspLogUtils.e("饕餮", "网络请求失败:" + object.toString());
    }

    @Override
    public void onComplete() {
        // Completion is only logged; the list is updated in onDataSucess.
        SspLogUtils.e("饕餮", "网络请求成功");
    }
}
