/*
 * Write-only request with an order id, a page number and a page size, all ints that stay 0 until
 * set.
 */
package com.example.lingzhi.app.module.my.mybean;

public class BuylineitemfBean {
    private int orderId;
    private int pageNum;
    private int pageSize;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
