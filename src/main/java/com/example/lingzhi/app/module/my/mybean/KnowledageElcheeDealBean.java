/*
 * One page of records: data gives a last-page flag and a list of entries, each with a createTime,
 * a status string and a BigDecimal number.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class KnowledageElcheeDealBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive, so an absent flag reads as false.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String createTime;
            private String status;
            /**
             * BigDecimal keeps the amount exact, but it stays null in an entry where it was never
             * filled in.
             */
            private BigDecimal number;

            public String getCreateTime() {
                return createTime;
            }

            public String getStatus() {
                return status;
            }

            public BigDecimal getNumber() {
                return number;
            }
        }
    }
}
