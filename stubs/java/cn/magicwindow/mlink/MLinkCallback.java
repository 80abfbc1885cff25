// Stand-in for cn.magicwindow.mlink.MLinkCallback (MagicWindow mLink SDK): what to do with a routed
// link, given its query parameters.
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, String> paramMap, Uri uri, Context context);
}
