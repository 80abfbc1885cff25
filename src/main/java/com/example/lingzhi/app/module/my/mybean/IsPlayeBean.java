/*
 * Has the same shape as IsFinishBean: one nullable Boolean set at construction, with a chaining
 * setFinis.
 */
package com.example.lingzhi.app.module.my.mybean;

public class IsPlayeBean {

    private Boolean IsFinis;

    public IsPlayeBean(Boolean isFinis) {
        IsFinis = isFinis;
    }

    public Boolean getFinis() {
        return IsFinis;
    }

    public IsPlayeBean setFinis(Boolean isFinis) {
        IsFinis = isFinis;
        return this;
    }
}
