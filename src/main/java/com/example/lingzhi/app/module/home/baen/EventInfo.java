/*
 * Bundles a list of ParentInfo.DataBean, one DataBean and an int position, all given to the
 * constructor; setters return this.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.ArrayList;

public class EventInfo {

    ArrayList<ParentInfo.DataBean> list;

    ParentInfo.DataBean dataBean;

    int position;

    public ArrayList<ParentInfo.DataBean> getList() {
        return list;
    }

    public EventInfo setList(ArrayList<ParentInfo.DataBean> list) {
        this.list = list;
        return this;
    }

    public ParentInfo.DataBean getDataBean() {
        return dataBean;
    }

    public EventInfo setDataBean(ParentInfo.DataBean dataBean) {
        this.dataBean = dataBean;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public EventInfo setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * Stores the three values exactly as passed; nothing checks that position is a valid index
     * into list or that dataBean equals list.get(position), and the list reference is kept, not
     * copied.
     */
    public EventInfo(ArrayList<ParentInfo.DataBean> list, ParentInfo.DataBean dataBean, int position) {
        this.list = list;
        this.dataBean = dataBean;
        this.position = position;
    }
}
