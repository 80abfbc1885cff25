/*
 * One page of codes: data gives a last-page flag and entries with a redeemCode, a name, an
 * expireTime and a lastUpdateTime, all strings.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class MykqDidnotChangelistBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive, so an absent flag reads as false.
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
            private String redeemCode;
            private String name;
            /**
             * Times are raw strings; comparing them as text orders them correctly only when every
             * value uses the same fixed-width format.
             */
            private String expireTime;
            private String lastUpdateTime;

            public String getRedeemCode() {
                return redeemCode;
            }

            public String getName() {
                return name;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }
        }
    }
}
