/*
 * Shows frequently asked questions as numbered question-and-answer pairs, one row per entry of the
 * list given to the constructor, each row using the item_common_proble layout.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.CommonProblemBean;
import com.example.lingzhi.app.module.my.mybean.HelpFeedBean;

import java.util.ArrayList;

public class CommonProbemAdapter extends RecyclerView.Adapter<CommonProbemAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CommonProblemBean.DataBean> list;

    /**
     * Arguments come in list-then-context order, the reverse of the other adapters in this
     * package.
     */
    public CommonProbemAdapter(ArrayList<CommonProblemBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_proble, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CommonProblemBean.DataBean dataBean = list.get(position);
        // Numbering is the zero-based position plus one, so position 0 shows "Q1: " and "A1: "
        // before its texts. A question and its answer always share the same number.
        holder.mProblem.setText("Q"+(position+1)+": "+dataBean.getQuestion());
        holder.mAnswer.setText("A"+(position+1)+": "+dataBean.getAnswer());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setOnItemChilkLiner(OnItemChilkLiner onItemChilkLiner) {
        this.onItemChilkLiner = onItemChilkLiner;
    }

    public interface OnItemChilkLiner{
        void getItemChilk(int position, HelpFeedBean.DataBean dataBean);
    }

    private OnItemChilkLiner onItemChilkLiner;


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mProblem;
        private final TextView mAnswer;

        /**
         * Both TextViews are found once per inflated row and reused each time the row is rebound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mProblem = (TextView) itemView.findViewById(R.id.problem);
            mAnswer = (TextView) itemView.findViewById(R.id.Answer);
        }
    }
}
