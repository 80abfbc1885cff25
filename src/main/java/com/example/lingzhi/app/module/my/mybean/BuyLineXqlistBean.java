/*
 * Read-only paged answer of redeem-code rows, each with an id, a code and a status, plus a
 * last-page flag.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class BuyLineXqlistBean {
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
         * The flag is false when absent, so a missing flag reads as more pages still to come.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * zhuantaibiaoji is the only field with a setter; it starts at 0, so a row's value can
             * change after the row is created.
             */
            private int zhuantaibiaoji;
            private int id;
            private String redeemCode;
            private String status;

            public int getZhuantaibiaoji() {
                return zhuantaibiaoji;
            }

            public void setZhuantaibiaoji(int zhuantaibiaoji) {
                this.zhuantaibiaoji = zhuantaibiaoji;
            }

            public int getId() {
                return id;
            }

            public String getRedeemCode() {
                return redeemCode;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
