/*
 * Holds a code, a msg and a DataBean with a single url; msg sits beside code at the top level,
 * while the url sits one level down in data.
 */
package com.example.lingzhi.app.module.my.mybean;

public class GInvitationCardenerateBean {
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
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
