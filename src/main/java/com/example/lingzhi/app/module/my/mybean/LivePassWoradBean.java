package com.example.lingzhi.app.module.my.mybean;

/**
 * Answer of the live-course password check (online/live/validatorKey), parsed by CourseIntoductionEditorPresenter for CourseIntroductionActivity.
 */
public class LivePassWoradBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
