/*
 * Builds the intent that opens the player activity from the playback notification.
 */
package com.example.lingzhi.app.util;

import android.content.Context;
import android.content.Intent;

import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;

public class NavigationUtils {

    /**
     * Opens the player screen from the playback notification.
     */
    public static Intent getNowPlayingIntent(Context context) {
        Intent intent = new Intent(context, MusicPlayNewEditionActivity.class);
        // A new task is needed when the intent is started from outside an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
