/*
 * Builds the earnings detail request through setters alone, with both date bounds, range and
 * transType kept as plain Strings. Nothing here ties startDateTime to endDateTime, and pageNum and
 * pageSize stay 0 unless set.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of /account/profitDetail: date range, kind of record and page.
 */
public class MyEarningMxBean {
    private String endDateTime;
    private int pageNum;
    private int pageSize;
    private String range;
    private String startDateTime;
    private String transType;

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
