/*
 * Shows one album's detail screen: a collapsing header with cover, teacher card and price bar
 * above two tabs, plus collect, follow, QR-code, share and purchase actions. The album and teacher
 * ids arrive in a sticky EventBus BriefBean. loadData sends four presenter requests with them, and
 * every reply comes back through onDataSucess, which dispatches on the bean's type to fill views
 * and set state fields. Those fields (albumDetailsBean, isFabulous, isfollow, purchaseState,
 * userId, summary, coverUrl) are what the click handlers read later, so most buttons depend on the
 * album-details and teacher replies having arrived. Collect and follow taps update the UI at once
 * and send the change without waiting for a reply.
 */
package com.example.lingzhi.app.module.home.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.adapter.DetailsPageAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.AlbumListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.baen.OrderEventBean;
import com.example.lingzhi.app.module.home.baen.QrCoderBean;
import com.example.lingzhi.app.module.home.fragment.BriefIntroductionFragment;
import com.example.lingzhi.app.module.home.fragment.CurriculumFragment;
import com.example.lingzhi.app.module.home.popup.PurchaseSetPop;
import com.example.lingzhi.app.module.home.presenter.HomeDetailsPresenter;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ScaleUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.tablayout.TabLayout;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every header button and as the presenter's view; network
 * replies enter through onDataSucess, onDataFaile and onComplete.
 */
public class HomeDetailsActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    /**
     * Created in initView before any request is sent; loadData, the collect and follow taps, and
     * qrCode all send their requests through it.
     */
    private HomeDetailsPresenter detailsPresenter;
    private ImageView mIcon;
    private TextView mHomeDetailsFeishi;
    private TextView mHomeDetailsZuopin;
    private TextView mHomeDetailsGuanzu;
    private TextView mHomeDetailsTitle;
    private TextView mHomeDetailsLiulan;
    private TextView mHomeDetailsTitles;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private Toolbar mToolbar;

    /**
     * Tab titles, in the same order as mFragments: index 0 is the brief-introduction page and
     * index 1 the course list, which initView selects as the opening tab.
     */
    String[] mTabTitle = {"专辑简介", "课程列表"};
    private CurriculumFragment mCurriculumFragment;
    private BriefIntroductionFragment mBriefIntroductionFragment;
    private ViewPager mHomeDetailsViewpage;
    private TabLayout mTabLayout;
    private Animation animation;
    private RelativeLayout beijing;
    private PurchaseSetPop purchaseSetPop;
    /**
     * Set only by the album-details reply; the price-bar tap and purchase() dereference it, so
     * both need that reply to have arrived.
     */
    private AlbumDetailsBean albumDetailsBean;
    private TextView mToolbarTitletv;
    private TextView open;
    private int elipseHeight;
    private int expandHeight;
    private AppBarLayout mAppbar;
    private ImageView mBackdrop;
    private CoordinatorLayout mMainContent;
    /**
     * From the "albumstate" intent extra. When true, both the back button and the hardware back
     * key start HomeActivity before finishing; otherwise they only finish.
     */
    private boolean albumstate;
    private TextView mHomeDetailsPrice;
    private LinearLayout mHomeDetailsVipMoney;
    private LinearLayout mHomeDetailsMoney;
    private TextView mHomeDetailsOriginalPrice;
    private TextView mHomeDetailsVipPrice;
    private TextView mHomeDetailsName;
    private ImageView mHomeDetailsIon;
    /**
     * Teacher id and name from the first entry of the teacher reply. The avatar and the details
     * row open LecturerDetailsActivity only when both are non-empty, and name is also passed to
     * the share sheet as the teacher name.
     */
    private String id;
    private String name;
    private DetailsBean mDetailsBean;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<AlbumListByAttrInfo.DataBean.ListBean> mFreeAdmissionList = new ArrayList<>();
    /**
     * Field initializers run in declaration order, so isFabulous, isfollow and isKeyDown, which
     * copy this value, all start as false.
     */
    private Boolean mIsPlaye = false;
    private Boolean isFabulous = mIsPlaye;
    private Boolean isfollow = mIsPlaye;
    /**
     * Last AppBarLayout offset: 0 when fully expanded, negative as the bar collapses. It picks
     * between the expanded and collapsed variants of the uncollected heart icon.
     */
    private int mVerticalOffset = 0;
    private ImageView mIbBack;
    private ImageView mIbXin;
    private ImageView mIbZhuanfa, mIbTongji;
    private String summary;
    private ImageView home_de_fenxiang;
    private ImageView order;
    private TextView home_details_price_zhekou;
    private String detailsMoney = "";
    /**
     * Re-read from preferences on every onResume, so after the user binds a phone in
     * BindCellPhoneActivity and comes back, the price-bar tap leads to purchase instead of the
     * bind prompt.
     */
    private String phoneNumber = "";
    private String userId = "";
    /**
     * Passed to OkPaymentActivity. onDataSucess sets it false only for an album the viewer neither
     * owns nor has bought, with a last price of 0 and a higher list price.
     */
    private Boolean purchaseState = true;
    private ImageView qrcodes;
    /**
     * Set true in onResume and cleared when back is pressed. The image loads in onDataSucess run
     * only while it is true, so replies that arrive after back is pressed start no Glide load for
     * the finishing activity.
     */
    private Boolean isKeyDown = mIsPlaye;
    /**
     * Current user's id from the "SSPUID" preference, read in onResume and compared with the
     * album's userId to decide whether the viewer owns the album.
     */
    private String sspuid;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initView() {

        // Registering delivers any stored sticky BriefBean to onMoonEvent straight away, which
        // sets albumId and teacherIdacherId. The isRegistered guard matters because EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        SspPrefUtils.setBoolean("ContinuedState", false);
        detailsPresenter = new HomeDetailsPresenter(this);

        purchaseSetPop = PurchaseSetPop.create(this);
        mMainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbars);
        mBackdrop = (ImageView) findViewById(R.id.backdrop);
        mHomeDetailsName = (TextView) findViewById(R.id.home_details_name);
        mHomeDetailsIon = (ImageView) findViewById(R.id.home_details_ion);
        LinearLayout xiangqing = (LinearLayout) findViewById(R.id.xiangqing);
        mIcon = (ImageView) findViewById(R.id.icon);
        mHomeDetailsFeishi = (TextView) findViewById(R.id.home_details_feishi);
        mHomeDetailsZuopin = (TextView) findViewById(R.id.home_details_zuopin);
        mHomeDetailsGuanzu = (TextView) findViewById(R.id.home_details_guanzu);
        mHomeDetailsTitle = (TextView) findViewById(R.id.home_details_title);
        mHomeDetailsLiulan = (TextView) findViewById(R.id.home_details_liulan);
        mHomeDetailsTitles = (TextView) findViewById(R.id.home_details_titles);
        home_de_fenxiang = (ImageView) findViewById(R.id.home_de_fenxiang);
        home_details_price_zhekou = (TextView) findViewById(R.id.home_details_price_zhekou);
        beijing = (RelativeLayout) findViewById(R.id.beijing);
        open = (TextView) findViewById(R.id.Open);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIbBack = (ImageView) findViewById(R.id.ib_back);
        mToolbarTitletv = (TextView) findViewById(R.id.toolbar_titletvs);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mIbXin = (ImageView) findViewById(R.id.ib_xin);
        mIbZhuanfa = (ImageView) findViewById(R.id.ib_zhuanfa);
        mIbTongji = (ImageView) findViewById(R.id.ib_tongji);
        mHomeDetailsViewpage = (ViewPager) findViewById(R.id.home_details_viewpage);
        mHomeDetailsMoney = (LinearLayout) findViewById(R.id.home_details_money);
        mHomeDetailsPrice = (TextView) findViewById(R.id.home_details_price);
        order = (ImageView) findViewById(R.id.order);
        // The "Details" extra is read into mDetailsBean, and "albumstate" defaults to false when
        // it is absent.
        Intent intent = getIntent();
        if (intent != null) {
            mDetailsBean = (DetailsBean) intent.getSerializableExtra("Details");
            albumstate = intent.getBooleanExtra("albumstate", false);

        }

        // Only the first callback acts: it opens the payment screen through purchase(). The second
        // is left empty.
        purchaseSetPop.setOnDelListener(new PurchaseSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                purchase();
            }

            @Override
            public void xiangcee() {
            }
        });

        NestedScrollView mHomeScrollView = (NestedScrollView) findViewById(R.id.home_scroll_view);
        // With fill-viewport on, the scroll view stretches its child to at least the viewport
        // height even when the tab content is short.
        mHomeScrollView.setFillViewport(true);

        // Fades the toolbar and scrim from transparent to the full theme colour as the bar
        // collapses. Example: with a total scroll range of 400 and an offset of -100, the fraction
        // is 100/400 = 0.25, so an opaque colour gets alpha (int)(255 * 0.25) = 63.
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                mVerticalOffset = i;

                mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange()));
                mCollapsingToolbar.setContentScrimColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange()));

                // Offset 0 means fully expanded: the toolbar title is cleared and the expanded
                // icon set is used. Any other offset copies the album title into the toolbar and
                // switches to the collapsed icon set. The collected heart icon is the same in both
                // states.
                if (i == 0) {
                    mToolbarTitletv.setText("");
                    mIbBack.setImageResource(R.mipmap.ic_ddd_back);
                    home_de_fenxiang.setImageResource(R.mipmap.ic_ddd_fx);
                    mIbZhuanfa.setImageResource(R.mipmap.qrcode);

                    if (isFabulous) {
                        mIbXin.setImageResource(R.mipmap.ic_ddd_lick__1);
                    } else {
                        mIbXin.setImageResource(R.mipmap.ic_ddd_lick);
                    }
                    // The play button shows an animated image while MyApplication.mIsPlayes is set
                    // and a static one otherwise. The flag is only checked here, so the icon
                    // follows it only when the offset changes.
                    if (MyApplication.mIsPlayes) {
                        Glide.with(HomeDetailsActivity.this).load(R.mipmap.gif1s).into(mIbTongji);
                    } else {
                        Glide.with(HomeDetailsActivity.this).load(R.mipmap.ic_ddd_bbb).into(mIbTongji);
                    }
                } else {
                    mToolbarTitletv.setText(mHomeDetailsTitle.getText().toString());
                    mIbBack.setImageResource(R.mipmap.ic_ddd_back_);
                    if (isFabulous) {
                        mIbXin.setImageResource(R.mipmap.ic_ddd_lick__1);
                    } else {
                        mIbXin.setImageResource(R.mipmap.ic_ddd_lick_);
                    }
                    home_de_fenxiang.setImageResource(R.mipmap.ic_ddd_fx_);
                    mIbZhuanfa.setImageResource(R.mipmap.ic_xq_rwm_);
                    if (MyApplication.mIsPlayes) {
                        Glide.with(HomeDetailsActivity.this).load(R.mipmap.gif2s).into(mIbTongji);
                    } else {
                        Glide.with(HomeDetailsActivity.this).load(R.mipmap.ic_ddd_bbb_).into(mIbTongji);
                    }
                }
            }
        });
        // Read once, here. onDataSucess uses it to decide whether the album owner sees the QR-code
        // button for a free album.
        isteacher = SspPrefUtils.getString("ISTEACHER", "");

        // onDataSucess calls mCurriculumFragment without a null check, so both fragments must be
        // created before any album-details reply is handled.
        mBriefIntroductionFragment = new BriefIntroductionFragment();
        mCurriculumFragment = new CurriculumFragment();
        mFragments.add(mBriefIntroductionFragment);
        mFragments.add(mCurriculumFragment);
        // The adapter receives both the fragment list and the title array, so the two must keep
        // the same length and order.
        DetailsPageAdapter adapter = new DetailsPageAdapter(getSupportFragmentManager(), mFragments, mTabTitle);
        mHomeDetailsViewpage.setAdapter(adapter);
        mTabLayout.setSelectedTabIndicatorWidth(ScaleUtils.px2dip(this, 26));
        mTabLayout.setupWithViewPager(mHomeDetailsViewpage);
        mHomeDetailsViewpage.setCurrentItem(1);
        // The "just_back_ORDER" preference defaults to true, and its current value picks which of
        // the two order icons is shown; onClick flips it.
        if (SspPrefUtils.getBoolean("just_back_ORDER", true)) {//first
            order.setImageResource(R.mipmap.ic_zx_);
        } else {//end
            order.setImageResource(R.mipmap.ic_zx);
        }

        mIbBack.setOnClickListener(this);
        home_de_fenxiang.setOnClickListener(this);
        mIbXin.setOnClickListener(this);
        mIbZhuanfa.setOnClickListener(this);
        mIbTongji.setOnClickListener(this);
        xiangqing.setOnClickListener(this);
        open.setOnClickListener(this);
        mIcon.setOnClickListener(this);

        mHomeDetailsGuanzu.setOnClickListener(this);
        mHomeDetailsMoney.setOnClickListener(this);
        mIbTongji.setOnClickListener(this);
        order.setOnClickListener(this);
    }

    /**
     * Asks for external-storage write access and, once it is granted, clears the picture library's
     * cache directory. The request is asynchronous, so qrCode, called right after it in onClick,
     * does not wait for the answer.
     */
    public void getPermissions() {
        RxPermissions rxPermission = new RxPermissions(HomeDetailsActivity.this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            //权限申请成功
                            PictureFileUtils.deleteCacheDirFile(HomeDetailsActivity.this);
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


    @Override
    protected void onResume() {
        super.onResume();
        // Turns image loading back on for onDataSucess and refreshes the stored phone number and
        // user id, which the bind-phone screen opened from changeComment can change. Glide
        // requests paused in onPause are resumed here.
        isKeyDown = true;
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
        sspuid = SspPrefUtils.getString("SSPUID", "");
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Flips the order preference and icon, then posts the new value as a sticky
            // OrderEventBean, so a subscriber that registers later still receives the latest
            // value. Leaving the default true state posts false; returning to it posts true.
            case R.id.order:
                if (SspPrefUtils.getBoolean("just_back_ORDER", true)) {//first
                    order.setImageResource(R.mipmap.ic_zx);
                    SspPrefUtils.setBoolean("just_back_ORDER", false);
                    EventBus.getDefault().postSticky(new OrderEventBean(false));
                } else {//end
                    order.setImageResource(R.mipmap.ic_zx_);
                    SspPrefUtils.setBoolean("just_back_ORDER", true);
                    EventBus.getDefault().postSticky(new OrderEventBean(true));
                }
                break;
            case R.id.icon:
                // The lecturer id and name come from the teacher reply. Until it arrives both are
                // null and the tap does nothing.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    Intent lecturerDetailsActivity = new Intent(HomeDetailsActivity.this, LecturerDetailsActivity.class);
                    lecturerDetailsActivity.putExtra("id", id);
                    lecturerDetailsActivity.putExtra("name", name);
                    startActivity(lecturerDetailsActivity);
                }
                break;
            case R.id.Open:
                // Lets the summary grow to at most 20 lines and hides the expand button. That
                // button is made visible only when the summary reaches 3 or more lines.
                mHomeDetailsTitles.setMaxLines(20);
                open.setVisibility(View.GONE);
                break;
            case R.id.ib_back:
                if (albumstate) {
                    startActivity(new Intent(HomeDetailsActivity.this, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.ib_xin:
                // Toggles collection at once: the icon, toast and isFabulous change immediately,
                // and the presenter is sent "N" to remove or "Y" to add the album, without waiting
                // for a reply. The uncollected icon follows mVerticalOffset to match the header's
                // current state.
                if (isFabulous) {
                    if (mVerticalOffset == 0) {
                        mIbXin.setImageResource(R.mipmap.ic_ddd_lick);
                    } else {
                        mIbXin.setImageResource(R.mipmap.ic_ddd_lick_);
                    }
                    ToastUtils.showCollectionSuccess(HomeDetailsActivity.this, "取消收藏课程", Toast.LENGTH_SHORT);
                    detailsPresenter.collectionStatrt("N", "ALBUM", albumId);
                    isFabulous = false;
                } else {
                    ToastUtils.showCollectionSuccess(HomeDetailsActivity.this, "已收藏课程", Toast.LENGTH_SHORT);
                    mIbXin.setImageResource(R.mipmap.ic_ddd_lick__1);
                    detailsPresenter.collectionStatrt("Y", "ALBUM", albumId);
                    isFabulous = true;
                }

                break;
            case R.id.ib_zhuanfa:
                // qrCode opens its dialog right away; the QR image fills in later, when the
                // QrCoderBean reply arrives.
                getPermissions();
                qrCode();

                break;
            case R.id.ib_tongji:
                // Opens the player only when the "ALBUMID" preference holds an id; otherwise a
                // toast asks the user to choose a course.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID", ""))) {
                    startActivity(new Intent(HomeDetailsActivity.this, MusicPlayNewEditionActivity.class));
                } else {
                    com.example.lingzhi.app.util.ToastUtils.show(HomeDetailsActivity.this, "请选择课程进行播放");
                }
                break;
            case R.id.home_details_guanzu:
                // Toggles follow the same way as collecting: the toast, request and button style
                // change at once, and the new fan count is shown later from the FollowCallbackBean
                // reply. userId is the teacher's user id from the teacher reply.
                if (isfollow) {
                    //已关注
                    ToastUtils.show(this, "取关成功");
                    detailsPresenter.followStatrt("N", userId);
                    unconcerned();
                } else {
                    //需要关注事件
                    ToastUtils.show(this, "关注成功");
                    detailsPresenter.followStatrt("Y", userId);
                    payCloseAttention();
                }
                break;
            case R.id.home_details_money:
                // Users with no stored phone number get the bind-phone prompt. With a number, an
                // album already bought ("Y") opens purchaseSetPop, whose first callback also leads
                // to purchase(); any other album goes to purchase() directly. Both paths need
                // albumDetailsBean to be set.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (albumDetailsBean.getData().getBrowserBuy().equals("Y")) {
                        purchaseSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                    } else {
                        purchase();
                    }
                } else {
                    changeComment();
                }
                break;
            case R.id.home_de_fenxiang:
                // The share sheet receives the summary as its description, the album id, the
                // teacher's user id and the teacher's name.
                feixiang(summary, albumId, userId, name);
                break;
            case R.id.xiangqing:
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    Intent lecturerDetailsActivity = new Intent(HomeDetailsActivity.this, LecturerDetailsActivity.class);
                    lecturerDetailsActivity.putExtra("id", id);
                    lecturerDetailsActivity.putExtra("name", name);
                    startActivity(lecturerDetailsActivity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the album's display fields, last price, album id, owner id and purchaseState into the
     * payment screen's extras, then finishes this activity, so leaving the payment screen does not
     * return here.
     */
    private void purchase() {
        Intent intent = new Intent(HomeDetailsActivity.this, OkPaymentActivity.class);
        intent.putExtra("coverUrl", albumDetailsBean.getData().getCoverUrl());
        intent.putExtra("name", albumDetailsBean.getData().getName());
        intent.putExtra("summary", albumDetailsBean.getData().getSummary());
        intent.putExtra("Browsers", TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + ""));
        intent.putExtra("Chapters", albumDetailsBean.getData().getChapters());
        intent.putExtra("price", albumDetailsBean.getData().getLastPrice() + "");

        intent.putExtra("albumId", albumId);
        intent.putExtra("userId", albumDetailsBean.getData().getUserId());
        intent.putExtra("purchaseState", purchaseState);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and mirrors the back button. isKeyDown is cleared first, so
        // replies still in flight no longer load images.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isKeyDown = false;
            if (albumstate) {
                startActivity(new Intent(HomeDetailsActivity.this, HomeActivity.class));
                finish();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void qrCode() {
        // The dialog view is inflated anew on each call. Its ImageView is kept in qrcodes because
        // the image URL arrives later in onDataSucess, which loads it into that field.
        View inflate = LayoutInflater.from(HomeDetailsActivity.this).inflate(R.layout.layout_qr_code, null);
        qrcodes = (ImageView) inflate.findViewById(R.id.qrcode);
        TextView preservation = (TextView) inflate.findViewById(R.id.Preservation);
        final AlertDialog.Builder builder = new AlertDialog.Builder(HomeDetailsActivity.this);

        builder.setView(inflate);
        // Builds the share link from albumId and the teacher's userId, and asks the presenter to
        // turn it into a QR image for type "ALBUM".
        String shareUrl = "https://www.share-host.example/album?albumId=" + albumId + "&userId=" + userId + "&redirect=H5_DETAILS";

        detailsPresenter.qrCodeStart(albumId, "ALBUM", shareUrl);

        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        preservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving works only after a QR reply has stored imgUrl. Glide fetches the image as
                // a Bitmap in the background and saveImage runs when it is delivered, while the
                // toast and dismissal happen at once, before the bitmap arrives.
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(HomeDetailsActivity.this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            saveImage(resource);
                        }
                    });
                    ToastUtils.show(HomeDetailsActivity.this, "正在保存");
                    dialog.dismiss();
                }
            }
        });


    }

    /**
     * The file name uses the current time in milliseconds, so a new save keeps older files. If the
     * folder cannot be created, nothing is written and no toast appears.
     */
    private void saveImage(Bitmap resource) {
        // 首先保存图片
        String fileName = "JPEG_down" + System.currentTimeMillis() + ".jpg";

        // Files go into a "test" subfolder of the shared Pictures directory.
        File mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "test");
        //若该文件夹不存在，则创建它
        boolean isSuccess = true;
        if (!mFile.exists()) {
            isSuccess = mFile.mkdirs();
        }

        if (isSuccess) {
            File file = new File(mFile, fileName);
            String filePath = file.getAbsolutePath();//获取图片路径

            FileOutputStream fos = null;//创建FileOutputStream对象
            try {
                // Writes a JPEG at quality 100. On any exception the method returns before the
                // media scan and the success toast.
                fos = new FileOutputStream(file);
                //开始读取图片，并写入输出流中去
                resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //保存图片后发送广播通知更新数据库
            galleryAddPic(filePath);
            Toast.makeText(HomeDetailsActivity.this, "保存成功", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Broadcasts a media-scanner request for the file's URI so the saved image shows up in gallery
     * apps.
     */
    private void galleryAddPic(String file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(file);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Prompt shown when no phone number is stored: cancel closes it, and the other button opens
     * BindCellPhoneActivity. While it is open, the beijing overlay is visible and faded in, and
     * every close path hides it again.
     */
    public void changeComment() {
        //创建popView对象
        View contentView = LayoutInflater.from(HomeDetailsActivity.this).inflate(R.layout.pop_change_comment, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView replace = (TextView) contentView.findViewById(R.id.replace);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set on the line above, so only SOFT_INPUT_ADJUST_RESIZE
        // takes effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Replaces the background drawable set a few lines above; together with
        // setOutsideTouchable it lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });

        // isFocusable was set to true just above, so this block always runs. The overlay fades
        // from alpha 0 to 1 over 500 ms; because setFillAfter is false the animation does not hold
        // its end state, and the view simply stays visible afterwards.
        if (popupWindow.isFocusable()) {
            beijing.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(false);
            beijing.startAnimation(alphaAnimation);
        }
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        //绑定事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                beijing.setVisibility(View.GONE);
            }
        });
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beijing.setVisibility(View.GONE);
                Intent intent = new Intent(HomeDetailsActivity.this, BindCellPhoneActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Puts the follow button in its not-followed look and clears isfollow; payCloseAttention is
     * the mirror image. The follow tap reads isfollow to choose which request to send.
     */
    public void unconcerned() {
        mHomeDetailsGuanzu.setText("关注");
        mHomeDetailsGuanzu.setTextColor(getResources().getColor(R.color.login_with_wechat_text_color));
        mHomeDetailsGuanzu.setBackgroundResource(R.drawable.textview_);
        isfollow = false;
    }

    public void payCloseAttention() {
        mHomeDetailsGuanzu.setText("已关注");
        mHomeDetailsGuanzu.setTextColor(getResources().getColor(R.color.text_color_999999));
        mHomeDetailsGuanzu.setBackgroundResource(R.drawable.textview_s);
        isfollow = true;
    }

    //按比例缩放颜色的透明度
    public int changeAlpha(int color, float fraction) {
        // Keeps the RGB channels and scales only the colour's existing alpha, so fraction 1
        // returns the original colour and 0 makes it fully transparent. Example: alpha 200 and
        // fraction 0.5 give (int)100.0 = 100. Fractional results are truncated, not rounded.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * The instanceof test checks the current field, which is non-null once initView has run, and
     * the argument is then cast to HomeDetailsPresenter.
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (detailsPresenter instanceof Contract.BasePresenter) {
            detailsPresenter = (HomeDetailsPresenter) presenter;
        }
    }

    @Override
    protected void loadData() {

        // Sends four separate requests, and their replies come back in any order through
        // onDataSucess. albumId and teacherIdacherId are non-null only if a sticky BriefBean
        // reached onMoonEvent first.
        detailsPresenter.teacherStatrt("", "1", "1", teacherIdacherId);

        detailsPresenter.checkPlayStart(albumId);
        detailsPresenter.getAlbumDetailsStart(albumId);
        detailsPresenter.browsersStart("ALBUM ", albumId);

    }


    /**
     * Sticky, so a BriefBean posted before this activity registered is still delivered on
     * registration, on the thread that registers or posts. Both ids must be non-empty, or the
     * event is ignored and the earlier values remain. A non-empty image URL here stops the
     * album-details reply from setting the brief page's image.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMoonEvent(BriefBean briefBean) {
        if (!TextUtils.isEmpty(briefBean.getId()) && !TextUtils.isEmpty(briefBean.getTeacherId())) {
            albumId = briefBean.getId();
            teacherIdacherId = briefBean.getTeacherId();
            IntroduceUrls = briefBean.getImgUrl();

        }
    }

    /**
     * Set only by onMoonEvent; loadData, collecting, the QR dialog, purchase and sharing all send
     * it.
     */
    private String albumId;
    private String teacherIdacherId;
    private String coverUrl;
    /**
     * Set by the QR reply and read by the QR dialog's save button.
     */
    private String imgUrl;
    private String IntroduceUrls = "";
    private String isteacher;

    /**
     * Each reply type is tested with its own if, so this one method handles every presenter reply,
     * and any other type is ignored.
     */
    @Override
    public void onDataSucess(Object bean) {
        if (bean instanceof GetTeacherBean) {
            GetTeacherBean teacherBean = (GetTeacherBean) bean;
            // Code 200 with at least one teacher fills the card from the first list entry. Codes
            // 400 and 600 close the screen, and any other code changes nothing.
            if (teacherBean.getCode() == 200) {
                if (teacherBean.getData().getList().size() > 0) {
                    GetTeacherBean.DataBean.ListBean listBean = teacherBean.getData().getList().get(0);

                    String headUrl = teacherBean.getData().getList().get(0).getHeadUrl();
                    if (!TextUtils.isEmpty(headUrl)) {
                        if (isKeyDown) {
                            Glide.with(MyApplication.mCtontext).load(headUrl).into(mIcon);
                        }
                    }

                    id = listBean.getId() + "";
                    name = listBean.getName();
                    userId = listBean.getUserId() + "";
                    mHomeDetailsName.setText(name);
                    mHomeDetailsFeishi.setText(TimeUtil.multiply(listBean.getConcerns() + "") + "粉丝");
                    mHomeDetailsZuopin.setText(" 作品: " + listBean.getWorks());

                    // A BrowserCare of "Y" shows the followed look and an empty one the
                    // not-followed look. Any other non-empty value leaves the button as it was.
                    if (!TextUtils.isEmpty(listBean.getBrowserCare())) {
                        if (listBean.getBrowserCare().equals("Y")) {
                            payCloseAttention();
                        }
                    } else {
                        unconcerned();
                    }

                }
            } else if (teacherBean.getCode() == 400 || teacherBean.getCode() == 600) {
                finish();
            }
        }
        if (bean instanceof FollowCallbackBean
        ) {
            FollowCallbackBean callbackBean = (FollowCallbackBean) bean;
            // The reply's data is the updated fan count, formatted the same way as in the teacher
            // card.
            mHomeDetailsFeishi.setText(TimeUtil.multiply(callbackBean.getData()) + "粉丝");
        }

        if (bean instanceof CheckPlayBean) {
            detailsMoney = ((CheckPlayBean) bean).getData();
        }

        if (bean instanceof AlbumDetailsBean) {
            albumDetailsBean = (AlbumDetailsBean) bean;

            // The course list receives the bean first. The brief page gets the album's introduce
            // image and teacher id only when the sticky BriefBean supplied no image URL.
            mCurriculumFragment.setAlbumDetailsBean(albumDetailsBean);
            if (!TextUtils.isEmpty(albumDetailsBean.getData().getIntroduceUrl())) {
                if (mBriefIntroductionFragment != null) {
                    if (TextUtils.isEmpty(IntroduceUrls)) {
                        mBriefIntroductionFragment.BriefImg(albumDetailsBean.getData().getIntroduceUrl(), albumDetailsBean.getData().getTeacherId() + "");
                    }
                }
            }
            // The album name stored under "AlNUMNAME" becomes the share title in feixiang, and
            // "ALBUMIDTITLE" keeps the summary. coverUrl, set just below, becomes the share
            // thumbnail.
            SspPrefUtils.setString("AlNUMNAME", albumDetailsBean.getData().getName());
            if (mCurriculumFragment != null && albumDetailsBean != null && albumDetailsBean.getData() != null) {
                mCurriculumFragment.chapter(albumDetailsBean.getData().getChapters(), albumDetailsBean.getData().getPlanChapters());
            }
            mHomeDetailsTitle.setText(albumDetailsBean.getData().getName());
            mHomeDetailsLiulan.setText(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + "") + "次浏览 | " + albumDetailsBean.getData().getChapters() + "章节");
            mHomeDetailsTitles.setText(albumDetailsBean.getData().getSummary() + "");
            SspPrefUtils.setString("ALBUMIDTITLE", albumDetailsBean.getData().getSummary());
            summary = albumDetailsBean.getData().getSummary() + "";
            coverUrl = albumDetailsBean.getData().getCoverUrl();

            MyApplication.imgurl = coverUrl;

            // getLineCount is valid only after layout, so the check is posted to run once the new
            // summary text has been measured. Three or more lines reveal the expand button.
            mHomeDetailsTitles.post(new Runnable() {
                @Override
                public void run() {
                    if (mHomeDetailsTitles.getLineCount() >= 3) {
                        open.setVisibility(View.VISIBLE);
                    } else {
                        open.setVisibility(View.GONE);
                    }
                }
            });

            if (isKeyDown) {
                Glide.with(this)
                        .load(albumDetailsBean.getData().getCoverUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .into(mBackdrop);
            }


            // The first branch covers an album the viewer owns, one whose two prices are both 0,
            // and one already bought ("Y"); there the price bar shows only for a bought album with
            // a non-zero last price. Every other album shows the bar. Example: price 99 with last
            // price 49 gives a struck-out 99 and a discount label with 49, and purchaseState true;
            // 99 with 0 gives the same layout with 0 and purchaseState false; 0 with 10 gives a
            // plain 10 and no strike.
            if ((!TextUtils.isEmpty(sspuid) && sspuid.equals("" + albumDetailsBean.getData().getUserId()))
                    || (albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() == 0)
                    || (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserBuy()) && albumDetailsBean.getData().getBrowserBuy().equals("Y"))) {
                if (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserBuy())
                        && albumDetailsBean.getData().getBrowserBuy().equals("Y")
                        && albumDetailsBean.getData().getLastPrice() != 0) {
                    purchaseState = true;
                    mHomeDetailsMoney.setVisibility(View.VISIBLE);
                    if (albumDetailsBean.getData().getPrice() != 0 && albumDetailsBean.getData().getPrice() > albumDetailsBean.getData().getLastPrice()) {
                        home_details_price_zhekou.setVisibility(View.VISIBLE);
                        home_details_price_zhekou.setText(albumDetailsBean.getData().getPrice() + "");
                        // OR-ing the flag into the existing paint flags keeps the others, and
                        // strikethrough stays set when the reply is handled again.
                        home_details_price_zhekou.getPaint().setFlags(home_details_price_zhekou.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //文字添加删除线
                        mHomeDetailsPrice.setText("特惠" + albumDetailsBean.getData().getLastPrice());
                    } else {
                        mHomeDetailsPrice.setText(albumDetailsBean.getData().getLastPrice() + "");
                        home_details_price_zhekou.setVisibility(View.GONE);
                    }
                } else {
                    mHomeDetailsMoney.setVisibility(View.GONE);
                }
            } else {
                mHomeDetailsMoney.setVisibility(View.VISIBLE);
                if (albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() > albumDetailsBean.getData().getLastPrice()) {
                    purchaseState = false;
                } else {
                    purchaseState = true;
                }

                if (albumDetailsBean.getData().getPrice() != 0 && albumDetailsBean.getData().getPrice() > albumDetailsBean.getData().getLastPrice()) {
                    home_details_price_zhekou.setVisibility(View.VISIBLE);
                    home_details_price_zhekou.setText(albumDetailsBean.getData().getPrice() + "");
                    home_details_price_zhekou.getPaint().setFlags(home_details_price_zhekou.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //文字添加删除线
                    mHomeDetailsPrice.setText("特惠" + albumDetailsBean.getData().getLastPrice());
                } else {
                    mHomeDetailsPrice.setText(albumDetailsBean.getData().getLastPrice() + "");
                    home_details_price_zhekou.setVisibility(View.GONE);
                }
            }

            // Visitors see the follow button and never the QR button. The owner sees no follow
            // button, and sees the QR button unless the "ISTEACHER" preference is "Y" and the list
            // price is 0.
            if (TextUtils.isEmpty(sspuid) || !sspuid.equals(albumDetailsBean.getData().getUserId() + "")) {
                mHomeDetailsGuanzu.setVisibility(View.VISIBLE);
                mIbZhuanfa.setVisibility(View.GONE);
            } else {
                mHomeDetailsGuanzu.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(isteacher) && isteacher.equals("Y")) {
                    if (albumDetailsBean.getData().getPrice() == 0) {
                        mIbZhuanfa.setVisibility(View.GONE);
                    } else {
                        mIbZhuanfa.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIbZhuanfa.setVisibility(View.VISIBLE);
                }
            }

            // "Y" marks the album as collected. An empty or any other value marks it as not
            // collected, with the icon chosen from the current header offset as in onClick.
            if (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserEnjoy())) {
                if (albumDetailsBean.getData().getBrowserEnjoy().equals("Y")) {
                    mIbXin.setImageResource(R.mipmap.ic_ddd_lick__1);
                    isFabulous = true;
                } else {
                    if (mVerticalOffset == 0) {
                        mIbXin.setImageResource(R.mipmap.ic_ddd_lick);
                    } else {
                        mIbXin.setImageResource(R.mipmap.ic_ddd_lick_);
                    }
                    isFabulous = false;
                }
            } else {
                if (mVerticalOffset == 0) {
                    mIbXin.setImageResource(R.mipmap.ic_ddd_lick);
                } else {
                    mIbXin.setImageResource(R.mipmap.ic_ddd_lick_);
                }
                isFabulous = false;
            }

        }

        // Loads into qrcodes, which exists only after qrCode has built the dialog; imgUrl is kept
        // for the dialog's save button.
        if (bean instanceof QrCoderBean) {
            QrCoderBean codeBean = (QrCoderBean) bean;
            imgUrl = codeBean.getData();
            Glide.with(this)
                    .load(codeBean.getData())
                    .into(qrcodes);
        }

    }

    @Override
    public void onDataFaile(Object request) {
        // Failures are only logged; no view or state changes.
        SspLogUtils.e("饕餮", "网络请求失败 :" + request.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    /**
     * Unregisters from EventBus to match the registration in initView, cancels any Croutons the
     * copy-link action queued, and releases the share SDK's resources for this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Crouton.cancelAllCroutons();
        UMShareAPI.get(this).release();

    }

    /**
     * 分享相关的
     */
    private PopupWindow mPopupWindow;
    /**
     * Fetched from the system service when the copy-link button is tapped.
     */
    ClipboardManager myClipboard;

    /**
     * Opens a bottom share sheet and dims the window to alpha 0.4 until it closes. The share
     * helpers are called as (image, album name, biaoti, url), while their own second and third
     * parameters are named the other way round; so the card's title is the album name and its
     * description is biaoti, the summary. Links carry the current user's id from "SSPUID", not
     * userid.
     */
    public void feixiang(final String biaoti, final String albumid, final String userid, final String rname) {
        String tupian = coverUrl;

        // This local shadows the field name: here it holds the album name, while the field holds
        // the teacher's name.
        String name = SspPrefUtils.getString("AlNUMNAME", "");
        String useridd = SspPrefUtils.getString("SSPUID", "");
        // The first child of the content frame serves as the anchor for showAtLocation.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        //创建PopupWindow对象
        View inflate = View.inflate(HomeDetailsActivity.this, R.layout.share_pop, null);

        TextView share_pop_delect = (TextView) inflate.findViewById(R.id.share_pop_delect);

        TextView weixin = (TextView) inflate.findViewById(R.id.weixin);
        TextView shareTv_pop_allShare = (TextView) inflate.findViewById(R.id.feixiangtext);
        TextView qqhaoyou = (TextView) inflate.findViewById(R.id.qqhaoyou);
        TextView weibao = (TextView) inflate.findViewById(R.id.weibo);
        TextView gengduo = (TextView) inflate.findViewById(R.id.gengduo);
        TextView pengyouquan = (TextView) inflate.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = (TextView) inflate.findViewById(R.id.fuzhilianjie);
        shareTv_pop_allShare.setText("分享到");

        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        //拷贝
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            // Puts the album link on the clipboard, closes the sheet and shows a Crouton inside
            // the view with id lalalallalal. A ClassCastException while showing it is caught, so
            // the copy still stands.
            @Override
            public void onClick(View v) {
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                myClipboard.setPrimaryClip(myClip);
                mPopupWindow.dismiss();
                try {
                    View view = View.inflate(HomeDetailsActivity.this, R.layout.share_top_pop, null);
                    Crouton.make(HomeDetailsActivity.this, view, R.id.lalalallalal).show();
                } catch (ClassCastException e) {

                }
            }
        });


        //更多
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gengduo(tupian, name, biaoti, "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                mPopupWindow.dismiss();
            }
        });

        //微信朋友圈
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinpengyou(tupian, name, biaoti, "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                mPopupWindow.dismiss();
            }
        });
        //微信
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixin(tupian, name, biaoti, "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                mPopupWindow.dismiss();
            }
        });
        //qq好友
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qq(tupian, name, biaoti, "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                mPopupWindow.dismiss();
            }
        });
        //微博
        weibao.setOnClickListener(new View.OnClickListener() {
            // Weibo gets text plus an image instead of a web card. The composed message, with the
            // teacher's name, the album name and the link, goes in as the third argument, which
            // weibo uses as its text. The fourth argument, built with userid, is not read by that
            // method.
            @Override
            public void onClick(View v) {
                weibo(tupian, name, "我正在#听知识 来示例#上收听" + rname + "的课程《" + name + "》,内容非常好,你也来听一听吧!https://www.share-host.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS(分享自@示例官方)", "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS");
                mPopupWindow.dismiss();
            }
        });
        //取消
        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Restores full window alpha on any dismissal. Every button dismisses the sheet, so the
        // dimming always ends.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        //相对于父控件的位置
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only onStart logs. Results, errors and cancels are not reported to the user.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Shares a fixed music item to WeChat: an audio URL, a title, the app logo as thumbnail and a
     * target link. The three no-argument methods below differ only in platform: QQ, Sina Weibo and
     * WeChat Moments.
     */
    public void weixin() {

        UMusic umusic = new UMusic("https://www.share-host.example//download/test.m4a");
//设置音乐缩略图
        umusic.setTitle("example");
        umusic.setThumb(new UMImage(this, R.drawable.logo));
        umusic.setmTargetUrl("https://www.share-host.example");
        new ShareAction(this)
                .withMedia(umusic)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();

    }

    public void qq() {

        UMusic umusic = new UMusic("https://www.share-host.example/download/test.m4a");
//设置音乐缩略图
        umusic.setTitle("example");
        umusic.setThumb(new UMImage(this, R.drawable.logo));
        umusic.setmTargetUrl("https://www.share-host.example");
        new ShareAction(this)
                .withMedia(umusic)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .share();

    }

    public void weibo() {

        UMusic umusic = new UMusic("https://www.share-host.example/download/test.m4a");
//设置音乐缩略图
        umusic.setTitle("example");
        umusic.setThumb(new UMImage(this, R.drawable.logo));
        umusic.setmTargetUrl("https://www.share-host.example");
        new ShareAction(this)
                .withMedia(umusic)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();

    }

    public void weixinpengyou() {

        UMusic umusic = new UMusic("https://www.share-host.example/download/test.m4a");
//设置音乐缩略图
        umusic.setTitle("example");
        umusic.setThumb(new UMImage(this, R.drawable.logo));
        umusic.setmTargetUrl("https://www.share-host.example");
        new ShareAction(this)
                .withMedia(umusic)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();

    }


    /**
     * Builds a web-page card: url is the link, biaoti the title, name the description and tupian
     * the thumbnail image, loaded from a URL string. qq, weixinpengyou and gengduo build the same
     * card for QQ, WeChat Moments and SHARE_MEDIA.MORE.
     */
    public void weixin(String tupian, String biaoti, String name, String url) {

        UMWeb web = new UMWeb(url);
        web.setTitle(biaoti);
//标题
        web.setDescription(name);
//描述
        UMImage image = new UMImage(this, tupian);
        web.setThumb(image);
//缩略图


        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    public void qq(String tupian, String biaoti, String name, String url) {

        UMWeb web = new UMWeb(url);
        web.setTitle(biaoti);
//标题
        web.setDescription(name);
//描述
        UMImage image = new UMImage(this, tupian);
        web.setThumb(image);
//缩略图

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).share();

    }

    /**
     * Only tupian and name are used: name is shared as text alongside the image, while biaoti and
     * url are ignored.
     */
    public void weibo(String tupian, String biaoti, String name, String url) {

        UMImage image = new UMImage(this, tupian);

        new ShareAction(this)
                .withText(name)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener).share();

    }

    public void weixinpengyou(String tupian, String biaoti, String name, String url) {

        UMWeb web = new UMWeb(url);
        web.setTitle(biaoti);
//标题
        web.setDescription(name);
//描述
        UMImage image = new UMImage(this, tupian);
        web.setThumb(image);
//缩略图

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();

    }

    /**
     * Same web card as weixin, but sent to SHARE_MEDIA.MORE instead of a single named platform.
     */
    public void gengduo(String tupian, String biaoti, String name, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(biaoti);
//标题
        web.setDescription(name);
//描述
        UMImage image = new UMImage(this, tupian);
        web.setThumb(image);
//缩略图

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener).share();

    }

}
