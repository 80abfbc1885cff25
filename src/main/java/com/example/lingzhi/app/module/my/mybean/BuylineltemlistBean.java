/*
 * Read-only paged answer with no code field: a last-page flag and rows holding a create time, a
 * nickname and a head image address, all kept as Strings.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class BuylineltemlistBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * isIsLastPage returns false when the flag is absent.
         */
        private boolean isLastPage;

        /**
         * Returns null when no list was set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            private String createTime;
            private String nickName;
            private String headUrl;

            public String getCreateTime() {
                return createTime;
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
