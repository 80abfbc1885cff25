package com.example.lingzhi.app.module.home.baen;

/**
 * Sleep timer event posted by the playback services: type 0 carries a tick with the time left,
 * type 1 says the timer has run out (then tickBean is null).
 */
public class EventTimeBean {
    private int type;
    private TickBean tickBean;

    public EventTimeBean(int type) {
        this.type = type;
    }

    public EventTimeBean(int type, TickBean tickBean) {
        this.type = type;
        this.tickBean = tickBean;
    }

    public int getType() {
        return type;
    }

    public TickBean getTickBean() {
        return tickBean;
    }
}
