/*
 * Models a response made of an integer code, a message and a nested DataBean, where DataBean pairs
 * a page number with a list of DataLike item records. DataLike carries nineteen values: ints for
 * weight, price, counts and ids, doubles for the two discounts, and strings for text, URLs and
 * status. Each value is read through a getter and written through the constructor or a chaining
 * setter. The nested classes are static, so a LikeInfo.DataBean.DataLike can be built on its own,
 * without any LikeInfo or DataBean instance.
 */
package com.example.lingzhi.app.module.login.baen;

import java.util.ArrayList;

public class LikeInfo {
    /**
     * Held as an int, unlike the String code of ClickLoginPhoneBean, so an unset value reads as 0
     * rather than null.
     */
    private int code;
    /**
     * Null until assigned, since nothing in this class creates a DataBean.
     */
    private DataBean data;
    private String msg;


    public static class DataBean {
        /**
         * Defaults to 0 when never set, and no bound is checked, so a negative value is stored as
         * given.
         */
        private  int pageNum;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * Each setter returns this, so several fields can be set in one chained expression such as
         * item.setPrice(100).setDiscount(0.8).
         */
        public static class DataLike {
            private String name;
            /**
             * Weight, Price, Enjoys, Attribute, Chapters, Browsers and Transmits start with a
             * capital letter. Their setters and the constructor assign them without this. because
             * the lowercase parameter names do not shadow them.
             */
            private int Weight;
            /**
             * Price is an int while discount and vipDiscount are doubles; the class stores all
             * three separately and computes nothing from them.
             */
            private int Price;
            private double discount;
            private int teacherId;
            private String introduceUrl;
            private String status;
            private int id;
            /**
             * ifDiscount and discountTime are kept as raw strings, and the class neither parses
             * nor checks them.
             */
            private String ifDiscount;
            private String discountTime;
            private int Enjoys;
            private String teacherName;
            private double vipDiscount;
            private int Attribute;
            private int Chapters;
            private int Browsers;
            private String coverUrl;
            private int Transmits;
            private String summary;

            public String getName() {
                return name;
            }

            public DataLike setName(String name) {
                this.name = name;
                return this;
            }

            public int getWeight() {
                return Weight;
            }

            public DataLike setWeight(int weight) {
                Weight = weight;
                return this;
            }

            public int getPrice() {
                return Price;
            }

            public DataLike setPrice(int price) {
                Price = price;
                return this;
            }

            public double getDiscount() {
                return discount;
            }

            public DataLike setDiscount(double discount) {
                this.discount = discount;
                return this;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public DataLike setTeacherId(int teacherId) {
                this.teacherId = teacherId;
                return this;
            }

            public String getIntroduceUrl() {
                return introduceUrl;
            }

            public DataLike setIntroduceUrl(String introduceUrl) {
                this.introduceUrl = introduceUrl;
                return this;
            }

            public String getStatus() {
                return status;
            }

            public DataLike setStatus(String status) {
                this.status = status;
                return this;
            }

            public int getId() {
                return id;
            }

            public DataLike setId(int id) {
                this.id = id;
                return this;
            }

            public String getIfDiscount() {
                return ifDiscount;
            }

            public DataLike setIfDiscount(String ifDiscount) {
                this.ifDiscount = ifDiscount;
                return this;
            }

            public String getDiscountTime() {
                return discountTime;
            }

            public DataLike setDiscountTime(String discountTime) {
                this.discountTime = discountTime;
                return this;
            }

            public int getEnjoys() {
                return Enjoys;
            }

            public DataLike setEnjoys(int enjoys) {
                Enjoys = enjoys;
                return this;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public DataLike setTeacherName(String teacherName) {
                this.teacherName = teacherName;
                return this;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }

            public DataLike setVipDiscount(double vipDiscount) {
                this.vipDiscount = vipDiscount;
                return this;
            }

            public int getAttribute() {
                return Attribute;
            }

            public DataLike setAttribute(int attribute) {
                Attribute = attribute;
                return this;
            }

            public int getChapters() {
                return Chapters;
            }

            public DataLike setChapters(int chapters) {
                Chapters = chapters;
                return this;
            }

            public int getBrowsers() {
                return Browsers;
            }

            public DataLike setBrowsers(int browsers) {
                Browsers = browsers;
                return this;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public DataLike setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
                return this;
            }

            public int getTransmits() {
                return Transmits;
            }

            public DataLike setTransmits(int transmits) {
                Transmits = transmits;
                return this;
            }

            public String getSummary() {
                return summary;
            }

            public DataLike setSummary(String summary) {
                this.summary = summary;
                return this;
            }

            /**
             * Takes all nineteen values in field declaration order. Neighbouring parameters often
             * share a type, such as weight and price, or attribute, chapters and browsers.
             * Swapping two of them still compiles and silently stores each value in the other's
             * field.
             */
            public DataLike(String name, int weight, int price, double discount, int teacherId, String introduceUrl, String status, int id, String ifDiscount, String discountTime, int enjoys, String teacherName, double vipDiscount, int attribute, int chapters, int browsers, String coverUrl, int transmits, String summary) {
                this.name = name;
                Weight = weight;
                Price = price;
                this.discount = discount;
                this.teacherId = teacherId;
                this.introduceUrl = introduceUrl;
                this.status = status;
                this.id = id;
                this.ifDiscount = ifDiscount;
                this.discountTime = discountTime;
                Enjoys = enjoys;
                this.teacherName = teacherName;
                this.vipDiscount = vipDiscount;
                Attribute = attribute;
                Chapters = chapters;
                Browsers = browsers;
                this.coverUrl = coverUrl;
                Transmits = transmits;
                this.summary = summary;
            }
        }

        /**
         * Starts null because it has no initializer. As an ArrayList it keeps DataLike items in
         * insertion order and may hold duplicates or nulls.
         */
        private ArrayList<DataLike> list;

    }
}
