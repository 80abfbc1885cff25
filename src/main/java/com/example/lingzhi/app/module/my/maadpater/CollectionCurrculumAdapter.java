/*
 * Feeds a RecyclerView with collected courses held in a list that the caller passes in and the
 * adapter reads directly. onCreateViewHolder inflates one row layout, and the ViewHolder looks up
 * its views once. onBindViewHolder then fills the title, teacher, shelf state, cover, counts and a
 * price or access label for the item at each position. A static position-to-flag map records
 * selection and is rebuilt by setState, deselectAll and selectAll. Row clicks go to the listener
 * given through setmOnItemClickLitener, if one was set before the row was bound.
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
import com.example.lingzhi.app.module.my.mybean.CollectionCurrculimBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收藏页中的课程列表adapter
 */
public class CollectionCurrculumAdapter extends RecyclerView.Adapter<CollectionCurrculumAdapter.ViewHolder> {
    /**
     * Static, so every instance of this adapter shares one map. It stays null until setState,
     * deselectAll or selectAll builds it, and its keys run from 0 to the list size at that moment,
     * so a later change in list size needs another of those calls.
     */
    public static HashMap<Integer, Boolean> isSelected;
    private Context context;
    /**
     * Holds the caller's list by reference, so items the caller adds or removes show once it
     * notifies the adapter.
     */
    private ArrayList<CollectionCurrculimBean.DataBean.ListBean> listDbBeans;
    private Boolean state = false;
    private OnItemClickLitener mOnItemClickLitener;

    public CollectionCurrculumAdapter(Context context, ArrayList<CollectionCurrculimBean.DataBean.ListBean> listDbBeans) {
        this.context = context;
        this.listDbBeans = listDbBeans;
    }


    /**
     * Stores the flag and then resets the selection map, so every row reads as unselected after
     * any call.
     */
    public void setState(Boolean state) {
        this.state = state;
        deselectAll();
    }

    /**
     * Marks every position unselected (false). selectAll marks every position selected (true).
     */
    public void deselectAll() {
        // A new map replaces the old one instead of clearing it, so code that kept a reference to
        // the previous map still sees the old flags.
        isSelected = new HashMap<>();
        for (int i = 0; i < listDbBeans.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public void selectAll() {
        isSelected = new HashMap<>();
        for (int i = 0; i < listDbBeans.size(); i++) {
            isSelected.put(i, true);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection_curriculum, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final CollectionCurrculimBean.DataBean.ListBean listBeans = listDbBeans.get(position);

        if (!TextUtils.isEmpty(listBeans.getTeacherTitle())) {
            viewHolder.mItemCollCurrAuthor.setText(""+listBeans.getTeacherTitle());
        } else {
            viewHolder.mItemCollCurrAuthor.setText("");
        }

        // Only status Y hides the off-shelf label; a null, empty or any other status shows it.
        if (!TextUtils.isEmpty(listBeans.getStatus())&&listBeans.getStatus().equals("Y")) {
            viewHolder.lower_shelf.setVisibility(View.GONE);
        } else {
            viewHolder.lower_shelf.setVisibility(View.VISIBLE);
        }


        //图片
        Glide.with(context).load(listBeans.getCoverUrl()).into(viewHolder.mItemCollCurrImg);

        //标题
        if (!TextUtils.isEmpty(listBeans.getUpdate_period())){
            // Each of D, W and M draws its own update icon into the title; an unknown or missing
            // period leaves the plain name.
            if (listBeans.getUpdate_period().equals("D")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_a,listBeans.getName(),  viewHolder.mItemCollCurrTitle, 26, 14);
            }else if (listBeans.getUpdate_period().equals("W")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_b,listBeans.getName(),  viewHolder.mItemCollCurrTitle, 26, 14);
            }else if (listBeans.getUpdate_period().equals("M")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_c,listBeans.getName(),  viewHolder.mItemCollCurrTitle, 26, 14);
            }else {
                viewHolder.mItemCollCurrTitle.setText(listBeans.getName());
            }
        }else {
            viewHolder.mItemCollCurrTitle.setText(listBeans.getName());
        }

        //节数
        viewHolder.mItemCollCurrChapter.setText(listBeans.getChapters() + "章节");

        //多少次学习
        viewHolder.mItemCollCurrStudynum.setText(TimeUtil.multiply(listBeans.getBrowsers() + "") + "次学习");

        viewHolder.mItemCollCurrClassification.setText(listBeans.getDescription() );//描述


        // The stored user id as text, compared further down with the item's owner id; an empty
        // value means no id is saved.
        String uid = SspPrefUtils.getString("SSPUID", "");
        // Attribute 3 wins over every price rule: only the member-only badge and the 会员专享 label
        // show.
        if (listBeans.getAttribute() == 3) {
            viewHolder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
            viewHolder.mItemCurriculum1Jp.setVisibility(View.VISIBLE);
            viewHolder.mItemCollCurrDiscount.setVisibility(View.GONE);
            viewHolder.mItemCollCurrOriginalPrice.setVisibility(View.GONE);
            viewHolder.mItemCollCurrImmediatelyStudy.setVisibility(View.GONE);
            viewHolder.mItemCollCurrSreeStudy.setVisibility(View.GONE);
            viewHolder.item_coll_curr_Vip_Enjoy.setVisibility(View.VISIBLE);
            viewHolder.item_coll_curr_Vip_Enjoy.setText("会员专享");
        } else {
            // Both prices zero means a free course, so only the free-study label shows and every
            // price view and the badge are hidden.
            if (listBeans.getPrice() == 0 && listBeans.getLastPrice() == 0) {
                viewHolder.mItemCollCurrDiscount.setVisibility(View.GONE);
                viewHolder.mItemCollCurrOriginalPrice.setVisibility(View.GONE);
                viewHolder.mItemCollCurrImmediatelyStudy.setVisibility(View.GONE);
                viewHolder.mItemCurriculum1Jp.setVisibility(View.GONE);
                viewHolder.item_coll_curr_Vip_Enjoy.setVisibility(View.GONE);
                viewHolder.mItemCollCurrSreeStudy.setVisibility(View.VISIBLE);
            } else {
                // The badge is made visible and then hidden again in both branches below, so for a
                // priced course it always ends GONE; only its image differs.
                viewHolder.mItemCurriculum1Jp.setVisibility(View.VISIBLE);
                if (listBeans.getAttribute() == 4) {
                    viewHolder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    viewHolder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                } else {
                    viewHolder.mItemCurriculum1Jp.setVisibility(View.GONE);
                    viewHolder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_jppp);
                }

                // A paid item, or one the viewer owns, shows only the study-now label.
                // Concatenating with "" never gives an empty string, so the ownership test comes
                // down to uid matching the owner id as text, and an empty uid matches no item.
                if ((!TextUtils.isEmpty(listBeans.getIsPaid()) && listBeans.getIsPaid().equals("Y")) || (!TextUtils.isEmpty(listBeans.getUserId()+"") && uid.equals(listBeans.getUserId()+""))) {
                    viewHolder.mItemCollCurrDiscount.setVisibility(View.GONE);
                    viewHolder.mItemCollCurrOriginalPrice.setVisibility(View.GONE);
                    viewHolder.mItemCollCurrSreeStudy.setVisibility(View.GONE);
                    viewHolder.item_coll_curr_Vip_Enjoy.setVisibility(View.GONE);
                    viewHolder.mItemCollCurrImmediatelyStudy.setVisibility(View.VISIBLE);
                } else {
                    // Attribute 4 shows the full price followed by a bar, next to the member-free
                    // label.
                    if (listBeans.getAttribute() == 4) {
                        viewHolder.mItemCollCurrSreeStudy.setVisibility(View.GONE);
                        viewHolder.mItemCollCurrImmediatelyStudy.setVisibility(View.GONE);
                        viewHolder.mItemCollCurrDiscount.setVisibility(View.GONE);
                        viewHolder.item_coll_curr_Vip_Enjoy.setVisibility(View.VISIBLE);
                        viewHolder.mItemCollCurrOriginalPrice.setVisibility(View.VISIBLE);
                        viewHolder.mItemCollCurrOriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                        viewHolder.item_coll_curr_Vip_Enjoy.setText("会员免费");
                    } else if (listBeans.getVipDiscount() > 0 && listBeans.getVipDiscount() < 1.0) {
                        viewHolder.mItemCollCurrSreeStudy.setVisibility(View.GONE);
                        viewHolder.mItemCollCurrImmediatelyStudy.setVisibility(View.GONE);
                        viewHolder.mItemCollCurrDiscount.setVisibility(View.GONE);
                        viewHolder.mItemCollCurrOriginalPrice.setVisibility(View.VISIBLE);
                        viewHolder.item_coll_curr_Vip_Enjoy.setVisibility(View.VISIBLE);
                        viewHolder.mItemCollCurrOriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
                        viewHolder.item_coll_curr_Vip_Enjoy.setText("会员价" + TimeUtil.round(listBeans.getLastPrice() * listBeans.getVipDiscount(), 2) + "知币");
                    } else {
                        // A nonzero list price above lastPrice reads as a markdown: price 99 and
                        // lastPrice 59 show the 99 list price struck through and 59知币 as the price
                        // to pay.
                        if (listBeans.getPrice() != 0 && listBeans.getPrice() > listBeans.getLastPrice()) {
                            viewHolder.mItemCollCurrSreeStudy.setVisibility(View.GONE);
                            viewHolder.mItemCollCurrImmediatelyStudy.setVisibility(View.GONE);
                            viewHolder.mItemCollCurrDiscount.setVisibility(View.VISIBLE);
                            viewHolder.mItemCollCurrOriginalPrice.setVisibility(View.VISIBLE);
                            viewHolder.item_coll_curr_Vip_Enjoy.setVisibility(View.GONE);
                            viewHolder.mItemCollCurrDiscount.setText(TimeUtil.round(listBeans.getPrice(), 2) + " ");
                            // ORing the flag adds the strike-through line while keeping the
                            // paint's other flags as they were.
                            viewHolder.mItemCollCurrDiscount.getPaint().setFlags(viewHolder.mItemCollCurrDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                            viewHolder.mItemCollCurrOriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币");
                        } else {
                            // Neither discounted nor marked down: only lastPrice shows,
                            // concatenated directly rather than passed through TimeUtil.round.
                            viewHolder.mItemCollCurrSreeStudy.setVisibility(View.GONE);
                            viewHolder.mItemCollCurrImmediatelyStudy.setVisibility(View.GONE);
                            viewHolder.mItemCollCurrDiscount.setVisibility(View.GONE);
                            viewHolder.mItemCollCurrOriginalPrice.setVisibility(View.VISIBLE);
                            viewHolder.item_coll_curr_Vip_Enjoy.setVisibility(View.GONE);
                            viewHolder.mItemCollCurrOriginalPrice.setText(listBeans.getLastPrice() + "知币");

                        }
                    }
                }
            }
        }


        // The listener is checked at bind time, so rows bound before setmOnItemClickLitener was
        // called stay without a click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // getAdapterPosition is read at click time, so it reflects moves since
                        // binding and is RecyclerView.NO_POSITION if the row has been removed;
                        // listBeans is the bean captured when the row was bound.
                        mOnItemClickLitener.setItemChilkLintener(viewHolder.itemView, viewHolder.getAdapterPosition(), listBeans);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so it matches whatever the list holds now.
        return listDbBeans.size();
    }

    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemCollCurrImg;
        private TextView mItemCollCurrAuthor;
        private TextView mItemCollCurrTitle;

        private TextView mItemCollCurrClassification;
        private TextView mItemCollCurrChapter;
        private TextView mItemCollCurrStudynum;

        private TextView mItemCollCurrDiscount;
        private TextView mItemCollCurrOriginalPrice;
        private TextView item_coll_curr_Vip_Enjoy;//会员价


        private TextView mItemCollCurrSreeStudy;//免费学习

        private TextView mItemCollCurrImmediatelyStudy;//立即学习

        private ImageView mItemCurriculum1Jp;
        private TextView lower_shelf;//已下架
        private ImageView mItemCollCurrPlaye;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemCollCurrImg = (CustomRoundAngleImageView) itemView.findViewById(R.id.item_coll_curr_img);
            mItemCollCurrPlaye = (ImageView) itemView.findViewById(R.id.item_coll_curr_playe);
            mItemCurriculum1Jp = (ImageView) itemView.findViewById(R.id.item_curriculum_1_jp);
            mItemCollCurrTitle = (TextView) itemView.findViewById(R.id.item_coll_curr_title);
            mItemCollCurrClassification = (TextView) itemView.findViewById(R.id.item_coll_curr_classification);
            mItemCollCurrChapter = (TextView) itemView.findViewById(R.id.item_coll_curr_chapter);
            mItemCollCurrStudynum = (TextView) itemView.findViewById(R.id.item_coll_curr_studynum);
            mItemCollCurrDiscount = (TextView) itemView.findViewById(R.id.item_coll_curr_discount);
            mItemCollCurrOriginalPrice = (TextView) itemView.findViewById(R.id.item_coll_curr_original_price);
            mItemCollCurrSreeStudy = (TextView) itemView.findViewById(R.id.item_coll_curr_sree_study);
            mItemCollCurrImmediatelyStudy = (TextView) itemView.findViewById(R.id.item_coll_curr_immediately_study);
            lower_shelf = (TextView) itemView.findViewById(R.id.lower_shelf);
            item_coll_curr_Vip_Enjoy = (TextView) itemView.findViewById(R.id.item_coll_curr_Vip_Enjoy);
            mItemCollCurrAuthor = (TextView) itemView.findViewById(R.id.item_coll_curr_author);
        }
    }

    /**
     * 条目点击事件监听的接口
     */
    public interface OnItemClickLitener {
        /**
         * Called from the row click in onBindViewHolder with the row view, its current adapter
         * position and the bean bound to it.
         */
        void setItemChilkLintener(View items, int position, CollectionCurrculimBean.DataBean.ListBean listBean);

        void setChekBoxItemChilkLintener(View items, int position, CollectionCurrculimBean.DataBean.ListBean listBean);
        void setDeleteItemChilkLintener(View items, int position, CollectionCurrculimBean.DataBean.ListBean listBean);
    }

}
