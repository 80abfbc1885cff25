package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of the VIP album lists: page and album attribute.
 */
public class GongBean {
    private int pageNum;
    private int pageSize;
    private int attribute;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }
}
