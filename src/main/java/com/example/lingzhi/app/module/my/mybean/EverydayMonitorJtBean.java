/*
 * Read-only holder for a nested tree. The data field carries a number and a list of ListBean
 * entries; each entry has a lastUpdateTime and a list of AlbumListBean entries, and each of those
 * holds a name and a list of CourseListBean entries with a name. All three levels implement
 * MultiItemEntity and report a fixed item type that depends only on the level, never on content,
 * so a multi-type list can render the tree with one layout per depth.
 */
package com.example.lingzhi.app.module.my.mybean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class EverydayMonitorJtBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int number;
        private List<ListBean> list;

        public int getNumber() {
            return number;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements MultiItemEntity {
            private String lastUpdateTime;
            /**
             * The child lists are not flattened here; each level only exposes its own list through
             * a getter, and anything that shows the tree must walk albumList and courseList
             * itself.
             */
            private List<AlbumListBean> albumList;

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public List<AlbumListBean> getAlbumList() {
                return albumList;
            }

            /**
             * Entry rows use view type 0 (EverydayAdpater.TYPE_LEVEL_0).
             */
            @Override
            public int getItemType() {
                return 0;
            }

            public static class AlbumListBean implements MultiItemEntity {
                private String name;
                private List<CourseListBean> courseList;

                public String getName() {
                    return name;
                }

                public List<CourseListBean> getCourseList() {
                    return courseList;
                }

                /**
                 * Album rows use view type 1 (EverydayAdpater.TYPE_LEVEL_1).
                 */
                @Override
                public int getItemType() {
                    return 1;
                }

                public static class CourseListBean implements MultiItemEntity {
                    private String name;

                    public String getName() {
                        return name;
                    }

                    /**
                     * Course rows use view type 2 (EverydayAdpater.TYPE_PERSON).
                     */
                    @Override
                    public int getItemType() {
                        return 2;
                    }
                }
            }
        }
    }
}
