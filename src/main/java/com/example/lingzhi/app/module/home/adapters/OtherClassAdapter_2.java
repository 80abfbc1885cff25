/*
 * Binds album entries from a caller-supplied list into recycled item_curriculum_1 rows of a
 * RecyclerView, and opens the album details screen when a row is tapped. onBindViewHolder fills in
 * the cover, title, author, chapter count, study count and description. It then checks attribute,
 * prices, purchase state and VIP discount in turn to decide which of six badge and price views to
 * show. A tap goes through albumStart, which asks hasNetwork whether the device is online. When
 * online it posts a sticky BriefBean on the default EventBus and starts HomeAlbumDetailsActivity;
 * when offline it shows a toast instead.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.HomeAlbumCategoryBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OtherClassAdapter_2 extends RecyclerView.Adapter<OtherClassAdapter_2.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so it must be non-null, and changes the caller makes show up
     * after the adapter is notified.
     */
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> mOtherList;
    public OtherClassAdapter_2(Context context, ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> mOtherList) {
        this.context=context;
        this.mOtherList=mOtherList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row root's layout params apply,
        // while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_curriculum_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX listBeans = mOtherList.get(position);
        // The same fallback image shows while the cover loads and when loading fails.
        Glide.with(context).load(listBeans.getCoverUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_ff)).apply(new RequestOptions().error(R.mipmap.ic_ff)).into(holder.mItemCurriculum1Img);
        // A null or empty teacher title clears the text, so a recycled row does not keep the
        // previous item's author.
        if(!TextUtils.isEmpty(listBeans.getTeacherTitle())) {
            holder.mItemCurriculum1Author.setText(""+listBeans.getTeacherTitle());
        }else {
            holder.mItemCurriculum1Author.setText("");
        }
        // Update period D, W or M puts the matching icon in front of the name through
        // SpannableStringUtils; any other code, an empty one or null shows the plain name.
        if(!TextUtils.isEmpty(listBeans.getUpdate_period())){
            if(listBeans.getUpdate_period().equals("D")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_a, listBeans.getName(), holder.mItemCurriculum1Title, 26, 14);
            }else if(listBeans.getUpdate_period().equals("W")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_b, listBeans.getName(), holder.mItemCurriculum1Title, 26, 14);
            }else if(listBeans.getUpdate_period().equals("M")) {
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_c, listBeans.getName(), holder.mItemCurriculum1Title, 26, 14);
            }else {
                holder.mItemCurriculum1Title.setText(listBeans.getName());
            }
        }else {
            holder.mItemCurriculum1Title.setText(listBeans.getName());
        }

        holder.mItemCurriculum1Chapter.setText(listBeans.getChapters()+"章节");
        // The browser count is turned into a string and formatted by TimeUtil.multiply before the
        // suffix is appended.
        holder.mItemCurriculum1Studynum.setText(TimeUtil.multiply(""+listBeans.getBrowsers())+"次学习");
        holder.mItemCurriculum1Classification.setText(listBeans.getDescription());
        // Stored SSPUID value, empty when absent; it is compared below with the album's user id.
        String sspUid = SspPrefUtils.getString("SSPUID", "");
        // Every path below sets the visibility of all six badge and price views, which a recycled
        // holder needs so nothing from the previous item stays visible. Attribute 3 shows only the
        // member-exclusive badge and label.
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
            // Both prices zero: only the free-study label shows.
            if(listBeans.getPrice()==0&&listBeans.getLastPrice()==0){
                holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                holder.mItemCurriculum1SreeStudy.setVisibility(View.VISIBLE);
            }else {
                // For every priced item the badge image is chosen here, but the badge stays
                // hidden.
                if(listBeans.getAttribute()==4){
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                }else {
                    holder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    holder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_jppp);
                }
                // && binds tighter than ||, so this reads (browserBuy is Y) or (user id non-empty
                // and equal to sspUid), and either one shows only the study-now label. Example:
                // browserBuy N, userId 42 and sspUid "42" take this branch.
                if(!TextUtils.isEmpty(listBeans.getBrowserBuy())&&listBeans.getBrowserBuy().equals("Y")||!TextUtils.isEmpty(""+listBeans.getUserId())&&sspUid.equals(""+listBeans.getUserId())){
                    holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                    holder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
                    holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                    holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                    holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.VISIBLE);
                }else {
                    // Attribute 4 shows the last price followed by a bar, then the VIP-free label.
                    if(listBeans.getAttribute()==4){
                        holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                        holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                        holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                        holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(),2)+"知币 |");
                        holder.item_curriculum_1_Vip_Enjoy.setText("会员免费");
                    }else {
                        // 折扣率在 0 到 1 之间时显示会员折扣价
                        if(listBeans.getVipDiscount()>0&&listBeans.getVipDiscount()<1){
                            holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                            holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                            holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                            holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
                            holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(),2)+"知币 |");
                            // Example: lastPrice 100 and vipDiscount 0.8 give the product 80,
                            // which is passed to TimeUtil.round with 2 before 知币 is appended.
                            holder.item_curriculum_1_Vip_Enjoy.setText("会员价"+TimeUtil.round(listBeans.getLastPrice()*listBeans.getVipDiscount(),2)+"知币");
                        }else {
                            // No VIP pricing applies, so the VIP label hides and only list pricing
                            // remains.
                            holder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
                            // A nonzero price above the last price shows as a struck-out old price
                            // beside the last price; for example, price 99 and lastPrice 59 show
                            // both. Otherwise, including price 0 with a positive lastPrice, only
                            // the last price shows.
                            if(listBeans.getPrice()!=0&&listBeans.getPrice()>listBeans.getLastPrice()){
                                holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1Discount.setVisibility(View.VISIBLE);
                                holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                                holder.mItemCurriculum1Discount.setText(TimeUtil.round(listBeans.getPrice(),2)+" ");
                                // The strike-through is added to the view's other paint flags.
                                holder.mItemCurriculum1Discount.getPaint().setFlags(holder.mItemCurriculum1Discount.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG);
                                holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(),2)+"知币");

                            }else {
                                holder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
                                holder.mItemCurriculum1Discount.setVisibility(View.GONE);
                                holder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
                                holder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(),2)+"知币");
                            }
                        }

                    }
                }
            }

        }
        // The listener captures this position's bean, so each rebind replaces it with the current
        // item's data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumStart(listBeans.getIntroduceUrl(),""+listBeans.getId(),""+listBeans.getTeacherId());
            }
        });
    }

    /**
     * The BriefBean is posted as a sticky event before the activity starts, and EventBus keeps the
     * latest sticky event of each type, so a subscriber that registers after the post still
     * receives it. With no network nothing is posted or started, and a short toast asks the user
     * to check the connection.
     */
    private void albumStart(String introduceUrl, String id, String teacherId) {

        if(hasNetwork()){

            BriefBean briefBean = new BriefBean(introduceUrl,""+id,""+teacherId);
            EventBus.getDefault().postSticky(briefBean);
            Intent intent = new Intent(context, HomeAlbumDetailsActivity.class);
            context.startActivity(intent);

        }else {
            ToastUtils.showCollectionSuccess(context, "请检查您的网络!", Toast.LENGTH_SHORT);
        }


    }

    /**
     * Returns the value without a decimal point when d has no fraction, and String.valueOf(d)
     * otherwise; n does not change the result. Examples: 12.0 gives 12, and 12.5 gives 12.5
     * because Math.round returns 13 and 13 minus 12.5 is not zero. A null d throws when it is
     * unboxed.
     */
    public String round(Double d, int n) {
        //四舍五入取整
        if (Math.round(d) - d == 0) {
            //取整处理
            return String.valueOf(d.longValue());
        }
        //保留小数处理
        return String.valueOf(d);
    }


    /**
     * True only when an active network exists and reports itself available; a null NetworkInfo,
     * meaning no active network, gives false.
     */
    private Boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size, with no header or footer rows.
        return mOtherList.size();
    }
    /**
     * Each child view is looked up once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemCurriculum1Img;
        private ImageView mItemCurriculum1Playe;
        private ImageView mItemCurriculum1Jp;
        private TextView mItemCurriculum1Title;
        private TextView mItemCurriculum1Classification;
        private TextView mItemCurriculum1Chapter;
        private TextView mItemCurriculum1Studynum;
        private TextView mItemCurriculum1Discount;
        private TextView mItemCurriculum1OriginalPrice;
        private TextView mItemCurriculum1SreeStudy;
        private TextView mItemCurriculum1ImmediatelyStudy;
        private TextView item_curriculum_1_Vip_Enjoy;
        private TextView mItemCurriculum1Author;
        public ViewHolder(View view) {
            super(view);
            mItemCurriculum1Img = (CustomRoundAngleImageView) view.findViewById(R.id.item_curriculum_1_img);
            mItemCurriculum1Playe = (ImageView) view.findViewById(R.id.item_curriculum_1_playe);
            mItemCurriculum1Jp = (ImageView) view.findViewById(R.id.item_curriculum_1_jp);
            mItemCurriculum1Title = (TextView) view.findViewById(R.id.item_curriculum_1_title);
            mItemCurriculum1Classification = (TextView) view.findViewById(R.id.item_curriculum_1_classification);
            mItemCurriculum1Chapter = (TextView) view.findViewById(R.id.item_curriculum_1_chapter);
            mItemCurriculum1Studynum = (TextView) view.findViewById(R.id.item_curriculum_1_studynum);
            mItemCurriculum1Discount = (TextView) view.findViewById(R.id.item_curriculum_1_discount);
            mItemCurriculum1OriginalPrice = (TextView) view.findViewById(R.id.item_curriculum_1_original_price);
            mItemCurriculum1SreeStudy = (TextView) view.findViewById(R.id.item_curriculum_1_sree_study);
            mItemCurriculum1ImmediatelyStudy = (TextView) view.findViewById(R.id.item_curriculum_1_immediately_study);
            item_curriculum_1_Vip_Enjoy = (TextView) view.findViewById(R.id.item_curriculum_1_Vip_Enjoy);
            mItemCurriculum1Author = (TextView) view.findViewById(R.id.item_curriculum_1_author);
        }
    }
}
