/*
 * Backs a RecyclerView of collected live courses that can switch into a batch-selection mode. The
 * list given to the constructor drives both the row count and each bound row; setState shows or
 * hides the per-row CheckBox, and the static isSelected map, rebuilt by selectAll and deselectAll,
 * supplies each row's checked state when it binds. Row taps go to the registered
 * OnItemClickLitener: to the checkbox callback while the CheckBox shows, and to the plain item
 * callback otherwise, so callers refresh the adapter after changing state or the map to see the
 * effect.
 */
package com.example.lingzhi.app.module.Inlistening.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 描述:批量管理收藏的直播
 */
public class BatchCollectionLiveAdapter extends RecyclerView.Adapter<BatchCollectionLiveAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setmOnItemClickLitener runs; rows bound while it is null get no click listener at
     * all.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Held by reference, so changes the caller makes to this list show up in getItemCount and in
     * later binds.
     */
    private ArrayList<QueryLiveCoursesBean.DataBean.ListBean> listDbBeans;
    /**
     * False hides every row's CheckBox; true shows them for batch selection.
     */
    private Boolean state = false;
    /**
     * Shared by every instance of this adapter and keyed by row position. deselectAll and selectAll
     * replace it with a new map, so keep no reference to an old one.
     */
    public static HashMap<Integer, Boolean> isSelected;


    /**
     * Does not build isSelected, so until setState, selectAll or deselectAll runs the map may be
     * null and binds skip the checked state.
     */
    public BatchCollectionLiveAdapter(Context context, ArrayList<QueryLiveCoursesBean.DataBean.ListBean> listDbBeans) {

        this.context = context;
        this.listDbBeans = listDbBeans;

    }
    /**
     * 界面控件的状态显示
     */
    public void setState(Boolean state) {
        // Switching mode clears every selection, because deselectAll fills the map with false.
        this.state = state;
        deselectAll();
    }

    /**
     * 初始化CheckBox
     */
    public void deselectAll() {
        // Keys 0 to size minus 1 match row positions at call time; with three rows the map holds
        // 0, 1 and 2 set to false, and an empty list leaves an empty map, which binds treat as
        // nothing to apply.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < listDbBeans.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * 初始化CheckBox
     */
    public void selectAll() {
        // Marks every row as selected. It is the reverse of deselectAll.
        isSelected = new HashMap<Integer, Boolean>();
        // Uses the same keys as deselectAll, so four rows give keys 0 to 3, all true; the map does
        // not grow when rows are added later.
        for (int i = 0; i < listDbBeans.size(); i++) {
            isSelected.put(i, true);
        }
    }

    @Override
    public BatchCollectionLiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's size parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_batch_collection_live, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final BatchCollectionLiveAdapter.ViewHolder viewHolder, final int position) {
        final QueryLiveCoursesBean.DataBean.ListBean listBeans = listDbBeans.get(position);

        // Visibility follows state on every bind, so a notify after setState is what shows or
        // hides the boxes on rows already on screen.
        if (state) {
            viewHolder.mChekBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mChekBox.setVisibility(View.GONE);
        }

        // Checked state is applied only when the map holds entries; the same position key sets
        // both the CheckBox and the row's selected state.
        if (isSelected != null && isSelected.size() > 0) {
            if (listDbBeans != null && listDbBeans.size() > 0) {
                viewHolder.mChekBox.setChecked(isSelected.get(position));
                viewHolder.itemView.setSelected(isSelected.get(position));
            }
        }


        /**
         * 封面
         */
        Glide.with(context)
                .load(listBeans.getCoverUrl())

                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_tt))
                .apply(new RequestOptions().error(R.mipmap.ic_tt))
                .into(viewHolder.mItemMyLiveBroadcastingRoomImg);
        /**
         * 标题
         */
        viewHolder.mItemMyLiveBroadcastingRoomTitle.setText(listBeans.getName());
        /**
         * 直播日期
         */
        viewHolder.mItemMyLiveBroadcastingRoomTime.setText("");
        // The time view is cleared first so a recycled row does not keep the previous row's text;
        // a start time must match yyyy-MM-dd HH:mm:ss and is shown with Chinese year, month and
        // day units plus hours and minutes, dropping the seconds.
        if (!TextUtils.isEmpty(listBeans.getStartTime())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // 解析字符串
                Date date = formatter.parse(listBeans.getStartTime());

                // 格式化日期
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String s = formatter1.format(date);
                viewHolder.mItemMyLiveBroadcastingRoomTime.setText(s);

            } catch (ParseException e) {
                // If parsing fails, or the start time is empty, the time view stays blank.
                e.printStackTrace();
            }
        }

        // The listener is read at bind time, so setmOnItemClickLitener must be called before rows
        // bind for taps to work.
        if (mOnItemClickLitener != null) {

            // 如果设置了回调，则设置点击事件
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking the CheckBox's visibility rather than the state field ties the
                    // choice to what the row shows, which is the state from its last bind.
                    if (viewHolder.mChekBox.getVisibility() == View.VISIBLE) {
                        // getAdapterPosition is read at click time, so the position stays current
                        // if rows moved after binding, unlike the captured position parameter.
                        mOnItemClickLitener.setChekBoxItemChilkLintener(viewHolder.itemView, viewHolder.getAdapterPosition(), listBeans);
                    } else {
                        mOnItemClickLitener.setItemChilkLintener(viewHolder.itemView, viewHolder.getAdapterPosition(), listBeans);

                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return listDbBeans.size();
    }


    /**
     * Looks up each row's child views once, when the holder is created, so binding only sets
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mChekBox;
        private LinearLayout mItemMyLiveBroadcastingRoomLinear;
        private CustomRoundAngleImageView mItemMyLiveBroadcastingRoomImg;
        private TextView mItemMyLiveBroadcastingRoomTitle;
        private TextView mItemMyLiveBroadcastingRoomTime;
        private TextView mItemMyLiveBroadcastingRoomSreeStudy;


        public ViewHolder(View itemView) {
            super(itemView);
            mChekBox = (CheckBox) itemView.findViewById(R.id.chekBox);
            mItemMyLiveBroadcastingRoomImg = (CustomRoundAngleImageView) itemView.findViewById(R.id.item_my_live_broadcasting_room_img);
            mItemMyLiveBroadcastingRoomTitle = (TextView) itemView.findViewById(R.id.item_my_live_broadcasting_room_title);
            mItemMyLiveBroadcastingRoomTime = (TextView) itemView.findViewById(R.id.item_my_live_broadcasting_room_time);
            mItemMyLiveBroadcastingRoomSreeStudy = (TextView) itemView.findViewById(R.id.item_my_live_broadcasting_room_sree_study);
            mItemMyLiveBroadcastingRoomLinear = (LinearLayout) itemView.findViewById(R.id.item_my_live_broadcasting_room_linear);


        }
    }

    //define interface
    public static interface OnItemClickLitener {

        /**
         * Called for a row tap while the row's CheckBox is hidden.
         */
        void setItemChilkLintener(View view, int position, QueryLiveCoursesBean.DataBean.ListBean dataBeans);

        /**
         * Called for a row tap while the row's CheckBox is visible; the adapter itself never
         * changes isSelected on a tap.
         */
        void setChekBoxItemChilkLintener(View view, int position, QueryLiveCoursesBean.DataBean.ListBean dataBeans);

        void setDeleteItemChilkLintener(View view, int position, QueryLiveCoursesBean.DataBean.ListBean dataBeans);

    }

    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {

        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
