/*
 * Shows an About screen with the app's version name, a platform introduction and a masked
 * customer-service number. The introduction and number come from ContactMyPresenter.bnnerStart
 * with ABOUT_US. initView creates the presenter and wires the views, and loadData starts the
 * request. onDataSucess fills the texts and keeps the full number, which a tap on the
 * customer-service row opens in the dialer. The back icon finishes the screen and the
 * official-account row opens ContactMyActivity.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mypresenter.ContactMyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;

public class AboutMyActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView mMoreAlbumFanhui;
    private TextView mMoreAlbumTitle;
    private RelativeLayout mItemLink;
    private TextView mLink;
    private TextView cons;
    private TextView mCustomerServiceText;
    private RelativeLayout mCustomerService;
    private ImageView mOfficialAccountImg;
    private RelativeLayout mOfficialAccount;
    private TextView mEdition;
    /**
     * Holds the unmasked number for dialing; it stays empty until a reply arrives, so an earlier
     * tap opens the dialer with just "tel:".
     */
    private String phoneNumber="";
    private ContactMyPresenter contactMyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_my);
        initView();
    }

    @Override
    protected void initView() {
        // loadData calls contactMyPresenter, so initView must have run before it.
        contactMyPresenter = new ContactMyPresenter(this);
        mMoreAlbumFanhui = (ImageView) findViewById(R.id.more_album_fanhui);
        mMoreAlbumTitle = (TextView) findViewById(R.id.more_album_title);
        mItemLink = (RelativeLayout) findViewById(R.id.item_link);
        mLink = (TextView) findViewById(R.id.link);
        cons = (TextView) findViewById(R.id.cons);
        mCustomerServiceText = (TextView) findViewById(R.id.Customer_service_text);
        mCustomerService = (RelativeLayout) findViewById(R.id.Customer_service);
        mOfficialAccountImg = (ImageView) findViewById(R.id.official_account_img);
        mOfficialAccount = (RelativeLayout) findViewById(R.id.official_account);
        mEdition = (TextView) findViewById(R.id.Edition);
        // The label is the app name, the version from packageCode and a trailing space; with an
        // empty version only the name and spaces remain.
        mEdition.setText("聆知 " + packageCode(this) + " ");

        mCustomerService.setOnClickListener(this);
        mLink.setOnClickListener(this);
        mMoreAlbumFanhui.setOnClickListener(this);
        mOfficialAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.link:
                // The tap only installs LinkMovementMethod, so link spans in the text react to
                // touches after this one, not to this click.
                mLink.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case R.id.Customer_service:
                // Dials the full stored number, not the masked text shown on screen.
                callPhone(phoneNumber);
                break;
            case R.id.more_album_fanhui:
                finish();
                break;
            case R.id.official_account:
                startActivity(new Intent(AboutMyActivity.this, ContactMyActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Reads versionName of this app's own package from PackageManager; on NameNotFoundException it
     * prints the trace and returns the empty default.
     */
    public static String packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        String code = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }


    /**
     * 传入号码打开拨号界面
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void loadData() {
        contactMyPresenter.bnnerStart("ABOUT_US");
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_about_my;
    }

    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        if (contactMyPresenter instanceof ContactMyPresenter){
            contactMyPresenter = (ContactMyPresenter)basePresenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof SettingsQueryBean){
            SettingsQueryBean aboutMyBean = (SettingsQueryBean) object;
            // The field keeps the full number for dialing, while only a masked form is shown. A
            // null number becomes empty so the length check can run. A seven-character number such
            // as 1234567 shows as 123****, since substring(7, 7) is empty.
            phoneNumber = aboutMyBean.getData().getCUSTOMER_SERVICE_TEL();
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            // 号码第4到7位以星号遮盖显示
            String tel = phoneNumber.length() < 7 ? phoneNumber
                    : phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
            // For example, 13812345678 is shown as 138****5678. A number shorter than seven
            // characters is shown unmasked.
            mCustomerServiceText.setText(tel);
            cons.setText(aboutMyBean.getData().getPLAT_INTRODUCE());
        }
    }

    @Override
    public void onDataFaile(Object object) {
        // Failures are only logged; the texts keep their layout values and phoneNumber keeps
        // whatever it last held.
        SspLogUtils.e("饕餮","网络请求失败:"+object.toString());
    }

    @Override
    public void onComplete() {
        // Logs a success message on every completion, without checking whether any data was
        // delivered.
        SspLogUtils.e("饕餮","网络请求成功");
    }
}
