/*
 * Builds the OSS target from a stored URL, requests temporary credentials through
 * OpinionFeedbackPresenter, and follows a sticky network flag from EventBus. Picking a picture
 * opens the gallery, and the chosen file is uploaded with those credentials only while the flag is
 * set. On success the URL is kept in imageUrl and shown in the image view. Submit passes the text
 * and imageUrl to the presenter, and its reply arrives in onDataSucess like the credentials, told
 * apart by bean type.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.OssBean;
import com.example.lingzhi.app.module.my.mypresenter.OpinionFeedbackPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见反馈: a description of up to 200 characters and one optional picture. The picture goes
 * straight to OSS with the credentials from ossAccessAuth; submit sends the text and the
 * picture's URL to feedBackAdvice.
 */
public class OpinionFeedbackActicity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private TextView opinion_text;//字数
    private EditText mEditText;//意见反馈输入框
    private ImageView opinion_image;
    OpinionFeedbackPresenter opinionFeedbackPresenter;
    /**
     * Replaced with each gallery result; only its first item is used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * URL of the uploaded picture; null until an upload succeeds.
     */
    private String imageUrl;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    protected void initView() {
        SharedPreferences sf = getSharedPreferences("OSS_JINGTAIZHI", MODE_PRIVATE);
        String oss = sf.getString("OSS", "");
        if (!TextUtils.isEmpty(oss)) {
            String[] content = oss.split("[/]");
            SspLogUtils.e("dasdasdadawdx", content[2]);
            String[] content1 = content[2].split("[.]");
            bucket = content1[0];
            endpoint = "https://" + content1[1] + "." + content1[2] + "." + content1[3];
            aliyun = oss.substring(0, oss.indexOf("other"));
        }
        opinionFeedbackPresenter = new OpinionFeedbackPresenter(this);
        // Asks for temporary credentials; the OssBean reply fills the three credential fields that
        // imageuil reads.
        opinionFeedbackPresenter.ossquanxian();

        ImageView fanhui = (ImageView) findViewById(R.id.opinion_fanhui);
        opinion_text = (TextView) findViewById(R.id.opinion_text);
        TextView opinion_tijiao = (TextView) findViewById(R.id.tijiao);
        mEditText = (EditText) findViewById(R.id.opinion_edittext);
        opinion_image = (ImageView) findViewById(R.id.opinion_image);
        mEditText.addTextChangedListener(mTextWatcher);
        fanhui.setOnClickListener(this);
        opinion_tijiao.setOnClickListener(this);
        opinion_image.setOnClickListener(this);
        // Delivers the sticky network state at once; uploads start only while it is connected.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Keeps the counter at "length/200" and holds the feedback to at most 200 characters.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//变化后的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEditText.getSelectionStart();
            editEnd = mEditText.getSelectionEnd();
            /** 得到输入框当前的字数*/
            opinion_text.setText(temp.length() + "/200");
            /** 判断字数是否超过限定的字数*/
            if (temp.length() > 200) {
                Toast.makeText(OpinionFeedbackActicity.this,
                        "最多输入200字", Toast.LENGTH_SHORT)
                        .show();
                int excess = s.length() - 200;
                // Trims the excess just before the cursor, which is the text just typed or pasted:
                // 210 characters with the cursor at 50 gives excess 10 and removes 40..50, while
                // 205 with the cursor at the end removes 200..205.
                int delStart = Math.max(editStart - excess, 0);
                s.delete(delStart, delStart + excess);
                // setText runs this watcher again with 200 characters, which only updates the
                // counter.
                mEditText.setText(s);
                mEditText.setSelection(delStart);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opinion_fanhui:
                finish();
                break;
            case R.id.opinion_image:
                gerxiangce();
                break;
            case R.id.tijiao:
                // The description may be empty; it is sent as it is, with the picture URL if one
                // was uploaded.
                String miaoshu = mEditText.getText().toString();
                // imageUrl is null when no upload has succeeded, and then the feedback goes
                // without a picture.
                opinionFeedbackPresenter.feedBackStrt(miaoshu, imageUrl);
                break;
        }
    }

    /**
     * One picture from the gallery; the result comes back under CHOOSE_REQUEST.
     */
    private void gerxiangce() {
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
                .minimumCompressSize(50)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // A selection of size 0 returns at once, so super.onActivityResult is skipped in
                // that case.
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() == 0) {
                    return;
                }
                LocalMedia localMedia = selectList.get(0);
                String onpath = "";
                // Picks the file to upload: the crop path for a cropped but uncompressed picture,
                // the compressed path whenever it is compressed, and otherwise the original.
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    onpath = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    onpath = localMedia.getCompressPath();
                } else {
                    onpath = localMedia.getPath();
                }
                // Uploads only when the last network event reported a connection.
                if (wangluobiaoji) {
                    imageuil(onpath);
                }
                break;
        }
        // Reached for other request codes and after a handled pick.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // initView sets the field first, so any passed presenter is cast and stored.
        if (opinionFeedbackPresenter instanceof Contract.BasePresenter) {
            opinionFeedbackPresenter = (OpinionFeedbackPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof OssBean) {
            OssBean ossBean = (OssBean) data;
            // Credentials from a reply without code 200 are ignored, and the fields keep their
            // earlier values.
            if (ossBean.getCode() == 200) {
                // stsServer holds the access key secret, the second argument of
                // OSSStsTokenCredentialProvider in imageuil.
                stsServer = ossBean.getData().getCredentials().getAccessKeySecret();
                accessKeyId = ossBean.getData().getCredentials().getAccessKeyId();
                securityToken = ossBean.getData().getCredentials().getSecurityToken();
            }
        } else if (data instanceof CurrencyBean) {
            // Only code 200 shows the success toast and closes the screen; a refusal shows the
            // server's message and keeps the form.
            if (((CurrencyBean) data).getCode() == 200) {
                ToastUtils.show(OpinionFeedbackActicity.this, "提交成功");
                finish();
            } else {
                ToastUtils.show(OpinionFeedbackActicity.this, ((CurrencyBean) data).getMsg());
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Rebuilt from the current credentials on each upload.
     */
    private OSSCredentialProvider credentialProvider;
    /**
     * accessKeyId, stsServer and securityToken are filled by the OssBean reply; aliyun is the URL
     * prefix parsed in initView and stays null when no URL is stored.
     */
    private String stsServer, accessKeyId, securityToken, aliyun = null;
    /**
     * Holds the string "null" until initView parses a stored URL.
     */
    String bucket = "null";
    String endpoint = null;
    /**
     * Object key of the most recent upload, "other/" plus random characters plus the extension.
     */
    String wenjianming = null;
    /**
     * Full URL of the most recent upload, copied into imageUrl only when that upload succeeds.
     */
    private String yinpinuil;
    /**
     * Starts false, so nothing uploads until a network event reports a connection.
     */
    private boolean wangluobiaoji = false;

    /**
     * The extension after the last "." of the last path segment; "" for a path without "/".
     */
    public String getFileSuffix(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) {
            return "";
        }
        // For "/a/b.jpg" the file name is "b.jpg" and the result is "jpg"; a name with no dot
        // gives back the whole name, since lastIndexOf returns -1 and substring starts at 0.
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            String filename = pathandname.substring(start + 1);
            return filename.substring(filename.lastIndexOf(".") + 1);
        } else {
            return "";
        }
    }

    public static String getRandomString(int length) {
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // The alphabet has 62 characters, so nextInt(62) can pick any of them; imageuil asks
            // for 32.
            int number = random.nextInt(62);
            stringBuffer.append(str.charAt(number));
        }
        return stringBuffer.toString();
    }

    /**
     * Uploads the picture under "other/" plus 32 random characters plus its extension; the
     * object's URL is aliyun plus that key.
     */
    public void imageuil(String path) {
        String lastName = getFileSuffix(path);
        // For "/a/b.jpg" this gives a key like "other/<32 random chars>.jpg".
        wenjianming = "other" + "/" + getRandomString(32) + "." + lastName;
        yinpinuil = aliyun + wenjianming;
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, stsServer, securityToken);
        // A new client is built per upload with the endpoint parsed in initView.
        OSSClient oss = new OSSClient(this, com.example.lingzhi.app.mvp.model.RxJavaDataImpl.serverUrl(endpoint), credentialProvider);
        PutObjectRequest put = new PutObjectRequest(bucket, wenjianming, path);

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // The URL is copied into a final local so that the Runnable shows the same value
                // it stores.
                final String dataimage = yinpinuil;
                // The OSS callback does not run on the main thread, so the URL is kept and the
                // picture shown from the view's queue.
                opinion_image.post(new Runnable() {
                    @Override
                    public void run() {
                        imageUrl = dataimage;
                        Glide.with(OpinionFeedbackActicity.this).load(dataimage).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(opinion_image);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure callback also arrives off the main thread, so the toast is posted to
                // the view.
                opinion_image.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(OpinionFeedbackActicity.this, "图片上传失败");
                    }
                });
                // 请求异常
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
        super.onDestroy();
        // Balances the registration made in initView so that events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, the last posted network event is delivered as soon as this screen registers,
     * and then each new one on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void netWorkStatusEvent(NetWorkStatusEvntBean bean) {
        // The flag simply mirrors the event's reported status.
        if (bean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            wangluobiaoji = false;
        }
    }
}
