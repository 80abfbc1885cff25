/*
 * Carries one int count, Total, passed to the constructor; being primitive it is never null, and
 * setTotal replaces it.
 */
package com.example.lingzhi.app.module.home.baen;

public class UnreadNewsEvntBean {


    /**
     * 获取未读消息数量是字段
     */
    private int Total;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public UnreadNewsEvntBean(int total) {
        Total = total;
    }
}
