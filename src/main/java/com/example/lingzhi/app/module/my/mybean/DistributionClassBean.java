/*
 * Read-only holder for a code, a msg and one page of course entries: data holds the list and an
 * isLastPage flag, and each ListBean carries course, teacher and pricing fields. Nothing here
 * assigns fields, so unfilled ints read 0, the flag reads false and references read null.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class DistributionClassBean {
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
        private List<ListBean> list;
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            private String coverUrl;
            private int id;
            private int teacherId;
            /**
             * earnMoney, lastPrice and price are BigDecimal, which keeps decimal amounts exact.
             * They are null when missing, so check them before doing arithmetic; for example,
             * price.subtract(lastPrice) throws NullPointerException if either is null.
             */
            private BigDecimal earnMoney;
            private String summary;
            private String teacherName;
            private int userId;
            private String name;
            private String description;
            private BigDecimal lastPrice;
            private int browsers;
            private int attribute;
            private BigDecimal price;
            /**
             * browserBuy is kept as a String; nothing here turns it into a boolean or number, so
             * callers compare its text.
             */
            private String browserBuy;

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getId() {
                return id;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public BigDecimal getEarnMoney() {
                return earnMoney;
            }

            public String getSummary() {
                return summary;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public BigDecimal getLastPrice() {
                return lastPrice;
            }

            public int getBrowsers() {
                return browsers;
            }

            public int getAttribute() {
                return attribute;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public String getBrowserBuy() {
                return browserBuy;
            }
        }
    }
}
