/*
 * Shows a course's text page: initView fills a header from the launching Intent's extras, renders
 * the "Subtitle" extra as HTML in a WebView with a loading dialog, and wires a scroll listener
 * that toggles the top title and slides the floating player bar. Each onResume calls
 * initSuspenion, which rebuilds that bar from playback values saved in SspPrefUtils and registers
 * a position callback on the music service. onPause clears that callback again. The scroll
 * listener and the bar's close button share isShow and isColse. As a result the bar hides on
 * downward scrolls, and it returns on upward scrolls only while it has not been closed and a saved
 * course exists.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.HtmlFormat;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

public class SubtitleWebActivity extends BaseActivity {

    private ImageView mWebSubtitleFanhui;
    private WebView mWebSubtitleWebview;
    private TextView mWebSubtitleTitle;
    private MyDialog dialog;
    /**
     * Makes the initial loading dialog in initView show only once per instance; it starts true and
     * is cleared right after that first show.
     */
    private Boolean mState = true;
    private String browsers;
    /**
     * Whether the scroll logic currently has the floating player bar shown; it makes each scroll
     * direction run its slide animation only once until the direction reverses.
     */
    private boolean isShow = true;
    private ImageView mSuspensionClose;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle;
    private TextView mSuspensionDuration;
    private ImageView mSuspensionPlay;
    private LinearLayout mSuspenionPalyLinear;

    /**
     * False once the user closes the floating bar or when no saved course exists; while false,
     * scrolling up does not bring the bar back. initSuspenion sets it true again whenever it finds
     * a saved course.
     */
    private Boolean isColse = true;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_subtitle_web;
    }

    @Override
    protected void loadData() {

    }

    private CustomRoundAngleImageView mWebSubtitleCoverurl;
    private TextView mWebSubtitleDuration;
    private TextView mWebSubtitleSpeaker;
    private TextView mWebSubtitleMainTitle;
    /**
     * Course length read from the int "duration" extra; it is 0 when the extra is absent.
     */
    private long Duration = 0;

    @Override
    protected void initView() {
        mWebSubtitleFanhui = (ImageView) findViewById(R.id.web_subtitle_fanhui);
        mWebSubtitleWebview = (WebView) findViewById(R.id.web_subtitle_webview);
        mWebSubtitleTitle = (TextView) findViewById(R.id.web_subtitle_title);
        mWebSubtitleCoverurl = (CustomRoundAngleImageView) findViewById(R.id.web_subtitle_coverurl);
        mWebSubtitleDuration = (TextView) findViewById(R.id.web_subtitle_duration);
        mWebSubtitleSpeaker = (TextView) findViewById(R.id.web_subtitle_speaker);
        mWebSubtitleMainTitle = (TextView) findViewById(R.id.web_subtitle_main_title);
        Intent intent = getIntent();
        String Subtitle = intent.getStringExtra("Subtitle");
        String title = intent.getStringExtra("title");
        String coverurl = intent.getStringExtra("coverUrl");
        String speaker = intent.getStringExtra("teacherName");
        browsers = intent.getStringExtra("browsers");
        // getIntExtra falls back to 0, so a missing duration is formatted as zero length rather
        // than failing.
        Duration = intent.getIntExtra("duration", 0);
        // The header line shows the course's length (seconds) and the study count passed in as
        // "duration" and "browsers".
        mWebSubtitleDuration.setText(TimeUtil.formatTime(Duration)+" | "+TimeUtil.multiply(browsers+"")+"次学习");
        mWebSubtitleSpeaker.setText("主讲人："+speaker);
        mWebSubtitleTitle.setText(title);
        mWebSubtitleMainTitle.setText(title);
        Glide.with(this).load(coverurl).apply(new RequestOptions().placeholder(R.mipmap.ic_ff)).apply(new RequestOptions().error(R.mipmap.ic_ff)).into(mWebSubtitleCoverurl);
        // This first dialog is dismissed after 5000 ms by the handler below even if no
        // page-finished callback arrives.
        if(mState){
            dialog = MyDialog.showDialog(MyApplication.mCtontext);
            dialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            },5000);
            mState=false;
        }
        WebView webView = mWebSubtitleWebview;
        webView.getSettings().setJavaScriptEnabled(true);
        mWebSubtitleWebview.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            //新的链接在当前 WebView 中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            //开始加载时回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog= MyDialog.showDialog(MyApplication.mCtontext);
                //显示加载动画
                dialog.show();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //结束加载隐藏
                dialog.dismiss();
            }

        });
        // The HTML that HtmlFormat.getNewData builds from the "Subtitle" extra is loaded as UTF-8
        // text with a null base URL, so the page body itself is not fetched from any address.
        mWebSubtitleWebview.loadDataWithBaseURL(null, HtmlFormat.getNewData(Subtitle), "text/html", "utf-8", null);
        mWebSubtitleWebview.setWebViewClient(new WebViewClient());
        // Tapped links are loaded in this same WebView (loadUrl plus returning true), and each
        // finished page dismisses whatever dialog the field currently holds.
        mWebSubtitleWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);


                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //结束加载隐藏
                dialog.dismiss();
            }
        });

        mWebSubtitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mWebSubtitleWebview.getHeight();
        //滑动标题文字
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.web_subtitle_scroll);
        // The listener reads mSuspenionPalyLinear only when a scroll happens, which is after
        // initView has looked it up further down.
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset in pixels: at t=200 the top title is visible,
                // while at t=100 or exactly 160 it is hidden.
                if(t>160){
                    mWebSubtitleTitle.setVisibility(View.VISIBLE);
                }else{
                    mWebSubtitleTitle.setVisibility(View.GONE);
                }
                // A positive difference means the content scrolled down. For example, oldt=300 and
                // t=320 give 20, which hides a shown bar. A negative difference shows the bar
                // again, but only when it is hidden and isColse is true. A difference of zero
                // changes nothing.
                int disY = t-oldt;
                if (disY>0&&isShow){
                    isShow = false;
                    mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }else if (disY<0&&!isShow&&isColse){
                    mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                    mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                    isShow = true;
                }

            }
        });
        //悬浮动画播放
        mSuspensionClose = (ImageView) findViewById(R.id.suspension_Close);
        mSuspensionImg = (CustomRoundAngleImageView) findViewById(R.id.suspension_img);
        mSuspensionTitle = (TextView) findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView) findViewById(R.id.suspension_Duration);
        mSuspensionPlay = (ImageView) findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = (LinearLayout) findViewById(R.id.suspenion_paly_linear);


    }

    /**
     * 悬浮播放
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the bar is rebuilt from the latest saved
        // playback values each time.
        initSuspenion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // initSuspenion sets the progress callback again on resume.
        if (MyApplication.getmMusicControllerService() != null) {
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
        }
    }

    /**
     * The bar is shown only when course name, album image URL and course URL are all non-empty;
     * missing long values default to 0. It picks the play or pause icon from the service's current
     * state and shows the close button only while paused. It also registers a callback that
     * rewrites the position text as the service reports progress.
     */
    private void initSuspenion() {
        //悬浮播放
        String message = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String PLAY_ALBUMIMGURL = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String PLAY_COURSEURL = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long PLAY_COURSETOTALDURATION = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0);
        long PLAY_COURSECURRENTDURATION = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0);
        String ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        if(!TextUtils.isEmpty(message)&&!TextUtils.isEmpty(PLAY_ALBUMIMGURL)&&!TextUtils.isEmpty(PLAY_COURSEURL)){
            isColse = true;
            if(MyApplication.getmMusicControllerService().isPlaye()){
                Glide.with(this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            }else{
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            Glide.with(this).load(PLAY_ALBUMIMGURL).into(mSuspensionImg);
            mSuspensionTitle.setText(message);
            // Shows the saved progress as current/total until the first progress callback below
            // replaces it.
            mSuspensionDuration.setText(TimeUtil.timeParses(PLAY_COURSECURRENTDURATION) + "/" + TimeUtil.timeParses(PLAY_COURSETOTALDURATION));
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long Position, long Duration) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(Position) + "/" + TimeUtil.timeParses(Duration));
                }
            });
            //悬浮播放关闭按钮
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the bar and stops the scroll logic from showing it again until the
                    // next initSuspenion finds a saved course.
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            //悬浮进入播放界面
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(SubtitleWebActivity.this, MusicPlayNewEditionActivity.class));
                }
            });
            //悬浮播放按钮
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With musicPath non-null and non-empty, the button toggles pause and play and
                    // swaps the icon and close-button visibility. Otherwise courseList is handed
                    // the saved album id, course URL and position, and the icon switches to the
                    // playing one.
                    if(MyApplication.getmMusicControllerService().getInstance().musicPath !=null&&MyApplication.getmMusicControllerService().getInstance().musicPath.size()>0){
                        if(MyApplication.getmMusicControllerService().isPlaye()){
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(SubtitleWebActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        }else{
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(SubtitleWebActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);
                        }
                    }else{
                        MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID,PLAY_COURSEURL,PLAY_COURSECURRENTDURATION);
                        Glide.with(SubtitleWebActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    }

                }
            });
        }else{
            // No complete saved course: the bar stays hidden, and isColse false keeps scrolling
            // from showing it.
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        }

    }


}
