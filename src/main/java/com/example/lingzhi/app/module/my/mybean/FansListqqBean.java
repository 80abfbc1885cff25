/*
 * Collects fansId, pageNum and pageSize by setters; all are ints, so an unset one stays 0.
 */
package com.example.lingzhi.app.module.my.mybean;

public class FansListqqBean {
    private int fansId;
    private int pageNum;
    private int pageSize;

    public void setFansId(int fansId) {
        this.fansId = fansId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
