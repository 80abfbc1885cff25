/*
 * Holds one Boolean set at construction and replaceable by setCompletion; a null value throws
 * NullPointerException if unboxed to boolean.
 */
package com.example.lingzhi.app.module.home.baen;

public class EventPlayerCompBean {
    private Boolean isCompletion;

    public Boolean getCompletion() {
        return isCompletion;
    }

    public void setCompletion(Boolean completion) {
        isCompletion = completion;
    }

    public EventPlayerCompBean(Boolean completion) {
        isCompletion = completion;
    }
}
