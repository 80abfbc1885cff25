/*
 * Wraps one Boolean from the constructor; setPlaye returns this for chaining, and getPlaye returns
 * null if null was given.
 */
package com.example.lingzhi.app.module.home.baen;

public class IsPlayesBean {

    private Boolean isPlaye;

    public Boolean getPlaye() {
        return isPlaye;
    }

    public IsPlayesBean setPlaye(Boolean playe) {
        isPlaye = playe;
        return this;
    }

    public IsPlayesBean(Boolean playe) {
        isPlaye = playe;
    }

}
