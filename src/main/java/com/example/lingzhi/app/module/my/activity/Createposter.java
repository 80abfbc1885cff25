/*
 * Builds an invitation poster, shows it and offers to save or share it. initView reads the QR link
 * and image links from the Intent and parses a number out of the link's query. It then either
 * reuses a ready poster URL or asks CreateposterPresenter for one; both paths store the URL in
 * data before calling jietudata(). onDataSucess handles two replies. A CreateposterBjBean supplies
 * the poster URL. An InvitefriendFxBean fills the nickname, category, day count and avatar, then
 * has Glide load data into myBitmap and post message 1. The handler shows the poster with a
 * 300x300 QR code of uil and opens the share popup, whose buttons capture the jieping layout.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.CreateposterBjBean;
import com.example.lingzhi.app.module.my.mybean.InvitefriendFxBean;
import com.example.lingzhi.app.module.my.mypresenter.CreateposterPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialogs;
import com.example.lingzhi.app.util.QRCodeUtil;
import com.example.lingzhi.app.util.ScreenShot;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.shizhefei.view.largeimage.UpdateImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * 生成海报
 */
public class Createposter extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private PopupWindow popupWindowfx;
    private String imagevieww;
    private String imageyaoqing;
    private String yaoqinghaoyou;
    /**
     * URL of the poster image that Glide loads once the InvitefriendFxBean reply arrives; set from
     * the Intent or from the CreateposterBjBean reply.
     */
    private String data;
    /**
     * Number parsed from the QR link's query in initView and passed to the presenter's beijingtu
     * request.
     */
    private Integer integer;
    private RelativeLayout jieping;
    private LinearLayout toubu;
    /**
     * Text encoded into the QR code; also the source of integer.
     */
    private String uil;
    /**
     * Written by the Glide callbacks and read by the handler: null means the poster failed to
     * load.
     */
    private Bitmap myBitmap;
    private UpdateImageView imageview;
    private Bitmap bitmap;
    private RelativeLayout dibu;
    private ImageView touxiang;
    private TextView name;
    private TextView xihuanleixing;
    private TextView xuexitianshu;
    private ImageView beijingtu;
    private Thread thread;
    CreateposterPresenter createposterPresenter;
    private MyDialogs myDialog = null;
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_createposter;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // uil must be non-null and contain at least one '=' with a number right after it, or the
        // parsing below throws.
        uil = intent.getStringExtra("uil");  //二维码地址
        imageyaoqing = intent.getStringExtra("imageyaoqing");   //已生成的海报地址
        // Example: "p?k=42&b=1" splits on '=' into "p?k", "42&b" and "1"; the second piece split
        // on '&' gives "42", and Integer.valueOf turns it into 42.
        String[] sspyunxuan = uil.split("=");
        String[] split = sspyunxuan[1].split("&");
        SspLogUtils.e("dasdadas",split[0]);
        imagevieww = intent.getStringExtra("imageview");  //邀请学长背景图

        yaoqinghaoyou = intent.getStringExtra("yaoqinghaoyou");
        integer = Integer.valueOf(split[0]);
        createposterPresenter = new CreateposterPresenter(this);
        toubu = findViewById(R.id.toubu);
        dibu = findViewById(R.id.dibu);
        jieping = findViewById(R.id.jieping);
        imageview = findViewById(R.id.imageview);

        xihuanleixing = findViewById(R.id.xihuanleixing);
        xuexitianshu = findViewById(R.id.xuexitianshu);
        name = findViewById(R.id.name);
        touxiang = findViewById(R.id.touxiang);
        beijingtu = findViewById(R.id.beijingtu);

        // Shows the loading dialog before any request starts; onComplete, onDataFaile and the
        // handler dismiss it.
        diaog(0);
        // "YQHY" means the Intent already carries a finished poster URL, so the background request
        // is skipped. Any other value, empty or null, asks the presenter to build one from
        // imagevieww and integer.
        if (!TextUtils.isEmpty(yaoqinghaoyou )) {
            if(yaoqinghaoyou.equals("YQHY")){
                data = imageyaoqing;
                createposterPresenter.jietudata();
            }else{
                createposterPresenter.beijingtu(imagevieww, integer);
            }
        } else {
            createposterPresenter.beijingtu(imagevieww, integer);
        }
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
            // The listener is attached only if diaog(0) created the dialog, which needs an active
            // network.
            if (myDialog != null) {
                myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acting only on ACTION_UP with a zero repeat count closes the screen once
                        // per back press. Returning false still lets the dialog handle the key
                        // itself.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                // 处理返回事件
                                finish();
                            }
                        }

                        return false;
                    }
                });
            }
        }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The supplied presenter is cast to CreateposterPresenter, so any other BasePresenter type
        // would throw ClassCastException here.
        if (createposterPresenter instanceof Contract.BasePresenter) {
            createposterPresenter = (CreateposterPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object obj) {
        if (obj instanceof CreateposterBjBean) {
            CreateposterBjBean createposterBjBean = (CreateposterBjBean) obj;
            // Codes other than 200 and 500 are ignored, which leaves the screen waiting.
            if (createposterBjBean.getCode() == 200) {
                String data = createposterBjBean.getData();
                 // Stored even when empty; an empty URL ends the screen just below.
                 this.data = data;
                if (!TextUtils.isEmpty(data)) {
                    createposterPresenter.jietudata();
                } else {
                    ToastUtils.show(this, "生成海报失败");
                    finish();
                }
            } else if (createposterBjBean.getCode() == 500) {
                ToastUtils.show(this, createposterBjBean.getMsg());
                finish();
            }
        } else if (obj instanceof InvitefriendFxBean) {
            InvitefriendFxBean invitefriendFxBean = (InvitefriendFxBean) obj;
            if (invitefriendFxBean.getCode() == 200) {
                String category_name = invitefriendFxBean.getData().getCategoryName();
                int days = invitefriendFxBean.getData().getDays();
                String nickname = SspPrefUtils.getString("NICKNAME", "");
                xihuanleixing.setText(category_name);
                name.setText(nickname);
                xuexitianshu.setText(days + "");
                String main_img = SspPrefUtils.getString("HEAD_PORTRAIT", "");
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_zw_mtttyyy);
                // Both callbacks post message 1, so the handler runs whether or not the load
                // worked and uses myBitmap to tell which.
                Glide
                        .with(this)
                        .asBitmap()
                        .load(data)      //	加载海报图片
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                myBitmap = resource;
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                myBitmap = null;
                                handler.sendEmptyMessage(1);
                            }
                        });
                // The avatar is cropped to a circle, with the placeholder shown while it loads.
                Glide.with(this).load(main_img).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(touxiang);
            } else if (invitefriendFxBean.getCode() == 500) {
                ToastUtils.show(this, "海报生成失败");
                finish();
            }
        }
    }

    @Override
    public void onDataFaile(Object result) {
        diaog(1);
        ToastUtils.show(this, "请检查网络");
        finish();
    }

    @Override
    public void onComplete() {
        diaog(1);
    }

   /**
    * Created with the no-argument constructor during activity construction, so messages are
    * handled on the main thread, where views may be touched.
    */
   Handler handler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           if (myBitmap != null && !myBitmap.isRecycled()) {
               // The poster is drawn from a full-size bitmap made from myBitmap rather than from
               // myBitmap itself.
               bitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight());
               imageview.setImage(bitmap);
               dibu.setVisibility(View.VISIBLE);
               toubu.setVisibility(View.VISIBLE);
               SspPrefUtils.getString("SSPUID", "");
               // Encodes the full uil text as a 300x300 QR bitmap; a null result is treated as
               // failure.
               Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(uil, 300, 300);
               if (qrCodeBitmap != null) {
                   beijingtu.setImageBitmap(qrCodeBitmap);
                   diaog(1);
                   // The share popup only opens after both the poster and the QR code are in
                   // place.
                   fenxiang();
               } else {
                   ToastUtils.show(Createposter.this, "生成海报失败");
                   finish();
                   diaog(1);
               }
           } else {
               // Reached when Glide reported failure or the bitmap was already recycled.
               ToastUtils.show(Createposter.this, "生成海报失败");
               finish();
           }
       }
   };

    /**
     * Returns a value from 0 to max-1, for example 0 to 4 for max 5. Zero or negative max returns
     * 0, since Random.nextInt rejects non-positive bounds. A new Random is made on each call.
     */
    public static int getNum(int max) {
        if (max > 0) {
            Random random = new Random();
            return random.nextInt(max);
        }
        return 0;
    }

    // 分享
    public void fenxiang() {
        View v = LayoutInflater.from(this).inflate(R.layout.yq_fenxiangpop, null, false);
        TextView pengyouquan = v.findViewById(R.id.pengyouquan);
        TextView weixin = v.findViewById(R.id.weixin);
        TextView xiangce = v.findViewById(R.id.xiangce);

        final TextView shanchu = v.findViewById(R.id.share_pop_delect);
        // 1.构造一个PopupWindow，参数依次是加载的View，宽高
        popupWindowfx = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindowfx.setFocusable(false);// 不可聚焦
        popupWindowfx.setOutsideTouchable(false);// 外面不可触摸
        // A background drawable is set, even one with no bitmap behind it.
        popupWindowfx.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 2.设置popupWindow的显示和消失动画
        popupWindowfx.setAnimationStyle(R.style.anim_menu_bottombar);
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowfx != null) {
                    popupWindowfx.dismiss();
                    finish();
                }
            }
        });

        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final RxPermissions rxPermissions = new RxPermissions(Createposter.this);
                // The save runs only when WRITE_EXTERNAL_STORAGE is granted; a denial does nothing
                // and leaves the popup open.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Captures the jieping layout, which holds the poster, header,
                                    // footer and QR code, then saves it with an empty name
                                    // argument.
                                    Bitmap bitmap1 = ScreenShot.takeScreenShot(jieping);
                                    ScreenShot.savePic(bitmap1, "", Createposter.this);
                                    if (popupWindowfx != null) {
                                        popupWindowfx.dismiss();
                                    }
                                    ToastUtils.showCollectionSuccess(Createposter.this, "已保存到相册", Toast.LENGTH_SHORT);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });

            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache is copied with createBitmap so the shared image does not rely
                // on the cache bitmap the view keeps.
                jieping.setDrawingCacheEnabled(true);
                jieping.buildDrawingCache();
                Bitmap takescreenshot = Bitmap.createBitmap(jieping.getDrawingCache());
                UMImage image = new UMImage(Createposter.this, takescreenshot);
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
                // This second assignment replaces the first, so QUALITY compression is the one in
                // effect.
                image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩，适合长图的分享
                // Shares straight to WeChat Moments with no platform picker.
                new ShareAction(Createposter.this).withText("aa")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).share();

            }
        });

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieping.setDrawingCacheEnabled(true);
                jieping.buildDrawingCache();
                Bitmap takescreenshot = Bitmap.createBitmap(jieping.getDrawingCache());
                UMImage image = new UMImage(Createposter.this, takescreenshot);
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
                image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩，适合长图的分享
                image.setThumb(new UMImage(Createposter.this, takescreenshot));
                // Unlike the Moments button, this opens a share board that lists only WeChat. It
                // is centered with round item backgrounds and a cancel button.
                ShareAction shareAction1 = new ShareAction(Createposter.this).withMedia(image).setDisplayList(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener);
                ShareBoardConfig config = new ShareBoardConfig();
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true);
                shareAction1.open(config);
            }
        });

        if (popupWindowfx != null) {
            // Opened at the bottom of the screen with no offset.
            popupWindowfx.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Each callback only writes a log line; the user gets no feedback on share success, error or
     * cancel.
     */
    UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("feixinag", "onStart: 成功");
        }


        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("11111", "");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("2222", "");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("33333333", "");
        }

    };

    /**
     * 压缩图片
     */
    public static byte[] bitmap2Bytes(Bitmap bm, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality value, so this first pass is lossless. Its bytes are returned
        // unchanged if they already fit within size.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int quality = 100;
        // The loop re-encodes as JPEG at quality 100, 90, ... 20 while the bytes exceed size. It
        // stops when quality reaches 10, so 10 is never tried. If every pass is too large, the
        // quality-20 bytes are returned. If the first PNG already fits, those PNG bytes are
        // returned.
        while (baos.toByteArray().length > size && quality != 10) {
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;

        }
        // Example: with size 100000, a 300000-byte PNG is re-encoded as JPEG at quality 100. If
        // that gives 150000 bytes, quality 90 is tried, and so on until a pass is at most 100000
        // bytes.
        return baos.toByteArray();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1 so the handler cannot touch views or call fenxiang after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (popupWindowfx != null) {
            // Dismissing here keeps the popup window from outliving its activity.
            popupWindowfx.dismiss();
        }
        UMShareAPI.get(this).release();
    }

    private void diaog(int diaog) {
        // The dialog is only created while hasNetwork() is true.
        if (hasNetwork()) {
            if (myDialog == null) {
                myDialog = MyDialogs.showDialog(this);
            }
        }
        if (myDialog != null) {
            // 0 shows, 1 dismisses and -1 calls MyDialogs.errors(); any other value does nothing,
            // as do all values when no dialog was created.
            switch (diaog) {
                case 0:
                    //显示dialog
                    myDialog.show();
                    break;
                case 1:
                    //隐藏dialog
                    myDialog.dismiss();
                    break;
                case -1:
                    MyDialogs.errors();
                    break;
            }
        }

    }

    private Boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取活动网络信息
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when there is an active network that reports itself available; no
        // active network gives false.
        if (networkInfo != null && networkInfo.isAvailable()) {
           return true;
        }else{
            return false;
        }
    }

    /**
     * 从网络地址下载图片，失败时返回null
     */
    public static Bitmap getHttpBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // Opens a blocking HTTP connection, so this is meant to run off the main thread.
            // Android's error for main-thread network use would be caught below, and null
            // returned.
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect phase is limited to 7000 ms; no read timeout is set here.
            conn.setConnectTimeout(7000);
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null for data that is not a decodable image, so null covers
            // both network and decode failure.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Stream and connection are closed in finally, so they are released on every path,
            // including exceptions.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

}
