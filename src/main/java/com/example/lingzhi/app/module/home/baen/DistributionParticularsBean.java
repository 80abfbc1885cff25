/*
 * Holds one decoded page as code, then a DataBean with the lastPage flag and a list of ListBean
 * rows. Every amount (dividePercent, profit and price) is a BigDecimal, so decimal text such as
 * 0.30 keeps its exact value and scale.
 */
package com.example.lingzhi.app.module.home.baen;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of /profit/queryProxyDetail: one page of the shares earned by selling a teacher's albums.
 */
public class DistributionParticularsBean {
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
         * Read with isLastPage(); false when the key is absent.
         */
        private boolean lastPage;
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String createTime;
            /**
             * Compare these with compareTo and not equals: new BigDecimal("2.0").equals(new
             * BigDecimal("2.00")) is false because the scales differ, while compareTo returns 0.
             */
            private BigDecimal dividePercent;
            private BigDecimal profit;
            private BigDecimal price;
            private String albumName;
            private String nickName;

            public String getCreateTime() {
                return createTime;
            }

            public BigDecimal getDividePercent() {
                return dividePercent;
            }

            public BigDecimal getProfit() {
                return profit;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public String getAlbumName() {
                return albumName;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
