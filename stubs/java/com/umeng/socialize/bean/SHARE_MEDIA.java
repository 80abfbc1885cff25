// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (UMeng share SDK): the share platforms the app names,
// with the package of each platform's app (MORE is the system share sheet).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq"),
    SINA("新浪微博", "com.sina.weibo"),
    MORE("更多", null);

    private final String showWord;
    private final String packageName;

    SHARE_MEDIA(String showWord, String packageName) {
        this.showWord = showWord;
        this.packageName = packageName;
    }

    public String getShowWord() {
        return showWord;
    }

    /** Package of the platform's app, or null for the system share sheet. */
    public String getPackageName() {
        return packageName;
    }
}
