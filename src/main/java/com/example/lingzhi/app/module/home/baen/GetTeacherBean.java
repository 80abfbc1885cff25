/*
 * Holds one decoded reply as code, msg and a DataBean whose list carries ListBean entries of
 * teacher profile fields. Fields have getters only, so only deserialization fills them.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of /teacher/getTeacher: the teacher, as the first entry of a list.
 */
public class GetTeacherBean {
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
         * Reading list.get(0) throws NullPointerException on a null list and
         * IndexOutOfBoundsException on an empty one, so check both first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * id is an int that defaults to 0 when absent, while userId is text; the two are
             * separate values.
             */
            private int id;
            private String userId;
            private String summaryUrl;
            private String name;
            private String headUrl;
            private String summary;
            /**
             * browsers, concerns, browserCare and works are strings kept as sent, so any
             * arithmetic on them needs parsing first.
             */
            private String browsers;
            private String concerns;
            private String browserCare;
            private String works;

            public int getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getSummaryUrl() {
                return summaryUrl;
            }

            public String getName() {
                return name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getSummary() {
                return summary;
            }

            public String getBrowsers() {
                return browsers;
            }

            public String getConcerns() {
                return concerns;
            }

            public String getBrowserCare() {
                return browserCare;
            }

            public String getWorks() {
                return works;
            }
        }
    }
}
