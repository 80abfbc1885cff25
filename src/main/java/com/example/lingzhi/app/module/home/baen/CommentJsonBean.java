/*
 * Groups comment-related parameter objects as static nested classes: listing comments, publishing,
 * replying, an id-status-type record, listing replies, system operations carrying operateType, and
 * switch settings. Every field is a String, page numbers included, so callers convert numbers to
 * text before setting them. Setters in the first five classes mostly return this for chaining,
 * while the last three classes use void setters. Field names match the key names written in each
 * class's comment, so a rename has to be kept in step with those keys.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Only a namespace with no state of its own; since each nested class is static, it is built
 * directly, e.g. new CommentJsonBean.CommentList(), with no outer instance.
 */
public class CommentJsonBean {
    /**
     * 查询评论列表入参
     */
    public static class CommentList {

        /**
         * topicId : string
         * topicType : string
         * lastId : string
         * pageNum : string
         * pageSize : string
         */

        private String topicId;
        /**
         * No field here has a default, so any value not set stays null.
         */
        private String topicType;
        private String lastId;
        /**
         * Kept as text, so a page number is set as a string, e.g. setPageNum(String.valueOf(1))
         * stores "1".
         */
        private String pageNum;
        private String pageSize;

        public String getLastId() {
            return lastId;
        }

        /**
         * Returning this lets a request be built in one expression, e.g. new
         * CommentList().setTopicId(id).setTopicType(type).setPageNum("1").setPageSize("10").
         */
        public CommentList setLastId(String lastId) {
            this.lastId = lastId;
            return this;
        }

        public String getPageNum() {
            return pageNum;
        }

        public CommentList setPageNum(String pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public String getPageSize() {
            return pageSize;
        }

        public CommentList setPageSize(String pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public String getTopicId() {
            return topicId;
        }

        public CommentList setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public String getTopicType() {
            return topicType;
        }

        public CommentList setTopicType(String topicType) {
            this.topicType = topicType;
            return this;
        }
    }

    /**
     * Carries content together with topicId and topicType; the three setters return this, so it
     * can be filled in a single chain.
     */
    public static class PublishCommentBean {

        /**
         * content : string
         * topicId : string
         * topicType : string
         */

        private String content;
        private String topicId;
        private String topicType;

        public String getContent() {
            return content;
        }

        public PublishCommentBean setContent(String content) {
            this.content = content;
            return this;
        }

        public String getTopicId() {
            return topicId;
        }

        public PublishCommentBean setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public String getTopicType() {
            return topicType;
        }

        public PublishCommentBean setTopicType(String topicType) {
            this.topicType = topicType;
            return this;
        }
    }

/**
 * 回复评论的跟评论
 */
public static class ReplyCommentBean {

    /**
     * commentId : string
     * content : string
     * replyId : string
     * replyType : string
     */

    private String commentId;
    /**
     * Together with commentId these are plain strings; replyType is stored as given, and no value
     * set for it is checked here.
     */
    private String content;
    private String replyId;
    private String replyType;

    public String getCommentId() {
        return commentId;
    }

    public ReplyCommentBean setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ReplyCommentBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getReplyId() {
        return replyId;
    }

    public ReplyCommentBean setReplyId(String replyId) {
        this.replyId = replyId;
        return this;
    }

    public String getReplyType() {
        return replyType;
    }

    public ReplyCommentBean setReplyType(String replyType) {
        this.replyType = replyType;
        return this;
    }
}

    /**
     * Holds id, status and type as strings with chaining setters; the code fixes no set of allowed
     * values for status or type, so any text passes through unchanged.
     */
    public static class FabulousBean {

        /**
         * id : string
         * status : string
         * type : string
         */

        private String id;
        private String status;
        private String type;

        public String getId() {
            return id;
        }

        public FabulousBean setId(String id) {
            this.id = id;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public FabulousBean setStatus(String status) {
            this.status = status;
            return this;
        }

        public String getType() {
            return type;
        }

        public FabulousBean setType(String type) {
            this.type = type;
            return this;
        }
    }

    public static class ReplyAllBean {

        /**
         * commentId : string
         * lastId : string
         * pageNum : string
         * pageSize : string
         * replyId : string
         */

        private String commentId;
        /**
         * lastId sits beside pageNum and pageSize; all three are independent strings and nothing
         * here checks that they agree with one another.
         */
        private String lastId;
        private String pageNum;
        private String pageSize;
        private String replyId;

        public String getLastId() {
            return lastId;
        }

        /**
         * Returns void, unlike the other setters in this class, so it cannot appear inside a
         * chain; call it as its own statement, e.g. bean.setLastId(id); after the chained calls.
         */
        public void setLastId(String lastId) {
            this.lastId = lastId;
        }

        public String getCommentId() {
            return commentId;
        }

        public ReplyAllBean setCommentId(String commentId) {
            this.commentId = commentId;
            return this;
        }

        public String getPageNum() {
            return pageNum;
        }

        public ReplyAllBean setPageNum(String pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public String getPageSize() {
            return pageSize;
        }

        public ReplyAllBean setPageSize(String pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public String getReplyId() {
            return replyId;
        }

        public ReplyAllBean setReplyId(String replyId) {
            this.replyId = replyId;
            return this;
        }
    }

/**
 * Setters return void, so each value is set in a separate statement. operateType is text, so match
 * it with "1".equals(json.getOperateType()) rather than a numeric comparison.
 */
public static class SystemCommentJson {
    /**
     * "topicId": "string",
     * "commentId": "string",
     * "operateType": "string" 0解禁 1禁言 全部为字符串
     */

    private String topicId;
    private String commentId;
    /**
     * Any string is accepted and stored; nothing here restricts it to the two values listed above.
     */
    private String operateType;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

}

    /**
     * 系统账户回复评论
     */

    public static class SystemReplyJson {
        /**
         * pageNum : string
         * pageSize : string
         * replyId : string
         * operateType : string 0解禁 1禁言 全部为字符串
         */

        private String operateType;

        /**
         * Declared above the fields it serves; field order in the class body has no effect, and
         * this operateType is independent of the one in SystemCommentJson.
         */
        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        /**
         * These paging values are strings like everywhere in this file, so "1" and "10" rather
         * than 1 and 10.
         */
        private String pageNum;
        private String pageSize;
        private String replyId;

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }
    }

    /**
     * 评论配置参数
     */
    public static class ForbiddenWordsBeanJson {

        /**
         * courseId : string
         * publishCommentSwitch : string
         * receiveCommentSwitch : string
         * userId : string
         */

        private String courseId;
        /**
         * Both switch settings are held as strings with void setters; no particular value is
         * required, so whatever text is set is kept as is.
         */
        private String publishCommentSwitch;
        private String receiveCommentSwitch;
        private String userId;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getPublishCommentSwitch() {
            return publishCommentSwitch;
        }

        public void setPublishCommentSwitch(String publishCommentSwitch) {
            this.publishCommentSwitch = publishCommentSwitch;
        }

        /**
         * Returns null until setUserId is called; nothing in this class fills it otherwise.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getReceiveCommentSwitch() {
            return receiveCommentSwitch;
        }

        public void setReceiveCommentSwitch(String receiveCommentSwitch) {
            this.receiveCommentSwitch = receiveCommentSwitch;
        }
    }
}
