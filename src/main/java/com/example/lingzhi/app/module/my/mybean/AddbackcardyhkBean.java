/*
 * Read-only answer with a code and a nested list of banks, each row carrying a logo, a short code
 * and a name.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class AddbackcardyhkBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the list as it is stored, or null when none was set, so check it before
         * iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String logo;
            private String simpleCode;
            private String bankName;

            public String getLogo() {
                return logo;
            }

            /**
             * This field has the same name as the simpleCode that AddBackBangBean and
             * AlipayokKqBean set.
             */
            public String getSimpleCode() {
                return simpleCode;
            }

            public String getBankName() {
                return bankName;
            }
        }
    }
}
