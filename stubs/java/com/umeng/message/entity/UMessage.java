// Stand-in for com.umeng.message.entity.UMessage (UMeng push SDK): one push message as delivered to the
// click handler: title, text, what to do when opened (after_open) and its target.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String msg_id;
    public String title;
    public String text;
    public String after_open;
    public String url;
    public String activity;
    public String custom;
    public Map<String, String> extra = new HashMap<String, String>();

    @Override
    public String toString() {
        return "UMessage{msg_id=" + msg_id + ", title=" + title + ", text=" + text + ", after_open=" + after_open
                + ", url=" + url + ", activity=" + activity + ", custom=" + custom + ", extra=" + extra + "}";
    }
}
