/*
 * Shows a purchase prompt popup for a course, with a cover image and two price panels: a cash
 * purchase panel and a member panel. initViews finds the views and stores them in static fields.
 * The static methods vipFreeAdmission, vipEnjoy and contents therefore update whichever instance
 * last ran initViews, and their null checks make them do nothing before that. The close icon only
 * dismisses, while each panel calls its gerenOk method and then dismisses. Callers create the
 * popup, set the listener, then call one static method to fill in the prices.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 课程详情  弹窗
 */
public class HomePurchaseTipsSetPop extends BasePopup<HomePurchaseTipsSetPop> implements View.OnClickListener {

    /**
     * Receives the panel clicks and must be set through setOnDelListener before either panel is
     * tapped, because onClick calls it directly.
     */
    private gerenOk mOnSwipeListener;

    /**
     * View references are static, so every instance shares them and each run of initViews replaces
     * them.
     */
    private static CustomRoundAngleImageView mItemCurriculum1Img;
    ;

    /**
     * Static so the static methods can pass it to Glide; each constructor call overwrites it with
     * the newest context.
     */
    private static Context mContext;

    private static TextView mAlbumDetails2PurchaseText;
    ;

    private static TextView mAlbumDetails2Discount;
    ;

    private static TextView mAlbumDetails2PresentPrice;
    ;

    private static LinearLayout mAlbumDetails2Purchase;
    ;

    private static TextView mDetailsMoneyVipEnjoyPurchaseText;
    ;

    private static TextView mDetailsMoneyVipEnjoyDiscount;
    ;

    private static TextView mDetailsMoneyVipEnjoyPresentPrice;
    ;

    private static LinearLayout mAlbumDetails2VipEnjoy;
    ;

    private static ImageView mClose;

    protected HomePurchaseTipsSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    public static HomePurchaseTipsSetPop create(Context context) {
        return new HomePurchaseTipsSetPop(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_change_purchase_tips, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the window a non-null drawable that wraps no bitmap, so nothing is painted behind
        // the layout while the dim set below still applies.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);
        // The popup is focusable and outside-touchable, and the screen behind is dimmed to half.
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, HomePurchaseTipsSetPop popupWindBus) {
        mItemCurriculum1Img = findViewById(R.id.item_curriculum_1_img);
        mAlbumDetails2PurchaseText = findViewById(R.id.album_details_2__purchase_text);
        mAlbumDetails2Discount = findViewById(R.id.album_details_2__discount);
        mAlbumDetails2PresentPrice = findViewById(R.id.album_details_2__present_price);
        mAlbumDetails2Purchase = findViewById(R.id.album_details_2__purchase);
        mDetailsMoneyVipEnjoyPurchaseText = findViewById(R.id.details_money_vip_enjoy_purchase_text);
        mDetailsMoneyVipEnjoyDiscount = findViewById(R.id.details_money_vip_enjoy_discount);
        mDetailsMoneyVipEnjoyPresentPrice = findViewById(R.id.details_money_vip_enjoy_present_price);
        mAlbumDetails2VipEnjoy = findViewById(R.id.album_details_2_Vip_enjoy);
        mClose = findViewById(R.id.Close);
        mClose.setOnClickListener(this);
        mAlbumDetails2VipEnjoy.setOnClickListener(this);
        mAlbumDetails2Purchase.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both panel branches call the listener before dismiss, so the callback runs while the
        // window is still showing.
        switch (v.getId()) {
            case R.id.Close:
                dismiss();
                break;
            case R.id.album_details_2_Vip_enjoy:
                mOnSwipeListener.xiangcee();
                dismiss();
                break;
            case R.id.album_details_2__purchase:
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
        }
    }


    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * onpaizhao fires from the cash purchase panel and xiangcee from the member panel.
     */
    public interface gerenOk {
        void onpaizhao();

        void xiangcee();
    }


    public static void vipFreeAdmission(String img) {
        // Shows only the member panel, hides both of its price views, sets the free-for-members
        // label and loads img into the cover. Checking the member panel for null stands in for
        // every view, since initViews assigns them all together.
        if (mAlbumDetails2VipEnjoy != null) {
            mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
            mAlbumDetails2Purchase.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
            Glide.with(mContext).load(img).into(mItemCurriculum1Img);
        }
    }

    /*
     * discount 原价（划线显示）
     * presentPrice 现价
     */
    public static void vipEnjoy(String img, double discount, double presentPrice) {
        // Shows only the member panel with the member-price label and the cover image; the price
        // views are then filled by the rule below.
        if (mAlbumDetails2VipEnjoy != null) {
            mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
            mAlbumDetails2Purchase.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);
            mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);
            mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价：");
            Glide.with(mContext).load(img).into(mItemCurriculum1Img);
            // The struck original price appears only when discount is nonzero and greater than
            // presentPrice. With discount 99.0 and presentPrice 59.0, it shows a struck 99.0 and
            // then 59.0知币. With discount 0.0, or 50.0 against 59.0, only 59.0知币 shows. Default
            // double formatting prints 59 as 59.0.
            if (discount == 0.0 || !(discount > presentPrice)) {
                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                mDetailsMoneyVipEnjoyPresentPrice.setText(presentPrice + "知币");
            } else {
                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);
                // The strike-through is added to the paint's own flags.
                mDetailsMoneyVipEnjoyDiscount.getPaint().setFlags(mDetailsMoneyVipEnjoyDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mDetailsMoneyVipEnjoyDiscount.setText(discount + "");

                mDetailsMoneyVipEnjoyPresentPrice.setText(presentPrice + "知币");
            }
        }

    }


    /*
     * discount 原价（划线显示）
     * presentPrice 现价
     */

    public static void contents(String img, double discount, double presentPrice, AlbumDetailsBean mAlbumDetailsBean, SelectIsVIPBean mSelectIsVIPBean) {

        // Acts only once the views exist. The first matching case wins: attribute 3 gives the
        // member-free panel. Otherwise a vipDiscount from 0 inclusive to 1 exclusive marks a
        // member course, split by whether the user is a VIP. Any other vipDiscount falls back to
        // plain cash pricing.
        if (mItemCurriculum1Img != null) {

            if (mAlbumDetails2Purchase != null) {
                mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                mAlbumDetails2VipEnjoy.setVisibility(View.GONE);
                Glide.with(mContext).load(img).into(mItemCurriculum1Img);
                //课程属性为vip不出之现金购买页面
                if (mAlbumDetailsBean.getData().getAttribute() == 3) {
                    mAlbumDetails2Purchase.setVisibility(View.GONE);
                    mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
                    mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                    mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);
                    mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
                    //课程属性为会员或者现金的时候显示最新的显示界面
                } else {
                    //会员课程
                    if (mAlbumDetailsBean.getData().getVipDiscount() >= (0.0) && mAlbumDetailsBean.getData().getVipDiscount() < (1.0)) {

                        //是否是vip yes no
                        if (mSelectIsVIPBean != null && !TextUtils.isEmpty(mSelectIsVIPBean.getData().getIsVIP()) && mSelectIsVIPBean.getData().getIsVIP().equals("Y")) {
                            // Reached when the VIP bean exists and its isVIP text equals Y. The
                            // last price is struck through, and the member price is vipDiscount
                            // times lastPrice, with both passed through TimeUtil.round with 1. For
                            // example, vipDiscount 0.8 and lastPrice 100 give 80 before rounding.
                            // The cash panel stays hidden.
                            mAlbumDetails2Purchase.setVisibility(View.GONE);
                            mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
                            mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);
                            mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);

                            mDetailsMoneyVipEnjoyDiscount.setText(TimeUtil.round(Double.valueOf(mAlbumDetailsBean.getData().getLastPrice()), 1) + "");
                            mDetailsMoneyVipEnjoyDiscount.getPaint().setFlags(mDetailsMoneyVipEnjoyDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价:");
                            mDetailsMoneyVipEnjoyPresentPrice.setText(TimeUtil.round(Double.valueOf(mAlbumDetailsBean.getData().getVipDiscount() * mAlbumDetailsBean.getData().getLastPrice()), 1) + "" + "知币");
                            //非会员时显示
                        } else {
                            //课程能不能打折
                            mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                            // Non-VIP users see both panels. A vipDiscount of exactly 0 means free
                            // for members, so only the label shows. Any other value in range shows
                            // the computed member price without a struck original.
                            mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
                            if (mAlbumDetailsBean.getData().getVipDiscount() == (0.0)) {
                                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                                mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);
                                mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
                            } else {
                                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                                mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);
                                mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价:");
                                mDetailsMoneyVipEnjoyPresentPrice.setText(TimeUtil.round(Double.valueOf(mAlbumDetailsBean.getData().getVipDiscount() * mAlbumDetailsBean.getData().getLastPrice()), 1) + "" + "知币");
                            }
                            // The cash panel shows presentPrice without a strike-through, whatever
                            // discount was passed.
                            mAlbumDetails2Discount.setVisibility(View.GONE);
                            mAlbumDetails2PresentPrice.setVisibility(View.VISIBLE);
                            mAlbumDetails2PresentPrice.setText(TimeUtil.round(Double.valueOf(presentPrice), 1) + "知币");
                        }
                        //普通课程
                    } else {
                        // A vipDiscount below 0, or 1 and above, gives plain cash pricing with the
                        // member panel hidden. It uses the same strike-through rule as vipEnjoy,
                        // but with rounded values.
                        mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipEnjoy.setVisibility(View.GONE);
                        if (discount == 0.0 || !(discount > presentPrice)) {
                            mAlbumDetails2Discount.setVisibility(View.GONE);
                            mAlbumDetails2PresentPrice.setText(TimeUtil.round(Double.valueOf(presentPrice), 1) + "知币");
                        } else {
                            mAlbumDetails2Discount.setVisibility(View.VISIBLE);
                            mAlbumDetails2Discount.getPaint().setFlags(mAlbumDetails2Discount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            mAlbumDetails2Discount.setText(TimeUtil.round(Double.valueOf(discount), 1) + "");
                            mAlbumDetails2PresentPrice.setText(TimeUtil.round(Double.valueOf(presentPrice), 1) + "知币");
                        }
                    }
                }
            }
        }
    }
}
