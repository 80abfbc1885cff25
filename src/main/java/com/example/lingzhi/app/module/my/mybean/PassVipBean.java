/*
 * Read-only holder of a status code, a message and a list of entries, each with an id, an optional
 * term and a price.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class PassVipBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Boxed, so getTerm can return null, and unboxing that null into an int throws
         * NullPointerException.
         */
        private Integer term;
        private BigDecimal price;

        public int getId() {
            return id;
        }

        public Integer getTerm() {
            return term;
        }

        public BigDecimal getPrice() {
            return price;
        }
    }
}
