/*
 * Read-only holder of a status code, a message and a nested object that carries a single head
 * image URL, all exposed through getters.
 */
package com.example.lingzhi.app.module.my.mybean;

public class OneRenlnforImageBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
