/*
 * Binds a list of album items from HomeRandomAlbumBean into cards built from item_curriculum_1.
 * Each card shows a cover image, the author, the title with an optional update-period icon,
 * chapter and study counts, a description, and a price area. The price area is chosen per row from
 * the item's attribute, its two prices and its VIP discount. It also depends on whether the item
 * was bought or its user id matches the id stored under SSPUID in SspPrefUtils. A row click is
 * forwarded to the setItemChilk callback, which must be set before rows are bound for the listener
 * to be attached.
 */
package com.example.lingzhi.app.module.home.adapters;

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
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.HomeRandomAlbumBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

/**
 * 随机专辑
 */
public class RandomCurriculumAdapter extends RecyclerView.Adapter<RandomCurriculumAdapter.ViewHolder> {

    /**
     * Used both to inflate item layouts and as the Glide request context.
     */
    private Context context;
    /**
     * The caller's list is stored by reference, so getItemCount and onBindViewHolder read whatever
     * it holds at bind time; the caller must notify the adapter after changing it.
     */
    private ArrayList<HomeRandomAlbumBean.DataBean.ListBean> otherBeans;
    /**
     * Optional click callback; null means rows get no click listener on their next bind.
     */
    private setItemChilk setItemChilk;


    /**
     * Nothing is loaded here; rows are built lazily by onCreateViewHolder and filled in
     * onBindViewHolder.
     */
    public RandomCurriculumAdapter(Context context, ArrayList<HomeRandomAlbumBean.DataBean.ListBean> otherBeans) {
        this.context = context;
        this.otherBeans = otherBeans;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item keep its layout params without
        // being added twice, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_curriculum_1, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up all card views once per inflated item so recycled rows skip repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemCurriculum1Img;
        private ImageView mItemCurriculum1Playe;
        private TextView mItemCurriculum1Title;
        private TextView mItemCurriculum1Classification;
        private TextView mItemCurriculum1Chapter;
        private TextView mItemCurriculum1Studynum;
        private TextView mItemCurriculum1Discount;
        private TextView mItemCurriculum1OriginalPrice;
        private TextView mItemCurriculum1SreeStudy;
        private TextView mItemCurriculum1ImmediatelyStudy;
        private ImageView mItemCurriculum1Jp;
        private TextView item_curriculum_1_Vip_Enjoy;
        private TextView mItemCurriculum1Author;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemCurriculum1Img = itemView.findViewById(R.id.item_curriculum_1_img);
            mItemCurriculum1Playe = itemView.findViewById(R.id.item_curriculum_1_playe);
            mItemCurriculum1Title = itemView.findViewById(R.id.item_curriculum_1_title);
            mItemCurriculum1Classification = itemView.findViewById(R.id.item_curriculum_1_classification);
            mItemCurriculum1Chapter = itemView.findViewById(R.id.item_curriculum_1_chapter);
            mItemCurriculum1Studynum = itemView.findViewById(R.id.item_curriculum_1_studynum);
            mItemCurriculum1Discount = itemView.findViewById(R.id.item_curriculum_1_discount);
            mItemCurriculum1OriginalPrice = itemView.findViewById(R.id.item_curriculum_1_original_price);
            mItemCurriculum1SreeStudy = itemView.findViewById(R.id.item_curriculum_1_sree_study);
            mItemCurriculum1ImmediatelyStudy = itemView.findViewById(R.id.item_curriculum_1_immediately_study);
            mItemCurriculum1Jp = itemView.findViewById(R.id.item_curriculum_1_jp);
            item_curriculum_1_Vip_Enjoy = itemView.findViewById(R.id.item_curriculum_1_Vip_Enjoy);
            mItemCurriculum1Author = itemView.findViewById(R.id.item_curriculum_1_author);
        }
    }

    /**
     * 整数值去掉小数部分输出，否则原样输出；参数num未使用
     */
    public String round(Double d, int num) {
        // d is unboxed, so it must not be null. For example, 12.0 makes Math.round(d) - d equal 0
        // and returns "12", while 12.5 leaves 0.5 and returns "12.5".
        String val = "";
        if (Math.round(d) - d == 0) {
            val = String.valueOf(d.longValue());
        } else {
            val = String.valueOf(d);
        }

        return val;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes straight into the list, so the list must not shrink between notify
        // calls and binding.
        final HomeRandomAlbumBean.DataBean.ListBean listBeans = otherBeans.get(position);
        // The same mipmap serves as both placeholder and error image, so a missing or failed cover
        // looks like a loading one.
        Glide.with(context)
                .load(listBeans.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))
                .apply(new RequestOptions().error(R.mipmap.ic_ff))
                .into(holder.mItemCurriculum1Img);
        // The text is set in both branches so a recycled row never keeps the previous item's
        // author.
        if (!TextUtils.isEmpty(listBeans.getTeacherTitle())) {
            holder.mItemCurriculum1Author.setText(listBeans.getTeacherTitle()+"");
        } else {
            holder.mItemCurriculum1Author.setText("");
        }

        // D, W and M each put a different icon beside the name through SpannableStringUtils. Any
        // other value, or an empty period, shows the plain name.
        if (!TextUtils.isEmpty(listBeans.getUpdate_period())) {
            if (listBeans.getUpdate_period().equals("D")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_a, listBeans.getName(), holder.mItemCurriculum1Title, 26, 14);
            } else if (listBeans.getUpdate_period().equals("W")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_b, listBeans.getName(), holder.mItemCurriculum1Title, 26, 14);
            } else if (listBeans.getUpdate_period().equals("M")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_c, listBeans.getName(), holder.mItemCurriculum1Title, 26, 14);
            }else{
                holder.mItemCurriculum1Title.setText(listBeans.getName());
            }
        } else {
            holder.mItemCurriculum1Title.setText(listBeans.getName());
        }
        // Chapters is concatenated as-is, so a count of 12 shows as "12章节".
        holder.mItemCurriculum1Chapter.setText(listBeans.getChapters() + "章节");
        // The browse count goes through TimeUtil.multiply before the 次学习 suffix is added.
        holder.mItemCurriculum1Studynum.setText(TimeUtil.multiply(listBeans.getBrowsers()+"") + "次学习");
        holder.mItemCurriculum1Classification.setText(listBeans.getDescription());
        //用户id判断，内容开放逻辑
        final String sspUid = SspPrefUtils.getString("SSPUID", "");
        /**
         * 会员专享、会员免费、会员价的显示逻辑
         */
        if (listBeans.getAttribute()==3){//会员专享
            // Attribute 3 wins over every price rule below: only the badge and the 会员专享 label are
            // shown, whatever the prices are.
            holder.mItemCurriculum1Jp.setVisibility(View.VISIBLE);
            holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);//会员专享图标
            holder.mItemCurriculum1Discount.setVisibility(View.GONE);
            holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
            holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
            holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
            holder.item_curriculum_1_Vip_Enjoy.setText("会员专享");
        }else{
            // Both the list price and the last price must be exactly 0.0 for the free-study view;
            // a free price with a nonzero last price falls through to the paid branches.
            if (listBeans.getPrice() == 0.0 && listBeans.getLastPrice() == 0.0) {
                //价格为0，显示免费学习
                holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                holder.mItemCurriculum1SreeStudy.setVisibility(View.VISIBLE);
            } else {
                // The badge image is chosen here but the view stays hidden in both cases. The
                // image only changes what would appear if visibility were set elsewhere.
                if (listBeans.getAttribute() == 4) {//会员免费
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanxianmian);//会员免费图标
                } else {
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_jppp);
                }
                // A bought item (browserBuy Y) or one whose user id string equals the stored
                // SSPUID shows only the study-now view, skipping all price display.
                if ((!TextUtils.isEmpty(listBeans.getBrowserBuy()) && listBeans.getBrowserBuy().equals("Y")) || (!TextUtils.isEmpty(listBeans.getUserId() + "") && sspUid.equals(listBeans.getUserId() + ""))) {
                    holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                    holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                    holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                    holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                    holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.VISIBLE);
                } else {
                    // Attribute 4 shows the last price followed by a separator and the 会员免费 label,
                    // without a VIP price calculation.
                    if (listBeans.getAttribute() == 4) {//会员免费
                        holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                        holder.item_curriculum_1_Vip_Enjoy.setText("会员免费");
                    } else {
                        //会员vip价
                        if (listBeans.getVipDiscount() > 0 && listBeans.getVipDiscount() < 1) {
                            // A discount strictly between 0 and 1 counts as a VIP rate. Values of
                            // 0, 1 or above fall to the plain price branches below.
                            holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                            holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                            holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                            holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                            holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                            // The VIP price is lastPrice times the rate. For example, lastPrice
                            // 100 with vipDiscount 0.8 passes 80.0 to TimeUtil.round for the 会员价
                            // text.
                            holder.item_curriculum_1_Vip_Enjoy.setText("会员价" + TimeUtil.round(listBeans.getLastPrice() * listBeans.getVipDiscount(), 2) + "知币");
                        } else {
                            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                            // The original price appears only when it is nonzero and above the
                            // last price. For example, price 99 and lastPrice 49 show 99 struck
                            // through next to 49知币.
                            if (listBeans.getPrice() != 0.0 && listBeans.getPrice() > listBeans.getLastPrice()) {
                                holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1Discount.setVisibility(View.VISIBLE);
                                holder.mItemCurriculum1Discount.setText(TimeUtil.round(listBeans.getPrice(), 2) + " ");
                                // The strike-through flag is OR-ed into the paint's existing flags
                                // so other text flags on that view are kept.
                                holder.mItemCurriculum1Discount.getPaint().setFlags(holder.mItemCurriculum1Discount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                                holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币");
                            } else {
                                holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                                holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                                holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币");
                            }
                        }
                    }
                }
            }

        }

        // The listener is attached only if a callback exists at bind time; setting the callback
        // later takes effect only for rows bound afterwards.
        if (setItemChilk != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setItemChilk.getOnItemAlbumChilk(position, listBeans);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so it matches whatever the caller last
        // put in it.
        return otherBeans.size();
    }

    /**
     * Only getOnItemAlbumChilk is invoked by this adapter, on a whole-row click, with the bound
     * position and item.
     */
    public interface setItemChilk {
        void getOnItemPlayeChilk(int postion, HomeRandomAlbumBean.DataBean.ListBean listBeans);

        void getOnItemAlbumChilk(int postion, HomeRandomAlbumBean.DataBean.ListBean listBeans);
    }

    /**
     * Replaces any previous callback; rows already bound keep the listener that calls the callback
     * through this field, so they reach the new one.
     */
    public void setSetItemChilk(RandomCurriculumAdapter.setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }
}
