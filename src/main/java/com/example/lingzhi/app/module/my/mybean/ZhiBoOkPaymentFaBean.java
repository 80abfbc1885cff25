/*
 * Write-only order request for a live course: device, terminal, order type, quantity and course
 * id. Every field is a String, even the numeric-looking num and liveCourseId.
 */
package com.example.lingzhi.app.module.my.mybean;

public class ZhiBoOkPaymentFaBean {
    private String device;
    private String liveCourseId;
    private String num;
    private String orderType;
    private String terminal;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLiveCourseId(String liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    /**
     * num is a String, so the quantity goes out in text form, e.g. "1" rather than 1.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
