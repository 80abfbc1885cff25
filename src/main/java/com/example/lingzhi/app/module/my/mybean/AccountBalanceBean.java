/*
 * Read-only answer holding an int code and a list of amount rows; no method here sets code, data,
 * money or number.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class AccountBalanceBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is the one field with a setter; it stays false until setChecked changes it.
         */
        private boolean checked;
        private Double money;
        private int number;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public Double getMoney() {
            return money;
        }

        public int getNumber() {
            return number;
        }
    }
}
