/*
 * Read-only holder for a code and a list of DataBean records. Each record combines a comment
 * exchange (sender name, head image, sender content, reply content, creation time, fromIsAuthor)
 * with details of the course and album it refers to. The data field is a list directly rather than
 * a paged wrapper, so there is no last-page flag here. No setters exist, so unfilled fields stay 0
 * or null.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class CommentNotifyBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Numeric ids (courseId, typeId, userId, albumId, id) are plain ints, so an absent value
     * cannot be told apart from a real 0. Text fields such as type, albumStatus, isFree,
     * browserBuy, audition and fromIsAuthor are kept as strings and are not parsed into numbers or
     * booleans here.
     */
    public static class DataBean {
        private String type;
        private int courseId;
        private int typeId;
        private String albumStatus;
        private String isFree;
        private String browserBuy;
        private int userId;
        private int priority;
        private int albumId;
        private String coverUrl;
        private String url;
        private String albumName;
        private int duration;
        private int browsers;
        private String audition;
        private int enjoys;
        private int auditionTime;
        private int id;
        private String fromUserHeadUrl;
        private String fromUserName;
        /**
         * createTime is kept as the raw string; no parsing or time zone handling happens in this
         * class.
         */
        private String createTime;
        private String courseName;
        private String fromUserContent;
        private String toUserContent;
        private String fromIsAuthor;

        public String getType() {
            return type;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getAlbumStatus() {
            return albumStatus;
        }

        public String getIsFree() {
            return isFree;
        }

        public String getBrowserBuy() {
            return browserBuy;
        }

        public int getUserId() {
            return userId;
        }

        public int getPriority() {
            return priority;
        }

        public int getAlbumId() {
            return albumId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getAlbumName() {
            return albumName;
        }

        public int getDuration() {
            return duration;
        }

        public int getBrowsers() {
            return browsers;
        }

        public String getAudition() {
            return audition;
        }

        public int getEnjoys() {
            return enjoys;
        }

        public int getAuditionTime() {
            return auditionTime;
        }

        public int getId() {
            return id;
        }

        public String getFromUserHeadUrl() {
            return fromUserHeadUrl;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getFromUserContent() {
            return fromUserContent;
        }

        public String getToUserContent() {
            return toUserContent;
        }

        public String getFromIsAuthor() {
            return fromIsAuthor;
        }
    }
}
