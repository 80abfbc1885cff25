/*
 * Holds a single int success flag, which can be set at construction or later through its setter.
 */
package com.example.lingzhi.app.wxapi;

public class PaymentEvent {
    private int suc;

    public int getSuc() {
        return suc;
    }

    public void setSuc(int suc) {
        this.suc = suc;
    }

    public PaymentEvent() {
    }

    public PaymentEvent(int suc) {
        this.suc = suc;
    }
}
