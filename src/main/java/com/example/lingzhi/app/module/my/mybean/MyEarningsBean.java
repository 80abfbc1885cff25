/*
 * Earnings answer: code, msg, and data with a last-page flag, a sumMoney total and a list of
 * transactions, each with createTime, extend, remark, transType and a transMoney amount.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class MyEarningsBean {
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
        /**
         * Unlike the other list answers here, the field is lastPage and its getter is isLastPage,
         * so any mapping by field name looks for lastPage, not isLastPage.
         */
        private boolean lastPage;
        private List<ListBean> list;
        /**
         * sumMoney comes with the answer as a separate value; nothing here checks it against the
         * listed transMoney amounts.
         */
        private BigDecimal sumMoney;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public BigDecimal getSumMoney() {
            return sumMoney;
        }

        public static class ListBean {
            private String createTime;
            private String extend;
            private String remark;
            private BigDecimal transMoney;
            private String transType;

            public String getCreateTime() {
                return createTime;
            }

            public String getExtend() {
                return extend;
            }

            public String getRemark() {
                return remark;
            }

            public BigDecimal getTransMoney() {
                return transMoney;
            }

            public String getTransType() {
                return transType;
            }
        }
    }
}
