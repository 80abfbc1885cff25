// Stand-in for com.umeng.socialize.UMShareAPI (UMeng share SDK). isInstall asks the package manager
// whether the platform's app is there; result forwarding and release have nothing to hand on, since this
// stand-in starts no platform app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null || sInstance.mContext == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /** Whether the platform's app is installed (the system share sheet always is). */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform == null) {
            return false;
        }
        if (platform.getPackageName() == null) {
            return true;
        }
        Context context = activity != null ? activity : mContext;
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no platform app was started by this stand-in, so no result of one is awaited
    }

    public void release() {
        mContext = null;
    }
}
