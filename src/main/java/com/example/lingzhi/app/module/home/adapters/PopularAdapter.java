/*
 * Binds popular-list entries into recycled item_popular rows of a RecyclerView and passes taps to
 * an optional callback. onBindViewHolder sets the badge, author, rounded cover, study count and a
 * title prefixed with an update-period icon. Only attribute 3 leaves the badge visible. Taps reach
 * the caller through the setItemChilk interface. Its implementation has to be registered with
 * setSetItemChilk before rows are bound, because the click listener is attached during binding and
 * only when a callback is set.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference and read on every bind and count, so it must be non-null.
     */
    private ArrayList<PopularListByAttrInfo.DataBean.ListBean> mPopularList;
    public PopularAdapter(Context context, ArrayList<PopularListByAttrInfo.DataBean.ListBean> mPopularList) {
        this.context=context;
        this.mPopularList=mPopularList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_popular, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PopularListByAttrInfo.DataBean.ListBean listBean = mPopularList.get(position);

        // Attribute 3 shows the member-exclusive badge. Every other path sets it GONE, which
        // clears a badge left on a recycled row; the free case, with both prices zero, sets no
        // image.
        if(listBean.getAttribute()==3){
            holder.mItemPopularJp.setVisibility(View.VISIBLE);
            holder.mItemPopularJp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
        }else {
            if(listBean.getPrice()==0&&listBean.getLastPrice()==0){
                holder.mItemPopularJp.setVisibility(View.GONE);
            }else {
                // The image is chosen by attribute, but the badge stays hidden.
                if(listBean.getAttribute()==4){

                    holder.mItemPopularJp.setVisibility(View.GONE);
                    holder.mItemPopularJp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                }else {

                    holder.mItemPopularJp.setVisibility(View.GONE);
                    holder.mItemPopularJp.setImageResource(R.mipmap.ic_jppp);
                }

            }
        }
        if(!TextUtils.isEmpty(listBean.getTeacherTitle())) {
            holder.mItemPopularAuthor.setText(""+listBean.getTeacherTitle());
        }else {
            holder.mItemPopularAuthor.setText("");
        }

        // Placeholder and error share one image, and RoundedCorners(10) rounds the loaded bitmap's
        // corners with a 10-pixel radius.
        Glide.with(context).load(listBean.getCoverUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_ff)).apply(new RequestOptions().error(R.mipmap.ic_ff)).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.mItemPopularImg);
        holder.mItemPopularPlaybackVolume.setText(TimeUtil.multiply(""+listBean.getBrowsers())+"次学习");
        // D, W and M put their icon in front of the name; any other code, or a missing one, shows
        // the plain name.
        if(!TextUtils.isEmpty(listBean.getUpdate_period())){
            if(listBean.getUpdate_period().equals("D")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_a, listBean.getName(), holder.mItemPopularTitle, 26, 14);
            }else if(listBean.getUpdate_period().equals("W")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_b, listBean.getName(), holder.mItemPopularTitle, 26, 14);
            }else if(listBean.getUpdate_period().equals("M")){
                SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_c, listBean.getName(), holder.mItemPopularTitle, 26, 14);
            }else {
                holder.mItemPopularTitle.setText(listBean.getName());
            }

        }else {
            holder.mItemPopularTitle.setText(listBean.getName());
        }
        if(setItemChilk!=null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The setItemChilk field is read when the click happens, so a callback swapped
                    // in after binding is the one called; the position and bean are those captured
                    // at bind time.
                    setItemChilk.getItemChilk(position,listBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPopularList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemPopularImg;
        private ImageView mItemPopularJp;
        private TextView mItemPopularPlaybackVolume;
        private TextView mItemPopularTitle;
        private TextView mItemPopularAuthor;
        public ViewHolder(View view) {
            super(view);
            mItemPopularImg = (CustomRoundAngleImageView) view.findViewById(R.id.item_popular_img);
            mItemPopularJp = (ImageView) view.findViewById(R.id.item_popular_jp);
            mItemPopularPlaybackVolume = (TextView) view.findViewById(R.id.item_popular_playback_volume);
            mItemPopularTitle = (TextView) view.findViewById(R.id.item_popular_title);
            mItemPopularAuthor = (TextView) view.findViewById(R.id.item_popular_author);
        }
    }

    /**
     * Registers the tap callback; call it before the list is bound, since rows bound while it is
     * null get no listener.
     */
    public void setSetItemChilk(setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }
    private setItemChilk setItemChilk;
    /**
     * Callback for row taps, given the position at bind time and its bean.
     */
    public interface setItemChilk {
        void getItemChilk(int nums, PopularListByAttrInfo.DataBean.ListBean listBean);
    }
}
