/*
 * Shows the user's live-broadcast listening history as a paged list, with rows that can be deleted
 * one at a time or in a batch, plus a floating mini player for the last played course.
 * HistoryZhiBoPresenter fetches pages of 10 rows and deletes ids. Its results come back through
 * onDataSucess, onDataFaile and onComplete. Every change to listBeans is followed by
 * shuxinshipeiqi, which rebuilds the adapter. Two EventBus events drive the screen's state: a
 * sticky network-status event, and a batch-mode toggle posted from HistoryBofangActivity. Both
 * arrive between the register in initView and the unregister in onDestroy. The mini player is
 * built from saved playback values and receives MediaService position updates only while the
 * screen is resumed.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.example.lingzhi.app.module.home.adapter.HistoryZhiBoAdpater;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.HistoryZhiBoBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.presenter.HistoryZhiBoPresenter;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
直播历史
 */
public class HistoryZhiBoFragment  extends BaseFragment implements Contract.BaseView,View.OnClickListener {
    private ImageView mSuspensionPlay;
    private ImageView mSuspensionClose;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle;
    private TextView mSuspensionDuration;
    private LinearLayout mSuspenionPalyLinear;
    /**
     * Created in initView before the first request; every page fetch and every delete goes through
     * it.
     */
    HistoryZhiBoPresenter historyZhiBoPresenter;
    private SmartRefreshLayout mRefreshLayout;//刷新view
    private NestedScrollView brief_scroll;
    private MyDialog dialog;
    /**
     * All rows loaded so far, in server order. Pages are appended here and the list is never
     * cleared, and each row carries its own check flag for batch delete.
     */
    List<HistoryZhiBoBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Replaced by a new instance on every shuxinshipeiqi call, so keep no reference to an older
     * one.
     */
    HistoryZhiBoAdpater historyZhiBoAdpater;
    private RecyclerView mylistview;
    /**
     * Shown when the sticky network event reports no connection.
     */
    private LinearLayout include;//数据为空时显示
    private CheckBox history_buttom_checkbox;
/**
 * Network flag from the last sticky event: true means connected and lets a row tap open the course
 * page; it stays false until the first event arrives.
 */
private boolean wuwangbiaoji=false;
    private RelativeLayout history_buttom_list;
    private TextView history_record_delete;
    //判断是否显示删除布局
    private boolean shanchubiaoji = true;
    /**
     * Ids of history entries to delete, shared by single-row and batch delete; it is cleared
     * before each use and then handed to the presenter.
     */
    List<Integer> xuanzeshanchu=new ArrayList<>();
    /**
     * Select-all toggle state; reset to false when a batch delete empties the list.
     */
    private boolean isAllselect=false;
    private LinearLayout history_listyicang;
    /**
     * Copied from each successful response; when true, load-more only shows a toast.
     */
    private boolean isLastPage;//是否是最后一页数据
    /**
     * Page number for the next request, starting at 1 with 10 rows per page; raised before a
     * load-more and lowered again by rollbackLoadMore.
     */
    private int page=1;
    /**
     * True while a load-more request is in flight, so its page can be given back if it fails.
     */
    private boolean isLoadingMore=false;
    /**
     * Set on the music service while this screen is paused, so the service keeps no reference to
     * the fragment or its views.
     */
    private static final MediaService.getPlayPosition NO_PLAY_POSITION = new MediaService.getPlayPosition() {
        @Override
        public void setPlayPosition(long PlayPosition, long PlayComplete) {
        }
    };
    /**
     * Whether the scroll logic currently has the mini player shown, so its slide animation runs
     * once per change of direction rather than on every scroll step.
     */
    private boolean isShow = true;
    /**
     * Gates the scroll logic. It is set false when nothing was saved to play, when the user closes
     * the bar or when the user opens the full player, and nothing in this class sets it back to
     * true.
     */
    private Boolean isColse=true;
    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_historyzhibo;
    }
    @Override
    protected void initView(View view) {
        // The presenter must exist before initData, which fires the first page request before any
        // view below is looked up.
        historyZhiBoPresenter = new HistoryZhiBoPresenter(this);
        initData();
        mSuspensionPlay = (ImageView) view.findViewById(R.id.suspension_play);
        mSuspensionClose = (ImageView) view.findViewById(R.id.suspension_Close);
        mSuspensionImg = (CustomRoundAngleImageView) view.findViewById(R.id.suspension_img);
        mSuspensionTitle = (TextView) view.findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView) view.findViewById(R.id.suspension_Duration);
        history_buttom_list=(RelativeLayout) view.findViewById(R.id.history_buttom_list);
        history_buttom_checkbox=(CheckBox)view.findViewById(R.id.history_buttom_checkbox);
        history_buttom_checkbox.setOnClickListener(this);
        history_record_delete =(TextView)view.findViewById(R.id.history_record_delete);
        history_record_delete.setOnClickListener(this);
        history_listyicang=(LinearLayout)view.findViewById(R.id.history_listyicang);
        mRefreshLayout =  (SmartRefreshLayout)view.findViewById(R.id.history_record_smartrefreshlayout);
        mRefreshLayout.setEnableRefresh(false);//关闭刷新
        mRefreshLayout.setEnableLoadMore(true);//开启加载更多
        brief_scroll=(NestedScrollView)view.findViewById(R.id.brief_scroll);
        include=(LinearLayout)view.findViewById(R.id.include);
        mylistview = (RecyclerView) view.findViewById(R.id.mylistview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mylistview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuspenionPalyLinear = (LinearLayout) view.findViewById(R.id.suspenion_paly_linear);
        // Pull-up handler: it stops at the last page, otherwise it asks for the next one.
        // finishLoadMore is called right away, so the spinner does not wait for the response.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLastPage){
                    ToastUtils. show(getActivity(), "我也是有底线的～");
                    mRefreshLayout.finishLoadMore(true);
                }else{
                    // Example: after page 1 has loaded, this asks for page 2; if that request
                    // fails, rollbackLoadMore puts page back to 1, so the next pull asks for page
                    // 2 again.
                    page++;
                    isLoadingMore=true;
                    initData();
                    mRefreshLayout.finishLoadMore(true);
                }
            }
        });
        //悬浮框的控制
        brief_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reacts only while isColse is true. Content moving up hides the bar with a
                // slide-down, moving back shows it, and isShow keeps each animation from
                // replaying.
                if (isColse){
                    // scrollY-oldScrollY   》0 上滑      《0 下滑
                    if ((scrollY - oldScrollY) > 0) {//上滑
                        if (isShow) {
                            isShow = false;
                            mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                            mSuspenionPalyLinear.setVisibility(View.GONE);
                        }

                    } else if ((scrollY - oldScrollY) < 0) {//下滑

                        if (!isShow) {
                            mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                            isShow = true;
                        }

                    }
                }

            }
        });
        // Registering here also delivers the last sticky network event at once; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the waiting dialog and requests the current page of 10 rows; used both for the first
     * load and for every load-more.
     */
    private void initData() {
        diaog(0);
        historyZhiBoPresenter.startlist(page,10);

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {

    }

    @Override
    public void onClick(View view) {
        switch (view .getId()){
            case R.id.history_record_delete://弹窗 删除记录

                quanxuanshanchupop();
                break;
            case R.id.history_buttom_checkbox://全选

                // Flips isAllselect and writes the new value into every loaded row, so a second
                // tap clears all checks; the list is then rebuilt to show them.
                if (isAllselect){
                    isAllselect=false;
                    for (int a=0;a<listBeans.size();a++){
                        listBeans.get(a).setIscheck(isAllselect);
                    }
                }else{
                    isAllselect=true;
                    for (int a=0;a<listBeans.size();a++){
                        listBeans.get(a).setIscheck(isAllselect);
                    }
                }
                shuxinshipeiqi();
                break;
        }

    }
    @Override
    public void onDataSucess(Object o) throws IOException {
        // Only HistoryZhiBoBean results are handled here; any other result object is ignored.
        if (o instanceof HistoryZhiBoBean){
            HistoryZhiBoBean remai=(HistoryZhiBoBean)o;
            // A code other than 200 counts as a failure and gives back a load-more page.
            if (remai.getCode()==200){
               isLoadingMore=false;
               isLastPage=remai.getData().isIsLastPage();
                // New rows are appended, so loaded pages accumulate in listBeans.
                listBeans.addAll(remai.getData().getList());
                // The empty layout appears only when nothing at all has been loaded; an empty
                // later page just rebuilds the existing list.
                if (listBeans.size()>0){
                    shuxinshipeiqi();
                }else{
                    history_listyicang.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                    history_buttom_list.setVisibility(View.GONE);
                }
            }else{
                rollbackLoadMore();
            }
        }

    }

    /**
     * Undoes the page++ from load-more when its request did not succeed. It does nothing for the
     * first load, because isLoadingMore is false then.
     */
    private void rollbackLoadMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            page--;
        }
    }

    @Override
    public void onDataFaile(Object o) {
        rollbackLoadMore();
        if(dialog!=null){
            diaog(-1);
        }
    }

    @Override
    public void onComplete() {
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //悬浮框
        initSuspenion();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MyApplication.getmMusicControllerService() != null) {
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(NO_PLAY_POSITION);
        }
    }
    /**
     * Asks for confirmation before deleting the checked rows, dimming the activity window to 0.4
     * alpha while the popup is open.
     */
    public void  quanxuanshanchupop(){
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.history_popup_delct, null, false);
        TextView quxiao = (TextView) popupView.findViewById(R.id.quxiao);
        TextView quedding = (TextView) popupView.findViewById(R.id.quedding);
        //创建PopupWindow实例,
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        //设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        //设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true);
        //取消按钮
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
//        删除按钮
        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of every checked row, removes those rows locally, then sends
                // the ids to the server in one call.
                if(xuanzeshanchu.size()>=0){
                    xuanzeshanchu.clear();
                }
                if(listBeans!=null&&listBeans.size()>=0){//判断有数据
                    for (int a =     0;a<listBeans.size();a++){//有数据开始循环判断是否有选中的数据
                        if(listBeans.get(a).isIscheck()){
                            //添加id数组
                            int listenHistoryId = listBeans.get(a).getListenHistoryId();
                            xuanzeshanchu.add(listenHistoryId);
                        }
                    }
                    for (int id=0;id<xuanzeshanchu.size();id++){
                        for (int a=0;a<listBeans.size();a++){
                            if(xuanzeshanchu.get(id)==listBeans.get(a).getListenHistoryId()){
                                listBeans.remove(a);

                            }
                        }

                    }
                    // With no row checked, nothing is sent and the user is told to pick entries.
                    if(xuanzeshanchu.size()>0){
                        //刷新页面
                        shuxinshipeiqi();
                        //将数据提交后台
                        historyZhiBoPresenter.historydelect(xuanzeshanchu);
                        // When the delete empties the list, select-all is reset, paging restarts
                        // at page 1 and the empty layout replaces the list.
                        if(listBeans.size()<=0){
                            //如果删除 数据全部没有了
                            history_buttom_checkbox.setChecked(false);
                            isAllselect=false;
                            page=1;
                            history_listyicang.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                            history_buttom_list.setVisibility(View.GONE);
                        }

                       popupWindow.dismiss();

                    }else{
                        Toast.makeText(getActivity(),"请选择删除条目",Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                    }
                }else{
                    Toast.makeText(getActivity(),"已经无条目可删除",Toast.LENGTH_SHORT).show();
                }

            }
        });
//        dismiss监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
//                设置透明度
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                //dismiss销毁
                popupWindow.dismiss();

            }
        });
        //弹框展示的位置
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    /**
     * Builds the mini player from values saved in SspPrefUtils: course name, cover URL, course
     * URL, album id, and the current and total position.
     */
    private void initSuspenion() {
        String PLAY_COURSENAME = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String PLAY_ALBUMIMGURL = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String PLAY_COURSEURL = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long PLAY_COURSETOTALDURATION =  SspPrefUtils.getLong("PLAY_COURSETOTALDURATION",0);
        long PLAY_COURSECURRENTDURATION = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION",0);
        String ALBUMID= SspPrefUtils.getString("ALBUMID",  "");

        // A missing name, cover or URL means there is nothing to resume, so the bar is hidden and
        // the scroll logic is disabled.
        if(TextUtils.isEmpty(PLAY_COURSENAME)||TextUtils.isEmpty(PLAY_ALBUMIMGURL)||TextUtils.isEmpty(PLAY_COURSEURL)){
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        }else{
            // The icon and close button follow the service state: ic_t_b with close hidden while
            // playing, ic_t_c with close shown while paused.
            if(MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(getActivity()).load( R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            }else{
                 mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }

            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            isShow = true;
            Glide.with(getActivity()).load(PLAY_ALBUMIMGURL).into(mSuspensionImg);
            mSuspensionTitle.setText(PLAY_COURSENAME);
            // Shows the saved position over the total, each formatted by TimeUtil.timeParses,
            // until the service sends live values through the callback below.
            mSuspensionDuration.setText(TimeUtil.timeParses(PLAY_COURSECURRENTDURATION)+"/"+TimeUtil.timeParses(PLAY_COURSETOTALDURATION));
            // Receives the position and total from the service; onPause replaces this callback
            // with NO_PLAY_POSITION.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long PlayPosition, long PlayComplete) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(PlayPosition)+"/"+TimeUtil.timeParses(PlayComplete));
                }
            });
            // Closing hides the bar for the rest of this fragment's life, since isColse stays
            // false.
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            // Tapping the bar opens the full player and also stops the scroll logic from showing
            // the bar again.
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isColse = false;
                    Intent intent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                    startActivity(intent);
                }
            });
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the service already holds a non-empty playlist, this toggles pause and
                    // play. Otherwise it reloads the saved album's course list from the saved
                    // course and position, and shows the playing icon.
                    ArrayList<CurriculumListBean.DataBean.ListBean> musicPath = MyApplication.getmMusicControllerService().getInstance().musicPath;
                    if(musicPath!=null) {
                        if (MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                            if (MyApplication.getmMusicControllerService().isPlaye()) {
                                MyApplication.getmMusicControllerService().pauseMusic();
                                Glide.with(getActivity()).load( R.mipmap.ic_t_c).into(mSuspensionPlay);
                                mSuspensionClose.setVisibility(View.VISIBLE);
                            } else {
                                MyApplication.getmMusicControllerService().playMusic();
                                Glide.with(getActivity()).load( R.mipmap.ic_t_b).into(mSuspensionPlay);
                                mSuspensionClose.setVisibility(View.GONE);
                            }
                        } else {
                            MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID, PLAY_COURSEURL, PLAY_COURSECURRENTDURATION);
                            Glide.with(getActivity()).load( R.mipmap.ic_t_b).into(mSuspensionPlay);
                        }
                    }else{
                        MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID, PLAY_COURSEURL, PLAY_COURSECURRENTDURATION);
                        Glide.with(getActivity()).load( R.mipmap.ic_t_b).into(mSuspensionPlay);
                    }
                }
            });
        }
    }

    /**
     * 进度等待
     * @param state
     * 0 开始
     * 1 结束
     * -1 错误
     */
    private void diaog(int state) {
        // Creates the dialog on first use only and reuses it afterwards; state values other than
        // 0, 1 and -1 do nothing.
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
    /**
     * Sticky, so the latest network status is delivered on registration as well as on each change;
     * it runs on the posting thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusBena) {
        if (netWorkStatusBena.getNetWorkStatus()) {
            wuwangbiaoji=true;
        }else{
            wuwangbiaoji=false;
            // No connection also shows the no-network layout.
            include.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Rebuilds the adapter from listBeans and the current mode instead of notifying the old one,
     * and reattaches the row click handler. Call it after every change to the rows or to
     * shanchubiaoji.
     */
    public void shuxinshipeiqi(){
        historyZhiBoAdpater = new HistoryZhiBoAdpater(R.layout.history_zhibofrangment,listBeans, shanchubiaoji);
        mylistview.setAdapter(historyZhiBoAdpater);
        historyZhiBoAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view .getId()){
                    case R.id.btnDelete://判断是否是删除框

                        // Single-row delete: the shared id list is reused with just this row's id
                        // and sent to the server, and the row is removed before the list is
                        // rebuilt.
                        xuanzeshanchu.clear();
                        xuanzeshanchu.add(listBeans.get(position).getListenHistoryId());
                        historyZhiBoPresenter.historydelect(xuanzeshanchu);
                        listBeans.remove(position);
                        shuxinshipeiqi();
                        if(listBeans.size()<=0){
                            //如果删除 数据全部没有了

                            history_listyicang.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                            history_buttom_list.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.history_cehua_linearlayout://item中的控件id

                        // In normal mode, a tap opens the course introduction with liveClassId and
                        // roomId as strings when connected, and shows a network toast otherwise.
                        // In batch mode it flips this row's check and rebuilds.
                        if(shanchubiaoji){
                            if(wuwangbiaoji){
                                Intent intent=new Intent(getActivity(), CourseIntroductionActivity.class);
                                intent.putExtra("liveClassId",""+ listBeans.get(position).getLiveCourseId());
                                intent.putExtra("roomId",""+ listBeans.get(position).getRoomId());
                                startActivity(intent);
                            }else{
                                ToastUtils.showCollectionSuccess(getActivity(),"请检查网络链接",Toast.LENGTH_SHORT);
                            }
                        }else{
                            if(listBeans.get(position).isIscheck()){
                                listBeans.get(position).setIscheck(false);
                            }else{
                                listBeans.get(position).setIscheck(true);
                            }
                            shuxinshipeiqi();
                        }
                        break;
                    case R.id.checkbox://item中的控件id

                        // Same mode split as the row tap; in batch mode the row's check is flipped
                        // and the list rebuilt.
                        if(shanchubiaoji){
                            if(wuwangbiaoji){
                                Intent intent=new Intent(getActivity(), CourseIntroductionActivity.class);
                                intent.putExtra("liveClassId",""+ listBeans.get(position).getLiveCourseId());
                                intent.putExtra("roomId",""+ listBeans.get(position).getRoomId());
                            }else{
                                ToastUtils.showCollectionSuccess(getActivity(),"请检查网络链接",Toast.LENGTH_SHORT);
                            }
                        }else{
                            if(listBeans.get(position).isIscheck()){
                                listBeans.get(position).setIscheck(false);
                            }else{
                                listBeans.get(position).setIscheck(true);
                            }
                            shuxinshipeiqi();
                        }
                        break;
                }
            }
        });
        historyZhiBoAdpater.notifyDataSetChanged();      //刷新。

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register in initView, so neither event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void simpleFragment(HistoryBofangActivity.PiLiangzhiboDelter kuaiJinData) {
        if (kuaiJinData.getPiliangshan()==1){

            // Batch mode turns off load-more and hides the mini player while the bottom
            // select-and-delete bar is shown.
            shanchubiaoji = false;
            mRefreshLayout.setEnableRefresh(false);//关闭刷新
            mRefreshLayout.setEnableLoadMore(false);
            shanchubiaoji = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
            history_buttom_list.setVisibility(View.VISIBLE);
            shuxinshipeiqi();


        }else  if (kuaiJinData.getPiliangshan()==2){
            // Leaving batch mode turns load-more back on and hides the bottom bar; the row check
            // flags are left as they were.
            mRefreshLayout.setEnableRefresh(false);//关闭刷新
            mRefreshLayout.setEnableLoadMore(true);
            shanchubiaoji = true;

            history_buttom_list.setVisibility(View.GONE);
            shuxinshipeiqi();

        }
    }
}
