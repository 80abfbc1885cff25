/*
 * Holds a code, a msg string and a DataBean with two ints, id and roomId; as plain ints, an absent
 * id or roomId reads 0, not null.
 */
package com.example.lingzhi.app.module.my.mybean;

public class CreateLiveCourseBean {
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
        private int id;
        private int roomId;

        public int getId() {
            return id;
        }

        public int getRoomId() {
            return roomId;
        }
    }
}
