/*
 * Write-only paging holder: an album id plus a page number and a page size, all ints that default
 * to 0.
 */
package com.example.lingzhi.app.module.my.mybean;

public class SendClassfaBean {
    private int albumId;
    private int pageNum;
    private int pageSize;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
