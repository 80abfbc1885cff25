package com.example.lingzhi.app.module.my.mybean;

/**
 * Answer of app-server/oss/upload as the certification, feedback and profile screens read it: getData() is
 * the uploaded file's URL (the answer's data object is {url}, as FileUploadBean reads it).
 */
public class LecturerRenzBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data == null ? null : data.url;
    }

    public static class DataBean {
        private String url;
    }
}
