// Stand-in for the MagicWindow mLink SDK's router (what MLinkAPIFactory.createAPI returns). It keeps the
// callbacks registered by key and a default one. router(uri) calls the callback whose key is the link's
// last path segment, or else its host (scheme://key?a=1), or else the default one, with the link's query
// parameters as a Map. Deferred links (a link remembered from before install) are not available here.
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.magicwindow.mlink.MLinkCallback;

public class MLinkAPI {
    private final Context mContext;
    private final Map<String, MLinkCallback> mCallbacks = new HashMap<String, MLinkCallback>();
    private MLinkCallback mDefaultCallback;

    MLinkAPI(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void register(String key, MLinkCallback callback) {
        mCallbacks.put(key, callback);
    }

    public void registerDefault(MLinkCallback callback) {
        mDefaultCallback = callback;
    }

    /** Routes a link; returns whether a callback took it. */
    public boolean router(Uri uri) {
        if (uri == null) {
            return false;
        }
        MLinkCallback callback = null;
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
        Context context = Session.getResumedActivity() != null ? Session.getResumedActivity() : mContext;
        callback.execute(queryParameters(uri), uri, context);
        return true;
    }

    static Map<String, String> queryParameters(Uri uri) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
