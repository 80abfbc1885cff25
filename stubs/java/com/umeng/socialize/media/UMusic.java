// Stand-in for com.umeng.socialize.media.UMusic (UMeng share SDK): a music link to share, with the page
// it opens (target url).
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private final String url;
    private String targetUrl;

    public UMusic(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getmTargetUrl() {
        return targetUrl;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
