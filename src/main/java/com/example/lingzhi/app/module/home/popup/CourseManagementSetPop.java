/*
 * Shows a small action menu with two entries and a cancel button. Each entry forwards the tap to a
 * gerenOk callback and then closes the popup. initAttributes sets the layout, animation and dimmed
 * background, and initViews routes all three views to onClick.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class CourseManagementSetPop extends BasePopup<CourseManagementSetPop> implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mCourseEditor;
    private LinearLayout mInvitationCard;
    private TextView mCancel;


    public static CourseManagementSetPop create(Context activity) {
        return new CourseManagementSetPop(activity);
    }

    protected CourseManagementSetPop(Context activity) {
        mContext=activity;
        setContext(activity);
    }
    @Override
    protected void initAttributes() {
        //1.设置contentView
        setContentView(R.layout.pop_course_management, -1, -2);
        //2.设置popWindow
        //设置背景为null去除默认背景
        getPopupWindow().setBackgroundDrawable(null);

        //设置动画
        getPopupWindow().setAnimationStyle(R.style.popwin_anim_style);
        //3.设置属性
        setFocusAndOutsideEnable(true)//是否获得焦点
                .setBackgroundDimEnable(true)//是否开启阴影背景
                .setOutsideTouchable(true)//设置外部可触摸
                .setDimValue(0.5f);//阴影背景透明度
    }

    @Override
    protected void initViews(View view, CourseManagementSetPop courseManagementSetPop) {
        mCourseEditor = (LinearLayout) findViewById(R.id.Course_editor);
        mInvitationCard = (LinearLayout) findViewById(R.id.Invitation_card);
        mCancel = (TextView) findViewById(R.id.cancel);
        mCourseEditor.setOnClickListener(this);
        mInvitationCard.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * The listener is used without a null check, so setOnDelListener must be called before either
     * menu entry is tapped. Course_editor triggers onpaizhao and Invitation_card triggers
     * xiangcee, each followed by dismiss(). Cancel only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Course_editor:
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
            case R.id.Invitation_card:
                mOnSwipeListener.xiangcee();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
                default:
        }
    }
    private gerenOk mOnSwipeListener;

    /**
     * onClick calls each method only after a tap on its own row, and right after the call the
     * popup is dismissed.
     */
    public interface gerenOk {
        void onpaizhao();
        void xiangcee();

    }
    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
}
