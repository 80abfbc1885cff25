/*
 * Holds one decoded page as code, msg and a DataBean with isLastPage and a list of ListBean rows,
 * one per course in the history. Most ListBean fields are read-only and come from the reply. Only
 * ischeck, jintianbiaoji and mingtianbiaoji also have setters, so code can change them on a
 * decoded row. Money values are BigDecimal here, unlike the doubles of the other list beans.
 */
package com.example.lingzhi.app.module.home.baen;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of /listen/findListenHistory: one page of the courses listened to, with how far each was
 * played.
 */
public class HistoryRecordBean {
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
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * A boolean that stays false until setIscheck changes it or the reply carries the key;
             * it is one of the three fields code may rewrite on a row.
             */
            private boolean ischeck;
            /**
             * Boxed Integer, so it stays null when neither the reply nor a setter gives it a
             * value; unboxing that null into an int, as in int v = row.getJintianbiaoji(), throws
             * NullPointerException.
             */
            private Integer jintianbiaoji;
            /**
             * Same null rule as jintianbiaoji; the two are set separately, and nothing here ties
             * one to the other.
             */
            private Integer mingtianbiaoji;
            private String url;
            private String albumName;
            private String albumId;
            private String coverUrl;
            /**
             * listeningDuration is an int, 0 when absent, while schedule and period are strings;
             * the class does no conversion between them.
             */
            private int listeningDuration;
            private String browsers;
            private String period;
            private String courseName;
            private String schedule;
            /**
             * browserBuy, status, isAuthor, audition and isFree are all strings, so tests compare
             * text, and each is null when its key is absent.
             */
            private String browserBuy;
            private String status;
            private String isAuthor;
            private int priority;
            private String audition;
            private int auditionTime;
            private String isFree;
            /**
             * vipDiscount, price and lastPrice are BigDecimal, so compare them with compareTo;
             * equals treats 9.9 and 9.90 as different.
             */
            private BigDecimal vipDiscount;
            private int attribute;
            /**
             * listenHistoryId and id are separate ints, each 0 when its key is absent, so a 0
             * cannot be told apart from a missing value.
             */
            private int listenHistoryId;
            private BigDecimal price;
            private BigDecimal lastPrice;
            private String teacherId;
            private String description;
            private String teacherName;
            private int id;

            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public Integer getJintianbiaoji() {
                return jintianbiaoji;
            }

            public void setJintianbiaoji(Integer jintianbiaoji) {
                this.jintianbiaoji = jintianbiaoji;
            }

            public Integer getMingtianbiaoji() {
                return mingtianbiaoji;
            }

            public void setMingtianbiaoji(Integer mingtianbiaoji) {
                this.mingtianbiaoji = mingtianbiaoji;
            }

            public String getUrl() {
                return url;
            }

            public String getAlbumName() {
                return albumName;
            }

            public String getAlbumId() {
                return albumId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getListeningDuration() {
                return listeningDuration;
            }

            public String getBrowsers() {
                return browsers;
            }

            public String getPeriod() {
                return period;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getSchedule() {
                return schedule;
            }

            public String getBrowserBuy() {
                return browserBuy;
            }

            public String getStatus() {
                return status;
            }

            public String getIsAuthor() {
                return isAuthor;
            }

            public int getPriority() {
                return priority;
            }

            public String getAudition() {
                return audition;
            }

            public int getAuditionTime() {
                return auditionTime;
            }

            public String getIsFree() {
                return isFree;
            }

            public BigDecimal getVipDiscount() {
                return vipDiscount;
            }

            public int getAttribute() {
                return attribute;
            }

            public int getListenHistoryId() {
                return listenHistoryId;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public BigDecimal getLastPrice() {
                return lastPrice;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public String getDescription() {
                return description;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getId() {
                return id;
            }
        }
    }
}
