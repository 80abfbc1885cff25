/*
 * Wraps one Boolean set by the constructor; setPlaye returns this, and unboxing a null value
 * throws NullPointerException.
 */
package com.example.lingzhi.app.module.home.baen;

public class IsPlayesStateBean {
    private Boolean isPlaye;

    public Boolean getPlaye() {
        return isPlaye;
    }

    public IsPlayesStateBean setPlaye(Boolean playe) {
        isPlaye = playe;
        return this;
    }

    public IsPlayesStateBean(Boolean playe) {
        isPlaye = playe;
    }
}
