package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /wap/upgrade: the newest version, where to download it and whether the update is
 * forced.
 */
public class DecencyNewBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String downLoadUrl;
        private String version;
        private String content;
        private String forceUpdate;

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }
    }
}
