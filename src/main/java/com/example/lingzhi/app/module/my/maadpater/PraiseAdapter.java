/*
 * Feeds a RecyclerView of praise notifications from a list of PraiseNotifyBean.DataBean, one
 * inflated item_praise row per entry. For each row, onBindViewHolder fills the sender's avatar and
 * name, the content, the formatted creation time, the cover and the course name. It then shows or
 * hides the author badge, the reply line and a strip of up to five avatars. Clicks on the content
 * and the cover are passed to the setItemChilk callback with the row position and item. The
 * callback is only wired for rows bound after setSetItemChilk has been called.
 */
package com.example.lingzhi.app.module.my.maadpater;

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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.PraiseNotifyBean;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.ArrayList;

/**
 * Adapter and ViewHolder are tied together: the holder caches the view lookups once, and each bind
 * only sets data on them.
 */
public class PraiseAdapter extends RecyclerView.Adapter<PraiseAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter keeps the caller's list itself, and getItemCount reads its size directly. The
     * list must therefore stay non-null, and the adapter must be notified when the caller changes
     * it.
     */
    private ArrayList<PraiseNotifyBean.DataBean> list;
    /**
     * An optional click callback. It stays null until setSetItemChilk is called, and while it is
     * null no click listeners are attached.
     */
    private setItemChilk setItemChilk;
    public PraiseAdapter(Context context, ArrayList<PraiseNotifyBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row itself; the
        // parent is passed only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_praise, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both position and data are final so the click listeners below can capture the values for
        // this bind.
        final PraiseNotifyBean.DataBean data = list.get(position);
        // The sender's avatar is loaded through Glide with a CircleCrop transform, so it shows as
        // a circle.
        Glide.with(context).load(data.getFromUserHeadUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mPraiseIcon);
        holder.mPraiseName.setText(data.getFromUserName());
        holder.mPraiseTitle.setText(data.getContent());
        // TimeUtil.strToDateLong turns the server creation-time string into the text shown for the
        // date.
        holder.mPraiseRiqi.setText(TimeUtil.strToDateLong(data.getCreateTime()));
        Glide.with(context).load(data.getCoverUrl()).into(holder.mPraiseZhuanji);
        holder.mPraiseTitles.setText(data.getCourseName());

       // The author badge is visible only when isAuthor is exactly "Y". An empty, null or any
       // other value hides it.
       if (!TextUtils.isEmpty(data.getIsAuthor()) && data.getIsAuthor().equals("Y")){
           holder.zuozhe.setVisibility(View.VISIBLE);
       }else {
           holder.zuozhe.setVisibility(View.GONE);
       }

        // The reply line appears only when there is reply content, formatted as
        // toUserName:toUserContent. Otherwise it is removed from the layout with GONE.
        if (!TextUtils.isEmpty(data.getToUserContent())){
            holder.mPraiseToTitles.setVisibility(View.VISIBLE);
            holder.mPraiseToTitles.setText(data.getToUserName()+":"+data.getToUserContent());
        }else {
            holder.mPraiseToTitles.setVisibility(View.GONE);
        }
        // A null or empty avatar list hides the whole avatar strip.
        if (data.getHeadUrlList() != null && data.getHeadUrlList().size() > 0){
            holder.mLinear.setVisibility(View.VISIBLE);
                // The loop maps indexes 0 to 4 onto five fixed image slots. With three URLs, for
                // example, only the first three slots are loaded. Entries after the fifth match no
                // branch, and slots beyond the list size are not touched by this bind.
                for (int j=0;j<data.getHeadUrlList().size();j++){
                    if (j == 0){
                        Glide.with(context).load(data.getHeadUrlList().get(0)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mPraiseIons);
                    }
                    if (j == 1){
                        Glide.with(context).load(data.getHeadUrlList().get(1)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mPraiseIonss);
                    }
                    if (j == 2){
                        Glide.with(context).load(data.getHeadUrlList().get(2)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mPraiseIonsss);
                    }
                    if (j == 3){
                        Glide.with(context).load(data.getHeadUrlList().get(3)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mPraiseIonssss);
                    }
                    if (j == 4){
                        Glide.with(context).load(data.getHeadUrlList().get(4)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mPraiseIonsssss);
                    }
                }
        }else {
            holder.mLinear.setVisibility(View.GONE);
        }

        // Listeners are attached only when a callback exists, so setSetItemChilk must be called
        // before rows are bound for taps to reach it.
        if (setItemChilk != null) {
            holder.mPraiseTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the content text reports a comment action for this row.
                    setItemChilk.getCommentItemChilk(position,data);
                }
            });

            holder.mPraiseZhuanji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the cover image reports a play action for this row.
                    setItemChilk.getPlayItemChilk(position,data);
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches every child view of item_praise once per holder, so binds avoid repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
     private ImageView mPraiseIcon;
     private TextView mPraiseName;
     private TextView mPraiseTitle;
     private LinearLayout mLinear;
     private ImageView mPraiseIons;
     private ImageView mPraiseIonss;
     private ImageView mPraiseIonsss;
     private ImageView mPraiseIonssss;
     private ImageView mPraiseIonsssss;
     private TextView mPraiseRiqi;
     private TextView mPraiseToTitles;
     private LinearLayout bofang;
     private ImageView mPraiseZhuanji;
     private TextView mPraiseTitles;
        /**
         * The author badge image, toggled by the isAuthor check in onBindViewHolder.
         */
        ImageView zuozhe;
     public ViewHolder(View view) {
         super(view);
         mPraiseIcon = (ImageView) view.findViewById(R.id.praise_icon);
         mPraiseName = (TextView) view.findViewById(R.id.praise_name);
         mPraiseTitle = (TextView) view.findViewById(R.id.praise_title);
         mLinear = (LinearLayout) view.findViewById(R.id.linear);
         mPraiseIons = (ImageView) view.findViewById(R.id.praise_ions);
         mPraiseIonss = (ImageView) view.findViewById(R.id.praise_ionss);
         mPraiseIonsss = (ImageView) view.findViewById(R.id.praise_ionsss);
         mPraiseIonssss = (ImageView) view.findViewById(R.id.praise_ionssss);
         mPraiseIonsssss = (ImageView) view.findViewById(R.id.praise_ionsssss);
         mPraiseRiqi = (TextView) view.findViewById(R.id.praise_riqi);
         mPraiseToTitles = (TextView) view.findViewById(R.id.praise_to_titles);
         mPraiseZhuanji = (ImageView) view.findViewById(R.id.praise_zhuanji);
         mPraiseTitles = (TextView) view.findViewById(R.id.praise_titles);
         bofang = (LinearLayout) view.findViewById(R.id.bofang);
            zuozhe = (ImageView)view.findViewById(R.id.zuozhe);

     }
    }

    /**
     * Returns this so the setter can be chained right after the constructor.
     */
    public PraiseAdapter setSetItemChilk(setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
        return this;
    }
    /**
     * Receives the two row actions. Each gets the bound position and the row's data item.
     */
    public interface setItemChilk{
        void getCommentItemChilk (int i,PraiseNotifyBean.DataBean item);
        void getPlayItemChilk (int i,PraiseNotifyBean.DataBean item);
    }

    private void initView() {
    }
}
