/*
 * Write-only holder of a comment type, the content text, and a topic given as an int id and a type
 * string.
 */
package com.example.lingzhi.app.module.my.mybean;

public class TeacherZhiBoPingLunFaBean {
    private String commentType;
    private String content;
    /**
     * Stays 0 if setTopicId is never called.
     */
    private int topicId;
    private String topicType;

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }
}
