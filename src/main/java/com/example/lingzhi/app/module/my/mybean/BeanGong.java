/*
 * Write-only request holding a name plus a page number and page size; the ints stay 0 until set.
 */
package com.example.lingzhi.app.module.my.mybean;

public class BeanGong {
    private String name;
    private int pageNum;
    private int pageSize;

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
