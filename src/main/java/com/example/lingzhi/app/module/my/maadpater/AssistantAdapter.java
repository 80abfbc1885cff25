/*
 * Binds a list of notification records into RecyclerView rows inflated from item_system. Each row
 * shows the content, the formatted creation time and an optional title. A "go to" area and a
 * divider appear only for certain notification types. Row clicks go to a callback set through
 * setSetItemChilk, and that callback must be set before rows are bound, because onBindViewHolder
 * attaches the click handler only when the callback is non-null.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.AssistantNotifyBean;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.ArrayList;

public class AssistantAdapter extends RecyclerView.Adapter<AssistantAdapter.ViewHolder> {
    //用于设置
    private setItemChilk setItemChilk;
    //数据集合
    private ArrayList<AssistantNotifyBean.DataBean> list;
    //上下文
    private Context context;

    /**
     * @param context 获取
     * @param list    通知
     */
    public AssistantAdapter(Context context, ArrayList<AssistantNotifyBean.DataBean> list) {
        // The list is kept by reference, so getItemCount and binding read whatever the caller's
        // list holds at that moment.
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The body text comes from getContent, while getTitle feeds the separate main-title view
        // below.
        holder.title.setText(list.get(position).getContent());
        final AssistantNotifyBean.DataBean dataBean = list.get(position);
        holder.mRiqi.setText(TimeUtil.strToDateLong(dataBean.getCreate_time()));
        // Both branches set visibility so a recycled row cannot keep an earlier row's title; a
        // null or empty title hides the view.
        if (!TextUtils.isEmpty(dataBean.getTitle())) {
            holder.mMainTitle.setVisibility(View.VISIBLE);
            holder.mMainTitle.setText(dataBean.getTitle());
        }else{
            holder.mMainTitle.setVisibility(View.GONE);
        }
        //根据通知的多跳类型判断是否需要显示前往
        if (!TextUtils.isEmpty(dataBean.getType()) && (dataBean.getType().equals("TEACHER") || dataBean.getType().equals("CONCERN") || dataBean.getType().equals("PROFIT"))) {
            holder.mQianwang.setVisibility(View.VISIBLE);
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mQianwang.setVisibility(View.GONE);
            holder.mView.setVisibility(View.GONE);
        }
        // Rows bound while no callback is set get no click handler until they are bound again.
        if (setItemChilk != null) {
            //设置跳转
            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the callback the position and bean captured at bind time.
                    setItemChilk.getItemChilk(position, dataBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * @param setItemChilk 获取接口
     * @return
     */
    public AssistantAdapter setSetItemChilk(AssistantAdapter.setItemChilk setItemChilk) {
        // Returns this so the setter can be chained after the constructor.
        this.setItemChilk = setItemChilk;
        return this;
    }

    /**
     * 定义接口
     */
    public interface setItemChilk {
        public void getItemChilk(int p, AssistantNotifyBean.DataBean dataBean);
    }

    //内部类获取
    public class ViewHolder extends RecyclerView.ViewHolder {

        //设置标题
        private TextView title;
        //设置时间
        private TextView mRiqi;
        //设置布局
        private LinearLayout linear;
        //隐藏操作
        private View mView;
        //前往操作
        private RelativeLayout mQianwang;
        //设置主标题
        private TextView mMainTitle;

        /**
         * 获取页面中数据
         *
         * @param view
         */
        public ViewHolder(View view) {
            super(view);
            // View ids refer to the item_system layout inflated in onCreateViewHolder.
            title = (TextView) view.findViewById(R.id.title);
            linear = (LinearLayout) view.findViewById(R.id.linear);
            mRiqi = (TextView) view.findViewById(R.id.riqi);
            mView = view.findViewById(R.id.view);
            mQianwang = (RelativeLayout) view.findViewById(R.id.qianwang);
            mMainTitle = (TextView) view.findViewById(R.id.main_title);
        }
    }
}
