/*
 * Gathers paging parameters pageNum and pageSize plus userId; an unset one stays 0 because all are
 * ints.
 */
package com.example.lingzhi.app.module.my.mybean;

public class DistributionParticularsqingBean {
    private int pageNum;
    private int pageSize;
    private int userId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
