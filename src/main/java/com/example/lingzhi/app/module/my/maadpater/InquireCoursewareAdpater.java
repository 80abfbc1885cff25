/*
 * Displays a draggable list of course images, each with a three-state marker chosen by the item's
 * biaoji value. Tapping the empty marker selects that item and clears every other one, and tapping
 * the check clears it. Tapping the cross reports the item to the registered
 * OnRecyclerViewItemClickListener. A long press on the image starts a drag through the
 * ItemTouchHelper passed in. The adapter edits the caller's list in place and redraws the whole
 * list after each marker change.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.InQuireCourseListBean;

import java.util.List;

public class InquireCoursewareAdpater extends RecyclerView.Adapter<InquireCoursewareAdpater.MyViewHolder> {
    private List<InQuireCourseListBean> mDatas;
    /**
     * The drag started from a long press is carried out by this helper and its callback. No
     * reordering of mDatas happens in this adapter.
     */
    private ItemTouchHelper mItemHelper;
    private Context mContext;
    //点击事件回调
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final ImageView duihao;
        private final ImageView wuzhuangtai;
        private final ImageView cuowu;

        public MyViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            duihao = itemView.findViewById(R.id.duihao);
            wuzhuangtai = itemView.findViewById(R.id.wuzhuangtai);
            cuowu = itemView.findViewById(R.id.cuowu);
        }
    }


    public InquireCoursewareAdpater(Context context, List<InQuireCourseListBean> datas, ItemTouchHelper mItemHelper) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemHelper = mItemHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.inquire_course_list, null, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        // getName is used as the image URL, and the same value is passed to the cross-marker
        // callback.
        String  imageUrl = mDatas.get(position).getName();
        Glide.with(mContext).load(imageUrl)
                .apply(new RequestOptions().bitmapTransform(new RoundedCorners(20))).into(holder.image);
        int xuanzhong = mDatas.get(position).getBiaoji();
        // 0 shows the empty marker, 1 the check and 2 the cross. Any other value leaves the three
        // views as they were set for whatever item this holder showed last.
        if (xuanzhong == 0){
            holder.wuzhuangtai.setVisibility(View.VISIBLE);
            holder.duihao.setVisibility(View.GONE);
            holder.cuowu.setVisibility(View.GONE);
        }else if (xuanzhong == 1){
            holder.wuzhuangtai.setVisibility(View.GONE);
            holder.duihao.setVisibility(View.VISIBLE);
            holder.cuowu.setVisibility(View.GONE);
        }else if (xuanzhong == 2){
            holder.wuzhuangtai.setVisibility(View.GONE);
            holder.duihao.setVisibility(View.GONE);
            holder.cuowu.setVisibility(View.VISIBLE);
        }
        holder.duihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking resets only this item. notifyDataSetChanged then rebinds every row so
                // the markers follow the new values.
                mDatas.get(position).setBiaoji(0);
                notifyDataSetChanged();
            }
        });
        holder.wuzhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps at most one item marked 1. With three items and the second tapped, the
                // values become 0, 1, 0. A 2 on any other item is also cleared to 0.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position){
                        mDatas.get(position).setBiaoji(1);
                    }else{
                        mDatas.get(i).setBiaoji(0);
                    }
                }
                notifyDataSetChanged();
            }
        });
        holder.cuowu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //触发回调，传出名称和位置
                mOnItemClickListener.onItemClick(1,mDatas.get(position).getName(),position);
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemHelper.startDrag(holder);//\u4f20\u9012"\u627f\u8f7d\u4f53"\u2014\u2014\u6574\u4e2aviewholder\uFF08\u5373\u6574\u4e2a\u6bcf\u4e00\u9879\uFF09
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }



    /**
     * 点击事件接口。
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int viewId,String url,int position);
    }

}
