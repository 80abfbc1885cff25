/*
 * Plain holder that pairs a page number with a row count, each with a getter and a setter.
 */
package com.example.lingzhi.app.qingqiuwan;

public class ShiLieChuanZhiBean {

    int pager;
    int shuliang;

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public int getShuliang() {
        return shuliang;
    }

    public void setShuliang(int shuliang) {
        this.shuliang = shuliang;
    }
}
