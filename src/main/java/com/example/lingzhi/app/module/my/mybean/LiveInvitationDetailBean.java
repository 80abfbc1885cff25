/*
 * Answer for an invitation detail list: code, msg, and data with a last-page flag and entries,
 * each giving toUserNickName, toUserHeadUrl and createTime.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class LiveInvitationDetailBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the answer carries no data, so check it before reaching the list.
     */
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
            private String toUserNickName;
            private String toUserHeadUrl;
            private String createTime;

            public String getToUserNickName() {
                return toUserNickName;
            }

            public String getToUserHeadUrl() {
                return toUserHeadUrl;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
