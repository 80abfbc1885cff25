// Stand-in for cn.jiguang.jmlinksdk.api.JMLinkCallback (JiGuang JMLink SDK): what to do with a routed
// link, given its query parameters.
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.Map;

public interface JMLinkCallback {
    void execute(Map<String, String> paramsMap, Uri uri);
}
