/*
 * Binds video beans to rows that show a rounded Glide image and overlay icons chosen by
 * zhuangtaibiaoji. The empty marker acts as a single selection across the whole list. Every click
 * rewrites values in the shared mDatas list and redraws all rows. The error icon reports to
 * OnRecyclerViewItemClickListener, and a long press on the image hands the holder to
 * ItemTouchHelper for dragging; the image itself has no plain click handler.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;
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
import com.example.lingzhi.app.module.my.mybean.CourseVideoChaXunBean;

import java.util.List;

public class CourseVideoAdpater extends RecyclerView.Adapter<CourseVideoAdpater.MyViewHolder> {
    private ItemTouchHelper mItemHelper;     //Item操作辅助类
    private Context mContext;
    private List<CourseVideoChaXunBean.DataBean.ListBean> mDatas;
    private Vibrator mVb;

    public CourseVideoAdpater(Context mContext, List<CourseVideoChaXunBean.DataBean.ListBean> mDatas, ItemTouchHelper mItemHelper) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mItemHelper = mItemHelper;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //实例化viewholder
        View view = LayoutInflater.from(mContext).inflate(R.layout.inquire_course_list, null, false);
        // The holder looks up the image and the three overlay icons once per inflated view.
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        String url = mDatas.get(position).getUrl();
        Glide.with(mContext).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.image);

        // Uses the same three-way mapping as the click handlers expect; a value of 2 shows the
        // cuowu icon. Any other value changes no icon, so a recycled holder keeps its previous
        // overlay.
        int zhuangtaibiaoji = mDatas.get(position).getZhuangtaibiaoji();
        //状态标记 0、未选中；1、选中
        if (zhuangtaibiaoji == 0) {
            holder.wuzhuangtai.setVisibility(View.VISIBLE);
            holder.duihao.setVisibility(View.GONE);
            holder.cuowu.setVisibility(View.GONE);
        } else if (zhuangtaibiaoji == 1) {
            holder.wuzhuangtai.setVisibility(View.GONE);
            holder.duihao.setVisibility(View.VISIBLE);
            holder.cuowu.setVisibility(View.GONE);
        } else if (zhuangtaibiaoji == 2) {
            holder.wuzhuangtai.setVisibility(View.GONE);
            holder.duihao.setVisibility(View.GONE);
            holder.cuowu.setVisibility(View.VISIBLE);
        }
        // Clears only this row, so afterwards the list can have no row at 1.
        holder.duihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDatas.get(position).setZhuangtaibiaoji(0);
                notifyDataSetChanged();

            }
        });
        // Sets this row to 1 and every other row to 0, including rows at 2, so exactly one row
        // ends at 1. For example, values [2, 0, 1] with a tap on position 1 become [0, 1, 0].
        holder.wuzhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        mDatas.get(position).setZhuangtaibiaoji(1);

                    } else {

                        mDatas.get(i).setZhuangtaibiaoji(0);
                    }
                }
                notifyDataSetChanged();
            }
        });
        // Forwards type 1, the bean id and the position without touching the state value; the
        // listener has no null check, so it must be set first.
        holder.cuowu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(1, mDatas.get(position).getId(), position);

            }
        });

        // Returning false reports the long press as not consumed.
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemHelper.startDrag(holder);
                return false;
            }
        });
    }

    /**
     * Callback for error-icon taps; type is always 1 here.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int type, int id, int position);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView duihao, wuzhuangtai, cuowu;

        public MyViewHolder(@NonNull View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            duihao = (ImageView) view.findViewById(R.id.duihao);
            wuzhuangtai = (ImageView) view.findViewById(R.id.wuzhuangtai);
            cuowu = (ImageView) view.findViewById(R.id.cuowu);
        }
    }

    /**
     * Must be called before any error icon is tapped.
     */
    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
