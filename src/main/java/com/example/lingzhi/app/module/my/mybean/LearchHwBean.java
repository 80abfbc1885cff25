/*
 * Answer with a code, a msg and a data object holding one staticName and staticValue pair of
 * strings.
 */
package com.example.lingzhi.app.module.my.mybean;

public class LearchHwBean {
    private int code;
    private String msg;
    /**
     * data is null when the answer has none, so getData().getStaticValue() needs a null check on
     * getData() first.
     */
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
        private String staticValue;
        private String staticName;

        public String getStaticValue() {
            return staticValue;
        }

        public String getStaticName() {
            return staticName;
        }
    }
}
