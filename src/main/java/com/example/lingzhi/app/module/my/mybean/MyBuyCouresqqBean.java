/*
 * Paging request with pageNum and pageSize, an optional orderId, and orderType and status filters,
 * all set only through setters.
 */
package com.example.lingzhi.app.module.my.mybean;

public class MyBuyCouresqqBean {
    private int pageNum;
    private int pageSize;
    /**
     * Integer, so orderId stays null unless set, unlike the page ints, which default to 0.
     */
    private Integer orderId;
    private String orderType;
    private String status;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
