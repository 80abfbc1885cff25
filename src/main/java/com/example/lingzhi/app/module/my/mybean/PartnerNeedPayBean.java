/*
 * Read-only holder of one nested record that carries a remark and two prices.
 */
package com.example.lingzhi.app.module.my.mybean;

public class PartnerNeedPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String remark;
        /**
         * Both prices are double, so they read 0.0 when absent rather than null.
         */
        private double price;
        private double lastPrice;

        public String getRemark() {
            return remark;
        }

        public double getPrice() {
            return price;
        }

        public double getLastPrice() {
            return lastPrice;
        }
    }
}
