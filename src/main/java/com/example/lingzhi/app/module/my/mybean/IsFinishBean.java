/*
 * Wraps one boxed Boolean flag set at construction; the flag may be null, and setFinis returns
 * this for chaining.
 */
package com.example.lingzhi.app.module.my.mybean;

public class IsFinishBean {

    private Boolean IsFinis;

    public IsFinishBean(Boolean isFinis) {
        IsFinis = isFinis;
    }

    public Boolean getFinis() {
        return IsFinis;
    }

    public IsFinishBean setFinis(Boolean isFinis) {
        IsFinis = isFinis;
        return this;
    }
}
