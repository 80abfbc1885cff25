/*
 * Binds a list of image beans to RecyclerView rows. Each row shows its url through Glide with
 * rounded corners, plus one of three overlay icons chosen by the bean's zhuangtaibiaoji value.
 * Clicks on the overlays or on the image rewrite that value in the shared mDatas list and redraw
 * every row with notifyDataSetChanged. The xiabiao counter tracks how many rows these clicks have
 * switched to 1, and once it passes 8 a further selection is refused and the Onjiuzhang callback
 * fires instead. Error-icon taps go to OnRecyclerViewItemClickListener, and a long press starts a
 * drag through the injected ItemTouchHelper, so both listeners and the helper must be set before
 * the user interacts.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.InquireCoursewareShouBean;
import com.google.gson.Gson;

import java.util.List;

public class CourseImageAdpater extends RecyclerView.Adapter<CourseImageAdpater.MyViewHolder> {
    private ItemTouchHelper mItemHelper;     //Item操作辅助类
    private Context mContext;
    private List<InquireCoursewareShouBean.DataBean.ListBean> mDatas;
    private Vibrator mVb;
    /**
     * Counts rows this adapter has switched to 1. It starts at 0 for each adapter, whatever values
     * the list already holds when passed in.
     */
    private int xiabiao=0;

    public CourseImageAdpater(Context mContext, List<InquireCoursewareShouBean.DataBean.ListBean> mDatas, ItemTouchHelper mItemHelper) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mItemHelper = mItemHelper;
        // Logs the whole incoming list as JSON at error level under the tag "wuyu", once per
        // construction.
        Log.e("wuyu",new Gson().toJson(mDatas));
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout attributes are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.inquire_course_list, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        String url = mDatas.get(position).getUrl();
        Glide.with(mContext).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.image);
        // Captured at bind time; the image click handler branches on this copy, which stays
        // current because that handler always ends with notifyDataSetChanged and so triggers a
        // rebind. Any value other than 0, 1 or 2 matches no branch below, leaving the three icons
        // as the recycled holder last had them.
        final int zhuangtaibiaoji = mDatas.get(position).getZhuangtaibiaoji();
        //状态标记 0、未选择 ；1、正常；2：错误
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
        // Clearing the tick sets the row to 0 and lowers xiabiao, which is kept from going below
        // 0.
        holder.duihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDatas.get(position).setZhuangtaibiaoji(0);
                notifyDataSetChanged();
                if (xiabiao>0){
                    xiabiao--;
                }
            }
        });
        // Selects only while xiabiao is 0 to 8, so from a fresh adapter nine rows can be turned on
        // this way. For example, at xiabiao 8 a tap makes it 9; the next tap on another row calls
        // onjiuzhang with 1 and changes nothing.
        holder.wuzhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xiabiao>=0 && xiabiao<=8) {
                    xiabiao++;
                    mDatas.get(position).setZhuangtaibiaoji(1);
                    notifyDataSetChanged();
                }else {
                    onjiuzhang.onItemClick(1);
                }
            }
        });
        // Leaves the value unchanged and forwards type 1, the bean id and the row position to
        // mOnItemClickListener.
        holder.cuowu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    mOnItemClickListener.onItemClick(1, mDatas.get(position).getId(), position);

            }
        });

        // Under the limit, a 0 becomes 1 (counter up) and a 1 becomes 0 (counter down, not below
        // 0), while a row at 2 stays as it is. At the limit, a row at 1 can still be cleared,
        // which brings the counter back under it; any other value calls onjiuzhang instead.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xiabiao>=0 && xiabiao<=8) {
                    if (zhuangtaibiaoji == 0) {
                        mDatas.get(position).setZhuangtaibiaoji(1);
                        xiabiao++;
                    } else if (zhuangtaibiaoji == 1) {
                        if (xiabiao>0){
                            xiabiao--;
                        }
                        mDatas.get(position).setZhuangtaibiaoji(0);
                    }
                }else {
                    if (zhuangtaibiaoji == 1) {
                        xiabiao--;
                        mDatas.get(position).setZhuangtaibiaoji(0);
                    }else {
                        onjiuzhang.onItemClick(1);
                    }
                }
                notifyDataSetChanged();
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
     * Callback for error-icon taps; this adapter always passes 1 as type.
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

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Invoked only when a selection is refused at the xiabiao limit, always with argument 1; it
     * must be set before that can happen.
     */
    private Onjiuzhang onjiuzhang = null;

    public void setOnjiuzhang(Onjiuzhang onjiuzhang) {
        this.onjiuzhang = onjiuzhang;
    }

    public interface Onjiuzhang {
        void onItemClick(int id);
    }
}
