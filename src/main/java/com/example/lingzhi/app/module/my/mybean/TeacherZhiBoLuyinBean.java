package com.example.lingzhi.app.module.my.mybean;

/**
 * Answer of the voice upload (app-server/oss/upload), parsed by TeacherZhiBoPresenter for the live room.
 */
public class TeacherZhiBoLuyinBean {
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
