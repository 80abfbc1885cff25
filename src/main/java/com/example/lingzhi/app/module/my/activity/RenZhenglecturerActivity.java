/*
 * Collects a lecturer certification submission of one to five profile photos, an introduction, an
 * achievements text and one audio clip, and sends them through RenZhenglecturerPresenter. Each
 * photo picked in PictureSelector goes to the presenter's shangchuanweijian. Each FileUploadBean
 * reply with a URL, received while biaoji is 1, appends that URL's last path segment plus a comma
 * to dangexiangpianlist, which the submit button joins into one comma-separated string. The audio
 * clip is uploaded straight to object storage with the OSS SDK, using the bucket and endpoint
 * parsed from the URL saved under "OSS" in shared preferences and whatever STS credentials the
 * ossquanxian reply (an OssBean) has stored by then. On success the clip's URL becomes yinpinuil
 * and is loaded into an IjkExoMediaPlayer for preview, while mRunnable moves the seek bar every
 * 100 ms.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.adapter.GridImageAdapter;
import com.example.lingzhi.app.module.home.baen.LecturerRzFhBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.OssBean;
import com.example.lingzhi.app.module.home.popup.LecturerRenGrenPop;
import com.example.lingzhi.app.module.home.presenter.RenZhenglecturerPresenter;
import com.example.lingzhi.app.module.my.mybean.FileUploadBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.MediaFile;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.util.UriToPathUtil;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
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

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RenZhenglecturerActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private RecyclerView recycler;
    private GridImageAdapter adapter;
    /**
     * Images currently chosen, shown by the adapter and handed back to the picker as the
     * preselection. Each picker result replaces this object, so the adapter is given the new list
     * again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private LinearLayout shangchuan_ziji;
    private EditText gerenjianjie, gerenchengjiu;
    /**
     * Written from the OSS progress callback and read inside a Runnable posted to tvText, which
     * sets the percentage text on the UI thread.
     */
    private long progressPercent;
    /**
     * One entry per uploaded photo, each the file name plus a trailing comma, in the order the
     * upload replies arrive.
     */
    private List<String> dangexiangpianlist = new ArrayList<>();
    /**
     * Set to 1 whenever the photo flow opens. onDataSucess records photo URLs only while it is 1
     * and dismisses the loading dialog when it is 2.
     */
    private int biaoji = 0;
    LecturerRenGrenPop lecturerRenGrenPop;
    private IndicatorSeekBar alivc_info_large_seekbar;
    private ImageView bofangkaishi, bofangzanting;
    private IjkExoMediaPlayer ijkExoMediaPlayer;
    private Handler mHandler = new Handler();
    private CountDownTimer countDownTimer;
    private LinearLayout tankuang;
    private TextView tvText;
    /**
     * Public URL prefix for uploaded objects: the saved OSS URL cut just before its first "other".
     * The object key is appended to it.
     */
    private String aliyun = null;
    /**
     * Stays "null" unless a saved OSS URL is found in initView.
     */
    String bucket = "null";
    String endpoint = null;
    String wenjianming = null;
    /**
     * URL of the uploaded audio clip. It is set only after a successful upload, and submit
     * requires it.
     */
    private String yinpinuil;
    private String realFilePath;
    private File file;
    RenZhenglecturerPresenter renZhenglecturerPresenter;
    private MyDialog dialog;
    private OSSCredentialProvider credentialProvider;
    private LinearLayout yincang;
    private LinearLayout xianshi;
    private TextView lecurer_ren_fuwu, lecurer_shangchuan;
    /**
     * Mirrors the latest network status delivered by the sticky EventBus event.
     */
    private boolean wangluobiaoji=false;
    /**
     * Receives the access key secret from the OssBean reply and is passed as the second argument
     * of OSSStsTokenCredentialProvider.
     */
    private String stsServer = null;
    private String accessKeyId = null;
    private String securityToken = null;
    /**
     * zongzhi and fanhuizhi are the total and done amounts that handtan turns into a percentage.
     */
    private long zongzhi;
    private long fanhuizhi;
    private long fileSizes;




    @Override
    protected void initView() {
        renZhenglecturerPresenter = new RenZhenglecturerPresenter(this);

        // Starts the credentials request first. The reply arrives later as an OssBean in
        // onDataSucess, and an audio upload uses whatever credentials are stored at the moment a
        // file is picked.
        renZhenglecturerPresenter.ossquanxian();
        SharedPreferences sharedPreferences = getSharedPreferences("OSS_JINGTAIZHI", MODE_PRIVATE);
       String ossstring = sharedPreferences.getString("OSS", "");
       if(!TextUtils.isEmpty(ossstring)){
           String[] split = ossstring.split("[/]");
           SspLogUtils.e("dasdasdadawdx",split[2]);
           String[] urlfenge = split[2].split("[.]");
           this.bucket = urlfenge[0];
           this.endpoint = "https://" + urlfenge[1] + '.' + urlfenge[2] + '.' + urlfenge[3];
           SspLogUtils.e("dasdasdadawdx",endpoint);
           this.aliyun = ossstring.substring(0, ossstring.indexOf("other"));
       }
       recycler = (RecyclerView) findViewById(R.id.recycler);
       shangchuan_ziji = (LinearLayout) this.findViewById(R.id.shangchuan_ziji);
       gerenjianjie = (EditText) findViewById(R.id.gerenjianjie);
       gerenchengjiu = (EditText) findViewById(R.id.gerenchengjiu);
       TextView tijiaoxinxi = (TextView) this.findViewById(R.id.tijiaoxinxi);
       alivc_info_large_seekbar = (IndicatorSeekBar) this.findViewById(R.id.alivc_info_large_seekbar);
       bofangkaishi = (ImageView) this.findViewById(R.id.bofangkaishi);
       bofangzanting = (ImageView) this.findViewById(R.id.bofangzanting);
       tankuang = (LinearLayout) this.findViewById(R.id.tankuang);
       tvText = (TextView) this.findViewById(R.id.tvText);
       yincang = (LinearLayout) this.findViewById(R.id.yincang);
       xianshi = (LinearLayout) this.findViewById(R.id.xianshi);
       lecurer_ren_fuwu = (TextView) this.findViewById(R.id.lecurer_ren_fuwu);
        lecurer_shangchuan = (TextView) this.findViewById(R.id.lecurer_shangchuan);
        ImageView jiangshirenzheng_fanhui = (ImageView) this.findViewById(R.id.jiangshirenzheng_fanhui);
       bofangkaishi.setOnClickListener(this);
       bofangzanting.setOnClickListener(this);
       tijiaoxinxi.setOnClickListener(this);
       jiangshirenzheng_fanhui.setOnClickListener(this);
       lecurer_ren_fuwu.setOnClickListener(this);
       lecurer_shangchuan.setOnClickListener(this);
       // Photos are shown in a vertical grid of three columns.
       FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this);
        adapter.setList(selectList);
        recycler.setAdapter(adapter);

       shangchuan_ziji.setOnClickListener(this);

        lecturerRenGrenPop = LecturerRenGrenPop.create(this);
        // The popup's single action opens the photo picker. The click that shows the popup has
        // already set biaoji to 1.
        lecturerRenGrenPop.setOnDelListener(new LecturerRenGrenPop.zhidaoOk() {
            @Override
            public void onpaizhao() {
                gerenxuanpian();
            }
        });
        //个人要求添加图片再此
        adapter.setOnDelListener(new GridImageAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                biaoji = 1;
                gerenxuanpian();
            }

            @Override
            public void onxiabiao(int pos) {

                biaoji = 1;
                // Removes the entry at pos at most once, because the list shrinks and j moves past
                // pos. If pos is out of range, nothing is removed.
                for (int j = 0; j < dangexiangpianlist.size(); j++) {
                    if (j == pos) {
                        dangexiangpianlist.remove(pos);
                    }
                }
            }
        });
        // Created up front so the play and pause buttons always find a player. Each successful
        // audio upload releases it and creates a new one.
        ijkExoMediaPlayer = new IjkExoMediaPlayer(this);

        alivc_info_large_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player, because mRunnable's own setProgress
                // calls also land here with fromUser false. Each drag restarts the five-second
                // timer in disappear.
                if (fromUser) {// 此处的判断是为了区分手动拖动进进度条和SeekBar自动更新时的区分，如果不加这个判断，程序会发生冲突。
                    ijkExoMediaPlayer.seekTo(seekBar.getProgress());//根据用户手动拖动的进度值，将视频跳转到指定位置去播放。
                    disappear();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The loading dialog opens with the page and is closed in onPause, onDataFaile, the
        // biaoji == 2 branch and the OssBean reply.
        dialog= MyDialog.showDialog(this);
        //动态权限申请
        RxPermissions rxPermission = new RxPermissions(this);
        // Asks for storage permission. When it is granted, the picture library's cache directory
        // is cleared.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            //权限许可
                            PictureFileUtils.deleteCacheDirFile(RenZhenglecturerActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registering delivers any sticky NetWorkStatusEvntBean at once. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void loadData() {

    }


    public void disappear() {
        // Cancelling the previous timer keeps a single five-second countdown running, so each call
        // pushes the deadline back by five seconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(500);
                animation.setFillAfter(false);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Hides the keyboard, sets biaoji to 1 so the coming upload replies are kept, swaps
            // the placeholder for the photo grid and shows the popup.
            case R.id.shangchuan_ziji:
                jianpan(v);
                biaoji = 1;
                shangchuan_ziji.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                showlecturerPop(v);

                break;
            //提交信息
            case R.id.tijiaoxinxi:
                String gerenjianjie1 = gerenjianjie.getText().toString().trim();
                String gerenchengjiu1 = gerenchengjiu.getText().toString().trim();
                String gerenxiangpian = "";
                String buchuli = null;

                // Example: entries "a.jpg," and "b.jpg," join to "a.jpg,b.jpg,", and dropping the
                // last character gives "a.jpg,b.jpg". With no entries, buchuli stays null.
                for (int i = 0; i < dangexiangpianlist.size(); i++) {
                    gerenxiangpian += dangexiangpianlist.get(i);
                }
                boolean empty = TextUtils.isEmpty(gerenxiangpian);
                if (!empty) {

                    buchuli = gerenxiangpian.substring(0, gerenxiangpian.length() - 1);

                }


                // Checks run in the order photos, introduction, achievements, audio. Only the
                // first missing part is reported in a toast.
                if (TextUtils.isEmpty(buchuli)) {
                    Toast.makeText(this, "请上传个人相册", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(gerenjianjie1)) {
                    Toast.makeText(this, "请上传个人简介", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(gerenchengjiu1)) {
                    Toast.makeText(this, "请上传个人成就", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(yinpinuil)) {
                    Toast.makeText(this, "请上传个人音频文件", Toast.LENGTH_SHORT).show();
                } else {
                    // The reply comes back to onDataSucess as a LecturerRzFhBean.
                    renZhenglecturerPresenter.shangchuansuoyou(buchuli, gerenjianjie1, gerenchengjiu1, yinpinuil);
                }

                break;
            case R.id.jiangshirenzheng_fanhui:
                RenZhenglecturerActivity.this.finish();
                break;
            case R.id.lecurer_ren_fuwu:
                // The reply is a LecturerAgreementBean, which onDataSucess opens in
                // ServeDealActivity.
                renZhenglecturerPresenter.xieyi("SERVICE_AGREEMENT");

                break;
            case R.id.lecurer_shangchuan:
                // Any file type can be picked under request code 1. onActivityResult checks
                // afterwards whether it is audio.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  //"android.intent.action.GET_CONTENT"
                intent.setType("*/*");  //设置类型，我这里是任意类型，任意后缀的可以这样写。
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 1);

                break;
            case R.id.bofangkaishi:

                // Starting playback also starts mRunnable, which keeps moving the seek bar.
                if (ijkExoMediaPlayer != null) {
                    bofangzanting.setVisibility(View.VISIBLE);
                    bofangkaishi.setVisibility(View.GONE);

                    ijkExoMediaPlayer.start();
                    mHandler.post(mRunnable);
                }
                break;

            case R.id.bofangzanting:
                if (ijkExoMediaPlayer != null) {
                    bofangkaishi.setVisibility(View.VISIBLE);
                    bofangzanting.setVisibility(View.GONE);
                    ijkExoMediaPlayer.pause();
                }
                break;

        }

    }
    /**
     * 居中显示上传个人相片的弹窗
     */
    private void showlecturerPop(View v) {
        lecturerRenGrenPop.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * 隐藏键盘
     */
    public void jianpan(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }


    /**
     * Opens the gallery for images only, one to five at a time, with the current selectList
     * preselected and a 1:1 crop ratio. The result returns to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void gerenxuanpian() {
        //add picture
        PictureSelector.create(RenZhenglecturerActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(5)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //个人相册存储
            case PictureConfig.CHOOSE_REQUEST:
                // 结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // Cleared because every image in the new selection is uploaded again below, and
                // each reply appends its entry afresh.
                dangexiangpianlist.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    String path;
                    // Takes the crop path for an image that was cropped but not compressed, the
                    // compressed path for any compressed image, and otherwise the original path.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    File file = new File(path);

                    // Each call produces a FileUploadBean reply handled in onDataSucess.
                    renZhenglecturerPresenter.shangchuanweijian(file);
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                break;
            // 音频文件的选择保存
            case 1:

                // A cancelled picker returns no data, and the method returns before anything
                // changes.
                if (data == null || data.getData() == null) {
                    return;
                }
                Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                if (uri != null) {
                    // Turns the content URI into a file system path with UriToPathUtil. The
                    // extension is then taken from that path.
                    realFilePath = UriToPathUtil.getRealFilePath(RenZhenglecturerActivity.this, uri);
                    String fileNameWithSuffix = getFileNameWithSuffix(realFilePath);
                    // The object key is "other/" plus 32 random characters plus the picked file's
                    // extension, e.g. "other/aZ3...q9.mp3". yinpinuil is set from the URL built on the
                    // same wenjianming once the upload succeeds, so the URL sent on submit points at
                    // the uploaded object.
                    wenjianming = "other/" + getRandomString(32) + "." + fileNameWithSuffix;
                    // Public URL of the object, formed from the aliyun prefix and the object key.
                    String shangchuanUrl = this.aliyun + wenjianming;


                    file = new File(realFilePath);

                    if (file != null) {

                      // The type check runs on the built URL, which ends with the picked file's
                      // extension.
                      if(MediaFile.isAudioFileType(shangchuanUrl)){
                          tankuang.setVisibility(View.VISIBLE);

                          // Built from the credential fields as they are now. They stay null until
                          // a 200 OssBean reply has been stored.
                          this.credentialProvider = new OSSStsTokenCredentialProvider(this.accessKeyId, this.stsServer, this.securityToken);
                          OSS ossupyun = new OSSClient(this, RxJavaDataImpl.serverUrl(endpoint), credentialProvider);
                          // Uploads the local file at realFilePath to the bucket under the key
                          // wenjianming.
                          PutObjectRequest put = new PutObjectRequest(this.bucket, wenjianming, realFilePath);

                          // 异步上传时可以设置进度回调
                          new Handler().postDelayed(new Runnable() {
                              @Override
                              public void run() {

                                  // The SDK reports progress off the UI thread, so the text is set
                                  // through tvText.post. Example: 2500 of 10000 bytes gives
                                  // 2500*100/10000 = 25, shown as "25%".
                                  put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                      @Override
                                      public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                                          Log.d("PutObject", request + "/currentSize: " + currentSize + " totalSize: " + totalSize);
                                       progressPercent = currentSize* 100/totalSize;
                                      tvText.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              tvText.setText(progressPercent+ "%");
                                          }
                                      });
                                       }
                                  });

                                  // The upload runs asynchronously, and both outcomes move their
                                  // view changes onto the UI thread with post.
                                  ossupyun.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                      @Override
                                      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                          Log.d("PutObject", "UploadSuccess");
                                          Log.d("ETag", result.getETag());
                                          Log.d("RequestId", result.getRequestId());
                                          yincang.post(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // The URL is stored only here, so a failed upload
                                                  // leaves any earlier successful clip in place for
                                                  // submit.
                                                  yinpinuil = shangchuanUrl;
                                                  tankuang.setVisibility(View.GONE);
                                                  yincang.setVisibility(View.GONE);
                                                  xianshi.setVisibility(View.VISIBLE);
                                                  lecurer_shangchuan.setText("更换");

                                                  // The old player is stopped and released, and a new
                                                  // one takes the new source, so setDataSource runs on
                                                  // a player with no source yet.
                                                  if (ijkExoMediaPlayer != null) {
                                                      ijkExoMediaPlayer.stop();
                                                      ijkExoMediaPlayer.release();
                                                      ijkExoMediaPlayer=null;
                                                      ijkExoMediaPlayer = new IjkExoMediaPlayer(RenZhenglecturerActivity.this);
                                                  }
                                                  ijkExoMediaPlayer.setDataSource(yinpinuil);
                                                  ijkExoMediaPlayer.setScreenOnWhilePlaying(true);
                                                  ijkExoMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                  ijkExoMediaPlayer.prepareAsync();
                                                  // Once prepared, playback starts at once, the pause
                                                  // button is shown, the seek bar's maximum becomes
                                                  // the duration in milliseconds (only when it is
                                                  // positive), and polling begins.
                                                  ijkExoMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                                                      @Override
                                                      public void onPrepared(IMediaPlayer iMediaPlayer) {
                                                          bofangzanting.setVisibility(View.VISIBLE);
                                                          bofangkaishi.setVisibility(View.GONE);
                                                          ijkExoMediaPlayer.start();
                                                          long duration = ijkExoMediaPlayer.getDuration();
                                                          if (duration > 0) {
                                                              alivc_info_large_seekbar.setMax((int) duration);

                                                          }
                                                          mHandler.post(mRunnable);



                                                      }
                                                  });

                                              }
                                          });

                                      }

                                      // Logs the client or service error, hides the progress
                                      // overlay and shows a failure toast. yinpinuil keeps its
                                      // previous value.
                                      @Override
                                      public void onFailure(PutObjectRequest request, ClientException
                                              clientException, ServiceException serviceException) {
                                          // 请求异常
                                          if (clientException != null) {
                                              // 本地异常如网络异常等
                                              clientException.printStackTrace();
                                          }
                                          if (serviceException != null) {
                                              // 服务异常
                                              Log.e("ErrorCode", serviceException.getErrorCode());
                                              Log.e("RequestId", serviceException.getRequestId());
                                              Log.e("HostId", serviceException.getHostId());
                                              Log.e("RawMessage", serviceException.getRawMessage());
                                          }
                                          tankuang.post(new Runnable() {
                                              @Override
                                              public void run() {
                                                  tankuang.setVisibility(View.GONE);
                                                  Toast.makeText(RenZhenglecturerActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                              }
                                          });
                                      }
                                  });
                              }
                          }, 100);

                      }else{
                          Toast.makeText(this,"请上传正确的音频",Toast.LENGTH_SHORT).show();
                      }
                    } else {
                        ToastUtils.show(this, "文件不存在");
                    }
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        // Replaces the presenter only when the current field is a Contract.BasePresenter, which is
        // false while it is null.
        if (renZhenglecturerPresenter instanceof Contract.BasePresenter) {
            renZhenglecturerPresenter = (RenZhenglecturerPresenter) basePresenter;
        }
    }

    /**
     * Copies the player position in milliseconds to the seek bar and reposts itself every 100 ms
     * until onDestroy removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            alivc_info_large_seekbar.setProgress((int) ijkExoMediaPlayer.getCurrentPosition());
            mHandler.postDelayed(mRunnable, 100);
        }
    };

    private Runnable mRunnablee = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
        }
    };



    Handler handtan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: fanhuizhi 30 and zongzhi 120 give 30*100/120 = 25, shown as "25%".
            progressPercent = fanhuizhi * 100 / zongzhi;
            tvText.setText(progressPercent + "%");
            Log.d("PutObject", progressPercent + "");
        }
    };
    /**
     * Any message it receives shows the progress overlay.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            tankuang.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onDataSucess(Object result) {
        // Dispatches each presenter reply by its type: photo upload, agreement text, submit result
        // or OSS credentials.
        if (result instanceof FileUploadBean) {
            String wangzhi = "";
            String segments[] = null;
            FileUploadBean fileUploadBean = (FileUploadBean) result;
            if(biaoji==1){
                 wangzhi = fileUploadBean.getData().getUrl();
                if (!TextUtils.isEmpty(wangzhi)) {
                    segments = wangzhi.split("/");
                    String fileName = segments[segments.length - 1];
                    dangexiangpianlist.add(fileName + ",");
                }

            }else if(biaoji==2){

                dialog.dismiss();
                TextUtils.isEmpty(fileUploadBean.getData().getUrl());

            }
        } else if (result instanceof LecturerAgreementBean) {

          LecturerAgreementBean lecturerAgreementBean= (LecturerAgreementBean) result;
          // Uses the first agreement entry and passes its content to ServeDealActivity as the
          // extra "servedealname".
          LecturerAgreementBean.DataBean dataBean = lecturerAgreementBean.getData().get(0);
            String content = dataBean.getContent();
            Intent intent=new Intent(RenZhenglecturerActivity.this,ServeDealActivity.class);
            intent.putExtra("servedealname",content);
            startActivity(intent);

        } else if(result instanceof LecturerRzFhBean){
          LecturerRzFhBean  lecturerRzFhBean=(LecturerRzFhBean) result;
          // A 200 code shows the success toast and closes the page. Any other code shows a toast
          // asking the user to submit again.
          if(lecturerRzFhBean.getCode()==200){
              ToastUtils.showtijiao(this,Toast.LENGTH_SHORT);
              finish();
          }else {
              Toast.makeText(this,"提交失败请从新提交",Toast.LENGTH_SHORT).show();
          }

        }else if(result instanceof OssBean){
            OssBean ossBean = (OssBean) result;
            dialog.dismiss();
            int code1 = ossBean.getCode();

            // Credentials are stored only on a 200 reply. Otherwise the fields keep their previous
            // values.
            if(code1==200){
                this.stsServer = ossBean.getData().getCredentials().getAccessKeySecret();
                this.accessKeyId = ossBean.getData().getCredentials().getAccessKeyId();
                this.securityToken = ossBean.getData().getCredentials().getSecurityToken();


            }
        }
    }

    @Override
    public void onDataFaile(Object result) {
        // Any request failure only closes the loading dialog, so no retry happens here.
        dialog.dismiss();
    }

    /**
     * 页面暂停时关闭加载框并暂停音频播放。
     */
    @Override
    protected void onPause() {
        super.onPause();
        dialog.dismiss();
        if (ijkExoMediaPlayer != null) {

            ijkExoMediaPlayer.pause();
        }

    }


    /**
     * 生成指定长度的随机字符串
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // The base string holds 26 lowercase letters, 26 uppercase letters and 10 digits, so
            // each index is drawn from 0 to 61. Length 32 yields 32 such characters.
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 去掉字符串的路径，获得文件的后缀名
     */

    public String getFileNameWithSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int start = path.lastIndexOf("/");
        if (start != -1) {

            String substring = path.substring(start + 1);
            int b = substring.lastIndexOf(".");
            return substring.substring(b + 1);
        } else {
            return "";
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_renzheng_lecturer;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, stops the seek-bar polling and releases the current player.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mRunnable);
        if (ijkExoMediaPlayer != null) {
            ijkExoMediaPlayer.release();
        }
    }
    /**
     * Sticky, so the last status posted before registration is delivered on register. POSTING runs
     * the handler on the poster's thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean){
        if(netWorkStatusEvntBean.getNetWorkStatus()){
            wangluobiaoji=true;

        }else{
            wangluobiaoji=false;
        }
    }
}
