/*
 * Read-only holder whose data object has a list of albums, each with an intro URL, a teacher id,
 * an id, a BigDecimal last price, a name and a cover URL; there is no status code.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class VipShowmfBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when absent.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String introduceUrl;
            private int teacherId;
            private int id;
            /**
             * A BigDecimal that reads null when absent, so formatting or arithmetic needs a null
             * check.
             */
            private BigDecimal lastPrice;
            private String name;
            private String coverUrl;

            public String getIntroduceUrl() {
                return introduceUrl;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getId() {
                return id;
            }

            public BigDecimal getLastPrice() {
                return lastPrice;
            }

            public String getName() {
                return name;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
