package com.example.lingzhi.app.live;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.im.JWebSocketClientService;
import com.example.lingzhi.app.module.my.activity.MyLiveBroadcastingRoomActivity;
import com.example.lingzhi.app.module.my.activity.TeacherZhiBoActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live rooms' own parts: the seeded teacher and listener, the room's websocket service, course 201's room. */
abstract class LiveTestBase extends AppTestBase {

    /** Seeded teachers (users 1..3) and the seeded listener (user 4). */
    static final String TEACHER = "13800000001";
    static final String LISTENER = "13900000004";

    /** The live room's websocket service, bound the way the system binds it. */
    static ServiceController<JWebSocketClientService> socket;

    @Before
    public void bindSocketService() {
        Application app = RuntimeEnvironment.getApplication();
        socket = Robolectric.buildService(JWebSocketClientService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientService.class),
                socket.get().onBind(new Intent(app, JWebSocketClientService.class)));
    }

    @After
    public void closeSocketService() {
        socket.destroy();
    }

    /** Hands what the screens started with startService to the websocket service, as the system would. */
    static void runStartedServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (JWebSocketClientService.class.getName().equals(started.getComponent().getClassName())) {
                socket.withIntent(started).startCommand(0, 1);
            }
        }
    }

    /** The room of course 201, entered from its page in teacher 1's live room. */
    static Activity room201() {
        Intent visit = new Intent(RuntimeEnvironment.getApplication(), MyLiveBroadcastingRoomActivity.class)
                .putExtra("teacherUserId", "1");
        final Activity liveRoom = start(MyLiveBroadcastingRoomActivity.class, visit);
        final RecyclerView courses = liveRoom.findViewById(R.id.my_live_broadcasting_room_course_recyc);
        waitUntil(() -> courses.getAdapter().getItemCount() > 0);
        row(courses, "周末答疑").performClick();
        final Activity page = follow(liveRoom);
        waitForText(page, "人浏览", "进入直播间");
        Activity room = clickAndFollow(page, R.id.course_introduction_enter);
        assertTrue(room instanceof TeacherZhiBoActivity);
        runStartedServices();
        waitUntil(() -> socket.get().client != null && socket.get().client.isOpen());
        // The client is open once the server has answered; the server takes the room in a moment later.
        String token = ReflectionHelpers.getField(socket.get(), "token");
        waitUntil(() -> ((List<?>) ReflectionHelpers.getField(server, "rooms")).stream()
                .anyMatch(listener -> token.equals(ReflectionHelpers.getField(listener, "token"))));
        return room;
    }

    /** The stored name of a teacher's live room. */
    static String roomName(String userId) {
        synchronized (server.store()) {
            return server.store().find("liveRooms", "userId", userId).get("name").getAsString();
        }
    }

    /** Types into a field of the latest popup window. */
    static void typeInPopup(int field, String text) {
        ((android.widget.EditText) popup().findViewById(field)).setText(text);
    }

    /** Clicks the view and starts what the activity started. */
    static Activity clickAndFollow(Activity activity, int id) {
        click(activity, id);
        return follow(activity);
    }
}
