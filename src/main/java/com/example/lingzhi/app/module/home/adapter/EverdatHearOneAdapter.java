/*
 * Binds each day's entry of a daily-listening list to a row that nests its own RecyclerView of
 * albums, built from an EverdatHearTwoAdapter over that day's album list. The first row shows a
 * header with a cover image and the full date, and every other row shows a compact day/month label
 * instead. VIP status comes in through setSelectIsVIPBean and is forwarded to the nested adapter.
 * It must be set before the first bind, because onBindViewHolder reads it without a null check.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.EverydayHearBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

public class EverdatHearOneAdapter extends RecyclerView.Adapter<EverdatHearOneAdapter.ViewHolder> {
    private ArrayList<EverydayHearBean.DataBean.ListBean> mEverydayList;
    private Context context;
    /**
     * Cover image name for the first row's header; an empty value means no image is loaded.
     */
    private String imgUrl = "";
    /**
     * Holds only the nested adapter created by the most recent onBindViewHolder call, so a VIP
     * update reaches that row's adapter alone; rows bound earlier keep the VIP bean they received
     * at bind time.
     */
    private EverdatHearTwoAdapter everdatHearTwoAdapter;
    private SelectIsVIPBean selectIsVIPBean;

    public EverdatHearOneAdapter(Context context, ArrayList<EverydayHearBean.DataBean.ListBean> mEverydayList) {
        this.context = context;
        this.mEverydayList = mEverydayList;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Stores the bean for later binds and passes it on only when its data is non-null; a null bean
     * throws here.
     */
    public void setSelectIsVIPBean(SelectIsVIPBean selectIsVIPBean) {
        this.selectIsVIPBean = selectIsVIPBean;
        if (selectIsVIPBean.getData() != null) {
            if (everdatHearTwoAdapter != null) {
                everdatHearTwoAdapter.setSelectIsVIPBean(selectIsVIPBean);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_everday_hear_one, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        EverydayHearBean.DataBean.ListBean listBean = mEverydayList.get(i);
        // A fresh nested adapter is created on every bind, so a recycled row gets the album list
        // for its current position rather than the one from its previous position.
        everdatHearTwoAdapter = new EverdatHearTwoAdapter(context, (ArrayList<EverydayHearBean.DataBean.ListBean.AlbumListBean>) listBean.getAlbumList());
        viewHolder.mItemReverdayOneRecycler.setAdapter(everdatHearTwoAdapter);
        viewHolder.mItemReverdayOneRecycler.setLayoutManager(new LinearLayoutManager(context));
        // selectIsVIPBean is dereferenced directly, so binding before setSelectIsVIPBean has been
        // called throws.
        if (selectIsVIPBean.getData() != null) {
            everdatHearTwoAdapter.setSelectIsVIPBean(selectIsVIPBean);
        }

        // lastUpdateTime is expected as year-month-day separated by hyphens; the first row needs
        // at least three parts and every other row needs at least two, or the indexing below
        // throws.
        String[] data = listBean.getLastUpdateTime().split("-");
        if (i == 0) {
            if (!TextUtils.isEmpty(imgUrl)) {
                // The stored image name is appended to a fixed media base address.
                Glide.with(context).load("https://media.example/product/" + imgUrl).into(viewHolder.mItemReverdayOneTopBeijing);
            }
            // For the parts year, month and day, the header shows the last part as the large day
            // and builds the "year 年month 月day 日" line from the first three parts.
            viewHolder.mItemReverdayOneTopDay.setText(data[data.length - 1]);
            viewHolder.mItemReverdayOneTopDate.setText(data[0] + " 年" + data[1] + " 月" + data[2] + " 日");
            viewHolder.mItemReverdayOneTopRelative.setVisibility(View.VISIBLE);
            viewHolder.mItemReverdayOneBottomLinear.setVisibility(View.GONE);
        } else {
            viewHolder.mItemReverdayOneTopRelative.setVisibility(View.GONE);
            viewHolder.mItemReverdayOneBottomLinear.setVisibility(View.VISIBLE);
        }
        // Set for every row, including the first, where this block is hidden, so the day/month
        // label never keeps a recycled row's values.
        viewHolder.mItemReverdayOneBottomDay.setText(data[data.length - 1]);
        viewHolder.mItemReverdayOneBottomMonth.setText("/" + data[1]);
    }

    @Override
    public int getItemCount() {
        return mEverydayList.size();
    }

    /**
     * Caches the views of item_everday_hear_one so that binding doesn't search the layout each
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CustomRoundAngleImageView mItemReverdayOneTopBeijing;
        private TextView mItemReverdayOneTopDay;
        private TextView mItemReverdayOneTopDate;
        private RelativeLayout mItemReverdayOneTopRelative;
        private TextView mItemReverdayOneBottomDay;
        private TextView mItemReverdayOneBottomMonth;
        private LinearLayout mItemReverdayOneBottomLinear;
        private RecyclerView mItemReverdayOneRecycler;

        public ViewHolder(@NonNull View view) {
            super(view);
            mItemReverdayOneTopBeijing = (CustomRoundAngleImageView) view.findViewById(R.id.item_reverday_one_top_beijing);
            mItemReverdayOneTopDay = (TextView) view.findViewById(R.id.item_reverday_one_top_day);
            mItemReverdayOneTopDate = (TextView) view.findViewById(R.id.item_reverday_one_top_date);
            mItemReverdayOneTopRelative = (RelativeLayout) view.findViewById(R.id.item_reverday_one_top_relative);
            mItemReverdayOneBottomDay = (TextView) view.findViewById(R.id.item_reverday_one_bottom_day);
            mItemReverdayOneBottomMonth = (TextView) view.findViewById(R.id.item_reverday_one_bottom_month);
            mItemReverdayOneBottomLinear = (LinearLayout) view.findViewById(R.id.item_reverday_one_bottom_linear);
            mItemReverdayOneRecycler = (RecyclerView) view.findViewById(R.id.item_reverday_one_recycler);
        }
    }
}
