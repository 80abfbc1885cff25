package com.example.lingzhi.app.module.home.baen;

/**
 * Parameters of a link that opens the app (deep link or H5 page): where to go and who invited the
 * user. Posted on EventBus as it was parsed.
 */
public class JumpH5Page {
    private String redirect;
    private String channelCode;
    private String inventChannel;
    private String userId;
    private String name;
    private String albumId;
    private String topicId;
    private String imgUrl;
    private String src;
    private String teacherId;

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getInventChannel() {
        return inventChannel;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSrc() {
        return src;
    }

    public String getTeacherId() {
        return teacherId;
    }
}
