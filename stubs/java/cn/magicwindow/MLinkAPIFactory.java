// Stand-in for cn.magicwindow.MLinkAPIFactory (MagicWindow mLink SDK): gives the app's one link router.
package cn.magicwindow;

import android.content.Context;

public final class MLinkAPIFactory {
    private static MLinkAPI sApi;

    private MLinkAPIFactory() {
    }

    public static synchronized MLinkAPI createAPI(Context context) {
        if (sApi == null) {
            sApi = new MLinkAPI(context);
        }
        return sApi;
    }
}
