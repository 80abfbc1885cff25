/*
 * Read-only answer holding a code and a list of notices, each with a type string, a numeric
 * type_id and id, content, a create time and a title.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class AssistantNotifyBean {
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
         * Snake_case fields such as type_id and create_time keep that form in their getters,
         * getType_id and getCreate_time.
         */
        private int type_id;
        private int id;
        private String content;
        /**
         * The time is kept as a String; no method here parses it into a date.
         */
        private String create_time;
        private String title;

        public String getType() {
            return type;
        }

        public int getType_id() {
            return type_id;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTitle() {
            return title;
        }
    }
}
