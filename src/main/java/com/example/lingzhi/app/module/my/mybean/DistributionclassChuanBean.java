/*
 * Gathers a terminal string with pageNum and pageSize; terminal stays null and the page fields
 * stay 0 until their setters run.
 */
package com.example.lingzhi.app.module.my.mybean;

public class DistributionclassChuanBean {
    private String terminal;
    private int pageNum;
    private int pageSize;

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
