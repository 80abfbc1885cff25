/*
 * Builds a shareable poster screen from a URL passed in the intent. It takes a number out of that
 * URL and either asks the presenter for a background image URL or, when the yaoqinghaoyou extra is
 * "YQHY", uses the passed imageyaoqing URL directly and goes straight to the presenter's jietudata
 * call. When an InvitefriendFxBean result arrives, the texts and avatar are filled and the
 * background is loaded with Glide. The handler then shows the poster, draws a QR code of the same
 * URL and opens a share popup. From the popup the user can save a screenshot of the jieping layout
 * or share a copy of it through UMeng to WeChat targets. The loading dialog shown by diaog(0) is
 * closed by diaog(1) on completion, on failure or once the poster is built.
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
import com.example.lingzhi.app.module.my.mypresenter.SanhaiBaoPresenter;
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Acts as the presenter's view: the presenter is created in initView and reports back through
 * onDataSucess, onDataFaile and onComplete.
 */
public class SanHaiBaoActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private LinearLayout toubu;
    private RelativeLayout dibu, dibuhuilan, jieping;
    private UpdateImageView imageview;
    private TextView xihuanleixing, xuexitianshu, name;
    private ImageView touxiang, beijingtu;
    /**
     * Copy of myBitmap that is actually shown in imageview.
     */
    private Bitmap bitmap;
    private MyDialogs myDialog = null;
    /**
     * data holds the background image URL, from the first presenter result or from imageyaoqing;
     * uil is the URL that the QR code encodes.
     */
    private String imagevieww, yaoqinghaoyou, imageyaoqing, data, uil;
    /**
     * Set by the Glide callbacks; null signals a failed load to the handler.
     */
    private Bitmap myBitmap;
    /**
     * Numeric id taken from uil, passed to the presenter's beijingtu request.
     */
    private Integer integer;

    private PopupWindow popupWindowfx;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_sanhaibao;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        uil = intent.getStringExtra("uil");
        imageyaoqing = intent.getStringExtra("imageyaoqing");
        // Takes the text after the first '=' up to the next '&', e.g. "...?id=42&t=1" gives "42";
        // uil must be non-null and contain '=', and the piece must be an integer for
        // Integer.valueOf below.
        String s = uil.split("=")[1].split("&")[0];
        SspLogUtils.e("dasdadas",s);
        imagevieww = intent.getStringExtra("imageview");
        yaoqinghaoyou = intent.getStringExtra("yaoqinghaoyou");
        integer = Integer.valueOf(s);
        createposterPresenter = new SanhaiBaoPresenter(this);
        toubu = findViewById(R.id.toubu);
        dibu = findViewById(R.id.dibu);
        dibuhuilan = findViewById(R.id.dibuhuilan);
        jieping = findViewById(R.id.jieping);
        imageview = findViewById(R.id.imageview);
        xihuanleixing = findViewById(R.id.xihuanleixing);
        xuexitianshu = findViewById(R.id.xuexitianshu);
        name = findViewById(R.id.name);
        touxiang = findViewById(R.id.touxiang);
        beijingtu = findViewById(R.id.beijingtu);

        // Shows the loading dialog before any request starts; without a network diaog does
        // nothing, so no dialog appears.
        diaog(0);
        if (!TextUtils.isEmpty(yaoqinghaoyou)) {
            if (yaoqinghaoyou.equals("YQHY")) {
                // Invite mode already has the background URL, so the beijingtu request is skipped
                // and data is set before jietudata, whose result later loads it.
                data = imageyaoqing;
                createposterPresenter.jietudata();
            } else {
                createposterPresenter.beijingtu(imagevieww, integer);
            }
        } else {
            createposterPresenter.beijingtu(imagevieww, integer);
        }

        findViewById(R.id.img_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {
        // The back-key listener is attached only if the dialog already exists here, so pressing
        // back while loading closes the whole screen.
        if (myDialog != null) {
            myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP  //只处理一次
                            && keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) { //long key
                        finish();
                    }
                    // Returning false leaves the key unconsumed, so the dialog's own back handling
                    // still runs.
                    return false;
                }
            });
        }
    }


    SanhaiBaoPresenter createposterPresenter;

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (createposterPresenter instanceof Contract.BasePresenter) {
            createposterPresenter = (SanhaiBaoPresenter) presenter;
        }
    }

    /**
     * Created as a field, so it is bound to the main thread's looper and handleMessage can touch
     * views; the message's what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null or recycled myBitmap means the Glide background load failed, so the screen
            // reports failure and closes.
            if (myBitmap == null || myBitmap.isRecycled()) {
                ToastUtils.show(SanHaiBaoActivity.this, "\u751f\u6210\u6d77\u62a5\u5931\u8d25");
                finish();
            } else {
                // Full-size region of the loaded bitmap, so the displayed poster is a bitmap the
                // activity holds itself.
                bitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight());
                imageview.setImage(bitmap);
                dibuhuilan.setVisibility(View.VISIBLE);
                SspPrefUtils.getString("SSPUID", "");
                // QR code of uil at 300 by 300 pixels, placed in beijingtu on the poster.
                Bitmap bitmap2 = QRCodeUtil.createQRCodeBitmap(uil, 300, 300);
                if (bitmap2 != null) {
                    beijingtu.setImageBitmap(bitmap2);
                    // 关闭转圈
                    diaog(1);
                    // The share popup opens only after the dialog is closed and the poster and QR
                    // code are in place.
                    fenxiang();
                } else {
                    ToastUtils.show(SanHaiBaoActivity.this, "\u751f\u6210\u6d77\u62a5\u5931\u8d25");
                    finish();
                    // 关闭转圈
                    diaog(1);
                }
            }

        }
    };

    /**
     * Two-step flow: a CreateposterBjBean carries the background URL and triggers jietudata; an
     * InvitefriendFxBean fills the poster. Code 500 shows an error and closes; any other code
     * leaves the screen as it is.
     */
    @Override
    public void onDataSucess(Object o) throws IOException {
        if (o instanceof CreateposterBjBean) {
            CreateposterBjBean createposterBjBean = (CreateposterBjBean) o;
            if (createposterBjBean.getCode() == 200) {
                data = createposterBjBean.getData();
                if (!TextUtils.isEmpty(data)) {
                    createposterPresenter.jietudata();
                } else {
                    ToastUtils.show(SanHaiBaoActivity.this, "\u751f\u6210\u6d77\u62a5\u5931\u8d25");
                    finish();
                }
            }else if (createposterBjBean.getCode() == 500){
                ToastUtils.show(SanHaiBaoActivity.this, createposterBjBean.getMsg());
                finish();
            }
        } else if (o instanceof InvitefriendFxBean) {
            InvitefriendFxBean invitefriendFxBean = (InvitefriendFxBean) o;
            if (invitefriendFxBean.getCode() == 200) {
                String categoryName = invitefriendFxBean.getData().getCategoryName();
                int days = invitefriendFxBean.getData().getDays();
                String nickname = SspPrefUtils.getString("NICKNAME", "");
                xihuanleixing.setText(categoryName);
                name.setText(nickname);
                // Appending "" turns the int into text; setText(int) would treat the number as a
                // string resource id.
                xuexitianshu.setText(days + "");

                // The avatar URL comes from preferences; the placeholder shows while it loads and
                // the CircleCrop makes it round.
                String head_portrait = SspPrefUtils.getString("HEAD_PORTRAIT", "");
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_zw_mtttyyy);
                // If this load fails the message is sent with no bitmap, so the handler reports
                // the failure and closes the activity.
                Glide.with(SanHaiBaoActivity.this).asBitmap().load(data).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        myBitmap = resource;
                        // Handing off through the handler makes poster building run as a separate
                        // main-thread step after the callback returns.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        myBitmap = null;
                        handler.sendEmptyMessage(1);
                    }
                });
                Glide.with(SanHaiBaoActivity.this)
                        .load(head_portrait)
                        .apply(options)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(touxiang);

            }else if (invitefriendFxBean.getCode() == 500){
                ToastUtils.show(SanHaiBaoActivity.this, "\u6d77\u62a5\u751f\u6210\u5931\u8d25");
                finish();
            }
        }

    }

    /**
     * Any request failure closes the dialog, shows the network toast and leaves the screen.
     */
    @Override
    public void onDataFaile(Object o) {
        // 关闭转圈
        diaog(1);
        ToastUtils.show(SanHaiBaoActivity.this, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
        finish();
    }

    @Override
    public void onComplete() {
        // 关闭转圈
        diaog(1);

    }

    /**
     * Returns a random int in [0, start), e.g. start 5 gives 0 to 4; start of 0 or less gives 0,
     * since nextInt needs a positive bound.
     */
    public static int getNum(int start) {
        int n = 0;
        if (start > 0) {
            n = new Random().nextInt(start);
        }
        return n;
    }

    /**
     * Popup is not focusable and ignores outside touches, so it can only be left through its own
     * buttons; the delete button closes both the popup and the activity.
     */
    public void fenxiang() {
        View inflate = LayoutInflater.from(SanHaiBaoActivity.this).inflate(R.layout.yq_fenxiangpop, null, false);
        TextView pengyouquan = inflate.findViewById(R.id.pengyouquan);
        TextView weixin = inflate.findViewById(R.id.weixin);
        TextView xiangce = inflate.findViewById(R.id.xiangce);
        TextView share_pop_delect = inflate.findViewById(R.id.share_pop_delect);
        popupWindowfx = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindowfx.setFocusable(false);
        popupWindowfx.setOutsideTouchable(false);
        popupWindowfx.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        popupWindowfx.setAnimationStyle(R.style.anim_menu_bottombar);
        share_pop_delect.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(SanHaiBaoActivity.this);
                // Storage permission is requested each time; on refusal nothing happens and the
                // popup stays open.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Saves a screenshot of the jieping layout, which holds the
                                    // poster, texts and QR code, then closes the popup and the
                                    // screen.
                                    ScreenShot.savePic(ScreenShot.takeScreenShot(jieping), "", SanHaiBaoActivity.this);
                                    if (popupWindowfx != null) {
                                        popupWindowfx.dismiss();
                                    }
                                    ToastUtils.showCollectionSuccess(SanHaiBaoActivity.this, "\u5df2\u4fdd\u5b58\u5230\u76f8\u518c", Toast.LENGTH_SHORT);
                                    finish();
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
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies jieping's drawing cache into a new bitmap, so the shared image is a
                // separate bitmap from the view's cache.
                View v1 = jieping;
                v1.setDrawingCacheEnabled(true);
                v1.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                UMImage image = new UMImage(SanHaiBaoActivity.this, bitmap);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                image.compressStyle = UMImage.CompressStyle.QUALITY;
                new ShareAction(SanHaiBaoActivity.this)
                        .withText("aa")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).share();
            }
        });
        // Unlike the moments button, this opens a centered UMeng share board limited to WeChat,
        // with circular items and a cancel button, and gives the image a thumbnail made from the
        // same bitmap.
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View v1 = jieping;
                v1.setDrawingCacheEnabled(true);
                v1.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                UMImage image = new UMImage(SanHaiBaoActivity.this, bitmap);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                image.compressStyle = UMImage.CompressStyle.QUALITY;

                UMImage thumb = new UMImage(SanHaiBaoActivity.this, bitmap);
                image.setThumb(thumb);
                ShareAction shareAction = new ShareAction(SanHaiBaoActivity.this);
                ShareAction share = shareAction.withMedia(image).setDisplayList(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener);
                ShareBoardConfig config = new ShareBoardConfig();
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true);
                shareAction.open(config);
            }
        });
        if (popupWindowfx != null) {
            popupWindowfx.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Encodes as PNG first; while the result is over maxSize it re-encodes as JPEG at quality 100,
     * 90, and so on. The check stops the loop once quality reaches 10, so the lowest JPEG quality
     * tried is 20, and a bitmap that never fits returns that last attempt.
     */
    public static byte[] bitmap2Bytes(Bitmap bm, int maxSize) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        int quality = 100;
        while (byteArrayOutputStream.toByteArray().length > maxSize && quality != 10) {
            byteArrayOutputStream.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);//(0 - 100)压缩文件
            quality -= 10;
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Callbacks only log; a finished or failed share does not change the screen.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("feixinag", "onStart: \u6210\u529f");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("11111", "");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("2222", "");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("33333333", "");
        }
    };

    /**
     * Clearing pending messages keeps handleMessage from touching views after destroy; the popup
     * is dismissed and UMeng resources are released along with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (popupWindowfx != null) {
            popupWindowfx.dismiss();
        }
        UMShareAPI.get(this).release();
    }

    private Thread thread;

    /**
     * wz -1 shows the error state, 0 shows and 1 dismisses; other values do nothing. The dialog is
     * created lazily, only when hasNetwork() returns true. Until then every call is a no-op.
     */
    private void diaog(int wz) {
        if (hasNetwork() && myDialog == null) {
            myDialog = MyDialogs.showDialog(this);
        }
        if (myDialog != null) {
            switch (wz) {
                case -1:
                    MyDialogs.errors();
                    break;
                case 0:
                    myDialog.show();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * True only when there is an active network and it reports itself available; diaog uses this
     * to decide whether to create the dialog.
     */
    private Boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Blocking HTTP download with a 7-second connect timeout; any exception, including the one
     * Android throws for network on the main thread, is caught and gives null, as does a stream
     * that cannot be decoded.
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(7000);
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
