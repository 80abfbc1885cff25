/*
 * Read-only holder for a code and a list of account entries, each with money amounts, direction,
 * type, remark, extend, account type, id and creation time. There is no paging flag in data.
 * Fields have no setters, so unfilled ones read 0 or null.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class DatailAccountBean {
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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * balanceAfter and transMoney use BigDecimal so amounts keep exact decimal digits.
             * Compare them with compareTo, since equals also checks scale: 2.0 and 2.00 are not
             * equal under equals but compareTo returns 0.
             */
            private BigDecimal balanceAfter;
            private String transDirect;
            private BigDecimal transMoney;
            private String createTime;
            private String transType;
            private String remark;
            private String extend;
            private String accountType;
            private int id;

            public BigDecimal getBalanceAfter() {
                return balanceAfter;
            }

            public String getTransDirect() {
                return transDirect;
            }

            public BigDecimal getTransMoney() {
                return transMoney;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTransType() {
                return transType;
            }

            public String getRemark() {
                return remark;
            }

            public String getExtend() {
                return extend;
            }

            public String getAccountType() {
                return accountType;
            }

            public int getId() {
                return id;
            }
        }
    }
}
