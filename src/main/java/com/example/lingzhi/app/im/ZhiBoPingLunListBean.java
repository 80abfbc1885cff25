package com.example.lingzhi.app.im;

/**
 * A comment shown in the live room's message list.
 */
public class ZhiBoPingLunListBean {
    private String fromHeadUrl;
    private BodyBean body;

    public String getFromHeadUrl() {
        return fromHeadUrl;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
