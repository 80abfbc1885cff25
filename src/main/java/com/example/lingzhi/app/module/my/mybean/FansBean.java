/*
 * Read-only page holder with a code, a msg and data containing a list of people (id, nickName,
 * headUrl) plus an isLastPage flag. With no setters, unfilled values read as defaults: isLastPage
 * false, list and strings null, ids 0. A caller checking isIsLastPage on an unfilled page
 * therefore sees false.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class FansBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            private int id;
            private String nickName;
            private String headUrl;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadUrl() {
                return headUrl;
            }
        }
    }
}
