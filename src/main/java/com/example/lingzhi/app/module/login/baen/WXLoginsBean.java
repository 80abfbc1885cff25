/*
 * Gson fills these fields when it parses a binding reply. The code and message match WXLoginBean,
 * but data is flat: the user's fields and the token sit at one level, with no nested user object.
 */
package com.example.lingzhi.app.module.login.baen;

/**
 * Reply of the binding calls: the user with its token.
 */
public class WXLoginsBean {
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
         * The token shares the object with the user's fields, unlike WXLoginBean, where it sits
         * next to a nested user.
         */
        private String token;
        private String isTeacher;
        private String phoneNumber;
        private String shareCode;
        private String realName;
        private String unionId;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getIsTeacher() {
            return isTeacher;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getShareCode() {
            return shareCode;
        }

        public String getRealName() {
            return realName;
        }

        public String getUnionId() {
            return unionId;
        }
    }
}
