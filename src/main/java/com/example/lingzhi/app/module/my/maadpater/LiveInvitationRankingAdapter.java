/*
 * Binds a ranking list into rows of item_live_invitation_ranking, each showing a rank marker,
 * nickname, avatar and a line built from the bean's sum and row number. The first three positions
 * get an image marker and a tinted background, and later positions get a numeric label on white.
 * onCreateViewHolder inflates the row and the inner ViewHolder caches its views once.
 * onBindViewHolder then fills them from the shared list and wires an optional click callback set
 * through setSetOnItemChilk, which receives the bean and its position. The constructor stores the
 * caller's list reference, so the caller edits that list and notifies the adapter to refresh rows.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.LiveInvitationRankingBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LiveInvitationRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Rows read this list directly, both for the item count and for each bound bean.
     */
    private ArrayList<LiveInvitationRankingBean.DataBean.ListBean> TopiclistBeans;

    public LiveInvitationRankingAdapter(Context context, ArrayList<LiveInvitationRankingBean.DataBean.ListBean> TopiclistBeans) {
        this.context = context;
        this.TopiclistBeans = TopiclistBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the row XML's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_invitation_ranking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The adapter is typed on the base holder, so this check guards the cast to the inner
        // ViewHolder.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final LiveInvitationRankingBean.DataBean.ListBean listBeans = TopiclistBeans.get(position);
            // Every branch sets the visibility of both markers and the background, because holders
            // are recycled and a row that showed a top-three badge can be rebound at a later
            // position.
            if (position==0){
                viewHolder.mItemLiveInvitationRankingNo.setVisibility(View.VISIBLE);
                viewHolder.mItemLiveInvitationRankingNoText.setVisibility(View.INVISIBLE);
                viewHolder.mItemLiveInvitationRankingNo.setImageResource(R.mipmap.ic_pm_a);
                viewHolder.mItemLiveInvitationRankingBac.setBackgroundColor(context.getResources().getColor(R.color.FFF3E6));
            }else if (position==1){
                viewHolder.mItemLiveInvitationRankingNo.setVisibility(View.VISIBLE);
                viewHolder.mItemLiveInvitationRankingNoText.setVisibility(View.INVISIBLE);
                viewHolder.mItemLiveInvitationRankingNo.setImageResource(R.mipmap.ic_pm_b);
                viewHolder.mItemLiveInvitationRankingBac.setBackgroundColor(context.getResources().getColor(R.color.F5F5FA));
            }else if (position==2){
                viewHolder.mItemLiveInvitationRankingNo.setVisibility(View.VISIBLE);
                viewHolder.mItemLiveInvitationRankingNoText.setVisibility(View.INVISIBLE);
                viewHolder.mItemLiveInvitationRankingNo.setImageResource(R.mipmap.ic_pm_c);
                viewHolder.mItemLiveInvitationRankingBac.setBackgroundColor(context.getResources().getColor(R.color.FFF5F9));
            }else {
                // From the fourth row on, the label is the 1-based position, e.g. position 3 shows
                // "4". The image is made INVISIBLE rather than GONE, so it keeps its space in the
                // layout.
                viewHolder.mItemLiveInvitationRankingBac.setBackgroundColor(context.getResources().getColor(R.color.color_FFFFFF));
                viewHolder.mItemLiveInvitationRankingNo.setVisibility(View.INVISIBLE);
                viewHolder.mItemLiveInvitationRankingNoText.setVisibility(View.VISIBLE);
                viewHolder.mItemLiveInvitationRankingNoText.setText(position+1+"");
            }
            viewHolder.mItemLiveInvitationRankingName.setText(listBeans.getNickName());
            // The same default avatar shows while loading and again if the load fails.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_tt);
            Glide.with(context).load(listBeans.getHeadUrl()).apply(options).apply(new RequestOptions().error(R.mipmap.ic_tt)).into(viewHolder.mItemLiveInvitationRankingIcon);

            // The rank here comes from the bean's row number, not from the adapter position used
            // for the badge, so the two can differ if the list is not in rank order.
            viewHolder.mItemLiveInvitationRankingText.setText("带了"+listBeans.getSum()+"个朋友丨排名第"+listBeans.getRowno());
            // A listener is attached only when a callback is already set at bind time. Rows bound
            // before setSetOnItemChilk get none until they are rebound.
            if (setOnItemChilk != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the final copy captured at bind time, so the callback
                        // receives that value even if items have moved since.
                        setOnItemChilk.getOnTopicItemChilk(listBeans,position);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return TopiclistBeans.size();
    }

    /**
     * Looks up each row view once at creation, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemLiveInvitationRankingNo;
        private TextView mItemLiveInvitationRankingNoText;
        private TextView mItemLiveInvitationRankingName;
        private TextView mItemLiveInvitationRankingText;
        private CircleImageView mItemLiveInvitationRankingIcon;


        private RelativeLayout mItemLiveInvitationRankingRelatice,mItemLiveInvitationRankingBac;

        public ViewHolder(View view) {
            super(view);
            mItemLiveInvitationRankingNo = (ImageView) view.findViewById(R.id.item_live_invitation_ranking_No);
            mItemLiveInvitationRankingNoText = (TextView) view.findViewById(R.id.item_live_invitation_ranking_No_text);
            mItemLiveInvitationRankingIcon = (CircleImageView) view.findViewById(R.id.item_live_invitation_ranking_icon);
            mItemLiveInvitationRankingName = (TextView) view.findViewById(R.id.item_live_invitation_ranking_name);
            mItemLiveInvitationRankingText = (TextView) view.findViewById(R.id.item_live_invitation_ranking_text);
            mItemLiveInvitationRankingRelatice = (RelativeLayout) view.findViewById(R.id.item_live_invitation_ranking_relatice);
            mItemLiveInvitationRankingBac = (RelativeLayout) view.findViewById(R.id.item_live_invitation_ranking_bac);

        }


    }
    /**
     * Null until setSetOnItemChilk is called; onBindViewHolder checks it before wiring clicks.
     */
    private setOnItemChilk setOnItemChilk;
    /**
     * 简单点击事件
     */
    public interface setOnItemChilk{
        /**
         * Called from a row click with the bound bean and its adapter position.
         */
        void getOnTopicItemChilk( LiveInvitationRankingBean.DataBean.ListBean listBeans, int Positon);
    }
    public void setSetOnItemChilk(LiveInvitationRankingAdapter.setOnItemChilk setOnItemChilk){
        this.setOnItemChilk=setOnItemChilk;
    }

}
