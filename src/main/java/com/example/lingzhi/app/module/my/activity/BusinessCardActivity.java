/*
 * Shows a personal card whose QR code encodes an invite link, lets the user save the card as an
 * image, and opens FaseNewActivity from the invitation code. initView creates the
 * InviteFriendPresenter with this activity as its view and reads the stored user id. loadData asks
 * the presenter for the "INVENT_FRIEND_REGISTER" entry, and the presenter reports back through
 * onDataSucess, onDataFaile and onComplete. onDataSucess appends the user id to the returned link
 * and draws it as a QR bitmap. Saving first requests storage permission, and only a grant leads to
 * capturing the card layout and writing it out.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.invitefrindfenxiangBean;
import com.example.lingzhi.app.module.my.mypresenter.InviteFriendPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.QRCodeUtil;
import com.example.lingzhi.app.util.ScreenShot;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BusinessCardActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView{

    private ImageView mDowWoFanhui;
    private ImageView mQRcode;
    private RelativeLayout gerenmingpian;
    private TextView mPreservation;
    private LinearLayout mBiaoti;
    /**
     * Read in initView with an empty default, so with no stored id the QR link ends in
     * "shareUserId=" followed by nothing.
     */
    private String uid;
    private InviteFriendPresenter inviteFriendPresenter;
    private TextView invitation_code;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_business_card;
    }

    @Override
    protected void initView() {
         // The presenter holds this activity as its view, which is how its results reach
         // onDataSucess and the other callbacks below.
         inviteFriendPresenter = new InviteFriendPresenter(this);
        mDowWoFanhui = (ImageView) findViewById(R.id.dow_wo_fanhui);
        mQRcode = (ImageView) findViewById(R.id.QRcode);
        gerenmingpian = (RelativeLayout) findViewById(R.id.gerenmingpian);
        mPreservation = (TextView) findViewById(R.id.Preservation);
        mBiaoti = (LinearLayout) findViewById(R.id.biaoti);
        invitation_code = (TextView) findViewById(R.id.invitation_code);
        uid = SspPrefUtils.getString("SSPUID", "");
        SspPrefUtils.getString("shareCode", "");

        mPreservation.setOnClickListener(this);
        mDowWoFanhui.setOnClickListener(this);
        invitation_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dow_wo_fanhui:
                finish();
                break;
            case R.id.Preservation:
                // RxPermissions is bound to this activity; request emits one Boolean for the
                // permission result.
                RxPermissions rxPermissions = new RxPermissions(BusinessCardActivity.this);
                rxPermissions

                        //请求存储权限
                        .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

                        //订阅回调结果
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean value) {
                                // Only a granted permission saves the card; a denial ends here
                                // with no message to the user.
                                if (value) {
                                    // Only the gerenmingpian layout is captured, so the saved
                                    // image holds the card area and not the whole screen.
                                    Bitmap bit_1 = ScreenShot.takeScreenShot(gerenmingpian);

                                    ScreenShot.savePic(bit_1, "", BusinessCardActivity.this);

                                    ToastUtils.showCollectionSuccess(BusinessCardActivity.this, "保存成功", Toast.LENGTH_SHORT);


                                }

                            }


                                // Errors from the permission stream are ignored, so a failed
                                // request leaves the screen unchanged.
                                @Override
                                public void onError (Throwable e){

                            }
                                @Override
                                public void onComplete () {

                            }


                            });


                break;
            case R.id.invitation_code:
                startActivity(new Intent(this, FaseNewActivity.class));

                break;
        }


    }


    @Override
    protected void loadData() {
        // The result arrives later through onDataSucess, where the matching bean type carries the
        // link for this key.
        inviteFriendPresenter.paomadenglists("INVENT_FRIEND_REGISTER");





    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // instanceof is false for null, so the incoming presenter replaces the current one only
        // when initView has already set it; a presenter of another type fails the cast.
        if (inviteFriendPresenter instanceof Contract.BasePresenter) {
            inviteFriendPresenter = (InviteFriendPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object data) {

        // Results of any other type are ignored, so the QR image keeps whatever it showed before.
        if (data instanceof invitefrindfenxiangBean) {
            invitefrindfenxiangBean beanser = (invitefrindfenxiangBean) data;
             // For example, a returned link X and a uid of 42 give "X?shareUserId=42" as the
             // encoded text.
             String yaoqinglianjie = beanser.getData().getINVENT_FRIEND_REGISTER() + "?shareUserId=" + uid;
            // The QR bitmap is generated at 541 by 541 pixels, whatever size the ImageView has.
            int w = 541;
            int h = 541;

            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(yaoqinglianjie, w, h);

            // When the encoder returns null, the image view keeps its previous content.
            if (qrCodeBitmap != null) {
                mQRcode.setImageBitmap(qrCodeBitmap);
            }


        }


    }

    @Override
    public void onDataFaile(Object data) {
        SspLogUtils.e("饕餮", "网络请求失败:" + data.toString());


    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮:", "网络请求成功");



    }




}
