package com.example.lingzhi.app.module.my.mybean;

import com.example.lingzhi.app.im.TeacherZhiBoJieShouBean;

/**
 * Answer of online/message/sendMessage: the stored message, parsed by TeacherZhiBoPresenter for the live room.
 */
public class XiaoxiBean {
    private int code;
    private String msg;
    private TeacherZhiBoJieShouBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TeacherZhiBoJieShouBean getData() {
        return data;
    }
}
