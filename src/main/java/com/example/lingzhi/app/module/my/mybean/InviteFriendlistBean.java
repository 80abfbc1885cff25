/*
 * Answer for an invite list: a code, and data holding the entries plus totals (totalReward text,
 * total and sum counts, totalVipDays) and a last-page flag. Each entry carries headUrl, nickName,
 * createTime, id and a reward amount.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class InviteFriendlistBean {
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
         * totalReward is text while each entry's reward is a BigDecimal, so comparing the two
         * needs the text parsed first.
         */
        private String totalReward;
        /**
         * total and sum are Integer, so they can be null, and unboxing either into an int then
         * throws NullPointerException; totalVipDays, an int, simply reads 0 when absent.
         */
        private Integer total;
        private Integer sum;
        private boolean isLastPage;
        private int totalVipDays;

        public List<ListBean> getList() {
            return list;
        }

        public String getTotalReward() {
            return totalReward;
        }

        public Integer getTotal() {
            return total;
        }

        public Integer getSum() {
            return sum;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public int getTotalVipDays() {
            return totalVipDays;
        }

        public static class ListBean {
            private String headUrl;
            private String nickName;
            /**
             * BigDecimal keeps the amount exact in decimal, so 0.10 stays 0.10 rather than
             * becoming a binary approximation.
             */
            private BigDecimal reward;
            private String createTime;
            private int id;

            public String getHeadUrl() {
                return headUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public BigDecimal getReward() {
                return reward;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }
        }
    }
}
