/*
 * Holds one decoded page as code and a DataBean with the album list and the paging fields
 * isLastPage, pageNum and pages. Every field is private with only a getter, so only
 * deserialization fills them; a missing key leaves null, 0 or false.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of the guess-you-like calls: one page of albums.
 */
public class GuessYouLikeItBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Read as isIsLastPage(). Nothing here checks that the flag agrees with pageNum and pages,
         * so a reply with pageNum 3 of pages 3 and a false flag is kept exactly as sent.
         */
        private boolean isLastPage;
        private int pageNum;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        /**
         * One album with its teacher; prices and vipDiscount are doubles, unlike the BigDecimal
         * amounts of HistoryRecordBean.
         */
        public static class ListBean {
            private String name;
            private String summary;
            private double price;
            private double lastPrice;
            /**
             * chapters and browsers are strings kept as sent, so any arithmetic on them needs
             * parsing first.
             */
            private String chapters;
            private String browsers;
            private double vipDiscount;
            private String coverUrl;
            private String id;
            private String teacherId;
            private String introduceUrl;
            private String teacherName;
            /**
             * attribute is an int, 0 when absent.
             */
            private int attribute;
            private String teacherTitle;
            /**
             * update_period keeps its underscore, so its getter is getUpdate_period().
             */
            private String update_period;

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }

            public double getPrice() {
                return price;
            }

            public double getLastPrice() {
                return lastPrice;
            }

            public String getChapters() {
                return chapters;
            }

            public String getBrowsers() {
                return browsers;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getId() {
                return id;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public String getIntroduceUrl() {
                return introduceUrl;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getAttribute() {
                return attribute;
            }

            public String getTeacherTitle() {
                return teacherTitle;
            }

            public String getUpdate_period() {
                return update_period;
            }
        }
    }
}
