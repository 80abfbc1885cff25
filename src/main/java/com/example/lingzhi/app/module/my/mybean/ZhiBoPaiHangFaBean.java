/*
 * Write-only paging request: a business id plus page number and page size, all ints. Each stays 0
 * until its setter runs.
 */
package com.example.lingzhi.app.module.my.mybean;

public class ZhiBoPaiHangFaBean {
    private int businessId;
    private int pageNum;
    private int pageSize;

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
