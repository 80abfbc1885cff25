/*
 * Lists ParentInfo.DataBean items in a RecyclerView, with a cancel button below them. contents()
 * copies the caller's items into the static list and refreshes the adapter if initViews has
 * already built it. If initViews has not run yet, the adapter built there reads the already filled
 * list, so calling contents() early is fine. Tapping an item passes its position and data to the
 * listener and then dismisses the popup; cancel only dismisses it.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.my.maadpater.CourseIntroducitonClassificationAdapter;
import com.example.lingzhi.app.popupwd.BasePopup;

import java.util.ArrayList;

/**
 * Single-choice list of ParentInfo.DataBean items with a cancel button. The list is static and
 * shared by every instance; contents() refreshes this popup's adapter.
 */
public class CourseIntroducitonClassificationSetPop extends BasePopup<CourseIntroducitonClassificationSetPop> implements View.OnClickListener {

    private gerenOk mOnSwipeListener;
    private TextView mCancel;
    private RecyclerView mPopCourseIntroduucitionClassRecycer;
    private CourseIntroducitonClassificationAdapter courseIntroducitonClassificationAdapter;
    /**
     * The adapter holds this list object itself, so it is always refilled in place; replacing it
     * would leave the adapter showing the old items.
     */
    private static ArrayList<ParentInfo.DataBean>list=new ArrayList<>();
    private Context mContext;

    public static CourseIntroducitonClassificationSetPop create(Context content) {
        return new CourseIntroducitonClassificationSetPop(content);
    }

    protected CourseIntroducitonClassificationSetPop(Context context) {
        mContext=context;
        setContext(context);
    }
    /**
     * Although this is an instance method, it writes the static list, so calling it on one
     * instance changes the items every instance shows.
     */
    public void contents(ArrayList<ParentInfo.DataBean>list2){
        // Clearing first means a call with an empty list2 leaves the popup showing no items.
        list.clear();
        list.addAll(list2);
        if (courseIntroducitonClassificationAdapter !=null){
            courseIntroducitonClassificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_course_introduuciton_classification, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),(Bitmap) null));
        // Uses popwin_anim_style, unlike the pop_animation used by the brief-introduction popups.
        getPopupWindow().setAnimationStyle(R.style.popwin_anim_style);//设置动画
        setFocusAndOutsideEnable(true)//设置是否获取焦点
                .setBackgroundDimEnable(true).setOutsideTouchable(true).setDimValue(0.5f);//设置背景暗值 0f-1f
    }

    @Override
    protected void initViews(View view, CourseIntroducitonClassificationSetPop popup) {
        mPopCourseIntroduucitionClassRecycer = (RecyclerView) findViewById(R.id.pop_course_introduucition_class_recycer);
        mCancel = (TextView) findViewById(R.id.cancel);
        // Built directly in initViews rather than in a post, because no measured width is needed.
        // It is rebuilt each time initViews runs.
        courseIntroducitonClassificationAdapter=new CourseIntroducitonClassificationAdapter(mContext,list);
        mPopCourseIntroduucitionClassRecycer.setLayoutManager(new LinearLayoutManager(mContext));
        mPopCourseIntroduucitionClassRecycer.setAdapter(courseIntroducitonClassificationAdapter);
        // On an item tap, the position and item come from the adapter; the listener is then called
        // without a null check, so it must be set before the list can be tapped.
        courseIntroducitonClassificationAdapter.setSetItemChilk(new CourseIntroducitonClassificationAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int pos,ParentInfo.DataBean dataBean) {
                mOnSwipeListener.onpaizhao(pos,dataBean);
                dismiss();
            }
        });
        mCancel.setOnClickListener(this);
    }

    /**
     * Only the cancel id is handled here, because item taps arrive through the adapter callback
     * instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    public interface gerenOk {
        void onpaizhao(int pos, ParentInfo.DataBean dataBean);
    }
}
