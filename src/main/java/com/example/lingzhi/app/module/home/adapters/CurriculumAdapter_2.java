/*
 * Binds a list of album entries to rows of the item_curriculum_1 layout for a RecyclerView.
 * onCreateViewHolder inflates a row and the ViewHolder looks up its views once, then
 * onBindViewHolder fills them from the entry at that position. The row shows a cover, author,
 * title with an optional update badge, chapter and study counts, and a price area. The price
 * area's visible labels are chosen from the entry's attribute, price fields, purchase flag and the
 * user id stored under "SSPUID". Row clicks reach the callback given to setSetItemChilk, which
 * must be set before rows are bound.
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
import com.example.lingzhi.app.module.home.baen.HomeAlbumCategoryBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

public class CurriculumAdapter_2 extends RecyclerView.Adapter<CurriculumAdapter_2.ViewHolder> {

    private Context context;
    /**
     * Kept as the reference passed to the constructor; getItemCount and onBindViewHolder both
     * index this same list, so its size and positions must stay in step with what the adapter was
     * last told.
     */
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> otherBeans;

    /**
     * Stays null until setSetItemChilk is called, and is only read while a row is being bound.
     */
    private setItemChilk setItemChilk;

    public CurriculumAdapter_2(Context context, ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> otherBeans) {
        this.context = context;
        this.otherBeans = otherBeans;
    }

    @Override
    public CurriculumAdapter_2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_curriculum_1, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the whole-number form when v has no fraction and the plain double text otherwise:
     * 5.0 gives "5", 5.5 gives "5.5". Math.round returns a long, so the difference is zero only
     * for integral values. A null v fails on unboxing.
     */
    public String round(Double v, int scale) {
        if (Math.round(v) - v == 0) {
            return String.valueOf((long) v.doubleValue());
        }
        return String.valueOf(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX listBeans = otherBeans.get(position);

        // The same drawable serves as placeholder while loading and as fallback on error; both
        // option sets apply to the one request.
        Glide.with(context).load(listBeans.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))
                .apply(new RequestOptions().error(R.mipmap.ic_ff))
                .into(holder.mItemCurriculum1Img);

        // The else branch writes an empty string so a recycled row does not keep the previous
        // entry's author.
        if (!TextUtils.isEmpty(listBeans.getTeacherTitle())) {
            holder.mItemCurriculum1Author.setText("" + listBeans.getTeacherTitle());
        } else {
            holder.mItemCurriculum1Author.setText("");
        }

        // Update period "D", "W" or "M" selects one of three badge drawables that
        // SpannableStringUtils places with the name. Any other value, or an empty one, shows the
        // bare name. Every path writes the title.
        if (!TextUtils.isEmpty(listBeans.getUpdate_period())) {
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

        // Chapter count gets a fixed suffix, so 12 chapters shows "12章节"; the browser count is
        // passed to TimeUtil.multiply as a string before its suffix is added.
        holder.mItemCurriculum1Chapter.setText(listBeans.getChapters() + "章节");
        holder.mItemCurriculum1Studynum.setText(TimeUtil.multiply("" + listBeans.getBrowsers()) + "次学习");
        holder.mItemCurriculum1Classification.setText(listBeans.getDescription());

        //vip会员专享判断
        String sspUid = SspPrefUtils.getString("SSPUID", "");
        // Attribute 3 entries show the membership icon and the "会员专享" label and hide all price and
        // study labels, whatever their prices are.
        if (listBeans.getAttribute() == 3) {
            holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
            holder.mItemCurriculum1Jp.setVisibility(View.VISIBLE);
            holder.mItemCurriculum1Discount.setVisibility(View.GONE);
            holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
            holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
            holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
            holder.item_curriculum_1_Vip_Enjoy.setText("会员专享");

        } else {
            //无价格直接免费显示，也没有会员专享
            if (listBeans.getPrice() == 0.00 && listBeans.getLastPrice() == 0.00) {
                // Both prices exactly 0.00 means a free entry: only the free-study label is shown,
                // and the icon and member label are hidden.
                holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                holder.mItemCurriculum1SreeStudy.setVisibility(View.VISIBLE);
            } else {
                //判断是不是会员免费
                if (listBeans.getAttribute() == 4) {
                    // Attribute 4 and all other priced entries differ only in the icon image
                    // chosen, and in both cases the icon view is hidden.
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                } else {
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_jppp);
                }
                //判断是否购买和是不是自己的课程
                if ((!TextUtils.isEmpty(listBeans.getBrowserBuy()) && listBeans.getBrowserBuy().equals("Y"))
                        || (!TextUtils.isEmpty("" + listBeans.getUserId()) && sspUid.equals("" + listBeans.getUserId()))) {
                    // Either the purchase flag is "Y" or the stored user id equals the entry's
                    // userId as text. In that case only the immediate-study label shows and all
                    // prices are hidden.
                    holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                    holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                    holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                    holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                    holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.VISIBLE);
                } else {
                    // Attribute 4 on an unbought entry shows lastPrice, rounded through
                    // TimeUtil.round to scale 2, followed by " |", with the member label set to
                    // "会员免费".
                    if (listBeans.getAttribute() == 4) {
                        holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                        holder.item_curriculum_1_Vip_Enjoy.setText("会员免费");
                    } else {
                        // A vipDiscount strictly between 0 and 1 is used as a multiplier. For
                        // example, lastPrice 20 with discount 0.8 gives a member price of 16,
                        // shown after the "会员价" prefix. Values of 0, of 1 or above, fall through
                        // to plain pricing.
                        if (listBeans.getVipDiscount() > 0 && listBeans.getVipDiscount() < 1) {
                            holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                            holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                            holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                            holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                            holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                            holder.item_curriculum_1_Vip_Enjoy.setText("会员价" + TimeUtil.round(listBeans.getLastPrice() * listBeans.getVipDiscount(), 2) + "知币");
                        } else {
                            // No member offer applies, so the member label is hidden before the
                            // plain price is chosen.
                            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                            //判断是不是原价
                            if (listBeans.getPrice() != 0.00 && listBeans.getPrice() > listBeans.getLastPrice()) {
                                // A non-zero price above lastPrice is shown as a struck-through
                                // former price, with lastPrice as the current price; for example,
                                // price 30 and lastPrice 20 show 30 crossed out beside 20.
                                holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1Discount.setVisibility(View.VISIBLE);
                                holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                                holder.mItemCurriculum1Discount.setText(TimeUtil.round(listBeans.getPrice(), 2) + " ");
                                // OR-ing keeps the paint's existing flags. The strike flag is
                                // never cleared, but every other branch hides this view, so a
                                // recycled row does not show it.
                                holder.mItemCurriculum1Discount.getPaint().setFlags(holder.mItemCurriculum1Discount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
                                holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币");
                            } else {
                                // When price is zero or not above lastPrice, only lastPrice is
                                // shown, with no strike-through.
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

        // A listener is attached only when a callback is already set. Nothing here removes a
        // listener from an earlier bind, so the callback should be set before binding.
        if (setItemChilk != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position and entry captured when this row was bound.
                    setItemChilk.getOnItemAlbumChilk(position, listBeans);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor; a null list fails here.
        return otherBeans.size();
    }

    public void setSetItemChilk(CurriculumAdapter_2.setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }

    /**
     * Callback for row events; this adapter invokes getOnItemAlbumChilk on a row click.
     */
    public interface setItemChilk {
        void getOnItemAlbumChilk(int position, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX listBeans);

        void getOnItemPlayeChilk(int position, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX listBeans);
    }

    /**
     * Holds each view lookup done once per inflated row, so rebinding a recycled row does not
     * search the view tree again.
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

}
