/*
 * Read-only answer with a code and one nested DataBean holding a bank name and a card type.
 */
package com.example.lingzhi.app.module.my.mybean;

public class AddBackCardSbBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Returns null when no data object was set, so read it before calling its getters.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bankName;
        private String cardType;

        public String getBankName() {
            return bankName;
        }

        public String getCardType() {
            return cardType;
        }
    }
}
