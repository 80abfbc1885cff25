/*
 * Runs the settings screen. It keeps two switches in stored preferences, shows and clears the
 * cache size, opens the agreement and privacy texts, and opens the system app-details page where
 * notifications can be turned on. Agreement text is cached in preferences. When absent, the
 * presenter fetches it, and onDataSucess stores it under the key chosen by the state field set at
 * click time, then opens ServeDealActivity. Logout sends the token to the presenter before wiping
 * it, resets many preference keys and player fields, posts two EventBus events, clears several
 * preference files and returns to the splash screen.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.presenter.SetupPresenter;
import com.example.lingzhi.app.module.my.mybean.IsFinishBean;
import com.example.lingzhi.app.module.my.mybean.IsPlayeBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.QuitBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.ui.SplashActivity;
import com.example.lingzhi.app.util.CleanMessageUtil;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SetUpActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private RelativeLayout yonghuxuzhi, yonghuyinsi,set_about,
    tuisongshezhi,set_bangzhu;//set_about关于  set_bangzhu帮助与反馈
    private TextView huancuntext;//缓存大小
    SetupPresenter setupPresenter;
    /**
     * wangluoxiazai is bound to STXIAZAI through the ...xz preference calls; networkPlaye is bound
     * to STATE through the plain ones.
     */
    private SwitchButton wangluoxiazai,networkPlaye;
    /**
     * Remembers which document the last tap asked for, 1 for the agreement and 2 for the privacy
     * text. The asynchronous reply in onDataSucess uses it to pick both the storage key and the
     * title.
     */
    private int state;

    @Override
    protected void initView() {
        setupPresenter = new SetupPresenter(this);
        // Read when the screen is built; onResume refreshes the hint after returning from
        // system settings.
        boolean notificationEnabled = isNotificationEnabled(this);
        RelativeLayout qingchuhuancun = (RelativeLayout) findViewById(R.id.qingchuhuancun);
        TextView tuichudenglu = (TextView) findViewById(R.id.tuichudenglu);
        ImageView set_up_fanhui = (ImageView) findViewById(R.id.set_up_fanhui);
        huancuntext = (TextView) findViewById(R.id.huancuntext);
        wangluoxiazai = (SwitchButton) findViewById(R.id.wangluoxiazai);
        tuisongshezhi = (RelativeLayout) findViewById(R.id.tuisongshezhi);
        networkPlaye = (SwitchButton) findViewById(R.id.NetworkPlaye);
        TextView tuisongxiaoxi = (TextView) findViewById(R.id.tuisongxiaoxi);
        if (notificationEnabled) {
            tuisongxiaoxi.setVisibility(View.GONE);
        } else {
            tuisongxiaoxi.setVisibility(View.VISIBLE);
        }
        yonghuxuzhi = (RelativeLayout) findViewById(R.id.yonghuxuzhi);//用户协议
        yonghuyinsi = (RelativeLayout) findViewById(R.id.yonghuyinsi);//隐私条款
        set_about = (RelativeLayout) findViewById(R.id.set_about);//关于
        set_bangzhu = (RelativeLayout) findViewById(R.id.set_bangzhu);//帮助与反馈
        // Counts getCacheDir(). Shows "0KB" when that is empty.
        huancuntext.setText("" + caculateCacheSize());
        yonghuxuzhi.setOnClickListener(this);//用户协议
        yonghuyinsi.setOnClickListener(this);//用户隐私
        set_up_fanhui.setOnClickListener(this);//返回按钮
        qingchuhuancun.setOnClickListener(this);//清除缓存
        set_bangzhu.setOnClickListener(this);//帮助与反馈
        tuichudenglu.setOnClickListener(this);//退出登录
        tuisongshezhi.setOnClickListener(this);//推送设置
        set_about.setOnClickListener(this);//关于
        // Saved states are applied with the no-event setter before the listeners are attached, so
        // restoring them does not write them back to preferences.
        if (SspPrefUtils.getBooleanxz("STXIAZAI", false)) {
            wangluoxiazai.setCheckedImmediatelyNoEvent(true);
        } else {
            wangluoxiazai.setCheckedImmediatelyNoEvent(false);
        }
        // Each flip writes the new state straight to STXIAZAI; no request is made.
        wangluoxiazai.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean ischeck) {
                Log.e("swhbut", "onCheckedChanged: " + ischeck);
                if (ischeck) {
                    SspPrefUtils.setBooleanxz("STXIAZAI", true);
                } else {
                    SspPrefUtils.setBooleanxz("STXIAZAI", false);
                }
            }
        });
        // STATE defaults to false, so the switch shows off until the user has turned it on once.
        if (SspPrefUtils.getBoolean("STATE",false)){
            networkPlaye.setCheckedImmediatelyNoEvent(true);
        }else {
            networkPlaye.setCheckedImmediatelyNoEvent(false);
        }
        networkPlaye.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SspPrefUtils.setBoolean("STATE",true);
                }else {
                    SspPrefUtils.setBoolean("STATE",false);
                }
            }
        });
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView tuisongxiaoxi = (TextView) findViewById(R.id.tuisongxiaoxi);
        // The view is looked up again here because initView only keeps it in a local variable.
        tuisongxiaoxi.setVisibility(isNotificationEnabled(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.yonghuxuzhi://用户条款
                // state must be set before either branch, because the fetch path reads it later in
                // onDataSucess.
                state = 1;
                String servedealname = SspPrefUtils.getString("YONGHUXIUYI", "");
                // Cached text opens the viewer at once. An empty value triggers a
                // SERVICE_AGREEMENT fetch, and its reply opens the viewer instead.
                if (!TextUtils.isEmpty(servedealname)) {
                    Intent intent1 = new Intent(SetUpActivity.this, ServeDealActivity.class);
                    intent1.putExtra("servedealname", servedealname);
                    intent1.putExtra("state", state);
                    startActivity(intent1);
                } else {
                    setupPresenter.xieyi("SERVICE_AGREEMENT");//用户条协议
                }
                break;
            case R.id.yonghuyinsi://隐私
                state = 2;
                // The privacy text lives under YONGHUXUZHI, the same key onDataSucess writes for
                // state 2.
                String servedealname1 = SspPrefUtils.getString("YONGHUXUZHI", "");//隐私条款
                if (!TextUtils.isEmpty(servedealname1)) {
                    Intent intent2 = new Intent(SetUpActivity.this, ServeDealActivity.class);
                    intent2.putExtra("state", state);
                    intent2.putExtra("servedealname", servedealname1);
                    startActivity(intent2);
                } else {
                    setupPresenter.xieyi("PRIVACY");
                }
                break;
            case R.id.qingchuhuancun://清除缓存
                new AlertDialog.Builder(SetUpActivity.this).setTitle("确定清除缓存?")//设置对话框标题
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // WebView databases and directories are removed first, then
                                // CleanMessageUtil clears the rest. The label is set to 0 directly
                                // instead of being measured again.
                                clearWebViewCache();
                                CleanMessageUtil.clearAllCache(getApplicationContext());
                                huancuntext.setText("0");//缓存显示为0
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.set_bangzhu://帮助与反馈
                intent = new Intent(SetUpActivity.this, HelpFeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.tuichudenglu://退出登录
                MyApplication.mGetReadyState = true;
                // The token is read for the logout request first, because the steps below
                // overwrite SSPTOKEN with an empty string.
                setupPresenter.starttuichu(SspPrefUtils.getString("SSPTOKEN", ""));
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
                // ContinuedState is set to true rather than reset to false like the other flags.
                SspPrefUtils.setBoolean("ContinuedState", true);
                SspPrefUtils.setString("ISTEACHER", "");
                SspPrefUtils.setString("inventorId", "");
                SspPrefUtils.setString("PLAY_COURSENAME", "");
                SspPrefUtils.setString("PLAY_COURSEURL", "");
                // Stored playback progress is zeroed along with the course name and URL above.
                SspPrefUtils.setLong("PLAY_COURSETOTALDURATION", 0);
                SspPrefUtils.setLong("PLAY_COURSECURRENTDURATION", 0);
                SspPrefUtils.setString("channelCode", "");
                SspPrefUtils.setString("inventChannel", "");
                // In-memory player fields are reset as well, because clearing preferences does not
                // touch them.
                MyApplication.getmMusicControllerService().getInstance().albumIds = "";
                MyApplication.url="";
                // Both events are posted to the default EventBus with a payload of true, for any
                // subscribers registered elsewhere.
                EventBus.getDefault().post(new IsPlayeBean(true));
                EventBus.getDefault().post(new IsFinishBean(true));
                // SplashActivity is started before the preference files are cleared and before
                // this screen finishes.
                startActivity(new Intent(SetUpActivity.this, SplashActivity.class));
                // Besides the SspPrefUtils keys, five named SharedPreferences files are emptied.
                // Each uses commit(), which writes synchronously before finish() runs.
                SharedPreferences.Editor edit = getSharedPreferences("YONGHUXIUYI", MODE_PRIVATE).edit();
                edit.clear();
                edit.commit();
                SharedPreferences.Editor edit1 = getSharedPreferences("YONGHUXUZHI", MODE_PRIVATE).edit();
                edit1.clear();
                edit1.commit();
                SharedPreferences.Editor edit2 = getSharedPreferences("SP_RENZHENG", MODE_PRIVATE).edit();
                edit2.clear();
                edit2.commit();
                SharedPreferences.Editor edit3 = getSharedPreferences("SP_RENZHENG_LIST", MODE_PRIVATE).edit();
                edit3.clear();
                edit3.commit();
                SharedPreferences.Editor edit4 = getSharedPreferences("SP_RENZHENG_LIST_KONE", MODE_PRIVATE).edit();
                edit4.clear();
                edit4.commit();
                finish();
                break;
            case R.id.set_up_fanhui:
                finish();
                break;
            case R.id.tuisongshezhi:
                // Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK starts
                // it in its own task.
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On API 9 and up, the public APPLICATION_DETAILS_SETTINGS action is used with a
                // package: URI. The other branch covers API 8 and below by naming the settings
                // app's InstalledAppDetails class directly.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
                break;
            case R.id.set_about:
                startActivity(new Intent(SetUpActivity.this,AboutMyActivity.class));
                break;
        }
    }

    /**
     * 清除webview缓存
     */
    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            // Database deletion is wrapped so that an exception here still lets the directory
            // cleanup below run.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        Log.e("TAG", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        // The cache directory followed by /webviewCache, measured inside the same getCacheDir that
        // caculateCacheSize counts.
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("TAG", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    public void deleteFile(File file) {
        Log.i("TAG", "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // Recurses into each child first, because File.delete only removes a directory
                // once it is empty.
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // Runs for both files and directories. For a directory, this is the call that removes
            // it after its children are gone.
            file.delete();
        } else {
            Log.e("TAG", "delete file no exists " + file.getAbsolutePath());
        }

    }

    /**
     * Appended to the getFilesDir() path, which is why it begins with a slash.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    /**
     * 计算缓存大小
     */
    private String caculateCacheSize() {
        long fileSize = 0;
        String cacheSize = "0KB";
        File filesDir = getFilesDir();
        File cacheDir = getCacheDir();
        // Sums bytes under getCacheDir() with FileUtil.getDirSize. Formatting happens only for a
        // positive total; otherwise the preset string is returned.
        fileSize += FileUtil.getDirSize(cacheDir);
        if (fileSize > 0)
            cacheSize = FileUtil.formatFileSize(fileSize);
        return cacheSize;
    }

    /**
     * 方法描述：判断某一Api等级是否可用， 调用Build.VERSION_CODES类中相应的常量
     *
     * @return boolean
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // Compares the running SDK_INT with the given level. For example, on API 28 with
        // VERSION_CODES.O (26) it returns true, and on API 24 it returns false.
        return currentVersion >= VersionCode;
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (setupPresenter instanceof Contract.BasePresenter) {
            setupPresenter = (SetupPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // The logout reply only shows a toast. Local state was already cleared at click time
        // without waiting for this reply.
        if (data instanceof QuitBean) {
            ToastUtils.show(SetUpActivity.this, "退出登录成功");
        }else if (data instanceof LecturerAgreementBean){
            // The first element of the returned list is taken as the document. Its text is cached
            // and then passed straight to the viewer.
            LecturerAgreementBean.DataBean xy1 = ((LecturerAgreementBean) data).getData().get(0);
            String content = xy1.getContent();
            // state 1 caches under YONGHUXIUYI and state 2 under YONGHUXUZHI, the keys the click
            // handlers read, so later taps skip the fetch.
            if (state==1){
                SspPrefUtils.setString("YONGHUXIUYI",content);
            }
            if (state==2){
                SspPrefUtils.setString("YONGHUXUZHI",content);
            }
            Intent intent = new Intent(this, ServeDealActivity.class);
            intent.putExtra("servedealname",content);
            intent.putExtra("state",state);
            startActivity(intent);
        }
    }

    @Override
    public void onDataFaile(Object data) {
        SspLogUtils.e("饕餮", "网络请求失败:" + data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }
    // 获取推送设置
    private boolean isNotificationEnabled(Context context) {
        boolean isOpened = false;
        try {
            // Any exception from the compat check is caught and reported as disabled, which leaves
            // the notification hint visible.
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }
}
