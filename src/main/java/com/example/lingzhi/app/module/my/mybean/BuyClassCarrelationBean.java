/*
 * Read-only list answer: a code and a DataBean whose list holds course rows with ids, a browse
 * count, a name, an attribute, a cover address and two prices.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class BuyClassCarrelationBean {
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
         * Unlike the paged beans here, this DataBean has no isLastPage flag.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The ids are ints and default to 0 when absent.
             */
            private int id;
            private int teacherId;
            private int browsers;
            private String name;
            /**
             * price and lastPrice are BigDecimal, so they may be null; compare them with
             * compareTo, since equals also checks scale, so 1.0 is not equal to 1.00.
             */
            private BigDecimal price;
            private int attribute;
            private BigDecimal lastPrice;
            private String coverUrl;

            public int getId() {
                return id;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getBrowsers() {
                return browsers;
            }

            public String getName() {
                return name;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public int getAttribute() {
                return attribute;
            }

            public BigDecimal getLastPrice() {
                return lastPrice;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
