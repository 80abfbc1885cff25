/*
 * Wraps one Boolean, mState, passed to the constructor; setmState returns this for chaining, and
 * the value may be null.
 */
package com.example.lingzhi.app.module.home.baen;

public class EventStateInfo {

    private Boolean mState;

    public Boolean getmState() {
        return mState;
    }

    public EventStateInfo setmState(Boolean mState) {
        this.mState = mState;
        return this;
    }

    public EventStateInfo(Boolean mState) {
        this.mState = mState;
    }
}
