/*
 * Builds the home page's other-category sections. Each row shows a category name and description
 * over a nested vertical list of that category's albums. A "more" button opens ClassifyActivity
 * for the category. Every bind creates a fresh OtherClassAdapter_2 and LinearLayoutManager for the
 * nested RecyclerView, so a section's album list is rebuilt whenever its row is bound.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.HomeAlbumCategoryBean;
import com.example.lingzhi.app.module.my.activity.ClassifyActivity;

import java.util.ArrayList;

public class OtherClassAdapter_1 extends RecyclerView.Adapter<OtherClassAdapter_1.ViewHolder> {
    private Context context;
    /**
     * Category list shared with the caller; each entry supplies one section, and its size is the
     * item count.
     */
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean> mOtherList;

    public OtherClassAdapter_1(Context context, ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean> mOtherList) {
        this.context = context;
        this.mOtherList = mOtherList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_other_class_1, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(OtherClassAdapter_1.ViewHolder holder, final int position) {
        // The row is made visible on every bind, so a recycled row is always shown.
        holder.itemView.setVisibility(View.VISIBLE);
        // The raw ArrayList cast requires getAlbumList to return an ArrayList instance at run
        // time; any other List type throws ClassCastException here.
        OtherClassAdapter_2 adapter = new OtherClassAdapter_2(context, (ArrayList) mOtherList.get(position).getAlbumList());
        holder.mItemOtherClassRecycler1.setAdapter(adapter);
        holder.mItemOtherClassRecycler1.setLayoutManager(new LinearLayoutManager(context));
        holder.mItemOtherClassTitle.setText(mOtherList.get(position).getCategory().getName());
        holder.mItemOtherClassViceTitle.setText(mOtherList.get(position).getCategory().getDescription());
        // The click handler looks up the category at the captured position only when clicked. It
        // passes the category id to ClassifyActivity under the extra key "postionxiabiao".
        holder.item_other_curriculum_more_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassifyActivity.class);
                intent.putExtra("postionxiabiao", mOtherList.get(position).getCategory().getId());
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return mOtherList.size();
    }

    /**
     * Caches the section's title, nested list, more button and subtitle views, looked up once per
     * inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemOtherClassTitle;
        private RecyclerView mItemOtherClassRecycler1;
        private TextView item_other_curriculum_more_1;
        private TextView mItemOtherClassViceTitle;

        public ViewHolder(View view) {
            super(view);

            mItemOtherClassTitle = (TextView) view.findViewById(R.id.item_other_class_title);
            mItemOtherClassRecycler1 = (RecyclerView) view.findViewById(R.id.item_other_class_recycler_1);
            item_other_curriculum_more_1 = (TextView) view.findViewById(R.id.item_other_curriculum_more_1);
            mItemOtherClassViceTitle = (TextView) view.findViewById(R.id.item_other_class_Vice_title);


        }
    }

}
