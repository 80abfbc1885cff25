/*
 * Binds free albums to rows from item_free_admission. Each cover loads through Glide into a custom
 * target so the loaded bitmap can be sampled with Palette, and the row background is tinted with a
 * lightened dark muted colour. Each ViewHolder remembers its current Glide target and its layout's
 * default background; a new bind clears the old request and restores that background before
 * starting the next load. The asynchronous palette result is applied only if the holder still
 * holds the same target. The last row turns the see-more area on and every other row turns it off,
 * and taps go to the listener given to setSetOnChilkLian.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.HomeAlbumCategoryBean;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

/**
 *  免费入学
 */

public class FreeAdmissionAdapter extends RecyclerView.Adapter<FreeAdmissionAdapter.ViewHolder> {
    private Context context;
    private ArrayList<HomeAlbumCategoryBean.DataBean.FreeKnowledgeBean.AlbumListBean> listBeans;
    /**
     * Null until setSetOnChilkLian runs; rows bound while it is null get no click listeners.
     */
    private setOnChilkLian setOnChilkLian;

    /**
     * getItemAlbumChilk fires from the album block and getItemSeeMore from the see-more area, each
     * with the bind-time position and the record.
     */
    public interface setOnChilkLian{
        void getItemSeeMore(int po, HomeAlbumCategoryBean.DataBean.FreeKnowledgeBean.AlbumListBean item);
        void getItemAlbumChilk(int position, HomeAlbumCategoryBean.DataBean.FreeKnowledgeBean.AlbumListBean item);
    }
    public void setSetOnChilkLian(setOnChilkLian setOnChilkLian) {
        this.setOnChilkLian = setOnChilkLian;
    }


    /**
     * The list is kept by reference, so getItemCount and binding always read its current contents.
     */
    public FreeAdmissionAdapter(Context context, ArrayList<HomeAlbumCategoryBean.DataBean.FreeKnowledgeBean.AlbumListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_free_admission,parent,false);
        ViewHolder viewHodler=new ViewHolder(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Only the final position, size minus one, shows the see-more area: with 5 albums it
        // appears on position 4, and the other rows hide it and re-show the title and album block.
        if (listBeans.size() -1 == position){
            viewHolder.mItemFerrAdmissionLinear.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mItemFerrAdmissionLinear.setVisibility(View.GONE);
            viewHolder.mItemFerrAdmissionRelative.setVisibility(View.VISIBLE);
            viewHolder.mItemFerrAdmissionTitle.setVisibility(View.VISIBLE);
        }
        // Loading into a SimpleTarget rather than straight into the ImageView hands over the
        // Drawable, so its bitmap can be fed to Palette.
        // The row's earlier cover request is cleared and its default background restored first.
        Glide.with(context).clear(viewHolder.mCoverTarget);
        // newDrawable builds a fresh instance from the stored state, so a tint left by
        // setBackgroundColor is replaced; a null default leaves the row with no background.
        viewHolder.mItemFerrBackground.setBackgroundDrawable(viewHolder.mDefaultBackground == null ? null : viewHolder.mDefaultBackground.newDrawable());
        // into returns the target it was given, so storing it lets the next bind clear exactly
        // this request and lets the palette callback tell whether it is still current.
        viewHolder.mCoverTarget = Glide.with(context)
                .load(listBeans.get(position).getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_ff)) //占位符
                .apply(new RequestOptions().error(R.mipmap.ic_ff))//设置错误图片
                .into(new SimpleTarget<Drawable>() {//把load加载的图片定义成一个资源，再通过imageview的map.setImageDrawable(resource);加载到Imagview中去,这样就可以把拿回来的drawable对象添加 palette（调色板）进行操作了
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        viewHolder.mItemFerrAdmissionImg.setImageDrawable(resource);
                        // Captured so the palette callback, which finishes after the row may have
                        // been rebound, can compare it with the holder's current target.
                        final SimpleTarget<Drawable> self = this;
                        // getBitmap returns null unless Glide delivers a BitmapDrawable.
                        Bitmap bitmap = getBitmap(viewHolder.mItemFerrAdmissionImg);
                        //在palette 使用generate() 异步解析
                        if(bitmap != null) {
                            Palette.Builder builder;
                            builder = Palette.from(bitmap); // Bitmap类型的Palette
                            builder.generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    // A mismatch means the holder was bound to another album
                                    // before the palette finished, so the late colour is dropped
                                    // instead of tinting the wrong row.
                                    if (palette != null && viewHolder.mCoverTarget == self) {
                                        //Palette:包含了多种样本的调色板，创建实例，用Palette.generate(bitmap)方法生成的实例，这是主要应用方法。
                                        //Palette.Swatch:Swatch代表图片的一种颜色，包含RGB颜色值和这个颜色代表的图片像素的个数和一些HSL颜色空间的标识
                                        Palette.Swatch vib = palette.getDarkMutedSwatch();//获取柔和的暗色调
                                        // With no dark muted swatch, the background keeps the
                                        // default. Otherwise each channel is lightened by 30%: 64
                                        // becomes floor(64*1.3)=83.
                                        if(vib != null){
                                            //setColorShallow() 该方法的返回值为int类型的RGB颜色值，可以直接用于设置文本框的颜色（TextView.setTextColor(int)）
                                            viewHolder.mItemFerrBackground.setBackgroundColor(setColorShallow(vib.getRgb(),0.3f));
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // A cleared load frees its cover, so the row stops showing it.
                        viewHolder.mItemFerrAdmissionImg.setImageDrawable(placeholder);
                    }
                });

        //播放次数
        viewHolder.mItemFerrAdmissionPlaybackVolume.setText(TimeUtil.multiply(""+listBeans.get(position).getBrowsers())+"次学习");
        //课程名称
        viewHolder.mItemFerrAdmissionTitle.setText(listBeans.get(position).getName());
        // Final so both click listeners capture this record along with the bind-time position.
        final HomeAlbumCategoryBean.DataBean.FreeKnowledgeBean.AlbumListBean albumListBean =listBeans.get(position);
        if(setOnChilkLian != null){
                            // Listeners are reassigned on each bind so a reused row reports its
                            // current album.
                            viewHolder.mItemFerrAdmissionRelative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setOnChilkLian.getItemAlbumChilk(position,albumListBean);
                            }
                        });
            //查看更多
            viewHolder.mItemFerrAdmissionLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnChilkLian.getItemSeeMore(position,albumListBean);
                }
            });

        }

    }
    /**
     * Returns null unless the image holds a BitmapDrawable.
     */
    private Bitmap getBitmap(ImageView image){
        BitmapDrawable bitmapDrawable=null;
        //获得drawable对象
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        bitmapDrawable = (BitmapDrawable)image.getDrawable();

        return  bitmapDrawable.getBitmap();
    }
    /**
     * 颜色加深处理
     * @param RGBValues RGB的值，由alpha（透明度）、red（红）、green（绿）、blue（蓝）构成，
     *                  Android中我们一般使用它的16进制，
     *                  例如："#FFAABBCC",最左边到最右每两个字母就是代表alpha（透明度）、
     *                  red（红）、green（绿）、blue（蓝）。每种颜色值占一个字节(8位)，值域0~255
     *                  所以下面使用移位的方法可以得到每种颜色的值，然后每种颜色值都减小一下。
     * @param alpha 要加深的程度，范围：0~1
     * @return
     */
    private int setColorBurn(int RGBValues, float alpha) {
        // Each channel is taken from its byte by shifting and masking with 0xff, then scaled by 1
        // minus alpha and floored: red 100 with alpha 0.5 gives 50. Color.rgb rebuilds the colour
        // fully opaque, so any alpha in the input is dropped.
        int red =  (RGBValues >> 16 & 0xff);
        int green = (RGBValues >> 8 & 0xff);
        int blue = (RGBValues & 0xff);

        float rate = 1-alpha;

        red = (int) Math.floor(red * rate);
        green = (int) Math.floor(green * rate);
        blue = (int) Math.floor(blue * rate);

        return Color.rgb(red, green, blue);
    }
    /**
     * 颜色变浅处理
     * @param RGBValues RGB的值，由alpha（透明度）、red（红）、green（绿）、blue（蓝）构成，
     *                  Android中我们一般使用它的16进制，
     *                  例如："#FFAABBCC",最左边到最右每两个字母就是代表alpha（透明度）、
     *                  red（红）、green（绿）、blue（蓝）。每种颜色值占一个字节(8位)，值域0~255
     *                  所以下面使用移位的方法可以得到每种颜色的值，然后每种颜色值都增大一下。
     * @param alpha 要变浅的程度
     * @return
     */
    private int setColorShallow(int RGBValues, float alpha) {
        // Uses the same channel split as setColorBurn but scales by 1 plus alpha: with alpha 0.5,
        // green 100 becomes 150, and the result is again fully opaque.
        int red = (RGBValues >> 16 & 0xff);
        int green = (RGBValues >> 8 & 0xff);
        int blue = (RGBValues & 0xff);

        float rate = 1+alpha;

        red = (int) Math.floor(red * rate);
        green = (int) Math.floor(green * rate);
        blue = (int) Math.floor(blue * rate);

        return Color.rgb(red, green, blue);
    }

    @Override
    public int getItemCount() {
        // The count includes the final see-more row, which still binds a real album from the list.
        return listBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout mItemFerrAdmissionLinear;
        private  CustomRoundAngleImageView mItemFerrAdmissionImg;
        private ImageView mItemFerrAdmissionJp;
        private TextView mItemFerrAdmissionTitle;
        private LinearLayout mItemFerrBackground;
        private RelativeLayout mItemFerrAdmissionRelative;
        private TextView mItemFerrAdmissionPlaybackVolume;
        /**
         * The Glide target most recently started for this row; it is null until the first bind.
         */
        private SimpleTarget<Drawable> mCoverTarget;
        /**
         * The layout's original background kept as a ConstantState, so each bind can make a fresh
         * copy and undo an earlier palette tint; it is null when the layout has no background.
         */
        private Drawable.ConstantState mDefaultBackground;

        public ViewHolder(View view) {
            super(view);
            mItemFerrAdmissionLinear= (LinearLayout) view.findViewById(R.id.item_ferr_admission_Linear);
            mItemFerrAdmissionImg= (CustomRoundAngleImageView) view.findViewById(R.id.item_ferr_admission_img);
            mItemFerrAdmissionJp= (ImageView) view.findViewById(R.id.item_ferr_admission_jp);
            mItemFerrAdmissionTitle= (TextView) view.findViewById(R.id.item_ferr_admission_title);
            mItemFerrBackground= (LinearLayout) view.findViewById(R.id.item_ferr_background);
            Drawable background = mItemFerrBackground.getBackground();
            mDefaultBackground = background == null ? null : background.getConstantState();

            mItemFerrAdmissionRelative= (RelativeLayout) view.findViewById(R.id.item_ferr_admission_Relative);
            mItemFerrAdmissionPlaybackVolume= (TextView) view.findViewById(R.id.item_ferr_admission_playback_volume);
        }
    }
}
