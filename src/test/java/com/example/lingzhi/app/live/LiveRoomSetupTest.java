package com.example.lingzhi.app.live;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.my.activity.EstablishLiveBroadcastActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomSetupTest extends LiveTestBase {

    @Test
    public void teacherRenamesHisRoomAndCreatesACourse() {
        signIn(TEACHER);
        final Activity room = clickAndFollow(myTab(), R.id.live_broadcast_linearlayout);
        waitUntil(() -> texts(room).contains("周末答疑") && texts(room).contains("开播指南"));
        System.out.println("SCREEN " + texts(room));

        room.findViewById(R.id.my_live_broadcasting_room_edit).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.pop_course_intorduciton_comment_et)).setText("思远夜谈");
        pop.getContentView().findViewById(R.id.pop_course_intorduciton_determine).performClick();
        waitUntil(() -> "思远夜谈".equals(server.store().find("liveRooms", "userId", "1").get("name").getAsString()));

        final Activity establish = clickAndFollow(room, R.id.my_live_broadcasting_room_establish);
        assertTrue(establish instanceof EstablishLiveBroadcastActivity);
        ((EditText) establish.findViewById(R.id.establish_live_broadcast_comment_et)).setText("新课：睡前冥想");
        establish.findViewById(R.id.establish_live_broadcast_radioButton1).performClick();
        establish.findViewById(R.id.establish_live_broadcast_open_course).performClick();
        waitUntil(establish::isFinishing);
        final Activity page = follow(establish);
        assertTrue(page instanceof CourseIntroductionActivity);
        waitUntil(() -> texts(page).contains("新课：睡前冥想"));
        System.out.println("SCREEN " + texts(page));
    }
}
