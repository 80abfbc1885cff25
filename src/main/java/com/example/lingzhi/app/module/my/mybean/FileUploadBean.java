/*
 * Holds a code and a DataBean carrying one url string; check data for null before reading url from
 * it.
 */
package com.example.lingzhi.app.module.my.mybean;

public class FileUploadBean {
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

        public String getUrl() {
            return url;
        }
    }
}
