/*
 * Holds the paging values pageNum and pageSize as Strings rather than ints; each setter returns
 * this so both can be set in one chained call.
 */
package com.example.lingzhi.app.module.my.mybean;

public class FollowJsonBean {

    /**
     * pageNum : 1
     * pageSize : 10
     */

    private String pageNum;
    private String pageSize;

    public String getPageNum() {
        return pageNum;
    }

    public FollowJsonBean setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public FollowJsonBean setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
