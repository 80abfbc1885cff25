/*
 * Read-only holder of a status code, a message and a data object with two ids, id and teacherId.
 */
package com.example.lingzhi.app.module.my.mybean;

public class RedeemCardBean {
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
        private int id;
        /**
         * Reads 0 when absent, as does id.
         */
        private int teacherId;

        public int getId() {
            return id;
        }

        public int getTeacherId() {
            return teacherId;
        }
    }
}
