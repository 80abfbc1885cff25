package com.example.lingzhi.app.im;

/**
 * A live-room message as received over the socket: the sender, the state of the message and
 * its body. yinpinbofangzhuangtai is the playback state of a voice message (1 while playing),
 * yinpinxunhuan marks a voice message that plays on after the one before it.
 */
public class TeacherZhiBoJieShouBean {
    private int msgId;
    private int fromUserId;
    private String fromUserName;
    private String fromHeadUrl;
    private String createTime;
    /**
     * "CANCEL" once the sender has withdrawn the message.
     */
    private String status;
    private int yinpinbofangzhuangtai;
    private boolean yinpinxunhuan;
    private BodyBean body;
    /**
     * Kind of message; "PPT" turns the slides instead of adding a row.
     */
    private String msgType;

    public int getMsgId() {
        return msgId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromHeadUrl() {
        return fromHeadUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public int getYinpinbofangzhuangtai() {
        return yinpinbofangzhuangtai;
    }

    public void setYinpinbofangzhuangtai(int yinpinbofangzhuangtai) {
        this.yinpinbofangzhuangtai = yinpinbofangzhuangtai;
    }

    public boolean isYinpinxunhuan() {
        return yinpinxunhuan;
    }

    public void setYinpinxunhuan(boolean yinpinxunhuan) {
        this.yinpinxunhuan = yinpinxunhuan;
    }

    public BodyBean getBody() {
        return body;
    }

    public String getMsgType() {
        return msgType;
    }

    /**
     * Body of a message; which fields are set depends on the kind of message.
     */
    public static class BodyBean {
        /**
         * Text message.
         */
        private String content;
        /**
         * Picture message.
         */
        private String picUrl;
        /**
         * Video or voice file, and the cover picture of a video.
         */
        private String url;
        private String coverUrl;
        /**
         * Voice message: length in seconds, its text, and the state of turning it into text
         * (1 done, 2 failed, 0 not asked).
         */
        private float duration;
        private String recognition;
        private int luyinzhuanweizi;
        /**
         * Recommended album message.
         */
        private String subMsgType;
        private String title;
        private String description;
        private Integer albumId;
        private Integer teacherId;

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public float getDuration() {
            return duration;
        }

        public String getRecognition() {
            return recognition;
        }

        public void setRecognition(String recognition) {
            this.recognition = recognition;
        }

        public int getLuyinzhuanweizi() {
            return luyinzhuanweizi;
        }

        public void setLuyinzhuanweizi(int luyinzhuanweizi) {
            this.luyinzhuanweizi = luyinzhuanweizi;
        }

        public String getSubMsgType() {
            return subMsgType;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public Integer getAlbumId() {
            return albumId;
        }

        public Integer getTeacherId() {
            return teacherId;
        }
    }
}
