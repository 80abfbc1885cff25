/*
 * Holds a code and a DataBean pairing a url with a coverUrl; the two strings are independent, so
 * one can be null while the other is set.
 */
package com.example.lingzhi.app.module.my.mybean;

public class CourseVideoSuCaiBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String coverUrl;

        public String getUrl() {
            return url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
