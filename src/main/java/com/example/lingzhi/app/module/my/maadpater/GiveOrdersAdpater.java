/*
 * Renders one purchased course per row in a gifting list. convert formats the pay time and
 * switches the gifting status block on the remaining share count. It also builds a claimed-shares
 * summary and sets the title, price and a rounded cover image. The two ids registered through
 * addOnClickListener are reported to whatever child-click listener the owner sets on this
 * BaseQuickAdapter, so the gift and study actions are handled outside this class.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GiveOrdersAdpater extends BaseQuickAdapter<MyBuyCourseBean.DataBean.ListBean, BaseViewHolder> {
    private Date date;
    public GiveOrdersAdpater(int layoutResId, List<MyBuyCourseBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBuyCourseBean.DataBean.ListBean item) {
        String time=item.getPayTime();
        String status=item.getStatus();
        status.equals("N");
        // The date field is shared across rows, so it is cleared before each bind. Without this, a
        // row with an empty or unparseable pay time would reuse the previous row's parsed time.
        date = null;
        if (!TextUtils.isEmpty(time)){
         SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         try {
                date = dateFormat.parse(time);
             } catch (ParseException e) {
                e.printStackTrace();
             }
       }
        String times=  date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

        if (TextUtils.isEmpty(times)){
            helper.setText(R.id.my_buy_time,"");
        }else{
            helper.setText(R.id.my_buy_time,times);
        }
        LinearLayout lijixuexi = helper.getView(R.id.lijixuexi);
        TextView zengsongguocheng = helper.getView(R.id.zengsongguocheng);
        ImageView tubiaocheng = helper.getView(R.id.tubiaocheng);
        //剩余的份数
        int residue = item.getRemainNum();
        // Any remaining share keeps the study button visible and shows the in-progress colour,
        // icon and text. Zero or fewer hides the button and shows the completed state.
        if (residue>0){
            lijixuexi.setVisibility(View.VISIBLE);
            zengsongguocheng.setTextColor(mContext.getResources().getColor(R.color.bluer));
            tubiaocheng.setImageResource(R.mipmap.ic_dd_zslan);
            helper.setText(R.id.zengsongguocheng,"赠送中…");
        }else{
            lijixuexi.setVisibility(View.GONE);
            zengsongguocheng.setTextColor(mContext.getResources().getColor(R.color.giveblick));
            tubiaocheng.setImageResource(R.mipmap.ic_dd_zslv);
            helper.setText(R.id.zengsongguocheng,"赠送完成");
        }
        // The claimed count is total minus remaining. With 5 shares and 2 remaining, the summary
        // reads 5 shares, 2 claimed. With 5 and 5 it reads not yet claimed, and with 0 remaining
        // it reads all claimed. Equal counts are tested first, so 0 total with 0 remaining still
        // reads not yet claimed.
        int claimedNum=  item.getNum()-residue;
        if (item.getNum()==residue){
            helper.setText(R.id.hulianwangbiben,"共"+item.getNum()+"份，"+"暂未领取");
        }else if (item.getNum()!=residue&&residue>0){
            helper.setText(R.id.hulianwangbiben,"共"+item.getNum()+"份，"+"已领取"+claimedNum+"份");
        }else{
            helper.setText(R.id.hulianwangbiben,"共"+item.getNum()+"份，"+"已领完");
        }
        helper.setText(R.id.my_buy_title,item.getName())
                .setText(R.id.my_buy_zj, item.getActualMoney()+"知币")
                .addOnClickListener(R.id.zengsongkecheng)//赠送课程
                .addOnClickListener(R.id.lijixuexi);//立即学习
        //我的购买图片
        RequestOptions options=new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(options)
                .apply(new RequestOptions().bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView) helper.getView(R.id.my_buy_imageview));
    }
}
