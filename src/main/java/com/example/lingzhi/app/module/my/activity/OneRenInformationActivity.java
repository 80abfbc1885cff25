/*
 * Runs the user's profile screen: avatar, nickname, phone and WeChat binding, certification
 * status, security-password state and bank-card state. initView wires the click handlers and reads
 * the storage URL saved in preferences to get the upload bucket, endpoint and public URL prefix.
 * It also asks the presenter for temporary upload credentials, which arrive later in onDataSucess.
 * Each onResume asks the presenter for card and certification status; those replies also come back
 * through onDataSucess and set both the labels and the fields onClick uses to route. A photo from
 * the camera or gallery returns in onActivityResult and is uploaded only while the sticky network
 * event reports a connection. On success it is shown and sent to the presenter with the nickname.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.OssBean;
import com.example.lingzhi.app.module.home.popup.PersonageSetPop;
import com.example.lingzhi.app.module.home.presenter.OneRenlnformationPersenter;
import com.example.lingzhi.app.module.my.mybean.LecturerRenzBean;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mybean.OkNoCardBean;
import com.example.lingzhi.app.module.my.mybean.OneRenlnforImageBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: every server response, whatever its type, comes back through
 * onDataSucess and is told apart there with instanceof checks.
 */
public class OneRenInformationActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private ImageView ic_one_ren;
    /**
     * Holds the last result from the picture selector; it is replaced on every CHOOSE_REQUEST
     * result and only its first entry is used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RelativeLayout beijing, binding_sj;
    /**
     * Created at the start of initView; onResume, onDataSucess and the upload callbacks all call
     * through it.
     */
    private OneRenlnformationPersenter oneRenlnformationPersenter;
    private TextView text_binding_wx, text_binding_sj, text_renzheng, anquanmima_sz, yinhankaxianshi;
    /**
     * phoneNumber is reloaded from preferences in each onResume and decides whether the phone row
     * opens the change popup or the bind screen; status1 is the first bank card's status from
     * OkNoCardBean, and "Y" routes to the card list.
     */
    private String phoneNumber, status1;
    private String name = "";
    private TextView nick_name;
    private RelativeLayout anquanmima;
    /**
     * Certification status (empty, CHECKED, CHECKING or UNPASS as handled here), the
     * security-password flag and the rejection remark, all copied from NameAttestationInquireBean
     * and read by onClick; until that response arrives they are null and the taps take their
     * empty-value branches.
     */
    private String status, isSecurityCertificate, remark;

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_one_ren_information;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // ossquanxian needs the presenter created just above; its reply arrives later as an
        // OssBean and fills accessKeyId, stsServer and securityToken, which imageuil reads, so
        // those fields stay null until then.
        oneRenlnformationPersenter = new OneRenlnformationPersenter(this);
        //OSS配置
        oneRenlnformationPersenter.ossquanxian();
        SharedPreferences sharedPreferences = getSharedPreferences("OSS_JINGTAIZHI", Context.MODE_PRIVATE);
        String oss = sharedPreferences.getString("OSS", "");
        if (!TextUtils.isEmpty(oss)) {
            String[] split = oss.split("[/]");
            SspLogUtils.e("dasdasdadawdx", split[2]);
            String[] split1 = split[2].split("[.]");
            bucket = split1[0];
            endpoint = "https://" + split1[1] +"." + split1[2] +"."+ split1[3];
            SspLogUtils.e("dasdasdadawdx", endpoint);
            aliyun = oss.substring(0, oss.indexOf("other"));
        }
        RelativeLayout nichengInformation = findViewById(R.id.nicheng_information);
        RelativeLayout touxiangShangchuan = findViewById(R.id.touxiang_shangchuan);
        ImageView oneRenFanhui = findViewById(R.id.one_ren_fanhui);
        RelativeLayout anquanrenzheng = findViewById(R.id.anquanrenzheng);
        RelativeLayout binding_wx = findViewById(R.id.binding_wx);
        RelativeLayout yinhangka = findViewById(R.id.yinhangka);
        text_renzheng = findViewById(R.id.text_renzheng);
        binding_wx.setOnClickListener(this);
        binding_sj = findViewById(R.id.binding_sj);
        beijing = findViewById(R.id.beijing);
        nick_name = findViewById(R.id.nick_name);
        text_binding_sj = findViewById(R.id.text_binding_sj);
        ic_one_ren = findViewById(R.id.ic_one_ren);
        anquanmima_sz = findViewById(R.id.anquanmima_sz);
        anquanmima = findViewById(R.id.anquanmima);
        yinhankaxianshi = findViewById(R.id.yinhankaxianshi);
        oneRenFanhui.setOnClickListener(this);
        nichengInformation.setOnClickListener(this);
        anquanrenzheng.setOnClickListener(this);
        touxiangShangchuan.setOnClickListener(this);
        yinhangka.setOnClickListener(this);
        anquanmima.setOnClickListener(this);

        text_binding_wx = findViewById(R.id.text_binding_wx);
        // The avatar popup is created once; the two callbacks set below start the camera or the
        // gallery picker.
        this.personageSetPop = PersonageSetPop.create(this);
        //手机
        binding_sj.setOnClickListener(this);
        // Shows the cached avatar URL at once, cropped to a circle with a placeholder, so the
        // screen does not wait for the network; OneRenlnforImageBean responses keep this cache
        // current.
        String headPortrait = SspPrefUtils.getString("HEAD_PORTRAIT", "");
        if (!TextUtils.isEmpty(headPortrait)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_zw_mtttyyy);
            Glide.with(this).load(headPortrait).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ic_one_ren);
        }
        this.personageSetPop.setOnDelListener(new PersonageSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                paizhaofangfa();
            }

            @Override
            public void xiangcee() {
                gerxiangce();
            }
        });
        // Requests write-storage permission; only when it is granted is the picture selector's
        // cache directory emptied, removing files left from earlier picks. Errors and completion
        // are ignored.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(OneRenInformationActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registering delivers the most recent sticky network event, if one was posted, so
        // wangluobiaoji reflects the current state before any photo comes back; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Opens the camera for one photo with compression on; the result comes back under
     * CHOOSE_REQUEST, the same code the gallery uses, so onActivityResult treats both alike.
     */
    public void paizhaofangfa() {
        PictureSelector.create(OneRenInformationActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .minimumCompressSize(50)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens the gallery for exactly one image, with a 1:1 crop frame the user may resize freely
     * and compression after cropping, so onActivityResult may receive a cut path, a compressed
     * path or both.
     */
    private void gerxiangce() {
        PictureSelector.create(OneRenInformationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .enableCrop(true)
                .isZoomAnim(true)
                .showCropFrame(true)
                .freeStyleCropEnabled(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .openClickSound(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Bottom popup for choosing camera or gallery; set in initView and shown by showComplexPop.
     */
    PersonageSetPop personageSetPop;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nicheng_information:
                startActivity(new Intent(this, NicknameActivity.class));
                break;
            case R.id.touxiang_shangchuan:
                showComplexPop(view);
                break;
            case R.id.one_ren_fanhui:
                finish();
                break;
            case R.id.anquanrenzheng:
                // Routes by certification status: CHECKED to the verified screen, CHECKING to the
                // pending screen, and UNPASS back to the form with the remark when there is one.
                // Empty or not yet loaded also goes to the form, and any other non-empty value
                // does nothing.
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("CHECKED")) {
                        startActivity(new Intent(OneRenInformationActivity.this, SafetyAttestationOkActivity.class));
                    } else if (status.equals("CHECKING")) {
                        startActivity(new Intent(OneRenInformationActivity.this, ShiMingXianshiActivity.class));
                    } else if (status.equals("UNPASS")) {
                        Intent intent = new Intent(this, AutonymAttestationActivity.class);
                        if (!TextUtils.isEmpty(remark)) {
                            intent.putExtra("remark", remark);
                        }
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(this, AutonymAttestationActivity.class));
                }

                break;
            case R.id.binding_sj:
                // A stored phone number opens the change-binding popup; with none the user goes
                // straight to binding.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    changeBindings();
                    beijing.setVisibility(View.VISIBLE);
                } else {
                    startActivity(new Intent(this, BindCellPhoneActivity.class));
                }
                break;
            case R.id.binding_wx:
                WXchangeBindings();
                break;
            case R.id.yinhangka:
                // Only "Y" opens the card list. status1 is cleared first, so until the next
                // onResume reloads it, another tap on this row opens the add-card screen. Any
                // other value, or none, opens add-card.
                if (!TextUtils.isEmpty(status1)) {
                    if (status1.equals("Y")) {
                        status1 = "";
                        startActivity(new Intent(OneRenInformationActivity.this, BankCardActivity.class));
                    } else {
                        startActivity(new Intent(OneRenInformationActivity.this, AddBackCardActivity.class));
                    }
                } else {
                    startActivity(new Intent(OneRenInformationActivity.this, AddBackCardActivity.class));
                }
                break;
            case R.id.anquanmima:
                // A "Y" flag opens the change-password choice, while "N" or no value opens
                // password entry; any other value does nothing.
                if (!TextUtils.isEmpty(isSecurityCertificate)) {
                    if (isSecurityCertificate.equals("Y")) {
                        startActivity(new Intent(this, SelectAmendPwdActivity.class));
                    } else if (isSecurityCertificate.equals("N")) {
                        startActivity(new Intent(this, ImportpasswordActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, ImportpasswordActivity.class));
                }


                break;
        }
    }

    /**
     * Builds a fresh popup on each call asking whether to change the bound phone; beijing is the
     * dimming overlay behind it and is hidden again by cancel, replace or any dismiss.
     */
    public void changeBindings() {
        // 利用layoutInflater获得View
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View view = mLayoutInflater.inflate(R.layout.pop_change_bindings, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView sj = view.findViewById(R.id.sj);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView replace = view.findViewById(R.id.replace);

        // Masks the middle four digits only for an 11-character number: 13812345678 becomes
        // 138****5678. Other lengths keep the layout's default text.
        if (phoneNumber != null && phoneNumber.length() == 11) {
            String number = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
            sj.setText("当前绑定的手机号为" + number + "是否更换?");
        }

        //防止虚拟软键盘被弹出菜单遮住
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//注意 要是点击外部空白处弹框消息 必须给弹框设置一个背景色
        // Focusable together with a background lets outside taps and the back key close the popup;
        // the null-bitmap drawable set below replaces the one set here.
        popupWindow.setFocusable(true);
        //点击外部popueWindow消失
        popupWindow.setOutsideTouchable(true);
        //设置Background 是为了点击返回键时Popupwindow自动消息
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置PopupWindow的弹出和消失效果
        popupWindow.setAnimationStyle(R.style.pop_animation);
        //设置PopupWindow消息监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });
        // The popup was just made focusable, so this branch always runs and fades the overlay in
        // from transparent to opaque over 500 ms.
        if (popupWindow.isFocusable()) {
            // 设置背景颜色变暗
            beijing.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
            animation.setDuration(500);
            animation.setFillAfter(false);
            beijing.startAnimation(animation);
        }
        //设置好参数之后再show
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                beijing.setVisibility(View.GONE);
            }
        });
        // Replace hides the overlay and opens identity verification before the number can change;
        // the dismiss listener hides the overlay once more.
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beijing.setVisibility(View.GONE);
                startActivity(new Intent(OneRenInformationActivity.this, VerifyIdentityActivity.class));
                popupWindow.dismiss();
            }
        });
    }
    /* * 微信绑定 */

    public void WXchangeBindings() {
        // 利用layoutInflater获得View
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // Same popup layout as the phone one, reworded for WeChat: with no stored UnionId it
        // offers to bind, otherwise it warns about unbinding and offers to change.
        View view = mLayoutInflater.inflate(R.layout.pop_change_bindings, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView sj = view.findViewById(R.id.sj);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView replace = view.findViewById(R.id.replace);
        SspPrefUtils.getString("NICKNAME", "");
        String unionId = SspPrefUtils.getString("UnionId", "");
        if (TextUtils.isEmpty(unionId)) {
            sj.setText("是否绑定微信?");
            replace.setText("绑定");
        } else {
            sj.setText("解除绑定后，继续使用此微信登录将无法查看和使用当前账号内容");
            replace.setText("更换");
        }

        //防止虚拟软键盘被弹出菜单遮住
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//注意 要是点击外部空白处弹框消息 必须给弹框设置一个背景色
        popupWindow.setFocusable(true);
        //点击外部popueWindow消失
        popupWindow.setOutsideTouchable(true);
        //设置Background 是为了点击返回键时Popupwindow自动消息
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置PopupWindow的弹出和消失效果
        popupWindow.setAnimationStyle(R.style.pop_animation);
        //设置PopupWindow消息监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });
        if (popupWindow.isFocusable()) {
            // 设置背景颜色变暗
            beijing.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
            animation.setDuration(500);
            animation.setFillAfter(false);
            beijing.startAnimation(animation);
        }
        //设置好参数之后再show
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                beijing.setVisibility(View.GONE);
            }
        });
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beijing.setVisibility(View.GONE);
                // Sets MyApplication's sign-login state to false before opening the WeChat binding
                // screen.
                MyApplication.setSignLoginState(false);
                Intent intent = new Intent(OneRenInformationActivity.this, WxBindingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    /*微信登录*/
    public void wxLogin() {
        // Creates the shared WeChat API object on first use and keeps it on MyApplication for
        // later calls.
        if (MyApplication.mWxApi == null) {
            MyApplication.mWxApi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
        }
        // Stops with a toast when the WeChat client is absent, before any registration or request
        // is sent.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            ToastUtils.show(this, "您还未安装微信客户端");
            return;
        }
        MyApplication.mWxApi.registerApp(Constants.WECHAT_APPID);
        // Sends an authorization request with the user-info scope and a fixed state value; the
        // reply does not come back through this method.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "lingzhi";
        MyApplication.mWxApi.sendReq(req);
    }

    private void showComplexPop(View view) {
        personageSetPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picture selector's request code is handled here; every result still reaches
        // super afterwards.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // obtainMultipleResult parses the returned intent; only the first image is uploaded.
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                //图片选择结果回调
                String path;
                LocalMedia media = selectList.get(0);
                // Picks the final file. A cropped but uncompressed image uses the crop path, and
                // any compressed image uses the compress path, so crop-then-compress ends there
                // too. An untouched image uses its original path.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }
                // Uploads only when the last network event reported a connection; otherwise the
                // chosen photo is dropped without notice.
                if (wangluobiaoji) {
                    imageuil(path);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 自定义选择框
     */
    private void showTypeDialog() {
        // Builds a two-option dialog; the gallery option starts the system image picker with
        // request code 1 and then closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        view.getBackground().mutate().setAlpha(255);
        TextView tvSelectSysPic = view.findViewById(R.id.tv_select_gallery);
        TextView tvSelectCamera = view.findViewById(R.id.tv_select_camera);
        tvSelectSysPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册获取
                int REQUEST_GALLERY = 1;
                // 开系统相册
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
                dialog.dismiss();
            }
        });
        tvSelectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Returns true only when external storage reports MEDIA_MOUNTED.
     */
    private boolean hasSdcard() {

        boolean flag = false;

        // 判断是否存在sd卡
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test checks the current field, so the passed presenter is stored only
        // when one already exists; the cast throws if it is a different presenter type.
        if (oneRenlnformationPersenter instanceof Contract.BasePresenter) {
            oneRenlnformationPersenter = (OneRenlnformationPersenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Sends the returned URL and the current nickname to requestgr, but only once a nickname
        // has been loaded in onResume.
        if (data instanceof LecturerRenzBean) {
            String dataurl = ((LecturerRenzBean) data).getData();
            if (!TextUtils.isEmpty(name)) {
                oneRenlnformationPersenter.requestgr(dataurl, name);
            }
        } else if (data instanceof OneRenlnforImageBean) {
            // Caches the saved avatar URL so the next initView can show it without waiting.
            SspPrefUtils.setString("HEAD_PORTRAIT", ((OneRenlnforImageBean) data).getData().getHeadUrl());
        } else if (data instanceof NameAttestationInquireBean) {
            NameAttestationInquireBean.DataBean dataBean = ((NameAttestationInquireBean) data).getData();
            status = dataBean.getStatus();
            isSecurityCertificate = dataBean.getIsSecurityCertificate();
            remark = dataBean.getRemark();
            // Each status branch sets the certification label and its colour. The
            // security-password label is set the same way in all four branches: the rzko colour
            // for "Y", grey otherwise. A non-empty status other than these four leaves both labels
            // unchanged.
            if (TextUtils.isEmpty(status)) {
                text_renzheng.setText("未认证");
                text_renzheng.setTextColor(getResources().getColor(R.color.text_color_999999));
                if ("Y".equals(isSecurityCertificate)) {
                    anquanmima_sz.setText("已认证");
                    anquanmima_sz.setTextColor(getResources().getColor(R.color.rzko));
                } else {
                    anquanmima_sz.setText("未认证");
                    anquanmima_sz.setTextColor(getResources().getColor(R.color.text_color_999999));
                }
            } else if (status.equals("CHECKED")) {
                text_renzheng.setText("已认证");
                text_renzheng.setTextColor(getResources().getColor(R.color.rzko));

                if ("Y".equals(isSecurityCertificate)) {
                    anquanmima_sz.setText("已认证");
                    anquanmima_sz.setTextColor(getResources().getColor(R.color.rzko));
                } else {
                    anquanmima_sz.setText("未认证");
                    anquanmima_sz.setTextColor(getResources().getColor(R.color.text_color_999999));
                }
            } else if (status.equals("UNPASS")) {
                text_renzheng.setText("未通过");
                text_renzheng.setTextColor(getResources().getColor(R.color.color_FD2D55));
                if ("Y".equals(isSecurityCertificate)) {
                    anquanmima_sz.setText("已认证");
                    anquanmima_sz.setTextColor(getResources().getColor(R.color.rzko));
                } else {
                    anquanmima_sz.setText("未认证");
                    anquanmima_sz.setTextColor(getResources().getColor(R.color.text_color_999999));
                }
            } else if (status.equals("CHECKING")) {
                text_renzheng.setText("审核中");
                text_renzheng.setTextColor(getResources().getColor(R.color.color_FD2D55));
                if ("Y".equals(isSecurityCertificate)) {
                    anquanmima_sz.setText("已认证");
                    anquanmima_sz.setTextColor(getResources().getColor(R.color.rzko));
                } else {
                    anquanmima_sz.setText("未认证");
                    anquanmima_sz.setTextColor(getResources().getColor(R.color.text_color_999999));
                }
            }


        } else if (data instanceof OkNoCardBean) {
            OkNoCardBean okNoCardBean = (OkNoCardBean) data;
            // Only a 200 code updates the row, and the first card's status decides the label: "Y"
            // shows set, while anything else, including an empty card list, shows not set. A
            // non-200 reply leaves both the label and status1 as they were.
            if (okNoCardBean.getCode() == 200) {
                if (okNoCardBean.getData().size() > 0) {
                    status1 = okNoCardBean.getData().get(0).getStatus();
                    if (TextUtils.isEmpty(status1)) {
                        yinhankaxianshi.setText("未设置");
                        yinhankaxianshi.setTextColor(getResources().getColor(R.color.text_color_999999));
                    } else if (status1.equals("Y")) {
                        yinhankaxianshi.setText("已设置");
                        yinhankaxianshi.setTextColor(getResources().getColor(R.color.rzko));
                    } else {
                        yinhankaxianshi.setText("未设置");
                        yinhankaxianshi.setTextColor(getResources().getColor(R.color.text_color_999999));
                    }
                } else {
                    yinhankaxianshi.setText("未设置");
                    yinhankaxianshi.setTextColor(getResources().getColor(R.color.text_color_999999));
                }
            }

        } else if (data instanceof OssBean) {
            OssBean ossBean = (OssBean) data;
            // A 200 reply fills the three upload credentials; the access-key secret is kept in
            // stsServer and passed as the second argument to the credential provider.
            if (ossBean.getCode() == 200) {
                stsServer = ossBean.getData().getCredentials().getAccessKeySecret();
                accessKeyId = ossBean.getData().getCredentials().getAccessKeyId();
                securityToken = ossBean.getData().getCredentials().getSecurityToken();
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes card and certification status every time the screen returns, so changes made
        // on the screens opened from onClick show up; both answers arrive in onDataSucess.
        oneRenlnformationPersenter.shifoubangka();
        oneRenlnformationPersenter.shimingrenzheng();
        String nickname = SspPrefUtils.getString("NICKNAME", "");
        // The nickname also gates requestgr in onDataSucess and in the upload callback; an empty
        // stored value keeps the previous name.
        if (!TextUtils.isEmpty(nickname)) {
            name = nickname;
            nick_name.setText(nickname);
        }
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
        SspPrefUtils.getString("NICKNAME", "");
        String unionId = SspPrefUtils.getString("UnionId", "");
        if (!TextUtils.isEmpty(unionId)) {
            text_binding_wx.setText("已绑定");
        } else {
            text_binding_wx.setText("未绑定");
        }
        // An empty number shows not bound; a number of any length other than 11 leaves the label
        // unchanged.
        if (TextUtils.isEmpty(phoneNumber)) {
            text_binding_sj.setText("未绑定");
        } else {
            if (phoneNumber != null && phoneNumber.length() == 11) {
                String number = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
                text_binding_sj.setText(number);
            }
        }
    }

    /**
     * Upload settings: the three credential strings come from OssBean, while aliyun, bucket and
     * endpoint come from the parsing in initView. bucket starts as the text "null" rather than
     * null.
     */
    private OSSCredentialProvider credentialProvider;
    private String stsServer = null;
    private String accessKeyId = null;
    private String securityToken = null;
    private String aliyun = null;
    String bucket = "null";
    String endpoint = null;
    /**
     * wenjianming is the object key of the latest upload and yinpinuil its public URL, which the
     * success callback reads.
     */
    String wenjianming = null;
    private String yinpinuil;

    public void imageuil(String uil) {
        //匹配文件名和文件格式
        String type = getFileSuffix(uil);
        wenjianming = "other/" + getRandomString(32) + "." + type;
        yinpinuil = aliyun + wenjianming;
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, stsServer, securityToken);
        OSSClient oss = new OSSClient(this, com.example.lingzhi.app.mvp.model.RxJavaDataImpl.serverUrl(endpoint), credentialProvider);
        PutObjectRequest put = new PutObjectRequest(bucket, wenjianming, uil);
        // View work in both callbacks is posted to ic_one_ren so it runs on the main thread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                ic_one_ren.post(new Runnable() {
                    @Override
                    public void run() {
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.ic_zw_mtttyyy);
                        Glide.with(OneRenInformationActivity.this).load(yinpinuil).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ic_one_ren);
                    }
                });
                // Reports the new URL with the nickname to the presenter; with no nickname loaded,
                // the image is uploaded and shown but not reported.
                if (!TextUtils.isEmpty(name)) {
                    oneRenlnformationPersenter.requestgr(yinpinuil, name);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                ic_one_ren.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(OneRenInformationActivity.this, "头像上传失败，请重试");
                        // Asks for fresh credentials after any failure, so a retry uses new ones
                        // once the OssBean reply has arrived.
                        oneRenlnformationPersenter.ossquanxian();
                    }
                });
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 通过路径获取文件后缀名称
     */
    public String getFileSuffix(String filePathUrl) {
        // Returns the text after the last '.' in the last path segment: /a/b/photo.jpg gives jpg.
        // Empty input or a path with no '/' gives an empty string, and a last segment with no '.'
        // is returned whole, so /a/b/photo gives photo.
        if (TextUtils.isEmpty(filePathUrl)) {
            return "";
        }
        int index = filePathUrl.lastIndexOf("/");
        if (index != -1) {
            String substring = filePathUrl.substring(index + 1);
            index = substring.lastIndexOf(".");
            if (index != -1) {
                substring = substring.substring(index + 1);
            }
            return substring;
        }
        return "";
    }

    /**
     * Builds a string of the given length from 62 letters and digits, each picked independently
     * with a new Random; a length of 0 or less gives an empty string. imageuil asks for 32
     * characters for each object key.
     */
    public static String getRandomString(int length) {// length表示生成字符串的长度
        String base = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM" +
                        "1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Online flag set only by the sticky network event; it starts false, so uploads are skipped
     * until an event reporting a connection has arrived.
     */
    private boolean wangluobiaoji = false;

    /**
     * Sticky, so registration in initView receives the latest status at once; POSTING delivers on
     * the thread that posted the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            wangluobiaoji = false;
        }
    }
}
