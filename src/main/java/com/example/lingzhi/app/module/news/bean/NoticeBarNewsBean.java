/*
 * Plain data holder for one comment or reply notice. It carries the comment text and time, the
 * commenting user's name and avatar path, the praise count and flags, a destination, and ids for
 * teacher, album, article, course, live course, comment and reply, plus a link path. It has no
 * constructor and every one of its eighteen fields has a plain getter and setter, so any field
 * never set stays null, or 0 for totalReply.
 */
package com.example.lingzhi.app.module.news.bean;

public class NoticeBarNewsBean {
    /**
     * The only numeric field; it reads 0 until set, whereas every String field reads null.
     */
    private int totalReply;
    private String content;
    private String 	createTime;//	评论时间
    private String 	commentUserName;//评论者姓名
    private String 	commentUserHeadUrl;//评论者头像路径
    /**
     * Held as text, so a caller that counts or increments praises must parse it and deal with null
     * or non-numeric values itself.
     */
    private String 	praiseNum;//点赞数
    /**
     * This flag, like isVip and isAuthor, is a String rather than a boolean, so checks compare
     * text and must allow for null.
     */
    private String 	isPraise;//是否点赞
    private String  isVip;
    private String 	isAuthor;//是否是作者
    /**
     * No id field is tied to destination by this class; each id below keeps whatever value was
     * last set, including null.
     */
    private String 	destination;//评论目的地
    private String 	teacherId;//老师Id
    private String 	albumId;//专辑id
    private String  topicId;//文章ID
    private String 	commentId;//评论ID
    private String 	courseId;//课程id
    private String liveCourseId;//直播课id
    private String 	replyId;//回复ID
    private String link;//链接路径

    /**
     * Each accessor stores and returns the value as given, with no validation or trimming, so
     * empty strings and null pass through unchanged.
     */
    public String getLiveCourseId() {
        return liveCourseId;
    }

    public void setLiveCourseId(String liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getTotalReply() {
        return totalReply;
    }

    public void setTotalReply(int totalReply) {
        this.totalReply = totalReply;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentUserHeadUrl() {
        return commentUserHeadUrl;
    }

    public void setCommentUserHeadUrl(String commentUserHeadUrl) {
        this.commentUserHeadUrl = commentUserHeadUrl;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(String isAuthor) {
        this.isAuthor = isAuthor;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
