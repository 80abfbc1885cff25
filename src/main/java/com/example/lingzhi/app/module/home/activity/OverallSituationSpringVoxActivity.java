/*
 * Logout screen: it shows the name passed in the "name" intent extra, and a tap on the loge view
 * wipes the signed-in state and returns to SplashActivity. The click handler resets login,
 * identity and playback keys in SspPrefUtils and clears the music service's album id and
 * MyApplication.url. It then posts IsPlayeBean and IsFinishBean events for subscribers elsewhere
 * and empties five named SharedPreferences files. The back key is swallowed, and finish slides out
 * with the out_to_down animation.
 */
package com.example.lingzhi.app.module.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.my.mybean.IsFinishBean;
import com.example.lingzhi.app.module.my.mybean.IsPlayeBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.ui.SplashActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class OverallSituationSpringVoxActivity extends Activity implements Contract.BaseView {
    private TextView mNcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overall_situation_spring_vox);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.text_color_cc222222));
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        //所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // getStringExtra returns null when the extra is absent, and TextView.setText(null) shows
        // empty text.
        String name = getIntent().getStringExtra("name");
        mNcons = (TextView) findViewById(R.id.ncons);
        mNcons.setText(name);

        findViewById(R.id.loge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.mGetReadyState = true;
                try{
                    // If getmMusicControllerService() returns null, the chained call throws
                    // NullPointerException. That exception is caught and ignored so that logout
                    // still completes when no service is available.
                    MyApplication.getmMusicControllerService().getInstance().albumIds = "";
                }catch (NullPointerException e){

                }
                //点击退出登录
                SspPrefUtils.setBoolean("USERLOGINSTATE", false);
                SspPrefUtils.setString("SSPUID", "");
                SspPrefUtils.setString("SSPTOKEN", "");
                SspPrefUtils.setString("phoneNumber", "");
                SspPrefUtils.setString("ALBUMID", "");
                SspPrefUtils.setString("HEADURL", "");
                SspPrefUtils.setString("YONGHUXIUYI", "");
                SspPrefUtils.setString("YONGHUXUZHI", "");
                SspPrefUtils.setString("shareCode", "");
                SspPrefUtils.setString("UnionId", "");
                SspPrefUtils.setBoolean("ContinuedState", true);
                SspPrefUtils.setString("ISTEACHER", "");

                SspPrefUtils.setString("inventorId", "");

                SspPrefUtils.setString("PLAY_COURSENAME", "");
                SspPrefUtils.setString("PLAY_COURSEURL", "");
                SspPrefUtils.setLong("PLAY_COURSETOTALDURATION", 0);
                SspPrefUtils.setLong("PLAY_COURSECURRENTDURATION", 0);


                SspPrefUtils.setString("channelCode", "");
                SspPrefUtils.setString("inventChannel", "");
                MyApplication.url = "";

                // These go to whatever subscribers are registered on the default EventBus at this
                // moment; this class does not subscribe itself.
                EventBus.getDefault().post(new IsPlayeBean(true));
                EventBus.getDefault().post(new IsFinishBean(true));
                // startActivity only queues the launch, and SplashActivity is created on the main
                // thread after this handler returns. The clears below therefore finish before it
                // can read these files.
                OverallSituationSpringVoxActivity.this.startActivity(new Intent(
                        OverallSituationSpringVoxActivity.this, SplashActivity.class));
                SharedPreferences share = getSharedPreferences("YONGHUXIUYI", MODE_PRIVATE); //私有数据
                SharedPreferences.Editor edit = share.edit();//编辑文件
                // commit() writes synchronously, unlike apply(), so each file is already empty
                // before the next step runs. The same clear-and-commit pattern repeats for the
                // four files below.
                edit.clear();
                edit.commit();//提交修改

                SharedPreferences share_xuzhi = getSharedPreferences("YONGHUXUZHI", MODE_PRIVATE); //私有数据
                SharedPreferences.Editor edit_xuzhi = share_xuzhi.edit();//编辑文件
                edit_xuzhi.clear();
                edit_xuzhi.commit();//提交修改

                SharedPreferences share_renzheng = getSharedPreferences("SP_RENZHENG", MODE_PRIVATE); //私有数据
                SharedPreferences.Editor edit_renzheng = share_renzheng.edit();//编辑文件
                edit_renzheng.clear();
                edit_renzheng.commit();//提交修改

                SharedPreferences share_renzheng_list = getSharedPreferences("SP_RENZHENG_LIST", MODE_PRIVATE); //私有数据
                SharedPreferences.Editor edit_renzheng_list = share_renzheng_list.edit();//编辑文件
                edit_renzheng_list.clear();
                edit_renzheng_list.commit();//提交修改

                SharedPreferences share_renzheng_list_kone = getSharedPreferences("SP_RENZHENG_LIST_KONE", MODE_PRIVATE); //私有数据
                SharedPreferences.Editor edit_renzheng_list_kone = share_renzheng_list_kone.edit();//编辑文件
                edit_renzheng_list_kone.clear();
                edit_renzheng_list_kone.commit();//提交修改

                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        //第一个参数是结束时进入动画，第二个参数是结束时离开动画
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
    }

    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, returning false without calling super.onKeyDown skips the Activity's
        // default back handling. Every other key still reaches super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No presenter is created in this class, so none of the Contract.BaseView callbacks have work
     * to do and all are left empty.
     */
    @Override
    public void onDataSucess(Object date) {

    }

    @Override
    public void onDataFaile(Object errorDate) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {

    }
}
