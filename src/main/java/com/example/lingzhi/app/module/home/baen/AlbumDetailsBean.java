/*
 * Holds one album's details as a serializable object graph: the outer reply with its code and
 * data, and data with the album's names, prices, teacher fields, counters and share texts. Unlike
 * the other replies here it has setters for data and for cover, prices, attribute and VIP
 * discount, so a caller can adjust those values on an existing copy or build one by hand before
 * passing it on.
 */
package com.example.lingzhi.app.module.home.baen;

import java.io.Serializable;

/**
 * Reply of /category/getAlbumDetails: one album with its prices, teacher and share texts. Travels
 * in an Intent, so it is Serializable.
 */
public class AlbumDetailsBean implements Serializable {
    /**
     * code has no setter, so an instance built by hand keeps code 0.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable: serializing the outer bean also serializes this field, and a
     * non-serializable DataBean would make that throw NotSerializableException. With no
     * serialVersionUID declared, Java computes one from the class shape, so adding or removing a
     * field changes it and an older serialized copy no longer loads.
     */
    public static class DataBean implements Serializable {
        private String coverUrl;
        private String name;
        private int id;
        private String description;
        /**
         * browsers is an int here but a String in the list replies, so a value copied between them
         * needs converting.
         */
        private int browsers;
        private String browserBuy;
        /**
         * lastPrice, price, vipDiscount and earnMoney are doubles that read 0.0 when not filled,
         * so a zero price cannot be told apart from a missing one.
         */
        private double lastPrice;
        private double price;
        private int teacherId;
        private String summary;
        private int chapters;
        private String teacherTitle;
        private int attribute;
        private double vipDiscount;
        private String userId;
        private String teacherName;
        private String browserEnjoy;
        private String introduceUrl;
        private int planChapters;
        private double earnMoney;
        private String shareTitle;
        private String shareDescription;
        private String shareIcon;
        private String backgroundUrl;
        private String status;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public int getBrowsers() {
            return browsers;
        }

        public String getBrowserBuy() {
            return browserBuy;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getSummary() {
            return summary;
        }

        public int getChapters() {
            return chapters;
        }

        public String getTeacherTitle() {
            return teacherTitle;
        }

        public int getAttribute() {
            return attribute;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public double getVipDiscount() {
            return vipDiscount;
        }

        public void setVipDiscount(double vipDiscount) {
            this.vipDiscount = vipDiscount;
        }

        public String getUserId() {
            return userId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getBrowserEnjoy() {
            return browserEnjoy;
        }

        public String getIntroduceUrl() {
            return introduceUrl;
        }

        public int getPlanChapters() {
            return planChapters;
        }

        public double getEarnMoney() {
            return earnMoney;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getStatus() {
            return status;
        }
    }
}
