/*
 * Binds each collected album row: cover, name, chapter count, browse count, description, and a
 * price area chosen from price, lastPrice, isPaid and the owner id. In edit state each row shows a
 * checkbox. Its checked state comes from the static isSelected map, which the activity toggles and
 * reads. A row click goes to the checkbox callback while the checkbox is visible and to the item
 * callback otherwise. deselectAll or selectAll must run after the list changes size, so the map
 * has an entry for every position.
 */
package com.example.lingzhi.app.module.Inlistening.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.CollectionCurrculimBean;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class BatchCollectionCurrculumAdapter extends RecyclerView.Adapter<BatchCollectionCurrculumAdapter.ViewHolder>{
    private Context context;
    private ArrayList<CollectionCurrculimBean.DataBean.ListBean> listDbBeans;
    /**
     * When true, onBindViewHolder shows each row's checkbox (edit mode).
     */
    private Boolean state=false;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * The map is static, so every instance of this adapter shares one map. Keys are row positions
     * 0 to size-1. It is built by deselectAll and selectAll, and the activity reads and writes it
     * directly.
     */
    public static HashMap<Integer, Boolean> isSelected;
    /**
     * Changing mode also resets selection, so edit mode always starts with no row selected.
     */
    public void setState(Boolean state) {
        this.state = state;
        deselectAll();
    }
    /**
     * Replaces the map with a new one holding false for each current row; 3 rows give {0:false,
     * 1:false, 2:false}.
     */
    public void deselectAll(){
        isSelected=new HashMap<Integer, Boolean>();
        for (int i=0;i<listDbBeans.size();i++){
            isSelected.put(i,false);
        }
    }
    /**
     * Same as deselectAll but with true for every row, which backs the activity's select-all box.
     */
    public void selectAll(){
        isSelected=new HashMap<Integer, Boolean>();
        for (int i=0;i<listDbBeans.size();i++){
            isSelected.put(i,true);
        }
    }
    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public BatchCollectionCurrculumAdapter(Context context, ArrayList<CollectionCurrculimBean.DataBean.ListBean> listDbBeans) {
        this.context = context;
        // Keeps the caller's list reference as given, so changes the activity makes to that list
        // appear here after a notify call.
        this.listDbBeans = listDbBeans;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_batch_collection_curriculum, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CollectionCurrculimBean.DataBean.ListBean bean = listDbBeans.get(position);
        //判断是否是编辑状态
        if (state) {

            holder.mChekBox.setVisibility(View.VISIBLE);
        } else {

            holder.mChekBox.setVisibility(View.GONE);
        }
        // The map is read only when both it and the list are non-empty. get(position) must find a
        // key for every bound position, which holds as long as the map was rebuilt after the last
        // size change.
        if (isSelected!=null&&isSelected.size()>0&&listDbBeans!=null&&listDbBeans.size()>0){
            holder.mChekBox.setChecked(isSelected.get(position));
            holder.itemView.setSelected(isSelected.get(position));
        }
        Glide.with(context).load(bean.getCoverUrl()).into(holder.mItemCollCurrImg);
        holder.mItemCollCurrTitle.setText(bean.getName());
        ///章节数量
        holder.mItemCollCurrChapter.setText(bean.getChapters() + "章节");
        String browsers = "" + bean.getBrowsers();
        ///浏览数量
        holder.mItemCollCurrStudynum.setText(TimeUtil.multiply(browsers) + "次学习");
        //描述
        holder.mItemCollCurrClassification.setText(bean.getDescription());
        String sspuid = SspPrefUtils.getString("SSPUID", "");
        //判断价格
        if (bean.getPrice() == 0 && bean.getLastPrice() == 0) {
            holder.mItemCollCurrDiscount.setVisibility(View.GONE);
            holder.mItemCollCurrOriginalPrice.setVisibility(View.GONE);
            holder.mItemCollCurrImmediatelyStudy.setVisibility(View.GONE);
            holder.mItemCurriculum1Jp.setVisibility(View.GONE);
            holder.mItemCollCurrSreeStudy.setVisibility(View.VISIBLE);
        } else {
            holder.mItemCurriculum1Jp.setVisibility(View.VISIBLE);
            //判断状态
            if ((!TextUtils.isEmpty(bean.getIsPaid()) && bean.getIsPaid().equals("Y"))
                    || (!TextUtils.isEmpty(bean.getUserId() + "") && sspuid.equals(bean.getUserId() + ""))) {
                // Paid or own album shows the study-now label. userId + "" is never empty, so the
                // owner test reduces to comparing it with the stored id.
                holder.mItemCollCurrDiscount.setVisibility(View.GONE);
                holder.mItemCollCurrOriginalPrice.setVisibility(View.GONE);
                holder.mItemCollCurrSreeStudy.setVisibility(View.GONE);
                holder.mItemCollCurrImmediatelyStudy.setVisibility(View.VISIBLE);
            } else {
                // Discount case: price 30 with lastPrice 20 shows "30 " struck through and "20知币".
                // Any other priced row, such as price 0 with lastPrice 10, shows only "10知币".
                if (bean.getPrice() != 0 && bean.getPrice() > bean.getLastPrice()) {
                    holder.mItemCollCurrSreeStudy.setVisibility(View.GONE);
                    holder.mItemCollCurrImmediatelyStudy.setVisibility(View.GONE);
                    holder.mItemCollCurrDiscount.setVisibility(View.VISIBLE);
                    holder.mItemCollCurrOriginalPrice.setVisibility(View.VISIBLE);
                    holder.mItemCollCurrDiscount.setText(bean.getPrice() + " ");
                    // The strike-through flag is OR'd into the paint and is not cleared later, but
                    // this view is hidden in every other branch.
                    holder.mItemCollCurrDiscount.getPaint().setFlags(holder.mItemCollCurrDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.mItemCollCurrOriginalPrice.setText(bean.getLastPrice() + "知币");
                } else {
                    holder.mItemCollCurrSreeStudy.setVisibility(View.GONE);
                    holder.mItemCollCurrImmediatelyStudy.setVisibility(View.GONE);
                    holder.mItemCollCurrDiscount.setVisibility(View.GONE);
                    holder.mItemCollCurrOriginalPrice.setVisibility(View.VISIBLE);
                    holder.mItemCollCurrOriginalPrice.setText(bean.getLastPrice() + "知币");
                }
            }
        }
        if (mOnItemClickLitener != null) {
            // The listener is set again on each bind. At click time it checks checkbox visibility
            // to pick the callback, passes getAdapterPosition() for the row's current position,
            // and passes the bean captured at bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mChekBox.getVisibility() == View.VISIBLE) {
                        mOnItemClickLitener.setChekBoxItemChilkLintener(holder.itemView, holder.getAdapterPosition(), bean);
                    } else {
                        mOnItemClickLitener.setItemChilkLintener(holder.itemView, holder.getAdapterPosition(), bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, so removals made by the activity show after
        // notifyDataSetChanged.
        return listDbBeans.size();
    }
    //接口回调
    public interface OnItemClickLitener {
        /**
         * Used while rows are not in edit mode. setChekBoxItemChilkLintener is used in edit mode,
         * and this adapter never calls setDeleteItemChilkLintener.
         */
        void setItemChilkLintener(View v, int posert, CollectionCurrculimBean.DataBean.ListBean listBean);

        void setDeleteItemChilkLintener(View v, int posert, CollectionCurrculimBean.DataBean.ListBean listBean);
        void setChekBoxItemChilkLintener(View v, int posert, CollectionCurrculimBean.DataBean.ListBean listBean);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemCollCurrImg;
        private ImageView mItemCollCurrPlaye;
        private TextView mItemCollCurrTitle;
        private TextView mItemCollCurrClassification;
        private TextView mItemCollCurrChapter;
        private TextView mItemCollCurrStudynum;
        private TextView mItemCollCurrDiscount;
        private TextView mItemCollCurrOriginalPrice;
        private TextView mItemCollCurrSreeStudy;
        private TextView mItemCollCurrImmediatelyStudy;
        private ImageView mItemCurriculum1Jp;
        private CheckBox mChekBox;
        /**
         * Looks up each row's views once, when RecyclerView creates the holder, and keeps them for
         * reuse across binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mChekBox = (CheckBox) itemView.findViewById(R.id.chekBox);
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
        }
    }
}
