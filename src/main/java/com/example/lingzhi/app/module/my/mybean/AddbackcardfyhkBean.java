/*
 * Write-only paging request: a page number and a page size, both ints that are 0 until set.
 */
package com.example.lingzhi.app.module.my.mybean;

public class AddbackcardfyhkBean {
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
