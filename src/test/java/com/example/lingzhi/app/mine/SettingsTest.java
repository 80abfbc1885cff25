/*
 * Robolectric tests that drive the settings screen reached from the mine screen of a signed-in
 * user. They cover its two agreement rows, its two preference switches, the push row that opens
 * system app settings, cache clearing and the cache size label, the about and contact screens, and
 * logout. Each test signs in before opening anything. The helpers chain a click on one screen to
 * the activity it starts, so each step acts on the screen the previous one opened.
 */
package com.example.lingzhi.app.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.my.activity.AboutMyActivity;
import com.example.lingzhi.app.module.my.activity.ContactMyActivity;
import com.example.lingzhi.app.module.my.activity.ServeDealActivity;
import com.example.lingzhi.app.module.my.activity.SetUpActivity;
import com.example.lingzhi.app.ui.SplashActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends MineTestBase {

    /**
     * Clicks the settings entry on the home screen and follows the activity it started. The type
     * check makes a test fail here, rather than at a later click on the wrong screen.
     */
    private static Activity openSettings(HomeActivity home) {
        click(home, R.id.my_shezhi);
        Activity setUp = follow(home);
        assertTrue(setUp instanceof SetUpActivity);
        return setUp;
    }

    /** The agreement screen the settings open for one row, after the text has been fetched. */
    private static Activity agreement(final Activity setUp, int row) {
        click(setUp, row);
        // A one-element array lets the lambda keep the intent it found, because a captured local
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity hands an intent out only once, so the first non-null one is
        // stored while polling rather than queried again afterwards.
        waitUntil(() -> (next[0] = shadowOf(setUp).getNextStartedActivity()) != null);
        // Starts the agreement screen from the captured intent, so it reads the same extras the
        // settings screen put in.
        return start(ServeDealActivity.class, next[0]);
    }

    @Test
    public void settingsShowAgreementsKeepSwitchesClearTheCacheAndOpenAbout() throws Exception {
        signIn();
        final Activity setUp = openSettings(openMine());

        // Both agreement rows are clicked on the same settings instance. Each is checked for its
        // title extra and for the body text that was shown.
        Activity service = agreement(setUp, R.id.yonghuxuzhi);
        assertTrue(service.getIntent().getStringExtra("servedealname").contains("服务协议"));
        assertTrue(texts(service).contains("服务协议"));
        Activity privacy = agreement(setUp, R.id.yonghuyinsi);
        assertTrue(privacy.getIntent().getStringExtra("servedealname").contains("隐私政策"));
        assertTrue(texts(privacy).contains("隐私声明"));

        // Both switches read false by default, so after one click each, reading true shows that
        // each click wrote true.
        click(setUp, R.id.wangluoxiazai);
        click(setUp, R.id.NetworkPlaye);
        assertTrue(SspPrefUtils.getBooleanxz("STXIAZAI", false));
        assertTrue(SspPrefUtils.getBoolean("STATE", false));

        click(setUp, R.id.tuisongshezhi);
        // The push row must open the system application-details settings, not a screen inside the
        // app.
        Intent settings = shadowOf(setUp).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());

        // Puts 2048 bytes into the cache folder so that clearing has something to delete.
        File cached = new File(setUp.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        click(setUp, R.id.qingchuhuancun);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work before the file and the size label are checked.
        idle();
        assertFalse(cached.exists());
        assertEquals("0", ((TextView) setUp.findViewById(R.id.huancuntext)).getText().toString());

        click(setUp, R.id.set_about);
        Activity about = follow(setUp);
        assertTrue(about instanceof AboutMyActivity);
        final TextView tel = about.findViewById(R.id.Customer_service_text);
        // The service number arrives asynchronously, so the test polls for it instead of reading
        // it once.
        waitUntil(() -> "186****0000".equals(tel.getText().toString()));
        click(about, R.id.official_account);
        Activity contact = follow(about);
        assertTrue(contact instanceof ContactMyActivity);
        final TextView wx = contact.findViewById(R.id.wx_text);
        waitUntil(() -> wx.getText().toString().contains("lingzhi_service"));
    }

    @Test
    public void theCacheSizeCountsTheCacheFolder() throws Exception {
        signIn();
        HomeActivity home = openMine();
        // 3 * 1024 * 1024 = 3,145,728 bytes are written before settings opens, so the size is
        // computed with the file already present. Only the MB suffix is asserted, and the shown
        // text is the failure message.
        try (FileOutputStream out = new FileOutputStream(new File(home.getCacheDir(), "cached.bin"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity setUp = openSettings(home);
        String shown = ((TextView) setUp.findViewById(R.id.huancuntext)).getText().toString();
        assertTrue(shown, shown.endsWith("MB"));
    }

    @Test
    public void logoutClearsUidAndTokenAndGoesBackToSignIn() {
        // Keeps the user record returned by signIn so the server-side token can be watched after
        // logout.
        final JsonObject user = signIn();
        final HomeActivity home = openMine();
        Activity setUp = openSettings(home);
        click(setUp, R.id.tuichudenglu);
        // The default "x" makes the check prove that an empty value was stored, not that the key
        // is missing.
        assertEquals("", SspPrefUtils.getString("SSPUID", "x"));
        assertEquals("", SspPrefUtils.getString("SSPTOKEN", "x"));
        assertTrue(setUp.isFinishing());
        assertTrue(home.isFinishing());
        // The server-side token is emptied after the screens finish, so it is polled for.
        waitUntil(() -> user.get("token").getAsString().isEmpty());
        Activity splash = follow(setUp);
        assertTrue(splash instanceof SplashActivity);
        assertFalse(splash.isFinishing());
        // The splash screen stays open and starts nothing, which is what a cleared sign-in leads
        // to.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
