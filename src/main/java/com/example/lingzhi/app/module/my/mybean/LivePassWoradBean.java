package com.example.lingzhi.app.module.my.mybean;

/**
 * Answer of the live-course password request, parsed by CourseIntoductionEditorPresenter and handed to CourseIntroductionActivity, which is not in the checkout, so no member is read yet.
 */
public class LivePassWoradBean {
}
