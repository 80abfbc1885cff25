/*
 * Holds a list of top-level categories, each with an id, a name, three flag values kept as Strings
 * and a url. Only checked has a setter, so a selection can be stored on the entry itself.
 */
package com.example.lingzhi.app.module.home.baen;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /category/getParentCategory: the top-level categories. Its DataBean travels in a
 * Bundle, so it is Serializable.
 */
public class ParentInfo {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * DataBean implements Serializable without a serialVersionUID, so one is computed from the
     * class shape. Changing its fields can therefore make an older serialized form unreadable.
     */
    public static class DataBean implements Serializable {
        private boolean checked;
        private int id;
        private String name;
        /**
         * isDailyRecommendation, isFreeKnowledge and isHot are Strings, so tests on them compare
         * text rather than booleans.
         */
        private String isDailyRecommendation;
        private String isFreeKnowledge;
        private String isHot;
        private String url;

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIsDailyRecommendation() {
            return isDailyRecommendation;
        }

        public String getIsFreeKnowledge() {
            return isFreeKnowledge;
        }

        public String getIsHot() {
            return isHot;
        }

        public String getUrl() {
            return url;
        }
    }
}
