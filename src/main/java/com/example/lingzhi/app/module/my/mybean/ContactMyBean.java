/*
 * Holds a code and a DataBean with one staticValue string; data stays null if unfilled, so check
 * it before dereferencing.
 */
package com.example.lingzhi.app.module.my.mybean;

public class ContactMyBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String staticValue;

        public String getStaticValue() {
            return staticValue;
        }
    }
}
