/*
 * Feeds a RecyclerView of system notifications from a list of SystemNotifyBean.DataBean, one
 * item_system row per entry. Each bind fills the date and an optional title. For CUSTOM
 * notifications it puts the stored nickname in front of the content as a coloured @mention. It
 * also toggles the go-to indicator and divider by notification type. Row clicks go to the
 * getItemChilk callback only for rows with a type other than WORD, and once a callback is set.
 * Other rows have their click listener cleared.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.SystemNotifyBean;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.ArrayList;

public class SystemAdapter extends RecyclerView.Adapter<SystemAdapter.ViewHolder> {
    private Context context;
    private ArrayList<SystemNotifyBean.DataBean> list;
    /**
     * An optional row-click callback, set through setGetItemChilk. It stays null until then.
     */
    private getItemChilk getItemChilk;
    public SystemAdapter(Context context, ArrayList<SystemNotifyBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SystemNotifyBean.DataBean dataBean = list.get(position);
        // The creation-time string is turned into display text by TimeUtil.strToDateLong.
        holder.mRiqi.setText(TimeUtil.strToDateLong(dataBean.getCreate_time()));
        // An empty or null title removes the title view from the layout instead of showing a blank
        // line.
        if (!TextUtils.isEmpty(dataBean.getTitle())){
            holder.mMainTitle.setVisibility(View.VISIBLE);
            holder.mMainTitle.setText(dataBean.getTitle());
        }else {
            holder.mMainTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dataBean.getCategory()) && dataBean.getCategory().equals("CUSTOM")) {
            // 通过 SpannableStringBuilder 创建 CharSequence 对象
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            // The nickname is read from stored preferences and defaults to an empty string, so the
            // prefix is at least "@ ".
            String nickname = SspPrefUtils.getString("NICKNAME", "");
            spanBuilder.append("@" + nickname + " " + dataBean.getContent());
            // The span covers the "@" plus the nickname. For example, with nickname abc the range
            // is 0 to 4, which colours "@abc" but not the following space or the content.
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6385A6")), 0, nickname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 通过 TextView#setText() 设置给 TextView
            holder.title.setMovementMethod(LinkMovementMethod.getInstance());
            holder.title.setText(spanBuilder);
        }else {
            // For any category other than CUSTOM, the content is shown as plain text with no
            // prefix.
            holder.title.setText(dataBean.getContent());
        }

        // Only these six types get the go-to indicator and divider. Every other type, including an
        // empty one, hides both.
        if (!TextUtils.isEmpty(dataBean.getType()) && (dataBean.getType().equals("TEACHER") || dataBean.getType().equals("REWARD") || dataBean.getType().equals("TOPIC") || dataBean.getType().equals("LIVE")|| dataBean.getType().equals("WEB")
                || dataBean.getType().equals("ALBUM"))){
            holder.mQianwang.setVisibility(View.VISIBLE);
            holder.mView.setVisibility(View.VISIBLE);
        }else {
            holder.mQianwang.setVisibility(View.GONE);
            holder.mView.setVisibility(View.GONE);
        }



        // A click is wired only when a callback exists and the type is non-empty and not WORD.
        // This check reads the same list entry as dataBean.
        if (getItemChilk != null  &&!TextUtils.isEmpty(list.get(position).getType())&& !list.get(position).getType().equals("WORD")){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getItemChilk.setItemChilk(position,dataBean);

                }
            });
        }else {
            // Cleared explicitly because holders are recycled, so a row that should not react
            // cannot keep the listener set when an earlier row was bound.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the five child views of item_system that onBindViewHolder updates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
     private TextView mMainTitle;
     private TextView title;
     private View mView;
     private TextView mRiqi;
     private RelativeLayout mQianwang;
     public ViewHolder(View view) {
         super(view);
         mMainTitle = (TextView) view.findViewById(R.id.main_title);
         title = (TextView) view.findViewById(R.id.title);
         mRiqi = (TextView) view.findViewById(R.id.riqi);
         mView = view.findViewById(R.id.view);
         mQianwang = (RelativeLayout) view.findViewById(R.id.qianwang);
     }
    }

    /**
     * Stores the callback and returns this for chaining. Rows bound before this call have no
     * listener.
     */
    public SystemAdapter setGetItemChilk(SystemAdapter.getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
        return this;
    }
    /**
     * Called with the row position and its data when a clickable row is tapped.
     */
    public interface getItemChilk{
        void setItemChilk(int i,SystemNotifyBean.DataBean item);
    }
}
