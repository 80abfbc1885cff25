/*
 * Answer with code, msg and data holding a list of entries, each with simpleCode, teacherNickName
 * and status strings; unlike the paged answers, there is no last-page flag.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class OkpaymentIdentityBean {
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
        /**
         * The list is null when absent, so callers check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String simpleCode;
            private String teacherNickName;
            private String status;

            public String getSimpleCode() {
                return simpleCode;
            }

            public String getTeacherNickName() {
                return teacherNickName;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
