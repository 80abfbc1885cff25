/*
 * Holds a data wrapper whose list entries carry just a priority int, with no code or paging flag;
 * an unfilled priority reads 0.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class CourseVideoChaXunYanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int priority;

            public int getPriority() {
                return priority;
            }
        }
    }
}
