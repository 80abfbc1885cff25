/*
 * Binds a list of favourited audio items to RecyclerView rows, showing the cover, the name, the
 * album name, a line with duration, browsers and progress, an availability marker, and a rotating
 * cover for the item that is playing. An edit mode set through setState shows a CheckBox on each
 * row. The checked state for each position lives in the static isSelected map, which setState,
 * deselectAll and selectAll rebuild from the current list size. Row taps go to the registered
 * OnItemClickLitener. They use the checkbox callback while the CheckBox is visible and the plain
 * item callback otherwise. The list is kept by reference, so a caller that changes its size should
 * rebuild isSelected and notify the adapter.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.my.mybean.CollectionHearBean;
import com.example.lingzhi.app.util.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionHearAdapter extends RecyclerView.Adapter<CollectionHearAdapter.ViewHolder>{

    private Context context;
    /**
     * Backing list, held by reference. The keys of isSelected are indexes into it.
     */
    private ArrayList<CollectionHearBean.DataBean.ListBean> collectedAudios;
    /**
     * One rotation animation, loaded once in the constructor and shared by all rows. Binding a
     * playing row attaches this same instance to that row's cover.
     */
    private Animation animation;
    /**
     * Edit-mode flag; true shows each row's CheckBox. onBindViewHolder unboxes it, so setState
     * should be given a non-null value.
     */
    private Boolean state =false;

    public CollectionHearAdapter(Context mainActivity, ArrayList<CollectionHearBean.DataBean.ListBean> list){
        this.context = mainActivity;
        this.collectedAudios = list;
        /**
         * 初始化播放动画
         */
        animationPlaye();
    }

    /**
     * 记录每一项的选中状态
     */
    public static HashMap<Integer, Boolean> isSelected;
    /**
     * 设置编辑状态，并重置为全部未选中
     *
     * @param state
     */
    public void setState(Boolean state) {
        // Changing mode discards all earlier checks, so edit mode always starts with nothing
        // selected. Nothing is redrawn here, so the caller must notify the adapter for visible
        // rows to change.
        this.state = state;
        deselectAll();
    }
    /**
     * 初始化所有Check为未选中状态
     */
    public void deselectAll() {
        // A fresh map replaces the old one, with keys 0 to size-1. For example, a 3-item list
        // gives {0=false, 1=false, 2=false}. Because the field is static, every adapter instance
        // sees the new map.
        isSelected = new HashMap<>();
        for (int i = 0; i < collectedAudios.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * 初始化所有Check为选中状态
     */
    public void selectAll() {
        // Same key range as deselectAll but with every value true. It does not redraw rows by
        // itself.
        isSelected = new HashMap<>();
        for (int i = 0; i < collectedAudios.size(); i++) {
            isSelected.put(i, true);
        }
    }

    /**
     * 创建viewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View view = LayoutInflater.from(context).inflate(R.layout.item_collection_hear, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 对RecyclerView子项数据进行赋值
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position){
        final CollectionHearBean.DataBean.ListBean collectedAudio = collectedAudios.get(position);
        // The CheckBox visibility set here also decides, at tap time, which click callback fires
        // below.
        if (state) {
            viewHolder.mChekBox.setVisibility(View.VISIBLE);   //将CheckBox显示
        } else {
            viewHolder.mChekBox.setVisibility(View.GONE);     //将CheckBox隐藏
        }
        // isSelected is null until setState, deselectAll or selectAll runs. Only positions that
        // have a map entry update the CheckBox and the row's selected state; other rows keep the
        // checked state their view already has.
        if (isSelected != null && isSelected.size() > 0) {
            if (collectedAudios != null && collectedAudios.size() > 0) {
                if (isSelected.get(position)!=null){
                    viewHolder.mChekBox.setChecked(isSelected.get(position));
                    viewHolder.itemView.setSelected(isSelected.get(position));
                }
            }
        }
        Glide.with(context).load(collectedAudio.getCoverUrl()).into(viewHolder.mProfileImage);

        // Only status "Y" shows the play icon. A null, empty or any other status hides it and
        // shows mYixiajia instead.
        if(!TextUtils.isEmpty(collectedAudio.getStatus()) && collectedAudio.getStatus().equals("Y")){
            viewHolder.mIsPlayeImge.setVisibility(View.VISIBLE);
            viewHolder.mYixiajia.setVisibility(View.GONE);
        }else {
            viewHolder.mIsPlayeImge.setVisibility(View.GONE);
            viewHolder.mYixiajia.setVisibility(View.VISIBLE);
        }
        viewHolder.mItemCollHearName.setText(collectedAudio.getName());
        viewHolder.mItemCollHearCons.setText(collectedAudio.getAlbumName());
        // Listening progress as a whole percent, truncated by the int cast. For example, 30
        // listened of 120 gives 30 / 120f = 0.25, times 100 = 25, shown as "25%".
        int bfbs = (int)(collectedAudio.getListeningDuration()/(float)collectedAudio.getDuration() * 100);
        // The text reads: duration formatted by TimeUtil.formatTime, " | ", the browser count
        // passed through TimeUtil.multiply followed by 人浏览, " | ", then the percentage.
        viewHolder.mItemCollHearTime.setText(TimeUtil.formatTime(collectedAudio.getDuration())+" | "+
                TimeUtil.multiply(collectedAudio.getBrowsers()+"")+"人浏览"+" | "+bfbs+"%");
        /**
         * 播放状态
         */
        if(collectedAudio.getUrl().equals(MyApplication.url) && MyApplication.getmMusicControllerService().isPlaye()){
            // Reached only when this row's url equals MyApplication.url and the app's music
            // controller service reports playback. The icon switches, and the shared animation is
            // attached and restarted. Every other row clears its animation, so a recycled view
            // that was spinning stops.
            viewHolder.mIsPlayeImge.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
            viewHolder.mProfileImage.setAnimation(animation);
            animation.start();
        }else {
            viewHolder.mProfileImage.clearAnimation();
            viewHolder.mIsPlayeImge.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
        }

        // The tap listener is attached only if one is registered at bind time, so
        // setmOnItemClickLitener should be called before rows are bound.
        if (mOnItemClickLitener!=null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visibility is read when the tap happens and reflects state from the last
                    // bind. getAdapterPosition gives the holder's current position, not the
                    // bind-time index.
                    if(viewHolder.mChekBox.getVisibility() == View.VISIBLE){
                        mOnItemClickLitener.setChekBoxItemChilkLintener(viewHolder.itemView,viewHolder.getAdapterPosition(),collectedAudio);
                    }else {
                        mOnItemClickLitener.setItemChilkLintener(viewHolder.itemView,viewHolder.getAdapterPosition(),collectedAudio);
                    }
                }
            });
        }
    }
    /**
     * 初始化封面旋转动画
     *
     */
    private void animationPlaye() {
        animation = AnimationUtils.loadAnimation(context,R.anim.img_animation);
        // A linear interpolator makes the cover rotate at a constant speed, with no easing.
        LinearInterpolator lin=new LinearInterpolator();
        animation.setInterpolator(lin);
    }
    /**
     * 返回RecyclerView子项的数量
     */
    @Override
    public int getItemCount(){
        return collectedAudios.size();
    }

    /**
     * 设置item的点击监听
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void setItemChilkLintener(View view, int position, CollectionHearBean.DataBean.ListBean listBean);

        void setChekBoxItemChilkLintener(View view, int position, CollectionHearBean.DataBean.ListBean listBean);

        void setDeleteItemChilkLintener(View view, int position, CollectionHearBean.DataBean.ListBean listBean);
    }


    /**
     * 条目视图持有者
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mProfileImage;
        private final TextView mItemCollHearName;
        private final TextView mItemCollHearCons;
        private final TextView mItemCollHearTime;
        private final TextView mYixiajia;
        private final CheckBox mChekBox;
        private final ImageView mIsPlayeImge;

        /**
         * Child views are looked up once per inflated row and reused on every rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            mChekBox = (CheckBox) itemView.findViewById(R.id.chekBox);
            mProfileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
            mIsPlayeImge = (ImageView) itemView.findViewById(R.id.is_playe_imge);
            mYixiajia = (TextView) itemView.findViewById(R.id.yixiajia);
            mItemCollHearName = (TextView) itemView.findViewById(R.id.item_coll_hear_name);
            mItemCollHearCons = (TextView) itemView.findViewById(R.id.item_coll_hear_cons);
            mItemCollHearTime = (TextView) itemView.findViewById(R.id.item_coll_hear_time);
        }
    }
}
