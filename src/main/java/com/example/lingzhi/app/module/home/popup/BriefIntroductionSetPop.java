/*
 * Shows a content-sized popup with a circular cover image, a summary text and a vertical list of
 * images. The views are stored in static fields by initViews, and the static content() method
 * writes into them, so content() must be called only after initViews has run. The list adapter is
 * created in a runnable posted to the RecyclerView so it can receive the measured width. content()
 * refills the static list that adapter holds and notifies it only if it already exists.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.adapters.BriefIntoductionAdapter;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.popupwd.BasePopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BriefIntroductionSetPop extends BasePopup<BriefIntroductionSetPop> {

    /**
     * Static views are shared by all instances, so content() always updates the views from the
     * most recent initViews call.
     */
    private static TextView mPopBriefIntroduucitonContent;
    private RecyclerView mPopBriefIntroduucitonRecyc;
    private static BriefIntoductionAdapter briefIntoductionAdapter;
    private static CircleImageView mPopBriefIntroduucitonIcon;
    private static ArrayList<Image>mImageList=new ArrayList<>();
    private static Context mContext;
    private static NestedScrollView mPopBriefIntroduucitonScrollView;

    public static BriefIntroductionSetPop create(Context content) {
        return new BriefIntroductionSetPop(content);
    }

    protected BriefIntroductionSetPop(Context context) {
        mContext=context;
        setContext(context);
    }
    //第一个里存放的是要展示的照片
    //第二个是封面
    //第三的是简介
    public static void content(ArrayList<Image> news,String pictur,String content){
        // Clearing and adding keeps the same list object the adapter was built with, so the
        // adapter sees the new images without being rebuilt.
        mImageList.clear();
        mImageList.addAll(news);
        // The scroll view is reset to the top; if initViews has not run yet, this field is null
        // and the call throws.
        mPopBriefIntroduucitonScrollView.scrollTo(0,0);
            if (briefIntoductionAdapter !=null){
                briefIntoductionAdapter.notifyDataSetChanged();
            }
        // The cover string is handed straight to Glide and loaded into the circular icon view.
        Glide.with(mContext).load(pictur).into(mPopBriefIntroduucitonIcon);
        mPopBriefIntroduucitonContent.setText(content);
    }

    @Override
    protected void initAttributes() {
        // Both dimensions are WRAP_CONTENT, so the popup is sized by its layout rather than
        // filling the screen.
        setContentView(R.layout.pop_brief_introduuciton_, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),(Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);//设置动画
        setFocusAndOutsideEnable(true)//设置是否获取焦点
                .setBackgroundDimEnable(true).setOutsideTouchable(true).setDimValue(0.5f);//设置背景暗值 0f-1f
    }

    @Override
    protected void initViews(View view, BriefIntroductionSetPop popup) {
        mPopBriefIntroduucitonContent = (TextView) findViewById(R.id.pop_brief_introduuciton_content);
        mPopBriefIntroduucitonRecyc =findViewById(R.id.pop_brief_introduuciton_recyc);
        mPopBriefIntroduucitonIcon = findViewById(R.id.pop_brief_introduuciton_icon);
        mPopBriefIntroduucitonScrollView = findViewById(R.id.pop_brief_introduuciton_ScrollView);
        //因为拿宽高要在界面渲染好以后再去拿白拿不到，所以用Recyc.post()
        mPopBriefIntroduucitonRecyc.post(new Runnable() {
            @Override
            public void run() {
                // Reads the width after layout, because before layout it would be 0; the adapter
                // uses this width to size its images.
                int measuredWidth = mPopBriefIntroduucitonRecyc.getWidth();
                Log.e("options", "BriefIntroductionSetPop----"+mPopBriefIntroduucitonRecyc.getHeight());
                Log.e("options", "BriefIntroductionSetPop----"+measuredWidth);
                briefIntoductionAdapter = new BriefIntoductionAdapter(mContext, mImageList, measuredWidth);
                mPopBriefIntroduucitonRecyc.setLayoutManager(new LinearLayoutManager(mContext));
                mPopBriefIntroduucitonRecyc.setAdapter(briefIntoductionAdapter);
            }
        });
    }



}
