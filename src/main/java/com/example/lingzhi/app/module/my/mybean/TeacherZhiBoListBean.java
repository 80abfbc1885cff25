package com.example.lingzhi.app.module.my.mybean;

import com.example.lingzhi.app.im.TeacherZhiBoJieShouBean;

import java.util.List;

/**
 * Answer of online/message/queryMessageList: the room's messages, parsed by TeacherZhiBoPresenter for the live room.
 */
public class TeacherZhiBoListBean {
    private int code;
    private List<TeacherZhiBoJieShouBean> data;

    public int getCode() {
        return code;
    }

    public List<TeacherZhiBoJieShouBean> getData() {
        return data;
    }
}
