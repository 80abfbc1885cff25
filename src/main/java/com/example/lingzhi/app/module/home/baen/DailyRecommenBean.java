/*
 * Holds one decoded reply as a chain of plain objects. getData() leads to a DataBean with the
 * day's header values and its paging flag, and getList() leads to one ListBean per recommended
 * course. Every field is private with a getter and no setter, so only reflective deserialization
 * can fill the values, and nothing in these classes changes them afterwards. A key missing from
 * the reply leaves its field at the Java default: null for strings and lists, 0 for numbers and
 * false for the flag.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of /index/dailyRecommendation: one page of the courses recommended for a day.
 */
public class DailyRecommenBean {
    /**
     * Defaults to 0 when the key is absent, and data may then be null, so read the code before
     * walking into data.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read through isIsLastPage(), the boolean getter name built from the field name
         * isLastPage; false when the key is absent.
         */
        private boolean isLastPage;
        private String number;
        /**
         * Null rather than empty when the key is missing, so check it before iterating.
         */
        private List<ListBean> list;
        private String imageUrl;
        private String today;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public String getNumber() {
            return number;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getToday() {
            return today;
        }

        /**
         * One recommended course with the album it belongs to. Prices and vipDiscount are doubles
         * here, while HistoryRecordBean keeps its price, lastPrice and vipDiscount as BigDecimal.
         */
        public static class ListBean {
            private String albumId;
            private int attribute;
            private double vipDiscount;
            private String audition;
            private int auditionTime;
            private String browserBuy;
            private String userId;
            /**
             * isFree, audition and browserBuy are text, not booleans, so tests compare string
             * values; each is null when its key is absent.
             */
            private String isFree;
            private double lastPrice;
            private double price;
            private String coverUrl;
            private String url;
            private String albumName;
            private int priority;
            private String courseName;
            private String shelfTime;
            private String teacherId;

            public String getAlbumId() {
                return albumId;
            }

            public int getAttribute() {
                return attribute;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }

            public String getAudition() {
                return audition;
            }

            public int getAuditionTime() {
                return auditionTime;
            }

            public String getBrowserBuy() {
                return browserBuy;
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

            public String getUrl() {
                return url;
            }

            public String getAlbumName() {
                return albumName;
            }

            public int getPriority() {
                return priority;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getShelfTime() {
                return shelfTime;
            }

            public String getTeacherId() {
                return teacherId;
            }
        }
    }
}
