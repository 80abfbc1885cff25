package com.example.lingzhi.app.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.lingzhi.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveRoomTest extends LiveTestBase {

    private static boolean shows(RecyclerView messages, String text) {
        return texts(laidOut(messages)).contains(text);
    }

    @Test
    public void teacherSpeaksInHisRoom() {
        signIn(TEACHER);
        Activity room = room201();
        assertEquals(View.VISIBLE, room.findViewById(R.id.zhibo_teacher_input).getVisibility());
        ((EditText) room.findViewById(R.id.zhibo_shuru)).setText("大家好，开始上课");
        room.findViewById(R.id.zhibo_fasong).performClick();
        RecyclerView messages = room.findViewById(R.id.zhibo_recyclerview);
        waitUntil(() -> shows(messages, "大家好，开始上课"));
        assertTrue(server.store().find("messages", "courseId", "201") != null);
    }

    @Test
    public void teachersMessageReachesAListenerThroughTheWebsocket() {
        String teacherToken = login(TEACHER).get("token").getAsString();
        signIn(LISTENER);
        Activity room = room201();
        assertEquals(View.GONE, room.findViewById(R.id.zhibo_teacher_input).getVisibility());
        final RecyclerView messages = room.findViewById(R.id.zhibo_recyclerview);
        idle();
        post("/online/message/sendMessage",
                "{\"courseId\":201,\"msgType\":\"TEXT\",\"body\":{\"content\":\"欢迎新同学\"}}", teacherToken);
        waitUntil(() -> shows(messages, "欢迎新同学"));
    }
}
