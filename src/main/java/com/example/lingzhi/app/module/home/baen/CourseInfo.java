/*
 * Models a paged course-list result: an int code, a message, and a DataBean holding page counters
 * and a list of DataList course entries. The outer class has only getters and no declared
 * constructor, so the implicit no-argument constructor leaves code 0, data null and msg null
 * unless the fields are set outside ordinary method calls. DataBean and DataList, by contrast,
 * each declare only an all-arguments constructor, so neither has a no-argument constructor, and
 * their setters return this. Reads go getData(), then getList(), then each entry's getters.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.ArrayList;

public class CourseInfo {
    /**
     * code : 0
     * data : {"size":0,"total":0,"pages":0,"pageSize":0,"pageNum":0,"list":[{"audition":"string","concerns":0,"discount":0,"teacherName":"string","comments":0,"id":0,"status":"string","enjoys":0,"price":0,"browsers":0,"transmits":0,"vipDiscount":0,"duration":0,"name":"string"}]}
     * msg : string
     */
    private int code;
    private DataBean data;
    private String msg;

    /**
     * An int field, so it reads 0 when never filled rather than null.
     */
    public int getCode() {
        return code;
    }

    /**
     * Can be null, in which case getData().getList() throws NullPointerException; check it first.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }


    /**
     * Static nested, so built as new CourseInfo.DataBean(...) without a CourseInfo instance.
     */
    public static class DataBean {
        /**
         * size : 0
         * total : 0
         * pages : 0
         * pageSize : 0
         * pageNum : 0
         * list : [{"audition":"string","concerns":0,"discount":0,"teacherName":"string","comments":0,"id":0,"status":"string","enjoys":0,"price":0,"browsers":0,"transmits":0,"vipDiscount":0,"duration":0,"name":"string"}]
         */

        private int size;
        /**
         * These five counters are plain ints, reading 0 when missing; each is stored on its own
         * and nothing here keeps them consistent with each other or with list.size().
         */
        private int total;
        private int pages;
        private int pageSize;
        private int pageNum;
        /**
         * Declared as ArrayList rather than List, so the setter and constructor accept only
         * ArrayList instances.
         */
        private ArrayList<DataList>list;

        public int getSize() {
            return size;
        }

        /**
         * Returning this allows one chain, e.g. data.setPageNum(2).setPageSize(10).setTotal(35).
         */
        public DataBean setSize(int size) {
            this.size = size;
            return this;
        }

        public int getTotal() {
            return total;
        }

        public DataBean setTotal(int total) {
            this.total = total;
            return this;
        }

        public int getPages() {
            return pages;
        }

        public DataBean setPages(int pages) {
            this.pages = pages;
            return this;
        }

        public int getPageSize() {
            return pageSize;
        }

        public DataBean setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public int getPageNum() {
            return pageNum;
        }

        public DataBean setPageNum(int pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries changes this
         * DataBean; null if null was passed in.
         */
        public ArrayList<DataList> getList() {
            return list;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show through getList.
         */
        public DataBean setList(ArrayList<DataList> list) {
            this.list = list;
            return this;
        }

        /**
         * Arguments go by position: size, total, pages, pageSize, pageNum, list; the five ints can
         * be swapped by mistake with no compile error.
         */
        public DataBean(int size, int total, int pages, int pageSize, int pageNum, ArrayList<DataList> list) {
            this.size = size;
            this.total = total;
            this.pages = pages;
            this.pageSize = pageSize;
            this.pageNum = pageNum;
            this.list = list;
        }

        /**
         * Also static, created as new CourseInfo.DataBean.DataList(...); its only constructor
         * takes all fourteen values.
         */
        public static class DataList {
            private String audition;//课程试听是否免费
            private int concerns;//关注数量
            /**
             * Both discounts are doubles while price is an int; nothing in this class applies
             * either discount to price, so any discounted figure is computed by the caller.
             */
            private double discount;//折扣
            private String teacherName;//教师名称
            private int comments;//评论数量
            private int id;//课程id
            private String status;//课程状态
            private int enjoys;//点赞数量
            private int price;//课程价格
            private int browsers;//课程试听量（浏览量）
            private int transmits;//分享数量
            private double vipDiscount;//vip折扣
            private int duration;//课程计划时长
            private String name;//课程名字

            public String getAudition() {
                return audition;
            }

            public DataList setAudition(String audition) {
                this.audition = audition;
                return this;
            }

            public int getConcerns() {
                return concerns;
            }

            public DataList setConcerns(int concerns) {
                this.concerns = concerns;
                return this;
            }

            public double getDiscount() {
                return discount;
            }

            public DataList setDiscount(double discount) {
                this.discount = discount;
                return this;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public DataList setTeacherName(String teacherName) {
                this.teacherName = teacherName;
                return this;
            }

            public int getComments() {
                return comments;
            }

            public DataList setComments(int comments) {
                this.comments = comments;
                return this;
            }

            public int getId() {
                return id;
            }

            public DataList setId(int id) {
                this.id = id;
                return this;
            }

            public String getStatus() {
                return status;
            }

            /**
             * status is free text here; no values are checked.
             */
            public DataList setStatus(String status) {
                this.status = status;
                return this;
            }

            public int getEnjoys() {
                return enjoys;
            }

            public DataList setEnjoys(int enjoys) {
                this.enjoys = enjoys;
                return this;
            }

            public int getPrice() {
                return price;
            }

            public DataList setPrice(int price) {
                this.price = price;
                return this;
            }

            public int getBrowsers() {
                return browsers;
            }

            public DataList setBrowsers(int browsers) {
                this.browsers = browsers;
                return this;
            }

            public int getTransmits() {
                return transmits;
            }

            public DataList setTransmits(int transmits) {
                this.transmits = transmits;
                return this;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }

            public DataList setVipDiscount(double vipDiscount) {
                this.vipDiscount = vipDiscount;
                return this;
            }

            public int getDuration() {
                return duration;
            }

            public DataList setDuration(int duration) {
                this.duration = duration;
                return this;
            }

            public String getName() {
                return name;
            }

            public DataList setName(String name) {
                this.name = name;
                return this;
            }

            /**
             * Parameters map by position in field order: audition, concerns, discount,
             * teacherName, comments, id, status, enjoys, price, browsers, transmits, vipDiscount,
             * duration, name; adjacent ints such as comments and id, or enjoys, price, browsers
             * and transmits, still compile if swapped.
             */
            public DataList(String audition, int concerns, double discount, String teacherName, int comments, int id, String status, int enjoys, int price, int browsers, int transmits, double vipDiscount, int duration, String name) {
                this.audition = audition;
                this.concerns = concerns;
                this.discount = discount;
                this.teacherName = teacherName;
                this.comments = comments;
                this.id = id;
                this.status = status;
                this.enjoys = enjoys;
                this.price = price;
                this.browsers = browsers;
                this.transmits = transmits;
                this.vipDiscount = vipDiscount;
                this.duration = duration;
                this.name = name;
            }
        }

    }
}
