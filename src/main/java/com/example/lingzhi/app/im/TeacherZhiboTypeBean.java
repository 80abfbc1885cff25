package com.example.lingzhi.app.im;

/**
 * One row of the live-room message list: itemType picks the row layout (1 text, 2 picture,
 * 3 video, 4 voice, anything else a recommendation) for the message it holds.
 */
public class TeacherZhiboTypeBean {
    public int itemType;
    private TeacherZhiBoJieShouBean websorcketQingQiuBean;

    public TeacherZhiBoJieShouBean getWebsorcketQingQiuBean() {
        return websorcketQingQiuBean;
    }

    public void setWebsorcketQingQiuBean(TeacherZhiBoJieShouBean websorcketQingQiuBean) {
        this.websorcketQingQiuBean = websorcketQingQiuBean;
    }
}
