/*
 * Holds one Boolean set by the constructor; getOrder may return null, so avoid unboxing it
 * directly.
 */
package com.example.lingzhi.app.module.home.baen;

public class OrderEventBean {

    private Boolean isOrder;

    public OrderEventBean(Boolean order) {
        isOrder = order;
    }

    public Boolean getOrder() {
        return isOrder;
    }

    public void setOrder(Boolean order) {
        isOrder = order;
    }
}
