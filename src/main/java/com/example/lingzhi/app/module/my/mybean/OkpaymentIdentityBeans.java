/*
 * A narrower form of OkpaymentIdentityBean's data: only the list, each entry only its simpleCode,
 * and no code or msg.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class OkpaymentIdentityBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String simpleCode;

            public String getSimpleCode() {
                return simpleCode;
            }
        }
    }
}
