/*
 * Holds a code and a list of entries that each carry only a name string; data is null, not an
 * empty list, when never filled.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class EarningsPopBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
