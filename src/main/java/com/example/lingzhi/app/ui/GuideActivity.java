/*
 * Shows a three-image swipe guide on first launch and otherwise forwards straight to
 * SplashActivity. initView reads a boolean from the "configs" preferences. When it is true,
 * initView resets several SspPrefUtils entries, fills the ViewPager through GuidePagerAdapter and
 * registers this activity as the page listener. The listener's onPageScrolled moves the three
 * dots, and onPageSelected swaps the dots for the enter text on the last page. Tapping that text
 * stores false, clears the saved login values and opens SplashActivity. When the flag is already
 * false, the "tag" and "body" extras are passed on to SplashActivity and this activity finishes at
 * once.
 */
package com.example.lingzhi.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.magicwindow.Session;
import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 * */
 @MLinkDefaultRouter
public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    private ViewPager mViewPager;
    private TextView mGuideText;
    private ArrayList<Integer> list = new ArrayList<Integer> ();
    /**
     * Page views handed to GuidePagerAdapter; filled once in initView, with one inflated view per
     * entry of mImageIdArray.
     */
    private List<View> mViewList = new ArrayList<> ();
    private ImageView mImageView;
    private ImageView[] mImageViewArray;
    /**
     * Assigned only in the first-run branch, which is also the only place the page listener is
     * registered, so onPageSelected can rely on it being set; its length marks the last page.
     */
    private int[] mImageIdArray;
    // 圆点父布局
    private ViewGroup mViewGroup;
    private ImageView dian1,dian2,dian3;
    private Boolean state = true;
    private String courseId,src,topicId,teacherId,imgUrl,userId,redirect,channelCode,albumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);

        initView();

    }
    /**
     * 初始化布局
     * */
    protected void initView() {
        mViewGroup = (ViewGroup) findViewById(R.id.viewpager_tag_viewgroup);
        mGuideText = (TextView) findViewById(R.id.guide_text);
        mViewPager = (ViewPager) findViewById(R.id.guide_banner);
        dian1 = (ImageView) findViewById(R.id.dian1);
        dian2 = (ImageView) findViewById(R.id.dian2);
        dian3 = (ImageView) findViewById(R.id.dian3);

        // The preferences file and the flag share the name "configs"; a missing flag reads as
        // true, so a fresh install takes the guide branch.
        final SharedPreferences configs = getSharedPreferences("configs", Context.MODE_PRIVATE);
        //判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
        Boolean isFirstRun = configs.getBoolean("configs",true);

        if (isFirstRun) {
            //保存微信状态
            SspPrefUtils.setBoolean("USERLOGINSTATE", true);
            SspPrefUtils.getBoolean("FirstSecondForwarNnlockChapter", true);
            SspPrefUtils.setString("YONGHUXIUYI","");//用户服务协议
            SspPrefUtils.setString("YONGHUXUZHI","");//用户须知
            SspPrefUtils.setBoolean("TONGZHI",true);

            MyApplication.ContinuedState = false;
            //隐藏进入按钮
            mGuideText.setVisibility(View.GONE);
            // Three images give three pages, matching the three dots dian1 to dian3 that
            // onPageScrolled updates.
            mImageIdArray = new int[]{ R.mipmap.guide1,R.mipmap.guide2,R.mipmap.guide3};
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater=LayoutInflater.from(this);
            //将进入图片布局的ImageView全部放入mViewlist中
            for (int i = 0; i < mImageIdArray.length; i++) {
                // Inflated without a parent; each view is attached only when
                // GuidePagerAdapter.instantiateItem adds it to the pager.
                View view = inflater.inflate(R.layout.itema_dapter_guide,null,false);
                ImageView mImageView1 = (ImageView)view.findViewById(R.id.item_guide_img);
                mImageView1.setImageResource(mImageIdArray[i]);
                mViewList.add(view);
            }
            //设置适配器
            mViewPager.setAdapter(new GuidePagerAdapter(mViewList));
            //页面滚动监听
            mViewPager.addOnPageChangeListener(this);

            // The enter text stays hidden until the last page, so this can only run from there.
            // The flag is written with commit, which saves synchronously, so it is stored before
            // SplashActivity starts and the next launch skips the guide.
            mGuideText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //将isFirstRun标志改为false，下次再打开App就会直接跳转到主界面
                    configs.edit().putBoolean("configs",false).commit();
                    SspPrefUtils.setString("SSPUID", "");
                    SspPrefUtils.setString("SSPTOKEN", "");
                    SspPrefUtils.setString("phoneNumber", "");
                    SspPrefUtils.setString("ALBUMID", "");
                    SspPrefUtils.setString("HEADURL", "");
                    SspPrefUtils.setString("YONGHUXIUYI","");//用户服务协议
                    SspPrefUtils.setString("YONGHUXUZHI","");//用户须知
                    SspPrefUtils.setString("shareCode", "");
                    SspPrefUtils.setString("UnionId", "");
                    Intent intent = new Intent(GuideActivity.this,SplashActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        }else{
            // On later launches, tag and body are copied only when tag is 1, the value
            // StartUpActivity sets when it forwards those extras.
            final Intent intent = new Intent(GuideActivity.this, SplashActivity.class);

            if (getIntent().getIntExtra("tag", 0) == 1){
                intent.putExtra("tag", 1);
                intent.putExtra("body", getIntent().getStringExtra("body"));
            }
            startActivity(intent);
            finish();
         }
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the page at the left edge. Dragging back from page 1 to page
        // 0 therefore lights dian1 at once, while dragging forward from page 0 keeps dian1 lit
        // until page 1 settles.
        if (position == 0) {
            dian1.setImageResource(R.drawable.selection);
        } else {
            dian1.setImageResource(R.drawable.unchecked);

        }
        if (position == 1) {
            dian2.setImageResource(R.drawable.selection);
        } else {
            dian2.setImageResource(R.drawable.unchecked);

        }
        if (position == 2) {
            dian3.setImageResource(R.drawable.selection);
        } else {
            dian3.setImageResource(R.drawable.unchecked);

        }
    }

    @Override
    public void onPageSelected(int position) {
        // With three images the last index is 2; reaching it swaps the dot row for the enter text,
        // and leaving it swaps them back.
        if (position == mImageIdArray.length - 1) {
            mGuideText.setVisibility(View.VISIBLE);
            mViewGroup.setVisibility(View.GONE);
        } else {
            mGuideText.setVisibility(View.GONE);
            mViewGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        // Pause and resume are reported to the mLink Session first, then passed on to
        // AppCompatActivity.
        Session.onPause(this);
        super.onPause();
    }
    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }
}
