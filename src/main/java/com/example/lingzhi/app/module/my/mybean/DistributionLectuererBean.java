/*
 * Read-only page holder: a code, plus data with an isLastPage flag and a list of entries. Each
 * entry describes a person with teacher and user ids, name, summary, head image, counts
 * (proxyCount, works, concerns) and a sumProfit total. Nothing assigns the fields here, so
 * defaults apply until they are filled.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class DistributionLectuererBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private int teacherId;
            private int userId;
            private int proxyCount;
            /**
             * sumProfit is a BigDecimal for exact decimal sums; it reads null, not zero, when
             * absent, while the int counters beside it read 0.
             */
            private BigDecimal sumProfit;
            private int works;
            private int concerns;
            private String summary;
            private String headUrl;

            public String getName() {
                return name;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getUserId() {
                return userId;
            }

            public int getProxyCount() {
                return proxyCount;
            }

            public BigDecimal getSumProfit() {
                return sumProfit;
            }

            public int getWorks() {
                return works;
            }

            public int getConcerns() {
                return concerns;
            }

            public String getSummary() {
                return summary;
            }

            public String getHeadUrl() {
                return headUrl;
            }
        }
    }
}
