/*
 * Shows a bottom popup that lists fixed coin packages, lets the user pick one and starts a WeChat
 * payment for it. On setup it asks the presenter for the package list, and the presenter answers
 * through onDataSucess, which fills the grid and wires item clicks. An item click stores that
 * package's number in zhifu. The pay button sends zhifu to the presenter, guarded by isFristPay
 * against repeat taps. When the order data returns, onDataSucess copies it into the shared PayReq,
 * sends it through the WeChat API and closes the popup; a failed request only clears the guard.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.module.my.maadpater.AccountBalanceQianAdpater;
import com.example.lingzhi.app.module.my.mybean.AccountBalanceBean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentBean;
import com.example.lingzhi.app.module.my.mypresenter.OkPaymentPopPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.util.GridItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OkPaymentPop extends BasePopup<OkPaymentPop> implements Contract.BaseView, View.OnClickListener {
    /**
     * Package entries from the balance response, in grid order; item positions from the adapter
     * index straight into this list.
     */
    private List<AccountBalanceBean.DataBean> data = new ArrayList<>();
    AccountBalanceQianAdpater accountBalanceQianAdpater;
    private RecyclerView ok_pop_recycler;
    private TextView ok_pop_chong;
    /**
     * Both must be non-null before initViews runs, since it prints the first and subtracts it from
     * the second.
     */
    public BigDecimal gudingbi, xuyaobi;//固定的金额,需要的金额
    private TextView pay_yue_pop;
    private TextView pay_xu_pop;
    private ImageView xiahuaquxiao;
    /**
     * Holds the package number, not its money, and stays 0 until an item is clicked; the pay
     * button only sends a request when this is above 1.
     */
    private int zhifu=0;//用于记录选中的金额
    /**
     * Set on the pay click and cleared when the order data arrives, a request fails or no package is chosen. While
     * it is set, further clicks only show a wait toast.
     */
    private boolean isFristPay = false;
    OkPaymentPopPresenter okPaymentPopPresenter;
    private IWXAPI mWXapi;
    private Context mContext;
    /**
     * One request object is kept for the life of the popup; every order response overwrites all
     * seven fields before it is sent.
     */
    private PayReq mPayReq;

    public static OkPaymentPop create(Context context, BigDecimal gudingbi, BigDecimal xuyaobi) {return new OkPaymentPop(context, gudingbi, xuyaobi);}

    protected OkPaymentPop(Context context, BigDecimal gudingbi, BigDecimal xuyaobi) {
        this.mContext = context;
        this.gudingbi = gudingbi;
        this.xuyaobi = xuyaobi;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.ok_payment_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, OkPaymentPop okPaymentPop) {
        // The app id is registered with the WeChat API here, so this must run before any PayReq is
        // sent from onDataSucess.
        mWXapi = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APPID);
        mWXapi.registerApp(Constants.WECHAT_APPID);
        mPayReq = new PayReq();

        okPaymentPopPresenter = new OkPaymentPopPresenter(this);
        // Asks for the fixed packages; the answer comes back into onDataSucess as an
        // AccountBalanceBean.
        okPaymentPopPresenter.chaxunbi("FIXED");
        pay_yue_pop = (TextView) findViewById(R.id.pay_yue_pop);
        pay_yue_pop.setText("账户余额：" + gudingbi + "币");
        pay_xu_pop = (TextView) findViewById(R.id.pay_xu_pop);
        // Shows the shortfall, for example a need of 30 with a balance of 12 gives 18; a balance
        // above the need prints a negative number.
        BigDecimal hualai = xuyaobi.subtract(gudingbi);
        pay_xu_pop.setText("还需：" + hualai + "币");
        ok_pop_recycler = (RecyclerView) findViewById(R.id.ok_pop_recycler);
        ok_pop_chong = (TextView) findViewById(R.id.ok_pop_chong);
        xiahuaquxiao = (ImageView) findViewById(R.id.xiahuaquxiao);
        ok_pop_chong.setOnClickListener(this);
        xiahuaquxiao.setOnClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        int colore = mContext.getResources().getColor(R.color.white);
        ok_pop_recycler.addItemDecoration(new GridItemDecoration(mContext, 15, colore) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int position) {
                boolean[] booleen = new boolean[]{false, false, false, false};
                // Both columns get the same three flags, so position parity does not change the
                // offsets returned.
                switch (position % 2) {
                    case 0:
                        booleen[0] = true;
                        booleen[2] = true;
                        booleen[3] = true;
                        break;
                    case 1:
                        booleen[0] = true;
                        booleen[2] = true;
                        booleen[3] = true;
                        break;
                }
                return booleen;
            }
        });
        ok_pop_recycler.setLayoutManager(manager);
        manager.setOrientation(GridLayoutManager.VERTICAL);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (okPaymentPopPresenter instanceof Contract.BasePresenter) {
            okPaymentPopPresenter = (OkPaymentPopPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Both the package list and the order data come through this one callback and are told
        // apart by class; any other type is ignored.
        if (data instanceof AccountBalanceBean) {
            AccountBalanceBean accountBalanceBean = (AccountBalanceBean) data;
            // Appends rather than replaces, so a second package response would add its entries
            // after the first ones.
            this.data.addAll(accountBalanceBean.getData());
            // The adapter is built only once the data is here, so item clicks work only after the
            // first package response.
            accountBalanceQianAdpater = new AccountBalanceQianAdpater(R.layout.auuount_balance_qian_list, this.data);
            ok_pop_recycler.setAdapter(accountBalanceQianAdpater);

            accountBalanceQianAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("jinqian", "1");
                    // changeItemSelect clears the previous choice first, so zhifu and the button
                    // label always match the single checked entry.
                    changeItemSelect(position);
                    AccountBalanceBean.DataBean bean = OkPaymentPop.this.data.get(position);
                    Double money = bean.getMoney();
                    int number1 = bean.getNumber();
                    zhifu = number1;
                    ok_pop_chong.setText("确认支付(" + money + "元)");
                }
            });
        } else if (data instanceof OkPaymentBean) {
            // Clears the guard before sending, so the button works again if the popup stays open.
            isFristPay = false;
            OkPaymentBean.DataBean dataBean = ((OkPaymentBean) data).getData();
            String appid = dataBean.getAppid();
            String noncestr = dataBean.getNoncestr();
            String packages = dataBean.getPackageX();
            String partnerid = dataBean.getPartnerid();
            String prepayid = dataBean.getPrepayid();
            String sign = dataBean.getSign();
            String timestamp = dataBean.getTimestamp();
            mPayReq.appId = appid;
            mPayReq.partnerId = partnerid;
            mPayReq.prepayId = prepayid;
            mPayReq.packageValue = packages;
            mPayReq.nonceStr = noncestr;
            mPayReq.timeStamp = timestamp;
            mPayReq.sign = sign;
            // The request is sent and the popup is dismissed at once; the payment result is not
            // handled in this class.
            mWXapi.sendReq(mPayReq);
            dismiss();
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Any failure, whether loading packages or creating the order, re-enables the pay button.
        isFristPay = false;
    }

    @Override
    public void onComplete() {

    }

    /**
     * Unchecks every entry, checks the one at position and redraws the whole grid; position must
     * be within data.
     */
    public void changeItemSelect(int position) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(false);
        }
        data.get(position).setChecked(true);
        accountBalanceQianAdpater.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ok_pop_chong:
                // Set true before the request and cleared by onDataSucess or onDataFaile, so only
                // one order request is in flight at a time.
                if (isFristPay) {
                    Toast.makeText(mContext, "请稍等", Toast.LENGTH_SHORT).show();
                } else {
                    isFristPay = true;
                    // With no package picked zhifu is still 0, so the guard is reset and a toast
                    // is shown without calling the presenter.
                    if (zhifu > 1) {//传递给支付接口的数量
                        okPaymentPopPresenter.zhifu(zhifu, "APP", "ANDROID", "FIXED");
                    } else {
                        isFristPay = false;
                        Toast.makeText(mContext, "请点击金额", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.xiahuaquxiao:
                //取消
                dismiss();
                break;
        }
    }

    public quanxuanOk mOnSwipeListener;

    public interface quanxuanOk {
        void onDel(int position);
    }

    public quanxuanOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnquanxuanok(quanxuanOk onquanxuanok) {
        mOnSwipeListener = onquanxuanok;
    }
}
