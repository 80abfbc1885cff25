/*
 * Pairs a name fixed at construction with a biaoji int that starts at 0 and changes only through
 * setBiaoji.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InQuireCourseListBean {
    private int biaoji;
    private String name;

    public InQuireCourseListBean(String name) {
        this.name = name;
    }

    public int getBiaoji() {
        return biaoji;
    }

    public void setBiaoji(int biaoji) {
        this.biaoji = biaoji;
    }

    public String getName() {
        return name;
    }
}
