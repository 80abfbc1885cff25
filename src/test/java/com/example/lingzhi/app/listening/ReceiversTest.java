/*
 * Robolectric tests that drive push clicks, connectivity changes, the badge service and a manifest
 * receiver through their Android entry points, using AppTestBase helpers such as signIn, start,
 * waitUntil and shown. Each test builds its own input: a UMessage passed to the push agent's click
 * handler, shadow network info followed by networkUp, a service start from OverallActivity's
 * button, or a package manager lookup. The assertions read back what the shadows recorded, such as
 * started activities and services, posted notifications and view visibility.
 */
package com.example.lingzhi.app.listening;

import com.example.lingzhi.app.AppTestBase;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.mark.MarkService;
import com.example.lingzhi.app.module.Inlistening.fragment.BoughtFragment;
import com.example.lingzhi.app.module.my.activity.InformationActivity;
import com.example.lingzhi.app.overall.OverallActivity;
import com.example.lingzhi.app.receiver.MeizuTestReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceiversTest extends AppTestBase {

    /** The push click handler MyReceiver sets at start opens the message centre, which shows the unread counts. */
    @Test
    public void pushClickOpensTheMessageCentre() throws Exception {
        // The message centre loads counts for a signed-in user, so a session is set up before the
        // click is handled.
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage();
        // NOTIFICATION_GO_CUSTOM with custom "notice" is the branch expected to route to the
        // message centre; other after_open values are not covered here.
        message.after_open = UMessage.NOTIFICATION_GO_CUSTOM;
        message.custom = "notice";
        // The handler comes from the PushAgent singleton, so this runs whatever handler the app
        // registered rather than one built by the test.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, message);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), opened.getComponent().getClassName());
        // The handler starts the activity from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; the bitwise check passes only if that flag is set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Robolectric only records the start, so the recorded intent is replayed through start to
        // really open the centre.
        Activity centre = start(InformationActivity.class, opened);
        // the seed has two system notices and one from the assistant for every user
        waitUntil(() -> shown(centre.findViewById(R.id.nums)) && shown(centre.findViewById(R.id.numss))
                && texts(centre).contains("《论语精读》新增两讲。"));
    }

    /** Losing the connection reaches a screen waiting for the network event: the bought list gives way to the offline panel. */
    @Test
    public void networkEventReachesAWaitingScreen() {
        signIn();
        // The home screen's BoughtFragment is found by type, so the test does not depend on its
        // position in the tab host.
        Activity home = homeTab(1);
        BoughtFragment bought = fragment(home, BoughtFragment.class);
        View offline = bought.getView().findViewById(R.id.include);
        // The offline panel must be hidden while connected, so the later assertion shows that the
        // event changed it.
        assertFalse(shown(offline));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the shadow's active network is changed; networkUp is called after each change so
        // the waiting screen reacts to the state set here.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        networkUp();
        assertTrue(shown(offline));
        // Going offline must hide the bought list as well as show the panel.
        assertFalse(shown(bought.getView().findViewById(R.id.my_buyLayout)));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        networkUp();
        // After reconnecting, the test taps the panel's refresh button and only then expects the
        // panel hidden.
        bought.getView().findViewById(R.id.shuaxinwangluo).performClick();
        assertFalse(shown(offline));
    }

    /** OverallActivity's button starts MarkService with the count, which posts it as the badge notification. */
    @Test
    public void markServicePostsTheBadgeCount() throws Exception {
        Activity overall = start(OverallActivity.class);
        overall.findViewById(R.id.kaishifasong).performClick();
        Intent started = null;
        // Every started service is scanned and the last MarkService intent is kept, so any other
        // services the button starts are ignored.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (MarkService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull(started);
        // The default of -1 makes a missing extra fail, since the button must send the count 2.
        assertEquals(2, started.getIntExtra("jiaobiaofasong", -1));
        // Robolectric does not run started services, so the service is built from the recorded
        // intent and put through onCreate and then onStartCommand with flags 0 and start id 1.
        ServiceController<MarkService> service = Robolectric.buildService(MarkService.class, started).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is not assumed to exist as soon as startCommand returns, so the test
        // polls every 50 ms for up to 5000 ms and stops early once notification 32154 appears.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(nm).getNotification(32154) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Notification badge = shadowOf(nm).getNotification(32154);
        // The service is torn down before the assertions, so a failed assertion does not leave it
        // alive.
        service.destroy();
        assertNotNull(badge);
        assertEquals(2, badge.number);
    }

    /** MarkService is sticky, so the system restarts it with a null intent; that start must not crash it. */
    @Test
    public void markServiceTakesTheStickyRestart() {
        // No intent is given, as on a sticky restart.
        ServiceController<MarkService> service = Robolectric.buildService(MarkService.class).create();
        // The call is made directly with a null intent; it must not throw and must still return
        // START_STICKY.
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 1));
        service.destroy();
    }

    /** The Meizu push receiver is declared, so the system can deliver to it. */
    @Test
    public void meizuReceiverIsDeclared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getReceiverInfo throws NameNotFoundException when the receiver is not in the manifest,
        // and the test's throws clause turns that into a failure.
        ActivityInfo info = app.getPackageManager().getReceiverInfo(
                new android.content.ComponentName(app, MeizuTestReceiver.class), PackageManager.GET_META_DATA);
        assertEquals(MeizuTestReceiver.class.getName(), info.name);
    }
}
