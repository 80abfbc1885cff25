/*
 * Binds a list of album records to rows inflated from item_curriculum_1. Each row gets a cover,
 * teacher title, name with an update-period icon, chapter count, study count and description, and
 * then the code chooses which price or access label to show. That choice is a nested cascade:
 * attribute 3 first, then an all-zero price, then whether the current user bought or owns the
 * album, then attribute 4, a VIP discount between 0 and 1, a higher struck-through list price, or
 * a plain price. Every branch sets the visibility of the label views it uses, because RecyclerView
 * reuses rows and a row would otherwise keep the previous album's labels. Row taps reach the
 * listener given to setSetItemChilk.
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

public class CurriculumAdapter_3 extends RecyclerView.Adapter<CurriculumAdapter_3.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly; changing that list needs a matching notify call before the RecyclerView redraws.
     */
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> otherBeans;
    /**
     * Null until setSetItemChilk runs; rows bound while it is null get no click listener, so it
     * has to be set before rows are bound.
     */
    private setItemChilk setItemChilk;

    /**
     * Callback for row taps; onBindViewHolder calls only getOnItemAlbumChilk, passing the
     * bind-time position and the bound record.
     */
    public interface setItemChilk{
        void getOnItemAlbumChilk(int po, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX album);
        void getOnItemPlayeChilk(int po, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX item);
    }
    public void setSetItemChilk(com.example.lingzhi.app.module.home.adapters.CurriculumAdapter_3.setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }

    public CurriculumAdapter_3(Context context, ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> otherBeans) {
        this.context = context;
        this.otherBeans = otherBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the actual attaching to the RecyclerView.
        View view=LayoutInflater.from(context).inflate(R.layout.item_curriculum_1,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    /**
     * 整数值去掉小数部分，否则原样输出
     * @param a
     * @param num
     * @return
     */
    public String round(Double a, int num) {
        // Rounds to the nearest whole number and compares it with the input: 3.0 rounds to 3.0,
        // the difference is zero and longValue gives "3"; 3.5 rounds to 4.0, the difference is not
        // zero, so "3.5" is returned as is.
        double b = Math.round(a);
        if (b - a == 0) {
            return String.valueOf(a.longValue());
        } else {
            return String.valueOf(a);
        }
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Declared final so the click listener created at the end captures this exact record;
        // position is captured the same way, so a tap reports the position the row had at bind
        // time.
        final HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX listBeans = otherBeans.get(position);
        Glide.with(context)
                .load(listBeans.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_ff)) //占位符
                .apply(new RequestOptions().error(R.mipmap.ic_ff))//设置错误图片
                .into(holder.mItemCurriculum1Img);

        //作者
        if(!TextUtils.isEmpty(listBeans.getTeacherTitle())){
            holder.mItemCurriculum1Author.setText(""+listBeans.getTeacherTitle());
        }else {
            // Clearing the text when the title is empty keeps a recycled row from still showing
            // the previous album's teacher.
            holder.mItemCurriculum1Author.setText("");
        }

        //课程名称
        if(!TextUtils.isEmpty(listBeans.getUpdate_period())){
            // The update period code picks an icon drawn into the title: D, W and M each map to
            // their own mipmap, and any other code, or an empty one, shows the bare name.
            if (listBeans.getUpdate_period().equals("D")) {
                SpannableStringUtils.setDrawableInTxt(context,R.mipmap.ic_gx_a,listBeans.getName(),holder.mItemCurriculum1Title,26,14);
            } else if (listBeans.getUpdate_period().equals("W")) {
                SpannableStringUtils.setDrawableInTxt(context,R.mipmap.ic_gx_b,listBeans.getName(),holder.mItemCurriculum1Title,26,14);
            } else if (listBeans.getUpdate_period().equals("M")) {
                SpannableStringUtils.setDrawableInTxt(context,R.mipmap.ic_gx_c,listBeans.getName(),holder.mItemCurriculum1Title,26,14);
            }else {
                holder.mItemCurriculum1Title.setText(listBeans.getName());
            }
        }else {
            holder.mItemCurriculum1Title.setText(listBeans.getName());
        }
        //一共多少节课
        holder.mItemCurriculum1Chapter.setText(listBeans.getChapters()+"章节");
        //多少次学习
        holder.mItemCurriculum1Studynum.setText(TimeUtil.multiply(""+listBeans.getBrowsers())+"次学习");
        //分类
        holder.mItemCurriculum1Classification.setText(listBeans.getDescription());
        // Stored id of the signed-in user, or empty when none is saved; it is compared below with
        // the album's user id so the album's owner is treated as already having access.
        String string = SspPrefUtils.getString("SSPUID", "");//拿到当前登录的用户id

        //购买权限(3代表vip专享)
        if(listBeans.getAttribute()==3){
            holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
            holder.mItemCurriculum1Jp.setVisibility(View.VISIBLE);
            holder.mItemCurriculum1Discount.setVisibility(View.GONE);
            holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
            holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
            holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
            holder.item_curriculum_1_Vip_Enjoy.setText("会员专享");
        }else {
            //此处判断是课程定价是否为0，做出不同情况
            if(listBeans.getPrice()==0 && listBeans.getLastPrice()==0){
                holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                holder.mItemCurriculum1SreeStudy.setVisibility(View.VISIBLE);
        }else {
                //会员免费
                if(listBeans.getAttribute()==4){
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                }else {
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_jppp);
                }

                //已购买或当前用户为课程作者，直接进入学习
                if((!TextUtils.isEmpty(listBeans.getBrowserBuy()) && listBeans.getBrowserBuy().equals("Y"))
                        ||((!TextUtils.isEmpty(""+listBeans.getUserId())) && (string.equals(""+listBeans.getUserId())))) {
                    holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                    holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                    holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                    holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                    holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.VISIBLE);
                }else {
                    // Attribute 4 is tested before the discount, so an album with attribute 4 and
                    // vipDiscount 0.8 shows the VIP-free label with lastPrice, not a VIP price.
                    if(listBeans.getAttribute() == 4) {//会员免费
                        holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        //课程原价  专辑定价
                        holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                        holder.item_curriculum_1_Vip_Enjoy.setText("会员免费");
                    }else if(listBeans.getVipDiscount() > 0 && listBeans.getVipDiscount() <1){
                        //会员价
                        holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                        // Reached only when vipDiscount lies strictly between 0 and 1: with
                        // lastPrice 100 and vipDiscount 0.8, the original price shows 100 and the
                        // VIP label is built from 80.0; a discount of exactly 0 or 1 skips this
                        // branch.
                        holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                        holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        //原价
                        holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                        //会员价
                        holder.item_curriculum_1_Vip_Enjoy.setText("会员价"+TimeUtil.round(listBeans.getLastPrice()*listBeans.getVipDiscount(), 2) + "知币");
                    } else {
                    // No VIP label applies past this point, so it is hidden before choosing
                    // between the marked-down price and the plain price.
                    holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                    //专辑定价 > 专辑价格(打折)
                    if (listBeans.getPrice() != 0 && listBeans.getPrice() > listBeans.getLastPrice()) {
                        holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                        //打折信息
                        holder.mItemCurriculum1Discount.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1Discount.setText(TimeUtil.round(listBeans.getPrice(), 2) + " ");
                        //添加tv中间一条直线
                        holder.mItemCurriculum1Discount.getPaint().setFlags(holder.mItemCurriculum1Discount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        //课程原价  专辑定价
                        holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币");
                    } else {
                        // Plain price: lastPrice is shown alone, without the " |" separator used
                        // in the VIP branches.
                        holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                        //单独显示原价
                        holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币");
                    }
                }
            }
        }
        }

        //设置条目点击监听
        if(setItemChilk != null){
            // A new listener is set on every bind, so a tap reports this row's current record
            // rather than one from an earlier binding of the reused view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemChilk.getOnItemAlbumChilk(position,listBeans);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size directly, so it must match what the RecyclerView was last
        // notified of.
        return otherBeans.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does not repeat
     * findViewById; onBindViewHolder reads these fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private CustomRoundAngleImageView mItemCurriculum1Img ;
        private ImageView mItemCurriculum1Playe ;
        private TextView mItemCurriculum1Title ;
        private TextView mItemCurriculum1Author ;
        private TextView mItemCurriculum1Classification ;
        private TextView mItemCurriculum1Chapter ;
        private TextView mItemCurriculum1Studynum ;
        private TextView mItemCurriculum1Discount ;
        private TextView mItemCurriculum1OriginalPrice ;
        private TextView mItemCurriculum1SreeStudy ;
        private TextView mItemCurriculum1ImmediatelyStudy ;
        private ImageView mItemCurriculum1Jp ;
        private TextView item_curriculum_1_Vip_Enjoy ;

        public ViewHolder(View view) {
            super(view);
            mItemCurriculum1Img = (CustomRoundAngleImageView) view.findViewById(R.id.item_curriculum_1_img);
            mItemCurriculum1Playe = (ImageView) view.findViewById(R.id.item_curriculum_1_playe);
            mItemCurriculum1Title = (TextView) view.findViewById(R.id.item_curriculum_1_title);
            mItemCurriculum1Classification = (TextView) view.findViewById(R.id.item_curriculum_1_classification);
            mItemCurriculum1Chapter = (TextView) view.findViewById(R.id.item_curriculum_1_chapter);
            mItemCurriculum1Studynum = (TextView) view.findViewById(R.id.item_curriculum_1_studynum);
            mItemCurriculum1Discount = (TextView) view.findViewById(R.id.item_curriculum_1_discount);
            mItemCurriculum1OriginalPrice = (TextView) view.findViewById(R.id.item_curriculum_1_original_price);
            mItemCurriculum1SreeStudy = (TextView) view.findViewById(R.id.item_curriculum_1_sree_study);
            mItemCurriculum1ImmediatelyStudy = (TextView) view.findViewById(R.id.item_curriculum_1_immediately_study);
            mItemCurriculum1Jp = (ImageView) view.findViewById(R.id.item_curriculum_1_jp);
            item_curriculum_1_Vip_Enjoy = (TextView) view.findViewById(R.id.item_curriculum_1_Vip_Enjoy);
            mItemCurriculum1Author = (TextView) view.findViewById(R.id.item_curriculum_1_author);
        }
    }
}
