/*
 * One page of topics from a reply: a code, then a DataBean with the isLastPage flag, the topic
 * list and three extra strings (number, imageUrl and today) sent beside the list. Each ListBean is
 * one topic with its link and url, description, name, browse count and partake value.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of /topic/findTopic: one page of topics.
 */
public class TopicBeanList {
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
         * The field is named isLastPage and read through isIsLastPage, which keeps the JSON key
         * isLastPage. It is false when the reply omits that key.
         */
        private boolean isLastPage;
        private List<ListBean> list;
        private String number;
        private String imageUrl;
        private String today;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getNumber() {
            return number;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getToday() {
            return today;
        }

        public static class ListBean {
            private String link;
            private String id;
            private String url;
            private String description;
            private String name;
            /**
             * browsers is an int while partake is a String, so only browsers can be used in
             * arithmetic directly.
             */
            private int browsers;
            private String partake;

            public String getLink() {
                return link;
            }

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getDescription() {
                return description;
            }

            public String getName() {
                return name;
            }

            public int getBrowsers() {
                return browsers;
            }

            public String getPartake() {
                return partake;
            }
        }
    }
}
