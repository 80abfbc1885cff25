/*
 * Wraps one Boolean from the constructor; getGetReady can return null, so compare with
 * Boolean.TRUE.equals rather than unboxing.
 */
package com.example.lingzhi.app.module.home.baen;

public class EventPlayerBean {
    private Boolean isGetReady;

    public Boolean getGetReady() {
        return isGetReady;
    }

    public void setGetReady(Boolean getReady) {
        isGetReady = getReady;
    }

    public EventPlayerBean(Boolean getReady) {
        isGetReady = getReady;
    }
}
