/*
 * Read-only holder of one comment and a page of its replies: the data object holds the comment, a
 * last-page flag and the reply list. The comment and each reply have setters only for
 * browserPraise and praiseNum, so those are the only fields a caller can change after the object
 * is built. Every other field keeps the value it was given.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class SystemReplyBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommentBean comment;
        /**
         * false when absent, so a missing flag reads as if more pages remain.
         */
        private boolean isLastPage;
        /**
         * Null rather than empty when no replies are present.
         */
        private List<ListBean> list;

        public CommentBean getComment() {
            return comment;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The parent comment; unlike a reply, it has replyNum and has no fromUserId or toUserName.
         */
        public static class CommentBean {
            /**
             * browserPraise is a string flag, not a boolean, and setBrowserPraise replaces it with
             * any string, including null, without checks.
             */
            private String browserPraise;
            private int id;
            private String fromUserName;
            private String fromUserHeadUrl;
            private String isAuthor;
            private String isVip;
            private String createTime;
            private String content;
            /**
             * long, so praise counts beyond the int range fit, while replyNum stays an int.
             */
            private long praiseNum;
            private int replyNum;

            public String getBrowserPraise() {
                return browserPraise;
            }

            public void setBrowserPraise(String browserPraise) {
                this.browserPraise = browserPraise;
            }

            public int getId() {
                return id;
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

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public long getPraiseNum() {
                return praiseNum;
            }

            /**
             * Stores the given count as is, and neither setter touches the other field, so a
             * caller that changes the count must also keep browserPraise in step.
             */
            public void setPraiseNum(long praiseNum) {
                this.praiseNum = praiseNum;
            }

            public int getReplyNum() {
                return replyNum;
            }
        }

        /**
         * One reply in the page, with the sender's id and the name of the user it answers.
         */
        public static class ListBean {
            private int id;
            private String browserPraise;
            private int fromUserId;
            private String fromUserName;
            private String fromUserHeadUrl;
            private String isAuthor;
            private String isVip;
            private String content;
            private String toUserName;
            private long praiseNum;
            private String createTime;

            public int getId() {
                return id;
            }

            public String getBrowserPraise() {
                return browserPraise;
            }

            public void setBrowserPraise(String browserPraise) {
                this.browserPraise = browserPraise;
            }

            public int getFromUserId() {
                return fromUserId;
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

            /**
             * Like the comment's setter, it overwrites the count without bounds checks, so a
             * negative value is stored as given.
             */
            public void setPraiseNum(long praiseNum) {
                this.praiseNum = praiseNum;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
