/*
 * Ranking answer: code, msg, and data holding a page of ranked entries plus a separate myself
 * object. Entries and myself share the sum and rowno fields, so the myself values can be shown
 * beside the list in the same form.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class LiveInvitationRankingBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * myself has only sum and rowno, with no user id, name or head image, so it cannot be
         * matched to a list entry by id.
         */
        private MyselfBean myself;
        private boolean isLastPage;
        private List<ListBean> list;

        public MyselfBean getMyself() {
            return myself;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * fromUserId is a string, unlike the int ids in the other list answers here.
             */
            private String fromUserId;
            private int sum;
            /**
             * rowno and sum are ints, so an entry missing either reads 0, which cannot be told
             * apart from a real zero.
             */
            private int rowno;
            private String headUrl;
            private String nickName;

            public String getFromUserId() {
                return fromUserId;
            }

            public int getSum() {
                return sum;
            }

            public int getRowno() {
                return rowno;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getNickName() {
                return nickName;
            }
        }

        public static class MyselfBean {
            private int sum;
            private int rowno;

            public int getSum() {
                return sum;
            }

            public int getRowno() {
                return rowno;
            }
        }
    }
}
