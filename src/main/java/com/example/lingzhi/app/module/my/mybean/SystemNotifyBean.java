/*
 * Read-only holder of a status code and a list of notification entries, each with a type, a
 * numeric type id, a link, a creation time, a title, a category and content.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class SystemNotifyBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        /**
         * Unlike the camel-case names elsewhere, type_id and create_time keep underscores, and
         * their getters use the same spelling.
         */
        private int type_id;
        private String link;
        private String create_time;
        private String title;
        private String category;
        private String content;

        public String getType() {
            return type;
        }

        public int getType_id() {
            return type_id;
        }

        public String getLink() {
            return link;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTitle() {
            return title;
        }

        public String getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }
    }
}
