/*
 * Shows each ParentInfo.DataBean name in a text row and reports taps to the setItemChilk callback
 * with the row's position and bean. The callback is read at bind time, so it has to be set through
 * setSetItemChilk before rows are bound, or be followed by a refresh. Rows bound while it is null
 * get no new click listener.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.ParentInfo;

import java.util.ArrayList;

public class CourseIntroducitonClassificationAdapter extends RecyclerView.Adapter<CourseIntroducitonClassificationAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ParentInfo.DataBean> list;

    public CourseIntroducitonClassificationAdapter(Context context, ArrayList<ParentInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row's layout params come
        // from the RecyclerView while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_introduciton_classification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ParentInfo.DataBean dataBean = list.get(position);
        holder.mItemCourseIntroducitonText.setText(dataBean.getName());
        // Skipping the listener when no callback is set means a tap on such a row does nothing.
        if (setItemChilk != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position and bean captured when this row was bound.
                    setItemChilk.getItemChilk(position, dataBean);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemCourseIntroducitonText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemCourseIntroducitonText = itemView.findViewById(R.id.item_course_introduciton_text);

        }
    }

    private setItemChilk setItemChilk;

    /**
     * Single-method callback receiving the tapped row's position and its bean.
     */
    public interface setItemChilk {

        void getItemChilk(int position, ParentInfo.DataBean list);

    }

    public void setSetItemChilk(setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }

}
