/*
 * Response after a bank-card withdrawal is submitted: code, message and a DataBean describing the
 * withdrawal record. The record holds the card and bank, several times, a status and the amounts.
 * Values arrive from the response and are read only through getters, since no setter exists.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;

public class WithdrawBrarkcardOkBean {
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
     * Money fields tax, fee, money and tradeMoney are BigDecimal, so decimal amounts keep their
     * exact scale instead of picking up double rounding. Times and status stay plain Strings with
     * no parsing here.
     */
    public static class DataBean {
        private String bankName;
        private String cardNumber;
        private String createTime;
        /**
         * The BigDecimal fields are null when the response omits them. Calling add or compareTo on
         * one needs a null check first.
         */
        private BigDecimal tax;
        private BigDecimal fee;
        private BigDecimal money;
        private String remark;
        private String status;
        private String name;
        private String bankLogo;
        private String paymentDate;
        private BigDecimal tradeMoney;
        private String lastUpDateTime;

        public String getBankName() {
            return bankName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public BigDecimal getTax() {
            return tax;
        }

        public BigDecimal getFee() {
            return fee;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public BigDecimal getTradeMoney() {
            return tradeMoney;
        }

        /**
         * lastUpDateTime is returned as the raw String received; no date format is applied or
         * checked here.
         */
        public String getLastUpDateTime() {
            return lastUpDateTime;
        }
    }
}
