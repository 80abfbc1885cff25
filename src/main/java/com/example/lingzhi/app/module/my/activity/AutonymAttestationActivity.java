/*
 * Runs the personal real-name verification screen: the user enters a name and ID number and
 * supplies identity photos, which are uploaded directly to Alibaba Cloud OSS before the form is
 * submitted. A tap on a photo slot sets tupianbiaoji and opens SetRenPopup, whose camera or
 * gallery choice starts PictureSelector. onActivityResult then picks a file path and, when the
 * last network event reported a connection, imageuil uploads it and stores the resulting URL for
 * that slot. The presenter returns OSS credentials and server results through onDataSucess, so
 * initView must run before any upload to set the bucket, endpoint, URL prefix and credentials. The
 * shuaxin flag blocks new picks while it is false.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.LecturerRzFhBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.OssBean;
import com.example.lingzhi.app.module.home.popup.SetRenPopup;
import com.example.lingzhi.app.module.my.mybean.LecturerRenzBean;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mypresenter.AutonymAttestationPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.RegularUtil;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人实名认证
 */
public class AutonymAttestationActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    /**
     * Preview targets for slots 1, 2 and 3. Both the upload callback and onDataSucess load into
     * these with Glide, using 15px rounded corners and no transition.
     */
    private ImageView shangchuanzhengmianimage,guohui_imageview,shouchi_image;
    private EditText yanzhengname,renzhengshenfenzheng;
    public boolean baocuizhuangtai =false;
    /**
     * This flag gates opening the picker. A click clears it, and it is set again by an empty
     * picker result, the popup's shuaxin callback, the delayed message from shuaxin(), or a failed
     * upload. While it is false, clicks only show "please wait".
     */
    public Boolean shuaxin = true;
    /**
     * Slot being filled: 1, 2 or 3, set by the click that opened the popup and read later by
     * onActivityResult, imageuil and onDataSucess. It stays 0 until the first slot click, and a
     * result that arrives while it is 0 uploads nothing.
     */
    private int tupianbiaoji = 0;
    /**
     * URLs of the uploaded slot 1 (renxiang) and slot 2 (guohui) images. Both must be non-empty
     * before the submit button calls the presenter. Slot 3 keeps no URL field.
     */
    private String guohui,renxiang;
    private String remark;
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectListjia = new ArrayList<>();
    SetRenPopup setRenPopup;
    AutonymAttestationPresenter autonymAttestationPresenter;
    /**
     * Runs on the main thread, where the activity was built, so the background thread in shuaxin()
     * can reopen the picker gate without touching state from another thread. Only messages with
     * arg1 == 10 are handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 10) {
                shuaxin = true;
            }
        }

    };
    /**
     * Carries the delayed remark popup and the upload-failure UI update to the main thread.
     * onDestroy removes the pending popup runnable from it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_autonym_attestation;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // Optional text passed by the caller. When it is present, a popup shows it shortly after
        // the screen opens.
        remark = getIntent().getStringExtra("remark");
        SharedPreferences sf = getSharedPreferences("OSS_JINGTAIZHI", MODE_PRIVATE);
        // The stored OSS value is split on "/" and the third part is taken as the host. For a host
        // "b.r.h.t", bucket becomes "b" and the endpoint becomes the https scheme plus "r.h.t".
        // The value must contain "other", because aliyun keeps everything before its first
        // occurrence and indexOf returning -1 would make substring throw.
        String oss = sf.getString("OSS", "");
        if (!TextUtils.isEmpty(oss)) {
            String[] content = oss.split("[/]");
            SspLogUtils.e("dasdasdadawdx", content[2]);

            String[] content1 = content[2].split("[.]");
            bucket = content1[0];
            endpoint = "https://" + content1[1] + "." + content1[2] + "." + content1[3];
            SspLogUtils.e("dasdasdadawdx", endpoint);
            aliyun = oss.substring(0, oss.indexOf("other"));
        }

        autonymAttestationPresenter = new AutonymAttestationPresenter(this);
        // Asks the presenter for OSS STS credentials and then for the real-name status. Both
        // answers come back through onDataSucess as OssBean and NameAttestationInquireBean.
        autonymAttestationPresenter.ossquanxian();
        autonymAttestationPresenter.shimingrenzheng();
        yanzhengname = findViewById(R.id.yanzhengname);
        renzhengshenfenzheng = findViewById(R.id.renzhengshenfenzheng);
        LinearLayout guohuishang = findViewById(R.id.shangchuanguohui);
        LinearLayout shouchi = findViewById(R.id.shangchuang_shouchi);
        LinearLayout shangchuanzhengmian = findViewById(R.id.shangchuanzhengmian);
        TextView shangchuan_renxiang = findViewById(R.id.shangchuan_renxiang);
        TextView guohui_shangchuan =  findViewById(R.id.guohui_shangchuan);
        TextView chizhengshangchuan =  findViewById(R.id.chizhengshangchuan);
        // The three slot labels are built from HTML so that the middle phrase is drawn in a
        // highlight color. Html.fromHtml parses the font tag.
        shangchuan_renxiang.setText(Html.fromHtml("上传<font color='#FD2D55' size='15'>手持证件</font>人像面"));
        guohui_shangchuan.setText(Html.fromHtml("上传<font color='#FD2D55' size='15'>手持证件</font>国徽面"));
        chizhengshangchuan.setText(Html.fromHtml("上传<font color='#FD2D55' size='15'>双手持证</font>人像面"));
        shangchuanzhengmianimage = findViewById(R.id.shangchuanzhengmianimage);
        guohui_imageview =findViewById(R.id.guohui_imageview);
        shouchi_image = findViewById(R.id.shouchi_image);
        TextView autonym_xiayibu = findViewById(R.id.autonym_xiayibu);
        ImageView one_shangwushenghe_fanhui = findViewById(R.id.one_ren_fanhui);
        one_shangwushenghe_fanhui.setOnClickListener(this);
        guohuishang.setOnClickListener(this);
        shouchi.setOnClickListener(this);
        shangchuanzhengmian.setOnClickListener(this);
        autonym_xiayibu.setOnClickListener(this);
        setRenPopup = SetRenPopup.create(this);
        // The popup calls back with the user's choice. Camera and gallery both end in
        // onActivityResult with CHOOSE_REQUEST, and shuaxin lets the popup reopen the gate, for
        // example when it is dismissed without a choice.
        setRenPopup.setOnDelListener(new SetRenPopup.quanxuanOk() {
            @Override
            public void onpaizhao(int position) {
                paizhaofangfa();
            }

            @Override
            public void xiangcee(int position) {
                gerxiangce();
            }

            @Override
            public void shuaxin(Boolean sh) {
                shuaxin = sh;
            }
        });
        RxPermissions permissions = new RxPermissions(this);
        // Clears PictureSelector's cache directory only when write-storage permission is granted,
        // because removing those files needs write access.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(AutonymAttestationActivity.this);
                }
            }
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The 500 ms delay lets the activity window attach before shuomingtankuan calls
        // showAtLocation, which needs a window token.
        if (!TextUtils.isEmpty(remark)){
            mHandler.postDelayed(runnable, 500);
        }
        // Registered last. The subscription is sticky, so the most recent network-status event is
        // delivered at once and sets wangluobiaoji before any pick can finish.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_ren_fanhui:
                finish();
                break;
            case R.id.shangchuanguohui:
                // The three photo slots share one pattern. If the gate is open, it is closed, the
                // slot number (2 here) is recorded and the chooser popup is shown. A second tap
                // before the gate reopens only shows a short toast.
                baocuizhuangtai = false;
                if (shuaxin) {
                    shuaxin = false;
                    tupianbiaoji = 2;
                    showComplexPop(v);

                }else {
                    Toast.makeText(this, "请稍等", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.shangchuanzhengmian:
                baocuizhuangtai = false;
                if (shuaxin) {
                    shuaxin = false;
                    tupianbiaoji = 1;
                    showComplexPop(v);
                }else {
                    Toast.makeText(this, "请稍等", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.shangchuang_shouchi:
                baocuizhuangtai = false;
                if (shuaxin) {
                    shuaxin = false;
                    tupianbiaoji = 3;
                    showComplexPop(v);
                }else {
                    Toast.makeText(this, "请稍等", Toast.LENGTH_SHORT).show();
                }

                break;
                case R.id.autonym_xiayibu:
                // Checks run in a fixed order and stop at the first failure: name format, ID
                // number format, slot 1 URL, then slot 2 URL. Only when all four pass are the
                // trimmed texts and the two URLs sent to the presenter. The slot 3 image is not
                // sent.
                String yanzhengname1 = yanzhengname.getText().toString().trim();
                String renzhengshenfenzheng1 = renzhengshenfenzheng.getText().toString().trim();
                String renxiang1 = renxiang;
                String guohui1 = guohui;
                if (!RegularUtil.isLegalName(yanzhengname1)) {
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                } else if (!RegularUtil.personIdValidation(renzhengshenfenzheng1)) {
                    Toast.makeText(this, "请输入合理的身份证号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(renxiang1)) {
                    Toast.makeText(this, "请上传正面人像面", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(guohui1)) {
                    Toast.makeText(this, "请上传反面国徽面", Toast.LENGTH_SHORT).show();
                }else{
                    autonymAttestationPresenter.shangchuansuoyou(yanzhengname1,renzhengshenfenzheng1,renxiang1,guohui1);
                }
                break;
        }
    }

    /**
     * Camera capture with compression. Files under 50 KB are left uncompressed, and the result
     * arrives in onActivityResult under CHOOSE_REQUEST.
     */
    public void paizhaofangfa() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .minimumCompressSize(50)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void gerxiangce() {
        // Gallery pick of exactly one image in single mode, with a 1:1 aspect hint and the same 50
        // KB compression threshold as the camera path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .minimumCompressSize(50)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void showComplexPop(View view) {
        setRenPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            shuomingtankuan(remark);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1 only shows the returned URI's path in a toast and reads data without
            // a null check.
            case 1:
                Toast.makeText(this, "文件路径：" + data.getData().getPath().toString(), Toast.LENGTH_SHORT).show();
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // An empty selection means the user backed out, so the gate is reopened and
                // nothing else runs.
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() == 0) {
                    shuaxin = true;
                    return;
                }
                // All three slot branches choose the file path the same way. A cropped image that
                // was not compressed uses the crop path, any compressed image uses the compressed
                // path, and anything else uses the original. The upload starts only while
                // wangluobiaoji is true.
                if (tupianbiaoji == 1) {
                    LocalMedia localMedia = selectList.get(0);
                    String onpath = "";
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        onpath = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        onpath = localMedia.getCompressPath();
                    } else {
                        onpath = localMedia.getPath();
                    }
                    File file = new File(onpath);
                    if (wangluobiaoji){
                        imageuil(onpath);
                    }

                } else if (tupianbiaoji == 2) {
                    LocalMedia localMedia = selectList.get(0);
                    String onpath = "";
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        onpath = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        onpath = localMedia.getCompressPath();
                    } else {
                        onpath = localMedia.getPath();
                    }
                    File file = new File(onpath);
                    if (wangluobiaoji){
                        imageuil(onpath);
                    }

                }  else if (tupianbiaoji == 3) {
                    LocalMedia localMedia = selectList.get(0);
                    String onpath = "";
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        onpath = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        onpath = localMedia.getCompressPath();
                    } else {
                        onpath = localMedia.getPath();
                    }
                    File file = new File(onpath);
                    if (wangluobiaoji){
                        imageuil(onpath);
                    }

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(Contract.BasePresenter mPresent) {
        if (autonymAttestationPresenter instanceof Contract.BasePresenter) {
            autonymAttestationPresenter = (AutonymAttestationPresenter) mPresent;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        // Handles results by bean type. LecturerRenzBean is a per-slot image result,
        // LecturerRzFhBean is the submit result, and OssBean carries upload credentials.
        if (object instanceof LecturerRenzBean) {
            LecturerRenzBean lecturerRenzBean = (LecturerRenzBean) object;
            if (lecturerRenzBean.getCode() == 200) {
                // After a successful image result, the picker gate reopens about two seconds later
                // through shuaxin(). The returned URL replaces the stored one for slot 1 or 2. For
                // slot 3 it is only displayed.
                shuaxin();
                if (tupianbiaoji == 1) {
                renxiang = lecturerRenzBean.getData();
                    Glide.with(this).load(renxiang).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).transition(new DrawableTransitionOptions().dontTransition()).into(shangchuanzhengmianimage);
                    Log.e("data", "onDataSucess: "+renxiang);
                } else if (tupianbiaoji == 2) {
                guohui = lecturerRenzBean.getData();
                    Glide.with(this).load(guohui).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).transition(new DrawableTransitionOptions().dontTransition()).into(guohui_imageview);
                }else if (tupianbiaoji == 3) {
                    String data = lecturerRenzBean.getData();
                    Glide.with(this).load(data).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).transition(new DrawableTransitionOptions().dontTransition()).into(shouchi_image);
                }
            }else {
                ToastUtils.show(this,lecturerRenzBean.getMsg());
            }
        }else if (object instanceof LecturerRzFhBean){
            LecturerRzFhBean bean = (LecturerRzFhBean) object;
            if (bean.getCode() == 200){
                // A successful submit closes the screen, and the toast is still shown after
                // finish().
                finish();
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }else if (object instanceof OssBean){
            OssBean ossBean = (OssBean) object;
            if(ossBean.getCode() == 200){
                // imageuil reads these three values when it builds the STS credential provider. An
                // upload therefore authenticates only after this response has been handled.
                stsServer = ossBean.getData().getCredentials().getAccessKeySecret();
                accessKeyId = ossBean.getData().getCredentials().getAccessKeyId();
                securityToken = ossBean.getData().getCredentials().getSecurityToken();
            }
        } else if (object instanceof NameAttestationInquireBean) {
            NameAttestationInquireBean bean = (NameAttestationInquireBean) object;
            bean.getData();
        }
    }

    @Override
    public void onDataFaile(Object object) {

    }

    @Override
    public void onComplete() {

    }

    public void shuaxin() {
        // Reopens the picker gate after a 2000 ms pause. The sleep runs on a new thread so the UI
        // stays responsive, and the flag is set on the main thread through handler with arg1 = 10.
        // If the thread is interrupted, no message is sent and the gate stays closed.
        new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    Message message = new Message();
                    message.arg1 = 10;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void shuomingtankuan(String remark) {
        // Shows remark in a centered popup and dims the activity window to 40% alpha. The dismiss
        // listener restores full alpha whether the popup closes through the confirm button or an
        // outside touch.
        View view1 = LayoutInflater.from(this).inflate(R.layout.learch_hw_pop, null, false);
        TextView neirong = view1.findViewById(R.id.neirong);
        TextView quding = view1.findViewById(R.id.quding);
        neirong.setText(remark);
        // The popup is built unfocusable and then made focusable before it is shown. Together with
        // setOutsideTouchable, this lets a touch outside it dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        quding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        //设置好参数之后再show
        popupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);
    }

    //阿里文件
    private OSSCredentialProvider credentialProvider;
    /**
     * STS credential parts from the OssBean response, and aliyun, the public URL prefix parsed in
     * initView. stsServer holds the access key secret.
     */
    private String stsServer, accessKeyId, securityToken, aliyun = null;
    String bucket = "null";
    String endpoint = null;
    /**
     * OSS object key of the latest upload. yinpinuil is the full public URL, aliyun + key, which
     * becomes the slot's image URL on success.
     */
    String wenjianming = null;
    private String yinpinuil;
    /**
     * Set only by netWorkStatusEvent. While it is false, a picked image is not uploaded.
     */
    private boolean wangluobiaoji = false;
    /**
     * Returns only the extension after the last ".". "/a/b/photo.jpg" gives
     * "jpg", a name without a dot gives the whole name, and a path without "/" gives "".
     */
    public String getFileSuffix(String pathandname) {

        if(TextUtils.isEmpty(pathandname)){
            return "";
        }
        int start = pathandname.lastIndexOf("/");

        if(start != -1) {
            String filename = pathandname.substring(start + 1);
            return filename.substring(filename.lastIndexOf(".")+1);

        } else {
            return "";
        }
    }
    /**
     * Each character is drawn independently from a 62-character alphabet, with nextInt(62) giving
     * indices 0 to 61. A length of 0 returns "". The result is random but not guaranteed unique.
     */
    public static String getRandomString(int length) {
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";

        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            stringBuffer.append(str.charAt(number));
        }
        return stringBuffer.toString();
    }

    public void imageuil(String videouil) {
        String lastName = getFileSuffix(videouil);

        // Builds the object key as "other/" + 32 random characters + "." + suffix. A picked
        // "/x/p.jpg" becomes "other/<32 chars>.jpg", so repeated picks of the same file get
        // different keys.
        wenjianming = "other"+"/"+getRandomString(32)+"."+lastName;
        yinpinuil = aliyun+wenjianming;
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, stsServer, securityToken);
        // A new client is created for each upload from the current endpoint and credentials. The
        // values read at this moment are the ones used.
        OSSClient oss = new OSSClient(this, com.example.lingzhi.app.mvp.model.RxJavaDataImpl.serverUrl(endpoint), credentialProvider);
        PutObjectRequest put = new PutObjectRequest(bucket, wenjianming, videouil);

        // The upload runs asynchronously. Its callbacks are not assumed to be on the main thread,
        // so view work is posted to a view or to mHandler.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                    // Reads tupianbiaoji when the upload finishes, not when it started. The gate
                    // keeps a second pick from changing the slot in the meantime.
                    if (tupianbiaoji == 1) {
                        renxiang = yinpinuil;
                        shangchuanzhengmianimage.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(AutonymAttestationActivity.this).load(renxiang).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).transition(new DrawableTransitionOptions().dontTransition()).into(shangchuanzhengmianimage);
                            }
                        });

                    } else if (tupianbiaoji == 2) {
                        // The URL is copied into a final local so the posted Glide runnable loads
                        // this upload's URL even if yinpinuil changes before the runnable runs.
                        final String dataguohui = yinpinuil;
                        guohui_imageview.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(AutonymAttestationActivity.this).load(dataguohui).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).transition(new DrawableTransitionOptions().dontTransition()).into(guohui_imageview);
                            }
                        });

                        guohui = dataguohui;
                    } else if (tupianbiaoji == 3) {
                        final String datashouchi = yinpinuil;
                        shouchi_image.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(AutonymAttestationActivity.this).load(datashouchi).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).transition(new DrawableTransitionOptions().dontTransition()).into(shouchi_image);
                            }
                        });

                    }


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        shuaxin = true;
                        Toast.makeText(AutonymAttestationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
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
    @Override
    protected void onDestroy() {
        // Drops the pending delayed popup so it cannot run after the activity is destroyed, then
        // unregisters from EventBus.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the posting thread and is sticky. It mirrors the event's status into wangluobiaoji,
     * which gates uploads in onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.POSTING,sticky = true)
    public void netWorkStatusEvent(NetWorkStatusEvntBean bean) {
        if (bean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            wangluobiaoji = false;
        }
    }
}
