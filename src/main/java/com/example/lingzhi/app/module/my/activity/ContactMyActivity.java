/*
 * Shows customer-service contact details from two static values requested through
 * ContactMyPresenter, with keys CUSTOMER_SERVICE_WX_IMG and CUSTOMER_SERVICE_WX_NUM. Both replies
 * come back to onDataSucess, which tells them apart by content rather than by key. A value
 * containing "http" is loaded as an image into mCodImg, and any other value is shown as text in
 * mWxText. Since each kind of reply fills its own view, the order of arrival does not matter.
 */
package com.example.lingzhi.app.module.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.ContactMyBean;
import com.example.lingzhi.app.module.my.mypresenter.ContactMyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;

/**
 * 描述: 联系我们
 */
public class ContactMyActivity extends BaseActivity implements Contract.BaseView {

    private ImageView mCodImg;
    private TextView mWxText;
    private ContactMyPresenter contactMyPresenter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_contact_my;
    }

    @Override
    protected void loadData() {
        // Two separate requests, each producing its own onDataSucess call; both use the presenter
        // created in initView.
        contactMyPresenter.bnnerStarts("CUSTOMER_SERVICE_WX_IMG");
        contactMyPresenter.bnnerStarts("CUSTOMER_SERVICE_WX_NUM");
    }

    @Override
    protected void initView() {
        contactMyPresenter = new ContactMyPresenter(this);
        ImageView fanhuiImg = findViewById(R.id.more_album_fanhui);
        fanhuiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCodImg = findViewById(R.id.cod_img);
        mWxText = findViewById(R.id.wx_text);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // Only a ContactMyPresenter replaces the current one; other presenter types are ignored.
        if (presenter instanceof ContactMyPresenter) {
            contactMyPresenter = (ContactMyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof ContactMyBean) {
            ContactMyBean contactMyBean = (ContactMyBean) data;
            // "http" may appear anywhere in the value. Example: "abc123" has no "http", so the
            // text becomes "微信号:abc123". A value with "http" inside it goes to Glide instead.
            if (contactMyBean.getData().getStaticValue().contains("http")) {
                Glide.with(this).load(contactMyBean.getData().getStaticValue()).into(mCodImg);
            } else {
                mWxText.setText("微信号:" + contactMyBean.getData().getStaticValue());
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Failures are only logged; both views keep whatever they showed before.
        SspLogUtils.e("饕餮", "网络请求失败:" + data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }
}
