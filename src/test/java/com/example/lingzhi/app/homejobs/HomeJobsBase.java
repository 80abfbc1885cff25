package com.example.lingzhi.app.homejobs;

import android.app.Dialog;
import android.os.Looper;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.HomesFragment;
import com.example.lingzhi.app.ui.SplashActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The home jobs' ways in: the home screen SplashActivity opens, its older home tab, the sheet dialogs. */
abstract class HomeJobsBase extends AppTestBase {

    /** The app's start for a signed-in user: the home screen SplashActivity opens. */
    protected static HomeActivity home() {
        return (HomeActivity) follow(start(SplashActivity.class));
    }

    /**
     * The home screen showing the older home tab (HomesFragment), the only screen that opens the
     * topic square, the free zone and the VIP zone; HomeActivity itself shows NewEditionHomeFragment.
     */
    protected static HomeActivity olderHomeTab() {
        HomeActivity home = home();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_content, new HomesFragment()).commitNow();
        idle();
        return home;
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return d;
    }

    /** Lets the player get ready (its preparation takes some clock time); true once it plays. */
    protected static boolean playing() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return MyApplication.getmMusicControllerService().isPlaye();
    }

    /** Rows of a store table whose field has that value. */
    protected static int count(String table, String field, Object value) {
        return server.store().where(table, field, value).size();
    }
}
