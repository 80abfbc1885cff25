/*
 * Read-only holder whose data object has a list of entries, each with a status string and a redeem
 * code.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class SendClassBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when no entries are present.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String status;
            private String redeemCode;

            public String getStatus() {
                return status;
            }

            public String getRedeemCode() {
                return redeemCode;
            }
        }
    }
}
