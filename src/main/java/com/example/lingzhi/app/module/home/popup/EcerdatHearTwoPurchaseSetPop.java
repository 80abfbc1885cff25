/*
 * Builds a purchase popup that shows a cover image and two tappable panels, a regular purchase row
 * and a member-price row, and reports which one the user tapped. The view references and context
 * are static, so initViews fills them once and the static methods vipFreeAdmission, vipEnjoy and
 * contents then rewrite visibility, labels and prices on the last views bound; before that they do
 * nothing. A caller creates the popup, sets a gerenOk listener, and calls one of the static
 * methods with prices and beans. Tapping a panel invokes the matching gerenOk method and dismisses
 * the popup, while the close icon only dismisses it.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

public class EcerdatHearTwoPurchaseSetPop extends BasePopup<EcerdatHearTwoPurchaseSetPop> implements View.OnClickListener {
    /**
     * Per-instance callback set through setOnDelListener; onClick calls it without a null check,
     * so it must be set before either panel can be tapped.
     */
    private gerenOk mOnSwipeListener;//接口回调
    /**
     * These view fields are static, so they are shared by every instance and always point at the
     * views bound by the latest initViews call; the static setters read them.
     */
    private static CustomRoundAngleImageView mItemCurriculum1Img;//封面图片
    private static TextView mAlbumDetails2PurchaseText;//普通购买的文字
    private static TextView mAlbumDetails2Discount;//打折的价钱单独
    private static TextView mAlbumDetails2PresentPrice;//现在的价钱单独 两个一起购买
    private static LinearLayout mAlbumDetails2Purchase;//正常额购买  两个一起购买

    private static TextView mDetailsMoneyVipEnjoyPurchaseText;//vip购买的文字状态
    private static TextView mDetailsMoneyVipEnjoyDiscount;//显示有原价的变量
    private static TextView mDetailsMoneyVipEnjoyPresentPrice;//显示现在的价钱变量
    private static LinearLayout mAlbumDetails2VipEnjoy;//vip购买
    private static ImageView mClose;//关闭图标按钮
    /**
     * Static context used by initAttributes for resources and by each Glide load; every new
     * instance overwrites it.
     */
    private static Context mContext;
    /**
     * 静态工厂方法
     */
    public static EcerdatHearTwoPurchaseSetPop create(Context context) {
        return new EcerdatHearTwoPurchaseSetPop(context);
    }

    /**
     * Stores the context in the static field before handing it to the base class, so it is set
     * before any setup code reads it.
     */
    protected EcerdatHearTwoPurchaseSetPop(Context context) {
        mContext=context;
        setContext(context);
    }

   /*
   * 免费情况与付费情况
   * */
    public static void vipFreeAdmission(String imageurl) {
        // A non-null VIP panel means initViews has run; otherwise the call does nothing. It then
        // shows only the member panel, hides both prices so only the free-for-members label
        // remains, and loads the cover.
        if (mAlbumDetails2VipEnjoy!=null) {
            mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
            mAlbumDetails2Purchase.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);//显示现在的价钱变量
            mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);//显示原价的变量
            mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
            Glide.with(mContext).load(imageurl).into(mItemCurriculum1Img);

        }
    }
    /**
     * Shows only the member panel with a member-price label and loads the cover; the original
     * price appears struck through only when it is higher than the member price. Prices use Java's
     * default double text, not rounding, so 20 prints as "20.0知币".
     */
    public static void vipEnjoy(String imageurl, double mRealPrice, double mVipPrice) {
        if (mAlbumDetails2VipEnjoy!=null) {
            mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
            mAlbumDetails2Purchase.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);//显示现在的价钱变量
            mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);//显示原价的变量
            mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价：");
            Glide.with(mContext).load(imageurl).into(mItemCurriculum1Img);
            // Example: real 30 and vip 20 give a struck "30.0" beside "20.0知币"; real 20 with vip
            // 25, or real 0, hides the original price. A NaN real price also lands here because
            // the comparison is negated.
            if (mRealPrice == 0 || !(mRealPrice > mVipPrice)) {
                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);//显示原价的变量
                mDetailsMoneyVipEnjoyPresentPrice.setText(mVipPrice + "知币");
            } else {
                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);//显示原价的变量
                // The strike-through flag is ORed into the paint flags and nothing here clears it,
                // so it stays on this view for later calls.
                mDetailsMoneyVipEnjoyDiscount.getPaint().setFlags(mDetailsMoneyVipEnjoyDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
                mDetailsMoneyVipEnjoyDiscount.setText(mRealPrice+"");
                mDetailsMoneyVipEnjoyPresentPrice.setText(mVipPrice + "知币");
            }

        }
    }

   /*
   * 两个一起免费情况与付费情况
   * */
    public static void contents(String imageurl, double mRealPrice, double mVipPrice, AlbumDetailsBean mAlbumdbe, SelectIsVIPBean selectIsVIPBean) {
        // Needs the cover and purchase views bound and mAlbumdbe with its data non-null;
        // selectIsVIPBean may be null and is then treated as non-member. Both panels are reset
        // first so each branch below only changes what differs.
        if (mItemCurriculum1Img != null && mAlbumDetails2Purchase!=null) {
            mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
            mAlbumDetails2VipEnjoy.setVisibility(View.GONE);
            Glide.with(mContext).load(imageurl).into(mItemCurriculum1Img);
            // Attribute 3 takes precedence over any discount: only the member panel shows, with no
            // prices, just the free-for-members label.
            if (mAlbumdbe.getData().getAttribute() == 3) {
                mAlbumDetails2Purchase.setVisibility(View.GONE);
                mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);//显示原价的变量
                mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);//显示现在的价钱变量
                mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
            } else if (mAlbumdbe.getData().getVipDiscount() >= 0d && mAlbumdbe.getData().getVipDiscount() < 1d) {//会员折扣大于等于0，小于1。显示折扣价。判断是vip免费情况与vip折扣情况
                // Member check: the bean must exist and its isVIP string must equal "Y" exactly;
                // an empty or other value goes to the non-member branch.
                if (selectIsVIPBean != null && !TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {//vip情况
                    mAlbumDetails2Purchase.setVisibility(View.GONE);
                    mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
                    mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);//显示原价的变量
                    mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);//显示现在的价钱变量
                    // Members see only the member panel: the last price struck through and the
                    // discounted price vipDiscount times lastPrice, each passed through
                    // TimeUtil.round with 1. Example: lastPrice 50 and discount 0.8 give a product
                    // of 40 before rounding.
                    mDetailsMoneyVipEnjoyDiscount.setText(TimeUtil.round(mAlbumdbe.getData().getLastPrice(), 1) + "");
                    mDetailsMoneyVipEnjoyDiscount.getPaint().setFlags(mDetailsMoneyVipEnjoyDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
                    mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价:");
                    // A discount of exactly 0 also lands here for members, giving a product of 0
                    // instead of the free-for-members label shown to non-members.
                    mDetailsMoneyVipEnjoyPresentPrice.setText(TimeUtil.round(mAlbumdbe.getData().getVipDiscount() * mAlbumdbe.getData().getLastPrice(), 1) + "知币");
                } else {//非vip判断是否vip免费情况
                    // Non-members see both panels: the member row describes the member offer and
                    // the purchase row carries the regular price.
                    mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                    mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
                    // Discount 0 means free for members, so the member row shows only the label; a
                    // discount above 0 and below 1 shows the computed member price without a
                    // struck original.
                    if (mAlbumdbe.getData().getVipDiscount() == 0) {//vip免费的情况
                        mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                        mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);
                        mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");


                    } else {
                        mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                        mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);
                        mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价:");
                        mDetailsMoneyVipEnjoyPresentPrice.setText(TimeUtil.round(mAlbumdbe.getData().getVipDiscount() * mAlbumdbe.getData().getLastPrice(), 1) + "知币");
                    }
                    // The regular row shows mVipPrice alone; mRealPrice is not read on this path,
                    // so no struck price appears in that row.
                    mAlbumDetails2Discount.setVisibility(View.GONE);//购买的打折单独
                    mAlbumDetails2PresentPrice.setVisibility(View.VISIBLE);//现在的价钱单独
                    mAlbumDetails2PresentPrice.setText(TimeUtil.round(mVipPrice, 1) + "知币");

                }
            } else {
                // Reached when the discount is below 0 or at least 1: only the regular purchase
                // row shows, with the same struck-price rule as vipEnjoy but rounded values.
                mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                mAlbumDetails2VipEnjoy.setVisibility(View.GONE);
                // Example: real 30 and vip 20 show rounded 30 struck through and rounded 20 with
                // the coin suffix; real 0, or real not above vip, shows only the vip price.
                if (mRealPrice == 0 || !(mRealPrice > mVipPrice)) {//原来的价钱为0 或者 不高于现在的折扣
                    mAlbumDetails2Discount.setVisibility(View.GONE);//显示原价的变量
                    mAlbumDetails2PresentPrice.setText(TimeUtil.round(mVipPrice, 1) + "知币");
                } else {
                    mAlbumDetails2Discount.setVisibility(View.VISIBLE);//显示原价的变量
                    mAlbumDetails2Discount.getPaint().setFlags(mAlbumDetails2Discount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
                    mAlbumDetails2Discount.setText(TimeUtil.round(mRealPrice,1) + "");
                    mAlbumDetails2PresentPrice.setText(TimeUtil.round(mVipPrice, 1) + "知币");
                }

            }
        }
    }

    @Override
    protected void initAttributes() {
        // Full-width, content-height window using the purchase tips layout.
        setContentView(R.layout.pop_change_purchase_tips, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Gives the window a non-null background drawable wrapping no bitmap, so nothing is
        // painted behind the layout.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);
        // Makes the popup focusable and closable by outside touches, and dims the screen behind it
        // to half.
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, EcerdatHearTwoPurchaseSetPop popupPage) {
        // Binds the static view fields from the inflated layout; each static setter depends on
        // this having run.
        mItemCurriculum1Img = (CustomRoundAngleImageView) findViewById(R.id.item_curriculum_1_img);
        mAlbumDetails2PurchaseText = (TextView) findViewById(R.id.album_details_2__purchase_text);
        mAlbumDetails2Discount = (TextView) findViewById(R.id.album_details_2__discount);
        mAlbumDetails2PresentPrice = (TextView) findViewById(R.id.album_details_2__present_price);
        mAlbumDetails2Purchase = (LinearLayout) findViewById(R.id.album_details_2__purchase);

        mDetailsMoneyVipEnjoyPurchaseText = (TextView) findViewById(R.id.details_money_vip_enjoy_purchase_text);
        mDetailsMoneyVipEnjoyDiscount = (TextView) findViewById(R.id.details_money_vip_enjoy_discount);
        mDetailsMoneyVipEnjoyPresentPrice = (TextView) findViewById(R.id.details_money_vip_enjoy_present_price);
        mAlbumDetails2VipEnjoy = (LinearLayout) findViewById(R.id.album_details_2_Vip_enjoy);
        mClose = (ImageView) findViewById(R.id.Close);

        // One listener serves the close icon and both panels; onClick tells them apart by view id.
        mClose.setOnClickListener(this);
        mAlbumDetails2VipEnjoy.setOnClickListener(this);
        mAlbumDetails2Purchase.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each panel tap calls the listener first and dismisses afterwards, so the listener runs
        // while the popup is still showing.
        switch (v.getId()) {
            case R.id.Close:
                dismiss();
                break;
            case R.id.album_details_2_Vip_enjoy://两个的情况 vip情况
                mOnSwipeListener.xiangcee();
                dismiss();
                break;
            case R.id.album_details_2__purchase://两个的情况 非vip情况
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
            default:
                break;
        }
    }

    /*接口回调*/
    public gerenOk getOnDelListener() {
        // Returns the current callback, which is null until setOnDelListener is called.
        return mOnSwipeListener;
    }

    /**
     * Replaces the callback used by onClick; only one listener is kept.
     */
    public void setOnDelListener(gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    /**
     * Callback with one method per panel: xiangcee for the member panel, onpaizhao for the regular
     * purchase panel.
     */
    public interface gerenOk {
        void xiangcee();

        void onpaizhao();
    }
}
