/*
 * Shows the user's paged listening history, opens a chosen entry in MusicPlayNewEditionActivity
 * after access checks, and deletes entries one at a time or in batches. HistoryAlbumPresenter
 * fetches pages of ten rows and the VIP status, and reports back through onDataSucess. That method
 * appends the rows to mylist, recomputes the per-row day markers and rebuilds the adapter through
 * shuxinshipeiqi. EventBus events switch between the live list and a cached offline list, and
 * between normal and batch-delete mode, through the wuwangbiaoji and shanchubiaoji flags that the
 * row click handler reads. A floating mini-player bar is filled from SharedPreferences values on
 * each resume and slides out or back in as the scroll view moves.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.HistoryBofangActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.adapter.HistoryBfAdpater;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.presenter.HistoryAlbumPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: the presenter reports through onDataSucess, onDataFaile and
 * onComplete, and a single onClick serves both the select-all checkbox and the delete button.
 */
public class HistoryAlbumFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {
    private ImageView mSuspensionPlay;

    private ImageView mSuspensionClose;

    private CustomRoundAngleImageView mSuspensionImg;

    private TextView mSuspensionTitle;

    private TextView mSuspensionDuration;
    /**
     * Container of the floating mini-player; scrolling, its close button, batch mode and
     * initSuspenion all change its visibility.
     */
    private LinearLayout mSuspenionPalyLinear;
    private RecyclerView mylistview;
    /**
     * While true, scrolling may hide and reshow the mini-player; it is set false once the bar is
     * closed, tapped or has no stored course, and nothing in this class sets it back to true.
     */
    private Boolean isColse = true;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout history_listyicang;
    /**
     * One-based page index sent to the presenter; it is advanced before a load-more request,
     * rolled back if that request fails, and reset to 1 when a batch delete empties the list.
     */
    private int page = 1;
    /**
     * Marks that the outstanding list request came from load-more, so only that kind of failure
     * decrements page; the first request leaves it false, so page never drops below 1.
     */
    private boolean loadMorePending = false;
    /**
     * Tracks the mini-player's scroll-driven visibility so that each change of direction animates
     * once rather than on every scroll tick.
     */
    private boolean isShow = true;
    /**
     * Copied from the last successful page reply; when true, load-more only shows a toast.
     */
    private boolean isLastPage;
    private NestedScrollView brief_scroll;
    private LinearLayout include;
    /**
     * All loaded history rows in display order; pages are appended to it, and every new adapter is
     * handed this same list, so removals made here are what the list shows after the next rebuild.
     */
    private List<HistoryRecordBean.DataBean.ListBean> mylist = new ArrayList();
    HistoryBfAdpater historyBfAdpater;
    HistoryAlbumPresenter historyAlbumPresenter;
    private TextView history_record_delete;
    private CheckBox history_buttom_checkbox;
    /**
     * True in normal mode and false in batch-delete mode; it is passed to the adapter and decides
     * whether tapping a row plays it or toggles its check flag.
     */
    private boolean shanchubiaoji = true;
    /**
     * Set from the network event; until an online event arrives, row taps in normal mode only show
     * the network toast.
     */
    private boolean wuwangbiaoji = false;
    private RelativeLayout history_buttom_list;
    /**
     * Reusable buffer of listenHistoryId values passed to historydelect; it is cleared before each
     * single or batch delete.
     */
    List<Integer> xuanzeshanchu = new ArrayList<>();
    /**
     * State of the select-all toggle as this class tracks it; it is flipped on each checkbox
     * click, not read from the CheckBox.
     */
    private boolean isAllselect = false;
    /**
     * Member flag from the last VIP query; the access checks treat null or empty the same as not a
     * member.
     */
    private String isVIP;
    /**
     * Filled during batch-delete confirmation with the rows that were not checked.
     */
    List<HistoryRecordBean.DataBean.ListBean> newitemBeans = new ArrayList<>();

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_historyalbum;
    }

    /**
     * The presenter is created before initData because initData calls it, so the first page
     * request starts before any of the view lookups below.
     */
    @Override
    protected void initView(View parent) {
        historyAlbumPresenter = new HistoryAlbumPresenter(this);
        initData();
        mSuspensionPlay = (ImageView) parent.findViewById(R.id.suspension_play);
        mSuspensionClose = (ImageView) parent.findViewById(R.id.suspension_Close);
        mSuspensionImg = (CustomRoundAngleImageView) parent.findViewById(R.id.suspension_img);
        mSuspensionTitle = (TextView) parent.findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView) parent.findViewById(R.id.suspension_Duration);
        history_buttom_list = parent.findViewById(R.id.history_buttom_list);
        history_buttom_checkbox = (CheckBox) parent.findViewById(R.id.history_buttom_checkbox);
        history_record_delete = (TextView) parent.findViewById(R.id.history_record_delete);
        history_listyicang = parent.findViewById(R.id.history_listyicang);
        mRefreshLayout = parent.findViewById(R.id.history_record_smartrefreshlayout);
        // Pull-to-refresh stays off; only load-more at the bottom fetches further data.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        include = parent.findViewById(R.id.include);
        brief_scroll = parent.findViewById(R.id.brief_scroll);
        mSuspenionPalyLinear = parent.findViewById(R.id.suspenion_paly_linear);
        mylistview = parent.findViewById(R.id.mylistview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mylistview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        history_record_delete.setOnClickListener(this);
        history_buttom_checkbox.setOnClickListener(this);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more trace: with page 1 loaded and not the last page, a pull sets page to 2
                // and marks the request pending. If that reply fails, page returns to 1, so the
                // next pull asks for page 2 again.
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    page++;
                    loadMorePending = true;
                    initData();
                    // The loading indicator is finished at once, before the reply arrives; the
                    // reply handlers do not touch the refresh layout's loading state.
                    mRefreshLayout.finishLoadMore(true);// 传入false表示刷新失败
                }
            }
        });
        brief_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // dy is positive when scrolling down, which slides the bar out; any upward scroll
                // slides it back. Because of isShow, each direction animates only once.
                if (isColse) {
                    int dy = scrollY - oldScrollY;
                    if (dy > 0 && isShow) {
                        isShow = false;
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);
                    } else if (dy < 0 && !isShow) {
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
            }
        });
        // Registered last, after every view field is assigned, because the sticky network event
        // can be delivered during register and its handler touches mylist, include and mylistview.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Select-all writes the same check flag into every loaded row. For example, three rows
        // with one checked all become checked on the first click and all unchecked on the next.
        switch (v.getId()) {
            case R.id.history_buttom_checkbox:
                if (isAllselect) {
                    isAllselect = false;
                    for (int x = 0; x < mylist.size(); x++) {
                        HistoryRecordBean.DataBean.ListBean listBean = mylist.get(x);
                        listBean.setIscheck(false);
                    }
                } else {
                    isAllselect = true;
                    for (int x = 0; x < mylist.size(); x++) {
                        HistoryRecordBean.DataBean.ListBean listBean = mylist.get(x);
                        listBean.setIscheck(true);
                    }
                }
                // Rebuilds the adapter so the new check flags are drawn.
                shuxinshipeiqi();
                break;
            case R.id.history_record_delete:
                // Deletion goes through a confirmation popup; nothing is removed until its confirm
                // button is tapped.
                quanxuanshanchupop();
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    private MyDialog dialog;

    /**
     * Shows the loading dialog and requests the current page with a page size of 10; the reply
     * comes back through onDataSucess or onDataFaile, and onComplete dismisses the dialog.
     */
    private void initData() {
        diaog(0);
        historyAlbumPresenter.startlist(page, 10, getActivity());
    }

    /**
     * VIP status is queried again on every resume so the access checks use a current isVIP, and
     * the mini-player is rebuilt from stored playback info.
     */
    @Override
    public void onResume() {
        super.onResume();
        historyAlbumPresenter.chaxunvip();
        initSuspenion();
    }

    /**
     * Swaps the progress callback set by initSuspenion for an empty one, so the service stops
     * writing into this fragment's duration text while it is paused; the next onResume installs
     * the real callback again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (MyApplication.getmMusicControllerService() != null) {
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long currentPosition, long totalPosition) {
                }
            });
        }
    }

    @Override
    public void onDataSucess(Object o) {
        if (o instanceof SelectIsVIPBean) {
            SelectIsVIPBean selectIsVIPBean = (SelectIsVIPBean) o;
            // On code 200 the flag is stored; otherwise the server message is shown and the
            // previous isVIP is kept.
            if (selectIsVIPBean.getCode() == 200) {
                isVIP = selectIsVIPBean.getData().getIsVIP();
            } else {
                ToastUtils.show(getActivity(), selectIsVIPBean.getMsg());
            }
        } else if (o instanceof HistoryRecordBean) {
            HistoryRecordBean historyRecordBean = (HistoryRecordBean) o;
            // Rolls page back only for a failed load-more, then clears the pending mark for any
            // reply.
            if (historyRecordBean.getCode() != 200 && loadMorePending) {
                page--;
            }
            loadMorePending = false;
            if (historyRecordBean.getCode() == 200) {
                isLastPage = historyRecordBean.getData().isIsLastPage();
                // New rows are appended after those already shown, and the day markers are then
                // recomputed across the whole list.
                mylist.addAll(historyRecordBean.getData().getList());
                if (mylist.size() > 0) {
                    // Day markers: scanning in order, the first row whose period is today gets
                    // Jintianbiaoji 1, and each later row from today gets 2 unless it already held
                    // 1. Rows not from today get Mingtianbiaoji the same way. For example, rows
                    // from today, today, earlier, earlier with no markers end up with
                    // Jintianbiaoji 1, 2 and Mingtianbiaoji 1, 2.
                    boolean jintian = true;
                    boolean ming = true;
                    for (int x = 0; x < mylist.size(); x++) {
                        boolean today = isToday(mylist.get(x).getPeriod());
                        if (today) {
                            if (jintian) {
                                mylist.get(x).setJintianbiaoji(1);
                                jintian = false;
                            } else {
                                if (mylist.get(x).getJintianbiaoji() != null) {
                                    if (mylist.get(x).getJintianbiaoji() == 1) {
                                        mylist.get(x).setJintianbiaoji(1);
                                    } else {
                                        mylist.get(x).setJintianbiaoji(2);
                                    }
                                } else {
                                    mylist.get(x).setJintianbiaoji(2);
                                }
                            }
                        } else {
                            if (ming) {
                                mylist.get(x).setMingtianbiaoji(1);
                                ming = false;
                            } else {
                                if (mylist.get(x).getMingtianbiaoji() != null) {
                                    if (mylist.get(x).getMingtianbiaoji() == 1) {
                                        mylist.get(x).setMingtianbiaoji(1);
                                    } else {
                                        mylist.get(x).setMingtianbiaoji(2);
                                    }
                                } else {
                                    mylist.get(x).setMingtianbiaoji(2);
                                }
                            }
                        }

                    }
                } else {
                    // An empty reply with nothing loaded swaps the list area for the empty-state
                    // layout and hides the batch-delete bar.
                    history_listyicang.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                    history_buttom_list.setVisibility(View.GONE);
                }
                // Runs for both empty and non-empty results, so the adapter reflects mylist after
                // every successful page.
                shuxinshipeiqi();
            } else if (historyRecordBean.getCode() == 400) {

            } else if (historyRecordBean.getCode() == 600) {

            } else if (historyRecordBean.getCode() == 500) {
                // For code 500, a non-empty message is shown as a toast, and an empty message is
                // treated as no history and shows the empty state; codes 400 and 600 leave the
                // screen unchanged.
                String message = historyRecordBean.getMsg();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(getActivity(), message);
                } else {
                    history_listyicang.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                    history_buttom_list.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {
        // A request failure undoes a pending load-more increment, for example page 3 goes back to
        // 2.
        if (loadMorePending) {
            page--;
            loadMorePending = false;
        }
        // The error state is shown only when the dialog already exists, because diaog would
        // otherwise create one just to report the error.
        if (dialog != null) {
            diaog(-1);
        }
    }

    @Override
    public void onComplete() {
        // Called after either outcome; it dismisses the loading dialog directly rather than
        // through diaog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void shuxinshipeiqi() {
        // A new adapter is built over mylist with the current shanchubiaoji on each call, so mode
        // changes and check toggles become visible; the click listener is reattached to every new
        // adapter, and its positions index mylist directly.
        historyBfAdpater = new HistoryBfAdpater(R.layout.history_record_itme, mylist, shanchubiaoji);
        mylistview.setAdapter(historyBfAdpater);
        historyBfAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.history_cehua_linearlayout:
                        // In normal mode with the network up, the row opens the player only if the
                        // access rules allow it; without the network, only a toast appears; in
                        // batch mode the tap flips the row's check flag instead.
                        if (shanchubiaoji) {
                            if (wuwangbiaoji) {
                                // Rows with status N play only when BrowserBuy is Y; any other
                                // value, including empty, only shows a toast.
                                if (mylist.get(position).getStatus().equals("N")) {//下架
                                    if (!TextUtils.isEmpty(mylist.get(position).getBrowserBuy())) {
                                        if (mylist.get(position).getBrowserBuy().equals("Y")) {
                                            //当属于下架状态时，但是是历史记录已购买的可以正常收听
                                            tiaozhuan(position);
                                        } else {
                                            ToastUtils.show(getActivity(), "此专辑已下架");
                                        }
                                    } else {
                                        ToastUtils.show(getActivity(), "此专辑已下架");
                                    }
                                } else {
                                    // Because && binds tighter than ||, this is six alternatives:
                                    // Audition Y, Audition N, AuditionTime above 0, BrowserBuy Y,
                                    // IsAuthor Y, or IsFree Y. Any one of them opens the player.
                                    if (!TextUtils.isEmpty(mylist.get(position).getAudition()) && mylist.get(position).getAudition().equals("Y") || "N".equals(mylist.get(position).getAudition()) || mylist.get(position).getAuditionTime() > 0 || !TextUtils.isEmpty(mylist.get(position).getBrowserBuy()) && mylist.get(position).getBrowserBuy().equals("Y") || !TextUtils.isEmpty(mylist.get(position).getIsAuthor()) && mylist.get(position).getIsAuthor().equals("Y") || !TextUtils.isEmpty(mylist.get(position).getIsFree()) && mylist.get(position).getIsFree().equals("Y")) {
                                        //试听时间可以播放
                                        //是否购买可以播放
                                        //是否为自己的课程
                                        //是否免费可以播放
                                        tiaozhuan(position);
                                    } else {
                                        // compareTo ignores scale, so a discount of 0.00 counts as
                                        // zero here, whereas equals would not; a zero discount
                                        // then requires isVIP to be Y.
                                        if (mylist.get(position).getVipDiscount().compareTo(BigDecimal.ZERO) == 0) {//等于0是会员免费课程
                                            if (!TextUtils.isEmpty(isVIP)) {
                                                if (isVIP.equals("Y")) {
                                                    //会员
                                                    tiaozhuan(position);
                                                } else {
                                                    //不是会员，提示不可以播放
                                                    ToastUtils.show(getActivity(), "此专辑为会员免费课程，请开通会员或购买后收听");
                                                }
                                            } else {
                                                //不是会员，提示不可以播放
                                                ToastUtils.show(getActivity(), "此专辑为会员免费课程，请开通会员或购买后收听");
                                            }
                                        } else {
                                            // Attribute 3 also requires isVIP to be Y; any other
                                            // attribute with a non-zero discount is treated as a
                                            // paid course and only shows a toast.
                                            if (mylist.get(position).getAttribute() == 3) {
                                                //会员专享，先要判断当前用户是否是会员
                                                if (!TextUtils.isEmpty(isVIP)) {
                                                    if (isVIP.equals("Y")) {
                                                        //会员
                                                        tiaozhuan(position);
                                                    } else {
                                                        //不是会员，提示不可以播放
                                                        ToastUtils.show(getActivity(), "此专辑为会员专享课程，请开通会员后收听");
                                                    }
                                                } else {
                                                    //不是会员，提示不可以播放
                                                    ToastUtils.show(getActivity(), "此专辑为会员专享课程，请开通会员后收听");
                                                }
                                            } else {
                                                //付费专区
                                                ToastUtils.show(getActivity(), "此专辑为付费课程，请购买后收听");
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.showCollectionSuccess(getActivity(), "请检查网络链接", Toast.LENGTH_SHORT);
                            }
                        } else {
                            // Batch mode: flips this row's check flag and rebuilds so the checkbox
                            // redraws.
                            if (mylist.get(position).isIscheck()) {
                                mylist.get(position).setIscheck(false);
                            } else {
                                mylist.get(position).setIscheck(true);
                            }
                            shuxinshipeiqi();
                        }
                        break;
                    case R.id.checkbox:
                        if (shanchubiaoji) {
                            if (wuwangbiaoji) {
                                // In normal mode, the checkbox view opens the player with the same
                                // steps as tiaozhuan but without the access checks above, starting
                                // the activity from the fragment.
                                SspPrefUtils.setString("ALBUMID", "" + mylist.get(position).getAlbumId());
                                MyApplication.url = mylist.get(position).getUrl();
                                MyApplication.getmMusicControllerService().getInstance().setCourseId(mylist.get(position).getPriority());
                                MyApplication.getmMusicControllerService().getInstance().setDurationOfPlays(mylist.get(position).getListeningDuration() * 1000);
                                Intent intent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.showCollectionSuccess(getActivity(), "请检查网络链接", Toast.LENGTH_SHORT);
                            }
                        } else {
                            if (mylist.get(position).isIscheck()) {
                                mylist.get(position).setIscheck(false);
                            } else {
                                mylist.get(position).setIscheck(true);
                            }
                            shuxinshipeiqi();
                        }
                        break;
                    // Single delete: sends only this row's id to the presenter and removes the row
                    // locally without waiting for the reply. The days are then re-marked before
                    // rebuilding, so the new first row of each group gets marker 1.
                    case R.id.btnDelete:
                        xuanzeshanchu.clear();
                        xuanzeshanchu.add(mylist.get(position).getListenHistoryId());
                        historyAlbumPresenter.historydelect(xuanzeshanchu);
                        mylist.remove(position);
                        youshujuxiabiaoyi();
                        shuxinshipeiqi();
                        if (mylist.size() <= 0) {
                            history_listyicang.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                            history_buttom_list.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        historyBfAdpater.notifyDataSetChanged();
    }

    /**
     * Repeats the day-marker pass from onDataSucess over the current mylist; a row keeps marker 1
     * only if it is first in its group or already had 1. An empty list is left untouched.
     */
    public void youshujuxiabiaoyi() {
        //删除一条数据后重新进行一条标记
        if (mylist.size() > 0) {
            boolean jintian = true;
            boolean ming = true;
            for (int x = 0; x < mylist.size(); x++) {
                boolean today = isToday(mylist.get(x).getPeriod());
                if (today) {
                    if (jintian) {
                        mylist.get(x).setJintianbiaoji(1);
                        jintian = false;
                    } else {
                        if (mylist.get(x).getJintianbiaoji() != null) {
                            if (mylist.get(x).getJintianbiaoji() == 1) {
                                mylist.get(x).setJintianbiaoji(1);
                            } else {
                                mylist.get(x).setJintianbiaoji(2);
                            }
                        } else {
                            mylist.get(x).setJintianbiaoji(2);
                        }
                    }
                } else {
                    if (ming) {
                        mylist.get(x).setMingtianbiaoji(1);
                        ming = false;
                    } else {
                        if (mylist.get(x).getMingtianbiaoji() != null) {
                            if (mylist.get(x).getMingtianbiaoji() == 1) {
                                mylist.get(x).setMingtianbiaoji(1);
                            } else {
                                mylist.get(x).setMingtianbiaoji(2);
                            }
                        } else {
                            mylist.get(x).setMingtianbiaoji(2);
                        }
                    }
                }

            }
        }
    }

    /**
     * Hands the row to the player. The album id is stored in preferences under ALBUMID, which
     * initSuspenion reads back for its play button, and the url goes to MyApplication.url. The
     * service gets the course id and the listened duration multiplied by 1000, so 90 becomes
     * 90000.
     */
    public void tiaozhuan(int position) {
        SspPrefUtils.setString("ALBUMID", "" + mylist.get(position).getAlbumId());
        MyApplication.url = mylist.get(position).getUrl();
        MyApplication.getmMusicControllerService().getInstance().setCourseId(mylist.get(position).getPriority());
        MyApplication.getmMusicControllerService().getInstance().setDurationOfPlays(mylist.get(position).getListeningDuration() * 1000);
        Intent intent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
        getActivity().startActivity(intent);
    }


    /**
     * Parses the full date-time, then compares only its yyyy-MM-dd text with that of the current
     * time in the default time zone, so any time on the current calendar day matches; a string
     * that fails to parse gives false.
     */
    public static boolean isToday(String _date) {
        Date date = toDate(_date);
        Date ndata = new Date(System.currentTimeMillis());
        return date != null
                && dateFormater2.get().format(ndata).equals(dateFormater2.get().format(date));
    }

    //定义一个ThreadLocal的SimpleDateFormat 防止线程问题
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Day-only pattern that isToday uses to compare calendar days.
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    //把字符串转为时间
    public static Date toDate(String date) {
        try {
            return dateFormater.get().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Creates the dialog lazily on first use; state 0 shows it, 1 dismisses it, -1 calls
     * MyDialog.errors(), and any other value does nothing.
     */
    private void diaog(int state) {
        if (dialog == null) {
            dialog = MyDialog.showDialog(getActivity());
        }
        if (dialog != null) {
            switch (state) {
                case 0:
                    dialog.show();
                    break;
                case 1:
                    dialog.dismiss();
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
        // Pairs with the register call at the end of initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a centered confirmation popup and dims the activity window to 0.4 alpha; the dismiss
     * listener restores 1.0, so both the cancel and confirm paths undo the dimming.
     */
    public void quanxuanshanchupop() {
        final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.history_popup_delct, null, false);
        TextView quxiao = layout.findViewById(R.id.quxiao);
        TextView quedding = layout.findViewById(R.id.quedding);
        // Created as non-focusable, then switched to focusable before showing so that the popup
        // takes input.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // Both buffers are emptied so that ids and rows from an earlier confirm or
                    // single delete are not sent again.
                    if (xuanzeshanchu.size() >= 0) {
                        xuanzeshanchu.clear();
                    }
                    if (newitemBeans.size() > 0) {
                        newitemBeans.clear();
                    }
                    if (mylist != null && mylist.size() >= 0) {
                        // Splits the rows by check flag: ids of checked rows go to xuanzeshanchu,
                        // and unchecked rows go to newitemBeans.
                        for (int x = 0; x < mylist.size(); x++) {
                            HistoryRecordBean.DataBean.ListBean listBean = mylist.get(x);
                            if (listBean.isIscheck()) {
                                int listenHistoryId = listBean.getListenHistoryId();
                                xuanzeshanchu.add(listenHistoryId);
                            } else {
                                newitemBeans.add(listBean);
                            }
                        }
                        // For each selected id, scans mylist and removes a row whose
                        // listenHistoryId matches; the Integer from the list is unboxed for the ==
                        // comparison.
                        for (int x = 0; x < xuanzeshanchu.size(); x++) {
                            for (int y = 0; y < mylist.size(); y++) {
                                if (xuanzeshanchu.get(x) == mylist.get(y).getListenHistoryId()) {
                                    mylist.remove(y);
                                }
                            }
                        }
                        // With at least one selection, the markers are recomputed before
                        // rebuilding, and then the ids go to the presenter; for example, two
                        // checked rows send two ids and are removed locally.
                        if (xuanzeshanchu.size() > 0) {
                            youshujuxiabiaoyi();
                            shuxinshipeiqi();
                            historyAlbumPresenter.historydelect(xuanzeshanchu);
                            // Emptying the list resets select-all, the checkbox and page to 1, and
                            // shows the empty state.
                            if (mylist.size() <= 0) {
                                history_buttom_checkbox.setChecked(false);
                                isAllselect = false;
                                page = 1;
                                history_listyicang.setVisibility(View.VISIBLE);
                                mRefreshLayout.setVisibility(View.GONE);
                                history_buttom_list.setVisibility(View.GONE);
                            }
                            popupWindow.dismiss();
                        } else {
                            // With nothing checked, only a toast appears and the popup closes.
                            Toast.makeText(getActivity(), "请选择删除条目", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                        }
                    } else {
                        Toast.makeText(getActivity(), "已经无条目可删除", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当popupWindow消失,将背景色恢复
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    /**
     * Rebuilds the mini-player from stored playback info. It needs a non-empty course name, album
     * image url and course url; otherwise isColse is cleared and the bar is hidden. The click
     * handlers below capture these values as they were read on this resume.
     */
    private void initSuspenion() {
        final String courseName = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String albumImgUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        final String PLAY_COURSEURL = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long courseTotalDuration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0);
        final long courseCurrentDuration = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0);
        final String ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        //判断缓存中是否有音乐数据，没有则移除悬浮窗
        if (!TextUtils.isEmpty(courseName) && !TextUtils.isEmpty(albumImgUrl) && !TextUtils.isEmpty(PLAY_COURSEURL)) {
            // While playing, the pause icon shows and the close button is hidden; while paused,
            // the other icon shows and closing is offered.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            isShow = true;

            Glide.with(getActivity()).load(albumImgUrl).into(mSuspensionImg);
            mSuspensionTitle.setText(courseName);
            // The initial progress comes from the stored positions; the callback below then
            // overwrites it with live values from the service.
            mSuspensionDuration.setText(TimeUtil.timeParses(courseCurrentDuration) + "/" + TimeUtil.timeParses(courseTotalDuration));
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long currentPosition, long totalPosition) {
                    // Called by the service with live positions; both are formatted with
                    // TimeUtil.timeParses.
                    mSuspensionDuration.setText(TimeUtil.timeParses(currentPosition) + "/" + TimeUtil.timeParses(totalPosition));
                }
            });
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the bar only until the next onResume, which shows it again if a course
                    // is still stored; scroll-driven hiding stays off.
                    isColse = false;//关闭悬浮窗
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the player also turns off scroll-driven hiding for the rest of this
                    // fragment's life.
                    isColse = false;//关闭悬浮窗
                    Intent intent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                    startActivity(intent);
                }
            });
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<CurriculumListBean.DataBean.ListBean> musicPath = MyApplication.getmMusicControllerService().getInstance().musicPath;
                    // If the service already has a course list, the button toggles play and pause,
                    // and the icon and close button follow. Otherwise courseList is given the
                    // stored album id, course url and saved position, and the icon switches to the
                    // playing one.
                    if (musicPath != null && MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                        if (MyApplication.getmMusicControllerService().isPlaye()) {
                            //暂停
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        } else {//播放
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);
                        }
                    } else {
                        MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID, PLAY_COURSEURL, courseCurrentDuration);
                        Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    }

                }
            });
        } else {
            // With no stored course, the bar stays hidden and scrolling will not bring it back.
            isColse = false;//关闭悬浮窗
            mSuspenionPalyLinear.setVisibility(View.GONE);
        }
    }

    /**
     * The subscription is sticky, so the last posted status arrives as soon as the fragment
     * registers. Going online only sets wuwangbiaoji and does not reload. Going offline clears
     * mylist and shows the list saved in SharedPreferences SP_HISTORYRECORD under HISTORY_LIST,
     * parsed with Gson into the same bean type, or shows the include layout when nothing is saved.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)//这里默认是POSTING
    public void netWorkStatusEvent(NetWorkStatusEvntBean mPostingThreadEvent) {
        boolean netWorkStatus = mPostingThreadEvent.getNetWorkStatus();
        if (netWorkStatus) {
            wuwangbiaoji = true;
        } else {
            if (mylist != null) {
                mylist.clear();
            }
            wuwangbiaoji = false;
            SharedPreferences sp = getActivity().getSharedPreferences("SP_HISTORYRECORD", Context.MODE_PRIVATE);
            String json = sp.getString("HISTORY_LIST", "");
            if (!TextUtils.isEmpty(json)) {
                HistoryRecordBean dataBean = new Gson().fromJson(json, HistoryRecordBean.class);
                mylist.addAll(dataBean.getData().getList());
                // The cached rows get the same day-marker pass as a live page.
                if (mylist.size() > 0) {
                    boolean jintian = true;
                    boolean ming = true;
                    for (int x = 0; x < mylist.size(); x++) {
                        boolean today = isToday(mylist.get(x).getPeriod());
                        if (today) {
                            if (jintian) {
                                mylist.get(x).setJintianbiaoji(1);
                                jintian = false;
                            } else {
                                if (mylist.get(x).getJintianbiaoji() != null) {
                                    if (mylist.get(x).getJintianbiaoji() == 1) {
                                        mylist.get(x).setJintianbiaoji(1);
                                    } else {
                                        mylist.get(x).setJintianbiaoji(2);
                                    }
                                } else {
                                    mylist.get(x).setJintianbiaoji(2);
                                }
                            }
                        } else {
                            if (ming) {
                                mylist.get(x).setMingtianbiaoji(1);
                                ming = false;
                            } else {
                                if (mylist.get(x).getMingtianbiaoji() != null) {
                                    if (mylist.get(x).getMingtianbiaoji() == 1) {
                                        mylist.get(x).setMingtianbiaoji(1);
                                    } else {
                                        mylist.get(x).setMingtianbiaoji(2);
                                    }
                                } else {
                                    mylist.get(x).setMingtianbiaoji(2);
                                }
                            }
                        }

                    }
                }
                shuxinshipeiqi();
            } else {
                include.setVisibility(View.VISIBLE);
            }
        }
    }

    //批量删除模式切换：1 进入，2 退出
    @Subscribe//这里默认是POSTING
    public void simpleFragment(HistoryBofangActivity.PiLiangDelter event) {
        // On entering batch mode, load-more is disabled, the mini-player is hidden, the bottom bar
        // is shown and the adapter is rebuilt so that taps toggle check flags.
        if (event.getPiliangshan() == 1) {
            shanchubiaoji = false;
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
            shanchubiaoji = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
            history_buttom_list.setVisibility(View.VISIBLE);
            shuxinshipeiqi();
        } else if (event.getPiliangshan() == 2) {
            // On leaving batch mode, load-more is re-enabled and the bottom bar is hidden; each
            // row keeps its check flag, and the mini-player stays hidden until the next onResume.
            // Other event values are ignored.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(true);
            shanchubiaoji = true;
            history_buttom_list.setVisibility(View.GONE);
            shuxinshipeiqi();
        }
    }

}
