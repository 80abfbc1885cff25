/*
 * One topic reply: a code plus a DataBean with the topic's id, name and content and two address
 * fields, link and url. Unlike TopicBeanList, it carries the content and has no paging flag.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /wap/findTopicById: one topic and its page.
 */
public class TopicofH5Bean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String link;
        private String content;
        private String id;
        private String url;
        private String name;

        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
