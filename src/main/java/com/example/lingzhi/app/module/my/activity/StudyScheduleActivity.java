/*
 * Shows a fixed screen from its layout; its one wired control, the back arrow, finishes the
 * activity.
 */
package com.example.lingzhi.app.module.my.activity;

import android.view.View;
import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

//      学习进度

public class StudyScheduleActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView() {

        ImageView my_fanhui =findViewById(R.id.study_schedul_fanhui);
        my_fanhui.setOnClickListener(this);

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_study_schedule;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This is the only view given this listener, so this case is the sole exit from
            // onClick besides the system Back key.
            case R.id.study_schedul_fanhui:
                finish();
                break;
        }
    }
}
