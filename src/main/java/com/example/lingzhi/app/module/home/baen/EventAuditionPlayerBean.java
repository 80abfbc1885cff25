/*
 * Wraps one Boolean given at construction; getAudition may return null, and unboxing that into a
 * boolean throws NullPointerException.
 */
package com.example.lingzhi.app.module.home.baen;

public class EventAuditionPlayerBean {


    private Boolean isAudition;

    public Boolean getAudition() {
        return isAudition;
    }

    public void setAudition(Boolean audition) {
        isAudition = audition;
    }

    public EventAuditionPlayerBean(Boolean audition) {
        isAudition = audition;
    }
}
