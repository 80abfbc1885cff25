package com.example.lingzhi.app.module.my.mybean;

/**
 * Answer of online/message/sendMessage, parsed by TeacherZhiBoPresenter and handed to the live room (TeacherZhiBoActivity), which is not in the checkout, so no member is read yet.
 */
public class XiaoxiBean {
}
