/*
 * Shows an album's cover, name, summary, a vertical list of images and a blurred background in a
 * full-screen popup. initAttributes and initViews set up the window and store the views in static
 * fields. The static content() method then writes into those fields, so it must be called only
 * after initViews has run, or it throws a NullPointerException. The list adapter is built in a
 * runnable posted to the RecyclerView, because the view's width is known only after layout.
 * Because content() refills the same static list the adapter holds, the images appear whether
 * content() runs before or after the adapter exists.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.adapters.BriefIntoductionAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.util.BlurUtil;
import com.example.lingzhi.app.util.ImageUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AlbumBriefIntroductionSetPop extends BasePopup<AlbumBriefIntroductionSetPop> {

    /**
     * These views are static, so every instance shares them, and the most recent initViews call
     * decides which views content() updates.
     */
    private static TextView mPopBriefIntroduucitonContent;
    private RecyclerView mPopBriefIntroduucitonRecyc;
    private static BriefIntoductionAdapter briefIntoductionAdapter;
    private static CustomRoundAngleImageView mPopBriefIntroduucitonIcon;
    /**
     * The adapter keeps this exact list object, so it is cleared and refilled in place and never
     * replaced, which keeps the adapter's reference current.
     */
    private static ArrayList<Image> mImageList=new ArrayList<>();
    private static Context mContext;
    private static NestedScrollView mPopBriefIntroduucitonScrollView;
    private static ImageView mPopBriefIntroduucitonClos;
    private static ImageView mPopBriefIntroduucitonBackdrop;
    private static TextView mPopBriefIntroduucitonName;
    public static AlbumBriefIntroductionSetPop create(Context content) {
        return new AlbumBriefIntroductionSetPop(content);
    }

    protected AlbumBriefIntroductionSetPop(Context context) {
        mContext=context;
        setContext(context);
    }

    /**
     * albumDetailsBean.getData() is read four times, once for each of cover URL, summary, name and
     * background URL, so it must not return null.
     */
    public static void content(ArrayList<Image> news, AlbumDetailsBean albumDetailsBean){
        mImageList.clear();
        mImageList.addAll(news);
        // Scrolls back to the top so a newly shown album starts at its beginning rather than where
        // the previous one was left.
        mPopBriefIntroduucitonScrollView.scrollTo(0,0);
            // The adapter stays null until the posted runnable in initViews runs; in that case it
            // is built later from the already refilled mImageList, so skipping the notify loses
            // nothing.
            if (briefIntoductionAdapter !=null){
                briefIntoductionAdapter.notifyDataSetChanged();
            }
        Glide.with(mContext).load(albumDetailsBean.getData().getCoverUrl()).into(mPopBriefIntroduucitonIcon);
        mPopBriefIntroduucitonContent.setText(albumDetailsBean.getData().getSummary());
        mPopBriefIntroduucitonName.setText(albumDetailsBean.getData().getName());
        // Loads the background as a Bitmap with 15-pixel rounded corners, using the same mipmap as
        // placeholder and error image, into a SimpleTarget so the bitmap can be blurred before it
        // is shown.
        Glide.with(mContext).asBitmap().load(albumDetailsBean.getData().getBackgroundUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_zw_xqy)).apply(new RequestOptions().error(R.mipmap.ic_zw_xqy)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // BlurUtil blurs the loaded bitmap with radius 25, and ImageUtils wraps the result
                // in a Drawable for the ImageView.
                Bitmap fastblur = BlurUtil.fastblur(mContext, resource, 25);
                final Drawable drawable = ImageUtils.getDrawable(mContext, fastblur);
                // The drawable is applied through the backdrop view's post queue rather than
                // directly inside the Glide callback.
                mPopBriefIntroduucitonBackdrop.post(new Runnable() {
                    @Override
                    public void run() {
                        mPopBriefIntroduucitonBackdrop.setImageDrawable(drawable);
                    }
                });
            }
        });
    }

    /**
     * Fills the whole screen by using MATCH_PARENT for both width and height.
     */
    @Override
    protected void initAttributes() {
        //处理全面屏隐藏虚拟按键,保证单次点击事件
        setContentView(R.layout.pop_album_brief_introduuciton_, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // On API 21 and above, reflection sets PopupWindow's private mLayoutInScreen to true so
        // the window can lay out over the full screen; if the field is missing or inaccessible,
        // the stack trace is printed and setup continues with the default layout.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Field mLayoutInScreen;
            try {
                mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(getPopupWindow(), true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // Gives the PopupWindow a non-null background drawable that has no bitmap, so the
        // background is empty.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),(Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);//设置动画
        // Enables focus and outside touches, with a dim value of 0.5 on a scale from 0 to 1.
        setFocusAndOutsideEnable(true)//设置是否获取焦点
                .setOutsideTouchable(true).setDimValue(0.5f);//设置背景暗值 0f-1f
    }

    @Override
    protected void initViews(View view,AlbumBriefIntroductionSetPop popup) {
        mPopBriefIntroduucitonContent = (TextView) findViewById(R.id.pop_brief_introduuciton_content);
        mPopBriefIntroduucitonRecyc =findViewById(R.id.pop_brief_introduuciton_recyc);
        mPopBriefIntroduucitonIcon = findViewById(R.id.pop_brief_introduuciton_icon);
        mPopBriefIntroduucitonScrollView = findViewById(R.id.pop_brief_introduuciton_ScrollView);
        mPopBriefIntroduucitonBackdrop= findViewById(R.id.pop_brief_introduuciton_backdrop);
        mPopBriefIntroduucitonClos =findViewById(R.id.pop_brief_introduuciton_clos);
        mPopBriefIntroduucitonName = findViewById(R.id.pop_brief_introduuciton_name);
        mPopBriefIntroduucitonClos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumBriefIntroductionSetPop.this.dismiss();
            }
        });
        //因为拿宽高要在界面渲染好以后再去拿白拿不到，所以用Recyc.post()
        mPopBriefIntroduucitonRecyc.post(new Runnable() {
            @Override
            public void run() {
                // Before layout getWidth() returns 0, which is why this runs in post(); the width
                // is passed to the adapter so it can size its items.
                int measuredWidth = mPopBriefIntroduucitonRecyc.getWidth();
                Log.e("options", "BriefIntroductionSetPop----"+mPopBriefIntroduucitonRecyc.getHeight());
                Log.e("options", "BriefIntroductionSetPop----"+measuredWidth);
                // The adapter receives the static mImageList itself, so later content() calls only
                // need notifyDataSetChanged().
                briefIntoductionAdapter = new BriefIntoductionAdapter(mContext, mImageList, measuredWidth);
                mPopBriefIntroduucitonRecyc.setLayoutManager(new LinearLayoutManager(mContext));
                mPopBriefIntroduucitonRecyc.setAdapter(briefIntoductionAdapter);
            }
        });
    }



}
