/*
 * Response of the withdrawal calculation: an int code, a message and a DataBean of seven figures.
 * These include the accumulated amount, fee, tax, tax allowances and their rates. The class
 * exposes getters only, so instances are filled by deserialisation rather than by callers.
 */
package com.example.lingzhi.app.module.my.mybean;

public class WithdrawBrarkCardJiSuanShuBean {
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

    /**
     * Every figure, including the rates, is kept as a String. Callers must parse a value before
     * doing arithmetic with it, and a field missing from the response stays null.
     */
    public static class DataBean {
        private String accumulateAmount;
        private String fee;
        private String feeRate;
        private String tax;
        private String taxAllowances;
        private String taxRate;
        private String tradeMoney;

        public String getAccumulateAmount() {
            return accumulateAmount;
        }

        public String getFee() {
            return fee;
        }

        public String getFeeRate() {
            return feeRate;
        }

        public String getTax() {
            return tax;
        }

        public String getTaxAllowances() {
            return taxAllowances;
        }

        public String getTaxRate() {
            return taxRate;
        }

        public String getTradeMoney() {
            return tradeMoney;
        }
    }
}
