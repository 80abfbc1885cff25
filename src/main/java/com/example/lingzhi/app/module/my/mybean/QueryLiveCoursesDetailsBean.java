/*
 * Read-only holder of the details of one live course in a single nested object: naming and sharing
 * text, pricing, status and schedule, the teacher and the room. The outer class holds only that
 * object and has no status code or message field. Values such as shareDividePercent, browserBuy
 * and browserSubscribe are kept as strings, while money, categoryId, userId, roomId and browsers
 * are primitives that read 0 when absent.
 */
package com.example.lingzhi.app.module.my.mybean;

public class QueryLiveCoursesDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String type;
        private String browserBuy;
        /**
         * A percentage kept as text, so any arithmetic must parse it first, and parsing fails on
         * null or non-numeric text.
         */
        private String shareDividePercent;
        /**
         * A double that reads 0.0 when absent, so a missing value can't be told apart from a real
         * zero by value alone.
         */
        private double money;
        private String introduce;
        private int categoryId;
        private String coverUrl;
        private String description;
        private String shareTitle;
        private String shareDescription;
        private String status;
        /**
         * startTime is the raw string; nothing here parses it or checks its format.
         */
        private String startTime;
        private int userId;
        private String nickName;
        private int roomId;
        private String roomName;
        private int browsers;
        private String browserSubscribe;
        private String teacherTitle;
        private String teacherSummary;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getBrowserBuy() {
            return browserBuy;
        }

        public String getShareDividePercent() {
            return shareDividePercent;
        }

        public double getMoney() {
            return money;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public String getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getBrowsers() {
            return browsers;
        }

        public String getBrowserSubscribe() {
            return browserSubscribe;
        }

        public String getTeacherTitle() {
            return teacherTitle;
        }

        public String getTeacherSummary() {
            return teacherSummary;
        }
    }
}
