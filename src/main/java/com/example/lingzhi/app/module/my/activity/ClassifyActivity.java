/*
 * Shows course categories in a left-hand RecyclerView and, for the selected one, puts a new
 * ClasifyFragment into the right-hand frame. loadData asks ClassifyPresenter for the categories
 * when a network is available. The reply comes back through onDataSucess, which filters the
 * entries into listleft and then opens the category whose id came in the intent, or else the first
 * one. List taps and MessageEvent posts from the fragment both call changeItemSelect and then
 * chuanzhi. A floating player bar is rebuilt on every onResume from saved playback preferences and
 * drives the shared music service, and onPause detaches its progress callback.
 */
package com.example.lingzhi.app.module.my.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.home.presenter.ClassifyPresenter;
import com.example.lingzhi.app.module.my.fragment.ClasifyFragment;
import com.example.lingzhi.app.module.my.maadpater.ClassleftAdapter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the Contract.BaseView for ClassifyPresenter, so request results arrive in onDataSucess,
 * and as the click listener for the back button and the two network-panel buttons.
 */
public class ClassifyActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {
    private RecyclerView recycler_left;
    ClassleftAdapter classleftAdapter;
    /**
     * The adapter is built on this same list, so changes appear after notifyDataSetChanged;
     * onDataSucess appends without clearing, so each successful response adds its entries after
     * those already present.
     */
    List<ParentInfo.DataBean> listleft = new ArrayList<>();
    private TextView mSuspensionTitle, mSuspensionDuration;
    private CustomRoundAngleImageView mSuspensionImg;
    private ImageView mSuspensionPlay;
    /**
     * Floating player bar; initSuspenion hides it when no track is saved or when the close icon is
     * tapped, and makes it visible again on the next resume if a track is saved.
     */
    private LinearLayout mSuspenionPalyLinear;
    private ImageView mSuspensionClose;
    private boolean isShow = true;
    private Boolean isColse = true;
    private FragmentTransaction fragmentTransaction;
    /**
     * Offline panel, shown when the network is missing and no category has been loaded yet.
     */
    private LinearLayout include;
    private ImageView jianchawangluo;
    private ImageView shuaxinwangluo;
    private boolean isLastPage;
    /**
     * 网络状态标记
     */
    private boolean wangluobiaoji = true;
    ClassifyPresenter classifyPresenter;
    int biaoji;//传入的分类id
    ClasifyFragment clasifyFragment;

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber is registered twice, hence the check; because
        // netWorkStatusEvent is sticky, the last posted status is delivered during this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // -1 is the default when the extra is missing; onDataSucess treats any value of 0 or less
        // as "open the first category".
        biaoji = getIntent().getIntExtra("postionxiabiao", -1);
        classifyPresenter = new ClassifyPresenter(this);
        mSuspensionClose = (ImageView) findViewById(R.id.suspension_Close);
        mSuspensionImg = (CustomRoundAngleImageView) findViewById(R.id.suspension_img);
        mSuspensionTitle = (TextView) findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView) findViewById(R.id.suspension_Duration);
        mSuspensionPlay = (ImageView) findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = (LinearLayout) findViewById(R.id.suspenion_paly_linear);
        include = (LinearLayout) findViewById(R.id.include);
        jianchawangluo = (ImageView) findViewById(R.id.jianchawangluo);
        shuaxinwangluo = (ImageView) findViewById(R.id.shuaxinwangluo);
        ImageView fanhui = (ImageView) findViewById(R.id.my_yan_fanhui);
        fanhui.setOnClickListener(this);
        recycler_left = (RecyclerView) findViewById(R.id.recycler_left);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        recycler_left.setLayoutManager(layoutManager2);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        // ClassleftAdapter shares listleft, so selection flags set in changeItemSelect are what it
        // renders.
        classleftAdapter = new ClassleftAdapter(R.layout.listitem2, listleft);
        recycler_left.setAdapter(classleftAdapter);
        // Marks the tapped row first so the highlight updates even before the fragment transaction
        // runs.
        classleftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                changeItemSelect(position);
                chuanzhi(position);

            }
        });
        jianchawangluo.setOnClickListener(this);
        shuaxinwangluo.setOnClickListener(this);

    }

    /**
     * Builds a fresh fragment on each call and replaces whatever is in classifyframelayout.
     * Arguments: "id" is the category id, "zongheshu" the list size, "geshu" the position and
     * "list" the whole list. Example: with 3 categories and the second one tapped, the fragment
     * gets the id of item 1, zongheshu 3 and geshu 1. position must be a valid index, because
     * listleft.get runs before any size check.
     */
    public void chuanzhi(final int position) {
        clasifyFragment = new ClasifyFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.classifyframelayout, clasifyFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", listleft.get(position).getId());
        bundle.putSerializable("zongheshu", listleft.size());
        bundle.putSerializable("geshu", position);
        if (listleft.size() > 0) {
            // The cast works because listleft is an ArrayList, which implements Serializable.
            bundle.putSerializable("list", (Serializable) listleft);
        }
        clasifyFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, for example when the server reply lands while the screen is in the background, at
        // the cost of the change possibly not surviving a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }



    @Override
    protected void loadData() {
        // The request runs only while hasNetwork() is true. When offline, the include panel appears
        // only if no category has been loaded yet.
        if (hasNetwork()) {
            // No loading indicator or offline panel change here; the reply is handled in
            // onDataSucess.
            classifyPresenter.leftlist();
        } else {
            if (include != null) {
                if (listleft.size() <= 0) {
                    include.setVisibility(View.VISIBLE);
                } else {
                    include.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 改变item的选中状态的方法
     */
    public void changeItemSelect(int position) {
        // Leaves exactly one item checked; a position outside 0..size-1 throws
        // IndexOutOfBoundsException. The full notifyDataSetChanged rebinds every row so the old
        // highlight clears.
        for (int j = 0; j < listleft.size(); j++) {//所有项的选中状态设为false
            listleft.get(j).setChecked(false);
        }
        listleft.get(position).setChecked(true);//将选中项的选中状态设为true
        classleftAdapter.notifyDataSetChanged();//通知数据发生了改变更新界面显示
    }

    //判断是否有网络
    private Boolean hasNetwork() {
        //得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline, as does a network that reports not available.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return false;
        } else
            // 表示网络可用
            return true;

    }

    /**
     * 网络连接和断开连接状态
     *
     * @param bean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean bean) {
        // Going online only sets the flag; the list is reloaded only through loadData or the
        // refresh button. Going offline shows the panel only when nothing has been loaded.
        if (bean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            wangluobiaoji = false;
            if (include != null) {
                if (listleft.size() <= 0) {
                    include.setVisibility(View.VISIBLE);
                } else {
                    include.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (classifyPresenter instanceof Contract.BasePresenter) {
            classifyPresenter = (ClassifyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Replies of other types are ignored.
        if (data instanceof ParentInfo) {
            ParentInfo parentInfo = (ParentInfo) data;
            if (parentInfo.getCode() == 200) {
                // An entry is kept only when isFreeKnowledge or isDailyRecommendation is non-empty
                // and none of the three flags equals "Y". Example: isFreeKnowledge "N",
                // isDailyRecommendation null, isHot "N" is kept. Both of the first two empty is
                // dropped even if isHot is "N". isHot "Y" is dropped.
                for (int j = 0; j < parentInfo.getData().size(); j++) {
                    String isFreeKnowledge = parentInfo.getData().get(j).getIsFreeKnowledge();//免费
                    String isDailyRecommendation = parentInfo.getData().get(j).getIsDailyRecommendation();//每日推荐
                    String isHot = parentInfo.getData().get(j).getIsHot();
                    if (!TextUtils.isEmpty(isFreeKnowledge) || !TextUtils.isEmpty(isDailyRecommendation)) {
                        if (!"Y".equals(isFreeKnowledge) && !"Y".equals(isDailyRecommendation) && !"Y".equals(isHot)) {
                            listleft.add(parentInfo.getData().get(j));
                        }
                    }
                }

                // With a positive id, the category with the matching id is opened. If no id
                // matches, nothing is selected and the right pane stays empty. Otherwise the first
                // item opens, if any category passed the filter.
                if (biaoji>0){
                    // The loop does not stop at the first match, so if two entries share the id,
                    // the last one ends up opened and checked.
                    for (int i=0;i<listleft.size();i++){
                        if (listleft.get(i).getId()==biaoji){
                            chuanzhi(i);
                            changeItemSelect(i);
                        }
                    }
                }else {
                    // Normalises the -1 default (or any non-positive id) to 0.
                    biaoji=0;
                    if (listleft.size() > 0) {
                        chuanzhi(0);
                        changeItemSelect(0);
                    }
                }
            } else if (parentInfo.getCode() == 400 || parentInfo.getCode() == 600) {
                // Any code other than 200, 400 or 600 leaves the screen as it is.
                finish();
            }

        }
    }

    /**
     * A failed request leaves the list, fragment and offline panel unchanged.
     */
    @Override
    public void onDataFaile(Object data) {

    }

    @Override

    public void onComplete() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed activity stops receiving
        // network and fragment events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the posting thread (default mode). The number in the event is used as an index into
     * listleft, with the same select-then-replace order as a list tap, and a new fragment is built
     * even if that category is already shown.
     */
    @Subscribe
    public void simpleFragment(ClasifyFragment.MessageEvent event) {
        int shuzi = event.getShuzi();//获取下方传过来的点击了那几个课
        changeItemSelect(shuzi);//改变选中状态的方法
        chuanzhi(shuzi);
    }


    //讲师认证
    public void jiangshirenzhengpop() {
        //绑定layout里面的ImageView
        View viewpopwindow = LayoutInflater.from(this).inflate(R.layout.dibu_bofangqi, null, false);
        // xiaoshi is the only control that closes this popup, since outside touches and focus are
        // both disabled below.
        ImageView xiaoshi = (ImageView) viewpopwindow.findViewById(R.id.xiaoshi);
        // Declared final so the click listener below can dismiss it.
        final PopupWindow popupWindow = new PopupWindow(viewpopwindow, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, false);

        //不获取焦点
        popupWindow.setFocusable(false);
        //点击外边不消失
        popupWindow.setOutsideTouchable(false);
        // A drawable with a null bitmap draws nothing, giving the popup a transparent background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);  //设置动画
        xiaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(viewpopwindow, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //检查网络并打开
            case R.id.jianchawangluo:
                // On API levels above 10 the general settings screen opens; older levels get the
                // wireless settings screen.
                if (Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
                break;
            //刷新网络
            case R.id.shuaxinwangluo:
                // With a network, the request is sent and the panel is hidden at once, before the
                // reply arrives; without one the tap does nothing and the panel stays.
                if (hasNetwork()) {
                    loadData();
                    include.setVisibility(View.GONE);
                }
                break;
            case R.id.my_yan_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so the bar shows the playback state as it is now, including
        // changes made on other screens.
        initSuspenion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the callback stops the service from updating this activity's views while it is
        // not in the foreground.
        if (MyApplication.getmMusicControllerService() != null) {
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
        }
    }

    /**
     * 悬浮头
     */
    private void initSuspenion() {
        // The bar is shown only when title, image URL and course URL are all non-empty; missing
        // keys default to "" or 0.
        String name = SspPrefUtils.getString("PLAY_COURSENAME", "");//标题，只是读取不做修改
        String imgUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String PLAY_COURSEURL = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long totalDuration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0);//总时长
        long PLAY_COURSECURRENTDURATION = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0);//当前播放进度
        String ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(PLAY_COURSEURL)) {
            // While playing, the ic_t_b icon shows and close is hidden; while paused, ic_t_c shows
            // and close appears, so the bar can be closed only when paused.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            Glide.with(this).load(imgUrl).into(mSuspensionImg);
            mSuspensionTitle.setText(name);
            // Initial text comes from the saved progress and total; the callback registered next
            // keeps it current while playback runs.
            mSuspensionDuration.setText(TimeUtil.timeParses(PLAY_COURSECURRENTDURATION) + "/" + TimeUtil.timeParses(totalDuration));
            // Replaces any callback set before; onPause sets it back to null.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long position, long length) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(position) + "/" + TimeUtil.timeParses(length));
                }
            });
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the bar only until the next onResume, which shows it again while a
                    // track is still saved.
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);

                }
            });
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ClassifyActivity.this, MusicPlayNewEditionActivity.class));
                }
            });
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int playIcon = R.mipmap.ic_t_b;
                    // With a loaded playlist in the service, the tap toggles play and pause.
                    // Otherwise the saved album id, course URL and progress are passed to
                    // courseList, and the playing icon is set without checking the result.
                    if (MyApplication.getmMusicControllerService().getInstance().musicPath != null && MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                        if (MyApplication.getmMusicControllerService().isPlaye()) {
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(ClassifyActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        } else {
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(ClassifyActivity.this).load(playIcon).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);
                        }
                    } else {
                        MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID, PLAY_COURSEURL, PLAY_COURSECURRENTDURATION);
                        Glide.with(ClassifyActivity.this).load(playIcon).into(mSuspensionPlay);
                    }
                }
            });
        } else {
            // No saved track: the bar stays hidden.
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        }
    }


}
