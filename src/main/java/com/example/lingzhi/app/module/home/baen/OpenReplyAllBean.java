/*
 * Models one page of replies to a comment: a last-page flag, a total kept as a String, and a list
 * of reply entries. Each entry holds author, target user, content, a praise flag and a praise
 * count. Only browserPraise and praiseNum have setters, so those two values can be changed on an
 * entry in place while every other field stays as read.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of /comment/getCommentReplyList: one page of the replies to a comment.
 */
public class OpenReplyAllBean {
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
         * Read through getLastPage, not an is-prefixed getter. It is false when absent.
         */
        private boolean lastPage;
        private List<ListBean> list;
        /**
         * total is a String, so comparing it with the list size needs parsing first; for example,
         * "25" becomes 25 through Integer.parseInt.
         */
        private String total;

        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        public static class ListBean {
            private String id;
            private String fromUserId;
            /**
             * browserPraise and praiseNum have separate setters and nothing here links them, so
             * code that changes one is responsible for the other.
             */
            private String browserPraise;
            private String fromUserName;
            private String fromUserHeadUrl;
            /**
             * isAuthor and isVip are Strings, not booleans, so tests on them compare text.
             */
            private String isAuthor;
            private String isVip;
            private String content;
            private String toUserName;
            /**
             * praiseNum is a long and reads 0 when absent. It holds counts beyond int's limit of
             * 2147483647.
             */
            private long praiseNum;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getFromUserId() {
                return fromUserId;
            }

            public String getBrowserPraise() {
                return browserPraise;
            }

            public void setBrowserPraise(String browserPraise) {
                this.browserPraise = browserPraise;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public String getFromUserHeadUrl() {
                return fromUserHeadUrl;
            }

            public String getIsAuthor() {
                return isAuthor;
            }

            public String getIsVip() {
                return isVip;
            }

            public String getContent() {
                return content;
            }

            public String getToUserName() {
                return toUserName;
            }

            public long getPraiseNum() {
                return praiseNum;
            }

            public void setPraiseNum(long praiseNum) {
                this.praiseNum = praiseNum;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
