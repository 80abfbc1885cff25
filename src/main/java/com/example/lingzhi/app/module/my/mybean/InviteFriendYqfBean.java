/*
 * Request parameters filled only through setters: paging (pageNum, pageSize), an optional lastId,
 * and startDateTime, channel and nickName values. Nothing in the class reads them back.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InviteFriendYqfBean {
    private String startDateTime;
    private int pageNum;
    private int pageSize;
    /**
     * Integer rather than int, so lastId stays null until set, while the int page fields default
     * to 0.
     */
    private Integer lastId;
    private String channel;
    private String nickName;

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
