/*
 * Read-only holder of a status code and a data object. The data object has a status string, a
 * remark and a nested user record with head image, nickname, id, isTeacher flag and phone number.
 */
package com.example.lingzhi.app.module.my.mybean;

public class QueryTeacherStatusBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String remark;
        /**
         * Null when absent, so reading the user's fields needs a null check on both getData and
         * getUser.
         */
        private UserBean user;

        public String getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String headUrl;
            private String nickName;
            private int id;
            /**
             * A string rather than a boolean, so compare it by its text.
             */
            private String isTeacher;
            private String phoneNumber;

            public String getHeadUrl() {
                return headUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public int getId() {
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
}
