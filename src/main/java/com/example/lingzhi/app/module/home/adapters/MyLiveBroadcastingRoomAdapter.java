/*
 * Lists the user's live courses, one row of R.layout.item_my_live_broadcasting_room per entry.
 * onBindViewHolder loads the cover and sets a price label and lock icon from the course type. It
 * also shows the course name and reformats the start time for display. The list is held by
 * reference. Row clicks are reported through getOnItemAlbumChilk on an optional callback set via
 * setSetItemChilk.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//我的 我的直播间
public class MyLiveBroadcastingRoomAdapter extends RecyclerView.Adapter<MyLiveBroadcastingRoomAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing list shared with the caller; its size is the item count, so changes must be followed
     * by a notify call on the adapter.
     */
    private ArrayList<QueryLiveCoursesBean.DataBean.ListBean> otherBeans;
    /**
     * Optional click callback; while it is null, binding installs no click handler.
     */
    private setItemChilk setItemChilk;


    public MyLiveBroadcastingRoomAdapter(Context context, ArrayList<QueryLiveCoursesBean.DataBean.ListBean> otherBeans) {
        this.context = context;
        this.otherBeans = otherBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_live_broadcasting_room, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyLiveBroadcastingRoomAdapter.ViewHolder holder, final int position) {
        final QueryLiveCoursesBean.DataBean.ListBean listBeans = otherBeans.get(position);
        // The cover uses ic_tt both while loading and when the load fails.
        Glide.with(context).load(listBeans.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_tt))            //设置占位图
                .apply(new RequestOptions().error(R.mipmap.ic_tt))
                .into(holder.mItemMyLiveBroadcastingRoomImg);
//        获取类型
        if (!TextUtils.isEmpty(listBeans.getType())) {
            // The type decides the label and lock icon. "FREE" shows "免费参与" in bluer with no lock,
            // "ENCRYPT" shows the lock and "加密直播", and "COST" shows a price with no lock. An
            // empty, null or other type changes neither view, so a recycled row keeps what was
            // last bound there.
            switch (listBeans.getType()) {
                case "FREE":
                    holder.mItemMyLiveBroadcastingRoomSreeStudy.setTextColor(context.getResources().getColor(R.color.bluer));
                    holder.item_my_live_broadcasting_room_passwrod_img.setVisibility(View.GONE);
                    holder.mItemMyLiveBroadcastingRoomSreeStudy.setText("免费参与");
                    break;

                case "ENCRYPT":
                    holder.item_my_live_broadcasting_room_passwrod_img.setVisibility(View.VISIBLE);
                    holder.mItemMyLiveBroadcastingRoomSreeStudy.setTextColor(context.getResources().getColor(R.color.giveblick));
                    holder.mItemMyLiveBroadcastingRoomSreeStudy.setText("加密直播");

                    break;

                case "COST":
                    holder.mItemMyLiveBroadcastingRoomSreeStudy.setTextColor(context.getResources().getColor(R.color.giveblick));
                    holder.item_my_live_broadcasting_room_passwrod_img.setVisibility(View.GONE);
                    // Money above 0 is passed to TimeUtil.round with 1 and shown followed by "知币".
                    // Zero or negative money shows "免费参与" instead, in the giveblick colour set
                    // just above rather than bluer.
                    if (listBeans.getMoney() > 0) {
                        holder.mItemMyLiveBroadcastingRoomSreeStudy.setText(TimeUtil.round(listBeans.getMoney(), 1) + "知币");
                    } else {
                        holder.mItemMyLiveBroadcastingRoomSreeStudy.setText("免费参与");
                    }

                    break;
            }
        }

        holder.mItemMyLiveBroadcastingRoomTitle.setText(listBeans.getName());
        if (!TextUtils.isEmpty(listBeans.getStartTime())) {

            // The start time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy年MM月dd日 HH:mm",
            // so seconds are dropped. Both formatters are created anew on each bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
//Date类型转换成String类型
            try {
                Date date = simpleDateFormat.parse(listBeans.getStartTime());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String startTime = sdf.format(date);
                holder.mItemMyLiveBroadcastingRoomTime.setText(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A click handler is installed only if the callback exists at bind time; it passes the
        // position and entry captured during that bind.
        if (setItemChilk != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemChilk.getOnItemAlbumChilk(position, listBeans);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return otherBeans.size();
    }


    /**
     * Caches the row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemMyLiveBroadcastingRoomImg;
        private TextView mItemMyLiveBroadcastingRoomTitle;
        private TextView mItemMyLiveBroadcastingRoomTime;
        private TextView mItemMyLiveBroadcastingRoomSreeStudy;
        private LinearLayout mItemMyLiveBroadcastingRoomLinear;
        private ImageView item_my_live_broadcasting_room_passwrod_img;

        public ViewHolder(View view) {
            super(view);
            item_my_live_broadcasting_room_passwrod_img = (ImageView) view.findViewById(R.id.item_my_live_broadcasting_room_passwrod_img);
            mItemMyLiveBroadcastingRoomImg = (CustomRoundAngleImageView) view.findViewById(R.id.item_my_live_broadcasting_room_img);
            mItemMyLiveBroadcastingRoomTitle = (TextView) view.findViewById(R.id.item_my_live_broadcasting_room_title);
            mItemMyLiveBroadcastingRoomTime = (TextView) view.findViewById(R.id.item_my_live_broadcasting_room_time);
            mItemMyLiveBroadcastingRoomSreeStudy = (TextView) view.findViewById(R.id.item_my_live_broadcasting_room_sree_study);
            mItemMyLiveBroadcastingRoomLinear = (LinearLayout) view.findViewById(R.id.item_my_live_broadcasting_room_linear);
        }
    }


    /**
     * Row-click callback; this adapter calls getOnItemAlbumChilk when a row is clicked.
     */
    public interface setItemChilk {
        void getOnItemAlbumChilk(int postion, QueryLiveCoursesBean.DataBean.ListBean listBean);

        void getOnItemPlayeChilk(int postion, QueryLiveCoursesBean.DataBean.ListBean listBean);

    }

    public void setSetItemChilk(MyLiveBroadcastingRoomAdapter.setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }
}
