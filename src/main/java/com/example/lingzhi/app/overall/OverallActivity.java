/*
 * Share screen whose buttons all route to one click handler, which shares a fixed music item to a
 * chosen social platform, opens a bottom share sheet, or starts and stops MarkService. The sheet
 * dims the window while it is open and restores it on dismiss. Each sheet entry either calls one
 * of the share methods or copies text to the clipboard, then closes the sheet. Every share reports
 * to one shared listener. Results from apps launched by a share come back through
 * onActivityResult, and the share library's resources for this activity are released in onDestroy.
 */
package com.example.lingzhi.app.overall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.mark.MarkService;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class OverallActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the sheet built on the latest diaoqidankuang tap. The inner listeners read this field
     * when clicked, so they dismiss whichever sheet was stored last, not necessarily the one they
     * were created with.
     */
    private PopupWindow popupWindow;
    /**
     * True until the first kaishifasong tap; nothing in this class sets it back to true.
     */
    private boolean jiaobiao = true;

    /**
     * Layout resource id this screen is built from, returned to BaseActivity.
     */
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_overall;
    }

    @Override
    protected void initView() {

        Button weixin = (Button) findViewById(R.id.weixin);
        Button qq = (Button) findViewById(R.id.qq);
        Button weibo = (Button) findViewById(R.id.weibo);
        Button kaishifasong = (Button) findViewById(R.id.kaishifasong);
        Button diaoqidankuang = (Button) findViewById(R.id.diaoqidankuang);
        TextView fuzhichenggong = (TextView) findViewById(R.id.fuzhichenggong);
        TextView fanhui = (TextView) findViewById(R.id.fanhui);
        // Every button and text link here goes to onClick below. The popup's views that reuse the
        // ids weixin, qq and weibo get their own listeners later, so taps on them never reach this
        // handler.
        qq.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        diaoqidankuang.setOnClickListener(this);
        fuzhichenggong.setOnClickListener(this);
        kaishifasong.setOnClickListener(this);
        fanhui.setOnClickListener(this);

        // Runtime permissions are requested only on API 23 and later, where the platform grants
        // them at run time rather than at install. 123 is the request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS},
                    123);

        }
    }

    /**
     * Left empty; all setup for this screen happens in initView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and only the views registered in initView reach this switch.
        switch (v.getId()) {
            case R.id.weixin:
                weixin();
                break;
            case R.id.qq:
                qq();
                break;
            case R.id.weibo:
                weibo();
                break;
            case R.id.diaoqidankuang:

                @SuppressLint("WrongViewCast")
                View rootViewg = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                // Inflated fresh on each tap, so every sheet gets new views and new listeners.
                View view = View.inflate(OverallActivity.this, R.layout.share_pop, null);
                TextView delect = (TextView) view.findViewById(R.id.share_pop_delect);
                TextView weixin = (TextView) view.findViewById(R.id.weixin);
                TextView qqhaoyou = (TextView) view.findViewById(R.id.qqhaoyou);
                TextView weibo = (TextView) view.findViewById(R.id.weibo);
                TextView gengduo = (TextView) view.findViewById(R.id.gengduo);
                TextView pengyouquan = (TextView) view.findViewById(R.id.pengyouquan);
                final TextView fuzhilianjie = (TextView) view.findViewById(R.id.fuzhilianjie);

                // Full width, with the height fitted to the inflated content.
                popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.WRAP_CONTENT);
                //获取焦点
                popupWindow.setFocusable(true);
                // Dims the whole activity window to 40% opacity while the sheet is open; the
                // dismiss listener below sets it back to 1.0.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.4f;
                getWindow().setAttributes(params);
                //点击外部可关闭
                popupWindow.setOutsideTouchable(true);
                // PopupWindow needs a background drawable, even one wrapping a null bitmap, to
                // close on outside touches on older platform versions. Without it,
                // setOutsideTouchable has no effect there.
                popupWindow.setBackgroundDrawable(new
                        BitmapDrawable(getResources(), (Bitmap) null));
                // Enter and exit animation taken from the app's styles.
                popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                //复制链接
                fuzhilianjie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clipboard service is looked up on each copy and kept in the
                        // myClipboard field.
                        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip= ClipData.newPlainText("text", "hello world");
                        myClipboard.setPrimaryClip(myClip);

                        // Dismissing here also fires the dismiss listener, which restores the
                        // window alpha before the banner appears.
                        popupWindow.dismiss();
                        try{
                            // The banner view is inflated from its own layout and shown with
                            // Crouton, attached to the view with id lalalallalal. A
                            // ClassCastException raised while showing it is swallowed, and the
                            // copied text stays on the clipboard.
                            View rootViewg = View.inflate(OverallActivity.this, R.layout.share_top_pop, null);
                            Crouton.make(OverallActivity.this, rootViewg, R.id.lalalallalal).show();
                        }catch (ClassCastException ignored){

                        }

                    }
                });
                // Each entry calls its share method first and dismisses the sheet right after that
                // call returns.
                gengduo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gengduo();
                        popupWindow.dismiss();
                    }
                });
                pengyouquan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weixinpengyou();

                        popupWindow.dismiss();
                    }
                });
                weixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weixin();
                        popupWindow.dismiss();
                    }
                });
                qqhaoyou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qq();
                        popupWindow.dismiss();
                    }
                });
                weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weibo();
                        popupWindow.dismiss();
                    }
                });
                // The share_pop_delect entry only closes the sheet.
                delect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Runs on every way the sheet can close (an entry, an outside touch or back), so
                // the dim is undone however it was dismissed.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1.0f;
                        getWindow().setAttributes(params);

                    }
                });
                // Bottom-center gravity with zero offsets pins the sheet to the screen's bottom
                // edge.
                popupWindow.showAtLocation(rootViewg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.kaishifasong:

                // Only the first tap starts MarkService with jiaobiaofasong = 2. The flag is
                // cleared right after, so later taps skip the start and stop the service
                // instead.
                if (jiaobiao) {
                    Intent intent = new Intent(this, MarkService.class);
                    intent.putExtra("jiaobiaofasong", 2);
                    startService(intent);
                } else {
                    stopService(new Intent(this, MarkService.class));
                }
                jiaobiao = false;
                break;
            case R.id.fanhui:
                finish();

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share apps launched by ShareAction return here. Forwarding the result lets the share
        // library finish its flow and fire its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a music item from a fixed audio URL, with a title, the logo as thumbnail and a
     * click-through URL, then shares it to the WEIXIN platform. qq, weibo and weixinpengyou repeat
     * these steps and differ only in the SHARE_MEDIA value.
     */
    public void weixin() {
        UMusic umusic = new UMusic("https://www.media-share.example/download/test.m4a"); //audio是网络歌曲地址
        umusic.setTitle("lingzhi");
        umusic.setThumb(new UMImage(this, R.drawable.logo));
        umusic.setmTargetUrl("https://www.media-share.example");
        new ShareAction(this).withMedia(umusic)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same music item, sent to SHARE_MEDIA.QQ.
     */
    public void qq() {
        UMusic umusic = new UMusic("https://www.media-share.example/download/test.m4a"); //audio是网络歌曲地址
        umusic.setTitle("lingzhi");
        umusic.setThumb(new UMImage(this, R.drawable.logo));
        umusic.setmTargetUrl("https://www.media-share.example");
        new ShareAction(this).withMedia(umusic)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same music item, sent to SHARE_MEDIA.SINA.
     */
    public void weibo() {
        UMusic umusic = new UMusic("https://www.media-share.example/download/test.m4a"); //audio是网络歌曲地址

        umusic.setTitle("lingzhi");
        umusic.setThumb(new UMImage(this, R.drawable.logo));
        umusic.setmTargetUrl("https://www.media-share.example");
        new ShareAction(this).withMedia(umusic)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same music item, sent to WEIXIN_CIRCLE; reached only from the sheet's pengyouquan entry.
     */
    public void weixinpengyou() {
        UMusic umusic = new UMusic("https://www.media-share.example/download/test.m4a"); //audio是网络歌曲地址
        umusic.setTitle("lingzhi");
        umusic.setThumb(new UMImage(this, R.drawable.logo));
        umusic.setmTargetUrl("https://www.media-share.example");
        new ShareAction(this).withMedia(umusic)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Shares a web link card with a fixed title, description and logo thumbnail instead of music,
     * using the MORE platform value. Reached only from the sheet's gengduo entry.
     */
    public void gengduo() {
        UMWeb web = new UMWeb("http://mobile.umeng.com/social");
        web.setTitle("来自分享面板标题");  //标题
        web.setDescription("来自分享面板内容"); //描述
        UMImage thumb = new UMImage(this, R.drawable.logo);
        web.setThumb(thumb);
        new ShareAction(OverallActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * One listener shared by all five share methods. Only onStart acts, by logging; onResult,
     * onError and onCancel have empty bodies.
     */
    UMShareListener umShareListener = new UMShareListener() {

        @Override

        public void onStart(SHARE_MEDIA platform) {

            Log.e("feixinag", "onStart: " + "成功");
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
     * Assigned on the first copy-link tap and null until then.
     */
    ClipboardManager myClipboard;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or showing Croutons so none outlive the activity, then releases the share
        // library's hold on this activity.
        Crouton.cancelAllCroutons();
        UMShareAPI.get(this).release();
    }

    private void kedaibiaopop() {
        @SuppressLint("WrongViewCast")
        View rootViewg = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(OverallActivity.this, R.layout.alipay_ok_kdbpop, null);
        ImageView demiss = (ImageView) view.findViewById(R.id.pay_db_demiss);

        final PopupWindow popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        //获取焦点
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new
                BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        demiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);

            }
        });
        popupWindow.showAtLocation(rootViewg, Gravity.CENTER, 0, 0);
    }
}
