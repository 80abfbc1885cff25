package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of the listening history lists: page only.
 */
public class GongsBean {
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
