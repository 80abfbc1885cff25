/*
 * Wraps one nullable Boolean refresh flag set at construction; setRefresh returns this so calls
 * can be chained.
 */
package com.example.lingzhi.app.module.my.mybean;

public class RefreshNoticeBean {

    private Boolean isRefresh;

    public RefreshNoticeBean(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public Boolean getRefresh() {
        return isRefresh;
    }

    public RefreshNoticeBean setRefresh(Boolean isRefresh) {
        this.isRefresh = isRefresh;
        return this;
    }
}
