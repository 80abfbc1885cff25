/*
 * Collects paging values plus optional courseId, roomId and type via setters. courseId and roomId
 * are Integer, so they stay null when unset, while pageNum and pageSize are ints and stay 0.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InquireCoursewareFaBean {
    private int pageNum;
    private int pageSize;
    private Integer courseId;
    private Integer roomId;
    private String type;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
