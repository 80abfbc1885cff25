/*
 * Gson fills these fields by reflection when it parses a sign-in reply, and callers read them
 * through getters only, since there are no setters. The reply holds a numeric code and a message,
 * and a data object that pairs the session token with a nested user record.
 */
package com.example.lingzhi.app.module.login.baen;

/**
 * Reply of the sign-in calls: the token and the signed-in user.
 */
public class WXLoginBean {
    /**
     * Numeric here, so it is compared with ints such as 200, unlike LoginInfo's string code.
     */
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
        private UserBean user;
        /**
         * The token sits beside the user object, not inside it, so it is read as
         * getData().getToken().
         */
        private String token;

        public UserBean getUser() {
            return user;
        }

        public String getToken() {
            return token;
        }

        public static class UserBean {
            private String headUrl;
            private String nickName;
            private String id;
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
}
