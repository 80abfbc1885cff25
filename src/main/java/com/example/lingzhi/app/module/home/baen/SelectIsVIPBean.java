package com.example.lingzhi.app.module.home.baen;

import java.io.Serializable;

/**
 * Reply of /vip/selectIsVIP: isVIP is "Y" for a member. Travels in an Intent, so it is
 * Serializable.
 */
public class SelectIsVIPBean implements Serializable {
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

    public static class DataBean implements Serializable {
        private String isVIP;
        private String expireTime;

        public String getIsVIP() {
            return isVIP;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
