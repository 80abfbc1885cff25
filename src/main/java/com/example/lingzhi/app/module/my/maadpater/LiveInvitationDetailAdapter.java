/*
 * Lists invited users in a RecyclerView, one row per bean showing the nickname, avatar and join
 * time. The list is held by reference and read on every bind and count.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.LiveInvitationDetailBean;
import com.example.lingzhi.app.module.my.mybean.LiveInvitationRankingBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LiveInvitationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<LiveInvitationDetailBean.DataBean.ListBean> TopiclistBeans;

    /**
     * Stores the given list itself, so changes made by the caller appear after a notify call.
     */
    public LiveInvitationDetailAdapter(Context context, ArrayList<LiveInvitationDetailBean.DataBean.ListBean> invitedUsers) {
        this.context = context;
        TopiclistBeans = invitedUsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_invitation_detail, parent, false);
        return new LiveInvitationDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only this ViewHolder type, so this check passes for every
        // row.
        if (holder instanceof LiveInvitationDetailAdapter.ViewHolder) {
            LiveInvitationDetailAdapter.ViewHolder myTopicHolder = (LiveInvitationDetailAdapter.ViewHolder) holder;
            LiveInvitationDetailBean.DataBean.ListBean listBean = TopiclistBeans.get(position);
            myTopicHolder.mItemLiveInvitationRankingName.setText(listBean.getToUserNickName());
            // The same image serves as the placeholder while loading and as the fallback when
            // loading fails.
            Glide.with(context).load(listBean.getToUserHeadUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_tt)).apply(new RequestOptions().error(R.mipmap.ic_tt)).into(myTopicHolder.mItemLiveInvitationRankingIcon);
            // The create time is shown exactly as received, with no date formatting.
            myTopicHolder.mItemLiveInvitationRankingText.setText("加入时间：" + listBean.getCreateTime());
        }
    }

    @Override
    public int getItemCount() {
        return TopiclistBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mItemLiveInvitationRankingIcon;
        private TextView mItemLiveInvitationRankingName;
        private TextView mItemLiveInvitationRankingText;

        public ViewHolder(View view) {
            super(view);
            mItemLiveInvitationRankingIcon = (CircleImageView) view.findViewById(R.id.item_live_invitation_detail_icon);
            mItemLiveInvitationRankingName = (TextView) view.findViewById(R.id.item_live_invitation_detail_name);
            mItemLiveInvitationRankingText = (TextView) view.findViewById(R.id.item_live_invitation_detail_text);
        }
    }

    /**
     * Stores the item callback; its method takes a LiveInvitationRankingBean item, not this
     * adapter's detail bean.
     */
    public void setSetOnItemChilk(setOnItemChilk setOnItemChilk) {
        this.setOnItemChilk = setOnItemChilk;
    }

    private setOnItemChilk setOnItemChilk;

    public interface setOnItemChilk {
        void getOnTopicItemChilk(LiveInvitationRankingBean.DataBean.ListBean listBean, int position);
    }
}
