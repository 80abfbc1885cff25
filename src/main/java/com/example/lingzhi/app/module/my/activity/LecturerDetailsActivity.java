/*
 * Shows one lecturer's profile page. initView reads the lecturer id, name and a return-to-home
 * flag from the launching Intent, wires views and click handlers, and sets up a collapsing header
 * whose toolbar fades in as it scrolls. loadData asks LecturerPresenter for the teacher record,
 * and onDataSucess fills the header, follow state and counts, hands ids to the album fragment and
 * starts loading summary images into mImageList for the introduction popup. Following and
 * unfollowing go through the same presenter, whose FollowCallbackBean reply refreshes the follower
 * count. A floating mini player is rebuilt from saved preferences on each onResume, mirrors and
 * controls the shared music service, and is hidden or shown by fragment scroll events.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.adapter.DetailsPageAdapter;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.popup.BriefIntroductionSetPop;
import com.example.lingzhi.app.module.my.fragment.PersonalBriefintroductionFragment;
import com.example.lingzhi.app.module.my.fragment.WholeCurriculumFragment;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.module.my.mybean.JSOrderEventBean;
import com.example.lingzhi.app.module.my.mypresenter.LecturerPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.example.lingzhi.app.widget.tablayout.TabLayout;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LecturerDetailsActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {
    /**
     * Titles passed to DetailsPageAdapter together with mFragments to label the pager tabs that
     * mTabLayout1 sets up.
     */
    String[] mTabTitle = {"专辑", "个人简介"};

    private CoordinatorLayout mMainContent;
    private AppBarLayout mLecturerAppbar;
    private ImageView mLecturerBackdrop;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private TextView mLecturerDetailsName;
    private TextView mLecturerDetailsGuanzu;
    private CircleImageView mLecturerIcon;

    private TextView mLecturerFeishi;
    private TextView mLecturerXvexi;
    private TextView mLecturerDetailsEvaluate;
    private TextView mLecturerDetailsTitles;
    private Toolbar mToolbar;
    private ImageView mIbBack;
    private TextView mToolbarTitletv;
    private ImageView mIbTongji;
    private TabLayout mTabLayout1;
    private ViewPager mLecturerDetailsViewpage;
    private NestedScrollView mLecturerScrollView;
    private ImageView order;
    /**
     * Last offset reported by the app bar: 0 when fully expanded, growing more negative as the
     * header collapses.
     */
    private int mVerticalOffset = 0;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Boolean isFabulous = false;
    private LecturerPresenter lecturerPresenter;
    /**
     * Lecturer id from the "id" Intent extra; it is used in the teacher request and passed on as
     * "teacherId" to the more-albums screen.
     */
    private String mId = "";
    private String name = "";
    /**
     * Follow state shown on the follow button. It starts false and only unconcerned and
     * payCloseAttention change it, so the onClick branch always matches what the button displays.
     */
    private Boolean isfollow = isFabulous;
    /**
     * The lecturer's user id as a string, filled from the teacher response and sent with follow
     * requests; a tap before that response arrives sends an empty id.
     */
    private String userId = "";

    private PersonalBriefintroductionFragment personalBriefintroductionFragment;
    private WholeCurriculumFragment wholeCurriculumFragment;
    private String HeadUrl;
    private String Summary;
    private String sspuid;
    /**
     * True when the page was opened with the "mynamastate" extra; the back button then starts
     * HomeActivity before finishing instead of only finishing.
     */
    private boolean mynamastate;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_lecturer_details;
    }

    @Override
    protected void initView() {
        // The presenter receives this view and delivers its results to onDataSucess, onDataFaile
        // and onComplete.
        lecturerPresenter = new LecturerPresenter(this);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        mynamastate = intent.getBooleanExtra("mynamastate", false);
        /**
         * 初始化控件
         */
        mMainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        mLecturerAppbar = (AppBarLayout) findViewById(R.id.lecturer_appbar);
        mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        mLecturerBackdrop = (ImageView) findViewById(R.id.lecturer_backdrop);
        mLecturerDetailsName = (TextView) findViewById(R.id.lecturer_details_name);
        mLecturerDetailsGuanzu = (TextView) findViewById(R.id.lecturer_details_guanzu);
        mLecturerIcon = (CircleImageView) findViewById(R.id.lecturer_icon);
        mLecturerFeishi = (TextView) findViewById(R.id.lecturer_feishi);
        mLecturerXvexi = (TextView) findViewById(R.id.lecturer_xvexi);
        mLecturerDetailsEvaluate = (TextView) findViewById(R.id.lecturer_details_evaluate);
        mLecturerDetailsTitles = (TextView) findViewById(R.id.lecturer_details_titles);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIbBack = (ImageView) findViewById(R.id.ib_back);
        mToolbarTitletv = (TextView) findViewById(R.id.toolbar_titletv);
        mIbTongji = (ImageView) findViewById(R.id.ib_tongji);
        mTabLayout1 = (TabLayout) findViewById(R.id.lecturer_tabLayout);
        mLecturerScrollView = (NestedScrollView) findViewById(R.id.lecturer_scroll_view);
        TextView mLecturerIntroduction = (TextView) findViewById(R.id.lecturer_introduction);
        TextView lecturerMore = (TextView) findViewById(R.id.lecturer_more);
        mLecturerDetailsViewpage = (ViewPager) findViewById(R.id.lecturer_details_viewpage);
        order = (ImageView) findViewById(R.id.order);

        // Lets the scroll view's child stretch to the viewport height, so the pager fills the
        // space under the header even when its content is short.
        mLecturerScrollView.setFillViewport(true);
        mLecturerAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
                // The opacity fraction is the absolute offset divided by the total scroll range,
                // so the bar goes from transparent when expanded to the colour's full alpha when
                // collapsed; for example, an offset of -150 with a range of 300 gives 0.5.
                mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                mCollapsingToolbar.setContentScrimColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // At offset 0 (header fully expanded) the title is cleared and the first icon set
                // is used; any other offset copies the lecturer's name from the header into the
                // toolbar and switches to the alternate icons. The player icon is the animated one
                // only while MyApplication.mIsPlayes is true.
                if (verticalOffset == 0) {
                    mToolbarTitletv.setText("");
                    mIbBack.setImageResource(R.mipmap.ic_ddd_back);
                    if (MyApplication.mIsPlayes) {
                        Glide.with(LecturerDetailsActivity.this).load(R.mipmap.gif1s).into(mIbTongji);
                    } else {
                        Glide.with(LecturerDetailsActivity.this).load(R.mipmap.ic_ddd_bbb).into(mIbTongji);
                    }

                } else {
                    mIbBack.setImageResource(R.mipmap.ic_ddd_back_);
                    mToolbarTitletv.setText("" + mLecturerDetailsName.getText().toString());
                    if (MyApplication.mIsPlayes) {
                        Glide.with(LecturerDetailsActivity.this).load(R.mipmap.gif2s).into(mIbTongji);
                    } else {
                        Glide.with(LecturerDetailsActivity.this).load(R.mipmap.ic_ddd_bbb_).into(mIbTongji);
                    }

                }
            }
        });
        mIbTongji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player screen opens only when a saved album id exists; otherwise a toast
                // asks the user to pick a course first.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID", ""))) {
                    startActivity(new Intent(LecturerDetailsActivity.this, MusicPlayNewEditionActivity.class));
                    overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
                } else {
                    ToastUtils.show(LecturerDetailsActivity.this, "请选择课程进行播放");
                }
            }
        });
        // The sort icon reflects the "back_ORDER" preference, which defaults to true; onClick
        // toggles the same key.
        if (SspPrefUtils.getBoolean("back_ORDER", true)) {
            order.setImageResource(R.mipmap.ic_zx_);
        } else {
            order.setImageResource(R.mipmap.ic_zx);
        }
        wholeCurriculumFragment = new WholeCurriculumFragment();
        personalBriefintroductionFragment = new PersonalBriefintroductionFragment();
        mFragments.add(wholeCurriculumFragment);
        DetailsPageAdapter adapter = new DetailsPageAdapter(getSupportFragmentManager(), mFragments, mTabTitle);
        mLecturerDetailsViewpage.setAdapter(adapter);
        mTabLayout1.setupWithViewPager(mLecturerDetailsViewpage);

        /**
         * 悬浮控件初始化
         */
        mSuspensionClose = findViewById(R.id.suspension_Close);
        mSuspensionImg = findViewById(R.id.suspension_img);
        mSuspensionTitle = findViewById(R.id.suspension_title);
        mSuspensionDuration = findViewById(R.id.suspension_Duration);
        mSuspensionPlay = findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = findViewById(R.id.suspenion_paly_linear);
        /**
         * 专辑下拉监听事件
         */
        if (wholeCurriculumFragment != null) {
            wholeCurriculumFragment.setSetOnScrollChangeListener(new WholeCurriculumFragment.setOnScrollChangeListener() {
                @Override
                public void setOnScrollChangeListener(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Hides the floating player when the list scrolls down (positive delta) and
                    // shows it again on an upward scroll. isShow keeps the animation from
                    // repeating on every scroll event, and isColse stops both cases once the
                    // player was closed or has nothing to show. For example, scrollY 120 after 100
                    // gives 20, so a visible bar slides out.
                    if (isColse) {
                        int y = scrollY - oldScrollY;
                        if (y > 0 && isShow) {
                            isShow = false;
                            mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                            mSuspenionPalyLinear.setVisibility(View.GONE);
                        } else if (y < 0 && !isShow) {
                            mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                            isShow = true;

                        }
                    }

                }
            });
        }
        if (personalBriefintroductionFragment != null) {
            // Same hide-on-down, show-on-up rule as the album fragment, sharing the isShow and
            // isColse flags, so both fragments drive one floating bar.
            personalBriefintroductionFragment.setSetOnScrollChangeListener(new PersonalBriefintroductionFragment.setOnScrollChangeListener() {
                @Override
                public void setOnScrollChangeListener(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (isColse) {
                        int y = scrollY - oldScrollY;
                        if (y > 0 && isShow) {
                            isShow = false;
                            mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                            mSuspenionPalyLinear.setVisibility(View.GONE);
                        } else if (y < 0 && !isShow) {
                            mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                            isShow = true;
                        }
                    }
                }
            });
        }
        briefIntroductionSetPop = BriefIntroductionSetPop.create(this);
        mIbBack.setOnClickListener(this);
        mLecturerDetailsGuanzu.setOnClickListener(this);
        order.setOnClickListener(this);
        mLecturerIntroduction.setOnClickListener(this);
        lecturerMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                if (mynamastate) {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.lecturer_details_guanzu:
                // The button style flips immediately alongside the request, and only the follower
                // count waits for the FollowCallbackBean reply. "N" is sent when the lecturer is
                // currently followed and "Y" when not.
                if (isfollow) {
                    lecturerPresenter.followStatrt("N", userId);
                    unconcerned();
                } else {
                    lecturerPresenter.followStatrt("Y", userId);
                    payCloseAttention();
                }
                break;
            case R.id.order:
                // Flips the "back_ORDER" preference and its icon, then posts a sticky
                // JSOrderEventBean carrying the new value. Because it is sticky, EventBus keeps
                // the last value for subscribers that register later.
                if (SspPrefUtils.getBoolean("back_ORDER", true)) {
                    order.setImageResource(R.mipmap.ic_zx);
                    SspPrefUtils.setBoolean("back_ORDER", false);
                    EventBus.getDefault().postSticky(new JSOrderEventBean(false));
                } else {
                    order.setImageResource(R.mipmap.ic_zx_);
                    SspPrefUtils.setBoolean("back_ORDER", true);
                    EventBus.getDefault().postSticky(new JSOrderEventBean(true));
                }
                break;
            case R.id.lecturer_introduction:
                // The popup opens only after at least one summary image has finished loading in
                // BriefImg. Its content is then set from the image list plus the head URL and
                // summary cached in onDataSucess.
                if (mImageList.size() > 0) {
                    briefIntroductionSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                    BriefIntroductionSetPop.content(mImageList, HeadUrl, Summary);
                }

                break;
            case R.id.lecturer_more:
                // Opens the lecturer's full album list, keyed by the same id this page was loaded
                // with.
                Intent intent=new Intent(this,TeacherMoreAlbumActivity.class);
                intent.putExtra("teacherId",mId);
                startActivity(intent);
                break;

        }
    }

    private String[] strarray;
    private BriefIntroductionSetPop briefIntroductionSetPop;

    /**
     * 个人简介切图
     *
     * @param imageUrls
     */
    public void BriefImg(String imageUrls) {
        // Null or empty input returns early and leaves the previous strarray and mImageList
        // untouched.
        if (TextUtils.isEmpty(imageUrls)) {
            return;
        }
        // Each comma-separated name is appended to the image URL prefix from preferences; for
        // example, "a.jpg,b.jpg" loads prefix+"a.jpg" and prefix+"b.jpg".
        strarray = imageUrls.split("[,]");
        // Clearing first means a repeated call rebuilds the list instead of adding the same images
        // again.
        mImageList.clear();
        String IMGURLPREFIXurl = SspPrefUtils.getString("IMGURLPREFIX", "https://media.example/product/");
        for (int i = 0; i < strarray.length; i++) {
            // finalI pins the loop index, so each asynchronous callback reports the URL of the
            // image it actually loaded.
            final int finalI = i;

            Glide.with(this)
                    .asBitmap()
                    .load(IMGURLPREFIXurl + strarray[i])
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Width and height come from the decoded bitmap and are passed through
                            // getImageData, so the popup can size each image. Entries reach
                            // mImageList in load-completion order, not in the order of the names.
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            Log.e("options", height + "");
                            Log.e("options", width + "");
                            if (getImageData != null) {
                                getImageData.sendData(height, width, IMGURLPREFIXurl + strarray[finalI]);
                            }
                        }
                    });
        }

       // The callback appends one Image per loaded bitmap. It is stored in the single getImageData
       // field that the load callbacks above read when they fire.
       setGetImageData(new GetImageData() {
           @Override
           public void sendData(int height, int width, String imgeUrl) {
               mImageList.add(new Image(imgeUrl, width, height));
           }
       });

    }

    private GetImageData getImageData;

    public void setGetImageData(GetImageData getImageData) {
        this.getImageData = getImageData;
    }

    /**
     * Receives the decoded size and full URL of one summary image.
     */
    public interface GetImageData {
        void sendData(int height, int width, String imgeUrl);
    }

    /**
     * Summary images with their sizes, filled asynchronously by BriefImg and shown by the
     * introduction popup; the popup opens only when this list is non-empty.
     */
    private ArrayList<Image> mImageList = new ArrayList();


    /**
     * Keeps the colour's red, green and blue channels and scales only its alpha by fraction,
     * truncating toward zero: alpha 255 with fraction 0.5 gives 127. The fraction is meant to lie
     * between 0 and 1.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * 悬浮部分
     */
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle, mSuspensionDuration;
    private ImageView mSuspensionClose, mSuspensionPlay;
    private LinearLayout mSuspenionPalyLinear;
    /**
     * Whether the floating player bar is currently shown; it guards the scroll handlers so each
     * change of direction animates only once.
     */
    private boolean isShow = true;
    /**
     * Set to false when the user closes the floating player or no saved course exists. Nothing in
     * this class sets it back to true, so scrolling no longer reveals the bar for the rest of this
     * activity's life.
     */
    private Boolean isColse = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume; onDataSucess compares it with the lecturer's user id to decide
        // whether to hide the follow button.
        sspuid = SspPrefUtils.getString("SSPUID", "");
        // Rebuilds the floating player from preferences each time the page returns to the front,
        // so it reflects playback changed on other screens.
        initSuspenion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the position callback registered in initSuspenion, so the service stops updating
        // this page's duration text while the page is in the background.
        if (MyApplication.getmMusicControllerService() != null) {
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Crouton.cancelAllCroutons();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 是否显示悬浮框
     */
    private void initSuspenion() {
        String coursename = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String courseImage = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String courseUrl = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long totalduration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0);
        long currentduration = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0);
        String ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        // The bar appears only when the course name, image and URL are all saved; otherwise it is
        // hidden and isColse is cleared, so scrolling cannot bring it back.
        if (!TextUtils.isEmpty(coursename) && !TextUtils.isEmpty(courseImage) && !TextUtils.isEmpty(courseUrl)) {
            // While playing, the pause-state icon shows and the close button is hidden; closing is
            // offered only while paused.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            isShow = true;
            Glide.with(this).load(courseImage).into(mSuspensionImg);
            mSuspensionTitle.setText(coursename);
            // Shows the saved progress as current/total, formatted by TimeUtil.timeParses; the
            // service callback registered below then keeps the text updated while the page is
            // visible.
            mSuspensionDuration.setText(com.example.lingzhi.app.util.TimeUtil.timeParses(currentduration) + "/" + com.example.lingzhi.app.util.TimeUtil.timeParses(totalduration));
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long currentPosition, long totalPosition) {
                    mSuspensionDuration.setText(com.example.lingzhi.app.util.TimeUtil.timeParses(currentPosition) + "/" + com.example.lingzhi.app.util.TimeUtil.timeParses(totalPosition));
                }
            });
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(LecturerDetailsActivity.this, MusicPlayNewEditionActivity.class));
                }
            });
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断这个播放的数据源是否是空的，如果是空则重新加载一次数据源到这里面来
                    ArrayList<CurriculumListBean.DataBean.ListBean> people = MyApplication.getmMusicControllerService().getInstance().musicPath;
                    // With a loaded playlist, the button toggles play and pause on the service and
                    // swaps the icon and close-button visibility to match. With no playlist,
                    // courseList reloads the saved album from ALBUMID, the course URL and the
                    // saved position, all read when initSuspenion ran, and the icon switches to
                    // the playing state.
                    if (people != null && MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                        if (MyApplication.getmMusicControllerService().isPlaye()) {
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(LecturerDetailsActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        } else {
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(LecturerDetailsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);
                        }
                    } else {
                        MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID, courseUrl, currentduration);
                        Glide.with(LecturerDetailsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    }
                }
            });
        } else {
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the unfollowed style and records isfollow as false; payCloseAttention below is its
     * mirror.
     */
    public void unconcerned() {
        mLecturerDetailsGuanzu.setText("关注");
        mLecturerDetailsGuanzu.setTextColor(getResources().getColor(R.color.login_with_wechat_text_color));
        mLecturerDetailsGuanzu.setBackgroundResource(R.drawable.fragment_brie_textview_);
        isfollow = false;
    }

    public void payCloseAttention() {
        mLecturerDetailsGuanzu.setText("已关注");
        mLecturerDetailsGuanzu.setTextColor(getResources().getColor(R.color.text_color_999999));
        mLecturerDetailsGuanzu.setBackgroundResource(R.drawable.fragment_brie_textview_s_s);
        isfollow = true;
    }

    @Override
    protected void loadData() {
        // Requests the lecturer record for mId, passing the other three arguments as written; the
        // reply arrives in onDataSucess.
        lecturerPresenter.teacherStatrt("", "1", "10", mId);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (!(lecturerPresenter instanceof Contract.BasePresenter)) {
            return;
        }
        lecturerPresenter = (LecturerPresenter) presenter;
    }

    @Override
    public void onDataSucess(Object data) {
        // Only the first list entry is used; a null or empty list leaves the page as it was.
        if (data instanceof GetTeacherBean) {
            GetTeacherBean getTeacherBean = (GetTeacherBean) data;
            if (!(getTeacherBean.getData().getList() == null) && getTeacherBean.getData().getList().size() > 0) {
                GetTeacherBean.DataBean.ListBean listBean = getTeacherBean.getData().getList().get(0);
                // The album fragment receives the record's id and user id, each converted to a
                // string.
                wholeCurriculumFragment.whole(listBean.getId() + "", listBean.getUserId() + "");
                BriefImg(listBean.getSummaryUrl());
                mLecturerDetailsName.setText(listBean.getName());
                // Saved for the follow requests sent from onClick.
                userId = listBean.getUserId() + "";
                Glide.with(this).load(listBean.getHeadUrl()).into(mLecturerIcon);
                mLecturerDetailsTitles.setText(listBean.getSummary());
                HeadUrl = listBean.getHeadUrl();
                Summary = listBean.getSummary();
                // The browse and follower counts are converted to strings and formatted by
                // TimeUtil.multiply.
                mLecturerXvexi.setText(com.example.lingzhi.app.util.TimeUtil.multiply(listBean.getBrowsers() + ""));
                mLecturerFeishi.setText(com.example.lingzhi.app.util.TimeUtil.multiply(listBean.getConcerns() + ""));
                // A browserCare value of "Y" marks the lecturer as already followed; anything
                // else, including empty, shows the unfollowed state.
                if (!TextUtils.isEmpty(listBean.getBrowserCare()) && listBean.getBrowserCare().equals("Y")) {
                    payCloseAttention();
                } else {
                    unconcerned();
                }
                // The follow button is hidden when the logged-in id read in onResume equals the
                // lecturer's user id, that is, on the user's own page.
                if (!TextUtils.isEmpty(sspuid) && sspuid.equals(getTeacherBean.getData().getList().get(0).getUserId() + "")) {
                    mLecturerDetailsGuanzu.setVisibility(View.GONE);
                } else {
                    mLecturerDetailsGuanzu.setVisibility(View.VISIBLE);
                }
            }
        }
        // A follow or unfollow reply carries the new follower count, formatted the same way as the
        // count in the teacher response.
        if (data instanceof FollowCallbackBean) {
            FollowCallbackBean followCallbackBean = (FollowCallbackBean) data;
            mLecturerFeishi.setText(TimeUtil.multiply(followCallbackBean.getData()));
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Failures are only logged; the page keeps whatever it already shows.
        SspLogUtils.e("\u9955\u9b04", "网络请求失败:" + data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("\u9955\u9b04", "网络请求成功");
    }
}
