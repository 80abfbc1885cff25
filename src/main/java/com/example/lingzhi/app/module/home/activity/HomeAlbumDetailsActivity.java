/*
 * Shows the detail screen of one audio album: a header with a blurred backdrop, cover, title and
 * teacher, a pager holding the course list, a bottom purchase bar, a share sheet and a floating
 * mini-player. The album id comes from a sticky BriefBean EventBus event or from an earlier
 * details response. onResume asks HomeAlbumDetailsPresenter for album details, and onDataSucess
 * handles that AlbumDetailsBean by requesting VIP status and teacher data, whose results come back
 * through the same method. The VIP result, together with the album's attribute, prices, bought
 * flag and owner, picks the bottom-bar layout and the path a purchase click takes. The mini-player
 * is rebuilt from playback values saved in SspPrefUtils and from the MediaService reached through
 * MyApplication, while sharing builds an album link and hands it to the Umeng ShareAction for each
 * platform.
 */
package com.example.lingzhi.app.module.home.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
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
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesStateBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.fragment.BriefIntroductionFragment;
import com.example.lingzhi.app.module.home.fragment.CurriculumFragment;
import com.example.lingzhi.app.module.home.popup.AlbumBriefIntroductionSetPop;
import com.example.lingzhi.app.module.home.presenter.HomeAlbumDetailsPresenter;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.activity.Createposter;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentManyActivity;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.BlurUtil;
import com.example.lingzhi.app.util.ImageUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.example.lingzhi.app.widget.tablayout.TabLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import de.hdodenhof.circleimageview.CircleImageView;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, so every network result arrives in onDataSucess, and as the one
 * click listener for the header and bottom-bar views registered in initView, so onClick dispatches
 * on view id.
 */
public class HomeAlbumDetailsActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {
    private AppBarLayout mDalbumDetails2Appbar;
    private ImageView mAlbumDetails2Backdrop, mAlbumDetails2IbBack, mAlbumDetails2Fenxiang, mAlbumDetails2IbXin,mAlbumDetails2Order,album_details_2_ib_QR_code;
    private Toolbar mAlbumDetails2Toolbar;
    private CollapsingToolbarLayout mAlbumDetails2CollapsingToolbars;
    private ViewPager mAlbumDetails2Viewpage;
    private TabLayout mAlbumDetails2TabLayout;
    private TextView mAlbumDetails2Title, mAlbumDetails2Liulan, mAlbumDetails2ToolbarTitletvs;
    private NestedScrollView mAlbumDetails2ScrollView;
    private AlbumDetailsBean albumDetailsBean;
    private HomeAlbumDetailsPresenter detailsPresenter;
    private CircleImageView mAlbum_details_2_icon;
    private TextView mAlbum_details_2_name, mAlbumDetails2VipOriginalPrice, mDetailsMoneyVipEnjoyPurchaseText, mDetailsMoneyVipEnjoyDiscount, mDetailsMoneyVipEnjoyPresentPrice;
    private LinearLayout mAlbumDetails2VipEnjoy, mAlbumDetails2VipPurchase;
    private ImageView mAlbumDetails2FiveFriend;
    //试听组件
    private ImageView mAlbumDetails2AuditionPalyState;
    private TextView mAlbumDetails2AuditionPalyText;
    private LinearLayout mAlbumDetails2Audition;
    //购买组件
    private LinearLayout album_details_2_linear, mAlbumDetails2Purchase;
    private TextView mAlbumDetails2PurchaseText, mAlbumDetails2Discount, mAlbumDetails2PresentPrice;
    /**
     * beijing and mBeijing are bound to the same view id; beijing is the overlay that
     * changeComment fades in behind its popup and hides again on dismiss.
     */
    private RelativeLayout beijing;
    private RelativeLayout mBeijing;


    /**
     * Created once in initView and reused each time the summary text is tapped, with its content
     * refreshed on every show.
     */
    private AlbumBriefIntroductionSetPop albumBriefIntroductionSetPop;
    /**
     * Banner advertising share earnings; shown only when earnMoney is positive and hidden again
     * five seconds later by rittenWordsGoen.
     */
    private RelativeLayout mAlbumDetails2ShareMoney;
    private TextView mAlbumDetails2ShareMoneyText;
    private CustomRoundAngleImageView mAlbumDetails2CoverImg;
    private RelativeLayout mAlbumDetails2CoverRelative;
    private TextView mAlbumDetails2IbXinText, mAlbumDetails2FiveFriendText;
    private TextView mAlbumDetails2DownloadText, mAlbumDetails2FenxiangText;
    /**
     * Course-list fragment; this Activity feeds it the album bean, description, cover, chapter
     * counts, VIP result, palette swatch and play-state changes, and it reports list scrolling
     * back.
     */
    private CurriculumFragment mCurriculumFragment;
    private BriefIntroductionFragment mBriefIntroductionFragment;
    private TextView mAlbum_details_2_describe;
    private ImageView imageViewlbum_details_2_describe_mover;
    private CoordinatorLayout mMainContent;
    private LinearLayout mAlbum_details_2_five_friend_linear;
    //浮动播放器
    private LinearLayout mSuspenionPalyLinear;
    private ImageView mSuspensionClose;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle;
    private TextView mSuspensionDuration;
    private ImageView mSuspensionPlay;
    /**
     * Assigned only in onDataSucess when a SelectIsVIPBean arrives; that request is sent after
     * each album-details response, so the value lags the album data by one round trip.
     */
    private SelectIsVIPBean selectIsVIPBean;
    /**
     * Empty position listener handed to the service while this screen is not in front, so the
     * service holds no reference to this Activity.
     */
    private static final MediaService.getPlayPosition NO_PLAY_POSITION = new MediaService.getPlayPosition() {
        @Override
        public void setPlayPosition(long courseTotalDuration, long totalDuration) {
        }
    };

    /**
     * Last AppBarLayout offset: 0 when the header is fully expanded and negative while it
     * collapses; the collection-icon branches and the toolbar title read it.
     */
    private int mVerticalOffset = 0;
    /**
     * Dark muted swatch sampled from the background image; it stays null until Palette finishes,
     * and while null the offset listener leaves the toolbar and scrim colours unchanged.
     */
    private Palette.Swatch vibrant;
    /**
     * Toggled by the collection button and reset from browserEnjoy on every album-details
     * response, so it mirrors the server state after each refresh.
     */
    private Boolean isFabulous = false;//判断我是否点赞
    /**
     * Tab titles handed to DetailsPageAdapter together with mFragments.
     */
    String[] mTabTitle = {"专辑简介", "课程列表"};
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Read from the launching intent, default false; when true, the Back key opens HomeActivity
     * before finishing.
     */
    private boolean albumstate;
    /**
     * albumId is filled either by the sticky BriefBean event or from the album-details response;
     * teacherIdacherId is the id sent with the teacher request.
     */
    private String summary, name, albumId, userId, coverUrl, teacherIdacherId = "", IntroduceUrls = "", isIntroduceUrl = "", albumImg = "";
    private DetailsBean mDetailsBean;
    /**
     * Set true in onResume and false when Back is pressed; the teacher avatar is loaded only while
     * it is true.
     */
    private Boolean isKeyDown = false;
    private String phoneNumber = "", sspuid, isteacher;
    /**
     * Passed to the payment screen as purchaseState; defaults to true and is set only in the
     * default price branch of the VIP handler.
     */
    private Boolean purchaseState = true;
    private String shareTitle, shareDescription, shareIcon;
    /**
     * Whether the floating player bar is currently shown, so scroll events animate it only when
     * the scroll direction changes.
     */
    private boolean isShow = true;
    /**
     * Whether the floating player may react to list scrolling; initView sets it from the saved
     * course URL, and closing the bar or opening the full player clears it.
     */
    private Boolean isColse = true;
    private String teacherId;
    private String teacherName;
    private ClipboardManager myClipboard;
    /**
     * Holds the share sheet built by feixiang so its button handlers can dismiss it; changeComment
     * uses its own local popup instead.
     */
    private PopupWindow popupWindow;
    /**
     * Introduction images with their pixel sizes, filled by BriefImg; tapping the summary opens
     * the introduction popup only once this holds at least one entry.
     */
    private ArrayList<Image> mImageList = new ArrayList<>();

    /**
     * Callback BriefImg uses to report each decoded image's height, width and full URL.
     */
    public interface GetImageData {
        void sendData(int height, int width, String ImgUrl);

    }

    private GetImageData getImageData;


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_details_2_0;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Binds views, builds the pager and wires listeners; it registers with EventBus first, so
     * sticky events delivered on registration, such as BriefBean, can set albumId for the details
     * request made in onResume.
     */
    @Override
    protected void initView() {

        // The guard avoids EventBus's exception for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Resets the ContinuedState preference to false each time this screen is built.
        SspPrefUtils.setBoolean("ContinuedState", false);
        detailsPresenter = new HomeAlbumDetailsPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The DetailsBean extra may be absent, in which case getSerializableExtra yields null.
            mDetailsBean = (DetailsBean) intent.getSerializableExtra("Details");
            albumstate = intent.getBooleanExtra("albumstate", false);
        }
        mAlbumDetails2Backdrop = (ImageView) findViewById(R.id.album_details_2_backdrop);
        mAlbumDetails2Title = (TextView) findViewById(R.id.album_details_2_title);
        mAlbumDetails2Liulan = (TextView) findViewById(R.id.album_details_2_liulan);
        mAlbumDetails2IbBack = (ImageView) findViewById(R.id.album_details_2_ib_back);
        mAlbumDetails2ToolbarTitletvs = (TextView) findViewById(R.id.album_details_2_toolbar_titletvs);
        mAlbumDetails2IbXin = (ImageView) findViewById(R.id.album_details_2_ib_xin);
        album_details_2_ib_QR_code = (ImageView) findViewById(R.id.album_details_2_ib_QR_code) ;

        mAlbumDetails2Fenxiang = (ImageView) findViewById(R.id.album_details_2_fenxiang);
        mAlbumDetails2Toolbar = (Toolbar) findViewById(R.id.album_details_2_toolbar);
        mAlbumDetails2TabLayout = (TabLayout) findViewById(R.id.album_details_2_tabLayout);
        ImageView mback = (ImageView) findViewById(R.id.back);
        mAlbumDetails2Order = (ImageView) findViewById(R.id.album_details_2_order) ;
        mAlbumDetails2CollapsingToolbars = (CollapsingToolbarLayout) findViewById(R.id.album_details_2_collapsing_toolbars);
        mDalbumDetails2Appbar = (AppBarLayout) findViewById(R.id.dalbum_details_2_appbar);
        mAlbumDetails2Viewpage = (ViewPager) findViewById(R.id.album_details_2_viewpage);
        mAlbumDetails2ScrollView = (NestedScrollView) findViewById(R.id.album_details_2_scroll_view);
        //导师
        mAlbumDetails2FiveFriend = (ImageView) findViewById(R.id.album_details_2_five_friend);
        mAlbum_details_2_icon = (CircleImageView) findViewById(R.id.album_details_2_icon);
        mAlbum_details_2_name = (TextView) findViewById(R.id.album_details_2_name);


        mAlbumDetails2VipOriginalPrice = (TextView) findViewById(R.id.album_details_2_Vip_original_price);
        mDetailsMoneyVipEnjoyPurchaseText = (TextView) findViewById(R.id.details_money_vip_enjoy_purchase_text);
        mDetailsMoneyVipEnjoyDiscount = (TextView) findViewById(R.id.details_money_vip_enjoy_discount);
        mDetailsMoneyVipEnjoyPresentPrice = (TextView) findViewById(R.id.details_money_vip_enjoy_present_price);
        mAlbumDetails2VipEnjoy = (LinearLayout) findViewById(R.id.album_details_2_Vip_enjoy);
        mAlbumDetails2VipPurchase = (LinearLayout) findViewById(R.id.album_details_2_Vip_purchase);


        /**
         * 购买试听组件
         */
        mAlbumDetails2AuditionPalyState = (ImageView) findViewById(R.id.album_details_2_audition_paly_state);
        mAlbumDetails2AuditionPalyText = (TextView) findViewById(R.id.album_details_2_audition_paly_text);
        mAlbumDetails2Audition = (LinearLayout) findViewById(R.id.album_details_2_audition);
        mAlbumDetails2PurchaseText = (TextView) findViewById(R.id.album_details_2__purchase_text);
        mAlbumDetails2Discount = (TextView) findViewById(R.id.album_details_2__discount);
        mAlbumDetails2PresentPrice = (TextView) findViewById(R.id.album_details_2__present_price);
        mAlbumDetails2Purchase = (LinearLayout) findViewById(R.id.album_details_2__purchase);

        mBeijing = (RelativeLayout) findViewById(R.id.beijing);
        mMainContent = (CoordinatorLayout) findViewById(R.id.album_details_2_main_content);
        album_details_2_linear = (LinearLayout) findViewById(R.id.album_details_2_linear);

        beijing = (RelativeLayout) findViewById(R.id.beijing);

        isteacher = SspPrefUtils.getString("ISTEACHER", "");

        //分享赚钱
        mAlbumDetails2ShareMoneyText = (TextView) findViewById(R.id.album_details_2_share_money_text);
        mAlbumDetails2ShareMoney = (RelativeLayout) findViewById(R.id.album_details_2_share_money);
        mAlbumDetails2CoverImg = (CustomRoundAngleImageView) findViewById(R.id.album_details_2_cover_img);
        mAlbumDetails2CoverRelative = (RelativeLayout) findViewById(R.id.album_details_2_cover_relative);
        //icon下方的文字显示
        mAlbumDetails2IbXinText = (TextView) findViewById(R.id.album_details_2_ib_xin_text);
        mAlbumDetails2FiveFriendText = (TextView) findViewById(R.id.album_details_2_five_friend_text);
        ImageView mAlbumDetails2Download = (ImageView) findViewById(R.id.album_details_2_download);
        mAlbumDetails2DownloadText = (TextView) findViewById(R.id.album_details_2_download_text);
        mAlbumDetails2FenxiangText = (TextView) findViewById(R.id.album_details_2_fenxiang_text);
        mAlbum_details_2_describe = (TextView) findViewById(R.id.album_details_2_describe);
        imageViewlbum_details_2_describe_mover = (ImageView) findViewById(R.id.album_details_2_describe_mover);
        mAlbum_details_2_five_friend_linear = (LinearLayout) findViewById(R.id.album_details_2_five_friend_linear);

        mBriefIntroductionFragment = new BriefIntroductionFragment();
        mCurriculumFragment = new CurriculumFragment();

        // Only the course-list fragment is placed in the list handed to the pager adapter.
        mFragments.add(mCurriculumFragment);
        DetailsPageAdapter pageAdapter = new DetailsPageAdapter(getSupportFragmentManager(), mFragments, mTabTitle);
        mAlbumDetails2Viewpage.setAdapter(pageAdapter);
        // Lets the scroll view stretch its child to fill the viewport when the content is shorter
        // than the screen.
        mAlbumDetails2ScrollView.setFillViewport(true);


        // Recolours the toolbar and the collapsing scrim on each header offset change and switches
        // the small toolbar title on or off.
        mDalbumDetails2Appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                mVerticalOffset = verticalOffset;
                if (vibrant != null) {
                    // The fraction is |offset| / total scroll range, so the lightened swatch goes
                    // from transparent when expanded to full alpha when collapsed; for example
                    // offset -150 with a range of 300 gives 0.5.
                    mAlbumDetails2Toolbar.setBackgroundColor(changeAlpha(setColorShallow(vibrant.getRgb(), 0.5f), Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
                    mAlbumDetails2CollapsingToolbars.setContentScrimColor(changeAlpha(setColorShallow(vibrant.getRgb(), 0.5f), Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
                }
                // Offset 0 means fully expanded, where the large title is visible, so the toolbar
                // title is blanked; any collapse copies the album title into it.
                if (verticalOffset == 0) {
                    mAlbumDetails2ToolbarTitletvs.setText("");

                } else {
                    mAlbumDetails2ToolbarTitletvs.setText(mAlbumDetails2Title.getText().toString());
                }


            }
        });
        mSuspensionClose = (ImageView) findViewById(R.id.suspension_Close);
        mSuspensionImg = (CustomRoundAngleImageView) findViewById(R.id.suspension_img);
        mSuspensionTitle = (TextView) findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView) findViewById(R.id.suspension_Duration);
        mSuspensionPlay = (ImageView) findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = (LinearLayout) findViewById(R.id.suspenion_paly_linear);
        // The floating player reacts to scrolling only when a course URL has been saved for
        // playback.
        String courseurl = SspPrefUtils.getString("PLAY_COURSEURL", "");
        if (!TextUtils.isEmpty(courseurl)) {
            isColse = true;
        } else {
            isColse = false;
        }

        if (mCurriculumFragment != null) {
            //监听列表滑动
            mCurriculumFragment.setSetOnScrollChangeListener(new CurriculumFragment.setOnScrollChangeListener() {
                @Override
                public void setOnScrollChangeListener(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (isColse) {
                        // A positive delta means the content moved up under the finger, so the bar
                        // slides away; a negative delta brings it back, and isShow makes each
                        // direction animate once.
                        int deltaY = scrollY - oldScrollY;
                        if (deltaY > 0 && isShow == true) {
                            isShow = false;
                            mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                            mSuspenionPalyLinear.setVisibility(View.GONE);
                        } else if (deltaY < 0 && isShow == false) {
                            mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                            isShow = true;

                        }
                    }
                }

                @Override
                public void setOnState(Boolean state) {
                    // The fragment reports a play-state change, so the floating bar is rebuilt
                    // from the saved playback data.
                    initSuspenion();
                }
            });
        }


        // The popup is created here so that onClick only has to show it and load its content.
        albumBriefIntroductionSetPop = AlbumBriefIntroductionSetPop.create(HomeAlbumDetailsActivity.this);

        // All of these views route to this Activity's onClick, which switches on the view id.
        mback.setOnClickListener(this);
        mAlbumDetails2IbXin.setOnClickListener(this);
        mAlbumDetails2Fenxiang.setOnClickListener(this);
        mAlbumDetails2IbBack.setOnClickListener(this);
        mAlbumDetails2Purchase.setOnClickListener(this);
        mAlbumDetails2Audition.setOnClickListener(this);
        mAlbumDetails2FiveFriend.setOnClickListener(this);

        mAlbumDetails2VipPurchase.setOnClickListener(this);
        mAlbumDetails2VipEnjoy.setOnClickListener(this);
        mAlbumDetails2VipOriginalPrice.setOnClickListener(this);

        mAlbum_details_2_icon.setOnClickListener(this);


        mAlbumDetails2Download.setOnClickListener(this);
        mAlbum_details_2_name.setOnClickListener(this);
        mAlbum_details_2_describe.setOnClickListener(this);


    }

    /**
     * Hides the share-earnings banner 5000 ms after it is shown; the Handler binds to the calling
     * thread's looper, which here is the main thread.
     */
    private void rittenWordsGoen() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAlbumDetails2ShareMoney.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Single dispatcher for the header, teacher, summary and bottom-bar buttons; purchase paths
     * depend on the album and VIP responses having arrived.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The audition button only moves the pager to index 1.
            case R.id.album_details_2_audition:
                mAlbumDetails2Viewpage.setCurrentItem(1);
                break;
            case R.id.album_details_2__purchase:
                if (albumDetailsBean != null) {
                    // Case one: an attribute 3 or 4 album, or one with no VIP discount, viewed by
                    // a VIP user skips payment; selectIsVIPBean must already hold a response here.
                    if ((albumDetailsBean.getData().getAttribute() == 3 || albumDetailsBean.getData().getVipDiscount() == 0.0 || albumDetailsBean.getData().getAttribute() == 4) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                        mAlbumDetails2Viewpage.setCurrentItem(1);
                    } else if ((!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserBuy()) && albumDetailsBean.getData().getBrowserBuy().equals("Y")) || ((albumDetailsBean.getData().getPrice() == 0.0 && albumDetailsBean.getData().getLastPrice() == 0.0) || (!TextUtils.isEmpty(sspuid) && sspuid.equals(albumDetailsBean.getData().getUserId() + "")))) {
                        mAlbumDetails2Viewpage.setCurrentItem(1);
                    } else {
                        // Otherwise payment needs a bound phone number; without one, changeComment
                        // offers to bind a phone first.
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            purchase();
                        } else {
                            changeComment();
                        }

                    }
                }
                break;
            // The member original-price label opens payment directly, without the phone-number
            // check.
            case R.id.album_details_2_Vip_original_price:
                purchase();
                break;
            // Toggles collection: the icon and toast change at once, and the presenter sends "N"
            // to remove or "Y" to add, keyed by type ALBUM and albumId.
            case R.id.album_details_2_ib_xin:
                if (isFabulous) {
                    if (mVerticalOffset == 0) {

                        mAlbumDetails2IbXin.setImageResource(R.mipmap.ic_x_sc);
                    } else {
                        mAlbumDetails2IbXin.setImageResource(R.mipmap.ic_x_sc);

                    }

                    ToastUtils.showCollectionSuccess(HomeAlbumDetailsActivity.this, "取消收藏", Toast.LENGTH_SHORT);
                    detailsPresenter.collectionStatrt("N", "ALBUM", albumId);
                    isFabulous = false;
                } else {
                    ToastUtils.showCollectionSuccess(HomeAlbumDetailsActivity.this, "已收藏专辑", Toast.LENGTH_SHORT);
                    mAlbumDetails2IbXin.setImageResource(R.mipmap.ic_ddd_lick__1);
                    detailsPresenter.collectionStatrt("Y", "ALBUM", albumId);
                    isFabulous = true;
                }
                break;
            // Downloading is delegated entirely to the course-list fragment.
            case R.id.album_details_2_download:
                if (mCurriculumFragment != null) {
                    mCurriculumFragment.download();

                }

                break;
            // Passes the share description, album id, album owner id and teacher name into the
            // share sheet.
            case R.id.album_details_2_fenxiang:
                feixiang(shareDescription, albumId, userId, name);
                break;
            // Opens the multi-payment screen for this album, only once albumId is known.
            case R.id.album_details_2_five_friend:
                if (!TextUtils.isEmpty(albumId)) {
                    Intent intents = new Intent(HomeAlbumDetailsActivity.this, OkPaymentManyActivity.class);
                    intents.putExtra("albumId", albumId);
                    startActivity(intents);
                }
                break;

            case R.id.album_details_2_ib_back:
                finish();
                break;
            case R.id.back:
                finish();
                break;

            //简介
            case R.id.album_details_2_describe:
                // The introduction popup opens only after BriefImg has collected at least one
                // image size; its content is set after it is shown.
                if (mImageList.size() > 0) {
                    albumBriefIntroductionSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                    AlbumBriefIntroductionSetPop.content(mImageList, albumDetailsBean);
                }

                break;

            // Avatar and name both open the lecturer page, but only after the teacher response has
            // filled both teacherId and teacherName.
            case R.id.album_details_2_icon:
            case R.id.album_details_2_name:
                if (!TextUtils.isEmpty(teacherId) && !TextUtils.isEmpty(teacherName)) {
                    Intent intent = new Intent(HomeAlbumDetailsActivity.this, LecturerDetailsActivity.class);
                    intent.putExtra("id", teacherId);
                    intent.putExtra("name", teacherName);
                    startActivity(intent);
                }
                break;
            case R.id.album_details_2_Vip_enjoy:
                if (selectIsVIPBean != null) {
                    // A membership value of "N" leads to the membership screen; any other non-null
                    // value, including empty, goes to payment.
                    if (!TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("N")) {
                        Intent intent = new Intent(HomeAlbumDetailsActivity.this, DreDgeVipActivity.class);
                        startActivity(intent);
                    } else {
                        purchase();
                    }
                }


                break;
        }
    }


    /**
     * Opens the payment screen with the album's cover, name, summary, formatted browse count,
     * chapters, lastPrice as text, ids and purchaseState; albumDetailsBean must be loaded before
     * this runs.
     */
    private void purchase() {
        Intent intent = new Intent(HomeAlbumDetailsActivity.this, OkPaymentActivity.class);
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
        // Finishing here removes this screen from the back stack after the payment screen is
        // launched.
        finish();
    }

    /**
     * Shows a centred popup with cancel and bind buttons while fading in the beijing overlay; bind
     * opens BindCellPhoneActivity.
     */
    public void changeComment() {
        View popView = LayoutInflater.from(HomeAlbumDetailsActivity.this).inflate(R.layout.pop_change_comment, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        TextView replace = (TextView) popView.findViewById(R.id.replace);
        // The second setSoftInputMode call replaces the first, so only ADJUST_RESIZE applies.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background lets the popup close on outside touches; the later empty
        // BitmapDrawable replaces this one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        // Any route of dismissal, including an outside touch, hides the overlay again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });
        // Focusable was set just above, so this block always runs and fades the overlay in over
        // 500 ms.
        if (popupWindow.isFocusable()) {
            beijing.setVisibility(View.VISIBLE);
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(500);
            aa.setFillAfter(false);
            beijing.startAnimation(aa);
        }
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                beijing.setVisibility(View.GONE);
            }
        });
        // The bind button hides the overlay and starts phone binding; onResume re-reads
        // phoneNumber when this screen returns.
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beijing.setVisibility(View.GONE);
                Intent intent = new Intent(HomeAlbumDetailsActivity.this, BindCellPhoneActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sticky subscriber, so a BriefBean posted before registration is delivered as soon as
     * initView registers; only a non-empty id replaces albumId, the teacher id and the
     * introduction URLs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMoonEvent(BriefBean bean) {
        if (!TextUtils.isEmpty(bean.getId())) {
            albumId = bean.getId();
            teacherIdacherId = bean.getTeacherId();
            IntroduceUrls = bean.getImgUrl();
        }

    }

    /**
     * Scales the colour's existing alpha by fraction and keeps RGB; alpha 255 with fraction 0.5
     * becomes 127 after truncation.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Runs on every return to the screen: sets isKeyDown, reloads phone number and user id from
     * prefs, rebuilds the floating player, re-requests album details and resumes Glide requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isKeyDown = true;

        phoneNumber = SspPrefUtils.getString("phoneNumber", "");

        sspuid = SspPrefUtils.getString("SSPUID", "");

        // initSuspenion installs a fresh position listener, undoing the swap onPause made.
        initSuspenion();
        // Each resume fetches details again, which in turn triggers new VIP and teacher requests.
        detailsPresenter.getAlbumDetailsStart(albumId);
        Glide.with(HomeAlbumDetailsActivity.this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // initSuspenion sets the position listener again in onResume.
        MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(NO_PLAY_POSITION);
    }

    /**
     * Sticky playback events: completion, play state and ready each rebuild the floating bar only
     * when their flag is true.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void completionEvent(EventPlayerCompBean bean) {
        if (bean.getCompletion()) {
            initSuspenion();
        }

    }

    /**
     * Rebuilds the bar when the posted bean reports playing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayersEvent(IsPlayesStateBean bean) {
        if (bean.getPlaye()) {
            initSuspenion();
        }

    }

    /**
     * Rebuilds the bar when the posted bean reports the player is ready.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayerEvent(EventPlayerBean bean) {
        if (bean.getGetReady()) {
            initSuspenion();
        }

    }


    /**
     * Rebuilds the floating mini-player from playback values saved in prefs and the music
     * service's current state, then wires its close, open and play buttons.
     */
    private void initSuspenion() {
        String courseName = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String courseImg = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String courseUrl = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long courseTotalDuration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0);
        long coursePositionTotalDuration = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0);
        // This local albumId is the album of the saved course, which can differ from the albumId
        // field of this screen; the play button uses it.
        String albumId = SspPrefUtils.getString("ALBUMID", "");
        // The bar appears only when name, image and URL are all saved; before initView binds views
        // the close button is null, so this falls to the else branch.
        if (!TextUtils.isEmpty(courseName) && !TextUtils.isEmpty(courseImg) && !TextUtils.isEmpty(courseUrl) && mSuspensionClose != null) {
            // While the service reports playing, icon ic_t_b shows and the close button hides;
            // when not playing, ic_t_c shows and the bar can be closed.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(HomeAlbumDetailsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(HomeAlbumDetailsActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }

            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            isShow = true;
            Glide.with(HomeAlbumDetailsActivity.this).load(courseImg).into(mSuspensionImg);
            mSuspensionTitle.setText(courseName);
            // Shows saved position over total until the service pushes live values through the
            // listener below.
            mSuspensionDuration.setText(TimeUtil.timeParses(coursePositionTotalDuration) + "/" + TimeUtil.timeParses(courseTotalDuration));
            // Replaces the service's listener with one bound to this screen's duration text;
            // onPause swaps in NO_PLAY_POSITION.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long courseTotalDuration, long totalDuration) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(courseTotalDuration) + "/" + TimeUtil.timeParses(totalDuration));
                }
            });
            // Closing hides the bar and stops scroll reactions until initView runs again and
            // resets isColse.
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);

                }
            });
            // Tapping the bar opens the full player and also stops scroll reactions.
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isColse = false;
                    Intent intent = new Intent(HomeAlbumDetailsActivity.this, MusicPlayNewEditionActivity.class);
                    startActivity(intent);
                }
            });
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a playlist already in the service, the button toggles pause and play;
                    // otherwise courseList reloads the saved course's album starting at the saved
                    // position.
                    ArrayList<CurriculumListBean.DataBean.ListBean> musicPaths = MyApplication.getmMusicControllerService().getInstance().musicPath;
                    if (musicPaths != null && MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                        if (MyApplication.getmMusicControllerService().isPlaye()) {
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(HomeAlbumDetailsActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        } else {
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(HomeAlbumDetailsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);

                        }

                    } else {
                        MyApplication.getmMusicControllerService().getInstance().courseList(albumId, courseUrl, coursePositionTotalDuration);
                        Glide.with(HomeAlbumDetailsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    }
                    // The course list is told the playback state changed after either path.
                    mCurriculumFragment.state(true);
                }
            });
        } else {
            if (mSuspenionPalyLinear != null) {
                mSuspenionPalyLinear.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Releases what initView and the share sheet set up: Glide requests, the EventBus
     * registration, pending Crouton banners and the share API.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses requests on the application-level Glide manager, not only this Activity's; the
        // next onResume resumes them.
        Glide.with(getApplicationContext()).pauseRequests();
        EventBus.getDefault().unregister(this);
        Crouton.cancelAllCroutons();
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back clears isKeyDown so late teacher responses skip the avatar load, then leaves either
        // to HomeActivity or by plain finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isKeyDown = false;
            if (albumstate) {
                Intent intent = new Intent(HomeAlbumDetailsActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            } else {

                finish();
            }
            // Returning true consumes the key, so the default Back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds and shows the bottom share sheet: earnings headline, copy link, poster, and one
     * button per platform, each building the album link before sharing.
     */
    public void feixiang(String biaoti, final String albumid, final String userid, final String rname) {

        // Concatenation turns a null shareIcon or shareTitle into the text null rather than a null
        // reference.
        final String tupian = "" + shareIcon;
        final String name = "" + shareTitle;
        // The link carries the signed-in user's id from prefs, not the album owner's id passed in
        // as userid.
        final String useridd = SspPrefUtils.getString("SSPUID", "");

        // The sheet is anchored to the first child of the content frame.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.share_pop, null);
        TextView shengchenghaibao = (TextView) popView.findViewById(R.id.shengchenghaibao);
        TextView share_pop_delect = (TextView) popView.findViewById(R.id.share_pop_delect);
        TextView weixin = (TextView) popView.findViewById(R.id.weixin);
        TextView feixiangtext = (TextView) popView.findViewById(R.id.feixiangtext);
        LinearLayout Share_it_Ta = (LinearLayout) popView.findViewById(R.id.Share_it_Ta);
        feixiangtext.setVisibility(View.GONE);
        Share_it_Ta.setVisibility(View.VISIBLE);
        shengchenghaibao.setVisibility(View.VISIBLE);
        // Install checks run once when the sheet opens; the QQ button below has no such check.
        boolean installweixin = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        boolean installpengyou = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        boolean installxinlang = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
        TextView Share_it_title = (TextView) popView.findViewById(R.id.Share_it_title);
        TextView Share_it_text = (TextView) popView.findViewById(R.id.Share_it_text);

        // The headline shows the maximum earnings, passed through TimeUtil.round with 1, only when
        // earnMoney is positive; otherwise the amount text is hidden.
        if (albumDetailsBean.getData().getEarnMoney() > 0.0) {
            Share_it_text.setVisibility(View.VISIBLE);
            Share_it_title.setText("分享给好友，最高可赚：");
            Share_it_text.setText(TimeUtil.round(albumDetailsBean.getData().getEarnMoney(), 1) + "元");
        } else {
            Share_it_text.setVisibility(View.GONE);
            Share_it_title.setText("分享给好友，也许Ta也会喜欢");
        }
        TextView qqhaoyou = (TextView) popView.findViewById(R.id.qqhaoyou);
        TextView weibo = (TextView) popView.findViewById(R.id.weibo);
        TextView gengduo = (TextView) popView.findViewById(R.id.gengduo);
        TextView pengyouquan = (TextView) popView.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = (TextView) popView.findViewById(R.id.fuzhilianjie);
        feixiangtext.setText("分享到");
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // The whole window is dimmed to alpha 0.4 while the sheet is up; the dismiss listener sets
        // it back to 1.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOutsideTouchable(true);
        // An outside touch together with a background drawable dismisses the sheet, which also
        // restores the window alpha.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
         popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);


        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The recommendLiveId parameter is added only when the saved live album id equals
                // this album and a live course id is saved; otherwise the plain album link is
                // used, and every button below repeats this three-way choice.
                String courseId = SspPrefUtils.getString("LIVECOURSE", "");
                String liveId = SspPrefUtils.getString("LIVEALBUMID", "");
                ClipData myClip;
                if (!TextUtils.isEmpty(liveId) && liveId.equals(albumid)) {

                    if (!TextUtils.isEmpty(courseId)) {
                        myClip = ClipData.newPlainText("text", "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS&recommendLiveId=" + courseId);
                    } else {
                        myClip = ClipData.newPlainText("text", "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                    }
                } else {
                    myClip = ClipData.newPlainText("text", "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                }

                // Copies the link, closes the sheet, then shows a top banner through Crouton; a
                // ClassCastException from Crouton.make is ignored.
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                try {
                    View popView = View.inflate(HomeAlbumDetailsActivity.this, R.layout.share_top_pop, null);
                    Crouton crouton;
                    crouton = Crouton.make(HomeAlbumDetailsActivity.this, popView, R.id.lalalallalal);
                    crouton.show();
                } catch (ClassCastException e) {
                }
            }
        });
        // The poster button passes the same link as extra uil plus a background key to
        // Createposter; unlike the other buttons it leaves the sheet open.
        shengchenghaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeAlbumDetailsActivity.this, Createposter.class);
                String courseId = SspPrefUtils.getString("LIVECOURSE", "");
                String liveId = SspPrefUtils.getString("LIVEALBUMID", "");
                if (!TextUtils.isEmpty(liveId) && liveId.equals(albumid)) {
                    if (!TextUtils.isEmpty(courseId)) {
                        intent.putExtra("uil", "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS&recommendLiveId=" + courseId);
                    } else {
                        intent.putExtra("uil", "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                    }

                } else {
                    intent.putExtra("uil", "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                }
                intent.putExtra("imageview", "ALBUM_POSTER_BACKGROUND");
                startActivity(intent);

            }
        });
        // The more button shares the link through SHARE_MEDIA.MORE and then closes the sheet.
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String courseId = SspPrefUtils.getString("LIVECOURSE", "");
                String liveId = SspPrefUtils.getString("LIVEALBUMID", "");
                if (!TextUtils.isEmpty(liveId) && liveId.equals(albumid)) {

                    if (!TextUtils.isEmpty(courseId)) {
                        gengduo(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS&recommendLiveId=" + courseId);
                    } else {
                        gengduo(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");

                    }
                } else {
                    gengduo(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                }
                popupWindow.dismiss();
            }
        });
        // WeChat moments needs the WEIXIN_CIRCLE client installed, else a toast shows; the sheet
        // closes either way.
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installpengyou) {
                    String courseId = SspPrefUtils.getString("LIVECOURSE", "");
                    String liveId = SspPrefUtils.getString("LIVEALBUMID", "");
                    if (!TextUtils.isEmpty(liveId) && liveId.equals(albumid)) {

                        if (!TextUtils.isEmpty(courseId)) {
                            weixinpengyou(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS&recommendLiveId=" + courseId);
                        } else {
                            weixinpengyou(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");

                        }
                    } else {
                        weixinpengyou(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                    }
                } else {
                    ToastUtils.show(HomeAlbumDetailsActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        // WeChat chat needs the WEIXIN client installed, else a toast shows; the sheet closes
        // either way.
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installweixin) {
                    String courseId = SspPrefUtils.getString("LIVECOURSE", "");
                    String liveId = SspPrefUtils.getString("LIVEALBUMID", "");
                    if (!TextUtils.isEmpty(liveId) && liveId.equals(albumid)) {

                        if (!TextUtils.isEmpty(courseId)) {
                            weixin(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS&recommendLiveId=" + courseId);
                        } else {
                            weixin(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");

                        }
                    } else {
                        weixin(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                    }
                } else {
                    ToastUtils.show(HomeAlbumDetailsActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // install is fixed true, so QQ sharing is always attempted.
                boolean install = true;

                if (install) {
                    String courseId = SspPrefUtils.getString("LIVECOURSE", "");
                    String liveId = SspPrefUtils.getString("LIVEALBUMID", "");
                    if (!TextUtils.isEmpty(liveId) && liveId.equals(albumid)) {

                        if (!TextUtils.isEmpty(courseId)) {
                            qq(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS&recommendLiveId=" + courseId);
                        } else {
                            qq(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");

                        }
                    } else {
                        qq(tupian, name, biaoti, "https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS");
                    }
                } else {
                    ToastUtils.show(HomeAlbumDetailsActivity.this, "你的QQ没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Weibo gets a text post with teacher name, title and link embedded, built with
                // the signed-in user's id; the last argument is built with the album owner's id.
                if (installxinlang) {
                    String courseId = SspPrefUtils.getString("LIVECOURSE", "");
                    String liveId = SspPrefUtils.getString("LIVEALBUMID", "");
                    if (!TextUtils.isEmpty(liveId) && liveId.equals(albumid)) {

                        if (!TextUtils.isEmpty(courseId)) {
                            weibo(tupian, name, "我正在#听知识 来悦听#上收听" + rname + "的课程《" + name + "》,内容非常好,你也来听一听吧!https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS&recommendLiveId=" + courseId + "(分享自@悦听官方)", "https://www.app.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS&recommendLiveId=" + courseId);
                        } else {
                            weibo(tupian, name, "我正在#听知识 来悦听#上收听" + rname + "的课程《" + name + "》,内容非常好,你也来听一听吧!https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS(分享自@悦听官方)", "https://www.app.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS");

                        }
                    } else {
                        weibo(tupian, name, "我正在#听知识 来悦听#上收听" + rname + "的课程《" + name + "》,内容非常好,你也来听一听吧!https://www.app.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS(分享自@悦听官方)", "https://www.app.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS");
                    }
                } else {
                    ToastUtils.show(HomeAlbumDetailsActivity.this, "你的微博没有安装哦");
                }
                popupWindow.dismiss();

            }
        });
        // Closes the sheet; the dismiss listener restores the window alpha.
        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Runs on every dismissal so the window never stays dimmed after the sheet closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        // Shown at the bottom centre of the anchor's window.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Shared callback for every ShareAction here; only onStart logs, while results, errors and
     * cancels do nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Shares a fixed audio item titled yueting with the app logo as thumbnail to WeChat chat; the
     * overloads below share the album link instead.
     */
    public void weixin() {
        UMusic music = new UMusic("https://www.app.example//download/test.m4a");
        music.setTitle("yueting");
        music.setThumb(new UMImage(this, R.drawable.logo));
        music.setmTargetUrl("https://www.app.example");
        new ShareAction(this)
                .withMedia(music)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /**
     * Same fixed audio item, shared to QQ.
     */
    public void qq() {
        UMusic music = new UMusic("https://www.app.example/download/test.m4a");
        music.setTitle("yueting");
        music.setThumb(new UMImage(this, R.drawable.logo));
        music.setmTargetUrl("https://www.app.example");
        new ShareAction(this)
                .withMedia(music)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).share();
    }

    /**
     * Same fixed audio item, shared to Weibo.
     */
    public void weibo() {
        UMusic music = new UMusic("https://www.app.example/download/test.m4a");
        music.setTitle("yueting");
        music.setThumb(new UMImage(this, R.drawable.logo));
        music.setmTargetUrl("https://www.app.example");
        new ShareAction(this)
                .withMedia(music)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener).share();
    }

    /**
     * Same fixed audio item, shared to WeChat moments.
     */
    public void weixinpengyou() {
        UMusic music = new UMusic("https://www.app.example/download/test.m4a");
        music.setTitle("yueting");
        music.setThumb(new UMImage(this, R.drawable.logo));
        music.setmTargetUrl("https://www.app.example");
        new ShareAction(this)
                .withMedia(music)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();
    }

    /**
     * Shares a web card to WeChat chat: url as link, title as headline, biaoti as description and
     * image as remote thumbnail.
     */
    public void weixin(String image, String title, String biaoti, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(biaoti);

        web.setThumb(new UMImage(this, image));  //缩略图


        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /**
     * Same web card as the WeChat overload, sent to QQ.
     */
    public void qq(String image, String title, String biaoti, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(biaoti);
        web.setThumb(new UMImage(this, image));  //缩略图

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).share();
    }

    /**
     * The Weibo post is built from the text biaoti and the image alone.
     */
    public void weibo(String image, String title, String biaoti, String url) {

        UMImage umImage = new UMImage(this, image);//网络分享图


        new ShareAction(this)
                .withText(biaoti)
                .withMedia(umImage)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener).share();

    }

    /**
     * Same web card, sent to WeChat moments.
     */
    public void weixinpengyou(String image, String title, String biaoti, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(biaoti);

        web.setThumb(new UMImage(this, image));  //缩略图


        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();
    }

    /**
     * Same web card, offered through SHARE_MEDIA.MORE.
     */
    public void gengduo(String image, String title, String biaoti, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(biaoti);

        web.setThumb(new UMImage(this, image));  //缩略图


        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener).share();
    }

    /**
     * Converts dp to pixels with rounding; 50 dp at density 3.0 gives 150.5, truncated to 150.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Replaces the presenter with the one passed in, cast to HomeAlbumDetailsPresenter.
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (detailsPresenter instanceof Contract.BasePresenter) {
            detailsPresenter = (HomeAlbumDetailsPresenter) presenter;
        }
    }

    /**
     * False for null, and for an Activity that is destroyed or finishing; any other context, such
     * as the application context, counts as usable.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Brightens an RGB colour: each channel is multiplied by 1 + brightFactor and floored, so with
     * 0.5 a channel of 100 becomes 150.
     */
    private int setColorShallow(int color, float brightFactor) {
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        red = (int) Math.floor((double) ((float) red * (1.0F + brightFactor)));
        green = (int) Math.floor((double) ((float) green * (1.0F + brightFactor)));
        blue = (int) Math.floor((double) ((float) blue * (1.0F + brightFactor)));
        // Color.rgb builds an opaque colour, so changeAlpha then scales an alpha of 255.
        return Color.rgb(red, green, blue);
    }

    /**
     * Dispatches each presenter result by type; album details trigger the VIP and teacher
     * requests, whose results come back through this same method.
     */
    @Override
    public void onDataSucess(Object obj) {
        if (obj instanceof AlbumDetailsBean) {

            albumDetailsBean = (AlbumDetailsBean) obj;
            // VIP status is requested only after album details arrive; its handler still checks
            // albumDetailsBean for null before using it.
            detailsPresenter.selectIsVIPStart();
            userId = albumDetailsBean.getData().getUserId() + "";
            teacherIdacherId = albumDetailsBean.getData().getTeacherId() + "";

            // Teacher lookup keyed by teacherIdacherId; the answer returns here as GetTeacherBean.
            detailsPresenter.teacherStatrt("", "1", "10", teacherIdacherId);

            shareTitle = albumDetailsBean.getData().getShareTitle();

            shareDescription = albumDetailsBean.getData().getShareDescription();

            shareIcon = albumDetailsBean.getData().getShareIcon();

            name = albumDetailsBean.getData().getTeacherName();
            // albumId is overwritten with the server's id, so later clicks and refreshes use it
            // even when no BriefBean was posted.
            albumId = albumDetailsBean.getData().getId() + "";
            albumImg = albumDetailsBean.getData().getBackgroundUrl();

            mCurriculumFragment.setDescription(albumDetailsBean.getData().getDescription());
            mCurriculumFragment.setCoverUrl(albumDetailsBean.getData().getCoverUrl());
            // Starts loading every introduction image so mImageList can fill for the summary
            // popup.
            BriefImg(albumDetailsBean.getData().getIntroduceUrl());

            if (!TextUtils.isEmpty(isIntroduceUrl) && isIntroduceUrl.equals(albumDetailsBean.getData().getIntroduceUrl())) {
                isIntroduceUrl = albumDetailsBean.getData().getIntroduceUrl();
            } else {
                isIntroduceUrl = albumDetailsBean.getData().getIntroduceUrl();
            }
            // The expand arrow shows only when a summary exists; with none, the describe text is
            // left as it was.
            if (!TextUtils.isEmpty(albumDetailsBean.getData().getSummary())) {
                imageViewlbum_details_2_describe_mover.setVisibility(View.VISIBLE);
                mAlbum_details_2_describe.setText(albumDetailsBean.getData().getSummary());
            } else {
                imageViewlbum_details_2_describe_mover.setVisibility(View.GONE);
            }

            // Positive earnMoney shows the banner with the rounded amount and schedules it to hide
            // after five seconds.
            if (albumDetailsBean.getData().getEarnMoney() > 0.0) {
                mAlbumDetails2ShareMoneyText.setText("分享最高可赚￥" + TimeUtil.round(albumDetailsBean.getData().getEarnMoney(), 1));
                mAlbumDetails2ShareMoney.setVisibility(View.VISIBLE);
                rittenWordsGoen();
            } else {
                mAlbumDetails2ShareMoney.setVisibility(View.GONE);
            }
            mCurriculumFragment.setAlbumDetailsBean(albumDetailsBean);
            // Album name and summary are saved to prefs under AlNUMNAME and ALBUMIDTITLE.
            SspPrefUtils.setString("AlNUMNAME", albumDetailsBean.getData().getName());
            if (mCurriculumFragment != null) {
                if (albumDetailsBean != null && albumDetailsBean.getData() != null) {
                    mCurriculumFragment.chapter(albumDetailsBean.getData().getChapters(), albumDetailsBean.getData().getPlanChapters());
                }

            }
            mAlbumDetails2ToolbarTitletvs.setText(albumDetailsBean.getData().getName());

            mAlbumDetails2Title.setText(albumDetailsBean.getData().getName());
            // Browse count formatted by TimeUtil.multiply, followed by the learners suffix.
            mAlbumDetails2Liulan.setText(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + "") + "次学习");
            SspPrefUtils.setString("ALBUMIDTITLE", albumDetailsBean.getData().getSummary());
            summary = albumDetailsBean.getData().getDescription();





            coverUrl = albumDetailsBean.getData().getCoverUrl();
            // The cover URL is also published on MyApplication.imgurl.
            MyApplication.imgurl = coverUrl;
            // Images load through the application context only while this Activity is not
            // finishing and that context passes isValidContextForGlide.
            if (HomeAlbumDetailsActivity.this.isFinishing() || !isValidContextForGlide(MyApplication.mCtontext)) {
            } else {
                SspLogUtils.e("dasdasdada", "" + isKeyDown);

                // Cover with rounded corners of 15; ic_zw_xqy serves as both placeholder and error
                // image.
                Glide.with(MyApplication.mCtontext).asBitmap()
                        .load(albumDetailsBean.getData().getCoverUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_zw_xqy))
                        .apply(new RequestOptions().error(R.mipmap.ic_zw_xqy))
                        .into(mAlbumDetails2CoverImg);

                // The background bitmap is blurred with radius 25 for the header and also sampled
                // for its dark muted swatch.
                Glide.with(MyApplication.mCtontext)
                        .asBitmap()
                        .load(albumDetailsBean.getData().getBackgroundUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_zw_xqy))
                        .apply(new RequestOptions().error(R.mipmap.ic_zw_xqy))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                final Bitmap bitmap = BlurUtil.fastblur(HomeAlbumDetailsActivity.this, resource, 25);
                                final Drawable drawable = ImageUtils.getDrawable(HomeAlbumDetailsActivity.this, bitmap);
                                // Posting to the backdrop view queues setImageDrawable on the UI
                                // thread.
                                mAlbumDetails2Backdrop.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAlbumDetails2Backdrop.setImageDrawable(drawable);
                                    }
                                });

                                // Palette generates asynchronously; once done, vibrant drives the
                                // app-bar colours and is handed to the course-list fragment with
                                // the background URL.
                                Palette.from(resource)
                                        .generate(new Palette.PaletteAsyncListener() {
                                            @Override
                                            public void onGenerated(Palette palette) {

                                                //这里就是调色板的最终实例，里面包含了生成的几组色调的样本色，取哪一组由你自己决定,
                                                if (palette != null) {
                                                    vibrant = palette.getDarkMutedSwatch();
                                                    if (mCurriculumFragment != null && vibrant != null) {
                                                        mCurriculumFragment.setVibrant(vibrant, albumDetailsBean.getData().getBackgroundUrl());
                                                    }

                                                }
                                            }
                                        });
                            }
                        });
            }


            // browserEnjoy "Y" marks the album as already collected; any other value shows the
            // uncollected icon.
            if (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserEnjoy()) && albumDetailsBean.getData().getBrowserEnjoy().equals("Y")) {
                mAlbumDetails2IbXin.setImageResource(R.mipmap.ic_ddd_lick__1);
                isFabulous = true;
            } else {
                if (mVerticalOffset == 0) {
                    mAlbumDetails2IbXin.setImageResource(R.mipmap.ic_x_sc);
                } else {
                    mAlbumDetails2IbXin.setImageResource(R.mipmap.ic_x_sc);
                }
                isFabulous = false;
            }

        }
        // Decides the bottom bar; the first matching case wins: own album, attribute 3, free,
        // bought, attribute 4, VIP discount, then the normal paid price.
        if (obj instanceof SelectIsVIPBean) {

            selectIsVIPBean = (SelectIsVIPBean) obj;

            if (albumDetailsBean != null && albumDetailsBean.getData() != null) {

                if (mCurriculumFragment != null) {
                    mCurriculumFragment.setSelectIsVIPBean(selectIsVIPBean);

                }

                //该判断是对自己的专辑的特殊处理
                if (!TextUtils.isEmpty(sspuid) && sspuid.equals(albumDetailsBean.getData().getUserId() + "")) {
                    // Own album: only the learn-now button, with no audition, multi-payment or
                    // member row.
                    mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                    mAlbumDetails2FiveFriend.setVisibility(View.GONE);
                    mAlbumDetails2FiveFriendText.setVisibility(View.GONE);
                    mAlbum_details_2_five_friend_linear.setVisibility(View.GONE);
                    mAlbumDetails2Audition.setVisibility(View.GONE);
                    mAlbumDetails2PurchaseText.setVisibility(View.GONE);
                    mAlbumDetails2Discount.setVisibility(View.GONE);
                    mAlbumDetails2VipPurchase.setVisibility(View.GONE);
                    album_details_2_linear.setVisibility(View.GONE);
                    mAlbumDetails2PresentPrice.setText("立即学习");
                    // Bottom margin is 50 dp exactly in the cases that show the member row
                    // album_details_2_linear, and 0 in every case that hides it.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                    marginLayoutParams.bottomMargin = 0;
                } else if (albumDetailsBean.getData().getAttribute() == 3) {
                    album_details_2_linear.setVisibility(View.GONE);
                    mAlbumDetails2FiveFriend.setVisibility(View.GONE);
                    mAlbumDetails2FiveFriendText.setVisibility(View.GONE);
                    mAlbum_details_2_five_friend_linear.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                        mAlbumDetails2Purchase.setVisibility(View.VISIBLE);

                        mAlbumDetails2VipPurchase.setVisibility(View.GONE);
                        mAlbumDetails2PurchaseText.setVisibility(View.GONE);
                        mAlbumDetails2PresentPrice.setText("立即学习");
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                        marginLayoutParams.bottomMargin = 0;
                    } else {
                        album_details_2_linear.setVisibility(View.VISIBLE);
                        mAlbumDetails2Purchase.setVisibility(View.GONE);
                        mAlbumDetails2VipPurchase.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipOriginalPrice.setVisibility(View.GONE);
                        mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                        mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);
                        mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                        marginLayoutParams.bottomMargin = dip2px(this, 50);
                    }
                } else if ((albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() == 0)) {
                    album_details_2_linear.setVisibility(View.GONE);
                    mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                    mAlbumDetails2FiveFriend.setVisibility(View.GONE);
                    mAlbumDetails2FiveFriendText.setVisibility(View.GONE);
                    mAlbum_details_2_five_friend_linear.setVisibility(View.GONE);
                    mAlbumDetails2Audition.setVisibility(View.GONE);
                    mAlbumDetails2PurchaseText.setVisibility(View.GONE);
                    mAlbumDetails2Discount.setVisibility(View.GONE);
                    mAlbumDetails2VipPurchase.setVisibility(View.GONE);
                    mAlbumDetails2PresentPrice.setText("免费学习");
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                    marginLayoutParams.bottomMargin = 0;


                } else if (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserBuy()) && albumDetailsBean.getData().getBrowserBuy().equals("Y")) {
                    album_details_2_linear.setVisibility(View.GONE);
                    mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                    mAlbumDetails2VipPurchase.setVisibility(View.GONE);
                    mAlbumDetails2PurchaseText.setVisibility(View.GONE);
                    mAlbumDetails2Discount.setVisibility(View.GONE);
                    mAlbumDetails2Audition.setVisibility(View.GONE);
                    mAlbumDetails2PresentPrice.setText("立即学习");
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                    marginLayoutParams.bottomMargin = 0;
                } else if (albumDetailsBean.getData().getAttribute() == 4) {
                    // Attribute 4: members learn now with multi-payment visible; non-members see
                    // lastPrice on the original-price label plus the member prompt.
                    if (!TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {


                        album_details_2_linear.setVisibility(View.GONE);
                        mAlbumDetails2VipOriginalPrice.setVisibility(View.GONE);
                        mAlbumDetails2FiveFriend.setVisibility(View.VISIBLE);
                        mAlbumDetails2FiveFriendText.setVisibility(View.VISIBLE);
                        mAlbum_details_2_five_friend_linear.setVisibility(View.VISIBLE);
                        mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                        mAlbumDetails2PurchaseText.setVisibility(View.GONE);
                        mAlbumDetails2VipPurchase.setVisibility(View.GONE);
                        mAlbumDetails2PresentPrice.setText("立即学习");
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                        marginLayoutParams.bottomMargin = 0;
                    } else {


                        album_details_2_linear.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipOriginalPrice.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipOriginalPrice.setText(TimeUtil.round(albumDetailsBean.getData().getLastPrice(), 1) + "知币");
                        mAlbumDetails2FiveFriend.setVisibility(View.VISIBLE);
                        mAlbumDetails2FiveFriendText.setVisibility(View.VISIBLE);
                        mAlbum_details_2_five_friend_linear.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipPurchase.setVisibility(View.VISIBLE);
                        mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                        mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);
                        mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                        marginLayoutParams.bottomMargin = dip2px(this, 50);
                    }
                } else if (albumDetailsBean.getData().getVipDiscount() > 0.0 && albumDetailsBean.getData().getVipDiscount() < 1.0) {

                    mAlbumDetails2Purchase.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {

                        album_details_2_linear.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipOriginalPrice.setVisibility(View.GONE);
                        mAlbumDetails2FiveFriend.setVisibility(View.VISIBLE);
                        mAlbumDetails2FiveFriendText.setVisibility(View.VISIBLE);
                        mAlbum_details_2_five_friend_linear.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipPurchase.setVisibility(View.VISIBLE);
                        mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价: ");
                        mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);
                        mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);
                        mDetailsMoneyVipEnjoyDiscount.setText(TimeUtil.round(albumDetailsBean.getData().getLastPrice(), 1) + "");
                        // Members also see lastPrice struck through beside the discounted price.
                        mDetailsMoneyVipEnjoyDiscount.getPaint().setFlags(mDetailsMoneyVipEnjoyDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mDetailsMoneyVipEnjoyPresentPrice.setText(TimeUtil.round((albumDetailsBean.getData().getLastPrice() * albumDetailsBean.getData().getVipDiscount()), 1) + "知币");

                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                        marginLayoutParams.bottomMargin = dip2px(this, 50);
                    } else {
                        album_details_2_linear.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipOriginalPrice.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipOriginalPrice.setText(TimeUtil.round(albumDetailsBean.getData().getLastPrice(), 1) + "知币");
                        mAlbumDetails2FiveFriend.setVisibility(View.VISIBLE);
                        mAlbumDetails2FiveFriendText.setVisibility(View.VISIBLE);
                        mAlbum_details_2_five_friend_linear.setVisibility(View.VISIBLE);
                        mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价: ");
                        mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                        mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipPurchase.setVisibility(View.VISIBLE);
                        mDetailsMoneyVipEnjoyPresentPrice.setText(TimeUtil.round((albumDetailsBean.getData().getLastPrice() * albumDetailsBean.getData().getVipDiscount()), 1) + "知币");

                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                        marginLayoutParams.bottomMargin = dip2px(this, 50);
                    }
                } else {

                    // Default paid case: the purchase button and price text, with multi-payment
                    // visible and the audition hidden.
                    album_details_2_linear.setVisibility(View.VISIBLE);
                    mAlbumDetails2VipPurchase.setVisibility(View.GONE);
                    mAlbumDetails2Audition.setVisibility(View.GONE);
                    mAlbumDetails2FiveFriend.setVisibility(View.VISIBLE);
                    mAlbumDetails2FiveFriendText.setVisibility(View.VISIBLE);
                    mAlbum_details_2_five_friend_linear.setVisibility(View.VISIBLE);
                    mAlbumDetails2PurchaseText.setVisibility(View.VISIBLE);
                    mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAlbumDetails2ScrollView.getLayoutParams();
                    marginLayoutParams.bottomMargin = dip2px(this, 50);
                    // The struck-through original price appears only when price is non-zero and
                    // above lastPrice; price 20 and lastPrice 15 show 20.0 struck and 15.0
                    // followed by the coin unit.
                    if ((albumDetailsBean.getData().getPrice() != 0.0 && albumDetailsBean.getData().getPrice() > albumDetailsBean.getData().getLastPrice())) {
                        // purchaseState becomes false when lastPrice is 0 under a higher price,
                        // such as 20 and 0; any other discount keeps it true.
                        if ((albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() > albumDetailsBean.getData().getLastPrice())) {
                            purchaseState = false;
                        } else {
                            purchaseState = true;
                        }
                        mAlbumDetails2Discount.setVisibility(View.VISIBLE);
                        mAlbumDetails2Discount.getPaint().setFlags(mAlbumDetails2Discount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mAlbumDetails2Discount.setText(albumDetailsBean.getData().getPrice() + "");
                        mAlbumDetails2PresentPrice.setText(albumDetailsBean.getData().getLastPrice() + "知币");
                    } else {
                        mAlbumDetails2Discount.setVisibility(View.GONE);
                        mAlbumDetails2PresentPrice.setText(albumDetailsBean.getData().getLastPrice() + "知币");
                    }
                }
            }
        }
        if (obj instanceof GetTeacherBean) {
            GetTeacherBean bean = (GetTeacherBean) obj;
            // Code 200 uses the first teacher in the list; code 600 shows the server message;
            // other codes are ignored.
            if (bean.getCode() == 200) {
                if (bean.getData().getList().size() > 0) {

                    GetTeacherBean.DataBean.ListBean listBean = bean.getData().getList().get(0);


                    teacherId = listBean.getId() + "";
                    teacherName = listBean.getName();
                    mAlbum_details_2_name.setText(teacherName);
                    // The avatar loads only while isKeyDown is set and this Activity is neither
                    // finishing nor destroyed.
                    if (isKeyDown && isValidContextForGlide(HomeAlbumDetailsActivity.this)) {
                        Glide.with(HomeAlbumDetailsActivity.this).load(listBean.getHeadUrl()).into(mAlbum_details_2_icon);
                    }

                }
            } else if (bean.getCode() == 600) {
                ToastUtils.show(HomeAlbumDetailsActivity.this, bean.getMsg());
            }
        }
        if (obj instanceof LearchHwBean) {
            LearchHwBean bean = (LearchHwBean) obj;
            // The value is read and discarded; null or index errors from the bean are swallowed.
            try {
                bean.getData().getStaticValue();
            } catch (NullPointerException ex) {

            } catch (IndexOutOfBoundsException ex) {

            }

        }
    }

    /**
     * Failures are only logged; the screen keeps whatever it last showed.
     */
    @Override
    public void onDataFaile(Object obj) {
        SspLogUtils.e("饕餮", "网络请求失败 :" + obj.toString());
    }

    /**
     * Completion is only logged.
     */
    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    /**
     * Loads each introduction image named in urls to learn its size and collects the results into
     * mImageList; null or empty input leaves the list untouched.
     */
    public void BriefImg(String urls) {
        if (!TextUtils.isEmpty(urls)) {
            // Comma-separated names, so "a.jpg,b.jpg" gives two loads, each prefixed by
            // IMGURLPREFIX from prefs or by its built-in default.
            final String[] split = urls.split("[,]");
            // Cleared on every call, since each resume repeats the details request and calls this
            // again.
            mImageList.clear();
            final String IMGURLPREFIXurl = SspPrefUtils.getString("IMGURLPREFIX", "https://static.app.example/product/");

            for (int i = 0; i < split.length; i++) {
                final int finalI = i;
                // Each image is decoded only so its width and height can be reported.
                Glide.with(HomeAlbumDetailsActivity.this).asBitmap()
                        .load(IMGURLPREFIXurl + split[i])
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                Log.e("c", height + "");
                                Log.e("options", width + "");
                                // Sizes go through getImageData, so entries are appended in the
                                // order loads complete, not in the order the names appear.
                                if (getImageData != null) {
                                    getImageData.sendData(height, width, IMGURLPREFIXurl + split[finalI]);
                                }

                            }
                        });


            }

            // The collector appends an Image built from URL, width and height to mImageList.
            setGetImageData(new GetImageData() {
                @Override
                public void sendData(int height, int width, String imgUrl) {
                    mImageList.add(new Image(imgUrl, width, height));
                }
            });
        }
    }

    /**
     * Replaces the single size callback; BriefImg sets it to the collector that fills mImageList.
     */
    public void setGetImageData(GetImageData getImageData) {
        this.getImageData = getImageData;
    }
}
