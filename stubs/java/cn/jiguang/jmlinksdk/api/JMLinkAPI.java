// Stand-in for cn.jiguang.jmlinksdk.api.JMLinkAPI (JiGuang JMLink SDK): the app's link router. It keeps
// the callbacks registered by scene key and a default one. router(uri) calls the callback whose key is
// the link's last path segment, or else its host (scheme://scene_restore?params=...), or else the default
// one, with the link's query parameters as a Map. There is no annotation processor here, so
// registerWithAnnotation finds no annotated routes; deferred links (remembered from before install) are
// not available: deferredRouter routes nothing and checkYYB reports onFailed.
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class JMLinkAPI {
    private static JMLinkAPI sInstance;

    private final Map<String, JMLinkCallback> mCallbacks = new HashMap<String, JMLinkCallback>();
    private JMLinkCallback mDefaultCallback;

    private JMLinkAPI() {
    }

    public static synchronized JMLinkAPI getInstance() {
        if (sInstance == null) {
            sInstance = new JMLinkAPI();
        }
        return sInstance;
    }

    public void register(String key, JMLinkCallback callback) {
        mCallbacks.put(key, callback);
    }

    public void registerDefault(JMLinkCallback callback) {
        mDefaultCallback = callback;
    }

    public void unregister(String key) {
        mCallbacks.remove(key);
    }

    public void unregisterDefault() {
        mDefaultCallback = null;
    }

    /** Annotated routes need the SDK's annotation processor, which is not here: nothing is added. */
    public void registerWithAnnotation() {
    }

    /** No deferred link is known here, so nothing is routed. */
    public void deferredRouter() {
    }

    /** No install referral is known here: always onFailed. */
    public void checkYYB(YYBCallback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    /** Routes a link; returns whether a callback took it. */
    public boolean router(Uri uri) {
        if (uri == null) {
            return false;
        }
        JMLinkCallback callback = null;
        String segment = uri.getLastPathSegment();
        if (segment != null) {
            callback = mCallbacks.get(segment);
        }
        if (callback == null && uri.getHost() != null) {
            callback = mCallbacks.get(uri.getHost());
        }
        if (callback == null) {
            callback = mDefaultCallback;
        }
        if (callback == null) {
            return false;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        callback.execute(params, uri);
        return true;
    }
}
