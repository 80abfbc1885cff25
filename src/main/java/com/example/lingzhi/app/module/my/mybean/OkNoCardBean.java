/*
 * Answer with a code and data as a list of card entries, each holding status, bankName,
 * cardNumber, cardType, backColor and logo strings and an int id.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class OkNoCardBean {
    private int code;
    /**
     * data is a list directly, not an object wrapping one, so an answer with no cards gives an
     * empty or null list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String bankName;
        private String cardNumber;
        private String cardType;
        /**
         * An int, so it reads 0 when absent.
         */
        private int id;
        private String backColor;
        private String logo;

        public String getStatus() {
            return status;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardType() {
            return cardType;
        }

        public int getId() {
            return id;
        }

        public String getBackColor() {
            return backColor;
        }

        public String getLogo() {
            return logo;
        }
    }
}
