/*
 * Linked-account reply: code, msg and a DataBean with the account's head image, nickname, id,
 * teacher flag and phone number.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /userInfo/associatedAccount: the account linked to a phone number.
 */
public class RelationBean {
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
        private String headUrl;
        private String nickName;
        private String id;
        /**
         * isTeacher is a String, not a boolean, so callers compare its text rather than test it as
         * a flag.
         */
        private String isTeacher;
        private String phoneNumber;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getId() {
            return id;
        }

        public String getIsTeacher() {
            return isTeacher;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
