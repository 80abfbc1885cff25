/*
 * Collects number, pageNum and pageSize through setters; each is an int, so one left unset stays
 * 0.
 */
package com.example.lingzhi.app.module.my.mybean;

public class EverydayMonitorfBean {
    private int number;
    private int pageNum;
    private int pageSize;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
