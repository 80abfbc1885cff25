/*
 * Read-only bill detail: a code and one DataBean with times, status, bank and card fields, a name,
 * a remark, and money and fee as BigDecimal.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;

public class BillDetailsZongBean {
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
         * createTime and paymentDate stay Strings; nothing here parses or formats them.
         */
        private String createTime;
        private String status;
        private String bankLogo;
        private String bankName;
        /**
         * The card number is returned exactly as it is stored; this class does no masking.
         */
        private String cardNumber;
        /**
         * BigDecimal keeps decimal amounts exact, unlike double, and it is null when no value was
         * set.
         */
        private BigDecimal money;
        private String paymentDate;
        private String remark;
        private BigDecimal fee;
        private String name;

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public String getRemark() {
            return remark;
        }

        public BigDecimal getFee() {
            return fee;
        }

        public String getName() {
            return name;
        }
    }
}
