/*
 * Binds course list rows with a cover, a title with an update-period icon, a chapter count, a
 * study count, a description and a teacher title. It also binds a price area whose visible views
 * depend on the course attribute, its prices, whether the user bought it and whether the stored
 * user id owns it. Every branch sets the visibility of all six badge and price views, so recycled
 * holders never keep another row's state. A click callback registered with setGetItemChilk
 * receives the position and the item.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

public class WholeAdapter extends RecyclerView.Adapter<WholeAdapter.ViewHoder> {
    private Context context;
    private ArrayList<RefurbishBean.DataBean.ListBean> listBean;

    public WholeAdapter(Context context, ArrayList<RefurbishBean.DataBean.ListBean> listBean) {
        this.context = context;
        this.listBean = listBean;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wohle_recyc, parent, false);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(ViewHoder hoder, int i) {
        // The list is held by reference, so the caller must notify the adapter after changing it.
        RefurbishBean.DataBean.ListBean listBean1 = listBean.get(i);
        Glide.with(context).load(listBean1.getCoverUrl())
                .into(hoder.mItemWohleImg);
        // Only the exact codes D, W and M add an inline icon before the name; an empty code or any
        // other code shows the plain name.
        if (!TextUtils.isEmpty(listBean1.getUpdate_period())) {

            if(listBean1.getUpdate_period().equals("D")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_a, listBean1.getName(), hoder.mItemWohleTitle,  26, 14);
            }else  if(listBean1.getUpdate_period().equals("W")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_b, listBean1.getName(), hoder.mItemWohleTitle,  26, 14);
            }else if(listBean1.getUpdate_period().equals("M")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_c, listBean1.getName(), hoder.mItemWohleTitle,  26, 14);

            }else{
                hoder.mItemWohleTitle.setText(listBean1.getName());
            }
        }else{
            hoder.mItemWohleTitle.setText(listBean1.getName());
        }
        // The chapter and study counts are shown with fixed suffixes; the study count is first
        // passed to TimeUtil.multiply as a string.
        hoder.mItemWohleChapter.setText(listBean1.getChapters() + "章节");
        hoder.mItemWohleStudynum.setText(TimeUtil.multiply(listBean1.getBrowsers() + "") + "次学习");
        hoder.mItemWohleClassification.setText(listBean1.getDescription());
        // An empty teacher title is set to "" so that a recycled row does not keep the previous
        // author.
        if (!TextUtils.isEmpty(listBean1.getTeacherTitle())) {
            hoder.mItemWohleAuthor.setText(listBean1.getTeacherTitle() + "");
        } else {
            hoder.mItemWohleAuthor.setText("");
        }

        // The stored SSPUID is read on every bind and compared with the course's user id below.
        // Its default "" can never match, because userId + "" is never empty.
        String sspuid = SspPrefUtils.getString("SSPUID", "");

        // attribute 为 3：会员专享
        if(listBean1.getAttribute()==3){
            // Attribute 3 is checked before any price: the badge image is shown and every price
            // and study view is hidden, leaving only the 会员专享 label.
            hoder.mItemWohleJp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);

            hoder.mItemWohleJp.setVisibility(View.VISIBLE);
            hoder.mItemWohleDiscount.setVisibility(View.GONE);
            hoder.mItemWohleOriginalPrice.setVisibility(View.GONE);
            hoder.mItemWohleImmediatelyStudy.setVisibility(View.GONE);
            hoder.mItemWohleSreeStudy.setVisibility(View.GONE);
            hoder.item_wohle_Vip_Enjoy.setVisibility(View.VISIBLE);
            hoder.item_wohle_Vip_Enjoy.setText("会员专享");

        }else  if (listBean1.getPrice() == 0 && listBean1.getLastPrice() == 0) {
            // Reached only when the attribute is not 3 and both price and lastPrice are 0; only
            // the free-study view stays visible.
            hoder.mItemWohleDiscount.setVisibility(View.GONE);
            hoder.mItemWohleOriginalPrice.setVisibility(View.GONE);
            hoder.mItemWohleImmediatelyStudy.setVisibility(View.GONE);
            hoder.mItemWohleJp.setVisibility(View.GONE);
            hoder.item_wohle_Vip_Enjoy.setVisibility(View.GONE);
            hoder.mItemWohleSreeStudy.setVisibility(View.VISIBLE);
        } else {
            // The badge is made visible here, but both branches below hide it again, so for priced
            // courses only its image changes.
            hoder.mItemWohleJp.setVisibility(View.VISIBLE);
            // attribute 为 4：会员免费
            if(listBean1.getAttribute()==4){
                hoder.mItemWohleJp.setVisibility(View.GONE);
                hoder.mItemWohleJp.setImageResource(R.mipmap.ic_huiyuanxianmian);
            }else {

                hoder.mItemWohleJp.setVisibility(View.GONE);
                hoder.mItemWohleJp.setImageResource(R.mipmap.ic_jppp);
            }


            // 已购买或本人发布的课程直接显示“立即学习”
            if (!TextUtils.isEmpty(listBean1.getBrowserBuy()) && listBean1.getBrowserBuy().equals("Y") || (!TextUtils.isEmpty(listBean1.getUserId() + "")) && sspuid.equals(listBean1.getUserId() + "")) {
                // The condition groups as (browserBuy is Y) or (user id equals SSPUID), because &&
                // binds tighter than ||. This check comes before the attribute 4 and discount
                // branches, so bought or own courses never show a price.
                hoder.mItemWohleDiscount.setVisibility(View.GONE);
                hoder.mItemWohleOriginalPrice.setVisibility(View.GONE);
                hoder.mItemWohleSreeStudy.setVisibility(View.GONE);
                hoder.item_wohle_Vip_Enjoy.setVisibility(View.GONE);
                hoder.mItemWohleImmediatelyStudy.setVisibility(View.VISIBLE);
            } else if(listBean1.getAttribute()==4){

                // Attribute 4 shows the last price followed by a separator and the 会员免费 label; the
                // discount view stays hidden.
                hoder.mItemWohleSreeStudy.setVisibility(View.GONE);
                hoder.mItemWohleImmediatelyStudy.setVisibility(View.GONE);
                hoder.mItemWohleDiscount.setVisibility(View.GONE);
                hoder.item_wohle_Vip_Enjoy.setVisibility(View.VISIBLE);
                hoder.mItemWohleOriginalPrice.setVisibility(View.VISIBLE);
                hoder.mItemWohleOriginalPrice.setText(TimeUtil.round(Double.valueOf(listBean1.getLastPrice()), 1) + "知币 |");
                hoder.item_wohle_Vip_Enjoy.setText("会员免费");
            } else if(listBean1.getVipDiscount()>0&&listBean1.getVipDiscount()<1){
                // A vipDiscount strictly between 0 and 1 shows the last price and a member price
                // of lastPrice × vipDiscount, both passed through TimeUtil.round with 1. For
                // example, lastPrice 50 and vipDiscount 0.5 give a member price built from 25.0.
                hoder.mItemWohleSreeStudy.setVisibility(View.GONE);
                hoder.mItemWohleImmediatelyStudy.setVisibility(View.GONE);
                hoder.mItemWohleDiscount.setVisibility(View.GONE);
                hoder.mItemWohleOriginalPrice.setVisibility(View.VISIBLE);
                hoder.item_wohle_Vip_Enjoy.setVisibility(View.VISIBLE);
                hoder.mItemWohleOriginalPrice.setText(TimeUtil.round(Double.valueOf(listBean1.getLastPrice()), 1) + "知币 |");
                hoder.item_wohle_Vip_Enjoy.setText("会员价"+TimeUtil.round(Double.valueOf(listBean1.getLastPrice()*listBean1.getVipDiscount()), 1) + "知币");

            } else if(listBean1.getPrice()!=0&&listBean1.getPrice()>listBean1.getLastPrice()){

                // When price is above a nonzero lastPrice, price is shown struck through in the
                // discount view next to the last price. For price 99 and lastPrice 59 both appear,
                // while equal prices fall through to the last branch.
                hoder.mItemWohleSreeStudy.setVisibility(View.GONE);
                hoder.mItemWohleImmediatelyStudy.setVisibility(View.GONE);
                hoder.mItemWohleDiscount.setVisibility(View.VISIBLE);
                hoder.mItemWohleOriginalPrice.setVisibility(View.VISIBLE);
                hoder.item_wohle_Vip_Enjoy.setVisibility(View.GONE);
                hoder.mItemWohleDiscount.setText(TimeUtil.round(Double.valueOf(listBean1.getPrice()), 1) + " ");
                // The strike-through flag is never cleared, but this view is GONE in every other
                // branch, so the flag only shows here.
                hoder.mItemWohleDiscount.getPaint().setFlags(hoder.mItemWohleDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                hoder.mItemWohleOriginalPrice.setText(TimeUtil.round(Double.valueOf(listBean1.getLastPrice()), 1) + "知币");

            } else {


                // Fallback branch: only the last price is shown, with no separator and no member
                // label.
                hoder.mItemWohleSreeStudy.setVisibility(View.GONE);
                hoder.mItemWohleImmediatelyStudy.setVisibility(View.GONE);
                hoder.mItemWohleDiscount.setVisibility(View.GONE);
                hoder.mItemWohleOriginalPrice.setVisibility(View.VISIBLE);
                hoder.item_wohle_Vip_Enjoy.setVisibility(View.GONE);
                hoder.mItemWohleOriginalPrice.setText(TimeUtil.round(Double.valueOf(listBean1.getLastPrice()), 1) + "知币");
            }

        }

        // A listener is attached only if a callback is already set at bind time. It reports the
        // position and the item captured in this bind.
        if (getItemChilk != null) {
            hoder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItemChilk.setItemChilk(i, listBean1);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return listBean.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemWohleImg;
        private ImageView mItemWohlePlaye;
        private ImageView mItemWohleJp;
        private TextView mItemWohleTitle;
        private TextView mItemWohleClassification;
        private TextView mItemWohleChapter;
        private TextView mItemWohleStudynum;
        private TextView mItemWohleDiscount;
        private TextView mItemWohleOriginalPrice;
        private TextView mItemWohleSreeStudy;
        private TextView mItemWohleImmediatelyStudy;
        private TextView item_wohle_Vip_Enjoy;
        private TextView mItemWohleAuthor;

        /**
         * All views are looked up once, when the holder is created.
         */
        public ViewHoder(View itemView) {
            super(itemView);
            mItemWohleImg = itemView.findViewById(R.id.item_wohle_img);
            mItemWohlePlaye = itemView.findViewById(R.id.item_wohle_playe);
            mItemWohleJp = itemView.findViewById(R.id.item_wohle_jp);
            mItemWohleTitle = itemView.findViewById(R.id.item_wohle_title);
            mItemWohleClassification = itemView.findViewById(R.id.item_wohle_classification);
            mItemWohleChapter = itemView.findViewById(R.id.item_wohle_chapter);
            mItemWohleStudynum = itemView.findViewById(R.id.item_wohle_studynum);
            mItemWohleDiscount = itemView.findViewById(R.id.item_wohle_discount);
            mItemWohleOriginalPrice = itemView.findViewById(R.id.item_wohle_original_price);
            mItemWohleSreeStudy = itemView.findViewById(R.id.item_wohle_sree_study);
            mItemWohleImmediatelyStudy = itemView.findViewById(R.id.item_wohle_immediately_study);
            item_wohle_Vip_Enjoy = itemView.findViewById(R.id.item_wohle_Vip_Enjoy);
            mItemWohleAuthor = itemView.findViewById(R.id.item_wohle_author);
        }
    }

    private WholeAdapter.getItemChilk getItemChilk;

    public interface getItemChilk {
        void setItemChilk(int pos, RefurbishBean.DataBean.ListBean dataBean);
    }

    /**
     * Returns the adapter so that setup can be written as one chained expression.
     */
    public WholeAdapter setGetItemChilk(WholeAdapter.getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;

        return this;
    }
}
