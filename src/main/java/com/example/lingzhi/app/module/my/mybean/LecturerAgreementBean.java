/*
 * Answer with a code, a msg and data as a list of entries, each holding one content string; the
 * list itself may be null.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class LecturerAgreementBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
