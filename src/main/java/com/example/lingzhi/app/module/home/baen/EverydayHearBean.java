/*
 * Nests the daily listening data four levels deep. ListBean holds albumList and lastUpdateTime,
 * each AlbumListBean holds its courseList, and CourseListBean is one course. The outer class and
 * DataBean declare no fields, so deserializing a reply into EverydayHearBean itself fills nothing,
 * and code reaches the data through the nested types by their qualified names. All fields are
 * private with getters only.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Daily listening list: days, each with its albums and their courses.
 */
public class EverydayHearBean {
    /**
     * No fields of its own; it only scopes ListBean, so this class cannot itself hold the list of
     * days.
     */
    public static class DataBean {
        public static class ListBean {
            /**
             * Null, not empty, when the key is missing; check before iterating.
             */
            private List<AlbumListBean> albumList;
            private String lastUpdateTime;

            public List<AlbumListBean> getAlbumList() {
                return albumList;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            /**
             * One album of a day: id is its own key and courseList holds its courses, with
             * album-level price and lastPrice as doubles.
             */
            public static class AlbumListBean {
                private List<CourseListBean> courseList;
                /**
                 * attribute is an int both here and in CourseListBean, so an album and each of its
                 * courses carry separate values; nothing in these classes keeps them equal.
                 */
                private int attribute;
                private double price;
                private double lastPrice;
                private String coverUrl;
                private String name;
                private String id;
                private String teacherId;

                public List<CourseListBean> getCourseList() {
                    return courseList;
                }

                public int getAttribute() {
                    return attribute;
                }

                public double getPrice() {
                    return price;
                }

                public double getLastPrice() {
                    return lastPrice;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }

                public String getTeacherId() {
                    return teacherId;
                }

                /**
                 * Shares most fields with DailyRecommenBean.DataBean.ListBean, but uses name where
                 * that class has courseName, adds isPaid, and has no auditionTime, browserBuy,
                 * shelfTime or teacherId.
                 */
                public static class CourseListBean {
                    private String albumId;
                    private int attribute;
                    private double vipDiscount;
                    private int priority;
                    private String url;
                    private String audition;
                    /**
                     * isPaid, audition and isFree are strings, so tests compare text; each is null
                     * when its key is absent.
                     */
                    private String isPaid;
                    private String userId;
                    private String isFree;
                    private double lastPrice;
                    private double price;
                    private String coverUrl;
                    private String name;
                    private String albumName;

                    public String getAlbumId() {
                        return albumId;
                    }

                    public int getAttribute() {
                        return attribute;
                    }

                    public double getVipDiscount() {
                        return vipDiscount;
                    }

                    public int getPriority() {
                        return priority;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getAudition() {
                        return audition;
                    }

                    public String getIsPaid() {
                        return isPaid;
                    }

                    public String getUserId() {
                        return userId;
                    }

                    public String getIsFree() {
                        return isFree;
                    }

                    public double getLastPrice() {
                        return lastPrice;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public String getCoverUrl() {
                        return coverUrl;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getAlbumName() {
                        return albumName;
                    }
                }
            }
        }
    }
}
