/*
 * Fills and shows a purchase prompt for an album: a cover image, a plain purchase row and a
 * member-price row, which callers switch between through static methods. The view fields are
 * static and are filled in initViews. As a result, vipFreeAdmission, vipEnjoy and contents write
 * into the latest popup whose views were found, and do nothing while the fields they check are
 * still null. Tapping the member row calls the listener's xiangcee and the purchase row its
 * onpaizhao, each then closing the popup; Close only closes it.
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
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

public class HomeAlbumPurchaseTipsSetPop extends BasePopup<HomeAlbumPurchaseTipsSetPop> implements View.OnClickListener {
    /**
     * Static, so each construction replaces the Context that the static methods pass to Glide.
     */
    private static Context mContext;

    /**
     * All view fields below are static and shared by every instance; initViews overwrites them, so
     * they point at the views of the last popup initialised.
     */
    private static ImageView mClose;
    private static CustomRoundAngleImageView mItemCurriculum1Img;
    private static TextView mAlbumDetails2PurchaseText;
    private static TextView mAlbumDetails2Discount;
    private static TextView mAlbumDetails2PresentPrice;
    private static LinearLayout mAlbumDetails2Purchase;
    private static TextView mDetailsMoneyVipEnjoyPurchaseText;
    private static TextView mDetailsMoneyVipEnjoyDiscount;
    private static TextView mDetailsMoneyVipEnjoyPresentPrice;
    private static LinearLayout mAlbumDetails2VipEnjoy;
    private gerenOk mOnSwipeListener;

    public static HomeAlbumPurchaseTipsSetPop create(Context context) {
        return new HomeAlbumPurchaseTipsSetPop(context);
    }

    protected HomeAlbumPurchaseTipsSetPop(Context context) {
        mContext = context;
        setContext(context);
    }


    /**
     * 免费玩
     */
    public static void vipFreeAdmission(String coverUrl) {
        // Only the member row is checked here; this relies on initViews having set every view
        // field together.
        if (mAlbumDetails2VipEnjoy != null) {
            //会员免费
            mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
            // Shows only the member row, with its price and struck-out fields hidden, so that row
            // carries just the label, next to the cover.
            mAlbumDetails2Purchase.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
            Glide.with(mContext).load(coverUrl).into(mItemCurriculum1Img);
        }
    }

    /**
     * VIP优惠
     */
    public static void vipEnjoy(String coverUrl, double originalPrice, double presentPrice) {

        if (mAlbumDetails2VipEnjoy != null) {
            mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
            mAlbumDetails2Purchase.setVisibility(View.GONE);
            mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);
            mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);
            mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价：");
            Glide.with(mContext).load(coverUrl).into(mItemCurriculum1Img);
            // Chooses between a struck-out original price and the present price alone. For
            // example, original 30 and present 25 show a struck "30.0" and "25.0知币", while an
            // original of 0 or 20 shows only "25.0知币".
            if (originalPrice != 0 && originalPrice > presentPrice) {
                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);
                // The strike-through is added to the paint's own flags. It is never cleared,
                // so later texts in this view stay struck through.
                mDetailsMoneyVipEnjoyDiscount.getPaint().setFlags(mDetailsMoneyVipEnjoyDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Concatenating a double with an empty string uses Double.toString, so 30 becomes
                // "30.0" and no rounding is applied, unlike in contents.
                mDetailsMoneyVipEnjoyDiscount.setText(originalPrice + "");
                mDetailsMoneyVipEnjoyPresentPrice.setText(presentPrice + "知币");
            } else {
                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                mDetailsMoneyVipEnjoyPresentPrice.setText(presentPrice + "知币");
            }
        }
    }

    //付费
    public static void contents(String coverUrl, double originalPrice, double presentPrice, AlbumDetailsBean map, SelectIsVIPBean vipListBean) {
        // Guards on two view fields only; the log call on the next line still reads map.getData(),
        // so map and its data must be non-null.
        if (mItemCurriculum1Img != null && mAlbumDetails2Purchase != null) {
            SspLogUtils.e("dasdasdasdasdasd", "mItemCurriculum1Img" + coverUrl + "---" + originalPrice + presentPrice + "---" + map.getData().getCoverUrl());

            mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
            mAlbumDetails2VipEnjoy.setVisibility(View.GONE);
            Glide.with(mContext).load(coverUrl).into(mItemCurriculum1Img);
            // Attribute 3 overrides every price: only the member row is shown, with the
            // free-listening label, and neither price field is set.
            if (map.getData().getAttribute() == 3) {
                mAlbumDetails2Purchase.setVisibility(View.GONE);
                //会员免费
                mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
                mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);
                mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
            } else {
                //普通
                if ((map.getData().getVipDiscount() >= 0 && map.getData().getVipDiscount() < 1) ||
                        map.getData().getAttribute() == 4) {
                    // This branch runs when vipDiscount is in [0, 1) or attribute is 4. Membership
                    // counts only when vipListBean is non-null and its isVIP value is exactly "Y";
                    // null, empty or any other value falls through to the non-member branch.
                    if (vipListBean != null && !TextUtils.isEmpty(vipListBean.getData().getIsVIP()) && vipListBean.getData().getIsVIP().equals("Y")) {
                        mAlbumDetails2Purchase.setVisibility(View.GONE);
                        mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
                        mDetailsMoneyVipEnjoyDiscount.setVisibility(View.VISIBLE);
                        mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);
                        // The struck value is lastPrice from the bean, not the originalPrice
                        // argument.
                        mDetailsMoneyVipEnjoyDiscount.setText("" + TimeUtil.round(map.getData().getLastPrice(), 1));
                        mDetailsMoneyVipEnjoyDiscount.getPaint().setFlags(mDetailsMoneyVipEnjoyDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价:");
                        // The member price is vipDiscount times lastPrice, for example 0.8 × 50 =
                        // 40, before TimeUtil.round with 1 is applied.
                        mDetailsMoneyVipEnjoyPresentPrice.setText(TimeUtil.round(map.getData().getVipDiscount() * map.getData().getLastPrice(), 1) + "知币");
                    } else {
                        // Non-members see both rows: the member row advertises the member offer,
                        // and the purchase row shows presentPrice.
                        mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                        mAlbumDetails2VipEnjoy.setVisibility(View.VISIBLE);
                        // A discount of exactly 0, or attribute 4, is shown as free for members
                        // instead of as a computed price.
                        if (map.getData().getVipDiscount() == 0 || (map.getData().getAttribute() == 4)) {
                            //会员免费
                            mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                            mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.GONE);
                            mDetailsMoneyVipEnjoyPurchaseText.setText("开通会员免费畅听");
                        } else {
                            mDetailsMoneyVipEnjoyDiscount.setVisibility(View.GONE);
                            mDetailsMoneyVipEnjoyPresentPrice.setVisibility(View.VISIBLE);
                            mDetailsMoneyVipEnjoyPurchaseText.setText("会员尊享价:");
                            mDetailsMoneyVipEnjoyPresentPrice.setText(TimeUtil.round(map.getData().getVipDiscount() * map.getData().getLastPrice(), 1) + "知币");
                        }
                        // The purchase row never strikes a price here, even when originalPrice
                        // exceeds presentPrice.
                        mAlbumDetails2Discount.setVisibility(View.GONE);
                        mAlbumDetails2PresentPrice.setVisibility(View.VISIBLE);
                        mAlbumDetails2PresentPrice.setText(TimeUtil.round(presentPrice, 1) + "知币");

                    }
                } else {
                    // Reached when vipDiscount is below 0 or at least 1 and attribute is neither 3
                    // nor 4, so no member row is shown.
                    mAlbumDetails2Purchase.setVisibility(View.VISIBLE);
                    mAlbumDetails2VipEnjoy.setVisibility(View.GONE);
                    // Same rule as vipEnjoy but with rounded values: original 20 and present 15
                    // strike 20 and show 15 with the coin unit, while an original of 0 shows only
                    // the present price.
                    if (originalPrice != 0 && originalPrice > presentPrice) {
                        mAlbumDetails2Discount.setVisibility(View.VISIBLE);
                        mAlbumDetails2Discount.getPaint().setFlags(mAlbumDetails2Discount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mAlbumDetails2Discount.setText(TimeUtil.round(originalPrice, 1) + "");
                        mAlbumDetails2PresentPrice.setText(TimeUtil.round(presentPrice, 1) + "知币");
                    } else {
                        mAlbumDetails2Discount.setVisibility(View.GONE);
                        mAlbumDetails2PresentPrice.setText(TimeUtil.round(presentPrice, 1) + "知币");
                    }
                }
            }
        }
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_change_purchase_tips, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, HomeAlbumPurchaseTipsSetPop basePopup) {
        // These assignments fill the static fields that the public static methods depend on; until
        // this runs, those methods skip their work.
        mItemCurriculum1Img = (CustomRoundAngleImageView) findViewById(R.id.item_curriculum_1_img);
        mAlbumDetails2PurchaseText = (TextView) findViewById(R.id.album_details_2__purchase_text);
        mAlbumDetails2Discount = (TextView) findViewById(R.id.album_details_2__discount);
        mAlbumDetails2PresentPrice = (TextView) findViewById(R.id.album_details_2__present_price);
        mAlbumDetails2Purchase = (LinearLayout) findViewById(R.id.album_details_2__purchase);
        mDetailsMoneyVipEnjoyPurchaseText = (TextView) findViewById(R.id.details_money_vip_enjoy_purchase_text);
        mDetailsMoneyVipEnjoyDiscount = (TextView) findViewById(R.id.details_money_vip_enjoy_discount);
        mDetailsMoneyVipEnjoyPresentPrice = (TextView) findViewById(R.id.details_money_vip_enjoy_present_price);
        mAlbumDetails2VipEnjoy = (LinearLayout) findViewById(R.id.album_details_2_Vip_enjoy);

        mClose = findViewById(R.id.Close);

        mClose.setOnClickListener(this);
        // Both rows are clickable, so the actions offered depend on which rows the static methods
        // left visible.
        mAlbumDetails2VipEnjoy.setOnClickListener(this);
        mAlbumDetails2Purchase.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Close:
                dismiss();
                break;
            // Each row calls the listener before dismiss, so a listener must be set before either
            // row is tapped.
            case R.id.album_details_2_Vip_enjoy:
                mOnSwipeListener.xiangcee();
                dismiss();
                break;
            case R.id.album_details_2__purchase:
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface gerenOk {
        void xiangcee();

        void onpaizhao();
    }

    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
}
