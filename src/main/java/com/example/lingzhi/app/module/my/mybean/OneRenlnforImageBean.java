package com.example.lingzhi.app.module.my.mybean;

public class OneRenlnforImageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
