// Stand-in for org.android.agoo.mezu.MeizuPushReceiver (UMeng's Meizu push channel): the receiver of the
// Meizu push service's broadcasts. No Meizu push service is present here, so nothing it sends arrives;
// any other broadcast is not a push message and is ignored.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
