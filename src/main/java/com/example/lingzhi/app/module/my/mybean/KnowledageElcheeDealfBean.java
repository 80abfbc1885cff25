/*
 * Paging request with pageNum, pageSize and a status filter, filled only through setters; the two
 * ints stay 0 until set.
 */
package com.example.lingzhi.app.module.my.mybean;

public class KnowledageElcheeDealfBean {
    private int pageNum;
    private int pageSize;
    private String status;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
