/*
 * Builds a shareable poster for a live course. initView fills the card with course details from
 * the launching Intent and with the stored nickname and avatar, and loadData asks
 * CreateposterPresenter for a QR code for a "LIVE_COURSE||user||course" string. The presenter
 * answers through onDataSucess, whose bean URL Glide decodes into myBitmap. The handler then shows
 * that bitmap in the QR view and opens the share popup, or it finishes the screen on failure. From
 * the popup the whole card layout is captured and sent to WeChat Moments or to a WeChat share
 * board, or it is saved to the album after the storage permission request in saveCard.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.GInvitationCardenerateBean;
import com.example.lingzhi.app.module.my.mypresenter.CreateposterPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialogs;
import com.example.lingzhi.app.util.ScreenShot;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Random;

public class GInvitationCardenerateActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    /**
     * Created in initView, so it can only be used after initView has run; setPresenter may later
     * replace it.
     */
    CreateposterPresenter createposterPresenter;
    /**
     * Created lazily by diaog and only while a network is available, so it may stay null for the
     * whole life of the screen.
     */
    private MyDialogs myDialog = null;//等待框
    private String courseId;//直播间id
    private String shareUserId;//用户id
    private CircleImageView mGenerateInvitationCardIcon;
    private TextView mGenerateInvitationCardName;
    private ImageView mGenerateInvitationCardCover;
    private TextView mGenerateInvitationCardTitle;
    private TextView mGenerateInvitationCardTime;
    private TextView mGenerateInvitationCardLiveName;

    /**
     * Set in Glide's onResourceReady just before the handler message is sent; the handler reads it
     * to choose between showing the poster and finishing.
     */
    private Bitmap myBitmap;

    /**
     * Every message gets the same check because the what value is never read. A null or recycled
     * bitmap closes the screen with a failure toast. Otherwise the QR image is set first, so the
     * share popup opens over a filled card.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myBitmap != null && !myBitmap.isRecycled()) {
                mGenerateInvitationCardQRCode.setImageBitmap(myBitmap);
                fenxiang();

            } else {
                ToastUtils.show(GInvitationCardenerateActivity.this, "生成海报失败");
                finish();
            }
        }
    };
    private ImageView mGenerateInvitationCardQRCode;

    private LinearLayout mGenerateInvitationCardLinear;
    private PopupWindow popupWindowfx;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_generate_invitation_card;
    }

    @Override
    protected void initView() {
        // The user id comes from preferences with "" as the default, while the course id, the card
        // texts and the cover URL come from Intent extras; an absent extra reads as null.
        Intent intent = getIntent();
        shareUserId = SspPrefUtils.getString("SSPUID","");
        courseId = intent.getStringExtra("liveClassId");
        String courseTitle = intent.getStringExtra("courseTitle");
        String coverUrl = intent.getStringExtra("coverUrl");
        String startTime = intent.getStringExtra("startTime");
        String roomName = intent.getStringExtra("roomName");


        createposterPresenter = new CreateposterPresenter(this);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        mGenerateInvitationCardIcon = (CircleImageView) findViewById(R.id.generate_Invitation_card_icon);
        mGenerateInvitationCardName = (TextView) findViewById(R.id.generate_Invitation_card_name);
        mGenerateInvitationCardCover = (ImageView) findViewById(R.id.generate_Invitation_card_cover);
        mGenerateInvitationCardTitle = (TextView) findViewById(R.id.generate_Invitation_card_title);
        mGenerateInvitationCardQRCode = findViewById(R.id.generate_Invitation_card_QR_code);
        mGenerateInvitationCardLinear =findViewById(R.id.generate_Invitation_card_linear);
        mGenerateInvitationCardTime =findViewById(R.id.generate_Invitation_card_time);
        mGenerateInvitationCardLiveName =findViewById(R.id.generate_Invitation_card_live_name);


        // String concatenation turns a null extra into the text "null", so the title, time and
        // room lines show that text instead of throwing.
        mGenerateInvitationCardTitle.setText(""+courseTitle);
        mGenerateInvitationCardTime.setText("开播时间："+startTime);
        mGenerateInvitationCardLiveName.setText("直播间名称："+roomName);

        // The two apply calls merge their options, so the cover gets both the ic_tt placeholder
        // and the ic_tt error image.
        Glide.with(this)
                .load(coverUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_tt))
                .apply(new RequestOptions().error(R.mipmap.ic_tt))
                .into(mGenerateInvitationCardCover);
        String imgurl = SspPrefUtils.getString("HEAD_PORTRAIT", "");
        String name = SspPrefUtils.getString("NICKNAME", "");
        mGenerateInvitationCardName.setText(name);
        RequestOptions placeholder = new RequestOptions().placeholder(R.mipmap.ic_zw_mtttyyy);
        Glide.with(this)
                .load(imgurl)
                .apply(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mGenerateInvitationCardIcon);

        // Asks for storage permission before saving the card, like the album button in the
        // share popup. Returning false leaves the long click unconsumed.
        mGenerateInvitationCardQRCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                saveCard();
                return false;
            }
        });
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Example payload: user id "u1" and course id "c9" give "LIVE_COURSE||u1||c9"; with no
        // stored user id the middle part is empty, giving "LIVE_COURSE||||c9".
        createposterPresenter.createQrcodeStart("LIVE_COURSE"+"||"+shareUserId+"||"+courseId);
        // The Back-key listener is attached only if myDialog already exists when loadData runs. It
        // closes the screen on the first, non-repeated release of Back, and it returns false so
        // the dialog still handles the key itself.
        if (myDialog != null) {
            myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        finish();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
             default:
                 break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test is on the current field, which is non-null after initView. The
        // argument is then cast to CreateposterPresenter, so any other presenter type throws
        // ClassCastException.
        if (createposterPresenter instanceof Contract.BasePresenter) {
            createposterPresenter = (CreateposterPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object obj) {
        // Responses of any other type are ignored. Only code 200 loads the poster image; any other
        // code shows the bean's message and leaves the screen open.
        if (obj instanceof GInvitationCardenerateBean) {
            GInvitationCardenerateBean bean = (GInvitationCardenerateBean) obj;
            if (bean.getCode()==200){
                Glide.with(this)
                        .asBitmap()
                        .load(bean.getData().getUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                myBitmap= resource;
                                handler.sendEmptyMessage(1);
                            }
                        });
            }else {
                ToastUtils.showCollectionSuccess(this, bean.getMsg(), Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    public void onDataFaile(Object obj) {
        // diaog(1) dismisses the waiting dialog, first creating it if the network is up and none
        // exists yet; the screen then closes after a failure toast.
        diaog(1);
        ToastUtils.show(this, "生成海报失败");
        finish();
    }

    @Override
    public void onComplete() {
        diaog(1);
    }

    /**
     * Returns a value from 0 to end minus 1, so end 5 gives 0 to 4. A zero or negative end returns
     * 0 without creating a Random.
     */
    public static int getNum(int end) {
        int ran2 = 0;
        if (end > 0) {
            Random ran1 = new Random();
            ran2 = ran1.nextInt(end);
        }
        return ran2;
    }

    /**
     * 分享弹框
     */
    public void fenxiang() {
        //获取view
        View view = LayoutInflater.from(this).inflate(R.layout.yq_fenxiangpop, null, false);
        //定义控件
        TextView pengyou = view.findViewById(R.id.pengyouquan);
        TextView win = view.findViewById(R.id.weixin);
        TextView xiangce = view.findViewById(R.id.xiangce);
        TextView txt_cancel = view.findViewById(R.id.share_pop_delect);
        // Because the popup is not focusable and outside touches are off, touches outside it do
        // not dismiss it. The cancel button both dismisses it and finishes the activity.
        popupWindowfx = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //点击其他地方不消失
        popupWindowfx.setFocusable(false);
        popupWindowfx.setOutsideTouchable(false);
        // A BitmapDrawable over a null bitmap gives the popup a background drawable that draws
        // nothing.
        Drawable dw = new BitmapDrawable(getResources(), (Bitmap) null);
        popupWindowfx.setBackgroundDrawable(dw);
        //设置动画
        popupWindowfx.setAnimationStyle(R.style.anim_menu_bottombar);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindowfx) {
                    popupWindowfx.dismiss();
                    finish();
                }
            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCard();

            }
        });
        //朋友圈
        pengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole card layout is captured from its drawing cache, not only the QR code,
                // so the shared image shows the course details, the avatar and the code together.
                LinearLayout layout = mGenerateInvitationCardLinear;  //需要截图的控件
                layout.setDrawingCacheEnabled(true);
                layout.buildDrawingCache();

                Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
                UMImage image = new UMImage(GInvitationCardenerateActivity.this, bitmap);//bitmap文件
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩
                // Shares straight to WeChat Moments without a chooser; the outcome only reaches
                // the logging listener.
                new ShareAction(GInvitationCardenerateActivity.this).withText("aa")
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        //微信
        win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout layout = mGenerateInvitationCardLinear;  //需要截图的控件
                layout.setDrawingCacheEnabled(true);
                layout.buildDrawingCache();

                Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
                UMImage image = new UMImage(GInvitationCardenerateActivity.this, bitmap);//bitmap文件
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩


                // The thumbnail is built from the same captured bitmap as the main image.
                UMImage thumb = new UMImage(GInvitationCardenerateActivity.this, bitmap);
                image.setThumb(thumb);

                // Unlike the Moments button, this opens the Umeng share board listing only WeChat,
                // centred, with circular items and a cancel button, and the user picks from there.
                ShareAction action = new ShareAction(GInvitationCardenerateActivity.this)
                        .withMedia(image)
                        .setDisplayList(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener);

                ShareBoardConfig config = new ShareBoardConfig();
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true);

                action.open(config);
            }
        });
        if (null != popupWindowfx) {
            popupWindowfx.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    //友盟分享回调
    UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            Log.e("11111", "");
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            Log.e("2222", "");
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            Log.e("33333333", "");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps its window from outliving the activity.
        if (popupWindowfx != null) {
            popupWindowfx.dismiss();
        }
        UMShareAPI.get(this).release();
    }
    /**
     * Codes: 0 shows the dialog, 1 dismisses it and -1 calls MyDialogs.errors(); any other value
     * does nothing. With no network and no dialog yet, every code does nothing.
     */
    private void diaog(int yanzheng) {
        // The dialog is created lazily, and only while hasNetwork() returns true.
        if (hasNetwork() && myDialog == null) {
            // 等待框
            myDialog = MyDialogs.showDialog(this);
        }

        if (myDialog != null) {
            switch (yanzheng) {

                case 0:
                    myDialog.show();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
                case -1:
                    MyDialogs.errors();
                    break;
            }

        }
    }
    // 有可用网络时返回 true
    private Boolean hasNetwork() {
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here just like an unavailable network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /** Saves the card to the album once storage permission is granted. */
    private void saveCard() {
        //权限判定
        RxPermissions rxPermissions = new RxPermissions(GInvitationCardenerateActivity.this);
        // Only onNext acts. A denied permission emits false, so nothing is saved and no toast
        // appears; errors are dropped silently.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // The card layout is rendered to a bitmap and saved with an empty name
                    // argument, and then the saved-to-album toast is shown.
                    Bitmap b = ScreenShot.takeScreenShot(mGenerateInvitationCardLinear);
                    ScreenShot.savePic(b, "", GInvitationCardenerateActivity.this);
                    ToastUtils.showCollectionSuccess(GInvitationCardenerateActivity.this,"已保存到相册",Toast.LENGTH_SHORT);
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
}
