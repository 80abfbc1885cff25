/*
 * One page of money records: data gives a last-page flag and a list of entries, each with an
 * amount, a status, creation and expiry times, an orderSubType and a remark.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class LingZhiviolistBean {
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
            /**
             * BigDecimal keeps amounts exact: adding 0.10 and 0.20 with add() gives 0.30, whereas
             * the same sum in double gives 0.30000000000000004.
             */
            private BigDecimal money;
            private String status;
            private String createTime;
            /**
             * Both times are raw strings; nothing here parses or compares them.
             */
            private String expireTime;
            private String orderSubType;
            private String remark;

            public BigDecimal getMoney() {
                return money;
            }

            public String getStatus() {
                return status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getOrderSubType() {
                return orderSubType;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
