/*
 * Shows the user's paged listening history and lets them open or play an entry, subject to access
 * checks, or delete entries one at a time or in bulk. HistoryBfPresenter requests pages and
 * reports back through onDataSucess and onDataFaile. Each page is appended to mylist, given day
 * markers through isToday, and shown by rebuilding the adapter in shuxinshipeiqi. A sticky
 * EventBus event sets the network flag, and when offline the list is replaced with a JSON copy
 * cached in SharedPreferences. A floating mini-player bar is rebuilt from saved playback
 * preferences on every resume, hides while the user scrolls down, and drives the shared music
 * service.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapter.HistoryBfAdpater;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.presenter.HistoryBfPresenter;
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
 * Acts as the view for HistoryBfPresenter. The click handlers below read shared flags
 * (shanchubiaoji, wuwangbiaoji, isVIP) that are set by the presenter callbacks, the EventBus
 * subscriber and the edit-mode buttons.
 */
public class HistoryBfActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    /**
     * Created in initView before the first request. setPresenter may later replace it.
     */
    HistoryBfPresenter historyBfPresenter;
    private ImageView mSuspensionClose;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle;
    private TextView mSuspensionDuration;
    private ImageView mSuspensionPlay;
    private LinearLayout mSuspenionPalyLinear;
    private NestedScrollView brief_scroll;
    /**
     * Holds the "Y"/other value from the last VIP query made in onResume. It stays null until that
     * query succeeds, so the VIP-gated items are refused until then.
     */
    private String isVIP;
    private RecyclerView mylistview;
    private TextView img_more_title;
    private TextView delete_textview;
    private CheckBox history_buttom_checkbox;
    private TextView history_record_delete;
    private LinearLayout history_listyicang;
    private LinearLayout include;
    private RelativeLayout history_buttom_list;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Created lazily by diaog and reused for every request. onComplete dismisses it.
     */
    private MyDialog dialog;
    /**
     * The 1-based page number sent with each request of 10 rows. A failed load-more rolls it back,
     * so the same page is asked for again on the next pull.
     */
    private int page = 1;
    /**
     * The single list backing the adapter. Pages are appended to it, deletions remove from it in
     * place, and offline mode replaces its contents with the cached list.
     */
    private List<HistoryRecordBean.DataBean.ListBean> mylist = new ArrayList<>();
    /**
     * True in normal mode, where taps open or play an entry. False in edit mode, where taps toggle
     * the item's check state. It is passed to every new adapter.
     */
    private boolean shanchubiaoji = true;
    private boolean shanchushifouxianshi = true;
    /**
     * Tracks the select-all toggle on its own, apart from the CheckBox's checked state. It is
     * reset when a bulk delete empties the list.
     */
    private boolean isAllselect = false;
    /**
     * Reused buffer of listenHistoryId values handed to the delete call. It is cleared before each
     * single or bulk delete.
     */
    List<Integer>xuanzeshanchu=new ArrayList<>();
    /**
     * Set only by netWorkStatusEvent. Taps that would play something are refused with a toast
     * while it is false.
     */
    private boolean wuwangbiaoji = false;
    HistoryBfAdpater historyBfAdpater;
    /**
     * Records whether the floating bar is currently shown, so each scroll direction animates only
     * once instead of on every scroll event.
     */
    private boolean isShow = true;//显示标记
    /**
     * Copied from each successful page. Once it is true, onLoadMore only shows the end-of-list
     * toast.
     */
    private boolean isLastPage;
    /**
     * Set when a load-more request starts. The callbacks use it to tell a load-more result from
     * the first load, so they close the spinner and roll back page only in that case.
     */
    private boolean loadingMore;
    /**
     * Cleared when the user closes or opens the floating bar, or when there is nothing saved to
     * show. From then on, the scroll listener leaves the bar alone.
     */
    private Boolean isColse = true;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_history_bf;
    }

    @Override
    protected void loadData() {

    }


    /**
     * Looks up the views, creates the presenter, starts the first page request, wires the click,
     * load-more and scroll listeners, and finally registers for EventBus events.
     */
    @Override
    protected void initView() {
        mSuspensionClose=findViewById(R.id.suspension_Close);
        mSuspensionImg= findViewById(R.id.suspension_img);
        mSuspensionTitle= findViewById(R.id.suspension_title);
        mSuspensionDuration= findViewById(R.id.suspension_Duration);
        mSuspensionPlay= findViewById(R.id.suspension_play);
        mSuspenionPalyLinear= findViewById(R.id.suspenion_paly_linear);
        brief_scroll = findViewById(R.id.brief_scroll);
        // Must exist before initData, because initData calls startlist on it.
        historyBfPresenter = new HistoryBfPresenter(this);
        initData();
        img_more_title = findViewById(R.id.img_more_title);
        delete_textview = findViewById(R.id.delete_textview);
        history_buttom_list = findViewById(R.id.history_buttom_list);
        history_buttom_checkbox = findViewById(R.id.history_buttom_checkbox);
        history_record_delete = findViewById(R.id.history_record_delete);
        history_listyicang = findViewById(R.id.history_listyicang);
        mRefreshLayout = findViewById(R.id.history_record_smartrefreshlayout);
        ImageView img_back = findViewById(R.id.img_back);
        // Only pull-up paging is used; pull-down refresh stays off in every mode.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        include = findViewById(R.id.include);//暂无网络图片
        mylistview = findViewById(R.id.mylistview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mylistview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        img_more_title.setOnClickListener(this);
        delete_textview.setOnClickListener(this);
        history_buttom_checkbox.setOnClickListener(this);
        history_record_delete.setOnClickListener(this);
        img_back.setOnClickListener(this);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after page 3 arrives with isLastPage true, a further pull only shows
                // the toast and closes the spinner, without making a request.
                if (isLastPage) {
                    ToastUtils.show(HistoryBfActivity.this, "我也是有底线的～");
                    // On the last page the load-more spinner is closed right away.
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    // Advances the page first. A failure reported in onDataSucess or onDataFaile
                    // undoes this step because loadingMore is set.
                    page++;
                    loadingMore = true;
                    initData();
                }
            }
        });


        brief_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(isColse) {
                    // A positive delta means the content moved up. For example, scrollY 120 with
                    // oldScrollY 100 gives 20, which hides the bar; a later -15 shows it again.
                    int deltaY = scrollY - oldScrollY;//Y轴坐标每次移动的距离
                    if (deltaY > 0 && isShow) {//当Y轴坐标大于0并且在显示状态下
                        isShow = false;
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);
                    } else if (deltaY < 0 && !isShow) {//当Y轴坐标小于0并且在隐藏状态下
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
            }
        });

        // Because the subscriber is sticky, the last posted network event is delivered as soon as
        // registration happens. That sets wuwangbiaoji, and in offline mode it can load the cached
        // list right away.
        EventBus.getDefault().register(HistoryBfActivity.this);

    }

    /**
     * Shows the loading dialog, then asks for the current page with a page size of 10.
     */
    private void initData() {
        diaog(0);
        historyBfPresenter.startlist(page, 10, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            // Enters edit mode. Paging is switched off, the floating bar is hidden, and the exit
            // text and bottom delete bar are shown. The adapter is rebuilt so it receives
            // shanchubiaoji as false.
            case R.id.img_more_title:
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(false);
                shanchubiaoji = false;
                img_more_title.setVisibility(View.GONE);
                mSuspenionPalyLinear.setVisibility(View.GONE);
                delete_textview.setVisibility(View.VISIBLE);
                history_buttom_list.setVisibility(View.VISIBLE);
                shuxinshipeiqi();

                break;
            // Leaves edit mode, turns paging back on and rebuilds the adapter with shanchubiaoji
            // as true. The check state of the items is kept.
            case R.id.delete_textview:
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(true);
                shanchubiaoji = true;
                img_more_title.setVisibility(View.VISIBLE);
                delete_textview.setVisibility(View.GONE);
                history_buttom_list.setVisibility(View.GONE);
                shuxinshipeiqi();
                break;
            // Toggles isAllselect and sets every loaded item to match it, then rebuilds the
            // adapter so the checks are redrawn.
            case R.id.history_buttom_checkbox://全选
                if (isAllselect) {
                    isAllselect = false;
                    for (int i = 0; i < mylist.size(); i++) {
                        mylist.get(i).setIscheck(false);
                    }
                } else {
                    isAllselect = true;
                    for (int i = 0; i < mylist.size(); i++) {
                        mylist.get(i).setIscheck(true);
                    }

                }
                shuxinshipeiqi();
                break;
            // Bulk delete goes through a confirmation popup. Nothing is removed until the user
            // confirms.
            case R.id.history_record_delete:
                quanxuanshanchupop();
                break;
        }
    }

    /**
     * instanceof is false for null, so the field is replaced only when it already holds a
     * presenter. The replacement is the given presenter cast to HistoryBfPresenter.
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (historyBfPresenter instanceof Contract.BasePresenter) {
            historyBfPresenter = (HistoryBfPresenter) presenter;
        }
    }

    /**
     * Handles both response types the presenter delivers: the VIP query result and a history page.
     * Code 200 is treated as success throughout.
     */
    @Override
    public void onDataSucess(Object data) {
        if (data instanceof SelectIsVIPBean) {
            SelectIsVIPBean selectIsVIPBean = (SelectIsVIPBean) data;
            if (selectIsVIPBean.getCode() == 200) {
                isVIP = selectIsVIPBean.getData().getIsVIP();

            } else {

                ToastUtils.show(HistoryBfActivity.this, selectIsVIPBean.getMsg());
            }
        } else if (data instanceof HistoryRecordBean) {
            HistoryRecordBean historyRecordBean = (HistoryRecordBean) data;
            int code = historyRecordBean.getCode();
            // Closes the load-more spinner with the request's outcome. On a non-200 code, page is
            // stepped back so the same page is retried.
            if (loadingMore) {
                loadingMore = false;
                if (code != 200) {
                    page--;
                }
                mRefreshLayout.finishLoadMore(code == 200);
            }
            // Appends the new page to mylist rather than replacing it, then recomputes the day
            // markers over the whole list so that earlier pages keep theirs.
            if (code == 200) {
                isLastPage = historyRecordBean.getData().isIsLastPage();
                List<HistoryRecordBean.DataBean.ListBean> list = historyRecordBean.getData().getList();
                mylist.addAll(list);
                if (mylist.size() > 0) {
                    // jt and mt track whether the first "today" item and the first earlier item
                    // have been seen yet. Only those first items are set to 1; the rest keep an
                    // existing 1 or get 2. youshujuxiabiaoyi gives a worked example.
                    boolean jt = true;
                    boolean mt = true;
                    for (int i = 0; i < mylist.size(); i++) {
                        if (isToday(mylist.get(i).getPeriod())) {//今天
                            if (jt) {
                                mylist.get(i).setJintianbiaoji(1);
                                jt = false;
                            } else {
                                if (null != mylist.get(i).getJintianbiaoji()) {
                                    if (mylist.get(i).getJintianbiaoji() == 1) {
                                        mylist.get(i).setJintianbiaoji(1);
                                    } else {
                                        mylist.get(i).setJintianbiaoji(2);
                                    }
                                } else {
                                    mylist.get(i).setJintianbiaoji(2);
                                }

                            }
                        } else {//之前
                            if (mt) {
                                mylist.get(i).setMingtianbiaoji(1);
                                mt = false;
                            } else {
                                if (null != mylist.get(i).getMingtianbiaoji()) {
                                    if (mylist.get(i).getMingtianbiaoji() == 1) {
                                        mylist.get(i).setMingtianbiaoji(1);
                                    } else {
                                        mylist.get(i).setMingtianbiaoji(2);
                                    }
                                } else {
                                    mylist.get(i).setMingtianbiaoji(2);
                                }

                            }
                        }

                    }
                } else {
                    // Empty state: there are no rows at all after a successful response, so the
                    // edit controls and the list are hidden and the empty view is shown.
                    img_more_title.setVisibility(View.GONE);
                    delete_textview.setVisibility(View.GONE);
                    history_listyicang.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                    history_buttom_list.setVisibility(View.GONE);
                }
                shuxinshipeiqi();
            } else if (code == 400 || code == 600) {
                this.finish();
            } else if (code == 500) {
                String msg = historyRecordBean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(HistoryBfActivity.this, msg);
                }else{
                    img_more_title.setVisibility(View.GONE);
                    delete_textview.setVisibility(View.GONE);
                    history_listyicang.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                    history_buttom_list.setVisibility(View.GONE);
                }

            }
        }


    }

    /**
     * The dialog part only has an effect once a dialog exists, which initData always ensures
     * before a request.
     */
    @Override
    public void onDataFaile(Object data) {
        // Mirrors the non-200 path in onDataSucess. For example, if page 2 fails, page returns to
        // 1 and the spinner closes as failed, so the next pull requests page 2 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            mRefreshLayout.finishLoadMore(false);
        }
        if (dialog != null) {
            diaog(-1);
        }
    }

    /**
     * Called once a request finishes, whatever its outcome. It closes the dialog that initData
     * opened.
     */
    @Override
    public void onComplete() {
        if (dialog != null)
            dialog.dismiss();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The VIP state is queried again on every resume, so a membership bought elsewhere takes
        // effect when the user returns. The floating bar is also rebuilt from the latest saved
        // playback.
        historyBfPresenter.chaxunvip();
        initSuspenion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the position callback set in initSuspenion, so updates to mSuspensionDuration
        // stop while the screen is not in front.
        MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance through
     * ThreadLocal. This one parses the full timestamp of an entry's period.
     */
    private final static ThreadLocal<SimpleDateFormat> dateFormater =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
            };
    /**
     * Formats to the day only, so two times on the same calendar day produce equal strings.
     */
    private final static ThreadLocal<SimpleDateFormat> dateFormater2 =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("yyyy-MM-dd");
                }
            };

    /**
     * Parses sdate as a full timestamp and compares its day string with today's. A string that
     * does not match the pattern yields null from toDate, so the result is false.
     */
    public static boolean isToday(String sdate) {
        boolean sameDay = false;
        Date time = toDate(sdate);
        Date today = new Date();
        if (time != null) {
            String nowDate = dateFormater2.get().format(today);
            String timeDate = dateFormater2.get().format(time);
            if (nowDate.equals(timeDate)) {
                sameDay = true;
            }
        }
        return sameDay;
    }

    /**
     * Returns null instead of throwing when the text does not match "yyyy-MM-dd HH:mm:ss".
     */
    public static Date toDate(String sdate) {
        try {
            return dateFormater.get().parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Builds a new adapter over mylist on every call, so the current value of shanchubiaoji is
     * picked up. This is how every check toggle, mode switch and deletion gets redrawn.
     */
    public void shuxinshipeiqi() {
        historyBfAdpater = new HistoryBfAdpater(R.layout.history_record_itme, mylist, shanchubiaoji);
        mylistview.setAdapter(historyBfAdpater);
        historyBfAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.history_cehua_linearlayout://条目
                        // In normal mode a tap on the row opens the player after access checks. In
                        // edit mode it only flips the item's check state.
                        if (shanchubiaoji) {
                            if (wuwangbiaoji) {//有网
                                // An item with status "N" opens only if the user bought it
                                // (browserBuy "Y"). Otherwise the item opens when any one of these
                                // holds: audition is "Y" or "N", auditionTime is positive, it was
                                // bought, the user is the author, or it is free.
                                if (mylist.get(position).getStatus().equals("N")) {
                                    //已下架的专辑，购买过才能收听
                                    if (!TextUtils.isEmpty(mylist.get(position).getBrowserBuy()) && mylist.get(position).getBrowserBuy().equals("Y")) {
                                        tiaozhuan(position);
                                    }else {
                                        ToastUtils.show(HistoryBfActivity.this,"此专辑已下架");
                                    }
                                } else {
                                    //试听、已购买、作者本人或免费
                                    if (!TextUtils.isEmpty(mylist.get(position).getAudition()) && mylist.get(position).getAudition().equals("Y") || mylist.get(position).getAudition().equals("N")
                                            || mylist.get(position).getAuditionTime() > 0
                                            || !TextUtils.isEmpty(mylist.get(position).getBrowserBuy()) && mylist.get(position).getBrowserBuy().equals("Y")
                                            || !TextUtils.isEmpty(mylist.get(position).getIsAuthor()) && mylist.get(position).getIsAuthor().equals("Y")
                                            || !TextUtils.isEmpty(mylist.get(position).getIsFree()) && mylist.get(position).getIsFree().equals("Y")) {
                                        tiaozhuan(position);
                                    } else {
                                        // compareTo ignores scale, so a vipDiscount of 0.00 also
                                        // counts as zero. Such albums open only for VIP users.
                                        if (mylist.get(position).getVipDiscount().compareTo(BigDecimal.ZERO) == 0) {
                                            if (!TextUtils.isEmpty(isVIP) && isVIP.equals("Y")) {
                                                tiaozhuan(position);
                                            } else {
                                                ToastUtils.show(HistoryBfActivity.this, "此专辑为会员免费课程，请开通会员或购买后收听");
                                            }
                                        } else {
                                            // For a nonzero discount, attribute 3 marks the
                                            // VIP-only case. Any other attribute gets the
                                            // paid-course message.
                                            if (mylist.get(position).getAttribute() == 3) {
                                                if (!TextUtils.isEmpty(isVIP) && isVIP.equals("Y")) {
                                                    tiaozhuan(position);
                                                } else {
                                                    ToastUtils.show(HistoryBfActivity.this, "此专辑为会员专享课程，请开通会员后收听");
                                                }

                                            } else {
                                                ToastUtils.show(HistoryBfActivity.this, "此专辑为付费课程，请购买后收听");
                                            }

                                        }


                                    }
                                }
                            } else {
                                // The same no-network toast appears wherever a tap would start
                                // playback.
                                ToastUtils.showCollectionSuccess(HistoryBfActivity.this, "请检查网络链接", Toast.LENGTH_SHORT);
                            }
                        } else {
                            // Toggles only this item's check. isAllselect and the CheckBox are
                            // left unchanged.
                            if (mylist.get(position).isIscheck()) {
                                mylist.get(position).setIscheck(false);
                            } else {
                                mylist.get(position).setIscheck(true);
                            }
                            shuxinshipeiqi();
                        }
                        break;
                    // Single delete. It sends one listenHistoryId to the server and removes the
                    // row locally right away, without waiting for the server's reply.
                    case R.id.btnDelete:
                        xuanzeshanchu.clear();
                        int int_shanchu = mylist.get(position).getListenHistoryId();
                        xuanzeshanchu.add(int_shanchu);
                        historyBfPresenter.historydelect(xuanzeshanchu);
                        // Removing shifts later positions down by one. The markers are recomputed
                        // and the adapter rebuilt before anything else reads the list.
                        mylist.remove(position);
                        youshujuxiabiaoyi();
                        shuxinshipeiqi();
                        if (mylist.size() <= 0) {
                            img_more_title.setVisibility(View.GONE);
                            delete_textview.setVisibility(View.GONE);
                            history_listyicang.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                            history_buttom_list.setVisibility(View.GONE);
                        }
                        break;
                    // Unlike the row tap, this control starts playback with no access checks. It
                    // writes the same player state as tiaozhuan.
                    case R.id.checkbox:
                        if (shanchubiaoji) {
                            if (wuwangbiaoji) {//有网
                                //播放音频
                                SspPrefUtils.setString("ALBUMID",mylist.get(position).getAlbumId()+"");
                                MyApplication.url=mylist.get(position).getUrl();
                                MyApplication.getmMusicControllerService().getInstance().setCourseId(mylist.get(position).getPriority());
                                // Same conversion as in tiaozhuan, where a worked example is
                                // given.
                                MyApplication.getmMusicControllerService().getInstance().setDurationOfPlays(mylist.get(position).getListeningDuration()*1000);
                                Intent intent = new Intent(HistoryBfActivity.this, MusicPlayNewEditionActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.showCollectionSuccess(HistoryBfActivity.this, "请检查网络链接", Toast.LENGTH_SHORT);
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
                }
            }
        });
        // setAdapter above already binds the new adapter, so this notify only redraws the same
        // data once more.
        historyBfAdpater.notifyDataSetChanged();


    }

    /**
     * Hands an entry to the player in four steps. The album id goes to preferences, where
     * initSuspenion later reads it for the floating bar. The URL goes into MyApplication, and the
     * course id and start duration go to the music service. Then the player screen opens.
     */
    public void tiaozhuan(int position) {
        SspPrefUtils.setString("ALBUMID",mylist.get(position).getAlbumId()+"");
        MyApplication.url=mylist.get(position).getUrl();
        MyApplication.getmMusicControllerService().getInstance().setCourseId(mylist.get(position).getPriority());
        // listeningDuration is multiplied by 1000 before it is passed on, so 90 becomes 90000.
        MyApplication.getmMusicControllerService().getInstance().setDurationOfPlays(mylist.get(position).getListeningDuration()*1000);
        startActivity(new Intent(HistoryBfActivity.this, MusicPlayNewEditionActivity.class));
    }


    /**
     * Collects the unchecked entries during a bulk delete. It is cleared at the start of each
     * confirm.
     */
    List<HistoryRecordBean.DataBean.ListBean> newitemBeans = new ArrayList<>();

    /**
     * Shows a centred confirmation popup and dims the window to 40% opacity while the popup is
     * open. Confirming deletes the checked entries locally and on the server.
     */
    public void quanxuanshanchupop() {
        View view=LayoutInflater.from(HistoryBfActivity.this).inflate(R.layout.history_popup_delct,null,false);
        TextView quxiao= (TextView) view.findViewById(R.id.quxiao);
        TextView quedding= (TextView) view.findViewById(R.id.quedding);
        final PopupWindow  popupWindow1=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popupWindow1.setFocusable(true);
        WindowManager.LayoutParams lp = HistoryBfActivity.this.getWindow().getAttributes();
        // Dims the activity window behind the popup. The dismiss listener restores full opacity,
        // so every way of closing the popup undoes the dimming.
        lp.alpha = 0.4f;
        HistoryBfActivity.this.getWindow().setAttributes(lp);
        //设置popup是否自动消失
        popupWindow1.setOutsideTouchable(true);
        //取消
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        //确定
        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xuanzeshanchu != null && xuanzeshanchu.size() >= 0) {
                    xuanzeshanchu.clear();
                }
                if (newitemBeans.size() > 0) {
                    newitemBeans.clear();
                }
                if (null == mylist || mylist.size() < 0) {
                    Toast.makeText(HistoryBfActivity.this, "已经无条目可删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Splits the list by check state. The ids of checked items go to xuanzeshanchu and
                // the unchecked items go to newitemBeans.
                for (int i = 0; i < mylist.size(); i++) {
                    boolean isCheck = mylist.get(i).isIscheck();
                    if (isCheck) {
                        int dataBeanId = mylist.get(i).getListenHistoryId();
                        xuanzeshanchu.add(dataBeanId);
                    } else {
                        newitemBeans.add(mylist.get(i));//得到全部没点击的
                    }

                }
                // For each selected id, scans mylist and removes the entries whose listenHistoryId
                // matches. One side is an int, so the Integer is compared by value.
                for (int j = 0; j < xuanzeshanchu.size(); j++) {
                    for (int i = 0; i < mylist.size(); i++) {
                        if (xuanzeshanchu.get(j) == mylist.get(i).getListenHistoryId()) {
                            mylist.remove(i);
                        }
                    }

                }
                // If nothing was checked, only a toast is shown. No request is made and the list
                // is not redrawn.
                if (xuanzeshanchu.size() <= 0) {
                    Toast.makeText(HistoryBfActivity.this, "请选择删除条目", Toast.LENGTH_SHORT).show();
                    popupWindow1.dismiss();
                    return;
                }
                youshujuxiabiaoyi();
                shuxinshipeiqi();
                // The server call is made after the local list has already been updated and
                // redrawn.
                historyBfPresenter.historydelect(xuanzeshanchu);
                // Once the list is empty, select-all is reset and page goes back to 1, and the
                // empty view replaces the list.
                if (mylist.size() <= 0) {
                    history_buttom_checkbox.setChecked(false);
                    isAllselect = false;
                    page = 1;
                    img_more_title.setVisibility(View.GONE);
                    delete_textview.setVisibility(View.GONE);
                    history_listyicang.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                    history_buttom_list.setVisibility(View.GONE);
                }
                popupWindow1.dismiss();

            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp =  HistoryBfActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;//这句就是设置窗口里崆件的透明度的．０.０全透明．１.０不透明．
                HistoryBfActivity.this.getWindow().setAttributes(lp);
                popupWindow1.dismiss();
            }
        });
        // The popup is attached to its own content view, and Gravity.CENTER places it in the
        // middle of the window.
        popupWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Recomputes the day markers after rows are removed. Example: for today, today, earlier,
     * earlier, a first run sets Jintianbiaoji to 1 and 2 on the first two rows and Mingtianbiaoji
     * to 1 and 2 on the last two. Each row that already has marker 1 keeps it on a later run.
     */
    public void youshujuxiabiaoyi() {
        if (mylist.size() > 0) {
            boolean jt = true;
            boolean mt = true;
            for (int i = 0; i < mylist.size(); i++) {
                if (isToday(mylist.get(i).getPeriod())) {//今天
                    if (jt) {
                        mylist.get(i).setJintianbiaoji(1);
                        jt = false;
                    } else {
                        if (null != mylist.get(i).getJintianbiaoji()) {
                            if ((mylist.get(i)).getJintianbiaoji() == 1) {
                                mylist.get(i).setJintianbiaoji(1);
                            } else {
                                mylist.get(i).setJintianbiaoji(2);
                            }
                        } else {
                            mylist.get(i).setJintianbiaoji(2);
                        }
                    }
                } else {//之前
                    if (mt) {
                        mylist.get(i).setMingtianbiaoji(1);
                        mt = false;
                    } else {
                        if (null != mylist.get(i).getMingtianbiaoji()) {
                            if (mylist.get(i).getMingtianbiaoji() == 1) {
                                mylist.get(i).setMingtianbiaoji(1);
                            } else {
                                mylist.get(i).setMingtianbiaoji(2);
                            }
                        } else {
                            mylist.get(i).setMingtianbiaoji(2);
                        }
                    }
                }

            }
        }
    }

    /**
     * Sticky with POSTING, so the handler runs on the poster's thread and also runs once at
     * registration with the last known status.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)//网络监听
    public void netWorkStatusEvent(NetWorkStatusEvntBean mNetWorkStatus) {
        boolean netWorkStatus = mNetWorkStatus.getNetWorkStatus();
        // Online only sets the flag. The list already loaded from the server is left as it is.
        if (netWorkStatus) {
            wuwangbiaoji = true;

        } else {
            //没网
            if (null != mylist) {
                // Offline mode throws away the rows loaded from the server and shows only the
                // cached copy.
                mylist.clear();
            }

            wuwangbiaoji = false;
            // The cache is read from the "HISTORY_LIST" key in the "SP_HISTORYRECORD" preferences
            // file and parsed with Gson into the same HistoryRecordBean shape that the server
            // returns.
            SharedPreferences historyrecord = getSharedPreferences("SP_HISTORYRECORD", Context.MODE_PRIVATE);
            String historyJson = historyrecord.getString("HISTORY_LIST", "");
            if (!TextUtils.isEmpty(historyJson)) {

                Gson gson = new Gson();
                HistoryRecordBean historyBean = gson.fromJson(historyJson, HistoryRecordBean.class);
                List<HistoryRecordBean.DataBean.ListBean> list = historyBean.getData().getList();
                mylist.addAll(list);
                if (mylist.size() > 0) {
                    boolean jt = true;
                    boolean mt = true;
                    for (int i = 0; i < mylist.size(); i++) {
                        if (isToday(mylist.get(i).getPeriod())) {//今天
                            if (jt) {
                                mylist.get(i).setJintianbiaoji(1);
                                jt = false;
                            } else {
                                if (null != mylist.get(i).getJintianbiaoji()) {
                                    if ((mylist.get(i)).getJintianbiaoji() == 1) {
                                        mylist.get(i).setJintianbiaoji(1);
                                    } else {
                                        mylist.get(i).setJintianbiaoji(2);
                                    }
                                } else {
                                    mylist.get(i).setJintianbiaoji(2);
                                }
                            }
                        } else {//之前
                            if (mt) {
                                mylist.get(i).setMingtianbiaoji(1);
                                mt = false;
                            } else {
                                if (null != mylist.get(i).getMingtianbiaoji()) {
                                    if (mylist.get(i).getMingtianbiaoji() == 1) {
                                        mylist.get(i).setMingtianbiaoji(1);
                                    } else {
                                        mylist.get(i).setMingtianbiaoji(2);
                                    }
                                } else {
                                    mylist.get(i).setMingtianbiaoji(2);
                                }
                            }
                        }

                    }
                }
                shuxinshipeiqi();
            } else {
                // With no cached JSON, the no-network view is shown and the list stays empty.
                include.setVisibility(View.VISIBLE);
            }


        }
    }


    /**
     * 初始化悬浮按钮
     */
    private void initSuspenion() {
        // Rebuilds the bar from the last playback saved in preferences: course name, cover image,
        // course URL, total and current positions, and album id.
        String course = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String imgUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String playUrl = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long courseDuration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0);
        long playDuration = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0);
        String albumId = SspPrefUtils.getString("ALBUMID", "");
        // All three texts are needed to show the bar. If any is empty, the bar is hidden and
        // isColse is cleared, so scrolling cannot bring it back.
        if (TextUtils.isEmpty(course) || TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(playUrl)) {
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
            return;
        }
        // ic_t_b is shown while the service is playing and ic_t_c while it is paused. The close
        // button is offered only when paused.
        if (MyApplication.getmMusicControllerService().isPlaye()) {
            Glide.with(this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
            mSuspensionClose.setVisibility(View.GONE);
        } else {
            mSuspensionClose.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
        }

        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
        // The bar is visible again, so the scroll listener's state must match it; otherwise the
        // next downward scroll would not hide it.
        isShow = true;
        //课程图片
        Glide.with(this).load(imgUrl).into(mSuspensionImg);
        //课程名称
        mSuspensionTitle.setText(course);
        //播放时长及总时长
        mSuspensionDuration.setText(TimeUtil.timeParses(playDuration) + "/" + TimeUtil.timeParses(courseDuration));
        //在播放时反馈播放时间
        MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
            @Override
            public void setPlayPosition(long position, long duration) {
                // Example: with position and duration passed through TimeUtil.timeParses, the
                // label reads as "current/total" and updates each time the service reports a
                // position.
                mSuspensionDuration.setText(TimeUtil.timeParses(position) + "/" + TimeUtil.timeParses(duration));
            }
        });
        //关闭悬浮
        mSuspensionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isColse here keeps the scroll listener from showing the bar again until
                // the next resume rebuilds it.
                isColse = false;
                mSuspenionPalyLinear.setVisibility(View.GONE);
            }
        });
        //整个悬浮框的点击，跳转到播放界面
        mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the full player also clears isColse. onResume then rebuilds the bar when
                // the user comes back.
                isColse = false;
                startActivity(new Intent(HistoryBfActivity.this,MusicPlayNewEditionActivity.class));
            }
        });

        //播放/暂停
        mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the service has no playlist loaded, the play button hands it the saved album
                // id, URL and position. Otherwise the button toggles pause and play.
                if (MyApplication.getmMusicControllerService().getInstance().musicPath == null ||
                        MyApplication.getmMusicControllerService().getInstance().musicPath.size() <= 0) {
                    MyApplication.getmMusicControllerService().getInstance().courseList(albumId, playUrl, playDuration);
                    Glide.with(HistoryBfActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                } else {
                    if (MyApplication.getmMusicControllerService().isPlaye()) {
                        MyApplication.getmMusicControllerService().pauseMusic();
                        Glide.with(HistoryBfActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                        mSuspensionClose.setVisibility(View.VISIBLE);
                    } else {
                        MyApplication.getmMusicControllerService().playMusic();
                        Glide.with(HistoryBfActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                        mSuspensionClose.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    /**
     * 0 shows the loading dialog, 1 dismisses it and -1 calls MyDialog.errors(). Any other value
     * does nothing. The dialog is created on the first call and reused after that.
     */
    private void diaog(int method) {

        if (dialog == null) {
            dialog = MyDialog.showDialog(this);
        }
        if (dialog != null) {
            switch (method) {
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


}
