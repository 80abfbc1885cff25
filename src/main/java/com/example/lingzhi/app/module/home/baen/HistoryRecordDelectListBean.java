/*
 * Holds a list of Integer ids; the setter keeps the caller's list reference, so later edits to
 * that list show through the getter.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

public class HistoryRecordDelectListBean {

    private List<Integer> listenHistoryIdList;

    public List<Integer> getListenHistoryIdList() {
        return listenHistoryIdList;
    }

    public void setListenHistoryIdList(List<Integer> listenHistoryIdList) {
        this.listenHistoryIdList = listenHistoryIdList;
    }
}
