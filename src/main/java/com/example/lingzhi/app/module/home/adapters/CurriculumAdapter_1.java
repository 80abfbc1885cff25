/*
 * Fills course rows from a list of album entries. Each row shows the cover via Glide, the teacher
 * title, the name with an inline icon chosen by update period, chapter and study counts, the
 * description, and a price or action area. The price area is decided in a fixed order: attribute 3
 * first, then a zero price and last price, then whether the album was bought or belongs to the
 * user stored under SSPUID, then attribute 4, then a VIP discount between 0 and 1, and last a
 * struck-through price against a plain price. A row click calls getOnItemAlbumChilk on the
 * registered callback.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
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
import com.example.lingzhi.app.module.home.baen.HomeAlbumCategoryBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

/**
 * 首页 - 课程 - 适配器
 */

public class CurriculumAdapter_1 extends RecyclerView.Adapter<CurriculumAdapter_1.ViewHolder> {

    private Context context;
    /**
     * Every entry becomes a row; there is no cap on the count.
     */
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> otherBeans;

    public CurriculumAdapter_1(Context context, ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> otherBeans) {
        this.context = context;
        this.otherBeans = otherBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_curriculum_1, parent, false);
        return new ViewHolder(view);
    }




    /**
     * Gives whole numbers without a fraction: 5.0 gives Math.round 5, and 5 - 5.0 == 0, so "5";
     * 5.25 fails the test and gives "5.25".
     */
    public String round(Double v, int scale) {
        if (Math.round(v) - v == 0) {
            return String.valueOf((long) v.doubleValue());
        }
        return String.valueOf(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Each branch below sets the visibility of the price and action views explicitly, because
        // recycled holders keep whatever state the previous entry left.
        HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX listBeans = otherBeans.get(i);


        // 图
        Glide.with(context)
                .load(listBeans.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))
                .apply(new RequestOptions().error(R.mipmap.ic_ff))
                .into(holder.mItemCurriculum1Img);


        // 作者
        if (!TextUtils.isEmpty(listBeans.getTeacherTitle())) {
            // An empty or null title clears the text, so a recycled row does not show the previous
            // entry's author.
            holder.mItemCurriculum1Author.setText(listBeans.getTeacherTitle() + "");
        } else {
            holder.mItemCurriculum1Author.setText("");
        }


        // 课程
        if (!TextUtils.isEmpty(listBeans.getUpdate_period())) {
            // Only the exact values "D", "W" and "M" choose an icon, which SpannableStringUtils
            // draws inline with the name using the arguments 26 and 14; any other value, or none,
            // shows the plain name.
            if (listBeans.getUpdate_period().equals("D")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_a, listBeans.getName(), holder.mItemCurriculum1Title, 26, 14);
            } else if (listBeans.getUpdate_period().equals("W")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_b, listBeans.getName(), holder.mItemCurriculum1Title, 26, 14);
            } else if (listBeans.getUpdate_period().equals("M")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_c, listBeans.getName(), holder.mItemCurriculum1Title, 26, 14);
            } else {
                holder.mItemCurriculum1Title.setText(listBeans.getName());
            }
        } else {
            holder.mItemCurriculum1Title.setText(listBeans.getName());
        }



        // 章节
        holder.mItemCurriculum1Chapter.setText(listBeans.getChapters() + "章节");


        // 次数
        holder.mItemCurriculum1Studynum.setText(TimeUtil.multiply(listBeans.getBrowsers() + "") + "次学习");



        // 描述
        holder.mItemCurriculum1Classification.setText(listBeans.getDescription());




        // 用来控制课程按钮显示状态 免费学习，现免，价格
        String sspuid = SspPrefUtils.getString("SSPUID", "");


        // Attribute 3 is checked before any price, so such an album shows only the 会员专享 icon and
        // label, whatever its prices are.
        if (listBeans.getAttribute() == 3) {// 会员专享

            holder.mItemCurriculum1Jp.setVisibility(View.VISIBLE);
            holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
            holder.mItemCurriculum1Discount.setVisibility(View.GONE);
            holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
            holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
            holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
            holder.item_curriculum_1_Vip_Enjoy.setText("会员专享");



        } else {
            // Free only when both price and last price are 0; for example, price 0 with last price
            // 10 falls through to the paid branches.
            if (listBeans.getPrice() == 0 && listBeans.getLastPrice() == 0) { // 现免

                // 价格
                holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                // 立即学习
                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                // 会员专享文字
                holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                // 图标
                holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                // 免费学习
                holder.mItemCurriculum1SreeStudy.setVisibility(View.VISIBLE);
            } else {

                // The icon image depends on whether attribute is 4, but the icon stays hidden in
                // both cases.
                if (listBeans.getAttribute() == 4) {
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                } else {
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_jppp);
                }


                // The album counts as owned if browserBuy is "Y", or if the stored SSPUID equals
                // the entry's user id as a string. Only 立即学习 is then shown, and this check comes
                // before attribute 4 and the VIP discount.
                if ((!TextUtils.isEmpty(listBeans.getBrowserBuy()) && listBeans.getBrowserBuy().equals("Y")) || (!TextUtils.isEmpty(listBeans.getUserId() + "") && sspuid.equals(listBeans.getUserId() + ""))) {
                    // 价格
                    holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                    holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                    // 免费学习
                    holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                    // 会员专享文字
                    holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                    // 立即学习
                    holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.VISIBLE);
                } else {

                    // For attribute 4, the last price is shown with a trailing " |", and 会员免费 is
                    // shown beside it.
                    if (listBeans.getAttribute() == 4) { // 会员免费

                        holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                        // 价格
                        holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                        // 会员特权
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        // TimeUtil.round is given the last price with scale 2.
                        holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                        holder.item_curriculum_1_Vip_Enjoy.setText("会员免费");

                    } else if (listBeans.getVipDiscount() > 0 && listBeans.getVipDiscount() < 1) { // 会员优惠

                        holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                        // 价格
                        holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                        holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                        // 会员特权
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                        holder.item_curriculum_1_Vip_Enjoy.setText("会员价" + TimeUtil.round(listBeans.getLastPrice() * listBeans.getVipDiscount(), 2) + "知币");


                    } else {
                        // The member label is hidden for both the struck-through layout and the
                        // plain layout.
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                        // A struck-through old price is shown only when price is non-zero and
                        // greater than last price. For example, price 99 and last price 49 show
                        // "99 " struck through and then "49知币"; price 49 with last price 49 shows
                        // the plain price.
                        if (listBeans.getPrice() != 0&&listBeans.getPrice()>listBeans.getLastPrice()) {// 折扣

                            holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                            holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                            holder.mItemCurriculum1Discount.setVisibility(View.VISIBLE);
                            holder.mItemCurriculum1Discount.setText(TimeUtil.round(listBeans.getPrice(), 2) + " ");
                            // ORing in 16, which is Paint.STRIKE_THRU_TEXT_FLAG, draws the text
                            // struck through and keeps the flags the paint already has.
                            holder.mItemCurriculum1Discount.getPaint().setFlags(holder.mItemCurriculum1Discount.getPaint().getFlags() | 16);
                            holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                            holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币");


                        } else { // 原价
                            // This branch shows only the last price with the 知币 suffix.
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


        // 点击跳转专辑
        if (setItemChilk != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setItemChilk.getOnItemAlbumChilk(i, listBeans);
                }
            });
        }


    }


    /**
     * An empty list gives no rows.
     */
    @Override
    public int getItemCount() {
        return otherBeans.size();
    }


    /**
     * 回调
     */
    private setItemChilk setItemChilk;

    /**
     * Set this before the rows are bound; rows bound earlier keep having no click listener until
     * they are rebound.
     */
    public void setSetItemChilk(setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }


    /**
     * 把活动开放出去的接口  回调方式
     */
    public interface setItemChilk {

        /**
         * @param i       position
         * @param beanXes 课程实体类
         */
        void getOnItemAlbumChilk(int i, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX beanXes);

        /**
         * @param i       position
         * @param beanXes 课程实体类
         */
        void getOnItemPlayeChilk(int i, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX beanXes);

    }


    /**
     * 内部类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each field is looked up once in the constructor, so binding does no view searches.
         */
        private CustomRoundAngleImageView mItemCurriculum1Img;
        private ImageView mItemCurriculum1Playe;
        private TextView mItemCurriculum1Title;
        private TextView mItemCurriculum1Classification;
        private TextView mItemCurriculum1Chapter;
        private TextView mItemCurriculum1Studynum;


        private TextView mItemCurriculum1Discount; // 折扣
        private TextView mItemCurriculum1OriginalPrice; // 原价
        private TextView mItemCurriculum1SreeStudy;  // 免费学习
        private TextView mItemCurriculum1ImmediatelyStudy; // 立即学习


        /**
         * Shown only for attribute 3; hidden in all other branches.
         */
        private ImageView mItemCurriculum1Jp; // 图标
        /**
         * This view shows 会员专享, 会员免费 or the member price, depending on the branch.
         */
        private TextView
                item_curriculum_1_Vip_Enjoy; // 会员专享
        private TextView mItemCurriculum1Author; // 作者

        /**
         * The IDs must exist in item_curriculum_1, or the matching fields stay null and binding
         * fails on them.
         */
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


}
