/*
 * A read-only tree of three holder types: the top level keeps the entry list, each entry keeps a
 * user, a prize name and a creation time, and each user keeps an image and a name. Only getters
 * exist.
 */
package com.example.lingzhi.app.qingqiuwan;

import java.util.List;

/**
 * Reply of /app/openBox/getUserPrizeList: who received which prize, and when.
 */
public class ShiLieBean {
    private List<DataBean> data;

    /**
     * Null when no list was set, so check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;
        private long createTime;
        private String name;

        public UserBean getUser() {
            return user;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public static class UserBean {
            private String userImage;
            private String userName;

            public String getUserImage() {
                return userImage;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
