/*
 * Write-only request body pairing a course id and a user id, both ints, with the receive-comment
 * switch. The switch is a String rather than a boolean.
 */
package com.example.lingzhi.app.module.my.mybean;

public class ZhiBoDanMuFaBean {
    private int courseId;
    private String receiveCommentSwitch;
    private int userId;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setReceiveCommentSwitch(String receiveCommentSwitch) {
        this.receiveCommentSwitch = receiveCommentSwitch;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
