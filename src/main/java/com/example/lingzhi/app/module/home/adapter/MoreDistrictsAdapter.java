/*
 * Binds popular-list beans into item_curriculum_1 course cards. Each card shows a cover, a title
 * with an optional update-period badge, the teacher title, description, chapter count, study
 * count, and a set of price views whose visibility depends on whether the course is free. Each
 * bind rewrites every field it touches, including empty strings and GONE states, because
 * RecyclerView hands back holders that still show the previous course. Clicks go to the host
 * through getItemChilk, which must be registered with setGetItemChilk before rows are bound for
 * any listener to be attached.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

public class MoreDistrictsAdapter extends RecyclerView.Adapter<MoreDistrictsAdapter.ViewHoder> {

    private Context context;
    /**
     * Held by reference; getItemCount and each bind read it live.
     */
    private ArrayList<PopularListByAttrInfo.DataBean.ListBean> listBeanss;
    private getItemChilk getItemChilk;

    public MoreDistrictsAdapter(ArrayList<PopularListByAttrInfo.DataBean.ListBean> listBeanss, Context context) {
        this.listBeanss = listBeanss;
        this.context = context;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_curriculum_1, parent, false);
        return new ViewHoder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHoder hoder, int i) {
        // The bean is fetched once and reused; it is final so the click listener can capture it.
        final PopularListByAttrInfo.DataBean.ListBean listBeans = listBeanss.get(i);

        // The cover loads with no placeholder or transform, unlike the other home adapters.
        Glide.with(context).load(listBeans.getCoverUrl()).into(hoder.mItemCurriculum1Img);

        // The plain title is set first; the update-period branch below may replace it with a
        // badged version.
        hoder.mItemCurriculum1Title.setText(listBeans.getName());
        // An empty teacher title clears the view, so a recycled card does not keep the previous
        // teacher.
        if(!TextUtils.isEmpty(listBeans.getTeacherTitle())){

            hoder.mItemCurriculum1Author.setText(""+listBeans.getTeacherTitle());

        }else {
            hoder.mItemCurriculum1Author.setText("");
        }

        // The period code selects the badge: "D", "W" and "M" each map to their own icon, drawn
        // with the name via SpannableStringUtils.setDrawableInTxt. Any other code, or none, leaves
        // a plain title. The match is case-sensitive, so "d" gets no badge.
        if(!TextUtils.isEmpty(listBeans.getUpdate_period())){
            if(listBeans.getUpdate_period().equals("D")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_a,listBeans.getName(),
                        hoder.mItemCurriculum1Title, 13+13, 14);

            }else if(listBeans.getUpdate_period().equals("W")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_b,listBeans.getName(),
                        hoder.mItemCurriculum1Title, 13+13, 14);
            } else if(listBeans.getUpdate_period().equals("M")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_c,listBeans.getName(),
                        hoder.mItemCurriculum1Title, 13+13, 14);
            }else {
                hoder.mItemCurriculum1Title.setText(listBeans.getName());
            }
        }else {
            hoder.mItemCurriculum1Title.setText(listBeans.getName());
        }





        hoder.mItemCurriculum1Classification.setText(listBeans.getDescription());
        hoder.mItemCurriculum1Chapter.setText(listBeans.getChapters() + "章节");
        // The browse count goes through TimeUtil.multiply before "次学习" is appended.
        hoder.mItemCurriculum1Studynum.setText(TimeUtil.multiply(listBeans.getBrowsers() + "") + "次学习");

        SspPrefUtils.getString("SSPUID", "");

        // A course is free only when both price and lastPrice equal zero; then the free-study
        // label shows and the four paid views hide. Example: price 0 with lastPrice 10 counts as
        // paid. Only visibility is switched here; no price text is written.
        if(listBeans.getPrice() ==0 && listBeans.getLastPrice() ==0){
            hoder.mItemCurriculum1Discount.setVisibility(View.GONE);
            hoder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
            hoder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
            hoder.mItemCurriculum1Jp.setVisibility(View.GONE);
            hoder.mItemCurriculum1SreeStudy.setVisibility(View.VISIBLE);
        }else {
            hoder.mItemCurriculum1Discount.setVisibility(View.VISIBLE);
            hoder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
            hoder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.VISIBLE);
            hoder.mItemCurriculum1Jp.setVisibility(View.VISIBLE);
            hoder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
        }

        // A listener is attached only if the callback was set before this bind; i is the bind-time
        // position.
        if (getItemChilk != null) {
            hoder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItemChilk.setrecommendItemChilk(i, listBeans);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeanss.size();
    }


    /**
     * Caches the card's views once per inflated layout. The cover view is cast to
     * CustomRoundAngleImageView, so the layout must use that type.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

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
        private TextView mItemCurriculum1Author;

        public ViewHoder(View itemView) {
            super(itemView);
            mItemCurriculum1Img = (CustomRoundAngleImageView) itemView.findViewById(R.id.item_curriculum_1_img);
            mItemCurriculum1Playe = (ImageView) itemView.findViewById(R.id.item_curriculum_1_playe);
            mItemCurriculum1Title = (TextView) itemView.findViewById(R.id.item_curriculum_1_title);
            mItemCurriculum1Classification = (TextView) itemView.findViewById(R.id.item_curriculum_1_classification);
            mItemCurriculum1Chapter = (TextView) itemView.findViewById(R.id.item_curriculum_1_chapter);
            mItemCurriculum1Studynum = (TextView) itemView.findViewById(R.id.item_curriculum_1_studynum);
            mItemCurriculum1Discount = (TextView) itemView.findViewById(R.id.item_curriculum_1_discount);
            mItemCurriculum1OriginalPrice = (TextView) itemView.findViewById(R.id.item_curriculum_1_original_price);
            mItemCurriculum1SreeStudy = (TextView) itemView.findViewById(R.id.item_curriculum_1_sree_study);
            mItemCurriculum1ImmediatelyStudy = (TextView) itemView.findViewById(R.id.item_curriculum_1_immediately_study);
            mItemCurriculum1Jp = (ImageView) itemView.findViewById(R.id.item_curriculum_1_jp);
            mItemCurriculum1Author = (TextView) itemView.findViewById(R.id.item_curriculum_1_author);
        }
    }

    /**
     * Returns this so registration can be chained after construction.
     */
    public MoreDistrictsAdapter setGetItemChilk(getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
        return this;
    }

    public interface getItemChilk {
        void setrecommendItemChilk(int position, PopularListByAttrInfo.DataBean.ListBean listBean);
    }

}
