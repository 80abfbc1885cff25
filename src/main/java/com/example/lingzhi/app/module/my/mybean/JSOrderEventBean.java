/*
 * Wraps one nullable Boolean passed to the constructor; unboxing a null value into boolean throws
 * NullPointerException.
 */
package com.example.lingzhi.app.module.my.mybean;

public class JSOrderEventBean {

   private Boolean isOrder;

    public JSOrderEventBean(Boolean isOrder) {
        this.isOrder = isOrder;
    }

    public Boolean getOrder() {
        return isOrder;
    }

    public void setOrder(Boolean order) {
        isOrder = order;
    }
}
