/*
 * Holds one page of comments: code, then data with the topic comment count, the last-page flag,
 * the total and the list of comments, each carrying its own list of replies. Only the per-comment
 * and per-reply beans are Serializable, so a single comment with its replies can be passed on
 * alone while the page and its wrapper cannot. Setters exist only for the total, a comment's
 * replies, its praise count and its praise flag, the values that can be changed on a loaded page.
 */
package com.example.lingzhi.app.module.home.baen;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the comment list calls: one page of comments, each with its first replies.
 */
public class CommentBean {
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
         * topicCommentNum is a String while total is an int, so the two counts cannot be compared
         * without parsing.
         */
        private String topicCommentNum;
        private boolean lastPage;
        private List<ListBean> list;
        private int total;

        public String getTopicCommentNum() {
            return topicCommentNum;
        }

        /**
         * Named getLastPage rather than isIsLastPage as in the other list beans, though the field
         * is also a boolean.
         */
        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Serializable, so every field type here must be too; ReplysBean is Serializable as well,
         * which serializing the replys list requires.
         */
        public static class ListBean implements Serializable {
            private List<ReplysBean> replys;
            private String id;
            private String browserPraise;
            private String fromUserId;
            private String fromUserName;
            private String fromUserHeadUrl;
            private String isAuthor;
            private String isVip;
            private String createTime;
            private String content;
            /**
             * praiseNum is a long here but a String in ReplysBean, so a comment's count can be
             * changed arithmetically while a reply's must be parsed first.
             */
            private long praiseNum;
            /**
             * replyNum is separate from replys and has no setter, so replacing the list through
             * setReplys leaves it unchanged.
             */
            private int replyNum;
            private String isVisible;
            private String isAllowCommet;

            public List<ReplysBean> getReplys() {
                return replys;
            }

            public void setReplys(List<ReplysBean> replys) {
                this.replys = replys;
            }

            public String getId() {
                return id;
            }

            public String getBrowserPraise() {
                return browserPraise;
            }

            public void setBrowserPraise(String browserPraise) {
                this.browserPraise = browserPraise;
            }

            public String getFromUserId() {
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

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public long getPraiseNum() {
                return praiseNum;
            }

            public void setPraiseNum(long praiseNum) {
                this.praiseNum = praiseNum;
            }

            public int getReplyNum() {
                return replyNum;
            }

            public String getIsVisible() {
                return isVisible;
            }

            public String getIsAllowCommet() {
                return isAllowCommet;
            }

            public static class ReplysBean implements Serializable {
                /**
                 * Every reply field is a String, counts included, so any missing entry reads as
                 * null.
                 */
                private String praiseNum;
                private String createTime;
                private String fromUserHeadUrl;
                private String browserPraise;
                private String toUserName;
                private String content;
                private String fromUserName;

                public String getPraiseNum() {
                    return praiseNum;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getFromUserHeadUrl() {
                    return fromUserHeadUrl;
                }

                public String getBrowserPraise() {
                    return browserPraise;
                }

                public String getToUserName() {
                    return toUserName;
                }

                public String getContent() {
                    return content;
                }

                public String getFromUserName() {
                    return fromUserName;
                }
            }
        }
    }
}
