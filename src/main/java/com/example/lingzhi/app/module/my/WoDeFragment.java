/*
 * Builds the personal-center screen: it greets the user by time of day, shows the avatar,
 * nickname, membership and identity labels, and turns taps on its rows into navigation to other
 * screens. Requests go out through MyPresenter from onResume and onHiddenChanged, and every
 * successful reply comes back through onDataSucess, which switches on the reply's class and
 * updates views, fields and SspPrefUtils. Fields such as isVIP, isteacher1, mStatus and
 * hehuorenbiaoji carry one reply's result into the handling of a later reply, so the order in
 * which replies arrive affects what the identity label shows. A sticky EventBus event keeps the
 * network flag current, and every row tap handled in onClick is refused with a toast while that
 * flag is false.
 */
package com.example.lingzhi.app.module.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.activity.BannerWebActivity;
import com.example.lingzhi.app.module.home.activity.HistoryBofangActivity;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.my.activity.AccountBalanceActivitye;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.activity.BusinessCardActivity;
import com.example.lingzhi.app.module.my.activity.DistributionClassActivity;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.InviteActivity;
import com.example.lingzhi.app.module.my.activity.LearchHwActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.activity.MyClassroomActivity;
import com.example.lingzhi.app.module.my.activity.MyEarningActivity;
import com.example.lingzhi.app.module.my.activity.MyFollowActivity;
import com.example.lingzhi.app.module.my.activity.MyLiveBroadcastingRoomActivity;
import com.example.lingzhi.app.module.my.activity.MyOrderManagementActivity;
import com.example.lingzhi.app.module.my.activity.OneRenInformationActivity;
import com.example.lingzhi.app.module.my.activity.PromotionMoneyActivity;
import com.example.lingzhi.app.module.my.activity.RedeemCardClassifyActivity;
import com.example.lingzhi.app.module.my.activity.SetUpActivity;
import com.example.lingzhi.app.module.my.activity.UserSurveyActivity;
import com.example.lingzhi.app.module.my.mybean.ConcernCountsBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.MyYaoQiangBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mybean.QueryTeacherStatusBean;
import com.example.lingzhi.app.module.my.mybean.RefreshNoticeBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mypresenter.MyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.DateUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: MyPresenter is built with this fragment and reports back through
 * onDataSucess, onDataFaile and onComplete, while every registered row reports its taps to the
 * single onClick below.
 */
public class WoDeFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {


    /**
     * Created in initView; every request in this class goes through it, so initView has to run
     * before onResume, onHiddenChanged or a tap uses it.
     */
    private MyPresenter myPresenter;
    private ImageView touxiangtubiao;
    private TextView vip_kaitong,gerenshenfen,zhishidashi,mMyTitleName,my_layout_conts,xiaoxi_fragmentwode_num;
    private boolean isjine = false, shenhe = false;
    private ImageView mMyTitleTupian;
    private String head_portrait;
    private String nickname;
    private LinearLayout my_yao_ke;
    private TextView kaitonghuiyuan_xianshi, jiangshixianshi,viphuayu,yaoqingyouli;
    /**
     * Teacher application status from the last QueryTeacherStatusBean reply; while it is still
     * null, a tap on the name label opens the profile editor instead of asking for the teacher
     * record.
     */
    private String mStatus;
    /**
     * Set only by a successful SelectIsVIPBean reply; the identity-label logic for
     * OkpaymentIdentityBean reads whatever value is here at that moment, which may come from an
     * earlier refresh or still be null.
     */
    private String isVIP;
    /**
     * Both hold the stored ISTEACHER flag: isteacher is read once in initView and used by the
     * partner check, while isteacher1 is reread on every onResume and overwritten by each
     * QueryTeacherStatusBean reply that carries a user, so isteacher1 is the fresher of the two.
     */
    private String isteacher;
    private String isteacher1;
    private NestedScrollView nestedscrollview;
    private TextView nihaobiaoda,zhufuyu;

    @Override
    protected void initView(View view) {
        // The guard keeps initView from registering twice when it runs again for a new view, since
        // EventBus throws on a second register. Registering also hands over any sticky
        // NetWorkStatusEvntBean already posted, which sets wangluobiaoji before the first tap.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter gets this fragment as its view, so all its replies are routed back to
        // onDataSucess, onDataFaile and onComplete here.
        myPresenter = new MyPresenter(this);
        zhishidashi = view.findViewById(R.id.zhishidashi);
        nestedscrollview = view.findViewById(R.id.nestedscrollview);
        nihaobiaoda = view.findViewById(R.id.nihaobiaoda);
        zhufuyu = view.findViewById(R.id.zhufuyu);
        my_yao_ke = view.findViewById(R.id.my_yao_ke);
        TextView my_shezhi = view.findViewById(R.id.my_shezhi);
        LinearLayout my_yonghudiaoyan = view.findViewById(R.id.my_yonghudiaoyan);
        my_yonghudiaoyan.setOnClickListener(this);
        kaitonghuiyuan_xianshi = view.findViewById(R.id.kaitonghuiyuan_xianshi);
        viphuayu = view.findViewById(R.id.viphuayu);
        vip_kaitong = view.findViewById(R.id.vip_kaitong);
        ImageView xiaochaben = view.findViewById(R.id.xiaochaben);
        TextView woder_fenxiaoke = view.findViewById(R.id.woder_fenxiaoke);
        TextView shoutinglishi = view.findViewById(R.id.shoutinglishi);
        TextView buy_dingdan_my = view.findViewById(R.id.buy_dingdan_my);
        LinearLayout jine_linearlayout = view.findViewById(R.id.jine_linearlayout);
        LinearLayout my_woyaohezuo = view.findViewById(R.id.my_woyaohezuo);
        LinearLayout my_tuohuanma = view.findViewById(R.id.my_tuohuanma);
        LinearLayout kaitonghuiyuan = view.findViewById(R.id.kaitonghuiyuan);
        LinearLayout woder_shouyi = view.findViewById(R.id.woder_shouyi);
        LinearLayout my_yaoqinghaoyou = view.findViewById(R.id.my_yaoqinghaoyou);
        touxiangtubiao = view.findViewById(R.id.touxiangtubiao);
        gerenshenfen = view.findViewById(R.id.gerenshenfen);
        mMyTitleTupian = view.findViewById(R.id.my_title_tupian);
        mMyTitleName = view.findViewById(R.id.my_title_name);
        jiangshixianshi  = view.findViewById(R.id.jiangshixianshi);
        yaoqingyouli = view.findViewById(R.id.yaoqingyouli);
        Glide.with(this).load(R.mipmap.cbdtt).into(xiaochaben);
        TextView erweima = view.findViewById(R.id.erweima);
        my_layout_conts = view.findViewById(R.id.my_layout_conts);
        xiaoxi_fragmentwode_num = view.findViewById(R.id.xiaoxi_fragmentwode_num);
        LinearLayout live_broadcast_linearlayout = view.findViewById(R.id.live_broadcast_linearlayout);
        // All these rows share this fragment as their listener, so onClick tells them apart by
        // view id; a row not registered here never reaches onClick.
        my_yao_ke.setOnClickListener(this);
        my_tuohuanma.setOnClickListener(this);
        shoutinglishi.setOnClickListener(this);
        buy_dingdan_my.setOnClickListener(this);
        my_yaoqinghaoyou.setOnClickListener(this);
        my_layout_conts.setOnClickListener(this);
        my_shezhi.setOnClickListener(this);
        kaitonghuiyuan.setOnClickListener(this);
        erweima.setOnClickListener(this);
        live_broadcast_linearlayout.setOnClickListener(this);
        jine_linearlayout.setOnClickListener(this);
        woder_shouyi.setOnClickListener(this);
        woder_fenxiaoke.setOnClickListener(this);
        my_woyaohezuo.setOnClickListener(this);
        mMyTitleName.setOnClickListener(this);
        mMyTitleTupian.setOnClickListener(this);
        isteacher = SspPrefUtils.getString("ISTEACHER", "");
        // isteacher1 is assigned only in onResume and onDataSucess; while it is empty or anything
        // other than "Y", the teacher row starts with the become-a-teacher text, and later replies
        // relabel it.
        if (TextUtils.isEmpty(isteacher1) || !isteacher1.equals("Y")) {
            jiangshixianshi.setText("成为老师");
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The two button-text requests go out first, then isteacher1 is reread from preferences so
        // the reply handlers below see the stored teacher flag.
        initdata();
        isteacher1 = SspPrefUtils.getString("ISTEACHER", "");
        // Sets the mode that onDataSucess uses for an OkpaymentIdentityBean reply;
        // "chaxunzhuangtai" makes such a reply only relabel gerenshenfen, rather than open screens
        // or dialogs.
        hehuorenbiaoji = "chaxunzhuangtai";
        // These five requests are issued back to back without waiting; each reply lands in
        // onDataSucess in whatever order it comes back.
        myPresenter.learchhw("");
        myPresenter.chaxunvip();
        myPresenter.concernCountsStart();
        myPresenter.jingtaizhi("URL_PREFIX_FOR_OTHER");
        myPresenter.queryTeacherStart();
        // Avatar and nickname come from preferences, which the QueryTeacherStatusBean reply
        // rewrites without touching the views, so values fetched by this resume only show on the
        // next one.
        head_portrait = SspPrefUtils.getString("HEAD_PORTRAIT", "");
        nickname = SspPrefUtils.getString("NICKNAME", "");
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_mtttyyy);
        // The two apply calls merge their options, so both the placeholder and the circular crop
        // take effect on the avatar.
        Glide.with(getActivity()).load(head_portrait).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mMyTitleTupian);
        mMyTitleName.setText(nickname);
        // The clock is formatted as HH:mm:ss, the same form as the boundary strings declared
        // below, and each flag records what isDateOneBigger returns for the current time against
        // one boundary.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String dateStr = df.format(new Date()); // 获取当前时间
        boolean dateOneBigger = DateUtils.isDateOneBigger(dateStr, shangkaishi);
        boolean dateOneBigger1 = DateUtils.isDateOneBigger(dateStr, shangwujieshu);
        boolean dateOneBigger2 = DateUtils.isDateOneBigger(dateStr, zhongwukaishi);
        boolean dateOneBigger3 = DateUtils.isDateOneBigger(dateStr, zhongwujieshu);
        boolean dateOneBigger4 = DateUtils.isDateOneBigger(dateStr, xiawuwukaishi);
        boolean dateOneBigger5 = DateUtils.isDateOneBigger(dateStr, xiawujieshu);
        boolean dateOneBigger6 = DateUtils.isDateOneBigger(dateStr, wanshangkaishi);
        boolean dateOneBigger7 = DateUtils.isDateOneBigger(dateStr, wangshangjieshu);
        // Each daytime window needs its start flag true and its end flag false; 06:00 to 11:00,
        // 11:00 to 13:00 and 13:00 to 18:00 share their edges, and because the branches are tested
        // in order, a time matching two adjoining windows gets the earlier greeting.
        if (dateOneBigger && !dateOneBigger1) {
            nihaobiaoda.setText("Hi~ 上午好。");
            zhufuyu.setText("祝你今天愉快，收获美好的一天。");
        } else if (dateOneBigger2 && !dateOneBigger3) {
            nihaobiaoda.setText("Hi~ 中午好。");
            zhufuyu.setText("祝你今天元气满满，干劲十足。");
        } else if (dateOneBigger4 && !dateOneBigger5) {
            nihaobiaoda.setText("Hi~ 下午好。");
            zhufuyu.setText("祝你今天收获满满。");
        } else if (dateOneBigger6 && dateOneBigger7) {
            nihaobiaoda.setText("Hi~ 晚上好。");
            zhufuyu.setText("祝福每个努力向上的人。");
        } else if (!dateOneBigger7 && !dateOneBigger7) {
            nihaobiaoda.setText("Hi~ 晚上好。");
            zhufuyu.setText("祝福每个努力向上的人。");
        }
    }

    /**
     * Sticky, so a RefreshNoticeBean posted before registration is still delivered; clearing the
     * flag on the delivered object means later deliveries of the same sticky instance see false.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void IsEvent(RefreshNoticeBean Refresh) {
        boolean refresh = Refresh.getRefresh();
        if (refresh) {
            Refresh.setRefresh(false);
        }
    }

    /**
     * Runs when the host shows or hides this fragment, which does not trigger onResume, so this is
     * where a re-shown tab scrolls back and refreshes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (nestedscrollview!=null){
                // fling(0) replaces any fling still running with a zero-velocity one before the
                // scroll back to the top.
                nestedscrollview.fling(0);
                nestedscrollview.smoothScrollTo(0, 0);
            }
            //相当于 Fragment 的 onResume
            loadData();
            // loadData plus the teacher-status request stand in for the refresh that onResume
            // would otherwise do, and they do not reset the greeting or reread the stored avatar.
            myPresenter.queryTeacherStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; without it the bus would keep a reference to this
        // fragment and keep delivering events after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Boundaries for the greeting in onResume, in the same HH:mm:ss form as the formatted clock.
     * Instance fields are initialised at construction, so these are set before onResume reads them
     * even though they are declared below it.
     */
    private String shangkaishi = "06:00:00", shangwujieshu = "11:00:00", zhongwukaishi = "11:00:00", zhongwujieshu = "13:00:00",
            xiawuwukaishi = "13:00:00", xiawujieshu = "18:00:00", wanshangkaishi = "18:00:00", wangshangjieshu = "06:00:00";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {
        // Every case checks wangluobiaoji first; while it is false, including before any network
        // event has arrived, the tap only shows the network-unavailable toast and opens nothing.
        switch (view.getId()) {
            case R.id.erweima:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), BusinessCardActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.woder_shouyi:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), MyEarningActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.woder_fenxiaoke:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), DistributionClassActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.shoutinglishi:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), HistoryBofangActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.kaitonghuiyuan:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), DreDgeVipActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_yonghudiaoyan:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), UserSurveyActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_title_name:
                if (wangluobiaoji) {
                    // Only an approved application ("CHECKED") asks for the teacher record with
                    // the stored SSPUID, and the lecturer page is then opened from onDataSucess
                    // when a GetTeacherBean reply arrives. A missing or any other status opens the
                    // profile editor directly.
                    if (!TextUtils.isEmpty(mStatus) && mStatus.equals("CHECKED")) {
                        String sspuid = SspPrefUtils.getString("SSPUID", "");
                        myPresenter.teacherStatrt(sspuid);
                    } else {
                        Intent intent = new Intent(getActivity(), OneRenInformationActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_tuohuanma:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), RedeemCardClassifyActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_title_tupian:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), OneRenInformationActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.buy_dingdan_my:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), MyOrderManagementActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_layout_conts:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.jine_linearlayout:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), AccountBalanceActivitye.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_yaoqinghaoyou:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), InviteActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_woyaohezuo:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                    intent.putExtra("webview", "https://mp.weixin.qq.com/s/CUCNfzhLL82mn1a6NMa79w");
                    startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_yao_ke:
                if (wangluobiaoji) {
                    // isteacher1 equal to "Y" relabels the row and opens the classroom; empty,
                    // null or any other value goes to the teacher application page, the same
                    // choice panduankaikeliucheng makes.
                    if (!TextUtils.isEmpty(isteacher1)) {
                        if (isteacher1.equals("Y")) {
                            jiangshixianshi.setText("我的课堂");
                            Intent intent = new Intent(getActivity(), MyClassroomActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            //去申请老师
                            Intent intent = new Intent(getActivity(), LearchHwActivity.class);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        //去申请老师
                        Intent intent = new Intent(getActivity(), LearchHwActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.live_broadcast_linearlayout:
                if (wangluobiaoji) {
                    getActivity().startActivity(new Intent(getActivity(), MyLiveBroadcastingRoomActivity.class));
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_shezhi:
                if (wangluobiaoji) {
                    Intent intent = new Intent(getActivity(), SetUpActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a centred modal asking the user to verify a phone number. The activity window is
     * dimmed and the dismiss listener restores it, so every way the popup closes, either button or
     * the back key, also undoes the dimming.
     */
    public void tankuan() {
        //获取activity的根视图
        View rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.phone_state_pop, null, false);
        TextView cancel_phone_tate = contentView.findViewById(R.id.cancel_phone_tate);
        TextView replace_phone_state = contentView.findViewById(R.id.replace_phone_state);
        TextView wo_de_tankuang = contentView.findViewById(R.id.wo_de_tankuang);
        wo_de_tankuang.setText("应国家法律法规要求，互联网服务需进行账号实名，请尽快完成手机号验证");
        // The last argument makes the popup focusable, so it receives the back key and closes on
        // it; setOutsideTouchable(false) below keeps a tap outside from closing it.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //设置window透明度
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // An alpha of 0.4 dims the whole activity window behind the popup; the value stays in
        // place until onDismiss sets it back to 1.
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons end in dismiss; only the confirm button also opens
                // BindCellPhoneActivity first.
                switch (view.getId()) {
                    case R.id.replace_phone_state:
                        Intent intent = new Intent(getActivity(), BindCellPhoneActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.cancel_phone_tate:
                        break;
                }
                popupWindow.dismiss();
            }
        };
        //设置各个控件的点击响应
        cancel_phone_tate.setOnClickListener(mOnClickListener);
        replace_phone_state.setOnClickListener(mOnClickListener);
        //关闭监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景透明
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
                popupWindow.dismiss();
            }
        });
        // Centred with zero offsets inside the window that holds rootView.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_wode;
    }

    /**
     * Called from onHiddenChanged; starts the presenter and asks again for the follow count.
     */
    @Override
    protected void loadData() {
        myPresenter.start();
        myPresenter.concernCountsStart();//获取关注数量
    }

    /**
     * instanceof is false for null, so the passed presenter replaces the field only after initView
     * has created one, and the cast requires that a MyPresenter is passed.
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (myPresenter instanceof Contract.BasePresenter) {
            myPresenter = (MyPresenter) presenter;
        }
    }

    /**
     * Starts false, so every row tap is refused until a NetWorkStatusEvntBean reports the network
     * as up; only netWorkStatusEvent writes it.
     */
    private boolean wangluobiaoji = false;

    /**
     * Single entry point for every successful reply. The first chain of instanceof tests runs at
     * most one handler, and the QueryTeacherStatusBean and ConcernCountsBean checks after it are
     * separate ifs tested on every call.
     */
    @Override
    public void onDataSucess(Object o) {
        // Both of these replies carry one configured text, which is shown as-is on its button
        // label.
        if (o instanceof VipFxImageBean) {
            VipFxImageBean vipFxImageBean = (VipFxImageBean) o;
            VipFxImageBean.DataBean data = vipFxImageBean.getData();
            String staticValue = data.getStaticValue();
            zhishidashi.setText(staticValue);
        } else if (o instanceof MyYaoQiangBean) {
            MyYaoQiangBean myYaoQiangBean = (MyYaoQiangBean) o;
            MyYaoQiangBean.DataBean data = myYaoQiangBean.getData();
            String staticValue1 = data.getStaticValue();
            yaoqingyouli.setText(staticValue1);
        } else if (o instanceof SelectIsVIPBean) {
            SelectIsVIPBean selectIsVIPBean = (SelectIsVIPBean) o;
            int code = selectIsVIPBean.getCode();
            // Only code 200 changes the VIP views; any other code shows the server message and
            // leaves the labels and isVIP as they were.
            if (code==200){
                SelectIsVIPBean.DataBean data = selectIsVIPBean.getData();
                isVIP = data.getIsVIP();
                // An empty isVIP is handled like a non-"Y" value: badge and expiry hidden, the
                // open-membership prompt shown.
                if (!TextUtils.isEmpty(isVIP)){
                    if (isVIP.equals("Y")){
                        // For a member the open-membership prompt is hidden while the badge and
                        // expiry label are shown; the non-member branches reverse these three
                        // visibilities, so the header never shows both states at once.
                        kaitonghuiyuan_xianshi.setVisibility(View.GONE);
                        touxiangtubiao.setVisibility(View.VISIBLE);
                        touxiangtubiao.setImageDrawable(getResources().getDrawable(R.mipmap.viptb));
                        vip_kaitong.setVisibility(View.VISIBLE);
                        // The expiry is parsed as yyyy-MM-dd HH:mm:ss and shown as just yyyy-MM-dd
                        // plus the expiry word; a null or unparseable value leaves date null, so
                        // the expiry label stays visible with its previous text.
                        String vipexpireTime = data.getExpireTime();
                        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = null;
                        try {
                            date = vipexpireTime != null ? sim.parse(vipexpireTime) : null;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date != null) {
                            SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
                            String format = sim1.format(date);
                            vip_kaitong.setText(format+" 到期");
                        }
                        viphuayu.setText("您正在享受会员畅听特权");
                    }else{
                        touxiangtubiao.setVisibility(View.GONE);
                        vip_kaitong.setVisibility(View.GONE);
                        kaitonghuiyuan_xianshi.setVisibility(View.VISIBLE);
                        kaitonghuiyuan_xianshi.setText("开通会员");
                        viphuayu.setText("聆知会员 随时随地听见真知");
                    }
                }else{
                    touxiangtubiao.setVisibility(View.GONE);
                    vip_kaitong.setVisibility(View.GONE);
                    kaitonghuiyuan_xianshi.setVisibility(View.VISIBLE);
                    kaitonghuiyuan_xianshi.setText("开通会员");
                    viphuayu.setText("聆知会员 随时随地听见真知");
                }
            } else {
                ToastUtils.show(getActivity(), selectIsVIPBean.getMsg());
            }
        } else if (o instanceof FollowCallbackBean) {
            FollowCallbackBean followCallbackBean = (FollowCallbackBean) o;
        } else if (o instanceof GetTeacherBean) {
            GetTeacherBean getTeacherBean = (GetTeacherBean) o;
            List<GetTeacherBean.DataBean.ListBean> list = getTeacherBean.getData().getList();
            // Only the first teacher in the list is used, and an empty list does nothing. The page
            // opens when either a name or a non-zero id is present, with the id passed as a string
            // and mynamastate set to false.
            if (list.size() != 0) {
                int id = list.get(0).getId();
                String name = list.get(0).getName();
                if (!TextUtils.isEmpty(name) || id != 0) {
                    Intent intent = new Intent(getActivity(), LecturerDetailsActivity.class);
                    intent.putExtra("id", id + "");
                    intent.putExtra("name", name);
                    intent.putExtra("mynamastate", false);
                    getActivity().startActivity(intent);
                }

            }
        } else if (o instanceof LearchHwBean) {
            LearchHwBean learchHwBean = (LearchHwBean) o;
            String staticValue = learchHwBean.getData().getStaticValue();
            // Caches the configured value under OSS in the OSS_JINGTAIZHI preferences file; commit
            // writes synchronously, so the value is stored before this handler returns.
            SharedPreferences oss = getActivity().getSharedPreferences("OSS_JINGTAIZHI", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = oss.edit();
            edit.putString("OSS", staticValue);
            edit.commit();
        } else if (o instanceof OkpaymentIdentityBean) {
            OkpaymentIdentityBean okpaymentIdentityBean = (OkpaymentIdentityBean) o;
            int code = okpaymentIdentityBean.getCode();
            // A non-200 code goes to the toast at the end of this branch; for a 200 reply the mode
            // in hehuorenbiaoji decides what happens.
            if (code == 200) {
                // In "woyaokaike" mode an HHR or GJHHR code on the first list entry blocks opening
                // a course with an explanatory dialog; any other code, or an empty list, continues
                // to panduankaikeliucheng.
                if (hehuorenbiaoji.equals("woyaokaike")) {
                    List<OkpaymentIdentityBean.DataBean.ListBean> list = okpaymentIdentityBean.getData().getList();
                    if (list.size() > 0) {
                        String simpleCode = list.get(0).getSimpleCode();
                        if (!TextUtils.isEmpty(simpleCode) && simpleCode.equals("HHR")) {
                            jiangshirenzhengpop("您已是“知识大使”身份", "同一账号不能同时拥有“讲师、知识大使”两种身份，建议您使用新手机号注册进行申请。");
                        } else if (!TextUtils.isEmpty(simpleCode) && simpleCode.equals("GJHHR")) {
                            jiangshirenzhengpop("您已是“高级合伙人”身份", "身份不能与“讲师、知识大使”身份重叠，建议您使用新手机号注册进行申请。");
                        } else {
                            panduankaikeliucheng();
                        }
                    } else {
                        panduankaikeliucheng();
                    }
                } else if (hehuorenbiaoji.equals("woyaohezuo")) {
                    List<OkpaymentIdentityBean.DataBean.ListBean> list = okpaymentIdentityBean.getData().getList();
                    if (list.size() > 0) {
                        String simpleCode = list.get(0).getSimpleCode();
                        if (!TextUtils.isEmpty(simpleCode) && simpleCode.equals("GJHHR")) {
                            jiangshirenzhengpop("您已是“高级合伙人”身份", "身份不能与“讲师、知识大使”身份重叠，建议您使用新手机号注册进行申请。");
                        } else {
                            if (!TextUtils.isEmpty(isteacher)&&isteacher.equals("Y")){
                                jiangshirenzhengpop("您已是“讲师”身份", "同一账号不能同时拥有“讲师、知识大使”两种身份，建议您使用新手机号注册进行申请。");
                            }else{
                                // phoneNumber is the value saved from the last
                                // QueryTeacherStatusBean reply; when it is empty the user is sent
                                // to tankuan instead of the promotion screen.
                                String phoneNumber = SspPrefUtils.getString("phoneNumber", "");
                                if (!TextUtils.isEmpty(phoneNumber)) {
                                    Intent intent = new Intent(getActivity(), PromotionMoneyActivity.class);
                                    getActivity().startActivity(intent);
                                } else {
                                    tankuan();
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(isteacher)&&isteacher.equals("Y")){
                            jiangshirenzhengpop("您已是“讲师”身份", "同一账号不能同时拥有“讲师、知识大使”两种身份，建议您使用新手机号注册进行申请。");
                        }else{
                            String phoneNumber = SspPrefUtils.getString("phoneNumber", "");
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                Intent intent = new Intent(getActivity(), PromotionMoneyActivity.class);
                                getActivity().startActivity(intent);
                            } else {
                                tankuan();
                            }
                        }

                    }
                } else if (hehuorenbiaoji.equals("chaxunzhuangtai")) {
                    if (!TextUtils.isEmpty(isVIP)){
                        if (isVIP.equals("Y")){
                            //讲师
                            if (!TextUtils.isEmpty(isteacher1)) {
                                if (isteacher1.equals("Y")) {
                                    gerenshenfen.setVisibility(View.VISIBLE);
                                    gerenshenfen.setText("平台签约老师");
                                    jiangshixianshi.setText("我的课堂");
                                }else{
                                    List<OkpaymentIdentityBean.DataBean.ListBean> list = okpaymentIdentityBean.getData().getList();
                                    if (list!=null&&list.size()>0){
                                        String simpleCode = list.get(0).getSimpleCode();
                                        if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("HHR")){
                                            gerenshenfen.setVisibility(View.VISIBLE);
                                            gerenshenfen.setText("知识大使");
                                        }else if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("GJHHR")){
                                            gerenshenfen.setVisibility(View.VISIBLE);
                                            gerenshenfen.setText("高级合伙人");
                                        }else{
                                            gerenshenfen.setVisibility(View.VISIBLE);
                                            gerenshenfen.setText("聆知会员");
                                        }
                                    }else{
                                        gerenshenfen.setVisibility(View.VISIBLE);
                                        gerenshenfen.setText("聆知会员");
                                    }
                                }
                            } else {
                                List<OkpaymentIdentityBean.DataBean.ListBean> list = okpaymentIdentityBean.getData().getList();
                                if (list!=null&&list.size()>0){
                                    String simpleCode = list.get(0).getSimpleCode();
                                    if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("HHR")){
                                        gerenshenfen.setVisibility(View.VISIBLE);
                                        gerenshenfen.setText("知识大使");
                                    }else if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("GJHHR")){
                                        gerenshenfen.setVisibility(View.VISIBLE);
                                        gerenshenfen.setText("高级合伙人");
                                    }else{
                                        gerenshenfen.setVisibility(View.VISIBLE);
                                        gerenshenfen.setText("聆知会员");
                                    }
                                }else{
                                    gerenshenfen.setVisibility(View.VISIBLE);
                                    gerenshenfen.setText("聆知会员");
                                }
                            }
                        }else{
                            if (!TextUtils.isEmpty(isteacher1)) {
                                if (isteacher1.equals("Y")) {
                                    gerenshenfen.setVisibility(View.VISIBLE);
                                    gerenshenfen.setText("平台签约老师");
                                    jiangshixianshi.setText("我的课堂");
                                }else{
                                    List<OkpaymentIdentityBean.DataBean.ListBean> list = okpaymentIdentityBean.getData().getList();
                                    if (list!=null&&list.size()>0){
                                        String simpleCode = list.get(0).getSimpleCode();
                                        if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("HHR")){
                                            gerenshenfen.setVisibility(View.VISIBLE);
                                            gerenshenfen.setText("知识大使");
                                        }else if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("GJHHR")){
                                            gerenshenfen.setVisibility(View.VISIBLE);
                                            gerenshenfen.setText("高级合伙人");
                                        }
                                    }
                                }
                            } else {
                                //就是普通会员
                                List<OkpaymentIdentityBean.DataBean.ListBean> list = okpaymentIdentityBean.getData().getList();
                                if (list!=null&&list.size()>0){
                                    String simpleCode = list.get(0).getSimpleCode();
                                    if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("HHR")){
                                        gerenshenfen.setVisibility(View.VISIBLE);
                                        gerenshenfen.setText("知识大使");
                                    }else if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("GJHHR")){
                                        gerenshenfen.setVisibility(View.VISIBLE);
                                        gerenshenfen.setText("高级合伙人");
                                    }
                                }
                            }
                        }
                    }else{
                        if (!TextUtils.isEmpty(isteacher1)) {
                            if (isteacher1.equals("Y")) {
                                gerenshenfen.setVisibility(View.VISIBLE);
                                gerenshenfen.setText("平台签约老师");
                                jiangshixianshi.setText("我的课堂");
                            }else{
                                List<OkpaymentIdentityBean.DataBean.ListBean> list = okpaymentIdentityBean.getData().getList();
                                if (list!=null&&list.size()>0){
                                    String simpleCode = list.get(0).getSimpleCode();
                                    if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("HHR")){
                                        gerenshenfen.setVisibility(View.VISIBLE);
                                        gerenshenfen.setText("知识大使");
                                    }else if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("GJHHR")){
                                        gerenshenfen.setVisibility(View.VISIBLE);
                                        gerenshenfen.setText("高级合伙人");
                                    }
                                }
                            }
                        } else {
                            //就是普通会员
                            List<OkpaymentIdentityBean.DataBean.ListBean> list = okpaymentIdentityBean.getData().getList();
                            if (list!=null&&list.size()>0){
                                String simpleCode = list.get(0).getSimpleCode();
                                if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("HHR")){
                                    gerenshenfen.setVisibility(View.VISIBLE);
                                    gerenshenfen.setText("知识大使");
                                }else if (!TextUtils.isEmpty(simpleCode)&&simpleCode.equals("GJHHR")){
                                    gerenshenfen.setVisibility(View.VISIBLE);
                                    gerenshenfen.setText("高级合伙人");
                                }
                            }
                        }
                    }
                }

            } else {
                ToastUtils.show(getActivity(), okpaymentIdentityBean.getMsg());
            }
        }
        // A separate if, so it is tested on every call, whether or not a branch of the chain above
        // ran.
        if (o instanceof QueryTeacherStatusBean) {
            QueryTeacherStatusBean queryTeacherStatusBean = (QueryTeacherStatusBean) o;
            QueryTeacherStatusBean.DataBean data = queryTeacherStatusBean.getData();
            // mStatus is kept for the name-label tap. "CHECKED" shows the signed-teacher identity
            // and switches the teacher row to the classroom text, "CHECKING" shows the
            // under-review text, and every other value, null included, shows the become-a-teacher
            // text.
            mStatus = data.getStatus();
            if (!TextUtils.isEmpty(mStatus) && mStatus.equals("CHECKING")) {
                jiangshixianshi.setText("审核中");
            } else if (!TextUtils.isEmpty(mStatus) && mStatus.equals("CHECKED")) {
                gerenshenfen.setVisibility(View.VISIBLE);
                gerenshenfen.setText("平台签约老师");
                jiangshixianshi.setText("我的课堂");
            } else if (!TextUtils.isEmpty(mStatus) && mStatus.equals("UNPASS")) {
                jiangshixianshi.setText("成为老师");
            } else if (!TextUtils.isEmpty(mStatus) && mStatus.equals("UNCOMMIT")) {
                jiangshixianshi.setText("成为老师");
            } else {
                jiangshixianshi.setText("成为老师");
            }
            // A non-empty remark replaces the stored one, and an empty remark keeps the previous
            // value.
            if (!TextUtils.isEmpty(queryTeacherStatusBean.getData().getRemark())) {
                remark = queryTeacherStatusBean.getData().getRemark();
            }
            // With a user present, the profile fields are written to SspPrefUtils and isteacher1
            // is updated at once, so the next tap on the teacher row sees the new flag, while the
            // avatar and nickname only reach the views on the next onResume.
            if (queryTeacherStatusBean.getData().getUser() != null) {
                String headUrl = queryTeacherStatusBean.getData().getUser().getHeadUrl();
                String nickName = queryTeacherStatusBean.getData().getUser().getNickName();
                // The numeric id is stored as a string, which is the form in which the name-label
                // tap later reads SSPUID.
                String id = queryTeacherStatusBean.getData().getUser().getId() + "";
                String isTeacher = queryTeacherStatusBean.getData().getUser().getIsTeacher();
                String phoneNumber = queryTeacherStatusBean.getData().getUser().getPhoneNumber();
                SspLogUtils.e("ISTEACHER", isTeacher);
                SspPrefUtils.setString("ISTEACHER", isTeacher);
                isteacher1 = isTeacher;
                SspPrefUtils.setString("HEAD_PORTRAIT", headUrl);
                SspPrefUtils.setString("NICKNAME", nickName);
                SspPrefUtils.setString("SSPUID", id);
                SspPrefUtils.setString("phoneNumber", phoneNumber);
            }
        }
        if (o instanceof ConcernCountsBean) {
            ConcernCountsBean bean = (ConcernCountsBean) o;
            TextUtils.isEmpty(bean.getData());
        }
    }

    //判断是否是老师  是就直接进课堂 不是就进申请页面
    public void panduankaikeliucheng() {
        // Reached from the course-opening identity check once no conflicting identity was found;
        // it also sets the row text when the user is a teacher.
        if (!TextUtils.isEmpty(isteacher1)) {
            if (isteacher1.equals("Y")) {
                jiangshixianshi.setText("我的课堂");
                //课堂
                Intent intent = new Intent(getActivity(), MyClassroomActivity.class);
                getActivity().startActivity(intent);
            } else {
                //去申请老师
                Intent intent = new Intent(getActivity(), LearchHwActivity.class);
                getActivity().startActivity(intent);
            }
        } else {
            //去申请老师
            Intent intent = new Intent(getActivity(), LearchHwActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Failures are only logged: the views keep their previous content and nothing is retried.
     */
    @Override
    public void onDataFaile(Object o) {
        Log.e("111", "请求数据失败......" + o.toString());
    }

    @Override
    public void onComplete() {
        Log.e("111", "请求数据完成......");
    }

    /**
     * Requests the two configurable button texts by key; it runs at the start of every onResume.
     */
    public void initdata() {
        myPresenter.zhishidashii("PARTNER_BUTTON_TEXT");
        myPresenter.yaoqingyoulii("INVENT_BUTTON_TEXT");
    }

    private String remark;
    private String hehuorenbiaoji;

    /**
     * Shows an information popup with jiangshi placed in shiyehehuoren, beizhu placed in biaoti,
     * and a single OK button. Like tankuan it dims the window to 0.4 and its dismiss listener
     * restores full alpha, but here a tap outside also closes it, which still goes through that
     * listener.
     */
    public void jiangshirenzhengpop(String jiangshi, String beizhu) {
        //PopupWindow
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.lecturer_ren_hh_pop, null, false);
        TextView hehuoren_ok = contentView.findViewById(R.id.hehuoren_ok);
        TextView biaoti = contentView.findViewById(R.id.biaoti);
        TextView shiyehehuoren = contentView.findViewById(R.id.shiyehehuoren);
        shiyehehuoren.setText(jiangshi);
        biaoti.setText(beizhu);
        //一、创建PopupWindow  wrap_content
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        //设置window透明度
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);
        //设置是否允许在外点击使其消失
        popupWindow.setOutsideTouchable(true);

        //设置点击响应
        hehuoren_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.hehuoren_ok:
                        break;
                }
                // Every tap on the OK button dismisses the popup; the switch above has no other
                // effect.
                popupWindow.dismiss();
            }
        });
        //关闭PopupWindow的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复window透明度
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
                popupWindow.dismiss();
            }
        });

        //popupWindow显示,父view开始的位置0,0
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sticky with POSTING delivery: registering in initView at once hands over the last posted
     * network state, and later posts update the flag on the thread that posts them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean event) {
        boolean netWorkStatus = event.getNetWorkStatus();
        if (netWorkStatus) {
            wangluobiaoji = true;
        } else {
            wangluobiaoji = false;
        }
    }
}
