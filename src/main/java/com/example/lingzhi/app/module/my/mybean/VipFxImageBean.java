/*
 * Read-only holder of a status code and a data object with an id and a staticValue string.
 */
package com.example.lingzhi.app.module.my.mybean;

public class VipFxImageBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when absent.
         */
        private String staticValue;
        private int id;

        public String getStaticValue() {
            return staticValue;
        }

        public int getId() {
            return id;
        }
    }
}
