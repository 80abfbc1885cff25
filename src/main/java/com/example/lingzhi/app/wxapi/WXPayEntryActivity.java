package com.example.lingzhi.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat Pay's result and closes. The paying screen stores which purchase it started
 * under the preference "ZHUANJIPAY" ("ZHUANJIPAY" one album, "ZSPAY" gift copies, "VIPPAY"
 * membership). On success (errCode 0) the matching event is posted with that type, so
 * OkPaymentActivity, OkPaymentManyActivity or PassVipActivity moves on, and WxPaySuccessEvent is
 * posted. On failure or cancel PaymentEvent carries the error code and the marker is cleared.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not an SDK callback; then there is
        // nothing to wait for.
        boolean handled = MyApplication.mWxApi.handleIntent(getIntent(), this);
        if (!handled) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showpayokSuccess(this, Toast.LENGTH_SHORT);
                // The receiving screen clears the marker itself.
                String type = SspPrefUtils.getString("ZHUANJIPAY", "");
                if (type.equals("ZHUANJIPAY")) {
                    EventBus.getDefault().post(new WeixinpayZj(type));
                } else if (type.equals("ZSPAY")) {
                    EventBus.getDefault().post(new WeixinpayZs(type));
                } else if (type.equals("VIPPAY")) {
                    EventBus.getDefault().post(new WeixinpayVip(type));
                }
                EventBus.getDefault().post(new WxPaySuccessEvent());
            } else {
                if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtils.show(this, "支付已取消");
                } else {
                    ToastUtils.show(this, "支付失败");
                }
                // The purchase that set the marker has its answer; a later payment (a top-up,
                // say) must not be taken for it.
                SspPrefUtils.setString("ZHUANJIPAY", "");
                EventBus.getDefault().post(new PaymentEvent(resp.errCode));
            }
        }
        finish();
    }

    /**
     * WeChat paid for one album (type "ZHUANJIPAY"); OkPaymentActivity listens.
     */
    public static class WeixinpayZj {
        private String type;

        public WeixinpayZj(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * WeChat paid for gift copies (type "ZSPAY"); OkPaymentManyActivity listens.
     */
    public static class WeixinpayZs {
        private String type;

        public WeixinpayZs(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * WeChat paid for membership (type "VIPPAY"); PassVipActivity listens.
     */
    public static class WeixinpayVip {
        private String type;

        public WeixinpayVip(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
