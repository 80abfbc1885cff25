/*
 * Read-only answer with a code and one DataBean of six BigDecimal values: fee rate, max, min, tax
 * allowance, accumulated amount and tax rate.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;

public class ChaXunTiXianCanShuBean {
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
         * Each value is a BigDecimal that is null when not set; this class neither checks that min
         * is at most max nor computes any fee.
         */
        private BigDecimal feeRate;
        private BigDecimal max;
        private BigDecimal min;
        private BigDecimal taxAllowances;
        private BigDecimal accumulateAmount;
        private BigDecimal taxRate;

        public BigDecimal getFeeRate() {
            return feeRate;
        }

        public BigDecimal getMax() {
            return max;
        }

        public BigDecimal getMin() {
            return min;
        }

        public BigDecimal getTaxAllowances() {
            return taxAllowances;
        }

        public BigDecimal getAccumulateAmount() {
            return accumulateAmount;
        }

        public BigDecimal getTaxRate() {
            return taxRate;
        }
    }
}
